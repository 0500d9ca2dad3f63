package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A plain stand-in for the game's own server, which is not rebuilt. It answers the client's
 * GET .../Service.aspx?ActionID=N&... with the little-endian frames data.BaseParse reads (action
 * id, payload length, payload; an error frame carries its message), always HTTP 200 with an exact
 * Content-Length. State lives in memory (World, Ranch); the fixed game data is in Catalogue.
 * Each ActionID has one handler, registered by the *Handlers classes below; the sign parameter
 * is ignored. Needs only the JDK.
 */
public final class GameServer {
	public static final int DEFAULT_PORT = 18089;

	/** Answers one request; throws Refusal to send an error frame. */
	interface Handler {
		Frame handle(Request req);
	}

	private final Map<Integer, Handler> handlers = new HashMap<>();
	final World world = new World();
	private HttpServer http;
	private ExecutorService pool;

	public GameServer() {
		AccountHandlers.register(this);
		RanchHandlers.register(this);
		BillingHandlers.register(this);
		TableHandlers.register(this);
	}

	void on(int actionId, Handler handler) {
		handlers.put(actionId, handler);
	}

	/** Listens on 127.0.0.1 at the given port (0 picks a free one). */
	public GameServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newCachedThreadPool();
		http.setExecutor(pool);
		http.createContext("/", this::serve);
		http.start();
		return this;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** Billing: unpaid unless a test sets it. */
	public void setPaid(boolean paid) {
		synchronized (world) {
			world.paid = paid;
		}
	}

	/** 7003 offers an update to clients older than latestVersion (3 by default: none is due). */
	public void setClientUpdate(int latestVersion, String downloadUrl) {
		synchronized (world) {
			world.latestClientVersion = latestVersion;
			world.downloadUrl = downloadUrl;
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		byte[] body = answer(exchange.getRequestURI().getRawQuery());
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	byte[] answer(String rawQuery) {
		Request req = new Request(rawQuery, world);
		Handler handler = handlers.get(req.actionId);
		try {
			if (handler == null) {
				throw new Refusal("不支持的请求");
			}
			synchronized (world) {
				return handler.handle(req).toBytes(req.actionId);
			}
		} catch (Refusal e) {
			return Frame.error(e.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			return Frame.error("服务器出错");
		}
	}

	/** Manual run: java stub.GameServer [port] */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		new GameServer().start(port);
		System.out.println("stand-in game server on http://127.0.0.1:" + port + "/Service.aspx?");
	}
}
