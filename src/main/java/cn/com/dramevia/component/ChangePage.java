/*
 * Draws the left and right page-turn arrows under a paged view and turns taps on them into
 * simulated key input. loadData loads the arrow image once, caches it and a transformed copy in
 * the shared data store, and positions the arrows. drawBotoom shows each arrow only when a
 * previous or next page exists in list mode, or, otherwise, when there is more than one page.
 * Releasing a tap on component 77 or 78 writes an action or key code to the Key singleton and
 * flags it for handling, so the owning screen turns the page as if a key had been pressed.
 */
package cn.com.dramevia.component;

import base.PageBottom;

import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;

import game.Key;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChangePage extends PageBottom {

	// 左右箭头图片
	private Image[] pageimg;
	private BottomBarLayer bottom;
	private HandleRmsData hr = HandleRmsData.getInstance();
	private int keyIndex;
	private Image oldImg;//图片被替换前的地址，替换完毕后将图片指向的地址指向该

	/**
	 * Resources are loaded at construction, so the arrows are ready immediately.
	 */
	public ChangePage(boolean isList, int px, int py) {
		super(isList, px, py);
		loadRes();
	}

	@Override
	protected void drawBotoom(Graphics g) {
		if (pageimg != null) {
			if (isList) {
				// In list mode the left arrow is hidden on the first page and the right one on the
				// last; with 3 pages, page 0 shows only the right arrow.
				if (page.getPageIndex() > 0)
					g.drawImage(pageimg[0], x, y, Graphics.TOP | Graphics.LEFT);
				if (page.getPageIndex() < page.getPageNum() - 1)
					g.drawImage(pageimg[1], getScreenWidth() - imgW - x, y,
							Graphics.TOP | Graphics.LEFT);

			} else if (page.getPageNum() > 1) {

				g.drawImage(pageimg[0], x, y, Graphics.TOP | Graphics.LEFT);
				g.drawImage(pageimg[1], getScreenWidth() - imgW - x, y,
						Graphics.TOP | Graphics.LEFT);
			}
		}
		drawTest(g);
	}

	@Override
	protected void loadBottom() {
	}

	@Override
	protected void loadData() {
		if (pageimg == null) {
			pageimg = new Image[2];
			// The cache keys append 0 and 1 to the path, and a miss on the first key rebuilds and
			// stores both images.
			pageimg[0] = ((Image) hr.getObject("/main/changepage.png"
					+ 0));
			pageimg[1] = ((Image) hr.getObject("/main/changepage.png"
					+ 1));
			if (pageimg[0] == null) {
				pageimg[0] = CreateImage
						.newImage("/main/changepage.png");
				hr.putObject("/main/changepage.png" + 0, pageimg[0]);
				// Transform 1 is the MIDP Sprite constant TRANS_MIRROR_ROT180.
				pageimg[1] = Image.createImage(pageimg[0], 0, 0, pageimg[0]
						.getWidth(), pageimg[0].getHeight(), 1);
				hr.putObject("/main/changepage.png" + 1, pageimg[1]);
			}
			imgW = pageimg[0].getWidth();
			imgH = pageimg[0].getHeight();

			// The left arrow sits its own width plus two character widths left of centre, and the
			// right arrow uses the same offset from the right edge. y is shifted by
			// (LogLayer.bottomH - imgH) / 2 to centre the arrow; bottomH 40 and imgH 20 add 10,
			// applied once because the null check guards it.
			x = (getScreenWidth() >> 1) - imgW - gm.getCharWidth() * 2;
			y+= (LogLayer.bottomH-imgH>>1);
		}

	}

	@Override
	public int pointerPressed(int pointerX, int pointerY) {
		checkTouchScreenIndex(pointerX, pointerY);
		// 检查到点击了图片
		if (this.checkcomponentEligible()) {
			// Component indexes 77 and 78 are the left and right arrows, matched again in
			// pointerReleased.
			if (getComponentIndex() == 77) {
				if (pageimg[0] != null) {
					keyIndex = 0;
				}
			} else if (getComponentIndex() == 78 && pageimg[1] != null) {
				keyIndex = 1;
			}
		}
		return -1;
	}

	@Override
	public int pointerReleased(int pointerX, int pointerY) {
		if (this.checkTouchReleased(pointerX, pointerY)) {
			// 向左翻页
			if (this.getComponentIndex() == 77) {
				// List views page with the LEFT and RIGHT game actions, and other views with the
				// star and pound keys.
				if (isList) {
					Key.getInstance().setAction(Canvas.LEFT);
					Key.getInstance().setKeyCode(0);
				} else {
					Key.getInstance().setAction(0);
					Key.getInstance().setKeyCode(Canvas.KEY_STAR);
				}
				Key.getInstance().setShouldHandleKey(true);
				// 向右翻页			
			} else if (this.getComponentIndex() == 78) {
				if (isList) {
					Key.getInstance().setAction(Canvas.RIGHT);
					Key.getInstance().setKeyCode(0);
				} else {
					Key.getInstance().setAction(0);
					Key.getInstance().setKeyCode(Canvas.KEY_POUND);
				}
				Key.getInstance().setShouldHandleKey(true);
			}
		}
		if(pageimg[keyIndex] != null){//判断图片是否非空
			if(oldImg != null){//判断被替换前的地址是否为空
				pageimg[keyIndex] = oldImg;//复原
			}
		}
		return -1;
	}

	@Override
	public int refresh() {
		return 0;
	}

	@Override
	public void releaseRes() {
		pageimg = null;
		page = null;
	}

}
