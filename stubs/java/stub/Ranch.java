package stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in game server: one player's ranch and profile, as 1005 loads it. */
final class Ranch {
	static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;
	/** Animal statuses, as Action3011 lists them. */
	static final int SLEEP = 1, GROWING = 2, BREEDING = 3, SITTING = 4, DEAD = 5;

	static final class Animal {
		final int raiseId;
		final int animalId;
		final long raiseTime;
		int status;
		int gen = 1;
		/** End of the sleep or growing stage. */
		long stageEnd;
		int sick;
		int hungry;
		int lastFeed;
		int feeling = 60;
		int canUseSpeedItem = 1;

		Animal(int raiseId, int animalId, long raiseTime, int status) {
			this.raiseId = raiseId;
			this.animalId = animalId;
			this.raiseTime = raiseTime;
			this.status = status;
		}

		/**
		 * A sleeping (young) animal grows up, a grown one starts breeding, and one sitting after a
		 * yield breeds again, on time; each new stage may take a speed-up item again.
		 */
		void advance(long now) {
			Catalogue.Animal def = Catalogue.animal(animalId);
			if (status == SLEEP && now >= stageEnd) {
				status = GROWING;
				stageEnd += def.growMinu() * MINUTE;
				canUseSpeedItem = 1;
			}
			if ((status == GROWING || status == SITTING) && now >= stageEnd) {
				status = BREEDING;
				canUseSpeedItem = 1;
			}
		}

		int remainMinutes(long now) {
			if (status != SLEEP && status != GROWING && status != SITTING) {
				return 0;
			}
			return (int) Math.min(Short.MAX_VALUE, Math.max(0, (stageEnd - now + MINUTE - 1) / MINUTE));
		}
	}

	/** Products lying on the ranch, one entry per kind (a 7008 outPutId). */
	static final class Output {
		final int outPutId;
		int num;
		int remain;
		int canSteal = 1;
		long safeUntil;

		Output(int outPutId, int num) {
			this.outPutId = outPutId;
			this.num = num;
			this.remain = num;
		}
	}

	static final class Defender {
		final int defenderId;
		final int shopId;
		String name;
		int loyalty = 80;
		/** 0 resting, 1 on patrol. */
		int status = 1;
		/** 2 hungry, 3 and 4 can be attacked. */
		int subStatus;
		int daze;
		long eatTime;
		long needEatTime;
		long statusTime;
		long subStatusTime;

		Defender(int defenderId, int shopId, String name, long now) {
			this.defenderId = defenderId;
			this.shopId = shopId;
			this.name = name;
			eatTime = statusTime = subStatusTime = now;
			needEatTime = now + DAY;
		}
	}

	/** One run of a formula, from begin to end. */
	record Work(int processId, int formulaId, long begin, long end) {
	}

	/** A stack in the warehouse (4001, 1010): a 7009 shop id and how many. */
	static final class Stock {
		final int storageId;
		final int pId;
		int num;

		Stock(int storageId, int pId, int num) {
			this.storageId = storageId;
			this.pId = pId;
			this.num = num;
		}
	}

	/** Something done on the ranch: by its owner (the daily log, 2005) or by another player (2006). */
	static final class Event {
		final long time;
		final int userId;
		final String text;
		/** Shown in the owner's chat strip already. */
		boolean told;

		Event(long time, int userId, String text) {
			this.time = time;
			this.userId = userId;
			this.text = text;
		}
	}

	final int userId;
	String nickName;
	int headId = 6001;
	int sex = 1;
	int level = 1;
	int exp;
	int gold = 500;
	int rmb;
	int nestLevel = 1;
	int shedLevel = 1;
	int processLevel = 1;
	int defendHouseLevel = 1;
	int cribHeadId = 4001;
	int vipLevel;
	/** When VIP ends (VIP cards add days). */
	long vipUntil;
	int achievement;
	int love;
	String displayDesc = "";
	/** Where the player lives: 2002 lists the players of the same city. */
	String city = "广州";
	int mosquitoes;
	int droppings;
	final List<Animal> animals = new ArrayList<>();
	final List<Output> outputs = new ArrayList<>();
	final List<Defender> defenders = new ArrayList<>();
	final List<Stock> storage = new ArrayList<>();
	/** The crib's food by kind, the first being eaten. */
	final List<Stock> crib = new ArrayList<>();
	/** Processing runs (1017): each holds a workshop slot until it ends. */
	final List<Work> works = new ArrayList<>();
	/** Oldest first. */
	final List<Event> events = new ArrayList<>();
	/** A level reached and not yet told (a reply's isUpgrade). */
	boolean upgraded;
	/** How many of the world's notices and message boxes the chat strip and 1005 have told. */
	int noticesTold;
	int boxesTold;
	/** The last message id the chat strip told, per shout channel (1, 2), and the last one read in channel 0. */
	final int[] messagesTold = new int[3];
	/** Task id to its state: absent new, 1 accepted, 2 done. */
	final Map<String, Integer> tasks = new HashMap<>();
	final Set<Integer> friends = new HashSet<>();
	final Set<Integer> blacklist = new HashSet<>();
	/** Messages this player deleted from the own lists (2009). */
	final Set<Integer> deletedMessages = new HashSet<>();
	private int lastId;

