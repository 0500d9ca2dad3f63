package stub;

import stub.Catalogue.Animal;
import stub.Catalogue.Formula;
import stub.Catalogue.Item;
import stub.Catalogue.Output;

import java.util.List;

/**
 * Stand-in game server: 7003 (versions) and the start-up tables LogoScreen downloads, written
 * from Catalogue in the layouts of the RmsAction70xx classes. These never answer with an error
 * frame: the client would cache it as the table.
 */
final class TableHandlers {
	/** The table types LogoScreen knows, but 22 (a second copy of type 2, table 7004). */
	private static final int[] TYPES = {0, 1, 2, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23, 24};

	static void register(GameServer server) {
		server.on(7003, TableHandlers::versions);
		server.on(7004, req -> animals());
		server.on(7005, req -> levels());
		server.on(7006, req -> houses());
		server.on(7007, req -> animalStatuses());
		server.on(7008, req -> outputs());
		server.on(7009, req -> shop());
		server.on(7010, req -> new Frame().s(1).s(1).str("蚊子").s(FieldHandlers.MOS_EXP).s(5).s(3).i(3101).ext());
		server.on(7011, req -> new Frame().s(1).s(1).str("粪便").s(1).i(3001).s(FieldHandlers.RUBBISH_GOLD).s(3001).s(5).ext());
		server.on(7012, req -> heads());
		server.on(7013, req -> models());
		server.on(7014, req -> sayings());
		server.on(7015, req -> workshops());
		server.on(7016, req -> formulas());
		server.on(7017, req -> goods());
		server.on(7018, req -> prices());
		server.on(7019, req -> stars());
		server.on(7021, req -> new Frame().s(0));
		server.on(7022, req -> guardHouses());
		server.on(7023, req -> help());
		server.on(7024, req -> new Frame().s(0));
		server.on(7025, req -> new Frame().s(3).s(1).s(1).str("普通").ext().s(2).s(2).str("优良").ext()
				.s(3).s(3).str("极品").ext());
		// pay cards are billing too: none
		server.on(7026, req -> new Frame().s(0).str("").str(""));
	}

	/** An update is due when the client is older than the latest version. */
	static Frame versions(Request req) {
		if (req.world.refusedVersionChecks > 0) {
			req.world.refusedVersionChecks--;
			throw new Refusal("暂时无法检查版本");
		}
		boolean old = req.has("ClientAppVersion") && req.number("ClientAppVersion") < req.world.latestClientVersion;
		Frame f = new Frame().b(old ? 1 : 0).str(old ? req.world.downloadUrl : "").s(TYPES.length);
		for (int type : TYPES) {
			f.s(type).s(Catalogue.VERSION).ext();
		}
		return f;
	}

	static Frame animals() {
		Frame f = new Frame().s(Catalogue.ANIMALS.size());
		for (Animal a : Catalogue.ANIMALS) {
			f.s(a.id()).str(a.name()).s(a.level()).s(a.level()).b(Catalogue.PRICE_GOLD).i(a.price())
					.s(a.babyMinu()).s(a.growMinu()).s(30).s(a.yieldMinu()).s(3).s(1).s(a.houseType())
					.str(a.tips()).s(1).s(60).s(FieldHandlers.RAISE_EXP).s(FieldHandlers.FRIEND_EXP).s(2)
					.s(FieldHandlers.GET_EXP).i(a.sellPrice()).b(0).s(a.id()).i(a.id())
					.s(0).s(a.id()).s(Catalogue.SORT_ANIMAL).s(30).s(60).s(0)
					.s(1).s(1).s(3).s(a.yieldMinu()).s(2).ext();
		}
		return f;
	}

	static Frame levels() {
		Frame f = new Frame().s(Catalogue.MAX_LEVEL + 1);
		for (int level = 0; level <= Catalogue.MAX_LEVEL; level++) {
			f.s(level).i(Catalogue.levelUpExp(level)).ext();
		}
		return f;
	}

