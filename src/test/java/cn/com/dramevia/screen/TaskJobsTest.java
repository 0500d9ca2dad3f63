/*
 * Walks one task through TaskScreen: accept it, do its job on the ranch, hand it in, and find it
 * among the finished ones. The tasks helper opens the screen through the ranch's menu, and field
 * waits for the ranch's sprites. The order matters, since the task leaves the list once accepted
 * and offers 完成 only after the droppings are cleaned.
 */
package cn.com.dramevia.screen;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import cn.com.dramevia.ranch.Players;
import cn.com.jalnenex.MyFieldInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import stub.GameRunner;
import stub.Host;

/** Tasks from the ranch's menu (TaskScreen), against the stand-in server. */
@RunWith(GameRunner.class)
public class TaskJobsTest {
	@Test
	public void acceptsATaskDoesItAndHandsItInForTheReward() throws Exception {
		try (Host host = Players.onRanch()) {
			// ten experience short of level 2 once the droppings are cleaned
			host.server.reward(MyFieldInfo.getInstance().getUser().getPassportID(), 0, 189);
			tasks(host);
			// Key 1 switches to the tab that lists tasks to accept.
			host.key(KeyEvent.KEYCODE_1);
			assertTrue(host.waitFor(() -> host.shows("清洁牧场") && host.shows("第一次收获"), 10000));
			host.tap("清洁牧场");
			assertTrue(host.waitFor(() -> host.shows("清理一次粪便") && host.shows("接受"), 10000));
			host.tap("接受");
			assertTrue(host.waitFor(() -> host.shows("你接受了任务：清洁牧场"), 10000));
			// Accepting moves 清洁牧场 off this list, while 第一次收获 stays.
			assertTrue(host.waitFor(() -> host.shows("第一次收获") && !host.shows("清洁牧场"), 10000));
			host.key(KeyEvent.KEYCODE_SOFT_RIGHT);

			MainScreen ranch = field(host);
			// Up to 20 right presses to reach a type-4 sprite. The loop has no assertion of its
			// own; the 你清理了粪便 notice checks the result.
			for (int i = 0; i < 20 && ranch.spriteBase[ranch.selectIndex].getSpriteType() != 4; i++) {
				host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
			}
			host.key(KeyEvent.KEYCODE_DPAD_CENTER);
			assertTrue(host.waitFor(() -> host.shows("你清理了粪便"), 10000));

			tasks(host);
			assertTrue(host.waitFor(() -> host.shows("清洁牧场"), 10000));
			host.tap("清洁牧场");
			assertTrue(host.waitFor(() -> host.shows("清理一次粪便") && host.shows("完成"), 10000));
			host.tap("完成");
			assertTrue(host.waitFor(() -> host.shows("任务完成，获得金币50"), 10000));
			// Handing in crosses level 2, as the experience set above planned.
			assertTrue(host.waitFor(() -> host.shows("恭喜你升到2级！"), 10000));
			host.tap("确定");
			assertTrue(host.waitFor(() -> !host.shows("恭喜你升到2级！"), 10000));
			// Key 3 shows the finished tasks.
			host.key(KeyEvent.KEYCODE_3);
			assertTrue(host.waitFor(() -> host.shows("已完成") && host.shows("清洁牧场"), 10000));
		}
	}

	private static MainScreen field(Host host) {
		assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen && ((MainScreen) host.screen()).spriteBase != null,
				20000));
		return (MainScreen) host.screen();
	}

	/** Opens TaskScreen from the ranch's menu; it starts on the tab of the tasks under way. */
	private static void tasks(Host host) {
		field(host);
		// The pumps give the ranch, its menu and TaskScreen time to settle before each tap.
		host.pump(500);
		host.tap(444, 200);
		host.pump(800);
		host.tap("任务");
		assertTrue(host.waitFor(() -> host.screen() instanceof TaskScreen, 15000));
		host.pump(1000);
	}
}
