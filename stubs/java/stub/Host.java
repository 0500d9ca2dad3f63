package stub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import base.BaseScreen;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.dramevia.ranch.R;
import game.GameManager;
import http.HttpThread;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android device that hosts GameActivity under Robolectric (run with GameRunner):
 * it starts the Activities the game starts as Android would, gives GameCanvas its surface, lets the
 * game thread and the main looper run, and takes a person's input: taps, drags, device keys, text
 * typed into the open dialog or TextInput, and their OK or Cancel.
 */
public class Host implements AutoCloseable {
	public static final int WIDTH = 480, HEIGHT = 800;
	private static final int STEP = 20;

	/** The stand-in game server this device talks to. */
	public final GameServer server;
	private ActivityController<? extends Activity> controller;
	private HostSurface.Holder surface;
	private BaseScreen seen;
	private int seenAtFrame;
	private final ExitGuard exitGuard = new ExitGuard();
	/** Addresses the game handed to a browser. */
	public final List<String> browsed = new ArrayList<>();

	private Host(GameServer server) {
		this.server = server;
	}

	/** Starts the stand-in game server and the game, as a launcher tap does, on a 480x800 screen. */
	public static Host start() throws IOException {
		return start(new GameServer());
	}

	public static Host start(GameServer server) throws IOException {
		server.start(GameServer.DEFAULT_PORT);
		RuntimeEnvironment.setQualifiers("w" + WIDTH + "dp-h" + HEIGHT + "dp-port-mdpi");
		Host host = new Host(server);
		System.setSecurityManager(host.exitGuard);
		host.launch(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
		return host;
	}

	public Activity activity() {
		return controller.get();
	}

	/** The current screen once it has loaded and been drawn, or null while the game switches. */
	public BaseScreen screen() {
		GameManager gm = GameManager.getInstance();
		BaseScreen current = gm.getCurrentScreen();
		if (gm.getNextScreen() != null || current != seen) {
			seen = gm.getNextScreen() != null ? null : current;
			seenAtFrame = surface.frames;
			return null;
		}
		return surface.frames > seenAtFrame + 1 ? current : null;
	}

	/** True once the game has asked the system to end its process. */
	public boolean quit() {
		return exitGuard.exited;
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		pump(100);
		touch(MotionEvent.ACTION_UP, x, y);
		pump(200);
	}

	/** True if the last frame showed a text that contains this one. */
	public boolean shows(String text) {
		return find(text) != null;
	}

	/** Taps the middle of the text on the screen that shows this one (see find). */
	public void tap(String text) {
		HostSurface.Text t = find(text);
		if (t == null) {
			throw new IllegalStateException("the screen does not show " + text);
		}
		tap(t.x + t.width / 2, t.y - 8);
	}

	/** The texts the last frame showed. */
	public List<HostSurface.Text> texts() {
		return surface.texts();
	}

	/** The text drawn last (on top) that equals this one, else the last that contains it. */
	private HostSurface.Text find(String text) {
		List<HostSurface.Text> texts = surface.texts();
		HostSurface.Text containing = null;
		for (int i = texts.size() - 1; i >= 0; i--) {
			HostSurface.Text t = texts.get(i);
			if (t.text.equals(text)) {
				return t;
			}
			if (containing == null && t.text.contains(text)) {
				containing = t;
			}
		}
		return containing;
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		pump(60);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			pump(60);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		pump(200);
	}

	/** A device key (an Android KeyEvent code), pressed and released. */
	public void key(int keyCode) {
		onTop(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		pump(100);
		onTop(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		pump(200);
	}

	/** Types the texts into the text fields of the open dialog, or of TextInput, in order. */
	public void type(String... texts) {
		List<EditText> fields = new ArrayList<>();
		collect(window(), EditText.class, fields);
		for (int i = 0; i < texts.length && i < fields.size(); i++) {
			fields.get(i).setText(texts[i]);
		}
		pump(100);
	}

	/** Clicks the view of the open dialog or window that shows this label (a radio button, say). */
	public void click(String label) {
		List<TextView> views = new ArrayList<>();
		collect(window(), TextView.class, views);
		for (TextView v : views) {
			if (label.contentEquals(v.getText())) {
				guarded(v::performClick);
				pump(200);
				return;
			}
		}
		throw new IllegalStateException("no view shows " + label);
	}

	public void ok() {
		press(DialogInterface.BUTTON_POSITIVE, R.id.button1);
	}

	public void cancel() {
		press(DialogInterface.BUTTON_NEGATIVE, R.id.button2);
	}

	public AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Lets the game run for about ms milliseconds, the main looper's clock going along. */
	public void pump(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			guarded(() -> ShadowLooper.idleMainLooper(STEP, java.util.concurrent.TimeUnit.MILLISECONDS));
			follow();
			try {
				Thread.sleep(STEP);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the game until the condition holds; false if ms pass first. */
	public boolean waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			pump(STEP * 3);
		}
		return true;
	}

	/** Saves the last frame the game drew as a PNG. */
	public void shot(File file) throws IOException {
		Bitmap frame = surface.frame();
		try (OutputStream out = new FileOutputStream(file)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	public Bitmap frame() {
		return surface.frame();
	}

	@Override
	public void close() {
		server.stop();
		GameManager.getInstance().setGameRunning(false);
		if (surface != null && controller.get() instanceof GameActivity) {
			surface.destroy();
		}
		HttpThread.getInstance().interrupt();
		System.setSecurityManager(null);
	}

	private void launch(Intent intent) {
		Class<? extends Activity> type;
		try {
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		controller = Robolectric.buildActivity(type, intent).setup();
		if (controller.get() instanceof GameActivity) {
			GameActivity game = (GameActivity) controller.get();
			surface = (HostSurface.Holder) game.gameview.getHolder();
			surface.create(WIDTH, HEIGHT);
			seen = null;
		}
		pump(STEP);
	}

	/** Does what Android does with the activities the game finishes and starts. */
	private void follow() {
		Application app = RuntimeEnvironment.getApplication();
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				browsed.add(String.valueOf(next.getData()));
				continue;
			}
			finishTop();
			launch(next);
		}
		if (controller.get().isFinishing()) {
			finishTop();
		}
	}

	private void finishTop() {
		Activity top = controller.get();
		if (top.isDestroyed()) {
			return;
		}
		if (top instanceof GameActivity) {
			surface.destroy();
		}
		controller.pause().stop().destroy();
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		guarded(() -> ((GameActivity) activity()).gameview.dispatchTouchEvent(e));
		e.recycle();
	}

	private void onTop(KeyEvent e) {
		AlertDialog d = dialog();
		guarded(() -> {
			if (d != null) {
				d.dispatchKeyEvent(e);
			} else {
				activity().dispatchKeyEvent(e);
			}
		});
	}

	private void press(int dialogButton, int activityButton) {
		AlertDialog d = dialog();
		View button = d != null ? d.getButton(dialogButton) : activity().findViewById(activityButton);
		guarded(button::performClick);
		pump(200);
	}

	private View window() {
		AlertDialog d = dialog();
		return d != null ? d.getWindow().getDecorView() : activity().getWindow().getDecorView();
	}

	private static <T> void collect(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) {
			out.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), type, out);
			}
		}
	}

	/** Runs input on the main thread; the game asking to end the process ends the program. */
	private void guarded(Runnable r) {
		try {
			r.run();
		} catch (SecurityException e) {
			if (!exitGuard.exited) {
				throw e;
			}
		}
	}

	/** Stands for the system ending the process when the game asks it to (GameCanvas.exitApp). */
	private static final class ExitGuard extends SecurityManager {
		volatile boolean exited;

		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
				if (e.getMethodName().equals("exitApp")) {
					exited = true;
					throw new SecurityException("the game ended its process");
				}
			}
		}
	}
}
