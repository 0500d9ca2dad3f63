package stub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in game server: one request's query. Keys match without regard to case (the client
 * sends both Sid and sid, UserID and userID); values are form-decoded as UTF-8.
 */
final class Request {
	final int actionId;
	final World world;
	private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	Request(String rawQuery, World world) {
		this.world = world;
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.putIfAbsent(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
				}
			}
		}
		int id;
		try {
			id = Integer.parseInt(params.getOrDefault("ActionID", "").trim());
		} catch (NumberFormatException e) {
			id = 0;
		}
		actionId = id;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	boolean has(String key) {
		return params.containsKey(key);
	}

	String text(String key) {
		String value = params.get(key);
		if (value == null) {
			throw new Refusal("缺少参数" + key);
		}
		return value;
	}

	int number(String key) {
		try {
			return Integer.parseInt(text(key).trim());
		} catch (NumberFormatException e) {
			throw new Refusal("参数错误" + key);
		}
	}

	/** The ranch of the logged-in caller, from Sid (or sid). */
	Ranch ranch() {
		return world.ranchOfSession(has("Sid") ? number("Sid") : 0);
	}
}
