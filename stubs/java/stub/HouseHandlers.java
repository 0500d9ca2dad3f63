/*
 * Answers the house, guard house, guardian, lit-animal and profile actions that register binds on
 * GameServer: each handler reads its parameters from the Request, changes the Ranch in memory and
 * returns the reply Frame, or throws Refusal, which GameServer turns into an error frame. Both
 * upgrades go through pay, which checks level before gold and deducts only once both pass, so a
 * refused upgrade leaves the ranch unchanged. Rename and the guard house list find cards with
 * isRenameCard; rename and edit share the 1-to-6-character name check. rank counts players with a
 * strictly higher value, packing level above exp so level decides first.
 */
package stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.ToLongFunction;

/**
 * Stand-in game server: house and guard house upgrades (1013, 8004), the guard house and its
 * guardians (1027, 8002 patrol, rest or dismiss, 8003 rename), the collection of lit animals (1030)
 * and the profile (1021 ranks, 1014 edit).
 */
final class HouseHandlers {
	static void register(GameServer server) {
		server.on(1013, HouseHandlers::upgradeHouse);
		server.on(8004, HouseHandlers::upgradeGuardHouse);
		server.on(1027, HouseHandlers::guardHouse);
		server.on(8002, HouseHandlers::command);
		server.on(8003, HouseHandlers::rename);
		server.on(1030, HouseHandlers::lights);
		server.on(1021, HouseHandlers::profile);
		server.on(1014, HouseHandlers::edit);
	}

	/** HouseType 1 the house (nest), 2 the shed. */
	static Frame upgradeHouse(Request req) {
		Ranch r = req.ranch();
		int type = req.number("HouseType");
		if (type != 1 && type != 2) {
			throw new Refusal("参数错误HouseType");
		}
		int next = (type == 1 ? r.nestLevel : r.shedLevel) + 1;
		if (next > Catalogue.HOUSE_LEVELS) {
			throw new Refusal("已是最高级");
		}
		int price = pay(r, Catalogue.houseUserLevel(next), Catalogue.housePrice(next));
		if (type == 1) {
			r.nestLevel = next;
		} else {
			r.shedLevel = next;
		}
		return new Frame().s(type).s(next).i(price);
	}

	static Frame upgradeGuardHouse(Request req) {
		Ranch r = req.ranch();
		int next = r.defendHouseLevel + 1;
		if (next > Catalogue.GUARD_HOUSE_LEVELS) {
			throw new Refusal("已是最高级");
		}
		int price = pay(r, Catalogue.guardHouseUserLevel(next), Catalogue.guardHousePrice(next));
		r.defendHouseLevel = next;
		return new Frame().s(0).s(next).i(price);
	}

	private static int pay(Ranch r, int userLevel, int price) {
		if (r.level < userLevel) {
			throw new Refusal("等级不够，不能升级");
		}
		if (r.gold < price) {
			throw new Refusal("金币不够，不能升级");
		}
		r.gold -= price;
		return price;
	}

	/** The owner also sees the rename cards in the warehouse, before the guardians. */
	static Frame guardHouse(Request req) {
		Ranch caller = req.ranch();
		Ranch r = req.world.ranch(req.number("UserID"));
		long now = System.currentTimeMillis();
		List<Ranch.Stock> cards = new ArrayList<>();
		for (Ranch.Stock s : r == caller ? r.storage : List.<Ranch.Stock>of()) {
			if (isRenameCard(s)) {
				cards.add(s);
			}
		}
		Frame f = new Frame().s(cards.size());
		for (Ranch.Stock s : cards) {
			f.s(s.pId).str(Catalogue.item(s.pId).name()).s(s.num).s(s.pId).ext();
		}
		f.s(r.defenders.size());
		for (Ranch.Defender d : r.defenders) {
			int guards = d.status == 1 ? Math.max(0, d.loyalty) : 0;
			int hungryDays = now > d.needEatTime ? (int) ((now - d.needEatTime) / Ranch.DAY) + 1 : 0;
			f.i(d.defenderId).str(d.name).s(d.loyalty).date(d.eatTime).date(d.needEatTime).date(d.statusTime)
					.s(d.status).date(d.subStatusTime).s(d.subStatus).s(guards).s(hungryDays).s(100 - guards)
					.s(d.daze).s(d.shopId).ext();
		}
		return f;
	}

	private static boolean isRenameCard(Ranch.Stock s) {
		return s.num > 0 && Catalogue.item(s.pId).sort() == Catalogue.SORT_RENAME;
	}

