package stub;

import stub.Catalogue.Item;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in game server: the player's storage as the tool bag (4001) and the warehouse (1010)
 * list it, selling from it (1008, 1009), buying into it (5001), the crib (1020) and the items
 * used from the bag: feed into a crib (3002, 3009), animals onto the ranch (3011), VIP cards and
 * fireworks (4002), guardian food (8001 OpType 4) and horns for a shout (2008).
 */
final class BagHandlers {
	static void register(GameServer server) {
		server.on(4001, BagHandlers::storage);
		server.on(1010, BagHandlers::warehouse);
		server.on(1008, BagHandlers::sell);
		server.on(1009, BagHandlers::sellAll);
		server.on(5001, BagHandlers::buy);
		server.on(1020, BagHandlers::crib);
		server.on(3002, BagHandlers::fillWithFood);
		server.on(3009, BagHandlers::fillWithSpecialFood);
		server.on(3011, BagHandlers::release);
		server.on(4002, BagHandlers::use);
		server.on(8001, BagHandlers::clockIn);
		server.on(2008, BagHandlers::say);
	}

	static Frame storage(Request req) {
		req.ranch();
		Ranch r = req.world.ranch(req.number("UserID"));
		Frame f = new Frame().i(r.storage.size());
		for (Ranch.Stock s : r.storage) {
			Item item = Catalogue.item(s.pId);
			f.i(s.storageId).s(s.pId).i(s.num).s(item.id()).s(item.sort()).ext();
		}
		return f;
	}

	/** ItemSort is one sort, a list of them, or the text null for everything. */
	static Frame warehouse(Request req) {
		Ranch r = req.ranch();
		String sorts = req.has("ItemSort") ? req.text("ItemSort") : "null";
		List<Ranch.Stock> shown = r.storage.stream()
				.filter(s -> sorts.equals("null") || listed(sorts, Catalogue.item(s.pId).sort())).toList();
		Frame f = new Frame().i(shown.size());
		for (Ranch.Stock s : shown) {
			f.i(s.storageId).s(0).s(0).i(s.num).i(0).s(0).s(s.pId).s(0).s(0).ext();
		}
		return f;
	}

	static Frame sell(Request req) {
		Ranch r = req.ranch();
		int storageId = req.number("StorageID");
		int num = req.number("Num");
		Ranch.Stock stock = r.storage.stream().filter(s -> s.storageId == storageId).findFirst()
				.orElseThrow(() -> new Refusal("仓库里没有这个物品"));
		Item item = Catalogue.item(stock.pId);
		if (item.sellPrice() <= 0 || num < 1) {
			throw new Refusal(item.name() + "不能卖给商店");
		}
		r.take(stock.pId, num);
		r.gold += num * item.sellPrice();
		return new Frame().s(item.id()).s(item.sort()).i(num).i(item.sellPrice());
	}

	/** Sells every stack of the listed sorts that the shop buys. */
	static Frame sellAll(Request req) {
		Ranch r = req.ranch();
		String sorts = req.has("ItemSort") ? req.text("ItemSort") : "";
		int income = 0;
		for (Ranch.Stock s : new ArrayList<>(r.storage)) {
			Item item = Catalogue.item(s.pId);
			if (item.sellPrice() > 0 && listed(sorts, item.sort())) {
				income += s.num * item.sellPrice();
				r.storage.remove(s);
			}
		}
		if (income == 0) {
			return new Frame().b(1).str("没有可以卖出的物品").i(0);
		}
		r.gold += income;
		return new Frame().b(0).str("全部卖出，获得" + income + "金币").i(income);
	}

	private static boolean listed(String sorts, int sort) {
		return ("," + sorts.replace(" ", "") + ",").contains("," + sort + ",");
	}

