package cn.com.dramevia.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.dramevia.ranch.MyWebView;
import cn.com.dramevia.ranch.Players;
import cn.com.dramevia.ranch.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import stub.GameRunner;
import stub.GameServer;
import stub.Host;
import stub.HostSurface;

/** The shop, help and top-up jobs, from the ranch of a new player against the stand-in server. */
@RunWith(GameRunner.class)
public class ShopJobsTest {
	/**
	 * On a 480x800 screen: the ranch's toolbar button and its icons (the shop is icon 2), the next-tab
	 * arrow, a buy dialog's quantity box and its right arrow.
	 */
	static final int TOOLBAR_X = 240, TOOLBAR_Y = 765, ICON_X = 33, ICON_W = 69, ICON_Y = 695, NEXT_TAB_X = 457,
			TAB_Y = 28, BOX_X = 294, BOX_Y = 126, RIGHT_X = 359;
	/** From an item's name up to the middle of its picture. */
	static final int ITEM_ABOVE_NAME = 60;
	/** Shop tabs, in the order the arrow reaches them. */
	static final int FOOD = 1, PROPS = 2, GUARDIANS = 4;
	/** The previous-tab arrow, the ranch's menu button, and the down arrow of a help page's scroll bar. */
	static final int PREVIOUS_TAB_X = 23, MENU_X = 443, MENU_Y = 200, SCROLL_X = 456, SCROLL_DOWN_Y = 524;

	@Test
	public void buysAnimalsUntilTheBarnAndTheShedAreFull() throws Exception {
		// level 5, which the cow needs, and 3,000 gold more
		try (Host host = Players.onRanch((starting, id) -> starting.server.reward(id, 3000, 3400))) {
			shop(host, 0);
			// the shop's level-up notice, which it does not draw, closes on the fire key
			host.pump(1000);
			host.key(KeyEvent.KEYCODE_DPAD_CENTER);
			item(host, "兔子");
			assertTrue(host.waitFor(() -> host.shows("提示：还能放养2只动物"), 5000));
			host.tap(RIGHT_X, BOX_Y);
			assertTrue(host.waitFor(() -> shows(host, "2"), 5000));
			press(host, "购买");
			assertTrue(host.waitFor(() -> host.shows("购买成功"), 10000));
			// the ranch, loaded again, has them: 200 gold less, and the barn is full
			back(host);
			assertTrue(host.waitFor(() -> shows(host, "3300"), 5000));
			shop(host, 0);
			item(host, "兔子");
			assertTrue(host.waitFor(() -> host.shows("提示：已满"), 5000));
			int buys = host.server.count(3001);
			press(host, "购买");
			assertTrue(host.waitFor(() -> shows(host, "畜舍已满，请先升级"), 10000));
			assertEquals(buys, host.server.count(3001));
			BagJobsTest.gone(host, "畜舍已满");
			// the shed holds a dead cow; a quantity of more digits than an int holds is cut, then
			// held to the room
			item(host, "奶牛");
			assertTrue(host.waitFor(() -> host.shows("提示：还能放养5只动物"), 5000));
			quantity(host, "99999999999");
			assertTrue(host.waitFor(() -> shows(host, "总价：金币3000"), 5000));
			press(host, "购买");
			assertTrue(host.waitFor(() -> host.shows("购买成功"), 10000));
			back(host);
			assertTrue(host.waitFor(() -> shows(host, "300"), 5000));
			shop(host, 0);
			item(host, "奶牛");
			assertTrue(host.waitFor(() -> host.shows("提示：已满"), 5000));
			buys = host.server.count(3001);
			press(host, "购买");
			assertTrue(host.waitFor(() -> shows(host, "牛棚已满，请先升级"), 10000));
			assertEquals(buys, host.server.count(3001));
		}
	}

	@Test
	public void buysFoodAndPropsInTheQuantityTyped() throws Exception {
		try (Host host = Players.onRanch()) {
			shop(host, FOOD);
			item(host, "草料");
			quantity(host, "12");
			assertTrue(host.waitFor(() -> shows(host, "总价：金币120"), 5000));
			press(host, "购买");
			assertTrue(host.waitFor(() -> host.shows("购买成功：12份草料"), 10000));
			host.pump(2000);
			host.tap(NEXT_TAB_X, TAB_Y);
			item(host, "小喇叭");
			press(host, "购买");
			assertTrue(host.waitFor(() -> host.shows("购买成功：1个小喇叭"), 10000));
			back(host);
			assertTrue(host.waitFor(() -> shows(host, "280"), 5000));
		}
	}

	@Test
	public void hiresAGuardianThenHasTooLittleGoldForARabbit() throws Exception {
		try (Host host = Players.onRanch()) {
			shop(host, GUARDIANS);
			item(host, "卫兵阿福");
			press(host, "购买");
			assertTrue(host.waitFor(() -> host.shows("购买成功：1名卫兵阿福"), 10000));
			host.pump(2000);
			for (int i = 0; i < GUARDIANS; i++) {
				host.tap(PREVIOUS_TAB_X, TAB_Y);
			}
			item(host, "兔子");
			press(host, "购买");
			assertTrue(host.waitFor(() -> shows(host, "金币不足"), 5000));
			back(host);
			assertTrue(host.waitFor(() -> shows(host, "0"), 5000));
		}
	}

	@Test
	public void goesToTopUpFromABuyDialogAndBack() throws Exception {
		try (Host host = Players.onRanch()) {
			shop(host, PROPS);
			item(host, "大喇叭");
			press(host, "充值");
			assertTrue(host.waitFor(() -> host.screen() instanceof HelpScreen, 10000));
			press(host, "返回");
			assertTrue(host.waitFor(() -> host.screen() instanceof ShopScreen && shows(host, "大喇叭"), 10000));
			assertTrue(host.shows("单价：花币5"));
			// no 花币 yet
			press(host, "购买");
			assertTrue(host.waitFor(() -> shows(host, "花币不足"), 5000));
		}
	}

