package stub;

/**
 * Stand-in game server: what the ranch menu's message and task screens change: deleting a message
 * from the player's own box (2009), accepting a task and completing it for its reward (1026). A task
 * is done once the player's own log shows its deed after it was accepted.
 */
final class MenuHandlers {
	static void register(GameServer server) {
		server.on(2009, MenuHandlers::deleteMessage);
		server.on(1026, MenuHandlers::task);
	}

	/** ChannelID 0 a message left for the player, 4 one the player left; it leaves only this player's lists. */
	static Frame deleteMessage(Request req) {
		Ranch r = req.ranch();
		int channel = req.number("ChannelID");
		int id = req.number("MessageID");
		for (World.Message m : req.world.messages) {
			if (m.id() == id && m.channel() == 0 && (channel == 0 ? m.toUserId() : m.fromUserId()) == r.userId
					&& r.deletedMessages.add(id)) {
				return new Frame().b(0);
			}
		}
		throw new Refusal("留言已经不在了");
	}

	/** OpType Accept takes a new task, Complete hands in an accepted one that is done and pays its reward. */
	static Frame task(Request req) {
		Ranch r = req.ranch();
		String op = req.text("OpType");
		Catalogue.Task t = Catalogue.TASKS.stream().filter(x -> x.id().equals(req.text("TaskID"))).findFirst()
				.orElseThrow(() -> new Refusal("没有这个任务"));
		int state = r.tasks.getOrDefault(t.id(), 0);
		int stat = 1, gold = 0, exp = 0;
		String message;
		if (op.equals("Accept") && state == 0) {
			r.tasks.put(t.id(), 1);
			r.log(r.userId, accepted(t));
			stat = 0;
			message = "你接受了任务：" + t.name();
		} else if (op.equals("Complete") && state == 1 && done(r, t)) {
			r.tasks.put(t.id(), 2);
			gold = t.gold();
			exp = t.exp();
			r.earn(gold, exp);
			r.log(r.userId, "完成了任务" + t.name());
			stat = 0;
			message = "任务完成，获得金币" + gold + "，经验" + exp;
		} else if (op.equals("Complete") && state == 1) {
			message = "任务还没有完成：" + t.requirement();
		} else {
			throw new Refusal(state == 2 ? "这个任务已经完成了" : "参数错误OpType");
		}
		return new Frame().b(stat).str(message).i(r.exp).s(r.level).s(exp).s(gold).b(r.takeUpgrade());
	}

	/** True once the player has done the task's deed since accepting it. */
	static boolean done(Ranch r, Catalogue.Task t) {
		boolean since = false;
		for (Ranch.Event e : r.events) {
			if (e.userId == r.userId && e.text.equals(accepted(t))) {
				since = true;
			} else if (since && e.userId == r.userId && e.text.startsWith(t.deed())) {
				return true;
			}
		}
		return false;
	}

	private static String accepted(Catalogue.Task t) {
		return "接受了任务" + t.name();
	}
}
