/*
 * Drives the player's own ranch, a MainScreen, through a Host that sends keys, taps and drags,
 * waits on the text shown, and checks the GameServer's per-action request counts. Each test starts
 * from Players.onRanch, except the message-box test, which posts the box on a new GameServer
 * before starting the Host. The helpers share one pattern. field waits until the ranch's sprites
 * are loaded, select steps the selection right onto a sprite matching a predicate, and fire
 * presses the centre key. open and reload visit another screen and come back with the right soft
 * key, which loads the ranch again. Device sends raw requests to the same server port under a
 * session of its own.
 */
package cn.com.dramevia.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import cn.com.dramevia.ranch.Players;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.dramevia.screen.base.SpriteBase;
import cn.com.jalnenex.MyFieldInfo;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import stub.GameRunner;
import stub.GameServer;
import stub.Host;
import stub.HostSurface;

/** The own ranch, MainScreen on FieldBase, against the stand-in server. */
@RunWith(GameRunner.class)
public class RanchJobsTest {
	/** The corner buttons: bottom middle opens the toolbar, right edge the menu. */
	private static final int TOOLBAR_X = 240, TOOLBAR_Y = 764, MENU_X = 444, MENU_Y = 200;
	/**
	 * The predicates match type-1 sprites by getCurId(). READY also needs getIsHungry() to be 0;
	 * the hungry-animal test repeats the same check with 1.
	 */
	private static final Predicate<SpriteBase> DEAD = s -> s.getSpriteType() == 1 && s.getCurId() == 5;
	private static final Predicate<SpriteBase> READY = s -> s.getSpriteType() == 1 && s.getCurId() == 3
			&& s.getPbInfos().getIsHungry() == 0;
	private static final Predicate<SpriteBase> YOUNG = s -> s.getSpriteType() == 1 && s.getCurId() == 1;

	@Test
	public void picksThingsWithKeysAndTapsAndDragsTheMap() throws Exception {
		try (Host host = Players.onRanch()) {
			MainScreen ranch = field(host);
			// selectIndex indexes spriteBase, and a single right press must move it off the first
			// pick.
			int first = ranch.selectIndex;
			host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
			assertNotEquals(first, ranch.selectIndex);
			// a tap picks the product under it and takes it; the view starts at the map's bottom left
			SpriteBase product = null;
			// The ternary keeps overwriting, so product ends as the last type-3 sprite in the
			// array.
			for (SpriteBase s : ranch.spriteBase) {
				product = s.getSpriteType() == 3 ? s : product;
			}
			// The sprite's centre is in map coordinates. Subtracting MAPHEIGHT - Host.HEIGHT, the
			// map rows above the view, gives the screen y.
			host.tap(product.getX() + product.getWidth() / 2,
					product.getY() + product.getHeight() / 2 - (FieldBase.MAPHEIGHT - Host.HEIGHT));
			assertTrue(host.waitFor(() -> host.shows("你收获了3份兔毛"), 10000));
			select(host, DEAD);
			assertTrue(host.shows("已死亡"));
			int x = text(host, "奶牛").x;
			// The finger moves 100 left and 100 down, so 奶牛 must end up left of where it was; the
			// check allows 50 pixels of slack against the 100 dragged.
			host.drag(240, 400, 140, 500);
			assertTrue(text(host, "奶牛").x < x - 50);
		}
	}

	@Test
	public void harvestsAnAnimalAtItsEnd() throws Exception {
		try (Host host = Players.onRanch()) {
			select(host, DEAD);
			fire(host);
			assertTrue(host.waitFor(() -> host.shows("你收获了奶牛，获得金币360"), 10000));
			reload(host);
			// 860 is this harvest's 360 on top of a starting 500, the same base the other gold
			// checks imply: 500 + 20 = 520 and 500 + 2 + 1 = 503.
			assertEquals(860, gold());
			assertFalse(has(field(host), DEAD));
		}
	}

	@Test
	public void tendsAnAnimal() throws Exception {
		try (Host host = Players.onRanch()) {
			select(host, READY);
			fire(host);
			assertTrue(host.waitFor(() -> host.shows("你收获了兔子，获得金币20"), 10000));
			assertEquals(520, gold());
		}
	}

