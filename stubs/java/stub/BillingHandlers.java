package stub;

/**
 * Stand-in game server: SMS top-up (1022 order, 1023 report). Top-up is billing, so both refuse
 * (status 1) unless a test has called GameServer.setPaid(true).
 */
final class BillingHandlers {
	static void register(GameServer server) {
		server.on(1022, req -> {
			req.ranch();
			return req.world.paid ? new Frame().b(0).i(req.world.newOrder()) : new Frame().b(1).i(0);
		});
		server.on(1023, req -> {
			req.ranch();
			return new Frame().b(req.world.paid && req.world.hasOrder(req.number("OrderID")) ? 0 : 1);
		});
	}
}
