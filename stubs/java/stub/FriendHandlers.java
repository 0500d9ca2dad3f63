package stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in game server: other players and friends. The player lists and the search (2002), adding,
 * deleting and blacklisting a friend (2003), dazing a guardian on another's ranch (8001 OpType 3)
 * and the relation a visit to a ranch has (1005). Friendship goes both ways; the blacklist is the
 * player's own.
 */
final class FriendHandlers {
	/** 1005's relationType: 1 friends, 2 the owner has put the visitor on the blacklist. */
	static final int FRIEND = 1, BLOCKED = 2;
	/** 2002's GetType: strangers, players near the player's level, players of the player's city. */
	static final int STRANGERS = 1, NEAR = 2, SAME_CITY = 3;
	static final int NEAR_LEVELS = 5;

	static void register(GameServer server) {
		server.on(2002, FriendHandlers::players);
		server.on(2003, FriendHandlers::friend);
	}

	static int relation(Ranch me, Ranch owner) {
		return owner.blacklist.contains(me.userId) ? BLOCKED : me.friends.contains(owner.userId) ? FRIEND : 0;
	}

	/**
	 * SearchType 1 looks for SearchKey in nicknames and ids; otherwise GetType picks a list. The
	 * player and those on the player's blacklist are never listed.
	 */
	static Frame players(Request req) {
		Ranch me = req.ranch();
		boolean search = req.number("SearchType") == 1;
		String key = search ? req.text("SearchKey").trim() : "";
		int type = req.number("GetType");
		List<Ranch> found = new ArrayList<>();
		for (Ranch o : req.world.ranches()) {
			if (o == me || me.blacklist.contains(o.userId)) {
				continue;
			}
			boolean listed = search ? o.nickName.contains(key) || passport(req.world, o).equals(key)
					: switch (type) {
						case STRANGERS -> !me.friends.contains(o.userId);
						case NEAR -> Math.abs(o.level - me.level) <= NEAR_LEVELS;
						case SAME_CITY -> o.city.equals(me.city);
						default -> false;
					};
			if (listed) {
				found.add(o);
			}
		}
		if (found.isEmpty()) {
			// the client shows its own text for an empty list when the request fails; a list needs a row
			throw new Refusal(search ? "没有找到" + key : "暂时没有玩家");
		}
		found.sort(Comparator.comparingInt((Ranch o) -> Math.abs(o.level - me.level)).thenComparingInt(o -> o.userId));
		Frame f = new Frame();
		for (Ranch o : NewsHandlers.page(f, found, req)) {
			// isFriend is 0 for a friend, whom the list visits; 1 offers to add the player
			f.i(o.userId).s(o.headId).str(o.nickName).b(o.sex).s(0).s(o.level).i(o.exp).str(o.city)
					.i(o.gold).i(o.rmb).s(o.vipLevel > 0 ? 1 : 0).s(me.friends.contains(o.userId) ? 0 : 1).s(0)
					.str(passport(req.world, o)).str(o.displayDesc).i(-1).ext();
		}
		return f;
	}

	/** The player's id on this device, or the user id for a player with no account here. */
	private static String passport(World world, Ranch r) {
		return Objects.requireNonNullElse(world.passportId(r), String.valueOf(r.userId));
	}

	/** ActionType 0 adds FriendID as a friend, 1 deletes the friend or takes it off the blacklist, 2 blacklists it. */
	static Frame friend(Request req) {
		Ranch me = req.ranch();
		Ranch other = req.world.ranch(req.number("FriendID"));
		int type = req.number("ActionType");
		if (other == me || type < 0 || type > 2) {
			throw new Refusal("不能这样操作");
		}
		if (type == 0 && me.friends.contains(other.userId)) {
			return new Frame().b(1);
		}
		if (type == 1 && !me.friends.contains(other.userId) && !me.blacklist.contains(other.userId)) {
			return new Frame().b(1);
		}
		if (type == 0) {
			befriend(me, other);
		} else {
			me.friends.remove(other.userId);
			other.friends.remove(me.userId);
			if (type == 2) {
				me.blacklist.add(other.userId);
			} else {
				me.blacklist.remove(other.userId);
			}
		}
		return new Frame().b(0);
	}

	static void befriend(Ranch me, Ranch other) {
		me.blacklist.remove(other.userId);
		me.friends.add(other.userId);
		other.friends.add(me.userId);
	}

	/** OpType 3: dazes OpUserID's guardian DefenderListID while it can be attacked (subStatus 4). */
	static Frame daze(Request req) {
		Ranch me = req.ranch();
		Ranch owner = req.world.ranch(req.number("OpUserID"));
		int id = req.number("DefenderListID");
		Ranch.Defender d = owner.defenders.stream().filter(x -> x.defenderId == id).findFirst()
				.orElseThrow(() -> new Refusal("这个卫兵已经不在了"));
		if (owner == me) {
			throw new Refusal("不能攻击自己的卫兵");
		}
		if (d.daze == 1) {
			return new Frame().s(1).str(d.name + "已经晕了").s(0);
		}
		if (d.subStatus != 4) {
			return new Frame().s(1).str(d.name + "现在不能攻击").s(0);
		}
		d.daze = 1;
		d.subStatusTime = System.currentTimeMillis();
		owner.log(me.userId, "打晕了卫兵" + d.name);
		return new Frame().s(0).str("你打晕了" + owner.nickName + "的卫兵" + d.name).s(0);
	}
}
