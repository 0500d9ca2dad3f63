package stub;

import stub.Catalogue.Formula;
import stub.Catalogue.Item;

/**
 * Stand-in game server: buying animals in the shop (3001; other goods are 5001, BagHandlers) and
 * the workshop, which makes a formula's product from its materials (1017) and holds a slot for
 * each run until its time is up (1018 lists the runs).
 */
final class ShopHandlers {
	static void register(GameServer server) {
		server.on(3001, ShopHandlers::buyAnimals);
		server.on(1018, req -> works(new Frame(), req.ranch()));
		server.on(1017, ShopHandlers::process);
	}

	/** Young animals onto the ranch, while the player's level, the house's room and the gold allow. */
	static Frame buyAnimals(Request req) {
		Ranch r = req.ranch();
		Item item = Catalogue.item(req.number("ShopID"));
		int num = req.number("BuyNum");
		if (item.sort() != Catalogue.SORT_ANIMAL || item.hidden() || num < 1) {
			throw new Refusal(item.name() + "不能在这里购买");
		}
		Catalogue.Animal def = Catalogue.animal(item.id());
		if (r.level < def.level()) {
			throw new Refusal("等级不够，还不能购买");
		}
		r.checkRoom(def, num);
		int cost = item.price() * num;
		if (r.gold < cost) {
			throw new Refusal("金币不足");
		}
		r.gold -= cost;
		long now = System.currentTimeMillis();
		Frame f = FieldHandlers.exp(r, 0, 0).i(cost).s(num);
		for (int i = 0; i < num; i++) {
			FieldHandlers.animal(f, r.raise(def.id(), now), now).b(0).ext();
		}
		return f;
	}

	/** ProcessNum runs of FormulaID: the materials leave the warehouse and the product comes in. */
	static Frame process(Request req) {
		Ranch r = req.ranch();
		Formula formula = Catalogue.formula(req.number("FormulaID"));
		int num = req.number("ProcessNum");
		long now = System.currentTimeMillis();
		int free = Catalogue.processSize(r.processLevel) - r.working(now).size();
		Item material = Catalogue.item(formula.material());
		Item product = Catalogue.item(formula.product());
		String refused = null;
		if (num < 1 || num > free) {
			refused = "加工位不够，现在还能加工" + free + "次";
		} else if (!r.holds(material.id(), formula.materialNum() * num)) {
			refused = "材料不足：" + material.name();
		}
		if (refused != null) {
			return works(new Frame().s(1).str(refused), r);
		}
		r.take(material.id(), formula.materialNum() * num);
		r.store(product.id(), formula.productNum() * num);
		for (int i = 0; i < num; i++) {
			r.works.add(new Ranch.Work(r.nextId(), formula.id(), now, now + formula.seconds() * 1000L));
		}
		return works(new Frame().s(0).str("加工成功，得到" + formula.productNum() * num + product.unit() + product.name()), r);
	}

	/** The runs under way, each with its seconds left, and the workshop's slots. */
	private static Frame works(Frame f, Ranch r) {
		long now = System.currentTimeMillis();
		f.s(r.working(now).size());
		for (Ranch.Work w : r.works) {
			f.i(w.processId()).s(w.formulaId()).date(w.begin()).i((int) ((w.end() - now + 999) / 1000)).ext();
		}
		return f.s(Catalogue.processSize(r.processLevel));
	}
}