	/** Shop items other than animals (3001 buys those): into the warehouse, or a guardian. */
	static Frame buy(Request req) {
		Ranch r = req.ranch();
		int num = req.number("Num");
		Item item = Catalogue.item(req.number("ItemID"));
		if (item.hidden() || item.sort() == Catalogue.SORT_ANIMAL || num < 1) {
			throw new Refusal(item.name() + "不能在这里购买");
		}
		if (r.level < item.level()) {
			throw new Refusal("等级不够，还不能购买");
		}
		if (item.vipOnly() && r.vipLevel == 0) {
			throw new Refusal("VIP会员才能购买" + item.name());
		}
		int cost = item.price() * num;
		boolean rmb = item.priceType() == Catalogue.PRICE_RMB;
		if ((rmb ? r.rmb : r.gold) < cost) {
			throw new Refusal(rmb ? "花币不足" : "金币不足");
		}
		if (item.sort() == Catalogue.SORT_GUARD) {
			if (r.defenders.size() + num > Catalogue.guardHouseRoom(r.defendHouseLevel)) {
				throw new Refusal("卫兵屋已满，请先升级");
			}
			for (int i = 0; i < num; i++) {
				r.defenders.add(new Ranch.Defender(r.nextId(), item.id(), item.name(), System.currentTimeMillis()));
			}
		} else {
			r.store(item.id(), num);
		}
		if (rmb) {
			r.rmb -= cost;
		} else {
			r.gold -= cost;
		}
		return new Frame().i(cost).str("购买成功：" + num + item.unit() + item.name()).str("");
	}

	static Frame crib(Request req) {
		req.ranch();
		Ranch r = req.world.ranch(req.number("GetUserId"));
		Frame f = new Frame().s(r.crib.size());
		for (Ranch.Stock s : r.crib) {
			// the first kind is the one being eaten
			f.s(s.pId).i(s.num).s(0).b(s == r.crib.get(0) ? 1 : 0).ext();
		}
		return f;
	}

	/** Sort 5 feed, named by its item type (the item's id here). */
	static Frame fillWithFood(Request req) {
		int pId = req.number("ItemID");
		int num = req.number("Num");
		Ranch owner = fill(req, pId, Catalogue.SORT_FOOD);
		return FieldHandlers.exp(req.ranch(), 0, 0).s(num).i(owner.cribFood()).str(filled(pId, num))
				.s(owner.cribHeadId).b(0);
	}

	/** Sort 4 feed, named by its shop id. */
	static Frame fillWithSpecialFood(Request req) {
		int pId = req.number("ShopID");
		int num = req.number("Num");
		fill(req, pId, Catalogue.SORT_SPECIAL_FOOD);
		return new Frame().b(0).str(filled(pId, num)).i(num);
	}

	/** Takes feed of the given sort from the caller's warehouse into the crib of UserID. */
	private static Ranch fill(Request req, int pId, int sort) {
		Ranch me = req.ranch();
		Ranch owner = req.world.ranch(req.number("UserID"));
		int num = req.number("Num");
		Item item = Catalogue.item(pId);
		if (item.sort() != sort || num < 1) {
			throw new Refusal(item.name() + "不能放进食槽");
		}
		me.take(pId, num);
		owner.stack(owner.crib, pId, num);
		return owner;
	}

	private static String filled(int pId, int num) {
		Item item = Catalogue.item(pId);
		return "食槽里添加了" + num + item.unit() + item.name();
	}

	/** Puts animals from the warehouse on the ranch, as young ones, while their house has room. */
	static Frame release(Request req) {
		Ranch r = req.ranch();
		int num = req.number("RaiseNum");
		Item item = Catalogue.item(req.number("ShopID"));
		if (item.sort() != Catalogue.SORT_ANIMAL || num < 1) {
			throw new Refusal(item.name() + "不能放养");
		}
		r.checkRoom(Catalogue.animal(item.id()), num);
		r.take(item.id(), num);
		long now = System.currentTimeMillis();
		Frame f = FieldHandlers.exp(r, 0, 0).s(num);
		for (int i = 0; i < num; i++) {
			FieldHandlers.animal(f, r.raise(item.id(), now), now).ext();
		}
		return f;
	}

