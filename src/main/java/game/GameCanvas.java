/*
 * Hosts the game on a SurfaceView. newThread registers the surface callbacks and builds the render
 * thread, which loops while GameManager reports the game running. Each frame it paces itself to
 * refreshTime ms, applies pending keys, swaps screens, refreshes data, then locks the canvas and
 * paints through a Graphics wrapper. Key and touch input arrive on the UI thread and are passed to
 * Key and GameManager, which the render thread reads on its next frame. newThread must run before
 * the surface is created, because the callbacks use thread and key.
 */
package game;

import android.content.Context;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.lcdui.Graphics;

import tools.Debug;

public class GameCanvas extends SurfaceView implements SurfaceHolder.Callback {

	public static final int GAME_A = 9, GAME_B = 10, GAME_C = 11, GAME_D = 12;

	public static final int UP = 1, DOWN = 6, LEFT = 2, RIGHT = 5, FIRE = 8;

	public static final int KEY_STAR = 42;

	public static final int KEY_POUND = 35;

	public static final int KEY_NUM0 = 48;

	public static final int KEY_NUM1 = 49;

	public static final int KEY_NUM2 = 50;

	public static final int KEY_NUM3 = 51;

	public static final int KEY_NUM4 = 52;

	public static final int KEY_NUM5 = 53;

	public static final int KEY_NUM6 = 54;

	public static final int KEY_NUM7 = 55;

	public static final int KEY_NUM8 = 56;

	public static final int KEY_NUM9 = 57;

	public static final int softKeyLeft = -6, softKeyRight = -7;

	/**
	 * Static, so isMobileActive and new threads use the context of the last canvas constructed.
	 */
	public static Context context;

	public boolean isedit = false;

	public int edit_type = 0;

	public boolean isopen = false;

	private gameThread thread;

	private Key key;

	GameManager gm;

	public static GameCanvas gamecan;
	static int fps;

	public static int getFps() {
		return fps;
	}

	public GameCanvas(Context context) {
		super(context);
		this.context = context;
		gm = GameManager.getInstance();
	}

