/*
 * Drives the game under a test host and checks its screen framework through a Probe screen. show()
 * asks the current screen to switch to a new Probe and waits until the host reports it as the
 * screen. The Probe adds its load, refresh, draw and release calls to the shared log, and adds the
 * short key flags it sees in refresh and in draw to its own keys list. So a flag that is set for a
 * single frame appears as a pair, such as "confirm" then "drawn confirm". Each test opens its own
 * Host with try-with-resources, so the host is closed even when an assertion fails.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.CommonList;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.screen.LoginScreen;
import game.GameManager;
import game.Key;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;
import org.junit.runner.RunWith;
import stub.GameRunner;
import stub.Host;
import stub.HostSurface;

/** The screen framework as the game thread drives it: life cycle, touches and keys reaching Key. */
@RunWith(GameRunner.class)
public class FrameworkTest {
	/** What the framework did to the probe screens, in order. */
	private final List<String> log = new CopyOnWriteArrayList<>();

	/**
	 * The register label is found while LoginScreen still shows, so that its old place can be
	 * tapped once the probe has replaced that screen.
	 */
	@Test
	public void aScreenLoadsRefreshesDrawsAndIsReleasedWithItsComponentsWhenLeft() throws Exception {
		try (Host host = Host.start()) {
			assertTrue(host.waitFor(() -> host.screen() instanceof LoginScreen, 10000));
			HostSurface.Text register = host.texts().stream().filter(t -> t.text.contains("注册")).findFirst().get();
			Probe first = show(host, "first", null);
			// LoginScreen's bottom bar went with it: a tap where it was reaches nothing.
			host.tap(register.x + register.width / 2, register.y - 8);
			assertEquals(List.of(), first.keys);
			show(host, "second", null);
			// Index 0 being the load means that nothing of the first probe was logged before it
			// was loaded.
			assertEquals("first load", log.get(0));
			assertTrue(log.indexOf("first refresh") < log.indexOf("first draw"));
			assertEquals(1, Collections.frequency(log, "first release"));
			int released = log.indexOf("first release");
			assertTrue(released < log.indexOf("second load"));
			// Using lastIndexOf proves that no refresh or draw of the first probe came after its
			// release.
			assertTrue(log.lastIndexOf("first refresh") < released && log.lastIndexOf("first draw") < released);
			assertTrue(log.contains("second refresh") && log.contains("second draw"));
		}
	}

	/**
	 * The tap hits the "OK" label. pump(500) then lets frames run on. Exactly two entries show
	 * that the confirm flag was seen in one refresh and one draw and was cleared before the next
	 * frame.
	 */
	@Test
	public void aTapOnTheBottomBarIsConfirmForExactlyOneFrame() throws Exception {
		try (Host host = Host.start()) {
			Probe probe = show(host, "bar", () -> new BottomBar("OK", "Back"));
			host.tap("OK");
			host.pump(500);
			assertEquals(List.of("confirm", "drawn confirm"), probe.keys);
		}
	}

	@Test
	public void deviceKeysReachKeyAsAndroidDeliversThem() throws Exception {
		try (Host host = Host.start()) {
			assertTrue(host.waitFor(() -> host.screen() instanceof LoginScreen, 10000));
			// LoginScreen fills every field row but the chosen one; down chooses the password row.
			int field = 300, password = 452, unchosen = 0xFFFFC82C;
			assertEquals(unchosen, host.frame().getPixel(field, password));
			host.key(KeyEvent.KEYCODE_DPAD_DOWN);
			assertTrue(host.waitFor(() -> host.frame().getPixel(field, password) != unchosen, 5000));
			Probe probe = show(host, "keys", null);
			// KEYCODE_6 sets key6Short and DPAD_CENTER sets the fire flag, each for one frame and
			// in the order they are sent.
			host.key(KeyEvent.KEYCODE_6);
			host.key(KeyEvent.KEYCODE_DPAD_CENTER);
			assertEquals(List.of("6", "drawn 6", "fire", "drawn fire"), probe.keys);
			// Left held down stays pressed until it is let go.
			host.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
			assertEquals(1, Key.getInstance().keyLeftLong);
			host.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
			assertEquals(0, Key.getInstance().keyLeftLong);
			host.key(KeyEvent.KEYCODE_BACK); // still GameActivity's: its quit dialog
			assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
		}
	}

