/*
 * Starts the game under the test host and checks that it runs on its resources. The configured
 * server URL must reach both ConfigurationInfo and HttpRun.mainIp, and every public, non-static
 * String of MyString must be filled. Each input dialog type must bind the views it reads, and the
 * message and top-up activities must show their layouts. open() calls GameActivity.createDialog
 * with a type and waits for both the dialog and game.input. back() checks that an activity has
 * finished and started GameActivity next.
 */
package cn.com.dramevia.ranch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import cn.com.calnovan.MyString;
import cn.com.dramevia.screen.LoginScreen;
import cn.com.jalnenex.ConfigurationInfo;
import cn.com.telrovik.HandleRmsData;
import game.GameManager;
import http.HttpRun;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stub.GameRunner;
import stub.GameServer;
import stub.Host;

/** The game on its resources: settings and texts loaded, each layout with the views its code reads. */
@RunWith(GameRunner.class)
public class ResourcesTest {
	@Test
	public void startsWithTheSettingsAndEveryText() throws Exception {
		try (Host host = Host.start()) {
			assertTrue(host.waitFor(() -> host.screen() instanceof LoginScreen, 15000));
			// The trailing "?" is part of the expected URL.
			String url = "http://127.0.0.1:" + GameServer.DEFAULT_PORT + "/Service.aspx?";
			assertEquals(url, ConfigurationInfo.getInstance().getUrl());
			assertEquals(url, HttpRun.mainIp);
			// The names of empty fields are collected and compared as "[]", so a failure lists
			// every empty field.
			List<String> empty = new ArrayList<>();
			for (Field f : MyString.class.getFields()) {
				if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
					String s = (String) f.get(MyString.getInstance());
					if (s == null || s.isEmpty()) {
						empty.add(f.getName());
					}
				}
			}
			assertEquals("[]", empty.toString());
		}
	}

	/**
	 * Each InPut type, opened as the game opens it, binds its layout's fields (game loop stopped);
	 * Input_1 asks again for an empty field.
	 */
	@Test
	public void dialogsBindTheirLayouts() throws Exception {
		try (Host host = Host.start()) {
			assertTrue(host.waitFor(() -> host.screen() instanceof LoginScreen, 15000));
			GameManager.getInstance().setGameRunning(false);
			GameActivity game = (GameActivity) host.activity();
			MyString str = MyString.getInstance();

			// Type 1 shows the preset "5". After the field is cleared, the keys A, 1, minus and 2
			// give "12", so only the digits reach the field.
			game.setText(str.titles_quantity, "5");
			EditText number = (EditText) open(host, game, 1).findViewById(R.id.e_username);
			assertEquals("5", number.getText().toString());
			number.setText("");
			for (int code : new int[] {KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_2}) {
				number.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				number.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			}
			host.ok();
			assertEquals("12", game.input.getText());

			for (int type : new int[] {3, 5}) {
				open(host, game, type);
				// The same value goes into both fields, so getText and getSex are each checked
				// without depending on which field feeds which getter.
				host.type("10000001", "10000001");
				host.ok();
				assertEquals("10000001", game.input.getText());
				assertEquals("10000001", game.input.getSex());
			}

			open(host, game, 6);
			host.type("阿黄");
			host.ok();
			assertEquals("阿黄", game.input.getText());

			// With a null second argument, type 8 still shows the text in e_username, and OK sets
			// getIsOk.
			game.setText("阿黄", null);
			assertEquals("阿黄", ((TextView) open(host, game, 8).findViewById(R.id.e_username)).getText().toString());
			host.ok();
			assertTrue(game.input.getIsOk());

			// The second argument chooses the checked radio button. Clicking the other one before
			// OK changes what getSex returns.
			game.setText("牛仔", str.titles_men);
			RadioGroup sex = (RadioGroup) open(host, game, 4).findViewById(R.id.RadioGroup01);
			assertEquals(str.titles_men, ((RadioButton) sex.findViewById(sex.getCheckedRadioButtonId())).getText());
			host.click(str.titles_women);
			host.ok();
			assertEquals("牛仔", game.input.getText());
			assertEquals(str.titles_women, game.input.getSex());

			// Input_1 is built on its own. OK with its field empty leaves a dialog whose field
			// shows name_Txt151.
			Robolectric.buildActivity(Input_1.class).setup();
			host.ok();
			assertEquals(str.name_Txt151, ((TextView) host.dialog().findViewById(R.id.e_username)).getText().toString());
		}
	}

	@Test
	public void messageAndTopUpActivitiesShowTheirLayouts() {
		// The title is set before the activity is built, and once the activity is set up its
		// TextChecking view shows it.
		TextInput.setTitle("留言给阿黄");
		TextInput text = Robolectric.buildActivity(TextInput.class).setup().get();
		assertEquals("留言给阿黄", ((TextView) text.findViewById(R.id.TextChecking)).getText().toString());
		((EditText) text.findViewById(R.id.EditText01)).setText("你好 ");
		((ImageButton) text.findViewById(R.id.button1)).performClick();
		// The trailing space of "你好 " is gone in the returned extra.
		assertEquals("你好", back(text).getStringExtra("textinput"));

		// The WebView must load exactly the pay URL stored in HandleRmsData. The back key then
		// finishes the activity and starts GameActivity again.
		HandleRmsData.getInstance().setPayUrlDesc("http://127.0.0.1:18089/pay.aspx");
		MyWebView web = Robolectric.buildActivity(MyWebView.class).setup().get();
		WebView page = (WebView) web.findViewById(R.id.WebView);
		assertEquals("http://127.0.0.1:18089/pay.aspx", shadowOf(page).getLastLoadedUrl());
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		back(web);
	}

	/** The activity has finished and started GameActivity again; returns that intent. */
	private static Intent back(Activity a) {
		assertTrue(a.isFinishing());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * The dialog window's decor view is returned, so findViewById searches the whole dialog.
	 */
	private static android.view.View open(Host host, GameActivity game, int type) {
		game.createDialog((byte) type);
		assertTrue(host.waitFor(() -> host.dialog() != null && game.input != null, 5000));
		return host.dialog().getWindow().getDecorView();
	}
}
