package cn.com.dramevia.screen;

import static cn.com.dramevia.screen.ShopJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import base.BaseComponent;
import cn.com.calnovan.MyString;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.dramevia.ranch.Players;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.dramevia.screen.base.SpriteBase;
import java.lang.reflect.Field;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import stub.GameRunner;
import stub.Host;

/** FriendScreen and a friend's ranch (FriendFieldScreen) against the stand-in server's neighbours. */
@RunWith(GameRunner.class)
public class FriendJobsTest {
	/**
	 * Sprites of type 3, the ones the steal tests act on; their getOutPut gives the amount still
	 * left to take.
	 */
	private static final Predicate<SpriteBase> PRODUCT = s -> s.getSpriteType() == 3;
	/**
	 * A type 1 sprite with getCurId 3 that is not hungry; ripensOneAnimal expects its getCurId to
	 * read 4 after it is acted on.
	 */
	private static final Predicate<SpriteBase> READY = s -> s.getSpriteType() == 1 && s.getCurId() == 3
			&& s.getPbInfos().getIsHungry() == 0;
	/**
	 * The game's own text table, so the asserted strings are the ones the game draws.
	 */
	private final MyString str = MyString.getInstance();

	@Test
	public void listsTheFriendsAndPagesThroughThem() throws Exception {
		try (Host host = Players.onRanch()) {
			// Nine friends are more than one page holds: the first page shows 1/2 without the
			// ninth name.
			befriend(host, "阿黄", "小美", "老王", "阿甲", "阿乙", "阿丙", "阿丁", "阿戊", "阿己");
			friends(host);
			assertTrue(host.shows("1/2") && !host.shows("阿己"));
			// The bottom bar's page button; the second page shows the ninth name and no longer the
			// first.
			host.tap(299, 769);
			assertTrue(host.waitFor(() -> host.shows("2/2") && host.shows("阿己") && !host.shows("阿黄"), 10000));
		}
	}

	@Test
	public void browsesThePlayerListsAndAddsAFriend() throws Exception {
		try (Host host = Players.onRanch()) {
			befriend(host, "阿黄");
			friends(host);
			nextTab(host, "同城");
			assertTrue(host.waitFor(() -> host.shows("小美") && host.shows("阿黄") && !host.shows("老王"), 10000));
			nextTab(host, "推荐");
			assertTrue(host.waitFor(() -> host.shows("老王") && host.shows("阿黄"), 10000));
			nextTab(host, "陌生人");
			assertTrue(host.waitFor(() -> host.shows("老王") && !host.shows("阿黄"), 10000));
			host.tap("老王");
			assertTrue(host.waitFor(() -> host.shows(str.name_Txt294 + "老王"), 10000));
			// Taken before adding, so the add can be shown to reload the list exactly once.
			int lists = host.server.count(2002);
			// The card's left button adds the stranger; name_Txt210 shows briefly, then the
			// refreshed list no longer holds him.
			host.tap(60, 769);
			assertTrue(host.waitFor(() -> host.shows(str.name_Txt210), 10000));
			assertTrue(host.waitFor(() -> host.shows("小美") && !host.shows("老王") && !host.shows(str.name_Txt210), 10000));
			assertEquals(lists + 1, host.server.count(2002));
			// Leaves the stranger tabs; friends reopens FriendScreen whether this lands there or
			// on the ranch.
			host.key(KeyEvent.KEYCODE_SOFT_RIGHT);
			friends(host);
			assertTrue(host.shows("老王") && host.shows("阿黄"));
		}
	}

	@Test
	public void searchesAPlayerByName() throws Exception {
		try (Host host = Players.onRanch()) {
			searchTab(host);
			search(host, "老");
			assertTrue(host.waitFor(() -> host.shows("老王") && !host.shows("小美"), 10000));
		}
	}

	@Test
	public void anEmptySearchKeyIsNotSent() throws Exception {
		try (Host host = Players.onRanch()) {
			searchTab(host);
			int sent = host.server.count(2002);
			// An empty key must stop at a toast, so the 2002 count must not move.
			search(host, "");
			assertEquals(str.name_Txt156, host.toast());
			host.pump(1000);
			assertEquals(sent, host.server.count(2002));
		}
	}