	@Test
	public void aHungryAnimalIsNotTended() throws Exception {
		try (Host host = Players.onRanch()) {
			// The 3004 count is read before and compared after, so the refusal must happen in the
			// client with no request sent.
			int before = host.server.count(3004);
			select(host, s -> s.getSpriteType() == 1 && s.getCurId() == 3 && s.getPbInfos().getIsHungry() == 1);
			fire(host);
			assertTrue(host.waitFor(() -> host.shows("动物饿了，先喂食吧"), 10000));
			assertEquals(before, host.server.count(3004));
		}
	}

	@Test
	public void collectsAProduct() throws Exception {
		try (Host host = Players.onRanch()) {
			select(host, s -> s.getSpriteType() == 3);
			fire(host);
			assertTrue(host.waitFor(() -> host.shows("你收获了3份兔毛"), 10000));
			reload(host);
			assertFalse(has(field(host), s -> s.getSpriteType() == 3));
		}
	}

	@Test
	public void harvestsEverything() throws Exception {
		try (Host host = Players.onRanch()) {
			harvestAll(host);
			// This is the same 860 as the single harvest of the DEAD animal, so collecting the
			// product adds no gold.
			assertEquals(860, gold());
			MainScreen ranch = field(host);
			assertFalse(has(ranch, DEAD) || has(ranch, s -> s.getSpriteType() == 3));
		}
	}

	@Test
	public void harvestingEverythingWithNothingReadySaysSo() throws Exception {
		try (Host host = Players.onRanch()) {
			MainScreen ranch = field(host);
			// the left soft key opens the toolbar, showing the harvest icon, and closes it
			host.key(KeyEvent.KEYCODE_SOFT_LEFT);
			host.pump(1000);
			host.key(KeyEvent.KEYCODE_SOFT_LEFT);
			host.pump(1000);
			// The DEAD animal and the product are taken one by one, leaving nothing ready while
			// the toolbar still offers the harvest.
			select(host, DEAD);
			fire(host);
			select(host, s -> s.getSpriteType() == 3);
			fire(host);
			// the toolbar still offers to harvest until the next load of the ranch, which then has nothing
			int loads = host.server.count(1005);
			// Waits up to 45 s for a 1005 request beyond those counted, the load the comment above
			// speaks of.
			assertTrue(host.waitFor(() -> host.server.count(1005) > loads, 45000));
			host.pump(500);
			int harvests = host.server.count(3007);
			tool(host, 3);
			assertTrue(host.waitFor(() -> host.shows("现在没有可收获的产物"), 10000));
			// No 3007 request went out, so the refusal came from the client.
			assertEquals(harvests, host.server.count(3007));
			// The very same MainScreen object is still shown, unlike harvestAll, which waits for a
			// new one.
			assertTrue(host.screen() == ranch);
		}
	}

	@Test
	public void ripensAll() throws Exception {
		try (Host host = Players.onRanch()) {
			harvestAll(host);
			// Icon 3 used again after harvestAll is the ripen-all job, whose notice reports 20
			// gold.
			tool(host, 3);
			assertTrue(host.waitFor(() -> host.shows("你收获了产物，获得金币20"), 10000));
		}
	}

	@Test
	public void ripeningAllWithNothingToRipenSaysSo() throws Exception {
		try (Host host = Players.onRanch()) {
			harvestAll(host);
			tool(host, 3);
			assertTrue(host.waitFor(() -> host.shows("你收获了产物"), 10000));
			int ripened = host.server.count(3008);
			// A third use finds nothing, and the unchanged 3008 count shows the client did not ask
			// the server.
			tool(host, 3);
			assertTrue(host.waitFor(() -> host.shows("没有可收获的动物"), 10000));
			assertEquals(ripened, host.server.count(3008));
		}
	}

	@Test
	public void swatsTheFlyAndCleansTheDroppings() throws Exception {
		try (Host host = Players.onRanch()) {
			select(host, s -> s.getSpriteType() == 2);
			fire(host);
			assertTrue(host.waitFor(() -> host.shows("你赶走了蚊子，获得金币2"), 10000));
			select(host, s -> s.getSpriteType() == 4);
			fire(host);
			assertTrue(host.waitFor(() -> host.shows("你清理了粪便，获得金币1"), 10000));
			reload(host);
			// 503 is 500 plus 2 for the type-2 sprite and 1 for the type-4 one.
			assertEquals(503, gold());
			MainScreen ranch = field(host);
			assertFalse(has(ranch, s -> s.getSpriteType() == 2));
			// After the cleaning, exactly one type-4 sprite is left on the field.
			assertEquals(1, count(ranch, s -> s.getSpriteType() == 4));
		}
	}