	/** OpType 1 sends the guardian on patrol, 2 lets it rest, 0 dismisses it. */
	static Frame command(Request req) {
		Ranch r = req.ranch();
		Ranch.Defender d = defender(r, req.number("DefenderListID"));
		int op = req.number("OpType");
		String message;
		if (op == 1 || op == 2) {
			d.status = op == 1 ? 1 : 0;
			d.statusTime = System.currentTimeMillis();
			message = d.name + (op == 1 ? "开始巡逻了" : "去休息了");
		} else if (op == 0) {
			r.defenders.remove(d);
			message = d.name + "已被解雇";
		} else {
			throw new Refusal("参数错误OpType");
		}
		return new Frame().s(0).str(message);
	}

	/** Uses one rename card from the warehouse. */
	static Frame rename(Request req) {
		Ranch r = req.ranch();
		Ranch.Defender d = defender(r, req.number("DefenderListID"));
		String name = name(req);
		Ranch.Stock card = null;
		for (Ranch.Stock s : r.storage) {
			if (isRenameCard(s)) {
				card = s;
				break;
			}
		}
		if (card == null) {
			throw new Refusal("没有改名卡");
		}
		r.take(card.pId, 1);
		d.name = name;
		return new Frame().s(0).str("卫兵改名为" + name);
	}

	private static Ranch.Defender defender(Ranch r, int defenderId) {
		for (Ranch.Defender d : r.defenders) {
			if (d.defenderId == defenderId) {
				return d;
			}
		}
		throw new Refusal("没有这名卫兵");
	}

	/**
	 * Per animal kind on the ranch: bit 0 one was raised, bit 1 one grew up, bit 2 one of a later
	 * generation was bred.
	 */
	static Frame lights(Request req) {
		req.ranch();
		Ranch r = req.world.ranch(req.number("ToUserId"));
		List<int[]> lit = new ArrayList<>();
		for (Catalogue.Animal kind : Catalogue.ANIMALS) {
			int bits = 0;
			for (Ranch.Animal a : r.animals) {
				if (a.animalId == kind.id()) {
					bits |= 1;
					bits |= a.status == Ranch.BREEDING || a.status == Ranch.SITTING ? 2 : 0;
					bits |= a.gen > 1 ? 4 : 0;
				}
			}
			if (bits != 0) {
				lit.add(new int[] {kind.id(), bits});
			}
		}
		Frame f = new Frame().s(lit.size());
		for (int[] l : lit) {
			f.s(l[0]).s(l[1]).ext();
		}
		return f;
	}

	static Frame profile(Request req) {
		Ranch r = req.ranch();
		String passport = Objects.requireNonNullElse(req.world.passportId(r), "");
		int kinds = (int) r.animals.stream().mapToInt(a -> a.animalId).distinct().count();
		long vipLeft = r.vipUntil - System.currentTimeMillis();
		String vip = vipLeft > 0 ? (vipLeft + Ranch.DAY - 1) / Ranch.DAY + "天" : "";
		return new Frame().str(rank(req.world, r, x -> (long) x.level << 32 | x.exp))
				.str(rank(req.world, r, x -> x.gold)).i(kinds).str(vip).str(passport)
				.str(rank(req.world, r, x -> x.achievement)).str(rank(req.world, r, x -> x.love));
	}

	/** 1 for the highest value among all players; ties share a place. */
	private static String rank(World world, Ranch r, ToLongFunction<Ranch> value) {
		long mine = value.applyAsLong(r);
		return String.valueOf(1 + world.ranches().stream().filter(x -> value.applyAsLong(x) > mine).count());
	}

	/** HeadID 6001 to 6010 or 6501 to 6510, as EditScreen offers them. */
	static Frame edit(Request req) {
		Ranch r = req.ranch();
		String name = name(req);
		int sex = req.number("Sex");
		int head = req.number("HeadID");
		if ((sex != 0 && sex != 1) || !(head >= 6001 && head <= 6010 || head >= 6501 && head <= 6510)) {
			throw new Refusal("资料有误");
		}
		r.nickName = name;
		r.sex = sex;
		r.headId = head;
		return new Frame().b(0);
	}

	/** NickName, a guardian's or the player's, of 1 to 6 characters. */
	private static String name(Request req) {
		String name = req.text("NickName").trim();
		if (name.isEmpty() || name.length() > 6) {
			throw new Refusal("名字要1到6个字");
		}
		return name;
	}
}