	static Frame houses() {
		Frame f = new Frame().s(2 * Catalogue.HOUSE_LEVELS);
		for (int type = 1; type <= 2; type++) {
			for (int level = 1; level <= Catalogue.HOUSE_LEVELS; level++) {
				f.s(type).s(level).str((type == 1 ? "畜舍" : "牛棚") + level + "级").i(type * 100 + level)
						.i(Catalogue.housePrice(level)).s(Catalogue.houseUserLevel(level)).s(Catalogue.houseRoom(level)).ext();
			}
		}
		return f;
	}

	static Frame animalStatuses() {
		Frame f = new Frame().s(Catalogue.ANIMALS.size() * 5);
		for (Animal a : Catalogue.ANIMALS) {
			for (int status = Ranch.SLEEP; status <= Ranch.DEAD; status++) {
				f.s(a.id()).s(status).i(a.id()).ext();
			}
		}
		return f;
	}

	static Frame outputs() {
		Frame f = new Frame().s(Catalogue.OUTPUTS.size());
		for (Output o : Catalogue.OUTPUTS) {
			Item item = Catalogue.item(o.shopId());
			f.s(o.id()).s(o.animalId()).str(item.name()).s(o.type()).i(o.animalId()).i(item.sellPrice())
					.s(item.id()).s(2).s(1).s(0).s(item.id()).s(0).str(item.unit()).str("").ext();
		}
		return f;
	}

	static Frame shop() {
		Frame f = new Frame().s(Catalogue.ITEMS.size());
		int index = 0;
		for (Item item : Catalogue.ITEMS) {
			f.s(item.id()).s(item.id()).str(item.name()).s(item.tab()).s(item.id()).str(item.unit())
					.b(item.priceType()).i(item.price()).str(item.desc()).b(item.hidden() ? 1 : 0).s(0)
					.s(item.id()).s(item.sort()).b(0).b(0).b(0).b(item.sellPrice() > 0 ? 1 : 0).i(item.sellPrice())
					.b(item.vipOnly() ? 1 : 0).b(0).s(0).s(++index).s(item.level()).ext();
		}
		return f;
	}

	static Frame heads() {
		Frame f = new Frame().s(20).str("").str("");
		for (int i = 0; i < 20; i++) {
			int head = (i < 10 ? 6001 : 6491) + i;
			f.s(head).str("头像" + head).ext();
		}
		return f;
	}

	static Frame models() {
		Frame f = new Frame().s(Catalogue.ANIMALS.size()).str("").str("");
		for (Animal a : Catalogue.ANIMALS) {
			f.i(a.id()).str("sprite_" + a.id()).ext();
		}
		return f;
	}

	static Frame sayings() {
		Frame f = new Frame().s(2 + Catalogue.ANIMALS.size());
		f.s(-1).str("今天天气真好！").ext().s(-1).str("主人，记得常来看我哦。").ext();
		for (Animal a : Catalogue.ANIMALS) {
			f.s(a.id()).str("我是" + a.name() + "。").ext();
		}
		return f;
	}

	static Frame workshops() {
		Frame f = new Frame().s(Catalogue.WORKSHOP_LEVELS);
		for (int level = 1; level <= Catalogue.WORKSHOP_LEVELS; level++) {
			f.str("加工坊" + level + "级").s(level).s(Catalogue.workshopUserLevel(level)).b(Catalogue.PRICE_GOLD)
					.i(Catalogue.workshopPrice(level)).s(10 * (level - 1)).s(Catalogue.processSize(level)).s(0).ext();
		}
		return f;
	}

