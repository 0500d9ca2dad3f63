/*
 * Draws a page counter "current/total" centred in the bottom band, reading from a Page. drawScreen
 * rebuilds the text only when the page index or page count changes, and shows the index one-based.
 * The text starts as "0/0" and keeps its last value while the page reports a negative index or no
 * pages.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Page;

import javax.microedition.lcdui.Graphics;

public class BottomBarLayer extends BaseComponent {

	private int pageIndex;

	private String content;

	private Page page;

	private int pageSize;

	public BottomBarLayer() {
	}

	/**
	 * bottom显示页面信息组件
	 * 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param page
	 *            显示页面信息的数据源(page)
	 */
	public BottomBarLayer(int x, int y, int w, int h, Page page) {
		super(x, y, w, h);
		this.page = page;
		this.content = "0/0";
	}

	public void drawScreen(Graphics g) {
		if (page != null) {
			// Both cached values start at 0, so an empty page (index 0, 0 pages) never triggers a
			// rebuild; index 2 of 5 pages yields "3/5".
			if (pageIndex != page.getPageIndex()
					|| pageSize != page.getPageNum()) {
				pageIndex = page.getPageIndex();
				pageSize = page.getPageNum();
				if (pageIndex >= 0 && pageSize > 0) {
					content = (pageIndex + 1) + "/" + pageSize;
				}
			}
		}
		g.setColor(0x000000);
		// Horizontal centre is half the width measured from 0, not from x; the font is centred
		// within the bottom band height.
		g.drawString(content, width >> 1, y
				+ (LogLayer.bottomH - gm.getFontHeight() >> 1),
				Graphics.TOP | Graphics.HCENTER);
	}

	public String getContent() {
		return content;
	}

	public Page getPage() {
		return page;
	}

	public void loadRes() {

	}

	public int pointerDragged(int pointX, int pointY) {
		return -1;
	}

	public int pointerPressed(int pointX, int pointY) {
		return -1;
	}

	public int pointerReleased(int pointX, int pointY) {
		return -1;
	}

	public int refresh() {
		return 0;
	}

	public void releaseRes() {
		// After release drawScreen keeps drawing the last text, since page is null.
		page = null;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
