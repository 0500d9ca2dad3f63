package stub;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in game server: work on a ranch's field, the caller's own or another player's: harvesting
 * an animal at its end (3003), collecting an animal's yield (3004, all at once 3008), taking its
 * products (3006, all at once 3007), swatting flies (1012), cleaning droppings (1011) and speed-up
 * items (3010). Another player's work shows in the owner's log (2006).
 */
final class FieldHandlers {
	/** Experience, which the 7004 and 7010 tables give too: own yield, a friend's help, an animal's end, a fly. */
	static final int RAISE_EXP = 5, FRIEND_EXP = 1, GET_EXP = 10, MOS_EXP = 2;
	/** Gold for a fly and for a dropping (7011's price too); units an animal yields, a thief takes. */
	static final int MOS_GOLD = 2, RUBBISH_GOLD = 1, YIELD = 3, STEAL = 1, MAX_STEAL = 2;
	static final int SPEED_MINUTES = 60;

	static void register(GameServer server) {
		server.on(3003, FieldHandlers::harvestAnimal);
		server.on(3004, FieldHandlers::collect);
		server.on(3008, FieldHandlers::collectAll);
		server.on(3006, FieldHandlers::take);
		server.on(3007, FieldHandlers::takeAll);
		server.on(1011, FieldHandlers::clean);
		server.on(1012, FieldHandlers::swat);
		server.on(3010, FieldHandlers::speedUp);
	}

	/** The caller's own animal at its end (status 5) leaves the ranch for its price and experience. */
	static Frame harvestAnimal(Request req) {
		Ranch r = req.ranch();
		Ranch.Animal a = animal(r, req.number("RaiseID"));
		if (a.status != Ranch.DEAD) {
			throw new Refusal("这只动物还不能收获");
		}
		Catalogue.Animal def = Catalogue.animal(a.animalId);
		r.animals.remove(a);
		r.earn(def.sellPrice(), GET_EXP);
		r.log(r.userId, "收获了" + def.name());
		return exp(r, GET_EXP, def.sellPrice()).str(earned("你收获了" + def.name(), def.sellPrice(), GET_EXP))
				.str("").s(0).str("").b(r.takeUpgrade()).s(0);
	}

	/** One breeding animal of UserID yields; the owner gets gold, a helper experience. */
	static Frame collect(Request req) {
		Ranch me = req.ranch();
		Ranch owner = req.world.ranch(req.number("UserID"));
		Ranch.Animal a = animal(owner, req.number("RaiseID"));
		long now = System.currentTimeMillis();
		int gold = 0, experience = 0;
		boolean yields = a.status == Ranch.BREEDING && a.hungry == 0;
		if (yields) {
			int price = produce(owner, a, now);
			gold = me == owner ? price : 0;
			experience = me == owner ? RAISE_EXP : FRIEND_EXP;
			me.earn(gold, experience);
			record(me, owner, "收获了" + Catalogue.animal(a.animalId).name());
		}
		return animal(exp(me, experience, gold).b(yields ? 0 : 1), a, now).b(me.takeUpgrade()).ext();
	}

	/** Every breeding, fed animal of userID yields, as 3004 does for one. */
	static Frame collectAll(Request req) {
		Ranch me = req.ranch();
		Ranch owner = req.world.ranch(req.number("userID"));
		long now = System.currentTimeMillis();
		List<Ranch.Animal> done = new ArrayList<>();
		int gold = 0;
		for (Ranch.Animal a : owner.animals) {
			a.advance(now);
			if (a.status == Ranch.BREEDING && a.hungry == 0) {
				int earned = produce(owner, a, now);
				gold += me == owner ? earned : 0;
				done.add(a);
			}
		}
		if (done.isEmpty()) {
			throw new Refusal("没有可收获的动物");
		}
		int experience = done.size() * (me == owner ? RAISE_EXP : FRIEND_EXP);
		me.earn(gold, experience);
		record(me, owner, "收获了" + done.size() + "只动物的产出");
		Frame f = exp(me, experience, gold).s(done.size());
		for (Ranch.Animal a : done) {
			animal(f, a, now).ext();
		}
		return f.str(earned("你收获了" + done.size() + "只动物的产出", gold, experience)).str("").b(me.takeUpgrade());
	}

