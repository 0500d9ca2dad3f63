package stub;

import java.util.ArrayList;
import java.util.List;

/** Stand-in game server: one player's ranch and profile, as 1005 loads it. */
final class Ranch {
	static final long MINUTE = 60_000L;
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

		/** A sleeping (young) animal grows up, and a grown one starts breeding, on time. */
		void advance(long now) {
			Catalogue.Animal def = Catalogue.animal(animalId);
			if (status == SLEEP && now >= stageEnd) {
				status = GROWING;
				stageEnd += def.growMinu() * MINUTE;
			}
			if (status == GROWING && now >= stageEnd) {
				status = BREEDING;
			}
		}

		int remainMinutes(long now) {
			if (status != SLEEP && status != GROWING) {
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
			needEatTime = now + 24 * 60 * MINUTE;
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
	int useProcessNum;
	int formulaItemShopId;
	int defendHouseLevel = 1;
	int cribHeadId = 4001;
	int cribFood;
	int vipLevel;
	int achievement;
	int love;
	String displayDesc = "";
	int mosquitoes;
	int droppings;
	final List<Animal> animals = new ArrayList<>();
	final List<Output> outputs = new ArrayList<>();
	final List<Defender> defenders = new ArrayList<>();
	private int lastId;

	/** A new player's ranch: animals at different stages, a product, a fly, droppings, a guardian. */
	Ranch(int userId, String nickName, long now) {
		this.userId = userId;
		this.nickName = nickName;
		cribFood = 5;
		mosquitoes = 1;
		droppings = 2;
		animals.add(new Animal(nextId(), 1002, now, BREEDING));
		Animal young = new Animal(nextId(), 1002, now, SLEEP);
		young.stageEnd = now + Catalogue.animal(1002).babyMinu() * MINUTE;
		animals.add(young);
		Animal growing = new Animal(nextId(), 1011, now, GROWING);
		growing.stageEnd = now + Catalogue.animal(1011).growMinu() * MINUTE;
		animals.add(growing);
		animals.add(new Animal(nextId(), 1012, now, DEAD));
		outputs.add(new Output(12, 3));
		defenders.add(new Defender(nextId(), 3305, "阿福", now));
	}

	/** Ids for animals and guardians, unique within the ranch. */
	int nextId() {
		return ++lastId;
	}
}
