package cn.com.dramevia.screen;

import static cn.com.dramevia.screen.ShopJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;
import cn.com.calnovan.MyString;
import cn.com.dramevia.ranch.Players;
import cn.com.dramevia.ranch.R;
import cn.com.dramevia.ranch.TextInput;
import cn.com.jalnenex.MyFieldInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import stub.GameRunner;
import stub.GameServer;
import stub.Host;
import stub.HostSurface;

/** The tool bag, the crib and the warehouse, from the program's start against the stand-in server. */
@RunWith(GameRunner.class)
public class BagJobsTest {
	/** The left and right buttons of a bottom bar, a quantity box, and the tabs of a two-tab strip. */
	private static final int LEFT_X = 60, RIGHT_X = 420, BAR_Y = 768, AMOUNT_X = 294, AMOUNT_Y = 126;
	private static final int TAB_Y = 27, FIRST_TAB_X = 178, SECOND_TAB_X = 302;
	/** The toolbar's tool bag and warehouse icons. */
	private static final int BAG_X = 33, WAREHOUSE_X = 102;

	// tool bag

	@Test
	public void putsAnimalsFromTheBagOnTheRanch() throws Exception {
		try (Host host = Players.onRanch()) {
			int animals = MyFieldInfo.getInstance().getPbInfos().length;
			openBag(host, BAG_X);
			tapItem(host, "兔子");
			assertTrue(host.waitFor(() -> host.shows("还能放养"), 10000));
			host.tap(LEFT_X, BAR_Y);
			assertTrue(host.waitFor(() -> host.shows("放养成功"), 10000));
			gone(host, "放养成功");
			host.tap(RIGHT_X, BAR_Y);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen
					&& MyFieldInfo.getInstance().getPbInfos().length == animals + 2, 20000));
		}
	}

	@Test
	public void usesFeedItemsFromTheBagOnTheCrib() throws Exception {
		try (Host host = Players.onRanch()) {
			openBag(host, BAG_X);
			use(host, "草料袋");
			use(host, "百宝袋");
			host.tap(RIGHT_X, BAR_Y);
			openCrib(host);
			assertEquals("2", count(host, "草料袋"));
			assertEquals("2", count(host, "百宝袋"));
		}
	}

	@Test
	public void usesVipCardAndFireworks() throws Exception {
		try (Host host = Players.onRanch()) {
			openBag(host, BAG_X);
			tapItem(host, "VIP月卡");
			assertTrue(host.waitFor(() -> host.shows("VIP有效期：30天"), 10000));
			host.tap(LEFT_X, BAR_Y);
			assertTrue(host.waitFor(() -> host.shows("VIP会员有效期增加了30天"), 10000));
			gone(host, "VIP会员有效期");
			assertFalse(shows(host, "VIP月卡"));
			tapItem(host, "烟花");
			assertTrue(host.waitFor(() -> host.shows("有效天数：1"), 10000));
			host.tap(LEFT_X, BAR_Y);
			assertTrue(host.waitFor(() -> host.shows("放了2个烟花"), 20000));
			host.tap("确定");
			gone(host, "放了2个烟花");
			leave(host);
			openBag(host, BAG_X);
			assertFalse(shows(host, "VIP月卡"));
			assertFalse(shows(host, "烟花"));
		}
	}

	@Test
	public void feedsTheGuardiansAsTheServerCounts() throws Exception {
		try (Host host = Players.onRanch()) {
			openBag(host, BAG_X);
			assertEquals("3", count(host, "卫兵口粮"));
			tapItem(host, "卫兵口粮");
			assertTrue(host.waitFor(() -> host.shows("喂饱卫兵"), 10000));
			host.tap(LEFT_X, BAR_Y);
			// three offered, but the ranch has one guardian: one is used
			assertTrue(host.waitFor(() -> host.shows("1名卫兵吃饱了"), 10000));
			assertEquals("2", count(host, "卫兵口粮"));
		}
	}

	@Test
	public void shoutsWithALoudspeaker() throws Exception {
		try (Host host = Players.onRanch()) {
			openBag(host, BAG_X);
			shout(host, "小喇叭", "全服喇叭", "大家好");
			assertTrue(host.waitFor(() -> host.shows("全服喇叭发送成功"), 10000));
			assertEquals("2", count(host, "小喇叭"));
			host.tap(RIGHT_X, BAR_Y);
			openBag(host, BAG_X);
			assertEquals("2", count(host, "小喇叭"));
		}
	}

	@Test
	public void anEmptyShoutIsNotSent() throws Exception {
		try (Host host = Players.onRanch()) {
			openBag(host, BAG_X);
			tapItem(host, "小喇叭");
			assertTrue(host.waitFor(() -> host.activity() instanceof TextInput, 10000));
			host.ok();
			assertEquals("请输入留言内容", host.toast());
			assertTrue(host.activity() instanceof TextInput);
			// spaces alone are no text either
			host.type("   ");
			host.ok();
			assertEquals("请输入留言内容", host.toast());
			assertTrue(host.activity() instanceof TextInput);
			host.cancel();
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen && host.shows("小喇叭"), 10000));
			host.pump(1000);
			assertEquals("3", count(host, "小喇叭"));
			// the device's Back answers as Cancel does: the bag answers again
			tapItem(host, "小喇叭");
			assertTrue(host.waitFor(() -> host.activity() instanceof TextInput, 10000));
			host.key(KeyEvent.KEYCODE_BACK);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen && host.shows("小喇叭"), 10000));
			host.pump(1000);
			leave(host);
			assertFalse(host.shows("返回"));
			assertFalse(host.server.requests.contains(2008));
		}
	}

	@Test
	public void aDazeItemIsForAFriendsRanch() throws Exception {
		try (Host host = Players.onRanch()) {
			openBag(host, BAG_X);
			tapItem(host, "迷魂香");
			assertTrue(host.waitFor(() -> host.shows("只能在好友牧场使用"), 10000));
			assertEquals("1", count(host, "迷魂香"));
		}
	}

	@Test
	public void anEmptyBagLeadsToTheShop() throws Exception {
		try (Host host = withEmptyWarehouse()) {
			openBag(host, BAG_X);
			assertTrue(host.waitFor(() -> host.shows("背包里没有道具"), 10000));
			host.tap(LEFT_X, BAR_Y);
			assertTrue(host.waitFor(() -> host.screen() instanceof ShopScreen, 10000));
			assertEquals(2, ShopScreen.type);
		}
	}

	// crib

	@Test
	public void showsWhatTheCribHoldsAndItsDetails() throws Exception {
		try (Host host = Players.onRanch()) {
			openCrib(host);
			assertEquals("5", count(host, "草料"));
			tapItem(host, "草料");
			assertTrue(host.waitFor(() -> host.shows("数量：5"), 10000));
			assertTrue(host.shows("价格：10金币"));
			assertTrue(host.shows("说明：放进食槽喂动物"));
		}
	}

	@Test
	public void fillsTheCribFromStorage() throws Exception {
		try (Host host = Players.onRanch()) {
			openCrib(host);
			host.tap(SECOND_TAB_X, TAB_Y);
			assertTrue(host.waitFor(() -> host.shows("精饲料"), 10000));
			use(host, "草料");
			use(host, "精饲料");
			host.tap(FIRST_TAB_X, TAB_Y);
			assertTrue(host.waitFor(() -> host.shows("精饲料"), 10000));
			assertEquals("15", count(host, "草料"));
			assertEquals("5", count(host, "精饲料"));
		}
	}

	@Test
	public void buysFoodInTheCribWhenStorageIsEmpty() throws Exception {
		try (Host host = withEmptyWarehouse()) {
			openCrib(host);
			host.tap(SECOND_TAB_X, TAB_Y);
			assertTrue(host.waitFor(() -> host.shows(MyString.getInstance().name_Txt013), 10000));
			host.tap(LEFT_X, BAR_Y);
			assertTrue(host.waitFor(() -> host.shows("精饲料"), 10000));
			tapItem(host, "草料");
			assertTrue(host.waitFor(() -> host.shows("购买"), 10000));
			host.tap(LEFT_X, BAR_Y);
			assertTrue(host.waitFor(() -> host.shows("购买成功：1份草料"), 10000));
			gone(host, "购买成功");
			// Back leaves the shop for the storage tab, which now holds the hay, and then the crib
			host.tap(RIGHT_X, BAR_Y);
			assertTrue(host.waitFor(() -> host.shows("草料") && !host.shows("精饲料"), 10000));
			assertEquals("1", count(host, "草料"));
			host.tap(RIGHT_X, BAR_Y);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen && host.shows("490"), 10000));
		}
	}

	// warehouse

	@Test
	public void sellsOneStack() throws Exception {
		try (Host host = Players.onRanch()) {
			openBag(host, WAREHOUSE_X);
			tapItem(host, "兔毛");
			assertTrue(host.waitFor(() -> host.shows("卖出单价：20"), 10000));
			host.tap(LEFT_X, BAR_Y);
			assertTrue(host.waitFor(() -> host.shows("卖出成功，获得120金币"), 10000));
			gone(host, "卖出成功");
			host.tap(RIGHT_X, BAR_Y);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen && host.shows("620"), 10000));
			openBag(host, WAREHOUSE_X);
			assertTrue(shows(host, "牛奶"));
			assertFalse(shows(host, "兔毛"));
			// a warehouse that could not load: its tabs do nothing, and Cancel still leads out
			host.tap(RIGHT_X, BAR_Y);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen && host.shows("620"), 10000));
			host.tap(240, 763);
			host.pump(1000);
			host.server.stop();
			host.tap(WAREHOUSE_X, 695);
			assertTrue(host.waitFor(() -> host.shows("取消"), 10000));
			host.pump(2000);
			host.tap(SECOND_TAB_X, TAB_Y);
			host.pump(1000);
			host.server.start(GameServer.DEFAULT_PORT);
			host.key(KeyEvent.KEYCODE_SOFT_RIGHT);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen && host.shows("620"), 10000));
		}
	}

	@Test
	public void anEmptyQuantityIsRefused() throws Exception {
		try (Host host = Players.onRanch()) {
			openBag(host, WAREHOUSE_X);
			tapItem(host, "兔毛");
			assertTrue(host.waitFor(() -> host.shows("卖出单价：20"), 10000));
			host.tap(AMOUNT_X, AMOUNT_Y);
			assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
			host.type("");
			host.ok();
			assertEquals("请输入内容", host.toast());
			assertFalse(host.server.requests.contains(1008));
		}
	}

	@Test
	public void sellsEverything() throws Exception {
		try (Host host = Players.onRanch()) {
			openBag(host, WAREHOUSE_X);
			host.tap(LEFT_X, BAR_Y);
			assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
			host.ok();
			// two rabbits at 60, six rabbit fur at 20, two milk at 60
			assertTrue(host.waitFor(() -> host.shows("全部卖出，获得360金币"), 10000));
			host.key(KeyEvent.KEYCODE_DPAD_CENTER);
			gone(host, "全部卖出");
			host.tap(RIGHT_X, BAR_Y);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen && host.shows("860"), 10000));
			openBag(host, WAREHOUSE_X);
			assertTrue(host.waitFor(() -> host.shows("仓库是空的"), 10000));
		}
	}

	@Test
	public void looksAtAnItem() throws Exception {
		try (Host host = Players.onRanch()) {
			openBag(host, WAREHOUSE_X);
			host.tap(SECOND_TAB_X, TAB_Y);
			assertTrue(host.waitFor(() -> host.shows("精饲料"), 10000));
			tapItem(host, "草料");
			assertTrue(host.waitFor(() -> host.shows("数量：10"), 10000));
			assertTrue(host.shows("价格：10金币"));
			assertTrue(host.shows("说明：放进食槽喂动物"));
		}
	}

	@Test
	public void shoutsFromTheWarehouse() throws Exception {
		try (Host host = Players.onRanch()) {
			openBag(host, WAREHOUSE_X);
			host.tap(SECOND_TAB_X, TAB_Y);
			assertTrue(host.waitFor(() -> host.shows("好友喇叭"), 10000));
			shout(host, "好友喇叭", "好友喇叭", "你好");
			assertTrue(host.waitFor(() -> host.shows("喇叭发送成功"), 10000));
			assertEquals("1", count(host, "好友喇叭"));
		}
	}

	@Test
	public void leavesTheWarehouseWithItsBackButton() throws Exception {
		try (Host host = Players.onRanch()) {
			openBag(host, WAREHOUSE_X);
			host.tap(RIGHT_X, BAR_Y);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen, 10000));
		}
	}

	/** A new player whose warehouse is empty, on the loaded ranch. */
	private static Host withEmptyWarehouse() throws Exception {
		return Players.onRanch((host, id) -> host.server.emptyWarehouse(id));
	}

	/** Opens the toolbar and the tool bag (its first icon) or the warehouse (the second), and waits for its list. */
	private static void openBag(Host host, int icon) {
		assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen, 20000));
		host.tap(240, 763);
		host.pump(1000);
		host.tap(icon, 695);
		assertTrue(host.waitFor(() -> host.shows("返回"), 10000));
		host.pump(1000);
	}

	/** Leaves the bag by its back button; a tap that comes while a closing box still holds the touches is made again. */
	private static void leave(Host host) {
		for (int i = 0; i < 3 && host.shows("返回"); i++) {
			host.tap(RIGHT_X, BAR_Y);
			host.waitFor(() -> !host.shows("返回"), 5000);
		}
	}

	/** Scrolls the ranch to the crib, which lies right of the first view, and taps it. */
	private static void openCrib(Host host) {
		assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen, 20000));
		host.drag(440, 600, 140, 500);
		host.tap(330, 700);
		assertTrue(host.waitFor(() -> host.shows("喂食"), 10000));
		host.pump(1000);
	}

	/** Uses a whole stack from the bag or the crib's storage. */
	private static void use(Host host, String item) {
		tapItem(host, item);
		assertTrue(host.waitFor(() -> host.shows("拥有："), 10000));
		host.tap(LEFT_X, BAR_Y);
		assertTrue(host.waitFor(() -> host.shows("使用成功"), 10000));
		gone(host, "使用成功");
		assertFalse(shows(host, item));
	}

	/** Taps a horn, types the words into TextInput (titled as given) and sends them. */
	private static void shout(Host host, String horn, String title, String words) {
		tapItem(host, horn);
		assertTrue(host.waitFor(() -> host.activity() instanceof TextInput, 10000));
		assertEquals(title, ((TextView) host.activity().findViewById(R.id.TextChecking)).getText().toString());
		host.type(words);
		host.ok();
	}

	/** Waits until no text shows this, and the prompt that showed it has faded out. */
	static void gone(Host host, String text) {
		assertTrue(host.waitFor(() -> !host.shows(text), 10000));
		host.pump(1500);
	}

	/** Taps the picture above an item's name in a grid. */
	private static void tapItem(Host host, String item) {
		HostSurface.Text name = name(host, item);
		host.tap(name.x + name.width / 2, name.y - 60);
	}

	/** The name as drawn last: the grid lies over the ranch, whose labels are drawn first. */
	private static HostSurface.Text name(Host host, String item) {
		HostSurface.Text name = null;
		for (HostSurface.Text t : host.texts()) {
			if (t.text.equals(item)) {
				name = t;
			}
		}
		assertTrue("no " + item, name != null);
		return name;
	}

	/** The count drawn on an item's picture in a grid (just above its name). */
	private static String count(Host host, String item) {
		HostSurface.Text name = name(host, item);
		for (HostSurface.Text t : host.texts()) {
			if (t.text.matches("\\d+") && t.y < name.y && name.y - t.y < 40 && t.x > name.x - 20
					&& t.x < name.x + 110) {
				return t.text;
			}
		}
		return null;
	}
}