	@Test
	public void readsTheHelpTopicsScrolling() throws Exception {
		try (Host host = Players.onRanch()) {
			help(host);
			host.tap(NEXT_TAB_X, TAB_Y);
			assertTrue(host.waitFor(() -> host.shows("点击动物可以收获产物"), 5000));
			// on to the last topic, the shop's goods, longer than the screen
			for (int i = 0; i < 3; i++) {
				host.tap(NEXT_TAB_X, TAB_Y);
			}
			assertTrue(host.waitFor(() -> shows(host, "兔子：100金币"), 5000));
			int top = line(host, "兔子：100金币");
			for (int i = 0; i < 3; i++) {
				host.tap(SCROLL_X, SCROLL_DOWN_Y);
			}
			assertTrue(host.waitFor(() -> line(host, "兔子：100金币") < top, 5000));
		}
	}

	@Test
	public void topsUpOnTheWebPage() throws Exception {
		try (Host host = Players.onRanch()) {
			help(host);
			assertTrue(host.waitFor(() -> host.shows("短信充值暂未开通"), 5000));
			press(host, "充值");
			assertTrue(host.waitFor(() -> host.activity() instanceof MyWebView, 10000));
			WebView page = host.activity().findViewById(R.id.WebView);
			assertEquals("http://127.0.0.1:" + GameServer.DEFAULT_PORT + "/pay", shadowOf(page).getLastLoadedUrl());
			host.key(KeyEvent.KEYCODE_BACK);
			assertTrue(host.waitFor(() -> host.activity() instanceof GameActivity && host.screen() instanceof HelpScreen, 10000));
		}
	}

	/** Billing: only here is the stand-in set to paid, before the tables load. */
	@Test
	public void topsUpBySmsThenBuysAVipCard() throws Exception {
		GameServer server = new GameServer();
		server.setPaid(true);
		try (Host host = Host.start(server)) {
			Players.login(host, Players.register(host), Players.PASSWORD);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen && host.shows("牧场主"), 20000));
			help(host);
			assertTrue(host.waitFor(() -> host.shows("发送2条短信，充值10花币"), 5000));
			press(host, "充值");
			assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
			host.ok();
			assertTrue(host.waitFor(() -> host.shows("短信发送成功"), 10000));
			SmsManager sms = SmsManager.getDefault();
			assertTrue(host.waitFor(() -> shadowOf(sms).getLastSentTextMessageParams() != null
					&& shadowOf(sms).getLastSentTextMessageParams().getText().equals("CZ5 2"), 10000));
			assertEquals("5556", shadowOf(sms).getLastSentTextMessageParams().getDestinationAddress());
			host.pump(3000);
			back(host);
			// the 10 花币 came: a VIP card takes them all
			shop(host, PROPS);
			item(host, "VIP月卡");
			press(host, "购买");
			assertTrue(host.waitFor(() -> host.shows("购买成功：1张VIP月卡"), 10000));
			host.pump(3000);
			item(host, "VIP月卡");
			press(host, "购买");
			assertTrue(host.waitFor(() -> shows(host, "花币不足"), 5000));
		}
	}

	/** The y of a line of text on the screen. */
	static int line(Host host, String text) {
		return host.texts().stream().filter(t -> t.text.equals(text)).findFirst().get().y;
	}

	/** The help screen, from the ranch's menu: its first tab is top-up. */
	static void help(Host host) {
		host.tap(MENU_X, MENU_Y);
		press(host, "帮助");
		assertTrue(host.waitFor(() -> host.screen() instanceof HelpScreen, 10000));
	}

	/** Shows the text on its own, not only within another. */
	static boolean shows(Host host, String text) {
		return host.texts().stream().anyMatch(t -> t.text.equals(text));
	}

	/** Taps the text the screen shows exactly so; of several, the one drawn last, on top. */
	static void press(Host host, String label) {
		assertTrue(label, host.waitFor(() -> shows(host, label), 10000));
		host.tap(label);
	}

	/** Taps the picture of an item of a grid, above its name: a shop opens its buy dialog. */
	static void item(Host host, String name) {
		assertTrue(name, host.waitFor(() -> shows(host, name), 10000));
		HostSurface.Text t = host.texts().stream().filter(x -> x.text.equals(name)).findFirst().get();
		host.tap(t.x + t.width / 2, t.y - ITEM_ABOVE_NAME);
	}

	/** Types a quantity into a buy dialog's box. */
	static void quantity(Host host, String typed) {
		host.tap(BOX_X, BOX_Y);
		assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
		host.type(typed);
		host.ok();
	}

	/** Opens the toolbar of the ranch and the screen of one of its icons. */
	static void toolbar(Host host, int icon, Class<?> screen) {
		host.tap(TOOLBAR_X, TOOLBAR_Y);
		host.pump(1000);
		host.tap(ICON_X + ICON_W * icon, ICON_Y);
		assertTrue(host.waitFor(() -> screen.isInstance(host.screen()), 10000));
	}

	/** The shop, on the tab reached by the arrow so many times. */
	static void shop(Host host, int tab) {
		toolbar(host, 2, ShopScreen.class);
		for (int i = 0; i < tab; i++) {
			host.tap(NEXT_TAB_X, TAB_Y);
		}
	}

	/** Back to the ranch, loaded again. */
	static void back(Host host) {
		press(host, "返回");
		assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen && host.shows("牧场主"), 15000));
	}
}
