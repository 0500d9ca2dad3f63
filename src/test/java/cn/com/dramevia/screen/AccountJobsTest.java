package cn.com.dramevia.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import cn.com.calnovan.DealRms;
import cn.com.calnovan.MyString;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.dramevia.ranch.Players;
import cn.com.telrador.Action1003;
import cn.com.telrador.Action1024;
import cn.com.telrador.Action7003;
import cn.com.telrador.RMSInfoAction;
import cn.com.telrovik.Record;
import game.GameCanvas;
import http.BaseAction;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import stub.GameRunner;
import stub.GameServer;
import stub.Host;

/** Account, start-up and exit jobs, from the program's start against the stand-in server. */
@RunWith(GameRunner.class)
public class AccountJobsTest {
	private static final String DOWNLOAD = "http://localhost/ranch.apk";
	/** The table an earlier start cached at an older version than 7003 now gives. */
	private static final int STALE = 7009;
	/** The update window's soft keys, in the bottom corners; the menu's corner button on the ranch. */
	private static final int UPDATE_Y = 780, TAKE_X = 46, SKIP_X = 434, MENU_X = 444, MENU_Y = 200;

	@Test
	public void emptyNameIsRefused() throws Exception {
		try (Host host = Host.start()) {
			assertTrue(host.waitFor(() -> host.screen() instanceof LoginScreen, 10000));
			Players.login(host, "", Players.PASSWORD);
			assertEquals(MyString.getInstance().name_Txt151, host.toast());
			host.pump(1000);
			assertFalse(host.server.requests.contains(1004));
		}
	}

