/*
 * Runs real requests through HttpThread against a com.sun HttpServer on a free loopback port. The
 * server's handler records the query and Accept-Encoding and answers with reply, gzipped, chunked,
 * with another Content-Encoding or with an error status, as the fields say. Replies are built from
 * little-endian shorts: action id, payload length, then the payload, with each string as a byte
 * length followed by UTF-16LE text. send pushes an action and polls getFinished, Query exposes
 * BaseAction's sort and getSign, and the last test checks RmsAction7025's table cache through
 * HandleRmsData.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.jalnenex.AnimalRank;
import cn.com.jalnenex.ConfigurationInfo;
import cn.com.telrador.Action1003;
import cn.com.telrador.Action1024;
import cn.com.telrador.RmsAction7025;
import cn.com.telrovik.HandleRmsData;
import com.sun.net.httpserver.HttpServer;
import game.GameCanvas;
import game.GameManager;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import stub.GameRunner;

/** Requests through HttpThread and HttpRun against a local server; signing; the table cache. */
@RunWith(GameRunner.class)
public class HttpTest {
	private HttpServer server;
	/**
	 * volatile: the test thread sets these fields and the server's handler thread reads or writes
	 * them.
	 */
	private volatile String query, acceptEncoding;
	private volatile byte[] reply;
	private volatile boolean gzip, chunked;
	private volatile String encoding;
	private volatile int status = 200;