	/** A new player's ranch: animals at different stages, a product, a fly, droppings, a guardian. */
	Ranch(int userId, String nickName, long now) {
		this.userId = userId;
		this.nickName = nickName;
		mosquitoes = 1;
		droppings = 2;
		animals.add(new Animal(nextId(), 1002, now, BREEDING));
		raise(1002, now);
		Animal growing = new Animal(nextId(), 1011, now, GROWING);
		growing.stageEnd = now + Catalogue.animal(1011).growMinu() * MINUTE;
		animals.add(growing);
		animals.add(new Animal(nextId(), 1012, now, DEAD));
		Animal hungry = new Animal(nextId(), 1011, now, BREEDING);
		hungry.hungry = 1;
		animals.add(hungry);
		outputs.add(new Output(12, 3));
		defenders.add(new Defender(nextId(), 3305, "阿福", now));
		store(2205, 2);
		// a plain starting stock: horn, VIP card, firework, feed, rabbits, daze and guardian items, products
		for (int[] stock : new int[][] {{2201, 3}, {9001, 1}, {2204, 2}, {2011, 2}, {2012, 2}, {1002, 2}, {2206, 1},
				{2208, 3}, {2001, 10}, {2010, 5}, {2209, 2}, {2101, 6}, {2111, 2}}) {
			store(stock[0], stock[1]);
		}
		crib.add(new Stock(nextId(), 2001, 5));
	}

	/** A young animal of the kind onto the ranch: it sleeps until it grows. */
	Animal raise(int animalId, long now) {
		Animal a = new Animal(nextId(), animalId, now, SLEEP);
		a.stageEnd = now + Catalogue.animal(animalId).babyMinu() * MINUTE;
		animals.add(a);
		return a;
	}

	/** Refuses num more animals of the kind while its house (type 1 the barn, 2 the shed) has no room for them. */
	void checkRoom(Catalogue.Animal kind, int num) {
		long housed = animals.stream().filter(a -> Catalogue.animal(a.animalId).houseType() == kind.houseType()).count();
		if (housed + num > Catalogue.houseRoom(kind.houseType() == 1 ? nestLevel : shedLevel)) {
			throw new Refusal(kind.houseType() == 1 ? "畜舍已满，请先升级" : "牛棚已满，请先升级");
		}
	}

	/** The food in the crib, all kinds. */
	int cribFood() {
		return crib.stream().mapToInt(s -> s.num).sum();
	}

	/** Puts num of a shop item into the warehouse, on its stack if it has one. */
	Stock store(int pId, int num) {
		return stack(storage, pId, num);
	}

	/** Puts num of a shop item on its stack among these (the warehouse's or the crib's), or on a new one. */
	Stock stack(List<Stock> stacks, int pId, int num) {
		for (Stock s : stacks) {
			if (s.pId == pId) {
				s.num += num;
				return s;
			}
		}
		Stock s = new Stock(nextId(), pId, num);
		stacks.add(s);
		return s;
	}

	/** True while the warehouse holds num of a shop item. */
	boolean holds(int pId, int num) {
		return storage.stream().anyMatch(s -> s.pId == pId && s.num >= num);
	}

	/** Takes num of a shop item out of the warehouse; a stack that runs out goes. */
	void take(int pId, int num) {
		for (Stock s : storage) {
			if (s.pId == pId && s.num >= num) {
				s.num -= num;
				if (s.num == 0) {
					storage.remove(s);
				}
				return;
			}
		}
		throw new Refusal("仓库里没有这么多" + Catalogue.item(pId).name());
	}

	/** Gold and experience earned; experience past the level's need reaches the next level. */
	void earn(int gold, int experience) {
		this.gold += gold;
		exp += experience;
		while (level < Catalogue.MAX_LEVEL && exp >= Catalogue.levelUpExp(level)) {
			exp -= Catalogue.levelUpExp(level);
			level++;
			upgraded = true;
		}
	}

	/** A reply's isUpgrade byte: 1 once after a level is reached. */
	int takeUpgrade() {
		int told = upgraded ? 1 : 0;
		upgraded = false;
		return told;
	}

	void log(int byUserId, String text) {
		events.add(new Event(System.currentTimeMillis(), byUserId, text));
	}

	/** The processing still running. */
	List<Work> working(long now) {
		works.removeIf(w -> w.end() <= now);
		return works;
	}

	/** The product of the latest run still going, or 0. */
	int formulaItemShopId(long now) {
		List<Work> running = working(now);
		return running.isEmpty() ? 0 : Catalogue.formula(running.get(running.size() - 1).formulaId()).product();
	}

	/** Ids for animals and guardians, unique within the ranch. */
	int nextId() {
		return ++lastId;
	}
}
