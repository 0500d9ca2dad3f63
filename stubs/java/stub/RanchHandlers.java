package stub;

/** Stand-in game server: loading a ranch (1005), the player's own or another's. */
final class RanchHandlers {
	static void register(GameServer server) {
		server.on(1005, RanchHandlers::load);
	}

	static Frame load(Request req) {
		Ranch me = req.ranch();
		Ranch r = req.world.ranch(req.number("UserID"));
		long now = System.currentTimeMillis();
		Frame f = new Frame().s(r.animals.size());
		for (Ranch.Animal a : r.animals) {
			a.advance(now);
			f.i(a.raiseId).s(a.animalId).date(a.raiseTime).s(a.status).s(a.gen).s(a.remainMinutes(now))
					.b(a.sick).b(a.hungry).s(a.lastFeed).ext();
		}
		f.s(r.outputs.size());
		for (Ranch.Output o : r.outputs) {
			f.s(o.outPutId).i(o.num).i(o.remain).b(o.canSteal).s(0)
					.i((int) Math.max(0, (o.safeUntil - now) / 1000)).ext();
		}
		f.s(r.cribFood()).s(r.nestLevel).s(r.shedLevel).s(r.mosquitoes).s(r.droppings)
				.str(r.nickName).s(r.headId).b(r.sex)
				.s(r.level).i(r.exp).i(r.gold).i(r.rmb)
				.s(0).s(0).s(0)
				.s(me == r ? NewsHandlers.unread(req.world, r) : 0)
				.s(FriendHandlers.relation(me, r))
				.s(r.vipLevel).s(r.processLevel).s(r.cribHeadId)
				.s(0) // tokens on show
				.i(r.achievement).str(r.displayDesc)
				.s(0);
		for (Ranch.Animal a : r.animals) {
			f.b(a.feeling).s(0).b(a.canUseSpeedItem).str(Catalogue.animal(a.animalId).name()).ext();
		}
		f.s(r.defendHouseLevel).s(r.defenders.size());
		for (Ranch.Defender d : r.defenders) {
			f.i(d.defenderId).str(d.name).s(d.loyalty).date(d.eatTime).date(d.needEatTime).date(d.statusTime)
					.s(d.status).date(d.subStatusTime).s(d.subStatus).s(d.shopId).b(d.daze).ext();
		}
		f.s(r.working(now).size()).s(Catalogue.processSize(r.processLevel)).s(r.formulaItemShopId(now));
		// a level reached and the operator's message box, told to the owner once
		return me == r ? f.b(r.takeUpgrade()).str(NewsHandlers.messageBox(req.world, r)).i(r.love) : f.b(0).str("").i(r.love);
	}
}