	static Frame formulas() {
		Frame f = new Frame().s(Catalogue.FORMULAS.size());
		// type 2: the processing tab lists the products made
		for (Formula r : Catalogue.FORMULAS) {
			f.s(r.id()).str(r.name()).s(2).s(r.product()).s(1).b(Catalogue.PRICE_GOLD).i(0)
					.str("用" + Catalogue.item(r.material()).name() + "加工成" + r.name()).b(0).s(1).i(r.seconds())
					.s(1).s(r.material()).s(r.materialNum()).ext()
					.s(1).s(r.product()).s(r.productNum()).ext()
					.s(0).s(100).ext();
		}
		return f;
	}

	/** Feed, special feed, VIP goods and loudspeakers, from the shop items of those sorts. */
	static Frame goods() {
		Frame f = new Frame();
		for (int sort : new int[] {Catalogue.SORT_FOOD, Catalogue.SORT_SPECIAL_FOOD, Catalogue.SORT_VIP}) {
			List<Item> items = Catalogue.ITEMS.stream().filter(item -> item.sort() == sort).toList();
			f.s(items.size());
			for (Item item : items) {
				f.s(item.id()).str(item.name());
				if (sort == Catalogue.SORT_VIP) {
					f.s(Catalogue.VIP_DAYS);
				}
				f.s(item.id()).s(sort).s(0);
			}
		}
		f.s(Catalogue.CHAT_CHANNELS.length);
		for (int[] chat : Catalogue.CHAT_CHANNELS) {
			f.s(chat[0]).str(Catalogue.item(chat[0]).name()).s(chat[1]).s(chat[0]).s(Catalogue.SORT_CHAT).ext();
		}
		return f;
	}

	/** Market price limits for everything that can be sold. */
	static Frame prices() {
		List<Item> sold = Catalogue.ITEMS.stream().filter(item -> item.sellPrice() > 0).toList();
		Frame f = new Frame().s(sold.size());
		for (Item item : sold) {
			f.s(item.id()).i(MarketHandlers.minPrice(item)).i(MarketHandlers.maxPrice(item)).ext();
		}
		return f;
	}

	static Frame stars() {
		Frame f = new Frame().s(3).s(1).str("普通").s(0).b(0).ext().s(2).str("一星").s(10).b(1).ext()
				.s(3).str("二星").s(20).b(1).ext();
		f.s(Catalogue.ANIMALS.size());
		for (Animal a : Catalogue.ANIMALS) {
			f.s(a.id()).s(1).s(a.id()).s(a.id()).s(Catalogue.SORT_ANIMAL).ext();
		}
		return f;
	}

	static Frame guardHouses() {
		Frame f = new Frame().s(Catalogue.GUARD_HOUSE_LEVELS);
		for (int level = 1; level <= Catalogue.GUARD_HOUSE_LEVELS; level++) {
			f.s(level).str("卫兵小屋" + level + "级").s(level).i(Catalogue.guardHousePrice(level))
					.s(Catalogue.guardHouseUserLevel(level)).s(Catalogue.guardHouseRoom(level)).ext();
		}
		return f;
	}

	static Frame help() {
		String[][] topics = {
				{"新手指南", "点击动物可以收获产物，点击蚊子和粪便可以清理牧场。"},
				{"饲养动物", "在商店买动物，放养到牧场；动物饿了要往食槽里加饲料。"},
				{"卫兵", "卫兵看守牧场，防止好友偷取产物。"}};
		Frame f = new Frame().s(topics.length + 1);
		for (String[] topic : topics) {
			f.str(topic[0]).str(topic[1]).s(0);
		}
		// and a guide to the shop: each item, its price and what it does
		StringBuilder guide = new StringBuilder();
		for (Item item : Catalogue.ITEMS) {
			if (!item.hidden()) {
				guide.append(item.name()).append("：").append(item.price())
						.append(item.priceType() == Catalogue.PRICE_RMB ? "花币" : "金币").append('\n')
						.append(item.desc()).append('\n');
			}
		}
		f.str("商店").str(guide.toString()).s(0);
		return f.s(2).str("记得每天来收获哦。").ext().str("加工后的产物更值钱。").ext();
	}
}
