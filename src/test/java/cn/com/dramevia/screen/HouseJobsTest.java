/*
 * Drives the own-ranch screens of a new player's game under GameRunner, and checks each job by the
 * screen class, the text shown, a dialog's message, a toast or the frame's pixels. Each test opens
 * a fresh Host in try-with-resources, reaches a screen with toolbar, openGuardHouse or a tap on
 * the profile corner, and acts by tapping coordinates or shown text. await, panel and menu poll
 * before acting, so that no tap lands before the screen or dialog it needs is up.
 */
package cn.com.dramevia.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.dramevia.ranch.Players;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.jalnenex.MyFieldInfo;
import javax.microedition.lcdui.Image;
import org.junit.Test;
import org.junit.runner.RunWith;
import stub.GameRunner;
import stub.Host;
import stub.HostSurface;

/** House, guard house, guardians, collection and profile, from the own ranch. */
@RunWith(GameRunner.class)
public class HouseJobsTest {
	/**
	 * Assertions compare against these game strings wherever the game names a text, and use
	 * literals only for texts built from data such as names and levels.
	 */
	private final MyString str = MyString.getInstance();

	/** A new player's loaded ranch, with num of a shop item put into the warehouse first. */
	private static Host onRanchWith(int shopId, int num) throws Exception {
		// The callback gets the host and the new player's id, and stores num of shopId for that id
		// before the ranch is returned.
		return Players.onRanch((host, id) -> host.server.store(id, shopId, num));
	}

	private static <T> void await(Host host, Class<T> screen, String text) {
		// A null text checks the screen class only; the failure message names the class and the
		// text that was awaited.
		assertTrue(screen.getSimpleName() + " " + text, host.waitFor(() -> screen.isInstance(host.screen())
				&& (text == null || host.shows(text)), 15000));
	}

	/** The toolbar (the bottom button), then one of its icons: 4 collection, 7 house. */
	private static void toolbar(Host host, int icon) {
		host.tap(240, 764);
		// The pause lets the toolbar open before its icon is tapped.
		host.pump(1000);
		// Icons below 7 sit in one row at y 695, 69 px apart from x 33, so icon 4 is at 33 + 4 *
		// 69 = 309; icon 7 sits alone at (33, 762).
		host.tap(icon < 7 ? 33 + 69 * icon : 33, icon < 7 ? 695 : 762);
	}

	/** The guard house, in map coordinates on the scrolling ranch. */
	private void openGuardHouse(Host host) throws Exception {
		await(host, MainScreen.class, null);
		FieldBase field = (FieldBase) host.screen();
		// The guard house moves with the scrolling map, so its position comes from the field's
		// defendbottom and not from fixed screen coordinates.
		FriendJobsTest.tapOn(host, field, field.defendbottom);
		await(host, DefendScreen.class, str.menu_cabin);
	}

	/** Opens the guardian menu and picks an entry. */
	private void menu(Host host, String entry) {
		// This wait is not asserted: if the button never shows, the taps run anyway and a later
		// assertion reports the failure.
		host.waitFor(() -> host.shows(str.bottom_menu), 5000);
		host.tap(str.bottom_menu);
		host.tap(entry);
	}

	/** Waits for the server's message to go (a prompt takes the keys), then goes back. */
	private void back(Host host, String message) {
		assertTrue(host.waitFor(() -> !host.shows(message), 10000));
		host.tap(str.bottom_back);
	}

	private static String panel(Host host) {
		assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
		// The dialog's message is a CharSequence; String.valueOf turns it into a String so
		// assertEquals can compare it with the game's text.
		return String.valueOf(shadowOf(host.dialog()).getMessage());
	}

	@Test
	public void upgradesTheHouseUntilTheLevelIsTooLow() throws Exception {
		try (Host host = Players.onRanch()) {
			toolbar(host, 7);
			await(host, HouseScreen.class, "升级为畜舍2级");
			host.tap(str.bottom_upgrade);
			assertEquals(str.name_Txt233, panel(host));
			host.ok();
			// Confirming the upgrade brings back HouseScreen with name_Txt232 followed by the new
			// level's name.
			await(host, HouseScreen.class, str.name_Txt232 + "畜舍2级");
			assertTrue(host.shows("升级为畜舍3级") && host.shows(str.name_Txt229));
			// After the upgrade to level 2, the guard house tab is expected to show name_Txt230.
			host.tap(str.menu_cabin);
			assertTrue(host.waitFor(() -> host.shows(str.name_Txt230), 5000));
			host.tap(str.bottom_back);
			await(host, MainScreen.class, "200");
		}
	}

