package cn.com.dramevia.ranch;

import static org.junit.Assert.assertTrue;

import cn.com.dramevia.screen.LoginScreen;
import cn.com.dramevia.screen.MainScreen;
import cn.com.dramevia.screen.RegistScreen;
import cn.com.jalnenex.MyFieldInfo;
import java.util.function.BiConsumer;
import stub.Host;

/** Test helper: a new player, through the game's own registration and login screens. */
public final class Players {
	public static final String PASSWORD = "secret";
	/** Where the password field of LoginScreen and RegistScreen lies on a 480x800 screen. */
	public static final int FIELD_X = 300, PASSWORD_Y = 452;

	private Players() {
	}

	/** Starts the game and registers a new account; returns its id, shown on LoginScreen. */
	public static String register(Host host) {
		assertTrue(host.waitFor(() -> host.screen() instanceof LoginScreen, 10000));
		host.tap("注册");
		assertTrue(host.waitFor(() -> host.screen() instanceof RegistScreen && host.shows("100"), 10000));
		String id = host.texts().stream().filter(t -> t.text.matches("\\d{8}")).findFirst().get().text;
		host.tap(FIELD_X, PASSWORD_Y);
		assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
		host.type(PASSWORD, PASSWORD);
		host.ok();
		assertTrue(host.waitFor(() -> host.screen() instanceof LoginScreen && host.shows(id), 10000));
		return id;
	}

	/** Opens the login dialog on LoginScreen and logs in. */
	public static void login(Host host, String id, String password) {
		host.tap(FIELD_X, PASSWORD_Y);
		assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
		host.type(id, password);
		host.ok();
	}

	/** The passport id of the player logged in, which the stand-in server's test calls take. */
	public static String passport() {
		return MyFieldInfo.getInstance().getUser().getPassportID();
	}

	/** A new player's own ranch, loaded: starts the game, registers, logs in. */
	public static Host onRanch() throws Exception {
		return onRanch((host, id) -> {
		});
	}

	/** As onRanch, with the player's state set on the stand-in server before the login. */
	public static Host onRanch(BiConsumer<Host, String> before) throws Exception {
		Host host = Host.start();
		try {
			String id = register(host);
			before.accept(host, id);
			login(host, id, PASSWORD);
			assertTrue(host.waitFor(() -> host.screen() instanceof MainScreen && host.shows("牧场主"), 20000));
			return host;
		} catch (Throwable e) {
			host.close();
			throw e;
		}
	}
}
