package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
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
	/** Tests only: the ActionID of every request, in order. */
	public final List<Integer> requests = Collections.synchronizedList(new ArrayList<>());

	/** Tests only: how many requests with this ActionID came so far. */
	public int count(int actionId) {
		synchronized (requests) {
			return Collections.frequency(requests, actionId);
		}
	}
	private HttpServer http;
	private ExecutorService pool;

	public GameServer() {
		AccountHandlers.register(this);
		RanchHandlers.register(this);
		BillingHandlers.register(this);
		TableHandlers.register(this);
		BagHandlers.register(this);
		HouseHandlers.register(this);
		ShopHandlers.register(this);
		MarketHandlers.register(this);
		FieldHandlers.register(this);
		NewsHandlers.register(this);
		ListHandlers.register(this);
		FriendHandlers.register(this);
		MenuHandlers.register(this);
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
		http.createContext(BillingHandlers.PAGE, BillingHandlers::page);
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

	/** The operator's notice to every player: the chat strip and the log's notice tab show it (7002). */
	public void postNotice(String title, String content) {
		synchronized (world) {
			world.notices.add(new World.Notice(world.notices.size() + 1, title, content, System.currentTimeMillis()));
		}
	}

	/** The operator's message box: every player's next load of the own ranch (1005) shows it once. */
	public void postMessageBox(String text) {
		synchronized (world) {
			world.messageBoxes.add(text);
		}
	}

	/** Tests only: gold and experience for the player with this passport id, as a reward earns them. */
	public void reward(String passportId, int gold, int exp) {
		synchronized (world) {
			world.ranchOfPassport(passportId).earn(gold, exp);
		}
	}

	/** Tests only: puts num of a shop item into the warehouse of the player with this passport id. */
	public void store(String passportId, int shopId, int num) {
		synchronized (world) {
			world.ranchOfPassport(passportId).store(shopId, num);
		}
	}

	/** Tests only: the player with this passport id and the player of this nickname (made if there is none) become friends. */
	public void befriend(String passportId, String nickName) {
		synchronized (world) {
			Ranch other = named(nickName).orElseGet(() -> world.newRanch(nickName));
			FriendHandlers.befriend(world.ranchOfPassport(passportId), other);
		}
	}

	/** Tests only: the player of this nickname sends a request (a query without Sid), as from another device; returns the reply. */
	public byte[] send(String nickName, String query) {
		int session;
		synchronized (world) {
			session = world.openSession(named(nickName).orElseThrow().userId);
		}
		return answer("Sid=" + session + "&" + query);
	}

	/** Tests only: empties the warehouse of the player with this passport id. */
	public void emptyWarehouse(String passportId) {
		synchronized (world) {
			world.ranchOfPassport(passportId).storage.clear();
		}
	}

	/** The player of this nickname, if there is one. */
	private Optional<Ranch> named(String nickName) {
		return world.ranches().stream().filter(r -> r.nickName.equals(nickName)).findFirst();
	}

	/** Tests only: 7003 answers the next check with an error, as a server that can't check versions now. */
	public void refuseVersionCheck() {
		synchronized (world) {
			world.refusedVersionChecks++;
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
		requests.add(req.actionId);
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
