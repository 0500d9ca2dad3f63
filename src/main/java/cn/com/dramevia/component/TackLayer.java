/*
 * Shows a title and scrollable wrapped text over a scaled background, with a bottom bar. The
 * constructor wraps the text, and loadRes(left, right) must run next: it creates the bar, sets the
 * visible text height, and adds a DragLayer only when the text overflows. Keys, drag and taps all
 * scroll through checkDragY, which keeps changH between -ch and 0. refresh returns -6 for confirm,
 * -5 for cancel and 0 otherwise.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 售卖界面
 */
public class TackLayer extends BaseComponent {
	private Vector strV;// 文字信息
	private int changH;// 移动的坐标
	private int saveh;// 按键滚动时未满一格的余量
	private Image imgBg;
	private DragLayer drag;
	/**
	 * Text height beyond the visible area, which is also the deepest scroll offset.
	 */
	private int ch;
	private int showW;// 文本宽度
	private int displayLen;
	private BottomBar bottomBar;
	private final String titleName;

	public TackLayer(String title, String info, int x, int y,
			int width, int height) {
		super(x, y, width, height);
		titleName = title;
		// Wrap width: the component width less a margin of x on each side, an item width and one
		// character.
		showW = width - x * 2 - Constant.itemW - gm.getCharWidth();
		strV = Tools.paiHang(info, showW, gm.getGameFont());// 把文本信息加入到数组中
	}

	/**
	 * 移动方法
	 * 
	 * @param h
	 */
	private void checkDragY(int h) {
		// A positive h scrolls the text up. With ch 50, changH -40 and h 20, the result -60 is
		// clamped to -50.
		changH -= h;
		changH = changH < -ch ? -ch : changH;
		changH = changH > 0 ? 0 : changH;
	}

	public void drawScreen(Graphics g) {
		if (imgBg != null) {// 背景
			ImageUtil.ScaleImage(g, imgBg, 0, 0, (imgBg.getWidth()>>1) - 2,
					(imgBg.getHeight()>>1) - 10, 5, 10, getScreenWidth(), getScreenHeight());
		}
		g.setColor(0);
		// 标题
		if (titleName != null) {
			g
					.drawString(titleName, getScreenWidth() >> 1,
							(y - gm.getFontHeight()) / 2, Graphics.HCENTER
									| Graphics.TOP);
		}
		// 文字
		if (strV != null) {
			// The clip keeps the text inside the visible area; it is then reset to the full screen
			// for the drag bar and bottom bar.
			g.setClip(x, y, showW + gm.getCharWidth(), displayLen);
			for (int i = 0; i < strV.size(); i++) {
				g.drawString(strV.elementAt(i).toString(), x, y
						+ changH + gm.getFontHeight() * i, Graphics.LEFT
						| Graphics.TOP);
			}
			g
					.setClip(0, 0, getScreenWidth(), getScreenHeight());
		}
		if (drag != null) {
			drag.drawScreen(g);
		}

		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
	}

	public void loadRes() {

	}
	public void loadRes(String left,String right){
		// 底框背景
		if (imgBg == null) {
			imgBg = CreateImage.newCommandImage("/main/salebg.9.png");
		}
		if (bottomBar==null) {
			bottomBar=new BottomBar(left, right);
		}
		// Visible text height: the component height less the top offset and the bottom bar.
		displayLen = height - y - bottomBar.getBottomH();
		if (strV != null) {
			// 长度
			ch = strV.size() * gm.getFontHeight() - displayLen;
			if (ch > 0) {
				int s = ch / gm.getFontHeight();
				// Rounds the overflow up to whole lines; with ch 50 and a font height of 16, 3
				// remainder 2 gives 4.
				int val = ch % gm.getFontHeight() != 0 ? s + 1 : s;
				drag = new DragLayer(ch, val, y + (displayLen >> 1));// 拖拉条
			}
		}
		System.gc();
	}

	public int pointerDragged(int xd, int yd) {
		if (drag != null && drag.getNeedDraw()) {
			drag.pointerDragged(xd, yd);
			if (drag.getIsPoint()) {
				// The bar's move is converted to a pixel scroll by multiplying with getBS().
				checkDragY(drag.moveRect(drag.getL()) * drag.getBS());
			}
		}
		if (bottomBar!=null) {
			bottomBar.pointerDragged(xd, yd);
		}

		return -1;
	}

	public int pointerPressed(int xd, int yd) {
		if (drag != null && drag.getNeedDraw()) {
			drag.pointerPressed(xd, yd);
			if (drag.getIsPoint()) {
				if (drag.getUP()) {
					checkDragY(-gm.getFontHeight());
				} else if (drag.getDown()) {
					checkDragY(gm.getFontHeight());
				}
			}
		}
		if (bottomBar!=null) {
			bottomBar.pointerPressed(xd, yd);
		}
		return -1;
	}

	public int pointerReleased(int xd, int yd) {
		if (drag != null) {
			drag.pointerReleased(xd, yd);
		}
		if (bottomBar!=null) {
			bottomBar.pointerReleased(xd, yd);
		}
		return -1;
	}

	public int refresh() {
		if (key.keyConfirmShort == 1
				|| key.keyFireShort == 1) {// 键盘的确定按钮
			if (bottomBar!=null&& bottomBar.getStrLeft()!=null) {
				// Confirm returns -6 only when the bar has a left label.
				return -6;
			}
		} else if (key.keyCancelShort == 1) {// 键盘的取消按钮
			return -5;
		} else if (key.keyUpShort == 1) {// 键盘上键
			if (drag != null) {
				checkDragY(-gm.getFontHeight());
				// saveh carries the part that does not fill a bar step. With a font height of 16,
				// getBS() 5 and saveh 0, the bar rolls 3 and saveh becomes 1. Going down, Java's
				// remainder keeps the sign, so -16 gives a roll of -3 and saveh -1.
				drag.setRollH((gm.getFontHeight() + saveh) / drag.getBS());
				saveh = (gm.getFontHeight() + saveh) % drag.getBS();
			}
		} else if (key.keyDownShort == 1) {
			if (drag != null) {
				checkDragY(gm.getFontHeight());
				drag.setRollH((saveh - gm.getFontHeight())
						/ drag.getBS());
				saveh = (saveh - gm.getFontHeight()) % drag.getBS();
			}
		}
		return 0;
	}

	public void releaseRes() {

	}
}