	@Test
	public void nextStartLogsInByItselfAndReusesTheCachedTables() throws Exception {
		GameServer server = new GameServer();
		earlierStart(server);
		try (Host host = Host.start(server)) {
			assertTrue(glimpsed(host, MyString.getInstance().name_Txt241));
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen && host.shows("牧场主"), 20000));
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals(List.of(STALE), server.requests.stream().filter(id -> id > 7003 && id < 7100).toList());
		}
	}

	@Test
	public void differentPasswordsAreRefused() throws Exception {
		try (Host host = Host.start()) {
			openRegistration(host);
			host.tap(Players.FIELD_X, Players.PASSWORD_Y);
			assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
			host.type(Players.PASSWORD, "other");
			host.ok();
			assertEquals(MyString.getInstance().name_Txt164, host.toast());
			host.pump(1000);
			assertFalse(host.server.requests.contains(1003));
		}
	}

	@Test
	public void leavingRegistrationGoesBackToLogin() throws Exception {
		try (Host host = Host.start()) {
			openRegistration(host);
			host.tap(MyString.getInstance().bottom_back);
			assertTrue(host.waitFor(() -> host.screen() instanceof LoginScreen, 10000));
			assertFalse(host.server.requests.contains(1003));
		}
	}

	@Test
	public void takingTheUpdateOpensItsAddressAndQuits() throws Exception {
		try (Host host = updateOffered()) {
			host.tap(TAKE_X, UPDATE_Y);
			assertTrue(host.waitFor(host::quit, 5000));
			assertEquals(List.of(DOWNLOAD), host.browsed);
		}
	}

	@Test
	public void skippingTheUpdateGoesOnLoading() throws Exception {
		try (Host host = updateOffered()) {
			host.tap(SKIP_X, UPDATE_Y);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen, 20000));
			assertTrue(host.browsed.isEmpty());
		}
	}

	@Test
	public void failedVersionCheckIsRetried() throws Exception {
		try (Host host = versionCheckFailed()) {
			host.key(KeyEvent.KEYCODE_SOFT_LEFT);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen, 20000));
			assertEquals(2, host.server.count(7003));
		}
	}

	@Test
	public void failedVersionCheckQuits() throws Exception {
		try (Host host = versionCheckFailed()) {
			host.key(KeyEvent.KEYCODE_SOFT_RIGHT);
			assertTrue(host.waitFor(host::quit, 5000));
		}
	}

	@Test
	public void backOpensTheExitDialogWhoseOkQuits() throws Exception {
		try (Host host = Host.start()) {
			assertTrue(host.waitFor(() -> host.screen() instanceof LoginScreen, 10000));
			host.key(KeyEvent.KEYCODE_BACK);
			assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
			assertEquals(MyString.getInstance().name_Txt161, shadowOf(host.dialog()).getMessage().toString());
			host.ok();
			assertTrue(host.quit());
		}
	}

	@Test
	public void menuExitPanelOkQuits() throws Exception {
		try (Host host = Players.onRanch()) {
			host.tap(MENU_X, MENU_Y);
			assertTrue(host.waitFor(() -> host.shows(MyString.getInstance().menu_exit), 5000));
			host.tap(MyString.getInstance().menu_exit);
			assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
			assertEquals(MyString.getInstance().name_Txt002, shadowOf(host.dialog()).getMessage().toString());
			host.ok();
			assertTrue(host.waitFor(host::quit, 5000));
		}
	}

	/** Whether a frame shows the text within 10 s, however few frames show it. */
	private static boolean glimpsed(Host host, String text) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!host.shows(text)) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(5);
		}
		return true;
	}

	private static void openRegistration(Host host) {
		assertTrue(host.waitFor(() -> host.screen() instanceof LoginScreen, 10000));
		host.tap(MyString.getInstance().bottom_register);
		assertTrue(host.waitFor(() -> host.screen() instanceof RegistScreen && host.shows("100"), 10000));
	}

	/** A new player logged in, LogoScreen showing the update window that 7003 asked for. */
	private static Host updateOffered() throws Exception {
		GameServer server = new GameServer();
		server.setClientUpdate(GameActivity.Version + 1, DOWNLOAD);
		Host host = loggingIn(server);
		// the window's text is drawn into an image, so its colour tells that it shows
		assertTrue(host.waitFor(() -> (host.frame().getPixel(240, 600) & 0xFFFFFF) == 0xFFFFEF, 10000));
		return host;
	}

	/** A new player logged in, LogoScreen waiting for retry or quit (it shows nothing for it). */
	private static Host versionCheckFailed() throws Exception {
		GameServer server = new GameServer();
		server.refuseVersionCheck();
		Host host = loggingIn(server);
		assertTrue(host.waitFor(() -> server.requests.contains(7003), 10000));
		host.pump(1500); // the reply is read on a later frame
		return host;
	}

	private static Host loggingIn(GameServer server) throws Exception {
		Host host = Host.start(server);
		try {
			Players.login(host, Players.register(host), Players.PASSWORD);
			assertTrue(host.waitFor(() -> host.screen() instanceof LogoScreen, 10000));
			return host;
		} catch (Throwable e) {
			host.close();
			throw e;
		}
	}

	/**
	 * Leaves what an earlier start leaves behind, since one test is one process and the game keeps
	 * its state in statics: an account registered at the stand-in by the game's own requests, its
	 * login remembered in the records LoginScreen keeps, and the tables 7004-7026 cached in the
	 * records RMSInfoAction keeps, at the version 7003 gives (the stand-in gives all one), STALE older.
	 */
	private static void earlierStart(GameServer server) throws Exception {
		// the records open through the context the canvas sets once it exists
		GameCanvas.context = RuntimeEnvironment.getApplication();
		server.start(0);
		Action1024 passport = new Action1024();
		try {
			send(server, passport);
			// its reply is left unread: it would fill the game's user before the game starts
			fetch(server, new Action1003(passport.getPassportID(), Players.PASSWORD).buildUrl());
			Action7003 versions = new Action7003();
			send(server, versions);
			for (int id = 7004; id <= 7026; id++) {
				RMSInfoAction table = (RMSInfoAction) Class.forName("cn.com.telrador.RmsAction" + id)
						.getDeclaredConstructor().newInstance();
				// sets the version WriteVersionIntoRMS stores
				table.isNeedUpdate((short) (versions.getServerVersion()[0] - (id == STALE ? 1 : 0)));
				table.WriteVersionIntoRMS();
				Record.writeToRecordStore(table.getClass().getName(), fetch(server, table.buildUrl()), 1);
			}
		} finally {
			server.stop();
		}
		DealRms rms = DealRms.getInstance();
		rms.OpenRecord("PassportID");
		rms.SaveRecord(passport.getPassportID());
		rms.OpenRecord("Pwd");
		rms.SaveRecord(Players.PASSWORD);
		server.requests.clear();
	}

	private static void send(GameServer server, BaseAction action) throws IOException {
		action.parseResult(fetch(server, action.buildUrl()));
	}

	private static byte[] fetch(GameServer server, String query) throws IOException {
		try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/Service.aspx?" + query).openStream()) {
			return in.readAllBytes();
		}
	}
}
