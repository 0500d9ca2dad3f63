package base;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A vertically scrolling list of rows of varying height. Row 0 starts at list_y_Num + addH on
 * screen; rows show in the band from y down draggedH (or height) pixels. componentIndex is the
 * selected row.
 */
public abstract class BaseList extends BaseComponent {
	/** A list position kept by setCurrentIndex for the next list that loads. */
	private static boolean saved;

	private static int savedIndex, savedStartY, savedDragY;

	/** Screen y of the top of row 0. */
	protected int list_y_Num;

	protected short[] itemHeight;

	/** Height of the row band above the page arrows, and extra height before row 0. */
	protected int draggedH, addH;

	protected Page page;

	protected PageBottom pageBootm;

	protected Scrollbar dragLayer;

	/** A layer over the list that takes its touches. */
	protected BaseComponent baseComponent;

	/** Drag state kept by the subclass. */
	protected boolean bool, movebool, upbool, downbool;

	protected Vector vectors;

	private int firstIndex;

	/** The row in the middle of the band, or -1. */
	private int lastIndex = -1;

	public BaseList(int x, int y, int width, int height, int maxindex, Vector itemVect, Page p) {
		super(x, y, width, height);
		list_y_Num = y;
		itemHeight = new short[maxindex];
		vectors = itemVect;
		page = p;
	}

	public BaseList(int x, int y, int width, int height, Object[] components, Page p) {
		this(x, y, width, height, components.length, null, p);
	}

	protected abstract void loadList();

	/** itemH is the row's height and itemW its width. */
	protected abstract void drawItem(Graphics g, int index, boolean selected, int itemX, int itemY,
			int itemH, int itemW);

	protected abstract void drawBottom(Graphics g);

	protected abstract void drawtitle(Graphics g);

	protected abstract short measureItem(int index);

	/** Lays the list out, then takes up a position kept by setCurrentIndex, once. */
	public void loadRes() {
		loadList();
		if (saved) {
			saved = false;
			if (itemHeight.length > 0) {
				componentIndex = Math.max(0, Math.min(savedIndex, itemHeight.length - 1));
				list_y_Num = Math.max(y - hiddenH(), Math.min(savedStartY, y));
				if (dragLayer != null) {
					dragLayer.setRectY(Math.max(dragLayer.fillY, Math.min(savedDragY,
							dragLayer.fillY + dragLayer.radiusH * 2 - dragLayer.rectH)));
				}
				updateFirstIndex();
				addItmeRect(itemHeight.length);
			}
		}
	}

	/** Draws the rows within the band, then the title, the bottom and the scroll bar. */
	public void drawScreen(Graphics g) {
		int bandH = bandH();
		int rowY = list_y_Num + addH;
		for (int i = 0; i < itemHeight.length; i++) {
			if (rowY + itemHeight[i] > y && rowY < y + bandH) {
				// drawItem may reset the clip, so it is set for every row.
				g.setClip(0, y, getScreenWidth(), bandH);
				drawItem(g, i, i == componentIndex, x, rowY, itemHeight[i], width);
			}
			rowY += itemHeight[i];
		}
		g.setClip(0, 0, getScreenWidth(), getScreenHeight());
		lastIndex = rowAt(y + (bandH >> 1));
		drawtitle(g);
		drawBottom(g);
		if (dragLayer != null) {
			dragLayer.drawScreen(g);
		}
	}

	/** Up and down move the selection and scroll it into the band. */
	public int refresh() {
		int index = componentIndex;
		if (key.keyUpShort == 1) {
			index--;
		} else if (key.keyDownShort == 1) {
			index++;
		}
		if (index != componentIndex && index >= 0 && index < itemHeight.length) {
			componentIndex = index;
			int top = list_y_Num + addH;
			for (int i = 0; i < index; i++) {
				top += itemHeight[i];
			}
			int newY = list_y_Num;
			if (top < y) {
				newY += y - top;
			} else if (top + itemHeight[index] > y + bandH()) {
				newY -= top + itemHeight[index] - y - bandH();
			}
			newY = Math.max(y - hiddenH(), Math.min(newY, y));
			if (newY != list_y_Num) {
				list_y_Num = newY;
				if (dragLayer != null) {
					// The thumb stands as far down its track as the list is scrolled.
					dragLayer.setRectY(dragLayer.fillY + (y - list_y_Num) * dragLayer.getBeishu()
							/ dragLayer.getBS());
				}
				updateFirstIndex();
				addItmeRect(itemHeight.length);
			}
		}
		return -1;
	}

	public void releaseRes() {
		removeAllRect();
		if (dragLayer != null) {
			dragLayer.releaseRes();
			dragLayer = null;
		}
		if (pageBootm != null) {
			pageBootm.releaseRes();
			pageBootm = null;
		}
	}

	/** Touch rects for the shown part of the first n rows, each with its row index. */
	public void addItmeRect(int n) {
		int bandH = bandH();
		synchronized (touchScreenObj) {
			removeAllRect();
			int rowY = list_y_Num + addH;
			for (int i = 0; i < n && i < itemHeight.length; i++) {
				int top = Math.max(rowY, y);
				int bottom = Math.min(rowY + itemHeight[i], y + bandH);
				if (bottom > top) {
					Rect rect = new Rect(x, top, width, bottom - top);
					rect.setcomponentIndex(i);
					addRect(rect);
				}
				rowY += itemHeight[i];
			}
		}
	}

	public void updateFirstIndex() {
		firstIndex = Math.max(0, rowAt(y));
	}

	public int getCurrentSelectIndex() {
		return componentIndex;
	}

	public int getFirstVisibleIndex() {
		return firstIndex;
	}

	public int getListStartY() {
		return list_y_Num;
	}

	public int getDragRectY() {
		return dragLayer != null ? dragLayer.getRectY() : 0;
	}

	public int getLastIndex() {
		return lastIndex;
	}

	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}

	/**
	 * Keeps a list position (selected row, first row shown, row 0's y, thumb y) for the next list
	 * that loads, e.g. on coming back from the screen the row opens.
	 */
	public static void setCurrentIndex(int index, int firstVisibleIndex, int listStartY,
			int dragRectY) {
		savedIndex = index;
		savedStartY = listStartY;
		savedDragY = dragRectY;
		saved = true;
	}

	private int bandH() {
		return draggedH > 0 ? draggedH : height;
	}

	/** How far the rows reach below the band. */
	private int hiddenH() {
		int total = addH;
		for (int i = 0; i < itemHeight.length; i++) {
			total += itemHeight[i];
		}
		return Math.max(0, total - bandH());
	}

	/** The row at screen y, or -1. */
	private int rowAt(int py) {
		int rowY = list_y_Num + addH;
		for (int i = 0; i < itemHeight.length; i++) {
			if (py >= rowY && py < rowY + itemHeight[i]) {
				return i;
			}
			rowY += itemHeight[i];
		}
		return -1;
	}
}
