package game;

import android.view.KeyEvent;

/**
 * Key state shared by the touch code, the device keys and the game thread. A key is queued with
 * setAction/setKeyCode and setShouldHandleKey(true); handleShortKeys turns it into *Short flags at
 * the start of the next frame, and releaseShortKeys clears them after that frame is drawn.
 */
public class Key {
	public static final int LEFTSOFTKEY = -6;

	public static final int RIGHTSOFTKEY = -7;

	/** Codes of the device's arrow and fire keys, in the MIDP habit of the soft keys. */
	private static final int UPKEY = -1, DOWNKEY = -2, LEFTKEY = -3, RIGHTKEY = -4, FIREKEY = -5;

	private static Key instance = new Key();

	public int keyUpShort, keyDownShort, keyLeftShort, keyRightShort, keyFireShort;

	public int keyConfirmShort, keyCancelShort, keyStarShort, keyPoundShort;

	public int key1Short, key2Short, key3Short, key4Short, key5Short, key6Short, key8Short;

	public int keyLeftLong, keyRightLong;

	/** True in the frame in which a key is handled. */
	public boolean isKey;

	private int keyCode, action;

	private boolean shouldHandleKey;

	public static Key getInstance() {
		return instance;
	}

	public synchronized void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}

	public synchronized void setAction(int action) {
		this.action = action;
	}

	public synchronized void setShouldHandleKey(boolean shouldHandleKey) {
		this.shouldHandleKey = shouldHandleKey;
	}

	/** Turns the queued key into this frame's flags. */
	public synchronized void handleShortKeys() {
		if (!shouldHandleKey) {
			return;
		}
		isKey = true;
		switch (keyCode) {
		case LEFTSOFTKEY:
			keyConfirmShort = 1;
			break;
		case RIGHTSOFTKEY:
			keyCancelShort = 1;
			break;
		case UPKEY:
			keyUpShort = 1;
			break;
		case DOWNKEY:
			keyDownShort = 1;
			break;
		case LEFTKEY:
			keyLeftShort = 1;
			break;
		case RIGHTKEY:
			keyRightShort = 1;
			break;
		case FIREKEY:
			keyFireShort = 1;
			break;
		case GameCanvas.KEY_STAR:
			keyStarShort = 1;
			break;
		case GameCanvas.KEY_POUND:
			keyPoundShort = 1;
			break;
		case GameCanvas.KEY_NUM1:
			key1Short = 1;
			break;
		case GameCanvas.KEY_NUM2:
			key2Short = 1;
			break;
		case GameCanvas.KEY_NUM3:
			key3Short = 1;
			break;
		case GameCanvas.KEY_NUM4:
			key4Short = 1;
			break;
		case GameCanvas.KEY_NUM5:
			key5Short = 1;
			break;
		case GameCanvas.KEY_NUM6:
			key6Short = 1;
			break;
		case GameCanvas.KEY_NUM8:
			key8Short = 1;
			break;
		}
		switch (action) {
		case GameCanvas.LEFT:
			keyLeftShort = 1;
			break;
		case GameCanvas.RIGHT:
			keyRightShort = 1;
			break;
		case GameCanvas.FIRE:
			keyFireShort = 1;
			break;
		}
		keyCode = 0;
		action = 0;
		shouldHandleKey = false;
	}

	/** Ends the frame's key: every flag goes back to 0. */
	public synchronized void releaseShortKeys() {
		keyUpShort = keyDownShort = keyLeftShort = keyRightShort = keyFireShort = 0;
		keyConfirmShort = keyCancelShort = keyStarShort = keyPoundShort = 0;
		key1Short = key2Short = key3Short = key4Short = key5Short = key6Short = key8Short = 0;
		isKey = false;
	}

	/** Left or right stays held until releaseLongKeys. */
	public synchronized void pressLongKeys(int keyCode, KeyEvent event) {
		if (keyCode == LEFTKEY) {
			keyLeftLong = 1;
		} else if (keyCode == RIGHTKEY) {
			keyRightLong = 1;
		}
	}

	public synchronized void releaseLongKeys() {
		keyLeftLong = 0;
		keyRightLong = 0;
	}

	/** The code Key reads for an Android key, or 0 for a key the game does not use. */
	public static int getKeyCode(int androidKeyCode) {
		switch (androidKeyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return UPKEY;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return DOWNKEY;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return LEFTKEY;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return RIGHTKEY;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return FIREKEY;
		case KeyEvent.KEYCODE_SOFT_LEFT:
			return LEFTSOFTKEY;
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			return RIGHTSOFTKEY;
		case KeyEvent.KEYCODE_STAR:
			return GameCanvas.KEY_STAR;
		case KeyEvent.KEYCODE_POUND:
			return GameCanvas.KEY_POUND;
		}
		if (androidKeyCode >= KeyEvent.KEYCODE_0 && androidKeyCode <= KeyEvent.KEYCODE_9) {
			return GameCanvas.KEY_NUM0 + androidKeyCode - KeyEvent.KEYCODE_0;
		}
		return 0;
	}
}
