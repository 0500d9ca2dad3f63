package base;

import javax.microedition.lcdui.Graphics;

/**
 * A vertical scroll bar: a track with a thumb and an arrow at each end. The constructor loads it,
 * since most owners never call loadRes().
 */
public abstract class Scrollbar extends BaseComponent {
	/** Hidden content height, arrow steps and the y of the track's centre. */
	protected int noH, rollTime, halfH;

	/** Half the track height, and the track's left x and top y. */
	protected int radiusH, fillX, fillY;

	/** Thumb y and height, pixels per arrow step, scale of the content to the track. */
	protected int rectY, rectH, rollH, bs;

	/** The last drag step. */
	protected int leftH;

	protected boolean up, down, isPoint, needDraw;

	public Scrollbar(int noH, int rollTime, int halfH) {
		this.noH = noH;
		this.rollTime = rollTime;
		this.halfH = halfH;
		loadData();
	}

	public abstract void drawScrollBar(Graphics g);

	public abstract int getBS();

	public abstract boolean getDown();

	public abstract boolean getIsPoint();

	public abstract int getL();

	public abstract boolean getNeedDraw();

	public abstract int getRectY();

	public abstract int getRollH();

	public abstract boolean getUP();

	public abstract void loadData();

	public abstract int moveRect(int h);

	public abstract void setRectY(int rectY);

	public abstract void setRollH(int h);

	public abstract void upRectH(int h);

	public void drawScreen(Graphics g) {
		drawScrollBar(g);
	}

	public void loadRes() {
		loadData();
	}

	/** Fixed-point factor of the bar's sums; never 0. */
	public int getBeishu() {
		return 100;
	}
}
