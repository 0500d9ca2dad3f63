package base;

import javax.microedition.lcdui.Graphics;

/**
 * The pair of page arrows under a list or grid. loadRes() registers the left arrow as rect 77 and
 * the right one as rect 78, where drawBotoom draws them.
 */
public abstract class PageBottom extends BaseComponent {
	/** Under a list the arrows turn pages with LEFT/RIGHT, under a grid with * and #. */
	protected boolean isList;

	protected Page page;

	/** Size of one arrow. */
	protected int imgW, imgH;

	public PageBottom(boolean isList, int x, int y) {
		this.isList = isList;
		this.x = x;
		this.y = y;
	}

	protected abstract void drawBotoom(Graphics g);

	protected abstract void loadBottom();

	protected abstract void loadData();

	public void loadRes() {
		loadData();
		loadBottom();
		removeAllRect();
		Rect left = new Rect(x, y, imgW, imgH);
		left.setcomponentIndex(77);
		addRect(left);
		Rect right = new Rect(getScreenWidth() - imgW - x, y, imgW, imgH);
		right.setcomponentIndex(78);
		addRect(right);
		width = getScreenWidth() - x * 2;
		height = imgH;
	}

	public void drawScreen(Graphics g) {
		drawBotoom(g);
	}

	public void setPage(Page page) {
		this.page = page;
	}

	/** Height of the arrow band. */
	public int getFillH() {
		return imgH;
	}

	public int pointerDragged(int x, int y) {
		return -1;
	}
}
