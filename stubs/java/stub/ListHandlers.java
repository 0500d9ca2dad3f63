package stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToLongFunction;

/**
 * Stand-in game server: the lists the ranch's menu opens, from the players' state: friends or
 * the blacklist (2001), rankings (6002) and tasks by state (1025).
 */
final class ListHandlers {
	static void register(GameServer server) {
		server.on(2001, ListHandlers::friends);
		server.on(6002, ListHandlers::ranking);
		server.on(1025, ListHandlers::tasks);
	}

	/** True while a task is still new to the player (1004's isHaveNewTask). */
	static boolean newTask(Ranch r) {
		return Catalogue.TASKS.stream().anyMatch(t -> !r.tasks.containsKey(t.id()));
	}

	static Frame friends(Request req) {
		Ranch r = req.ranch();
		List<Integer> ids = new ArrayList<>(req.number("IsBlackListUser") == 1 ? r.blacklist : r.friends);
		if (ids.isEmpty()) {
			// the client shows its own text for an empty list when the request fails; a list needs a row
			throw new Refusal(req.number("IsBlackListUser") == 1 ? "黑名单里没有玩家" : "还没有好友");
		}
		Frame f = new Frame();
		List<Integer> shown = NewsHandlers.page(f, ids, req);
		for (int i = 0; i < shown.size(); i++) {
			Ranch o = req.world.ranch(shown.get(i));
			boolean ready = !o.outputs.isEmpty()
					|| o.animals.stream().anyMatch(a -> a.status == Ranch.BREEDING && a.hungry == 0);
			f.s(i).i(o.userId).s(o.headId).str(o.nickName).b(ready ? 1 : 0).b(o.mosquitoes > 0 ? 1 : 0)
					.b(o.droppings > 0 ? 1 : 0).s(0).s(o.vipLevel > 0 ? 1 : 0).str(o.displayDesc).i(-1).ext();
		}
		return f;
	}

	/**
	 * GetType is AllUser or Friend (the friends and the player) with Exp, Gold, Achieve, Love or
	 * Animal (how many animals of AnimalID a player raises).
	 */
	static Frame ranking(Request req) {
		Ranch me = req.ranch();
		String type = req.text("GetType");
		String kind = type.startsWith("AllUser") ? type.substring(7) : type.substring(6);
		int animalId = req.has("AnimalID") ? req.number("AnimalID") : 0;
		ToLongFunction<Ranch> value = switch (kind) {
			case "Exp" -> x -> (long) x.level << 32 | x.exp;
			case "Gold" -> x -> x.gold;
			case "Achieve" -> x -> x.achievement;
			case "Love" -> x -> x.love;
			case "Animal" -> x -> x.animals.stream().filter(a -> a.animalId == animalId).count();
			default -> throw new Refusal("参数错误GetType");
		};
		List<Ranch> all = new ArrayList<>();
		for (Ranch x : req.world.ranches()) {
			if (type.startsWith("AllUser") || x == me || me.friends.contains(x.userId)) {
				all.add(x);
			}
		}
		all.sort(Comparator.comparingLong(value).reversed().thenComparingInt(x -> x.userId));
		Frame f = new Frame();
		List<Ranch> shown = NewsHandlers.page(f, all, req);
		for (Ranch x : shown) {
			f.i(all.indexOf(x) + 1).i(x.userId).s(x.headId).str(x.nickName);
			row(f, kind, x, animalId, value).str(x.displayDesc).i(0).ext();
		}
		int rank = all.indexOf(me) + 1;
		f.str(String.valueOf(rank)).i(me.userId).s(me.headId).str(me.nickName);
		row(f, kind, me, animalId, value).str(NewsHandlers.time(System.currentTimeMillis()));
		if (!kind.equals("Animal")) {
			f.str("第" + rank + "名");
		}
		return f.str(me.displayDesc).i(0).ext();
	}

	/** The columns of a ranking row, in the order the kind's row has them. */
	private static Frame row(Frame f, String kind, Ranch x, int animalId, ToLongFunction<Ranch> value) {
		int vip = x.vipLevel;
		return switch (kind) {
			case "Exp" -> f.s(x.level).i(x.exp).s(vip).i(0);
			case "Animal" -> f.s(animalId).str(value.applyAsLong(x) + "只").s(vip).i(0).s(x.level);
			default -> f.i((int) value.applyAsLong(x)).s(vip).i(0).s(x.level);
		};
	}

	/** GetType 1 the new tasks, 2 those accepted, 3 those done; the page comes after the list. */
	static Frame tasks(Request req) {
		Ranch r = req.ranch();
		int type = req.number("GetType");
		List<Catalogue.Task> all = new ArrayList<>();
		for (Catalogue.Task t : Catalogue.TASKS) {
			if (r.tasks.getOrDefault(t.id(), 0) == type - 1) {
				all.add(t);
			}
		}
		List<Catalogue.Task> shown = NewsHandlers.page(new Frame(), all, req);
		Frame f = new Frame().s(shown.size());
		for (Catalogue.Task t : shown) {
			// marks: 0 to accept, 1 under way, 2 to hand in, 4 done
			f.str(t.id()).str(t.name()).str(t.desc()).s(type == 1 ? 0 : type == 2 ? (MenuHandlers.done(r, t) ? 2 : 1) : 4).str("")
					.s(1).str(t.requirement()).ext().s(1).str("金币" + t.gold() + "，经验" + t.exp()).ext().ext();
		}
		NewsHandlers.page(f, all, req);
		return f;
	}
}