	/**
	 * A product of OpUserID's ranch: the owner takes all of it into the warehouse, another player
	 * steals a unit while it is not protected and not yet stolen bare.
	 */
	static Frame take(Request req) {
		Ranch me = req.ranch();
		Ranch owner = req.world.ranch(req.number("OpUserID"));
		Ranch.Output o = output(owner, req.number("DetailID"));
		int before = o.remain;
		String desc = pick(me, owner, o);
		int got = before - o.remain;
		Catalogue.Item item = product(o);
		me.earn(0, got);
		if (got > 0) {
			record(me, owner, (me == owner ? "收获了" : "偷走了") + got + item.unit() + item.name());
		}
		String extra = got > 0 ? earned((me == owner ? "你收获了" : "你偷到了") + got + item.unit() + item.name(), 0, got) : "";
		return exp(me, got, 0).s(o.outPutId).b(got > 0 ? 0 : 1).str(desc).i(o.remain).str(extra).str("")
				.s(0).s(0).s(0).b(me.takeUpgrade());
	}

	/** Every product of OpUserID's ranch as 3006 takes one, and on the own ranch the animals at their end. */
	static Frame takeAll(Request req) {
		Ranch me = req.ranch();
		Ranch owner = req.world.ranch(req.number("OpUserID"));
		long now = System.currentTimeMillis();
		record Taken(int outPutId, String desc, int remain) {
		}
		List<Taken> taken = new ArrayList<>();
		int gold = 0, experience = 0;
		for (Ranch.Output o : new ArrayList<>(owner.outputs)) {
			int before = o.remain;
			String desc = pick(me, owner, o);
			if (o.remain < before) {
				experience += before - o.remain;
				taken.add(new Taken(o.outPutId, desc, o.remain));
			}
		}
		int animals = 0;
		if (me == owner) {
			for (Ranch.Animal a : new ArrayList<>(owner.animals)) {
				a.advance(now);
				if (a.status == Ranch.DEAD) {
					owner.animals.remove(a);
					gold += Catalogue.animal(a.animalId).sellPrice();
					experience += GET_EXP;
					animals++;
				}
			}
		}
		if (taken.isEmpty() && animals == 0) {
			throw new Refusal("现在没有可收获的产物");
		}
		me.earn(gold, experience);
		Frame f = exp(me, experience, gold).b(0).s(taken.size());
		for (Taken t : taken) {
			f.s(t.outPutId()).b(0).str(t.desc()).i(t.remain());
		}
		String what = (me == owner ? "你收获了" : "你偷到了") + taken.size() + "种产物"
				+ (animals > 0 ? "和" + animals + "只动物" : "");
		record(me, owner, what.substring(1));
		return f.str(earned(what, gold, experience)).str("").s(experience).s(gold).s(0).s(0)
				.b(me.takeUpgrade()).s(0).s(0);
	}

	static Frame clean(Request req) {
		Ranch me = req.ranch();
		Ranch owner = req.world.ranch(req.number("ToUserID"));
		int n = Math.min(req.number("CleanNum"), owner.droppings);
		if (n < 1) {
			throw new Refusal("这里已经很干净了");
		}
		owner.droppings -= n;
		me.earn(n * RUBBISH_GOLD, n);
		record(me, owner, "清理了" + n + "处粪便");
		return new Frame().b(0).s(n).i(me.exp).s(me.level).s(n).s(n * RUBBISH_GOLD).b(me.takeUpgrade());
	}

	static Frame swat(Request req) {
		Ranch me = req.ranch();
		Ranch owner = req.world.ranch(req.number("ToUserID"));
		int n = Math.min(req.number("KillNum"), owner.mosquitoes);
		if (n < 1) {
			throw new Refusal("这里已经没有蚊子了");
		}
		owner.mosquitoes -= n;
		me.earn(n * MOS_GOLD, n * MOS_EXP);
		record(me, owner, "赶走了" + n + "只蚊子");
		return exp(me, n * MOS_EXP, n * MOS_GOLD).b(me.takeUpgrade());
	}