	/** VIP cards (sort 3) add VIP days; fireworks (sort 10) are only for show. */
	static Frame use(Request req) {
		Ranch r = req.ranch();
		int num = req.number("Num");
		Item item = Catalogue.item(req.number("ItemID"));
		if ((item.sort() != Catalogue.SORT_VIP && item.sort() != Catalogue.SORT_EFFECT) || num < 1) {
			throw new Refusal(item.name() + "不能这样使用");
		}
		r.take(item.id(), num);
		String message;
		if (item.sort() == Catalogue.SORT_VIP) {
			long now = System.currentTimeMillis();
			r.vipLevel = Math.max(1, r.vipLevel);
			r.vipUntil = Math.max(now, r.vipUntil) + Catalogue.VIP_DAYS * num * Ranch.DAY;
			message = "VIP会员有效期增加了" + Catalogue.VIP_DAYS * num + "天";
		} else {
			message = "放了" + num + item.unit() + item.name() + "，牧场真热闹！";
		}
		return new Frame().s(0).str(message).b(0).ext().s(r.level);
	}

	/** OpType 4: guardian food, one for each of the hungriest guardians of OpUserID's ranch; 3 dazes one (FriendHandlers). */
	static Frame clockIn(Request req) {
		Ranch me = req.ranch();
		if (req.number("OpType") == 3) {
			return FriendHandlers.daze(req);
		}
		if (req.number("OpType") != 4) {
			throw new Refusal("不支持的操作");
		}
		Item item = Catalogue.item(req.number("ShopID"));
		int num = req.number("Num");
		if (item.sort() != Catalogue.SORT_GUARD_FOOD || num < 1) {
			throw new Refusal(item.name() + "不能喂卫兵");
		}
		Ranch owner = req.world.ranch(req.number("OpUserID"));
		int fed = Math.min(num, owner.defenders.size());
		if (fed == 0) {
			return new Frame().s(1).str("牧场里还没有卫兵").s(0);
		}
		me.take(item.id(), fed);
		long now = System.currentTimeMillis();
		owner.defenders.stream().sorted(Comparator.comparingLong(d -> d.needEatTime)).limit(fed).forEach(d -> {
			d.eatTime = now;
			d.needEatTime = now + Ranch.DAY;
			if (d.subStatus == 2) {
				d.subStatus = 0;
				d.subStatusTime = now;
			}
		});
		return new Frame().s(0).str(fed + "名卫兵吃饱了").s(fed);
	}

	/** Channel 1 and 2 shouts take a horn (channel 1 its own, 2 any other); 0 leaves words for FriendID. */
	static Frame say(Request req) {
		Ranch r = req.ranch();
		int channel = req.number("ChannelID");
		int friendId = req.number("FriendID");
		String text = req.text("Cont").trim();
		if (text.isEmpty()) {
			throw new Refusal("请输入留言内容");
		}
		if (channel == 1 || channel == 2) {
			Ranch.Stock horn = horn(r, channel == 1);
			if (horn == null) {
				return new Frame().b(1);
			}
			r.take(horn.pId, 1);
		} else {
			req.world.ranch(friendId);
		}
		req.world.say(channel, r.userId, friendId, text);
		return new Frame().b(0);
	}

	private static Ranch.Stock horn(Ranch r, boolean channelOne) {
		int channelOneItem = 0;
		for (int[] chat : Catalogue.CHAT_CHANNELS) {
			if (chat[1] == 1) {
				channelOneItem = chat[0];
			}
		}
		for (Ranch.Stock s : r.storage) {
			if (Catalogue.item(s.pId).sort() == Catalogue.SORT_CHAT && (s.pId == channelOneItem) == channelOne) {
				return s;
			}
		}
		return null;
	}
}