	@Test
	public void upgradesTheGuardHouseUntilGoldRunsShort() throws Exception {
		try (Host host = Players.onRanch()) {
			toolbar(host, 7);
			await(host, HouseScreen.class, str.menu_cabin);
			host.tap(str.menu_cabin);
			assertTrue(host.waitFor(() -> host.shows("升级为卫兵小屋2级"), 5000));
			host.tap(str.bottom_upgrade);
			assertEquals(str.name_Txt234, panel(host));
			host.ok();
			// The upgrade's result is name_Txt231, and the screen then offers level 3.
			await(host, HouseScreen.class, str.name_Txt231);
			assertTrue(host.shows("升级为卫兵小屋3级"));
			host.tap(str.name_Txt028);
			assertTrue(host.waitFor(() -> host.shows(str.name_Txt230), 5000));
			host.tap(str.bottom_back);
			openGuardHouse(host);
			// The guard house screen shows name_Txt060 + 2 on a new ranch, so + 3 shows that the
			// upgrade reached it.
			assertTrue(host.shows(str.name_Txt060 + 3));
		}
	}

	@Test
	public void showsTheGuardianAndSendsItToRestAndOnPatrol() throws Exception {
		try (Host host = Players.onRanch()) {
			openGuardHouse(host);
			// A new ranch's guardian, 阿福, is at level 2 and shows name_Txt066 + 80; after rest the
			// same 80 follows name_Txt065.
			assertTrue(host.shows(str.name_Txt060 + 2) && host.shows("阿福") && host.shows(str.name_Txt066 + 80));
			menu(host, str.bottom_rest);
			await(host, DefendScreen.class, "阿福去休息了");
			assertTrue(host.shows(str.name_Txt065 + 80));
			back(host, "阿福去休息了");
			// Opening the guard house again checks that the rest state outlasts leaving the
			// screen.
			openGuardHouse(host);
			assertTrue(host.shows(str.name_Txt065 + 80));
			menu(host, str.bottom_patrol);
			await(host, DefendScreen.class, "阿福开始巡逻了");
			assertTrue(host.shows(str.name_Txt066 + 80));
		}
	}

	@Test
	public void renamesTheGuardianWithTheItemAndWithoutItOffersTheShop() throws Exception {
		// One of item 2207 is stored first, and the guard house shows it as 改名卡 while it is held.
		try (Host host = onRanchWith(2207, 1)) {
			openGuardHouse(host);
			HostSurface.Text guardian = host.texts().stream().filter(t -> t.text.equals("阿福")).findFirst().get();
			assertTrue(host.shows("改名卡"));
			// The guardian is selected by tapping 60 px above the horizontal centre of its name
			// label.
			host.tap(guardian.x + guardian.width / 2, guardian.y - 60);
			menu(host, str.bottom_renamed);
			assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
			// An empty name is refused with the toast name_Txt159, and the rename menu can be
			// opened again.
			host.type("");
			host.ok();
			assertEquals(str.name_Txt159, host.toast());
			menu(host, str.bottom_renamed);
			assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
			host.type("旺财");
			host.ok();
			await(host, DefendScreen.class, "卫兵改名为旺财");
			back(host, "卫兵改名为旺财");
			openGuardHouse(host);
			// After the rename the item is no longer shown, so the third try gets name_Txt070 and
			// leads to the shop.
			assertTrue(host.shows("旺财") && !host.shows("改名卡"));
			menu(host, str.bottom_renamed);
			assertEquals(str.name_Txt070, panel(host));
			host.ok();
			await(host, ShopScreen.class, "改名卡");
			assertEquals(4, ShopScreen.type);
		}
	}

	@Test
	public void dismissesTheGuardianThenRecruitingOpensTheShop() throws Exception {
		try (Host host = Players.onRanch()) {
			openGuardHouse(host);
			menu(host, str.bottom_fire);
			assertEquals(str.name_Txt069, panel(host));
			host.ok();
			await(host, DefendScreen.class, "阿福已被解雇");
			back(host, "阿福已被解雇");
			openGuardHouse(host);
			assertTrue(host.shows(str.name_Txt063) && !host.shows("阿福"));
			host.tap(str.name_Txt062);
			await(host, ShopScreen.class, "卫兵阿福");
			assertEquals(4, ShopScreen.type);
		}
	}

