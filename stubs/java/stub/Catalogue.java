package stub;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in game server: the fixed game data the 70xx tables serve and the handlers look up.
 * An animal's or item's id is also its head, shop, item and item-type id, so the drawables the
 * client builds from it exist (sprite_1002_n, output_1002_n, shop_2001, defend_3305 ...).
 */
final class Catalogue {
	/** Bump when the data changes, so clients download the tables again. */
	static final int VERSION = 2;
	static final int MAX_LEVEL = 30;
	static final int PRICE_GOLD = 1, PRICE_RMB = 2;
	/** Shop tabs (and warehouse tabs 1 products, 2 feed). */
	static final int TAB_ANIMAL = 1, TAB_FOOD = 2, TAB_PROP = 4, TAB_GUARD = 6;
	/** Item sorts, as the tool bag and shop act on them. */
	static final int SORT_CHAT = 1, SORT_USE = 2, SORT_VIP = 3, SORT_SPECIAL_FOOD = 4, SORT_FOOD = 5,
			SORT_PRODUCT = 6, SORT_ANIMAL = 8, SORT_EFFECT = 10, SORT_SPEED = 11, SORT_DAZE = 13,
			SORT_GUARD = 14, SORT_RENAME = 15, SORT_GUARD_FOOD = 16;
	static final int VIP_DAYS = 30;
	/** Loudspeakers and their chat channels. */
	static final int[][] CHAT_CHANNELS = {{2201, 1}, {2202, 2}};

	record Animal(int id, String name, int level, int houseType, int price, int babyMinu, int growMinu,
			int yieldMinu, int sellPrice, String tips) {
	}

	record Item(int id, String name, int tab, int sort, int priceType, int price, int sellPrice,
			int level, boolean hidden, boolean vipOnly, String unit, String desc) {
	}

	/** What an animal yields: type 1 young (the animal's own shop item), type 2 a product. */
	record Output(int id, int animalId, int type, int shopId) {
	}

	record Formula(int id, String name, int material, int materialNum, int product, int productNum,
			int seconds) {
	}

	/**
	 * A task (1025 lists them, 1026 accepts and completes them); its id goes unencoded in a URL. The
	 * deed is how the player's own log tells the work the task asks for.
	 */
	record Task(String id, String name, String desc, String requirement, String deed, int gold, int exp) {
	}

	static final List<Animal> ANIMALS = List.of(
			new Animal(1002, "兔子", 1, 1, 100, 30, 60, 120, 60, "温顺的兔子，会产兔毛"),
			new Animal(1011, "山羊", 3, 1, 300, 60, 120, 240, 180, "山羊能产羊奶"),
			new Animal(1012, "奶牛", 5, 2, 600, 120, 240, 480, 360, "奶牛能产牛奶"));

	static final List<Item> ITEMS = new ArrayList<>();
	static {
		for (Animal a : ANIMALS) {
			ITEMS.add(new Item(a.id(), a.name(), TAB_ANIMAL, SORT_ANIMAL, PRICE_GOLD, a.price(), a.sellPrice(),
					a.level(), false, false, "只", a.tips()));
		}
		ITEMS.addAll(List.of(
				new Item(2101, "兔毛", TAB_ANIMAL, SORT_PRODUCT, PRICE_GOLD, 0, 20, 1, true, false, "份", "兔子产的毛"),
				new Item(2110, "羊奶", TAB_ANIMAL, SORT_PRODUCT, PRICE_GOLD, 0, 40, 1, true, false, "瓶", "新鲜羊奶"),
				new Item(2111, "牛奶", TAB_ANIMAL, SORT_PRODUCT, PRICE_GOLD, 0, 60, 1, true, false, "瓶", "新鲜牛奶"),
				new Item(2112, "奶酪", TAB_ANIMAL, SORT_PRODUCT, PRICE_GOLD, 0, 200, 1, true, false, "块", "用牛奶加工的奶酪"),
				new Item(2113, "毛线", TAB_ANIMAL, SORT_PRODUCT, PRICE_GOLD, 0, 100, 1, true, false, "团", "用兔毛加工的毛线"),
				new Item(2001, "草料", TAB_FOOD, SORT_FOOD, PRICE_GOLD, 10, 5, 1, false, false, "份", "放进食槽喂动物"),
				new Item(2010, "精饲料", TAB_FOOD, SORT_SPECIAL_FOOD, PRICE_GOLD, 50, 20, 1, false, false, "份", "营养丰富的饲料"),
				new Item(2201, "小喇叭", TAB_PROP, SORT_CHAT, PRICE_GOLD, 100, 0, 1, false, false, "个", "在频道1喊话"),
				new Item(2202, "大喇叭", TAB_PROP, SORT_CHAT, PRICE_RMB, 5, 0, 1, false, false, "个", "在频道2喊话"),
				new Item(2203, "经验卡", TAB_PROP, SORT_USE, PRICE_RMB, 2, 0, 1, false, false, "张", "使用后获得经验"),
				new Item(2204, "烟花", TAB_PROP, SORT_EFFECT, PRICE_RMB, 3, 0, 1, false, true, "个", "VIP专用的烟花"),
				new Item(2205, "加速剂", TAB_PROP, SORT_SPEED, PRICE_GOLD, 200, 0, 1, false, false, "瓶", "让动物长得更快"),
				new Item(2206, "迷魂香", TAB_PROP, SORT_DAZE, PRICE_GOLD, 300, 0, 1, false, false, "支", "让好友的卫兵发呆"),
				new Item(2207, "改名卡", TAB_GUARD, SORT_RENAME, PRICE_GOLD, 500, 0, 1, false, false, "张", "给卫兵改名"),
				new Item(2208, "卫兵口粮", TAB_PROP, SORT_GUARD_FOOD, PRICE_GOLD, 50, 0, 1, false, false, "份", "喂饱卫兵"),
				// starting-stock gifts, not sold: feed for the crib, used from the tool bag
				new Item(2011, "草料袋", TAB_PROP, SORT_FOOD, PRICE_GOLD, 0, 0, 1, true, false, "袋", "一袋草料，直接倒进食槽"),
				new Item(2012, "百宝袋", TAB_PROP, SORT_SPECIAL_FOOD, PRICE_GOLD, 0, 0, 1, true, false, "个", "装满精饲料，直接倒进食槽"),
				// a gift too: the warehouse uses only feed-tab items, so this horn lies with the feed
				new Item(2209, "好友喇叭", TAB_FOOD, SORT_CHAT, PRICE_GOLD, 0, 0, 1, true, false, "个", "给好友喊话"),
				new Item(9001, "VIP月卡", TAB_PROP, SORT_VIP, PRICE_RMB, 10, 0, 1, false, false, "张", "成为VIP会员30天"),
				new Item(3305, "卫兵阿福", TAB_GUARD, SORT_GUARD, PRICE_GOLD, 500, 0, 1, false, false, "名", "看守牧场的卫兵"),
				new Item(3306, "卫兵阿强", TAB_GUARD, SORT_GUARD, PRICE_GOLD, 2000, 0, 5, false, false, "名", "更强壮的卫兵")));
	}

