package stub;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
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

	/** A message 2008 sent: a shout in channel 1 or 2, or words left for a friend in channel 0. */
	record Message(int id, int channel, int fromUserId, int toUserId, String text, long time) {
	}

	/** An operator's notice to every player (7002). */
	record Notice(int id, String title, String content, long time) {
	}

	/** num of a shop item a player has on sale on the market at one unit price. */
	static final class Offer {
		final int sellerId;
		final int shopId;
		final int price;
		int num;

		Offer(int sellerId, int shopId, int price, int num) {
			this.sellerId = sellerId;
			this.shopId = shopId;
			this.price = price;
			this.num = num;
		}
	}

	private final Map<String, Account> accounts = new HashMap<>();
	/** Oldest first: the operator's notices, and message boxes that 1005 shows once to every player. */
	final List<Notice> notices = new ArrayList<>();
	final List<String> messageBoxes = new ArrayList<>();
	/** Oldest first. */
	final List<Message> messages = new ArrayList<>();
	/** Goods on the market, oldest first. */
	final List<Offer> offers = new ArrayList<>();
	/** The player who first put goods on the market, once someone has opened it. */
	Ranch marketSeller;
	private final Map<Integer, Integer> sessions = new HashMap<>();
	private final Map<Integer, Ranch> ranches = new HashMap<>();
	private final Set<Integer> orders = new HashSet<>();
	private int lastPassport = 10000000;
	private int lastUser = 10000;
	private int lastSession = 0;
	private int lastOrder = 0;
	private int lastMessage = 0;
	boolean paid;
	int latestClientVersion = 3;
	String downloadUrl = "";
	int refusedVersionChecks;

	/** The neighbours: other players a new player can find and befriend, each with a ranch; guardians on patrol can be dazed. */
	World() {
		for (String[] n : new String[][] {{"阿黄", "广州"}, {"小美", "广州"}, {"老王", "北京"}}) {
			Ranch r = newRanch(n[0]);
			r.city = n[1];
			r.defenders.forEach(d -> d.subStatus = 4);
		}
	}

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
		Account account = registered(passportId);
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

	/** The passport id of the player's registered account, or null for a player with no account here. */
	String passportId(Ranch r) {
		for (Account a : accounts.values()) {
			if (a.userId == r.userId && a.password != null) {
				return a.passportId;
			}
		}
		return null;
	}

	/** The ranch of the player registered under this passport id. */
	Ranch ranchOfPassport(String passportId) {
		return ranch(registered(passportId).userId);
	}

	/** The account registered under this passport id (a passport that 1024 gave is not one yet). */
	private Account registered(String passportId) {
		Account account = accounts.get(passportId);
		if (account == null || account.password == null) {
			throw new Refusal("账号不存在");
		}
		return account;
	}

	/** Every ranch, for what looks across players (ranks, lists, profile). */
	Collection<Ranch> ranches() {
		return ranches.values();
	}

	/** A player of this world who has no account on this device, such as a seller on the market. */
	Ranch newRanch(String nickName) {
		Ranch ranch = new Ranch(++lastUser, nickName, System.currentTimeMillis());
		ranches.put(ranch.userId, ranch);
		return ranch;
	}

	Message say(int channel, int fromUserId, int toUserId, String text) {
		Message m = new Message(++lastMessage, channel, fromUserId, toUserId, text, System.currentTimeMillis());
		messages.add(m);
		return m;
	}

	int newOrder() {
		orders.add(++lastOrder);
		return lastOrder;
	}

	/** True once for an order newOrder gave: reporting it closes it. */
	boolean takeOrder(int orderId) {
		return orders.remove(orderId);
	}
}
