/*
 * Singleton holding shared game state: the current and pending screens, the component list for hit
 * tests, screen and font metrics, and flags read by the render loop. A screen change is requested
 * with setNextScreen and applied by changeScreen on the next frame, which keeps the replaced
 * screen as curScreen. Pointer and touch input go to the current screen. One system component is
 * refreshed and drawn above the screen until its refresh returns 1.
 */
package game;

import android.view.MotionEvent;

import base.BaseComponent;
import base.BaseScreen;
import base.Hashtables;

import http.HttpThread;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameManager {
	private GameCanvas gameCanvas;

	public int runCount;

	private Font gameFont;

	private HttpThread httpThread;

	public BaseScreen currentScreen;

	/**
	 * curScreen holds the screen that was current before the last change.
	 */
	private BaseScreen nextScreen, curScreen;

	/**
	 * Holds BaseComponent objects in the order they were added.
	 */
	protected Vector currentScreenControls = new Vector();

	protected Vector nextScreenControlstwo = new Vector(20);

	private boolean painted, firstPaint = true;

	private int screenWidth, screenHeight;

	private int charWidth, fontHeight;

	public Hashtables hashtables;

	public Loding loding;

	public String userName;

	BaseComponent SystemComponent;

	public BaseScreen getNextScreen() {
		return nextScreen;
	}

	public void addBaseComponent(BaseComponent component) {
		currentScreenControls.addElement(component);
	}

	public void addBaseComponentInsertElementAt(BaseComponent com, int i) {
		currentScreenControls.insertElementAt(com, i);
	}

	public void setNextScreen(BaseScreen nextScreen) {
		this.nextScreen = nextScreen;
	}

	public boolean isPainted() {
		return painted;
	}

	public void setPainted(boolean painted) {
		this.painted = painted;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public BaseComponent checkPointer(int x, int y) {
		BaseComponent data = null;
		// Walks from the last element, so where components overlap the one added later is
		// returned.
		for (int i = currentScreenControls.size() - 1; i >= 0; i--) {
			data = (BaseComponent) currentScreenControls.elementAt(i);
			if (data.checkComponentFocus(x, y)) {
				return data;
			}
		}

		return null;
	}

	public int getCharWidth() {
		return charWidth;
	}

	public void setCharWidth(int charWidth) {
		this.charWidth = charWidth;
	}

	public void clear() {
		if (hashtables != null)
			hashtables.clears();
	}

	/**
	 * Runs once when the class loads, so the HTTP thread starts as soon as GameManager is first
	 * used.
	 */
	private GameManager() {
		httpThread = HttpThread.getInstance();
		httpThread.start();
	}

	private static GameManager gm = new GameManager();

	public static GameManager getInstance() {
		return gm;
	}

	/**
	 * Called once per frame by the render thread; a screen set with setNextScreen waits until
	 * then, and startLoadRes runs before that screen is drawn.
	 */
	public void changeScreen() {
		if (nextScreen != null) {

			if (currentScreen != null) {
				curScreen = currentScreen;

			}

			currentScreen = nextScreen;
			currentScreen.startLoadRes();

			nextScreen = null;
		}

	}
	public void repaintCurrentScreen() {
	}
	public void refreshCurrentScreen() {
		if (currentScreen != null) {
			currentScreen.refreshData();
		}
		if (SystemComponent != null) {
			// A return of 1 ends the system component: its resources are freed and it is no longer
			// refreshed or drawn.
			if (SystemComponent.refresh() == 1) {
				SystemComponent.releaseRes();
				SystemComponent = null;
			}
		}
	}

	public void removeallemlements() {
		currentScreenControls.removeAllElements();
	}

	public void removeComponent(BaseComponent component) {
		component.releaseRes();
		currentScreenControls.removeElement(component);
	}

	public BaseComponent getSystemComponent() {
		return SystemComponent;
	}

	public void setSystemComponent(BaseComponent comp) {
		SystemComponent = comp;
	}

	public BaseScreen getCurScreen() {
		return curScreen;
	}

	public void drawCurrentScreen(Graphics g) {
		if (currentScreen != null) {

			currentScreen.drawData(g);

			// When save is set, the screen is drawn a second time into an off-screen image of
			// screen size, kept in saveImg; the flag then clears, so this happens for one frame
			// only.
			if (save) {
				saveImg = Image.createImage(getScreenWidth(), getScreenHeight());
				Graphics saveGr = saveImg.getGraphics();
				currentScreen.drawData(saveGr);
				save = false;
			}
		}
		if (SystemComponent != null) {
			SystemComponent.drawScreen(g);
		}
	}

	public void drawFirstScreen(Graphics g) {
		// Drawn only while firstPaint is set; the render thread clears it before its first frame.
		if (firstPaint) {
			g.setColor(0xffffff);
			g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
			g.setColor(0);
			g.drawString("加载中......", getScreenWidth() >> 1,
					getScreenHeight() >> 1, Graphics.HCENTER | Graphics.TOP);
		}
	}

	public boolean isGameRunning() {
		return gameRunning;
	}

	public void setGameRunning(boolean gameRunning) {
		this.gameRunning = gameRunning;
	}

	public boolean getSave() {
		return save;
	}

	public void setSave(boolean save) {
		this.save = save;
	}

	public boolean isFirstPaint() {
		return firstPaint;
	}

	public void setFirstPaint(boolean firstPaint) {
		this.firstPaint = firstPaint;
	}

	public int getDP() {
		return dp;
	}

	public void setDP(int dp) {
		this.dp = dp;
	}

	/**
	 * Read by the render loop each frame; false ends the loop.
	 */
	private boolean gameRunning = true;

	public HttpThread getHttpThread() {
		return httpThread;
	}

	public void setGameFont(Font gameFont) {
		this.gameFont = gameFont;
	}

	public Font getGameFont() {
		return gameFont;
	}

	public void setFontSize(int size) {
		// charWidth is measured from the width of a single CJK character.
		gameFont = Font.getFont(Font.FACE_SYSTEM, 0, size);
		fontHeight = gameFont.getHeight();
		charWidth = gameFont.stringWidth("啊");
	}

	public int getFontHeight() {
		return fontHeight;
	}

	public void setFontHeight(int fontHeight) {
		this.fontHeight = fontHeight;
	}

	public GameCanvas getGameCanvas() {
		return gameCanvas;
	}

	public void setGameCanvas(GameCanvas gameCanvas) {
		this.gameCanvas = gameCanvas;
	}

	public void pointerPressed(int x, int y) {
		if (currentScreen != null)
			currentScreen.pointerPressed(x, y);
	}

	public void pointerDragged(int x, int y) {
		if (currentScreen != null)
			currentScreen.pointerDragged(x, y);
	}

	public void pointerReleased(int x, int y) {
		if (currentScreen != null)
			currentScreen.pointerReleased(x, y);
	}

	public void setHashtables(Hashtables hashtables) {
		this.hashtables = hashtables;
	}

	public BaseScreen getCurrentScreen() {
		return currentScreen;
	}

	public Loding getLoding() {
		return loding;
	}

	public void setLoding(Loding loding) {
		this.loding = loding;
	}

	public void sendTouchEvent(MotionEvent event) {
		// Events are added to the current screen's TouchEvent list; with no current screen they
		// are dropped.
		if (currentScreen != null)
			currentScreen.TouchEvent.addElement(event);
	}

	private int dp;

	boolean save;

	Image saveImg;

	public Image getSaveImg() {
		return saveImg;
	}

	public void setSaveImg(Image saveImg) {
		this.saveImg = saveImg;
	}
	public static boolean isState = false;

}