	@Test
	public void speedsUpAnAnimalWithAToolBagItemAndLeavesThatMode() throws Exception {
		try (Host host = Players.onRanch()) {
			speedItem(host);
			select(host, YOUNG);
			fire(host);
			assertTrue(host.waitFor(() -> host.shows("少等60分钟"), 10000));
			// Tapping 取消 leaves the speed-up mode; the wait checks that the bar is gone and the
			// ranch is shown.
			host.tap("取消");
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen && !host.shows("取消"), 10000));
			reload(host);
			// After a reload no YOUNG sprite remains, so the speed-up moved the animal on.
			assertFalse(has(field(host), YOUNG));
		}
	}

	@Test
	public void aSpeedUpItemIsNotForAnAnimalAtTheWrongStage() throws Exception {
		try (Host host = Players.onRanch()) {
			speedItem(host);
			// No 3010 request may go out for a READY animal; the client refuses with 现在不能加速.
			int before = host.server.count(3010);
			select(host, READY);
			fire(host);
			assertTrue(host.waitFor(() -> host.shows("现在不能加速"), 10000));
			assertEquals(before, host.server.count(3010));
		}
	}

	@Test
	public void readsTheNewsInTheChatStripAndOpensMessagesFromIt() throws Exception {
		try (Host host = Players.onRanch()) {
			// The neighbour's requests name FieldBase.myUserId as ToUserID, so this player's news
			// strip gets the action. The chat text is URL-encoded as UTF-8.
			Device neighbour = Device.newPlayer();
			neighbour.call("ActionID=1012&ToUserID=" + FieldBase.myUserId + "&MosID=1&KillNum=1");
			neighbour.call("ActionID=2008&ChannelID=1&FriendID=0&Cont=" + URLEncoder.encode("大家好", StandardCharsets.UTF_8));
			host.server.postNotice("公告", "今晚有活动");
			// The reload fetches the news, the notice and the chat line together.
			reload(host);
			assertTrue(host.waitFor(() -> host.shows("公告：今晚有活动"), 20000));
			assertTrue(host.waitFor(() -> host.shows("赶走了1只蚊子"), 20000));
			assertTrue(host.waitFor(() -> host.shows("：大家好"), 20000));
			host.tap("：大家好");
			assertTrue(host.waitFor(() -> host.screen() instanceof MessageScreen && host.shows("大家好"), 10000));
		}
	}

	@Test
	public void closesTheLevelUpNotice() throws Exception {
		try (Host host = Players.onRanch()) {
			// The third argument adds experience, bringing the player close enough that the swat
			// below reaches level 2.
			host.server.reward(Players.passport(), 0, 199);
			select(host, s -> s.getSpriteType() == 2);
			fire(host);
			assertTrue(host.waitFor(() -> host.shows("恭喜你升到2级！"), 10000));
			host.tap("确定");
			assertTrue(host.waitFor(() -> !host.shows("恭喜你升到2级！"), 5000));
		}
	}

	@Test
	public void answersTheServersMessageBox() throws Exception {
		GameServer server = new GameServer();
		server.postMessageBox("今晚十点停机维护");
		// The box is posted before Host.start, so it is waiting at the first login. The reward is
		// given before login, so the ranch built afterwards reports level 2.
		try (Host host = Host.start(server)) {
			String id = Players.register(host);
			server.reward(id, 0, 250);
			Players.login(host, id, Players.PASSWORD);
			assertTrue(host.waitFor(() -> host.dialog() != null, 20000));
			assertEquals("今晚十点停机维护", shadowOf(host.dialog()).getMessage());
			// the device's Back leaves the panel up
			host.key(KeyEvent.KEYCODE_BACK);
			assertNotNull(host.dialog());
			host.cancel();
			// closing the box rebuilds the ranch, which then tells the level reached
			assertTrue(host.waitFor(() -> host.shows("恭喜你升到2级！"), 15000));
			// The centre key closes the level notice, and the ranch must stay shown.
			fire(host);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen && !host.shows("恭喜你升到2级！"), 10000));
			reload(host);
			// After a reload the box does not come back.
			assertNull(host.dialog());
		}
	}

	@Test
	public void opensTheScreensOfTheField() throws Exception {
		try (Host host = Players.onRanch()) {
			open(host, () -> host.tap(50, 50), PersonInfoScreen.class, "账号：");
			open(host, () -> host.tap(279, 40), HouseScreen.class, "当前可养6只动物");
			open(host, () -> host.tap("您有新任务"), TaskScreen.class, "没有进行中的任务");
			// the clock shows while something is being processed
			new Device(MyFieldInfo.getInstance().getUser().getSessionId()).call("ActionID=1017&FormulaID=2&ProcessNum=1");
			reload(host);
			open(host, () -> host.tap("01:02"), ProcessScreen.class, "1/2");
			// the guard house stands right of the view: the drag moves the view 100 right and 100 down
			host.drag(240, 400, 140, 500);
			// After the drag, (400,130) lands on the guard house.
			open(host, () -> host.tap(400, 130), DefendScreen.class, "阿福");
		}
	}

	@Test
	public void opensTheToolbarsScreens() throws Exception {
		try (Host host = Players.onRanch()) {
			// Icon 0 shows the tool bag over the ranch; the right soft key closes it without
			// leaving.
			tool(host, 0);
			assertTrue(host.waitFor(() -> host.shows("加速剂"), 10000));
			host.key(KeyEvent.KEYCODE_SOFT_RIGHT);
			assertTrue(host.waitFor(() -> !host.shows("加速剂"), 10000));
			open(host, () -> tool(host, 2), ShopScreen.class, "兔子");
			open(host, () -> tool(host, 4), LightScreen.class, "兔子");
			open(host, () -> tool(host, 5), ProcessScreen.class, "0/2");
			open(host, () -> tool(host, 6), MarketScreen.class, "精饲料");
			open(host, () -> tool(host, 7), HouseScreen.class, "当前可养6只动物");
			// the warehouse is last: its back button does not lead out of a shown list
			tool(host, 1);
			assertTrue(host.waitFor(() -> host.screen() instanceof BagScreen && host.shows("兔毛"), 15000));
		}
	}

	@Test
	public void opensTheMenusScreens() throws Exception {
		try (Host host = Players.onRanch()) {
			open(host, () -> menu(host, "好友"), FriendScreen.class, "好友");
			open(host, () -> menu(host, "排行"), RankScreen.class, "第1名");
			open(host, () -> menu(host, "日志"), LogScreen.class, "1/1");
			open(host, () -> menu(host, "留言"), MessageScreen.class, "1/1");
			open(host, () -> menu(host, "任务"), TaskScreen.class, "没有进行中的任务");
			open(host, () -> menu(host, "帮助"), HelpScreen.class, "新手指南");
			menu(host, "退出");
			assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
			// OK on the exit dialog ends the game, which host.quit() confirms.
			host.ok();
			assertTrue(host.quit());
		}
	}

	/** The own ranch once its field has loaded. */
	private static MainScreen field(Host host) {
		// A non-null spriteBase marks the field as loaded; a plain MainScreen is not enough.
		assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen && ((MainScreen) host.screen()).spriteBase != null,
				20000));
		return (MainScreen) host.screen();
	}

	/** Moves the selection with the right arrow key until it is on a thing that matches. */
	private static void select(Host host, Predicate<SpriteBase> wanted) {
		MainScreen ranch = field(host);
		// At most 20 presses are made; if none reaches a match, the assertion after the loop
		// fails.
		for (int i = 0; i < 20 && !wanted.test(ranch.spriteBase[ranch.selectIndex]); i++) {
			host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		assertTrue(wanted.test(ranch.spriteBase[ranch.selectIndex]));
	}

	private static void fire(Host host) {
		host.key(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	private static boolean has(MainScreen ranch, Predicate<SpriteBase> what) {
		return count(ranch, what) > 0;
	}

	private static int count(MainScreen ranch, Predicate<SpriteBase> what) {
		int n = 0;
		for (SpriteBase s : ranch.spriteBase) {
			// Null slots in spriteBase are skipped.
			n += s != null && what.test(s) ? 1 : 0;
		}
		return n;
	}

	/** Where the screen shows exactly this text. */
	private static HostSurface.Text text(Host host, String text) {
		// Needs an exact text match and takes the first one; get() throws if the text is absent.
		return host.texts().stream().filter(t -> t.text.equals(text)).findFirst().get();
	}

	/** Opens the toolbar with its corner button and taps one of its eight icons. */
	private static void tool(Host host, int icon) {
		// Waiting for the field first makes sure the corner button is tapped on a loaded ranch;
		// the 800 ms pump lets the toolbar open.
		field(host);
		host.tap(TOOLBAR_X, TOOLBAR_Y);
		host.pump(800);
		// Icons 0 to 6 lie in one row at x = 33 + 69 * icon, so icon 3 is at (240, 695). Icon 7
		// starts a second row at (33, 761).
		host.tap(icon < 7 ? 33 + 69 * icon : 33, icon < 7 ? 695 : 761);
	}

	private static void menu(Host host, String item) {
		field(host);
		host.tap(MENU_X, MENU_Y);
		// The 1500 ms pump lets the menu open before its item is tapped by label.
		host.pump(1500);
		host.tap(item);
	}

	/** Harvests everything with the toolbar's harvest icon; the ranch is then rebuilt. */
	private static void harvestAll(Host host) {
		MainScreen before = field(host);
		tool(host, 3);
		// The harvest replaces the MainScreen object, so the wait compares identity with the
		// screen before. field then waits for the new screen's sprites.
		assertTrue(host.waitFor(() -> host.screen() != before && host.screen() instanceof MainScreen, 15000));
		field(host);
	}

	/** The gold the ranch's head shows. */
	private static int gold() {
		// Reads the MyFieldInfo user rather than the drawn text, so it only reflects what has
		// reached that singleton.
		return MyFieldInfo.getInstance().getUser().getGoldCoin();
	}

	/** Picks the speed-up item in the tool bag: the ranch then shows only a cancel bar. */
	private static void speedItem(Host host) {
		tool(host, 0);
		assertTrue(host.waitFor(() -> host.shows("加速剂"), 10000));
		HostSurface.Text label = text(host, "加速剂");
		// The item's picture sits 60 pixels above the centre of its label.
		host.tap(label.x + label.width / 2, label.y - 60);
		assertTrue(host.waitFor(() -> host.shows("取消"), 10000));
	}

	/** Loads the ranch again, as coming back from the profile does. */
	private static void reload(Host host) {
		open(host, () -> host.tap(50, 50), PersonInfoScreen.class, "账号：");
	}

	/** Opens a screen, checks it shows its content, and goes back to the ranch with the right soft key. */
	private static void open(Host host, Runnable how, Class<?> screen, String content) {
		field(host);
		how.run();
		// On failure the assertion message is the screen class's simple name.
		assertTrue(screen.getSimpleName(),
				host.waitFor(() -> screen.isInstance(host.screen()) && host.shows(content), 15000));
		host.key(KeyEvent.KEYCODE_SOFT_RIGHT);
		field(host);
	}

	/** A second device, whose requests go straight to the stand-in server: another player's, or the same one's. */
	private static final class Device {
		/**
		 * Sent as Sid; 0 means no session yet.
		 */
		private final int session;

		Device(int session) {
			this.session = session;
		}

		static Device newPlayer() throws IOException {
			Device none = new Device(0);
			ByteBuffer id = none.call("ActionID=1024");
			// The payload starts at offset 4, after the action id and length shorts. The string's
			// byte length is at 4 and its UTF-16LE text from 6.
			String passport = new String(id.array(), 6, id.getShort(4), StandardCharsets.UTF_16LE);
			// The int at offset 4 of the login reply becomes the new Device's session.
			return new Device(none.call("ActionID=1003&Pid=" + passport + "&Pwd=x").getInt(4));
		}

		ByteBuffer call(String query) throws IOException {
			URL url = new URL("http://127.0.0.1:" + GameServer.DEFAULT_PORT + "/Service.aspx?Sid=" + session + "&" + query);
			try (InputStream in = url.openStream()) {
				// Replies are little-endian. An error reply starts with -1, which the check below
				// rejects.
				ByteBuffer reply = ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
				assertTrue(reply.getShort(0) > 0);
				return reply;
			}
		}
	}
}
