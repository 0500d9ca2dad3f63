package base;

import game.GameManager;
import game.Key;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Base of every widget: bounds, touch rects and the focus index. Constructors only store values;
 * callers run loadRes() themselves.
 */
public abstract class BaseComponent {
	/** Draws the touch rects and bounds in red when on. */
	private static final boolean DEBUG_RECT = false;

	protected GameManager gm = GameManager.getInstance();

	protected Key key = Key.getInstance();

	protected int x, y, width, height;

	/** Selected item; a touched rect sets it to the rect's index. */
	protected int componentIndex;

	public boolean open;

	/** Touch rects (base.Rect), searched last to first. */
	protected Vector touchScreenObj = new Vector();

	/** Set by a press that belongs to this component. */
	private boolean checkcomponentEligible;

	/** Set by a press on one of the rects, until the release. */
	private boolean pressed;

	public BaseComponent() {
	}

	public BaseComponent(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public abstract void drawScreen(Graphics g);

	public abstract void loadRes();

	public abstract int pointerPressed(int x, int y);

	public abstract int pointerDragged(int x, int y);

	public abstract int pointerReleased(int x, int y);

	public abstract int refresh();

	public abstract void releaseRes();

	public int getScreenWidth() {
		return gm.getScreenWidth();
	}

	public int getScreenHeight() {
		return gm.getScreenHeight();
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void addRect(Rect rect) {
		touchScreenObj.addElement(rect);
	}

	public void removeRect(Rect rect) {
		touchScreenObj.removeElement(rect);
	}

	public void removeAllRect() {
		touchScreenObj.removeAllElements();
	}

	/**
	 * Whether the point lies within the bounds. Inside, the press is eligible when it hits a rect,
	 * or always when there are no rects; outside it is not.
	 */
	public boolean checkComponentFocus(int px, int py) {
		boolean inside = px >= getX() && px <= getX() + getWidth() && py >= getY()
				&& py <= getY() + getHeight();
		if (!inside) {
			checkcomponentEligible = false;
		} else if (touchScreenObj.size() > 0) {
			checkTouchScreenIndex(px, py);
		} else {
			checkcomponentEligible = true;
		}
		return inside;
	}

	/** The topmost rect under the point gives componentIndex. */
	public void checkTouchScreenIndex(int px, int py) {
		checkcomponentEligible = false;
		pressed = false;
		// The rects may be rebuilt by the game thread while a touch arrives.
		synchronized (touchScreenObj) {
			for (int i = touchScreenObj.size() - 1; i >= 0; i--) {
				Rect rect = (Rect) touchScreenObj.elementAt(i);
				if (rect.checkPoint(px, py)) {
					componentIndex = rect.getcomponentIndex();
					checkcomponentEligible = true;
					pressed = true;
					break;
				}
			}
		}
	}

	/** True when the release ends a press on the same rect; it ends the press either way. */
	public boolean checkTouchReleased(int px, int py) {
		boolean tap = false;
		if (pressed) {
			synchronized (touchScreenObj) {
				for (int i = touchScreenObj.size() - 1; i >= 0; i--) {
					Rect rect = (Rect) touchScreenObj.elementAt(i);
					if (rect.checkPoint(px, py)) {
						tap = rect.getcomponentIndex() == componentIndex;
						break;
					}
				}
			}
		}
		pressed = false;
		checkcomponentEligible = false;
		return tap;
	}

	/** Reads and clears the eligible flag. */
	public boolean checkcomponentEligible() {
		boolean eligible = checkcomponentEligible;
		checkcomponentEligible = false;
		return eligible;
	}

	public boolean getcheckcomponentEligible() {
		return checkcomponentEligible;
	}

	public int getComponentIndex() {
		return componentIndex;
	}

	public void setcomponentIndex(int componentIndex) {
		this.componentIndex = componentIndex;
	}

	public void drawTest(Graphics g) {
		if (DEBUG_RECT) {
			g.setColor(0xff0000);
			synchronized (touchScreenObj) {
				for (int i = touchScreenObj.size() - 1; i >= 0; i--) {
					Rect rect = (Rect) touchScreenObj.elementAt(i);
					g.drawRect(rect.X, rect.Y, rect.Width, rect.Height);
				}
			}
			g.drawRect(x, y, width, height);
		}
	}
}
