/*
 * Drives the message board, logs and rankings reached from the ranch menu. Other players' actions
 * are put on the server with host.server.send as query strings with an ActionID, and then the
 * screens are worked with taps and keypad keys (key 3 steps through tabs). Results are checked by
 * the text shown, by dialog messages and by the server's record of requests. menu opens the ranch
 * menu at a fixed point, and messages, tab and write build on it for the message screen and the
 * TextInput activity.
 */
package cn.com.dramevia.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import cn.com.calnovan.MyString;
import cn.com.dramevia.ranch.Players;
import cn.com.dramevia.ranch.TextInput;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.jalnenex.MyFieldInfo;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import stub.GameRunner;
import stub.Host;
import stub.HostSurface;

/** Messages, logs and rankings from the ranch's menu, against the stand-in server. */
@RunWith(GameRunner.class)
public class MessageJobsTest {
	private static final MyString STR = MyString.getInstance();

	@Test
	public void readsAMessageAndRepliesToIt() throws Exception {
		try (Host host = Players.onRanch()) {
			leave(host, "阿黄", "明天一起去钓鱼");
			leave(host, "阿黄", "记得喂羊");
			messages(host);
			assertTrue(host.waitFor(() -> host.shows("明天一起去钓鱼") && host.shows("记得喂羊"), 10000));
			// Opening a message shows its text after 内容：, together with a 回复 button.
			host.tap("记得喂羊");
			assertTrue(host.waitFor(() -> host.shows("内容：记得喂羊") && host.shows("回复"), 15000));
			host.tap("回复");
			write(host, "好的");
			assertTrue(host.waitFor(() -> host.shows(STR.name_Txt270), 15000));
			host.tap("返回");
			// Key 1 leads to a list that shows the reply 好的 addressed to 阿黄, without the message
			// that was answered.
			host.key(KeyEvent.KEYCODE_1);
			assertTrue(host.waitFor(() -> host.shows("好的") && host.shows("阿黄") && !host.shows("记得喂羊"), 15000));
			// a tab whose list could not load: fire and confirm do nothing, and Back still leads out
			host.server.stop();
			// With the server stopped, tab 3's list cannot load. The fire and soft-left keys must
			// then do nothing, and soft-right must still return to MainScreen.
			host.key(KeyEvent.KEYCODE_3);
			host.pump(2000);
			host.key(KeyEvent.KEYCODE_DPAD_CENTER);
			host.key(KeyEvent.KEYCODE_SOFT_LEFT);
			host.pump(1000);
			host.key(KeyEvent.KEYCODE_SOFT_RIGHT);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen, 10000));
		}
	}

	@Test
	public void visitsTheSenderFromAMessage() throws Exception {
		try (Host host = Players.onRanch()) {
			leave(host, "小美", "来我家偷菜");
			messages(host);
			assertTrue(host.waitFor(() -> host.shows("来我家偷菜"), 15000));
			host.tap("来我家偷菜");
			assertTrue(host.waitFor(() -> host.shows("内容：来我家偷菜"), 15000));
			// the sender's head, left of the name
			host.tap(53, 96);
			assertTrue(host.waitFor(() -> host.screen() instanceof FriendFieldScreen && host.shows("小美"), 15000));
		}
	}

	@Test
	public void shoutsWithTheOnlyLoudspeaker() throws Exception {
		try (Host host = Players.onRanch()) {
			host.server.emptyWarehouse(Players.passport());
			// After the warehouse is emptied, one of item 2201 is stored, so a single shout uses
			// up the only one.
			host.server.store(Players.passport(), 2201, 1);
			messages(host);
			tab(host, 3, STR.name_Txt281);
			host.tap(STR.bottom_say);
			write(host, "卖羊奶");
			assertTrue(host.waitFor(() -> host.shows(STR.name_Txt274), 15000));
			assertTrue(host.waitFor(() -> host.shows("卖羊奶"), 15000));
			// the loudspeaker is gone: the screen counts them again when it opens
			host.key(KeyEvent.KEYCODE_SOFT_RIGHT);
			messages(host);
			tab(host, 3, "卖羊奶");
			host.tap(STR.bottom_say);
			assertTrue(host.waitFor(() -> host.dialog() != null, 15000));
			assertEquals(STR.name_Txt284, org.robolectric.Shadows.shadowOf(host.dialog()).getMessage());
		}
	}

	@Test
	public void withNoLoudspeakerOffersTheShop() throws Exception {
		try (Host host = Players.onRanch()) {
			messages(host);
			tab(host, 2, STR.name_Txt280);
			host.tap(STR.bottom_say);
			assertTrue(host.waitFor(() -> host.dialog() != null, 15000));
			// With none of the item held, tab 2 answers the shout with name_Txt285, and OK on that
			// dialog opens the shop.
			assertEquals(STR.name_Txt285, org.robolectric.Shadows.shadowOf(host.dialog()).getMessage());
			host.ok();
			assertTrue(host.waitFor(() -> host.screen() instanceof ShopScreen, 15000));
		}
	}

	@Test
	public void deletesAMessage() throws Exception {
		try (Host host = Players.onRanch()) {
			leave(host, "阿黄", "明天一起去钓鱼");
			leave(host, "阿黄", "记得喂羊");
			messages(host);
			assertTrue(host.waitFor(() -> host.shows("记得喂羊"), 15000));
			host.tap("删除");
			assertTrue(host.waitFor(() -> host.dialog() != null, 15000));
			assertEquals(STR.name_Txt282, org.robolectric.Shadows.shadowOf(host.dialog()).getMessage());
			host.ok();
			// Only the message 记得喂羊 goes; the other one from the same sender stays.
			assertTrue(host.waitFor(() -> host.shows("明天一起去钓鱼") && !host.shows("记得喂羊"), 15000));
		}
	}

	@Test
	public void deletingFromAnEmptyListSaysSo() throws Exception {
		try (Host host = Players.onRanch()) {
			messages(host);
			assertTrue(host.waitFor(() -> host.shows(STR.name_Txt279), 15000));
			// Soft-left deletes, but with an empty list it only shows name_Txt283.
			host.key(KeyEvent.KEYCODE_SOFT_LEFT);
			assertTrue(host.waitFor(() -> host.shows(STR.name_Txt283), 15000));
			// No request 2009 reaches the server, so the empty case is settled on the screen
			// alone.
			assertFalse(host.server.requests.contains(2009));
		}
	}

	@Test
	public void readsWhatOthersDidOnTheRanchAndVisitsThem() throws Exception {
		try (Host host = Players.onRanch()) {
			// ActionID 1012 with KillNum and 1011 with CleanNum become the log lines about the fly
			// and the dung, each naming who did it.
			host.server.send("阿黄", "ActionID=1012&ToUserID=" + FieldBase.myUserId + "&KillNum=1");
			host.server.send("小美", "ActionID=1011&ToUserID=" + FieldBase.myUserId + "&CleanNum=1");
			menu(host, "日志");
			assertTrue(host.waitFor(() -> host.screen() instanceof LogScreen && host.shows("赶走了1只蚊子") && host.shows("清理了1处粪便"), 15000));
			host.tap("赶走了1只蚊子");
			assertTrue(host.waitFor(() -> host.screen() instanceof FriendFieldScreen && host.shows("阿黄"), 15000));
		}
	}

	@Test
	public void readsTheDailyLogAndPagesThroughTheNotices() throws Exception {
		try (Host host = Players.onRanch()) {
			// the player swats a fly from another device
			host.server.send(MyFieldInfo.getInstance().getUser().getNickName(), "ActionID=1012&ToUserID=" + FieldBase.myUserId + "&KillNum=1");
			// Nine notices span two pages, with 公告9 on the first page and 公告1 on the second.
			for (int i = 1; i <= 9; i++) {
				host.server.postNotice("公告" + i, "第" + i + "条");
			}
			menu(host, "日志");
			assertTrue(host.waitFor(() -> host.screen() instanceof LogScreen, 15000));
			host.pump(1000);
			// fire on the friends' tab, empty, does nothing
			host.key(KeyEvent.KEYCODE_DPAD_CENTER);
			host.pump(1000);
			host.key(KeyEvent.KEYCODE_3);
			assertTrue(host.waitFor(() -> host.shows("赶走了1只蚊子"), 15000));
			host.key(KeyEvent.KEYCODE_3);
			assertTrue(host.waitFor(() -> host.shows("公告9") && host.shows("1/2") && !host.shows("公告1"), 15000));
			// the page arrows below the list, right of the page number, then left of it
			host.tap(299, 769);
			assertTrue(host.waitFor(() -> host.shows("公告1") && host.shows("2/2") && !host.shows("公告9"), 15000));
			host.tap(181, 769);
			assertTrue(host.waitFor(() -> host.shows("公告9") && host.shows("1/2"), 15000));
		}
	}

	@Test
	public void ranksFriendsOrEveryoneAndVisitsAPlayer() throws Exception {
		try (Host host = Players.onRanch()) {
			// The reward makes 1500 appear among the ranked values, and 小美 becomes a friend so
			// that she appears in the friends' ranking.
			host.server.reward(Players.passport(), 1000, 0);
			host.server.befriend(Players.passport(), "小美");
			menu(host, "排行");
			assertTrue(host.waitFor(() -> host.screen() instanceof RankScreen, 15000));
			// Four steps of key 3, a second apart, reach the tab that ranks the player and
			// friends. name_Txt318 then widens it to all players, 阿黄 and 老王 among them.
			for (int i = 0; i < 4; i++) {
				host.pump(1000);
				host.key(KeyEvent.KEYCODE_3);
			}
			assertTrue(host.waitFor(() -> host.shows("1500") && host.shows("小美") && !host.shows("阿黄"), 15000));
			host.tap(STR.name_Txt318);
			assertTrue(host.waitFor(() -> host.shows("1500") && host.shows("小美") && host.shows("阿黄") && host.shows("老王"), 15000));
			host.tap("老王");
			assertTrue(host.waitFor(() -> host.screen() instanceof FriendFieldScreen && host.shows("老王"), 15000));
		}
	}

	@Test
	public void ranksTheKeepersOfAnAnimal() throws Exception {
		try (Host host = Players.onRanch()) {
			menu(host, "排行");
			assertTrue(host.waitFor(() -> host.screen() instanceof RankScreen, 15000));
			host.pump(1000);
			// Two steps of key 3 reach the animal tab.
			host.key(KeyEvent.KEYCODE_3);
			host.pump(1000);
			host.key(KeyEvent.KEYCODE_3);
			pickTheCow(host);
			// the player's friends (none) and the player, who keeps a dead cow; then everyone
			assertTrue(host.waitFor(() -> host.shows("主人：牧场主") && !host.shows("主人：小美"), 15000));
			host.tap(STR.name_Txt318);
			assertTrue(host.waitFor(() -> host.shows("主人：小美") && host.shows("1只"), 15000));
			// back to the animals, and the cow's keepers again
			host.tap(STR.bottom_back);
			assertTrue(host.waitFor(() -> !host.shows("主人："), 15000));
			pickTheCow(host);
			assertTrue(host.waitFor(() -> host.shows("主人：小美"), 15000));
			host.tap("主人：小美");
			assertTrue(host.waitFor(() -> host.screen() instanceof FriendFieldScreen && host.shows("小美"), 15000));
		}
	}

	/** Taps the cow on the rankings' animal tab; the name is under the animal's picture. */
	private static void pickTheCow(Host host) {
		assertTrue(host.waitFor(() -> host.shows("奶牛"), 15000));
		HostSurface.Text cow = host.texts().stream().filter(t -> t.text.equals("奶牛")).findFirst().orElseThrow();
		// The animal's picture lies 50 px above its name label, at the label's horizontal centre.
		host.tap(cow.x + cow.width / 2, cow.y - 50);
	}

	/** Someone leaves words for the player on the ranch. */
	private static void leave(Host host, String from, String text) {
		// ActionID 2008 leaves a message for FriendID, here the player's own id. The text is
		// URL-encoded as UTF-8 so that Chinese survives the query string.
		host.server.send(from, "ActionID=2008&ChannelID=0&FriendID=" + FieldBase.myUserId + "&Cont="
				+ URLEncoder.encode(text, StandardCharsets.UTF_8));
	}

	/** Steps with key 3 to a tab of MessageScreen (0 sent, 1 received, 2 and 3 the loudspeakers). */
	private static void tab(Host host, int index, String shown) {
		// The loop starts at 1, so index 1 needs no key press and index 3 needs two. Each press
		// waits a second so that the tab before it can load.
		for (int i = 1; i < index; i++) {
			host.pump(1000);
			host.key(KeyEvent.KEYCODE_3);
		}
		assertTrue(host.waitFor(() -> host.shows(shown), 15000));
	}

	private static void messages(Host host) {
		menu(host, "留言");
		assertTrue(host.waitFor(() -> host.screen() instanceof MessageScreen, 15000));
		// The pause lets the first tab's list load before a test reads or taps it.
		host.pump(1000);
	}

	/** Types into TextInput and sends it; back on the game's screen. */
	private static void write(Host host, String text) {
		assertTrue(host.waitFor(() -> host.activity() instanceof TextInput, 10000));
		host.type(text);
		host.ok();
		// Waiting for TextInput to close makes sure the text was sent before the test goes on.
		assertTrue(host.waitFor(() -> !(host.activity() instanceof TextInput), 10000));
	}

	/** Opens an item of the ranch's menu. */
	private static void menu(Host host, String item) {
		// The main screen must be up and show the owner name 牧场主 before the menu is opened at
		// (444, 200); the pause lets the menu open before its item is tapped by text.
		assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen && host.shows("牧场主"), 20000));
		host.tap(444, 200);
		host.pump(800);
		host.tap(item);
	}
}
