package stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in game server: top-up, which is billing. Unpaid, as it always is unless a test has called
 * GameServer.setPaid(true) before the tables load: 7020 offers an SMS channel with no messages to
 * send and the web top-up page, which says that top-up is not open; 1022 and 1023 refuse (status 1).
 * Paid: the channel has its messages, to a test address, and no web page; a reported order (1023)
 * adds 花币 for each message that was sent.
 */
final class BillingHandlers {
	/** The SMS channel; its messages (charge points) when paid, and the 花币 each one brings. */
	private static final int CHANNEL = 1, SMS_VALUE = 5;
	private static final int[] SMS_IDS = {1, 2};
	private static final String SMS_ADDRESS = "5556";
	static final String PAGE = "/pay";

	static void register(GameServer server) {
		// a table: never an error frame, the client would keep it
		server.on(7020, req -> {
			boolean paid = req.world.paid;
			Frame f = new Frame().s(1).i(CHANNEL).str("短信充值").s(paid ? SMS_IDS.length : 0);
			for (int i = 0; paid && i < SMS_IDS.length; i++) {
				f.i(SMS_IDS[i]).str(SMS_ADDRESS).str("CZ" + SMS_VALUE + " " + SMS_IDS[i]).s(0);
			}
			f.ext().str(paid ? "发送" + SMS_IDS.length + "条短信，充值" + SMS_IDS.length * SMS_VALUE + "花币。"
					: "短信充值暂未开通，请到充值网页看看。");
			return f.str(paid ? "" : "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort() + PAGE);
		});
		server.on(1022, req -> {
			req.ranch();
			return req.world.paid && req.number("Fid") == CHANNEL ? new Frame().b(0).i(req.world.newOrder()) : new Frame().b(1).i(0);
		});
		// Stats: "dstId,state|" for each message, state 0 sent
		server.on(1023, req -> {
			Ranch r = req.ranch();
			if (!req.world.paid || !req.world.takeOrder(req.number("OrderID"))) {
				return new Frame().b(1);
			}
			for (int id : SMS_IDS) {
				if (("|" + req.text("Stats")).contains("|" + id + ",0|")) {
					r.rmb += SMS_VALUE;
				}
			}
			return new Frame().b(0);
		});
	}

	/** The web top-up page: top-up is billing, and this stand-in does not take payments. */
	static void page(HttpExchange exchange) throws IOException {
		byte[] body = "<html><body><p>充值暂未开通。</p></body></html>".getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