	/** A speed-up item (sort 11) from the caller's warehouse shortens the stage of ToUserId's young or growing animal. */
	static Frame speedUp(Request req) {
		Ranch me = req.ranch();
		Ranch owner = req.world.ranch(req.number("ToUserId"));
		Ranch.Animal a = animal(owner, req.number("RaiseID"));
		Catalogue.Item item = Catalogue.item(req.number("ItemID"));
		if (item.sort() != Catalogue.SORT_SPEED) {
			throw new Refusal(item.name() + "不能给动物加速");
		}
		long now = System.currentTimeMillis();
		String name = Catalogue.animal(a.animalId).name();
		int stat = 1;
		String message;
		if (a.status != Ranch.SLEEP && a.status != Ranch.GROWING && a.status != Ranch.SITTING) {
			message = name + "现在不能加速";
		} else if (a.canUseSpeedItem != 1) {
			message = name + "这个阶段已经加速过了";
		} else {
			me.take(item.id(), 1);
			a.stageEnd -= SPEED_MINUTES * Ranch.MINUTE;
			a.canUseSpeedItem = 2;
			a.advance(now);
			stat = 0;
			message = "用了1" + item.unit() + item.name() + "，" + name + "少等" + SPEED_MINUTES + "分钟";
		}
		return animal(new Frame().b(stat).str(message).s(0), a, now).s(0);
	}

	/** An animal's yield: its product lies on the ranch, and it sits until it can breed again. Gives its gold. */
	private static int produce(Ranch owner, Ranch.Animal a, long now) {
		Catalogue.Output kind = Catalogue.OUTPUTS.stream()
				.filter(k -> k.animalId() == a.animalId && k.type() == 2).findFirst().orElseThrow();
		Ranch.Output o = owner.outputs.stream().filter(x -> x.outPutId == kind.id()).findFirst().orElse(null);
		if (o == null) {
			o = new Ranch.Output(kind.id(), 0);
			owner.outputs.add(o);
		}
		o.num += YIELD;
		o.remain += YIELD;
		a.status = Ranch.SITTING;
		a.stageEnd = now + Catalogue.animal(a.animalId).yieldMinu() * Ranch.MINUTE;
		return Catalogue.item(kind.shopId()).sellPrice();
	}

	/** Takes from a product for me: all of it on my ranch, one unit of another's; returns the description. */
	private static String pick(Ranch me, Ranch owner, Ranch.Output o) {
		Catalogue.Item item = product(o);
		int n;
		if (me == owner) {
			n = o.remain;
		} else if (o.canSteal == 0 || System.currentTimeMillis() < o.safeUntil) {
			return "保护时间，不能偷产物。";
		} else if (o.num - o.remain >= MAX_STEAL) {
			return item.name() + "已经被偷光了";
		} else {
			n = Math.min(STEAL, o.remain);
		}
		o.remain -= n;
		me.store(item.id(), n);
		if (o.remain == 0) {
			owner.outputs.remove(o);
		}
		return "+" + n + item.unit() + item.name();
	}

	private static Ranch.Animal animal(Ranch r, int raiseId) {
		long now = System.currentTimeMillis();
		for (Ranch.Animal a : r.animals) {
			if (a.raiseId == raiseId) {
				a.advance(now);
				return a;
			}
		}
		throw new Refusal("这只动物已经不在了");
	}

	private static Ranch.Output output(Ranch r, int outPutId) {
		return r.outputs.stream().filter(o -> o.outPutId == outPutId).findFirst()
				.orElseThrow(() -> new Refusal("这个产物已经没有了"));
	}

	private static Catalogue.Item product(Ranch.Output o) {
		return Catalogue.item(Catalogue.OUTPUTS.stream().filter(k -> k.id() == o.outPutId).findFirst().orElseThrow().shopId());
	}

	/** Another player's work goes into the owner's log; the owner's own into the daily log. */
	private static void record(Ranch me, Ranch owner, String what) {
		owner.log(me.userId, what);
	}

	private static String earned(String what, int gold, int experience) {
		return what + "，获得金币" + gold + "，经验" + experience + "。";
	}

	/** The EXP block: experience and level after the request, and what it earned. */
	static Frame exp(Ranch r, int earnExp, int earnGold) {
		return new Frame().i(r.exp).s(r.level).s(earnExp).s(earnGold);
	}

	/** An animal as 3001, 3004, 3008, 3010 and 3011 list it, without its extension block. */
	static Frame animal(Frame f, Ranch.Animal a, long now) {
		return f.i(a.raiseId).s(a.animalId).date(a.raiseTime).s(a.status).s(a.gen).s(a.remainMinutes(now))
				.b(a.sick).b(a.hungry).s(a.lastFeed).s(0).b(a.feeling).s(0).b(a.canUseSpeedItem)
				.str(Catalogue.animal(a.animalId).name());
	}
}
