package stub;

/** Stand-in game server: new passport id (1024), register (1003), log in (1004). */
final class AccountHandlers {
	static void register(GameServer server) {
		server.on(1024, req -> new Frame().str(req.world.newPassport()));
		server.on(1003, req -> passport(req.world, req.world.register(req.text("Pid"), req.text("Pwd"))));
		server.on(1004, req -> {
			World.Account account = req.world.login(req.text("Pid"), req.text("Pwd"));
			// the last byte: a task still new to the player
			return passport(req.world, account).b(ListHandlers.newTask(req.world.ranch(account.userId)) ? 1 : 0);
		});
	}

	/** A new session for the account, and the profile 1003 and 1004 both begin with. */
	private static Frame passport(World world, World.Account account) {
		Ranch ranch = world.ranch(account.userId);
		return new Frame().i(world.openSession(account.userId)).i(account.userId).str(ranch.nickName)
				.date(account.regTime).s(ranch.headId);
	}
}