	@Test
	public void aListsPageArrowsAreTappedWhereTheyAreDrawnAndTurnIntoLeftAndRight() throws Exception {
		try (Host host = Host.start()) {
			Page page = new Page();
			// The page count and index are set before the list is built, because the list takes
			// this Page when it is made.
			page.setPageNum((short) 3);
			page.setPageIndex((short) 1);
			int top = 200, height = 300;
			Probe probe = show(host, "list", () -> {
				CommonList list = new CommonList(0, top, Host.WIDTH, height, new Object[3], page);
				list.loadRes();
				return list;
			});
			// Where ChangePage draws its arrows, under the list.
			Image arrow = Image.createImage("/main/changepage.png");
			int w = arrow.getWidth(), h = arrow.getHeight();
			// This is the centre of the left arrow: the left edge is half the width minus the
			// arrow width minus two character widths, and half the arrow width is then added. For
			// example, a width of 480, w 20 and a character width of 10 give 240 - 20 - 20 + 10 =
			// 210. The right arrow mirrors it at 480 - 210 = 270.
			int left = (Host.WIDTH >> 1) - w - GameManager.getInstance().getCharWidth() * 2 + w / 2;
			int right = Host.WIDTH - left;
			// Minus binds tighter than >>, so the arrow is centred in the bottom bar's height
			// below the list, and h / 2 moves the point to its middle.
			int y = top + height + (LogLayer.bottomH - h >> 1) + h / 2;
			// The centre pixel of the image must appear at both screen points, which shows that
			// both arrows are drawn where the taps will go.
			int colour = pixel(arrow, w / 2, h / 2);
			assertEquals(colour, host.frame().getPixel(left, y));
			assertEquals(colour, host.frame().getPixel(right, y));
			host.tap(right, y);
			host.tap(left, y);
			// Right is tapped first, so the order of the entries also shows which arrow gave which
			// key.
			assertEquals(List.of("right", "drawn right", "left", "drawn left"), probe.keys);
		}
	}

	/**
	 * Reads one ARGB pixel; a scan length of 1 fits the one-element array.
	 */
	private static int pixel(Image img, int x, int y) {
		int[] p = new int[1];
		img.getRGB(p, 0, 1, x, y, 1, 1);
		return p[0];
	}

	/** Makes the probe the next screen, as a screen's setIntentScreen does, and waits till it shows. */
	private Probe show(Host host, String name, Supplier<BaseComponent> part) {
		// getCurrentScreen() is used next, so the test first waits until some screen is current.
		assertTrue(host.waitFor(() -> host.screen() != null, 10000));
		Probe probe = new Probe(name, part);
		GameManager.getInstance().getCurrentScreen().setIntentScreen(probe);
		assertTrue(host.waitFor(() -> host.screen() == probe, 10000));
		return probe;
	}

	/** A screen that notes what the framework does to it and which keys it sees, with one part. */
	private class Probe extends BaseScreen {
		/**
		 * Each entry is a key name, with "drawn " in front when the flag was seen during
		 * drawScreen.
		 */
		final List<String> keys = new CopyOnWriteArrayList<>();
		private final String name;
		private final Supplier<BaseComponent> make;
		private BaseComponent part;

		Probe(String name, Supplier<BaseComponent> make) {
			this.name = name;
			this.make = make;
		}

		/**
		 * The part is built only when the framework loads the screen, and addComponent registers
		 * it with the screen.
		 */
		public void loadRes() {
			log.add(name + " load");
			if (make != null) {
				part = make.get();
				addComponent(part);
			}
		}

		public void refresh() {
			log.add(name + " refresh");
			if (part != null) {
				part.refresh();
			}
			// Flags seen in refresh are noted without a prefix; drawScreen notes the same flags
			// again with "drawn ".
			noteKeys("");
		}

		public void drawScreen(Graphics g) {
			log.add(name + " draw");
			g.setColor(0xffffff);
			// The whole screen is painted white before the part is drawn on top.
			g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
			if (part != null) {
				part.drawScreen(g);
			}
			if (part instanceof CommonList) {
				((CommonList) part).drawPageBottm(g);
			}
			noteKeys("drawn ");
		}

		public void releaseRes() {
			log.add(name + " release");
		}

		// As the list screens do: the list also takes the touches on its page arrows, below it.
		public void pointerPressed(int x, int y) {
			if (part instanceof CommonList) {
				part.pointerPressed(x, y);
			} else {
				super.pointerPressed(x, y);
			}
		}

		public void pointerReleased(int x, int y) {
			if (part instanceof CommonList) {
				part.pointerReleased(x, y);
			} else {
				super.pointerReleased(x, y);
			}
		}

		/**
		 * The flags and names are in the same order, so index i pairs each flag with its name.
		 * Only a value of exactly 1 is noted.
		 */
		private void noteKeys(String when) {
			int[] flags = {key.keyConfirmShort, key.keyCancelShort, key.keyUpShort, key.keyDownShort,
					key.keyLeftShort, key.keyRightShort, key.keyFireShort, key.key6Short};
			List<String> names = Arrays.asList("confirm", "cancel", "up", "down", "left", "right", "fire", "6");
			for (int i = 0; i < flags.length; i++) {
				if (flags[i] == 1) {
					keys.add(when + names.get(i));
				}
			}
		}
	}
}
