package base;

import game.GameManager;
import game.Key;
import game.Loding;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of every screen. GameManager makes a screen current with startLoadRes(), then calls
 * refreshData() and drawData() once a frame; touches arrive through the pointer methods.
 */
public abstract class BaseScreen {
	protected GameManager gm = GameManager.getInstance();

	protected Key key = Key.getInstance();

	/** The screen's MotionEvents, queued by GameManager and dropped each frame. */
	public Vector TouchEvent = new Vector();

	/** The component that took the current press. */
	protected BaseComponent basecomponent;

	protected Image imgYieldly;

	/** Requests sent by addAction and not yet handed back. */
	private Vector actions = new Vector();

	public abstract void drawScreen(Graphics g);

	public abstract void loadRes();

	public abstract void refresh();

	public abstract void releaseRes();

	/**
	 * Makes this the current screen: releases the screen before it, drops the old components and
	 * loads this one, with the loading layer up while it loads.
	 */
	public void startLoadRes() {
		BaseScreen last = gm.getCurScreen();
		if (last != null && last != this) {
			last.releaseRes();
		}
		gm.removeallemlements();
		basecomponent = null;
		TouchEvent.removeAllElements();
		Loding loding = gm.getLoding();
		if (loding != null) {
			loding.setFinished(false);
			loding.loadRes();
			gm.setSystemComponent(loding);
		}
		loadRes();
		if (loding != null) {
			loding.setFinished(true);
		}
	}

	/** The touches already reached the pointer methods, so the queued events are only dropped. */
	public void refreshData() {
		TouchEvent.removeAllElements();
		refresh();
	}

	public void drawData(Graphics g) {
		drawScreen(g);
	}

	public void pointerPressed(int x, int y) {
		basecomponent = gm.checkPointer(x, y);
		if (basecomponent != null) {
			basecomponent.pointerPressed(x, y);
		}
	}

	public void pointerDragged(int x, int y) {
		if (basecomponent != null) {
			basecomponent.pointerDragged(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		if (basecomponent != null) {
			basecomponent.pointerReleased(x, y);
			basecomponent = null;
		}
	}

	public int getScreenWidth() {
		return gm.getScreenWidth();
	}

	public int getScreenHeight() {
		return gm.getScreenHeight();
	}

	/** The next frame switches to the screen; the last call wins. */
	public void setIntentScreen(BaseScreen screen) {
		gm.setNextScreen(screen);
	}

	public void addComponent(BaseComponent component) {
		if (component != null) {
			gm.addBaseComponent(component);
		}
	}

	public void addBaseComponentInsertElementAt(BaseComponent component, int index) {
		gm.addBaseComponentInsertElementAt(component, index);
	}

	/** Releases and drops the component; null is ignored. */
	public void removeComponent(BaseComponent component) {
		if (component != null) {
			gm.removeComponent(component);
		}
	}

	/** Sends the request and keeps it until doAction hands it back. */
	public void addAction(BaseAction action) {
		actions.addElement(action);
		gm.getHttpThread().pushIntoStack(action);
	}

	/** The first finished request, removed from the pending ones, or null. */
	public BaseAction doAction() {
		for (int i = 0; i < actions.size(); i++) {
			BaseAction action = (BaseAction) actions.elementAt(i);
			if (action.getFinished()) {
				actions.removeElementAt(i);
				return action;
			}
		}
		return null;
	}
}