	static final List<Output> OUTPUTS = List.of(
			new Output(11, 1002, 1, 1002), new Output(12, 1002, 2, 2101),
			new Output(21, 1011, 1, 1011), new Output(22, 1011, 2, 2110),
			new Output(31, 1012, 1, 1012), new Output(32, 1012, 2, 2111));

	static final List<Formula> FORMULAS = List.of(
			new Formula(1, "奶酪", 2111, 2, 2112, 1, 600),
			new Formula(2, "毛线", 2101, 3, 2113, 1, 300));

	static final List<Task> TASKS = List.of(
			new Task("T1", "清洁牧场", "把牧场打扫干净", "清理一次粪便", "清理了", 50, 10),
			new Task("T2", "第一次收获", "收获动物的产物", "收获一次产物", "收获了", 100, 20));

	/** Experience needed to leave level n (the 7005 row at index n). */
	static int levelUpExp(int level) {
		return 100 * level * level + 100;
	}

	/** Barn (house type 1) and shed (2) levels, 7006: gold to reach a level, user level, room. */
	static final int HOUSE_LEVELS = 5;

	static int housePrice(int level) {
		return level == 1 ? 0 : 300 * (level - 1);
	}

	/** A new player may take the first step of the house and of the guard house. */
	static int houseUserLevel(int level) {
		return level <= 2 ? 1 : 1 + 5 * (level - 2);
	}

	static int houseRoom(int level) {
		return 4 + 2 * level;
	}

	/** Guard house levels, 7022: gold to reach a level, user level, guardians it holds. */
	static final int GUARD_HOUSE_LEVELS = 3;

	static int guardHousePrice(int level) {
		return level == 1 ? 0 : 400 * (level - 1);
	}

	static int guardHouseUserLevel(int level) {
		return level <= 2 ? 1 : 1 + 7 * (level - 2);
	}

	static int guardHouseRoom(int level) {
		return level + 1;
	}

	/** Workshop levels, 7015: gold to reach a level, user level, processing slots. */
	static final int WORKSHOP_LEVELS = 3;

	static int workshopPrice(int level) {
		return level == 1 ? 0 : 3000 * (level - 1);
	}

	static int workshopUserLevel(int level) {
		return 1 + 5 * (level - 1);
	}

	static int processSize(int level) {
		return level + 1;
	}

	static Animal animal(int id) {
		for (Animal a : ANIMALS) {
			if (a.id() == id) {
				return a;
			}
		}
		throw new Refusal("没有这种动物");
	}

	static Item item(int id) {
		for (Item item : ITEMS) {
			if (item.id() == id) {
				return item;
			}
		}
		throw new Refusal("没有这种物品");
	}

	static Formula formula(int id) {
		for (Formula f : FORMULAS) {
			if (f.id() == id) {
				return f;
			}
		}
		throw new Refusal("没有这个配方");
	}
}