	@Test
	public void showsWhichAnimalsAreLit() throws Exception {
		try (Host host = Players.onRanch()) {
			toolbar(host, 4);
			await(host, LightScreen.class, "奶牛");
			// The pause gives the frame time to draw the badges before its pixels are read.
			host.pump(500);
			// the young rabbit and the goats grew up, the cow only came: silver for two, copper for all
			assertTrue(badge(host, "兔子", "silver") && badge(host, "山羊", "silver") && !badge(host, "奶牛", "silver"));
			assertTrue(badge(host, "奶牛", "copper") && !badge(host, "兔子", "golden"));
		}
	}

	/** Whether the cell above an animal's name shows the badge image's colour. */
	private static boolean badge(Host host, String name, String badge) {
		Image image = CreateImage.newImage("/main/" + badge + ".png");
		int[] argb = new int[1];
		// Reads the one ARGB pixel at the centre of the badge image as the colour to look for.
		image.getRGB(argb, 0, 1, image.getWidth() / 2, image.getHeight() / 2, 1, 1);
		HostSurface.Text t = host.texts().stream().filter(x -> x.text.equals(name)).findFirst().get();
		Bitmap frame = host.frame();
		int cx = t.x + t.width / 2;
		for (int x = cx; x < cx + 60; x++) {
			// Scans x from the label's centre to 60 px right of it, and y from 140 px to 20 px
			// above the label's top. Math.max keeps y at 0 or more, so a label at y 100 scans rows
			// 0 to 79. Only an exact ARGB match counts.
			for (int y = Math.max(0, t.y - 140); y < t.y - 20; y++) {
				if (frame.getPixel(x, y) == argb[0]) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void showsTheProfileAndItsTwoTabs() throws Exception {
		try (Host host = Players.onRanch()) {
			// The tap at (50, 50), near the top-left corner, opens the profile.
			host.tap(50, 50);
			await(host, PersonInfoScreen.class, str.name_Txt302);
			// The first tab shows name_Txt302 followed by digits, the passport id, the owner name
			// 牧场主 and name_Txt298 + 500.
			assertTrue(host.texts().stream().anyMatch(t -> t.text.matches(str.name_Txt302 + "\\d+"))
					&& host.shows(str.name_Txt293 + MyFieldInfo.getInstance().getUser().getPassportID())
					&& host.shows(str.name_Txt294 + "牧场主") && host.shows(str.name_Txt298 + 500));
			host.tap(str.name_Txt292);
			assertTrue(host.waitFor(() -> host.shows(str.name_Txt309 + 3), 5000));
			// The second tab shows other fields, and the passport line of the first tab is gone.
			assertTrue(host.shows(str.name_Txt312 + 1) && !host.shows(str.name_Txt293));
		}
	}

	@Test
	public void changesNicknameSexAndHead() throws Exception {
		try (Host host = Players.onRanch()) {
			host.tap(50, 50);
			await(host, PersonInfoScreen.class, str.name_Txt302);
			host.tap(str.bottom_compile);
			await(host, EditScreen.class, str.name_Txt189);
			host.tap(str.name_Txt189);
			assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
			// A seven-character name is refused with the toast name_Txt160.
			host.type("七个字的名字啊");
			host.ok();
			assertEquals(str.name_Txt160, host.toast());
			host.tap(str.name_Txt189);
			assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
			host.type("小明");
			// The sex is picked in the same dialog as the name, before OK.
			host.click(str.titles_men);
			host.ok();
			assertTrue(host.waitFor(() -> host.shows(str.name_Txt076 + "小明") && host.shows(str.name_Txt295 + str.titles_men), 5000));
			host.tap("头像");
			host.pump(500);
			EditScreen edit = (EditScreen) host.screen();
			// Taps the centre of the edit screen's Rightrect to step to another head; after
			// saving, the head id checked below is 6002.
			host.tap(edit.Rightrect.X + edit.Rightrect.Width / 2, edit.Rightrect.Y + edit.Rightrect.Height / 2);
			host.tap(str.bottom_ok);
			await(host, PersonInfoScreen.class, str.name_Txt294 + "小明");
			assertTrue(host.shows(str.name_Txt295 + str.titles_men));
			host.tap(str.bottom_back);
			await(host, MainScreen.class, "小明");
			assertEquals(6002, MyFieldInfo.getInstance().getUser().getHeadId());
		}
	}
}
