package stub;

import stub.Catalogue.Formula;
import stub.Catalogue.Item;
import stub.World.Offer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in game server: the market, where players sell from their warehouse to each other.
 * 5003 lists what others have on sale, 5002 the asking prices of one item, 5007 buys at one of
 * them; 5004 puts goods on sale, 5005 lists the caller's own offers and 5006 takes one back.
 * The first look at the market brings a seller, a new player who puts what its ranch holds on sale.
 */
final class MarketHandlers {
	/** Rows of a page when the client asks for page size 0. */
	private static final int PAGE_SIZE = 6;

	static void register(GameServer server) {
		server.on(5003, MarketHandlers::overview);
		server.on(5002, MarketHandlers::prices);
		server.on(5007, MarketHandlers::buy);
		server.on(5004, MarketHandlers::sell);
		server.on(5005, MarketHandlers::mine);
		server.on(5006, MarketHandlers::withdraw);
	}

	/** The price bounds of 7018: what the shop pays, halved, up to three times it. */
	static int minPrice(Item item) {
		return Math.max(1, item.sellPrice() / 2);
	}

	static int maxPrice(Item item) {
		return item.sellPrice() * 3;
	}

	/** Each item others sell, with how many; formulaId narrows it to that formula's materials. */
	static Frame overview(Request req) {
		Ranch r = req.ranch();
		Formula formula = req.has("formulaId") ? Catalogue.formula(req.number("formulaId")) : null;
		Map<Integer, Integer> onSale = new LinkedHashMap<>();
		for (Offer o : others(req.world, r)) {
			if (formula == null || formula.material() == o.shopId) {
				onSale.merge(o.shopId, o.num, Integer::sum);
			}
		}
		Frame f = new Frame().i(onSale.size());
		onSale.forEach((shopId, num) -> f.s(shopId).i(num).ext());
		return f;
	}

	/** The asking prices of one item, cheapest first, each with how many are offered at it. */
	static Frame prices(Request req) {
		Ranch r = req.ranch();
		int shopId = req.number("ShopID");
		Map<Integer, Integer> byPrice = new TreeMap<>();
		for (Offer o : others(req.world, r)) {
			if (o.shopId == shopId) {
				byPrice.merge(o.price, o.num, Integer::sum);
			}
		}
		List<int[]> rows = new ArrayList<>();
		byPrice.forEach((price, num) -> rows.add(new int[] {num, price}));
		Frame f = new Frame();
		List<int[]> shown = NewsHandlers.page(f, rows, req, PAGE_SIZE);
		f.s(shopId);
		for (int[] row : shown) {
			f.i(row[0]).i(row[1]).ext();
		}
		return f;
	}

	/** Buys BuyNum at the unit price BuyPrice, from the oldest offers first; the sellers get the gold. */
	static Frame buy(Request req) {
		Ranch r = req.ranch();
		Item item = Catalogue.item(req.number("ShopID"));
		int num = req.number("BuyNum");
		int price = req.number("BuyPrice");
		List<Offer> offers = others(req.world, r).stream().filter(o -> o.shopId == item.id() && o.price == price).toList();
		int held = offers.stream().mapToInt(o -> o.num).sum();
		if (num < 1 || held < num) {
			return new Frame().s(1).i(0).i(0).str("没有这么多" + item.name() + "出售了");
		}
		int cost = num * price;
		if (r.gold < cost) {
			return new Frame().s(1).i(0).i(0).str("金币不足");
		}
		int left = num;
		for (Offer o : offers) {
			int bought = Math.min(left, o.num);
			o.num -= bought;
			left -= bought;
			req.world.ranch(o.sellerId).gold += bought * price;
			if (o.num == 0) {
				req.world.offers.remove(o);
			}
		}
		r.gold -= cost;
		r.store(item.id(), num);
		return new Frame().s(0).i(num).i(cost).str("买到" + num + item.unit() + item.name() + "，花费" + cost + "金币");
	}

	/** Puts SellNum of the warehouse item ShopID on sale at SellPrice each. */
	static Frame sell(Request req) {
		Ranch r = req.ranch();
		Item item = Catalogue.item(req.number("ShopID"));
		int num = req.number("SellNum");
		int price = req.number("SellPrice");
		if (item.sellPrice() <= 0) {
			return new Frame().s(1).str(item.name() + "不能寄售");
		}
		if (price < minPrice(item) || price > maxPrice(item)) {
			return new Frame().s(1).str("价格要在" + minPrice(item) + "到" + maxPrice(item) + "之间");
		}
		if (num < 1 || !r.holds(item.id(), num)) {
			return new Frame().s(1).str("仓库里没有这么多" + item.name());
		}
		offer(req.world, r, item, num, price);
		return new Frame().s(0).str(num + item.unit() + item.name() + "开始寄售，单价" + price + "金币");
	}

	private static void offer(World world, Ranch r, Item item, int num, int price) {
		r.take(item.id(), num);
		for (Offer o : world.offers) {
			if (o.sellerId == r.userId && o.shopId == item.id() && o.price == price) {
				o.num += num;
				return;
			}
		}
		world.offers.add(new Offer(r.userId, item.id(), price, num));
	}

	/** The caller's own offers, a page of them. */
	static Frame mine(Request req) {
		Ranch r = req.ranch();
		List<Offer> own = req.world.offers.stream().filter(o -> o.sellerId == r.userId).toList();
		Frame f = new Frame();
		for (Offer o : NewsHandlers.page(f, own, req, PAGE_SIZE)) {
			f.s(o.shopId).i(o.price).i(o.num).ext();
		}
		return f;
	}

	/** Takes back the caller's offer of ShopID at SellPrice; what is left of it goes back to the warehouse. */
	static Frame withdraw(Request req) {
		Ranch r = req.ranch();
		int shopId = req.number("ShopID");
		int price = req.number("SellPrice");
		for (Offer o : req.world.offers) {
			if (o.sellerId == r.userId && o.shopId == shopId && o.price == price) {
				req.world.offers.remove(o);
				Item item = Catalogue.item(shopId);
				r.store(shopId, o.num);
				return new Frame().s(0).str("已撤销寄售，" + o.num + item.unit() + item.name() + "回到仓库");
			}
		}
		return new Frame().s(1).str("没有这项寄售");
	}

	/** Offers of every player but r; the first look at the market brings a seller to it. */
	private static List<Offer> others(World world, Ranch r) {
		if (world.marketSeller == null) {
			Ranch seller = world.newRanch("集市商人");
			world.marketSeller = seller;
			for (Ranch.Stock s : new ArrayList<>(seller.storage)) {
				Item item = Catalogue.item(s.pId);
				if (item.sellPrice() > 0) {
					offer(world, seller, item, s.num, Math.min(maxPrice(item), 2 * item.sellPrice()));
				}
			}
		}
		return world.offers.stream().filter(o -> o.sellerId != r.userId).toList();
	}
}