	@Test
	public void aSearchKeyOfMoreThan12IsNotSent() throws Exception {
		try (Host host = Players.onRanch()) {
			searchTab(host);
			int sent = host.server.count(2002);
			// Thirteen characters, one past the twelve the game allows.
			search(host, "一二三四五六七八九十一二三");
			assertEquals(str.name_Txt157, host.toast());
			host.pump(1000);
			assertEquals(sent, host.server.count(2002));
		}
	}

	@Test
	public void deletesAFriend() throws Exception {
		try (Host host = Players.onRanch()) {
			befriend(host, "阿黄", "小美");
			friends(host);
			// the second row's delete button
			host.tap(420, 187);
			assertTrue(host.waitFor(() -> host.shows(str.name_Txt212 + "小美"), 10000));
			confirm(host);
			assertTrue(host.shows(str.name_Txt208) && host.shows("阿黄") && !host.shows("小美"));
		}
	}

	@Test
	public void blacklistsAFriendAndTakesHimOffAgain() throws Exception {
		try (Host host = Players.onRanch()) {
			befriend(host, "阿黄");
			friends(host);
			// The bottom bar's left button acts on the first row, here the only friend.
			host.tap(60, 769);
			assertTrue(host.waitFor(() -> host.shows("是否拉黑阿黄"), 10000));
			confirm(host);
			assertTrue(host.shows(str.name_Txt205));
			for (String tab : new String[] {"同城", "推荐", "陌生人"}) {
				nextTab(host, tab);
			}
			// a stranger's card stays open while the tabs turn to the blacklist, where Back closes it
			host.tap("老王");
			assertTrue(host.waitFor(() -> host.shows(str.name_Txt294 + "老王"), 10000));
			nextTab(host, "查找");
			nextTab(host, "黑名单");
			host.key(KeyEvent.KEYCODE_SOFT_RIGHT);
			assertTrue(host.waitFor(() -> host.shows("阿黄") && !host.shows(str.name_Txt294 + "老王"), 10000));
			host.tap(60, 769);
			assertTrue(host.waitFor(() -> host.shows("是否把阿黄移除黑名单"), 10000));
			confirm(host);
			assertTrue(host.shows("你暂时没有被拉黑的玩家"));
		}
	}

