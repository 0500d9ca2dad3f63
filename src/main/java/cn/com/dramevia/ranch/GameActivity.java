/*
 * Android entry activity that sets up the full-screen game view, configures the shared GameManager
 * with screen size, font, density, stored data and server address, and starts the game thread.
 * Other code asks for an input dialog by calling setText and then createDialog with a code. The
 * message is handled through mHandler, which builds an InPut and passes the dialog type along with
 * the stored text and num. The static context field lets other code reach the running activity,
 * and the back key is turned into dialog code 2.
 */
package cn.com.dramevia.ranch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.com.jalnenex.ConfigurationInfo;
import cn.com.dramevia.component.LodingLayer;
import cn.com.dramevia.screen.LoginScreen;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.MyString;

import dalvik.system.VMRuntime;

import game.GameCanvas;
import game.GameManager;

import http.HttpRun;

public class GameActivity extends Activity {
	/**
	 * Minimum heap of 6 MB requested from VMRuntime in onCreate.
	 */
	private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	public GameCanvas gameview;
	private static final int REQUEST_CODE = 0;
	public static GameActivity context;

	public static final byte ONE = 1;
	public static final byte TWO = 2;
	public static final byte THREE = 3;
	public static final byte FOUR = 4;
	public static final byte FIVE = 5;
	public static final byte SIX = 6;
	public static final byte SEVEN = 7;
	public static final byte EIGHT = 8;
	public static final byte YC = 9;
	public static final byte JF = 10;
	public static final byte PAY = 11;
	public static final byte PAYNUM = 12;

	private MyString mStr = MyString.getInstance();

	public static short Version = 3;

	public InPut input;

	/**
	 * Created while the activity is constructed, so messages are handled on the thread that built
	 * the activity.
	 */
	private Handler mHandler = new MainHandler();

	private class MainHandler extends Handler {

		@SuppressWarnings("unused")
		public MainHandler() {
			super();

		}

		@Override
		public void handleMessage(Message msg) {
			// Each message builds a fresh InPut; the type passed equals the message code, and
			// codes without a case create an InPut with no type set.
			input = new InPut(context);
			switch (msg.what) {

			case ONE:
				// Codes ONE, FOUR, SEVEN and EIGHT read text and num, so setText must run before
				// createDialog for these.
				input.setString(text);
				input.setText(num);
				input.setType((byte) 1);
				break;
			case TWO:
				input.setType((byte) 2);
				break;
			case THREE:
				input.setType((byte) 3);

				break;
			case FOUR:
				input.setText(text);
				input.setSex(num);
				input.setType((byte) 4);

				break;
			case FIVE:
				input.setType((byte) 5);

				break;
			case SIX:
				input.setType((byte) 6);
				break;
			case SEVEN:
				input.setString(text);
				input.setSex(num);
				input.setType((byte) 7);

				break;
			case EIGHT:
				input.setText(text);
				input.setType((byte) 8);

				break;
			case YC:

				input.setType((byte) 9);

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Posts the code as a message with zero delay, so the dialog is built by the handler rather
	 * than inside the caller.
	 */
	public void createDialog(byte i) {

		mHandler.sendEmptyMessageDelayed(i, 0);
	}

	public boolean text_bool = true;
	public String leave = "";

	/**
	 * obj must be a Class to launch; the current activity is finished before the new one is
	 * started.
	 */
	public void launchContactAdder(Object obj) {
		Intent intent = new Intent(this, (Class) obj);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		GameActivity.context.finish();
		startActivity(intent);
	}

	public void linkWeb(String s) {
		String url = s;
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		GameActivity.context.finish();
		startActivity(intent);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final VMRuntime runtime = VMRuntime.getRuntime();
		runtime.setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);
		runtime.setMinimumHeapSize(CWJ_HEAP_SIZE);
		// context is assigned before GameCanvas is built, so code run during construction can
		// already reach this activity.
		context = this;
		gameview = new GameCanvas(this);
		GameManager manager = gameview.getGameManager();
		manager.setHashtables(HandleRmsData.getInstance());

		manager.setFontSize(Constant.fontSize);
		HttpRun.mainIp = ConfigurationInfo.getInstance().getUrl();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		manager.setScreenWidth(dm.widthPixels);

		manager.setScreenHeight(dm.heightPixels);
		manager.setDP(dm.densityDpi);

		setContentView(gameview);
		manager.setLoding(new LodingLayer());

		// isState is static, so the login screen is queued only the first time an activity is
		// created in the process.
		if (!GameManager.isState) {
			manager.setFirstPaint(true);
			manager.setNextScreen(new LoginScreen());
			GameManager.isState = true;
		}
		gameview.newThread();

		Intent intent = getIntent();

		text_bool = true;

		// Keeps leave as the empty string unless the launching intent carries a textinput extra.
		if (intent.getStringExtra("textinput") != null)
			leave = intent.getStringExtra("textinput");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back opens dialog type 2 and consumes the key instead of closing the activity.
		case KeyEvent.KEYCODE_BACK:
			createDialog((byte) 2);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private String text;
	private String num;

	/**
	 * Stores the values that the handler reads when the next dialog message is handled.
	 */
	public void setText(String text, String num) {
		this.text = text;
		this.num = num;
	}

}