	@Before
	public void setUp() throws Exception {
		GameCanvas.gamecan = new GameCanvas(RuntimeEnvironment.getApplication());
		// Port 0 lets the system pick a free port, which mainIp then takes from getAddress().
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			query = ex.getRequestURI().getRawQuery();
			acceptEncoding = ex.getRequestHeaders().getFirst("Accept-Encoding");
			byte[] body = reply;
			if (gzip) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
					out.write(body);
				}
				body = zipped.toByteArray();
				ex.getResponseHeaders().set("Content-Encoding", "gzip");
			} else if (encoding != null) {
				ex.getResponseHeaders().set("Content-Encoding", encoding);
			}
			// -1 sends no body for an error status, 0 makes the reply chunked, and otherwise the
			// exact length is declared.
			ex.sendResponseHeaders(status, status != 200 ? -1 : chunked ? 0 : body.length);
			try (OutputStream out = ex.getResponseBody()) {
				if (status == 200) {
					out.write(body);
				}
			}
		});
		server.start();
		HttpRun.mainIp = "http://127.0.0.1:" + server.getAddress().getPort() + "/Service.aspx?";
	}

	@After
	public void tearDown() {
		server.stop(0);
		HttpThread.getInstance().interrupt();
	}

	@Test
	public void answersAFrame() throws Exception {
		reply = frame(1024, str("P123"));
		Action1024 a = send(new Action1024());
		assertTrue(a.NoError());
		assertEquals("P123", a.getPassportID());
		String channel = ConfigurationInfo.getInstance().getChannel();
		String params = "ActionID=1024&MobileType=3&GameType=3&RetailID=" + channel;
		String sorted = "ActionID=1024&GameType=3&MobileType=3&RetailID=" + channel;
		// The sign is the MD5 of the parameters in String order plus the key, while the query
		// keeps the order the action built. MobileType comes before GameType there but after it
		// once sorted.
		assertEquals(params + "&sign=" + md5(sorted + "YOUR_SIGN_KEY"), query);
		assertEquals("gzip, deflate", acceptEncoding);
		// An empty MobilePhone value still appears, just before Pid.
		assertTrue(new Action1003("P1", "pw").buildUrl().contains("&MobilePhone=&Pid=P1&"));
	}

	@Test
	public void errorFrameGivesItsMessage() throws Exception {
		// An error reply is a -1 short followed by the message string, with no length field.
		reply = cat(shorts(-1), str("会话过期"));
		Action1024 a = send(new Action1024());
		assertFalse(a.NoError());
		assertEquals("会话过期", a.getErrorMessage());
		assertNull(a.getPassportID());
	}

	/** A body of several 1024-byte chunks once inflated, joined in order. */
	@Test
	public void gzipBodyIsInflated() throws Exception {
		StringBuilder id = new StringBuilder();
		// 700 chars in UTF-16LE make 1400 bytes; adding 2 for the string length and 4 for the
		// header gives 1406, more than one 1024-byte chunk.
		for (int i = 0; i < 700; i++) {
			id.append((char) ('a' + i % 26));
		}
		reply = frame(1024, str(id.toString()));
		gzip = true;
		Action1024 a = send(new Action1024());
		assertTrue(a.NoError());
		assertEquals(id.toString(), a.getPassportID());
	}

	/** Replies with no length or a plain encoding are parsed; an error status fails the request. */
	@Test
	public void everyReplyFinishesTheRequest() throws Exception {
		reply = frame(1024, str("P9"));
		chunked = true;
		assertEquals("P9", send(new Action1024()).getPassportID());
		chunked = false;
		encoding = "identity";
		assertEquals("P9", send(new Action1024()).getPassportID());
		// With 500 no body is sent, and the action finishes with 数据出错.
		status = 500;
		Action1024 a = send(new Action1024());
		assertFalse(a.NoError());
		assertEquals("数据出错", a.getErrorMessage());
	}

	@Test
	public void noConnectionFinishesAsFailed() throws Exception {
		// The socket takes a free port and closes at the end of the block, so the request goes to
		// a port with nothing listening.
		try (ServerSocket s = new ServerSocket(0)) {
			HttpRun.mainIp = "http://127.0.0.1:" + s.getLocalPort() + "/Service.aspx?";
		}
		Action1024 a = send(new Action1024());
		assertFalse(a.NoError());
		assertEquals("数据出错", a.getErrorMessage());
	}

	/** sort keeps the pieces holding '=', in String order; the sign is the MD5 of them and the key, each time. */
	@Test
	public void signsTheSortedQuery() throws Exception {
		Query q = new Query();
		// Pieces without '=' are dropped, such as c here. String order puts uppercase first:
		// ActionID, Sid, a, b. A lone c or an empty string comes back as it was.
		assertEquals("ActionID=2&Sid=1&a=1&b=2", q.sorted("b=2&Sid=1&c&a=1&ActionID=2"));
		assertEquals("c", q.sorted("c"));
		assertEquals("", q.sorted(""));
		// The first result is discarded; the second must match the expected sign, so a repeated
		// call gives the same value.
		q.sign("sid=9&ActionID=7004");
		assertEquals("&sign=" + md5("ActionID=7004&sid=9YOUR_SIGN_KEY"), q.sign("sid=9&ActionID=7004"));
		assertEquals("", new Query().sign(""));
	}

	/** A table download is kept and parsed again from the cache while its version holds. */
	@Test
	public void cachedTableIsReadBack() throws Exception {
		byte[] table = frame(7025, shorts(2), shorts(1, 3), str("金牛"), shorts(2), new byte[] {(byte) 0xff, 0},
				shorts(2, 5), str("银羊"), shorts(0));
		RmsAction7025 download = new RmsAction7025();
		// Version 4 needs an update before anything is kept. After this parse it no longer does,
		// while 5 still does.
		assertTrue(download.isNeedUpdate((short) 4));
		download.parseResult(table);
		// Clearing the in-memory ranks makes the read below come from the cache.
		HandleRmsData.getInstance().setAnimalRank(null);

		RmsAction7025 cached = new RmsAction7025();
		assertFalse(cached.isNeedUpdate((short) 4));
		// A parse with no body must read the kept table and finish without error.
		cached.parseResult(null);
		assertTrue(cached.getFinished() && cached.NoError());
		AnimalRank[] ranks = HandleRmsData.getInstance().getAnimalRank();
		assertEquals(2, ranks.length);
		assertEquals("金牛", ranks[0].getRankName());
		assertEquals(3, ranks[0].getRanklv());
		assertEquals("银羊", ranks[1].getRankName());
		assertEquals(2, ranks[1].getRankid());
		assertTrue(new RmsAction7025().isNeedUpdate((short) 5));
	}

	private static <T extends BaseAction> T send(T action) throws InterruptedException {
		GameManager.getInstance().getHttpThread().pushIntoStack(action);
		// 500 polls of 20 ms give the request up to 10 s.
		for (int i = 0; i < 500 && !action.getFinished(); i++) {
			Thread.sleep(20);
		}
		assertTrue("the request did not finish", action.getFinished());
		return action;
	}

	private static class Query extends BaseAction {
		String sorted(String s) throws Exception {
			return sort(s);
		}

		String sign(String query) {
			// path is the field getSign reads.
			path = query;
			return getSign();
		}
	}

	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		// Signum 1 keeps the digest positive; %032x pads with leading zeros to 32 hex digits.
		return String.format("%032x", new BigInteger(1, d));
	}

	private static byte[] frame(int actionId, byte[]... parts) {
		byte[] payload = cat(parts);
		return cat(shorts(actionId, payload.length), payload);
	}

	private static byte[] str(String s) {
		byte[] text = s.getBytes(StandardCharsets.UTF_16LE);
		// The length is in bytes, not chars: "P123" gives 8.
		return cat(shorts(text.length), text);
	}

	private static byte[] shorts(int... values) {
		ByteBuffer b = ByteBuffer.allocate(values.length * 2).order(ByteOrder.LITTLE_ENDIAN);
		for (int v : values) {
			// The cast keeps the low 16 bits, so -1 becomes ff ff.
			b.putShort((short) v);
		}
		return b.array();
	}

	private static byte[] cat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			out.writeBytes(p);
		}
		return out.toByteArray();
	}
}