	/**
	 * Writes the debug log to the SD card when its type is 2, then ends the process.
	 */
	public void exitApp() {
		if (Debug.out.getType() == 2){
			Debug.out.saveFileToSDCard();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public GameManager getGameManager() {
		return gm;
	}

	public gameThread getThread() {
		return thread;
	}

	/**
	 * False when there is no active network, and also for Wi-Fi or any other non-mobile type.
	 */
	public boolean isMobileActive() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
		return (activeInfo != null && (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE));
	}

	protected void keyPressed(int keyCode, KeyEvent event) {
		this.key.setKeyCode(keyCode);
		this.key.setShouldHandleKey(true);
		key.pressLongKeys(keyCode, event);

	}

	protected void keyReleased(int keyCode, KeyEvent event) {
		this.key.setKeyCode(keyCode);
		key.releaseLongKeys();
	}

	/**
	 * Target frame period in ms for the render loop.
	 */
	private int refreshTime = 60;

	public void newThread() {
		key = Key.getInstance();
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		thread = new gameThread(holder, context);
		setFocusable(true);
		// Device keys go to the focused view, and a touch screen gives none focus by itself.
		setFocusableInTouchMode(true);
		requestFocus();
		gamecan = this;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key so the system's default handling does not run. Back is
		// left to GameActivity.onKeyDown, whose dialog would not open if the focused view kept it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		// A key that Key.getKeyCode maps to 0 is not consumed and goes on to the system's
		// handling.
		return thread.doKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return thread.doKeyUp(keyCode, event);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return thread.onTouchEvent(event);
	}

	protected void paint(Graphics g) {
		// painted is false while a frame is being drawn and true once it is done, so other code
		// can tell whether a full frame has been painted.
		gm.setPainted(false);
		g.setFont(gm.getGameFont());
		g.setAntiAlias(true);
		gm.drawFirstScreen(g);
		gm.drawCurrentScreen(g);
		gm.setPainted(true);
	}

	protected void pointerPressed(int x, int y) {
		// 如果没有软键盘，以下判断根据各自需要写，默认为左软键
		if (y > 296 && x < 32) {
			key.setKeyCode(softKeyLeft);
			key.setShouldHandleKey(true);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		thread.setSurfaceSize(width, height);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// A Thread can be started only once, so the thread from newThread serves the first surface
		// and a new gameThread is built each time the surface comes back.
		if (!isopen) {
			thread.setRunning(true);
			thread.start();
			isopen = true;
		} else {
			thread = new gameThread(holder, context);
			thread.setRunning(true);
			thread.start();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		thread.setRunning(false);
		// Clearing the running flag ends the loop in run; join is retried, ignoring interrupts,
		// until the thread has ended, so the surface is not torn down while a frame may still be
		// drawing.
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	int x1 = -1, y1 = -1;
	public class gameThread extends Thread {
		private SurfaceHolder mSurfaceHolder;
		private Context mContext;
		public gameThread(SurfaceHolder sh, Context ctx) {
			mSurfaceHolder = sh;
			mContext = ctx;
		}

		private void doDraw(Canvas c) {
			// The Graphics wrapper is made from the first non-null canvas and kept for later
			// frames.
			if (c != null && gr == null) {
				gr = new Graphics(c);
			}
			if (c != null && gr != null) {
				gr.setColor(0xffffff);
				gr.fillRect(0, 0, gm.getScreenWidth(), gm.getScreenHeight());
				paint(gr);
				c.restore();
			}

		}

		public boolean doKeyDown(final int keyCode, final KeyEvent event) {
			int code = Key.getKeyCode(keyCode);
			if (code != 0) keyPressed(code, event);
			return code != 0;
		}

		public boolean doKeyUp(final int keyCode, final KeyEvent event) {
			int code = Key.getKeyCode(keyCode);
			if (code != 0) keyReleased(code, event);
			return code != 0;
		}

		public boolean onTouchEvent(MotionEvent event) {
			// Every event is first queued to the current screen; the press position is kept so
			// that a move counts as a drag only once it is more than 30 px from the press
			// vertically.
			gm.sendTouchEvent(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				tempx = (int) event.getX();
				tempy = (int) event.getY();
				gm.pointerPressed(tempx, tempy);
				break;
			case MotionEvent.ACTION_UP:
				gm.pointerReleased((int) event.getX(), (int) event.getY());
				tempx = 0;
				tempy = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(tempy - (int) event.getY()) > 30)
					gm.pointerDragged((int) event.getX(), (int) event.getY());
				break;
			default:
				break;
			}
			return true;
		}

		int tempx, tempy;

		Graphics gr;

		@Override
		public void run() {
			long beforeTime = 0;
			long afterTime = 0;
			if (gm.isFirstPaint()) {
				gm.repaintCurrentScreen();
				gm.setFirstPaint(false);
			}
			while (gm.isGameRunning()) {
				gm.runCount++;
				if (gm.runCount > 999999)
					gm.runCount = 0;
				Canvas c = null;
				try {
					long sleepTime = 0;
					// beforeTime starts at 0, so the first frame does not sleep; later, if 20 ms
					// have passed since the last frame start, it sleeps 40.
					sleepTime = refreshTime
							- (System.currentTimeMillis() - beforeTime);
					if (sleepTime > 0)
						sleep(sleepTime);
					beforeTime = System.currentTimeMillis();
				} catch (Exception e) {
				}
				// afterTime holds the previous frame start, so tmp is one frame period: 60 ms
				// gives fps 1000 / 60 = 16.
				long tmp = beforeTime - afterTime;
				if (tmp != 0)
					fps = (int) (1000 / tmp);

				key.handleShortKeys();
				gm.changeScreen();
				gm.repaintCurrentScreen();
				gm.refreshCurrentScreen();

				try {
					c = mSurfaceHolder.lockCanvas();
					synchronized (mSurfaceHolder) {
						doDraw(c);
					}
					// Runs only after the frame is drawn, so keys applied by handleShortKeys at
					// the top of this frame stay set through its drawing.
					key.releaseShortKeys();
				} finally {
					if (c != null) {
						// Posting in finally releases the canvas even if drawing throws.
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
					y1 = x1 = -1;
				}
				afterTime = beforeTime;
			}

		}

		public void setRunning(boolean running) {
			gm.setGameRunning(running);
		}

		public void setSurfaceSize(int width, int height) {
			gm.setScreenWidth(width);
			gm.setScreenHeight(height);
		}
	}
}
