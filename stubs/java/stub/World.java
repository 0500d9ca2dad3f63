package stub;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in game server: everything requests change, kept in memory. */
final class World {
	/** A passport id handed out by 1024; password and user are set when 1003 registers it. */
	static final class Account {
		final String passportId;
		String password;
		int userId;
		long regTime;

		Account(String passportId) {
			this.passportId = passportId;
		}
	}

	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<Integer, Integer> sessions = new HashMap<>();
	private final Map<Integer, Ranch> ranches = new HashMap<>();
	private final Set<Integer> orders = new HashSet<>();
	private int lastPassport = 10000000;
	private int lastUser = 10000;
	private int lastSession = 0;
	private int lastOrder = 0;
	boolean paid;
	int latestClientVersion = 3;
	String downloadUrl = "";

	String newPassport() {
		Account account = new Account(String.valueOf(++lastPassport));
		accounts.put(account.passportId, account);
		return account.passportId;
	}

	Account register(String passportId, String password) {
		Account account = accounts.get(passportId);
		if (account == null) {
			throw new Refusal("账号无效，请重新获取");
		}
		if (account.password != null) {
			throw new Refusal("该账号已注册");
		}
		account.password = password;
		account.userId = ++lastUser;
		account.regTime = System.currentTimeMillis();
		ranches.put(account.userId, new Ranch(account.userId, "牧场主" + account.userId, account.regTime));
		return account;
	}

	/** The password is compared as the client sends it (DES, Base64); it is never decrypted. */
	Account login(String passportId, String password) {
		Account account = accounts.get(passportId);
		if (account == null || account.password == null) {
			throw new Refusal("账号不存在");
		}
		if (!account.password.equals(password)) {
			throw new Refusal("密码错误");
		}
		return account;
	}

	int openSession(int userId) {
		sessions.put(++lastSession, userId);
		return lastSession;
	}

	Ranch ranchOfSession(int sessionId) {
		Integer userId = sessions.get(sessionId);
		if (userId == null) {
			throw new Refusal("请先登录");
		}
		return ranches.get(userId);
	}

	Ranch ranch(int userId) {
		Ranch ranch = ranches.get(userId);
		if (ranch == null) {
			throw new Refusal("用户不存在");
		}
		return ranch;
	}

	int newOrder() {
		orders.add(++lastOrder);
		return lastOrder;
	}

	boolean hasOrder(int orderId) {
		return orders.contains(orderId);
	}
}