	@Test
	public void goesBackWhereTheVisitCameFrom() throws Exception {
		try (Host host = Players.onRanch()) {
			visit(host, "阿黄");
			back(host);
			assertTrue(host.waitFor(() -> host.screen() instanceof FriendScreen && host.shows("阿黄"), 15000));
			nextTab(host, "同城");
			assertTrue(host.waitFor(() -> host.shows("阿黄"), 10000));
			host.tap("阿黄");
			field(host);
			back(host);
			// This visit began on the city tab, so Back must return to FriendScreen rather than to
			// the ranch.
			assertTrue(host.waitFor(() -> host.screen() instanceof FriendScreen && host.shows(str.name_Txt207), 15000));
			host.key(KeyEvent.KEYCODE_SOFT_RIGHT);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen, 15000));
			menu(host, "排行");
			assertTrue(host.waitFor(() -> host.screen() instanceof RankScreen && host.shows("阿黄"), 15000));
			host.tap("阿黄");
			field(host);
			back(host);
			assertTrue(host.waitFor(() -> host.screen() instanceof RankScreen, 15000));
		}
	}

	@Test
	public void stealsOneProduct() throws Exception {
		try (Host host = Players.onRanch()) {
			// With the warehouse emptied, any 兔毛 later in the warehouse can only be the stolen
			// one.
			host.server.emptyWarehouse(Players.passport());
			visit(host, "阿黄");
			select(host, PRODUCT);
			fire(host);
			assertTrue(host.waitFor(() -> host.shows("你偷到了1份兔毛"), 10000));
			back(host);
			friends(host);
			host.key(KeyEvent.KEYCODE_SOFT_RIGHT);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen, 15000));
			// The toolbar, then its second icon, the warehouse, as BagJobsTest also opens it.
			host.tap(240, 764);
			host.pump(800);
			host.tap(102, 695);
			assertTrue(host.waitFor(() -> host.screen() instanceof BagScreen && host.shows("兔毛"), 15000));
		}
	}

	@Test
	public void aProductThatCannotBeStolenIsNotStolen() throws Exception {
		try (Host host = Players.onRanch()) {
			visit(host, "阿黄");
			SpriteBase product = select(host, PRODUCT);
			fire(host);
			assertTrue(host.waitFor(() -> host.shows("你偷到了1份兔毛"), 10000));
			// the product takes taps again once its label is gone; the ranch has moved the selection
			assertTrue(host.waitFor(() -> !product.isFriendKey(), 10000));
			// Taken after the first theft, so a refused second try can be shown to send no 3006
			// request.
			int steals = host.server.count(3006);
			select(host, PRODUCT);
			fire(host);
			assertTrue(host.waitFor(() -> host.shows(str.name_Txt197), 10000));
			assertEquals(steals, host.server.count(3006));
		}
	}

	@Test
	public void stealsEverything() throws Exception {
		try (Host host = Players.onRanch()) {
			visit(host, "阿黄");
			tool(host, 2);
			assertTrue(host.waitFor(() -> host.shows("你偷到了1种产物"), 10000));
			// the first closes the toolbar
			back(host);
			host.pump(500);
			back(host);
			friends(host);
			host.tap("阿黄");
			FriendFieldScreen field = field(host);
			// Reopening the ranch reloads it from the server, which now reports two units left.
			assertEquals(2, sprite(field, PRODUCT).getOutPut().getOutPutRemainNum());
		}
	}

	@Test
	public void ripensOneAnimal() throws Exception {
		try (Host host = Players.onRanch()) {
			visit(host, "阿黄");
			// The sprite array is rebuilt on a revisit, so the same animal is found again by its
			// raiseId rather than by position.
			int raiseId = select(host, READY).getPbInfos().getRaiseId();
			fire(host);
			assertTrue(host.waitFor(() -> host.shows(str.name_Txt003 + "兔子" + str.name_Txt004 + 0), 10000));
			back(host);
			friends(host);
			host.tap("阿黄");
			FriendFieldScreen field = field(host);
			// The ripened animal moves on from id 3 to 4.
			assertEquals(4, sprite(field, s -> s.getSpriteType() == 1 && s.getPbInfos().getRaiseId() == raiseId).getCurId());
			// Ripening adds to the product: it now holds six.
			assertEquals(6, sprite(field, PRODUCT).getOutPut().getOutPutRemainNum());
		}
	}

	@Test
	public void ripensAllAnimals() throws Exception {
		try (Host host = Players.onRanch()) {
			visit(host, "阿黄");
			// with nothing left to steal the harvest icon ripens everything
			tool(host, 2);
			assertTrue(host.waitFor(() -> host.shows("你偷到了1种产物"), 10000));
			host.pump(500);
			// The toolbar is still open, so its third icon (33 + 69 × 2 = 171) is tapped directly.
			host.tap(171, 695);
			assertTrue(host.waitFor(() -> host.shows(str.name_Txt196 + 0), 10000));
		}
	}

	@Test
	public void swatsTheFlyAndCleansTheDroppings() throws Exception {
		try (Host host = Players.onRanch()) {
			visit(host, "阿黄");
			select(host, s -> s.getSpriteType() == 2);
			fire(host);
			assertTrue(host.waitFor(() -> host.shows(str.name_Txt007 + 2), 10000));
			select(host, s -> s.getSpriteType() == 4);
			fire(host);
			assertTrue(host.waitFor(() -> host.shows(str.name_Txt008 + 1), 10000));
			back(host);
			friends(host);
			host.tap("阿黄");
			FriendFieldScreen field = field(host);
			// Swatting removes every type 2 sprite, while one type 4 sprite is still on the
			// reloaded ranch.
			assertEquals(0, count(field, s -> s.getSpriteType() == 2));
			assertEquals(1, count(field, s -> s.getSpriteType() == 4));
		}
	}

	@Test
	public void feedsTheFriendsAnimalsThroughHisCrib() throws Exception {
		try (Host host = Players.onRanch()) {
			visit(host, "阿黄");
			select(host, s -> s.getSpriteType() == 5);
			fire(host);
			// The crib panel opens with its own hay; name_Txt191 switches to the stock the player
			// can put in.
			assertTrue(host.waitFor(() -> host.shows(str.name_Txt190) && host.shows("草料"), 10000));
			host.tap(str.name_Txt191);
			assertTrue(host.waitFor(() -> host.shows("精饲料"), 10000));
			host.tap("草料");
			host.tap(str.name_Txt012);
			assertTrue(host.waitFor(() -> host.shows("使用"), 10000));
			host.tap("使用");
			// Gives the use request time to finish before the panel is reopened to show the new
			// total, 15.
			host.pump(1000);
			host.tap(str.name_Txt190);
			assertTrue(host.waitFor(() -> shows(host, "15"), 10000));
			host.tap(str.bottom_back);
			assertTrue(host.waitFor(() -> host.screen() instanceof FriendFieldScreen && host.shows("阿黄"), 15000));
		}
	}

	@Test
	public void leavesTheFriendAMessage() throws Exception {
		try (Host host = Players.onRanch()) {
			visit(host, "阿黄");
			tool(host, 1);
			// The message tool hands off to a separate text input, so the game activity stops
			// being the current one.
			assertTrue(host.waitFor(() -> !(host.activity() instanceof GameActivity), 10000));
			host.type("你的兔子真可爱");
			host.ok();
			assertTrue(host.waitFor(() -> host.shows(str.name_Txt268), 15000));
			back(host);
			friends(host);
			host.key(KeyEvent.KEYCODE_SOFT_RIGHT);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen, 15000));
			menu(host, "留言");
			assertTrue(host.waitFor(() -> host.screen() instanceof MessageScreen && host.shows(str.name_Txt115), 15000));
			// the tab of the words the player left
			host.tap(22, 28);
			assertTrue(host.waitFor(() -> host.shows(str.name_Txt277) && host.shows("你的兔子真可爱"), 15000));
		}
	}

	@Test
	public void looksAtTheFriendsCollectionAndGuardians() throws Exception {
		try (Host host = Players.onRanch()) {
			visit(host, "阿黄");
			tool(host, 0);
			assertTrue(host.waitFor(() -> host.screen() instanceof LightScreen && host.shows("兔子"), 15000));
			host.tap(str.bottom_back);
			FriendFieldScreen field = field(host);
			// The guardian button lies on the scrolling field, so it is tapped through its map
			// position.
			tapOn(host, field, field.defendbottom);
			assertTrue(host.waitFor(() -> host.screen() instanceof DefendScreen && host.shows("阿福"), 15000));
			host.tap(str.bottom_back);
			assertTrue(host.waitFor(() -> host.screen() instanceof FriendFieldScreen && host.shows("阿黄"), 15000));
		}
	}

	@Test
	public void dazesTheFriendsGuardian() throws Exception {
		try (Host host = Players.onRanch()) {
			FriendFieldScreen field = visit(host, "阿黄");
			// Read before the tap so a double request from one tap would show in the count.
			int dazes = host.server.count(8001);
			// one tap on the guardian, one request
			tapOn(host, field, sprite(field, s -> s.getSpriteType() == 6));
			assertTrue(host.waitFor(() -> host.shows("你打晕了阿黄的卫兵阿福"), 10000));
			host.pump(1000);
			assertEquals(dazes + 1, host.server.count(8001));
			// The same guardian reached by keys this time; a second daze is refused with a
			// message.
			select(host, s -> s.getSpriteType() == 6);
			fire(host);
			assertTrue(host.waitFor(() -> host.shows("阿福已经晕了"), 10000));
		}
	}

	/**
	 * Links the friend on the server for the current player alone, with no screen involved, so the
	 * list must be loaded afterwards to show him.
	 */
	private static void befriend(Host host, String... names) {
		for (String name : names) {
			host.server.befriend(Players.passport(), name);
		}
	}

	/**
	 * The ranch's corner menu button; the pause lets the panel draw before its item is tapped by
	 * text.
	 */
	private static void menu(Host host, String item) {
		host.tap(444, 200);
		host.pump(800);
		host.tap(item);
	}

	/** FriendScreen from the own ranch's menu, its list loaded. */
	private static void friends(Host host) {
		// Callable from the ranch or from FriendScreen itself; the menu is only used when starting
		// from the ranch.
		assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen || host.screen() instanceof FriendScreen, 15000));
		if (host.screen() instanceof MainScreen) {
			menu(host, "好友");
		}
		// A loaded list shows either a page counter or the no-friends text.
		assertTrue(host.waitFor(() -> host.screen() instanceof FriendScreen && (host.shows("1/") || host.shows("你还没有好友")),
				15000));
		host.pump(500);
	}

	/** The tab strip's right arrow, to the next tab, which loads its list. */
	private static void nextTab(Host host, String title) {
		// Both ids are summed because tabs load with either 2001 or 2002, and either is taken as
		// the new tab's load.
		int lists = host.server.count(2001) + host.server.count(2002);
		host.tap(458, 28);
		assertTrue(host.waitFor(() -> host.shows(title) && host.server.count(2001) + host.server.count(2002) > lists, 10000));
		host.pump(1000);
	}

	/** Confirms the open hint; FriendScreen then loads its list again, once. */
	private static void confirm(Host host) {
		// After the first new 2001 request, the pause gives a duplicate the time to arrive before
		// the count is checked.
		int lists = host.server.count(2001);
		host.tap("确定");
		assertTrue(host.waitFor(() -> host.server.count(2001) > lists, 10000));
		host.pump(1000);
		assertEquals(lists + 1, host.server.count(2001));
	}

	/** The search tab. */
	private static void searchTab(Host host) {
		friends(host);
		// The search tab is reached only by stepping through the four tabs before it in order.
		for (String tab : new String[] {"同城", "推荐", "陌生人", "查找"}) {
			nextTab(host, tab);
		}
	}

	/** The search dialog with this key. */
	private static void search(Host host, String key) {
		// On the search tab the bottom bar's left button opens the key dialog.
		host.tap(60, 769);
		assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
		host.type(key);
		host.ok();
	}

	/** The friend's ranch, visited from the friends list. */
	private static FriendFieldScreen visit(Host host, String name) {
		befriend(host, name);
		friends(host);
		host.tap(name);
		return field(host);
	}

	private static FriendFieldScreen field(Host host) {
		// The screen exists before its sprites load; a null spriteBase means the ranch has not
		// been filled yet.
		assertTrue(host.waitFor(() -> host.screen() instanceof FriendFieldScreen
				&& ((FriendFieldScreen) host.screen()).spriteBase != null, 20000));
		host.pump(500);
		return (FriendFieldScreen) host.screen();
	}

	/** The corner button with the back arrow. */
	private static void back(Host host) {
		host.tap(444, 764);
	}

	/** Opens the friend's toolbar and taps one of its three icons: 0 collection, 1 message, 2 harvest. */
	private static void tool(Host host, int icon) {
		host.tap(240, 764);
		host.pump(800);
		// Icons sit 69 apart from 33: 33, 102 and 171.
		host.tap(33 + 69 * icon, 695);
	}

	/** Moves the selection with the right arrow key until it is on a thing that matches. */
	private static SpriteBase select(Host host, Predicate<SpriteBase> wanted) {
		FriendFieldScreen field = field(host);
		// At most 20 presses; if none lands on a match, the assertion below fails the test.
		for (int i = 0; i < 20 && !wanted.test(field.spriteBase[field.selectIndex]); i++) {
			host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		assertTrue(wanted.test(field.spriteBase[field.selectIndex]));
		return field.spriteBase[field.selectIndex];
	}

	/** Taps the middle of a thing of a ranch, which lies in map coordinates on the scrolling field. */
	static void tapOn(Host host, FieldBase field, BaseComponent thing) throws ReflectiveOperationException {
		// The field's scroll offsets are private, so reflection reads them; screen position is map
		// position minus offset plus half the size, for example a thing at 600, 80 wide, with the
		// field scrolled to 400 is tapped at 240.
		Field x = FieldBase.class.getDeclaredField("x"), y = FieldBase.class.getDeclaredField("y");
		x.setAccessible(true);
		y.setAccessible(true);
		host.tap(thing.getX() - x.getInt(field) + thing.getWidth() / 2, thing.getY() - y.getInt(field) + thing.getHeight() / 2);
	}

	private static void fire(Host host) {
		host.key(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	/**
	 * The first non-null match in array order; empty slots are skipped.
	 */
	private static SpriteBase sprite(FriendFieldScreen field, Predicate<SpriteBase> what) {
		for (SpriteBase s : field.spriteBase) {
			if (s != null && what.test(s)) {
				return s;
			}
		}
		throw new AssertionError("no such thing on the ranch");
	}

	private static int count(FriendFieldScreen field, Predicate<SpriteBase> what) {
		int n = 0;
		for (SpriteBase s : field.spriteBase) {
			// Null slots count as no match.
			n += s != null && what.test(s) ? 1 : 0;
		}
		return n;
	}
}
