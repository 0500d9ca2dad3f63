package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stand-in game server: what is new for a player. 1005's unread bits and message box, the
 * operator's notices (7002), the log of others' work on the ranch (2006) and of the player's own
 * (2005), and the messages of a channel (2007). With MainScreen=1 the chat strip asks for what
 * it has not told yet; the log and message screens page through everything, newest first.
 */
final class NewsHandlers {
	static final int PAGE_SIZE = 8;

	static void register(GameServer server) {
		server.on(7002, NewsHandlers::notices);
		server.on(2006, NewsHandlers::othersLog);
		server.on(2005, NewsHandlers::ownLog);
		server.on(2007, NewsHandlers::messages);
	}

	/** 1005's bits: 0 notices, 1 others' work, 3 words left for the player, 4 and 5 shouts in channels 1 and 2. */
	static int unread(World w, Ranch r) {
		int bits = 0;
		if (w.notices.size() > r.noticesTold) {
			bits |= 1;
		}
		if (r.events.stream().anyMatch(e -> e.userId != r.userId && !e.told)) {
			bits |= 2;
		}
		for (World.Message m : w.messages) {
			if (m.channel() <= 2 && m.id() > r.messagesTold[m.channel()] && m.fromUserId() != r.userId && heard(r, m)) {
				bits |= m.channel() == 0 ? 8 : m.channel() == 1 ? 16 : 32;
			}
		}
		return bits;
	}

	/** The next message box for the player, or "". */
	static String messageBox(World w, Ranch r) {
		return r.boxesTold < w.messageBoxes.size() ? w.messageBoxes.get(r.boxesTold++) : "";
	}

	/** GettingType 0: the notices not told yet; 1: a page of all; 2: the latest PageSize. */
	static Frame notices(Request req) {
		Ranch r = req.ranch();
		List<World.Notice> all = req.world.notices;
		int type = req.number("GettingType");
		List<World.Notice> shown = new ArrayList<>(type == 0 ? all.subList(Math.min(r.noticesTold, all.size()), all.size()) : all);
		Collections.reverse(shown);
		r.noticesTold = all.size();
		Frame f = new Frame();
		if (type == 1) {
			shown = page(f, shown, req);
		} else {
			if (type == 2 && size(req, PAGE_SIZE) < shown.size()) {
				shown = shown.subList(0, size(req, PAGE_SIZE));
			}
			f.s(shown.size()).s(1).s(shown.size()).s(0).s(shown.size());
		}
		for (World.Notice n : shown) {
			f.s(n.id()).str(n.title()).str(n.content()).str(time(n.time()));
		}
		return f;
	}

	/** What other players did on the ranch. */
	static Frame othersLog(Request req) {
		Ranch r = req.ranch();
		Frame f = new Frame();
		for (Ranch.Event e : events(f, req, r, false)) {
			f.str(time(e.time)).i(e.userId).str(req.world.ranch(e.userId).nickName).str("").str(e.text)
					.s(r.friends.contains(e.userId) ? 1 : 0).ext();
		}
		return f;
	}

	/** The player's own doings. */
	static Frame ownLog(Request req) {
		Ranch r = req.ranch();
		Frame f = new Frame();
		for (Ranch.Event e : events(f, req, r, true)) {
			f.str(time(e.time)).str(e.text).ext();
		}
		return f;
	}

	/** Writes PAGE and returns the events asked for, newest first; they count as told. */
	private static List<Ranch.Event> events(Frame f, Request req, Ranch r, boolean own) {
		boolean strip = req.has("MainScreen") && req.number("MainScreen") == 1;
		List<Ranch.Event> all = new ArrayList<>();
		for (Ranch.Event e : r.events) {
			if ((e.userId == r.userId) == own && !(strip && e.told)) {
				all.add(0, e);
			}
		}
		List<Ranch.Event> shown = all;
		if (strip) {
			f.s(all.size()).s(1).s(all.size()).s(0).s(all.size());
		} else {
			shown = page(f, all, req);
		}
		shown.forEach(e -> e.told = true);
		return shown;
	}

	/**
	 * ChannelID 0 the words left for the player, 4 those the player left, 1 and 2 the shouts; the
	 * chat strip (MainScreen=1) gets the shouts of others it has not told.
	 */
	static Frame messages(Request req) {
		Ranch r = req.ranch();
		int channel = req.number("ChannelID");
		boolean strip = req.has("MainScreen") && req.number("MainScreen") == 1;
		List<World.Message> all = new ArrayList<>();
		for (World.Message m : req.world.messages) {
			boolean mine = channel == 4 ? m.channel() == 0 && m.fromUserId() == r.userId
					: m.channel() == channel && heard(r, m) && !(strip && (m.fromUserId() == r.userId || m.id() <= r.messagesTold[channel]));
			if (mine && !r.deletedMessages.contains(m.id())) {
				all.add(0, m);
			}
		}
		if (channel < 3 && !all.isEmpty()) {
			r.messagesTold[channel] = Math.max(r.messagesTold[channel], all.get(0).id());
		}
		Frame f = new Frame();
		for (World.Message m : page(f, all, req)) {
			int other = channel == 4 ? m.toUserId() : m.fromUserId();
			Ranch o = req.world.ranch(other);
			f.i(m.id()).str(time(m.time())).i(other).str(o.nickName).str("").s(o.headId).str(m.text())
					.s(r.friends.contains(other) ? 1 : 0).s(0).s(m.channel()).s(0).s(o.vipLevel > 0 ? 1 : 0).ext();
		}
		return f;
	}

	/** Channel 0 reaches the one it is left for, 1 everyone, 2 the shouter's friends. */
	private static boolean heard(Ranch r, World.Message m) {
		return switch (m.channel()) {
			case 0 -> m.toUserId() == r.userId;
			case 2 -> m.fromUserId() == r.userId || r.friends.contains(m.fromUserId());
			default -> true;
		};
	}

	/** Writes PAGE for the page PageIndex (from 0) of PageSize items and returns that page. */
	static <T> List<T> page(Frame f, List<T> all, Request req) {
		return page(f, all, req, PAGE_SIZE);
	}

	/** As above, with pages of plainSize when the client sends no PageSize. */
	static <T> List<T> page(Frame f, List<T> all, Request req, int plainSize) {
		int size = size(req, plainSize);
		int pages = Math.max(1, (all.size() + size - 1) / size);
		int index = Math.max(0, Math.min(pages - 1, req.has("PageIndex") ? req.number("PageIndex") : 0));
		List<T> shown = all.subList(Math.min(all.size(), index * size), Math.min(all.size(), (index + 1) * size));
		f.s(all.size()).s(pages).s(size).s(index).s(shown.size());
		return shown;
	}

	/** PageSize, or a plain page when the client sends none (its Page starts at 0). */
	private static int size(Request req, int plainSize) {
		int size = req.has("PageSize") ? req.number("PageSize") : 0;
		return size > 0 ? size : plainSize;
	}

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}
}
