/*
 * Tab strip across the top of the screen. It draws a background stretched with
 * ImageUtil.ScaleImage and a window of visibleNum titles from first up to end, with arrow hints
 * when there are more titles than fit. pointerPressed records which rect was hit. pointerReleased
 * either injects key code 49 or 51 into Key or sets flag. The next refresh adopts the touched
 * index, scrolls the window so titleIndex stays inside it, applies key 1 or key 3 moves with
 * wrap-around and updates which arrows show. The frame images are shared through the HandleRmsData
 * cache.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.dramevia.ranch.R;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;

import game.GameCanvas;
import game.Key;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LogLayer extends BaseComponent {
	/**
	 * These static heights and widths are read from resources when the class loads, and loadRes
	 * reads them again each time.
	 */
	public static int topH = GameCanvas.context.getResources().getInteger(R.integer.TopH);
	public static int leftW = GameCanvas.context.getResources().getInteger(R.integer.leftW);
	public static int bottomH = GameCanvas.context.getResources().getInteger(R.integer.bottomH);
	private int distance;// 每个选项之间的间距
	public int leftWidth;// 左侧宽度
	/** 选项名数组 */
	private String[] titles;
	/** 可显示的选项数 */
	private byte visibleNum;
	/** 显示选项开始索引 */
	private int first;
	/** 显示选项结束索引 */
	private int end;
	/** 图片数组 */
	private Image[] frame;
	/** 背景图片 */
	private Image bgFrame;
	/** 提示标志 */
	private Image[] bHint;
	/** 标示标记 */
	private final byte LEFT = 10, RIGHT = 11;
	/** 左方向键X距离 */
	public int dirKeyX = 10;
	/** 左右触点区域 */
	private Rect rectL, rectR;

	private boolean canLKey, canRKey;
	private int bOrH = 0;// 背景资源距
	private boolean canChoose = true;

	public LogLayer(String[] loghelp, byte visibleNum) {
		titles = loghelp;
		// visibleNum is clamped to the number of titles, so end never passes titles.length at
		// start. loghelp must not be null.
		if (visibleNum > loghelp.length) {
			this.visibleNum = (byte) loghelp.length;
		} else {
			this.visibleNum = visibleNum;
		}
		loadRes();
	}

	public LogLayer(String s) {
		// A null string leaves titles null and visibleNum 0. Then loadRes loads no frames, and
		// refresh returns -1 at once.
		if (s != null) {
			titles = new String[1];
			titles[0] = s;
			visibleNum = 1;
		}
		loadRes();
	}

	private void addControl() {
		// Arrow rects are added only when the window shows more than one title. They are tagged
		// with component index LEFT (10) and RIGHT (11).
		if (end > 1) {
			rectL = new Rect(dirKeyX, 0, bHint[0].getWidth(), topH);
			addRect(rectL);
			rectL.setcomponentIndex(LEFT);
			rectR = new Rect(getScreenWidth() - bHint[1].getWidth() - dirKeyX, 0, bHint[1].getWidth(), topH);
			addRect(rectR);
			rectR.setcomponentIndex(RIGHT);
		}
	}

	/**
	 * 添加按键区
	 */
	private void addControlTitle() {
		if (titles == null) {
			return;
		}
		// Every rect is rebuilt, so this must run again each time first or end changes.
		removeAllRect();// 清空列表
		if (titles.length > visibleNum) {
			addControl();
		}
		if (titles != null) {
			int frameY = topH - frame[0].getHeight();
			if (end > 1) {
				for (int i = first, j = -1; i < end; i++) {// 列表中对象，及显示对象
					j++;
					// The tiles start just left of the screen centre. For example, with screen
					// width 240, distance 5 and tile width 60: j=0 gives 120-2-60 = 58, and j=1
					// gives 58+65 = 123.
					int frameX = (getScreenWidth() >> 1) - (distance / 2) - frame[0].getWidth()
							+ (distance + frame[0].getWidth()) * j;
					// Halving and doubling rounds an odd tile width or height down to an even
					// number.
					Rect rect = new Rect(frameX, frameY, (frame[0].getWidth() >> 1) * 2, (frame[0].getHeight() >> 1) * 2);
					addRect(rect);
					rect.setcomponentIndex(i);
				}
			}
		}
	}

	/**
	 * 画底板内容
	 */
	public void drawScreen(Graphics g) {
		if (bgFrame != null) {// 背景
			ImageUtil.ScaleImage(g, bgFrame, 0, 0, (bgFrame.getWidth() >> 1) - 2, (bgFrame.getHeight() >> 1) - 10, 5,
					10, getScreenWidth(), getScreenHeight());
		}
		if (titles != null) {// 列表不空
			g.setColor(0x897C5C);
			int frameY = topH - (frame[0].getHeight() >> 1);// 坐标
			// The text top is half a font height above the tile's vertical centre, plus bOrH,
			// which stays 0 here.
			int txtY = frameY - (gm.getFontHeight() >> 1) + bOrH;// 坐标
			for (int i = first, j = -1; i < end; i++) {// 遍历显示区域
				j++;
				int frameX = (getScreenWidth() >> 1) - (distance / 2) - frame[0].getWidth()
						+ (distance + frame[0].getWidth()) * j;
				// 偏移文字横坐标
				int txtX = (frame[0].getWidth() >> 1) + frameX;
				if (titleIndex == i) {// 如果选中
					g.drawImage(frame[0], frameX, frameY, Graphics.VCENTER | Graphics.LEFT);
				} else {// 否则未选中
					g.drawImage(frame[1], frameX, frameY, Graphics.VCENTER | Graphics.LEFT);
				}
				g.setColor(0x000000);
				g.drawString(titles[i], txtX, txtY, Graphics.TOP | Graphics.HCENTER);
			}
			// Arrows are drawn only when titles overflow the window, and each one only if refresh
			// allowed it through canLKey or canRKey.
			if (titles.length > visibleNum) {// 左右方向提示
				if (canLKey && canRKey) {
					g.drawImage(bHint[0], dirKeyX, frameY, Graphics.VCENTER | Graphics.LEFT);
					g.drawImage(bHint[1], getScreenWidth() - dirKeyX, frameY, Graphics.VCENTER | Graphics.RIGHT);
				} else if (canLKey) {
					g.drawImage(bHint[0], dirKeyX, frameY, Graphics.VCENTER | Graphics.LEFT);
				} else if (canRKey) {
					g.drawImage(bHint[1], getScreenWidth() - dirKeyX, frameY, Graphics.VCENTER | Graphics.RIGHT);
				}
			}
		}
	}

	/**
	 * 当前选中索引
	 */
	private int titleIndex;

	public int getTitleIndex() {
		return titleIndex;
	}

	public boolean getcanShoose() {
		return canChoose;
	}

	public void loadRes() {
		topH = GameCanvas.context.getResources().getInteger(R.integer.TopH);
		leftW = GameCanvas.context.getResources().getInteger(R.integer.leftW);
		bottomH = GameCanvas.context.getResources().getInteger(R.integer.bottomH);
		distance = 5;
		leftWidth = 0;
		HandleRmsData rs = HandleRmsData.getInstance();
		// 绘制滚动背景框
		this.bgFrame = (Image) rs.getObject("/main/bgframe.9.png");
		if (bgFrame == null) {
			bgFrame = CreateImage.newImage("/main/bgframe.9.png");
		}
		if (titles != null) {// 列表中存在数据
			frame = new Image[2];
			frame[0] = (Image) rs.getObject("/main/bigframe.png0");
			frame[1] = (Image) rs.getObject("/main/bigframe.png1");

			// Only frame[1] is checked. On a miss, the strip's top half becomes the unselected
			// frame and its bottom half the selected frame, and both are cached.
			if (frame[1] == null) {
				Image img = CreateImage.newImage("/main/bigframe.png");
				frame[1] = Image.createImage(img, 0, 0, img.getWidth(), img.getHeight() >> 1, 0);// 未选框
				frame[0] = Image.createImage(img, 0, img.getHeight() >> 1, img.getWidth(), img.getHeight() >> 1,
						0);// 选框
				rs.put("/main/bigframe.png0", frame[0]);
				rs.put("/main/bigframe.png1", frame[1]);
			}
			bHint = new Image[2];
			bHint[1] = CreateImage.newCommandImage("/main/earlb.png");
			// 左提示由右提示图片变换得到
			bHint[0] = Image.createImage(bHint[1], 0, 0, bHint[1].getWidth(), bHint[1].getHeight(), 1);

		}
		first = 0;
		end = visibleNum;

		// The component covers the full width and the top band only when more than one title
		// shows. Otherwise its bounds are left unchanged.
		if (end > 1) {
			x = 0;
			y = 0;
			width = getScreenWidth();
			height = topH;
		}
		addControlTitle();
		System.gc();
	}

	public int pointerDragged(int px, int py) {
		return -1;
	}

	public int pointerPressed(int x, int y) {
		checkTouchScreenIndex(x, y);
		return -1;
	}

	/** 标记标志 */
	private boolean flag;

	public int pointerReleased(int px, int py) {
		if (checkTouchReleased(px, py)) {
			// A tap on an arrow counts only if that direction is allowed. It is then queued in Key
			// as key code 49 (left) or 51 (right), so it takes the same path as a key press.
			if (rectL != null && rectL.checkPoint(px, py)) {
				if (canLKey) {
					Key.getInstance().setAction(0);
					Key.getInstance().setKeyCode(49);// 数字键1
					Key.getInstance().setShouldHandleKey(true);
				}
			} else if (rectR != null && rectR.checkPoint(px, py)) {
				if (canRKey) {
					Key.getInstance().setAction(0);
					Key.getInstance().setKeyCode(51);// 数字键3
					Key.getInstance().setShouldHandleKey(true);
				}
			} else if (canChoose) {
				// A tap elsewhere only sets flag. The title changes on the next refresh, which
				// reads getComponentIndex().
				flag = true;
			}
		}
		return -1;
	}

	/**
	 * 更新方法
	 */
	public int refresh() {
		int index = -1;
		if (titles == null) {
			return index;
		}
		if (flag) {// 如果触点了
			titleIndex = getComponentIndex();
			index = titleIndex;
			flag = false;
		}
		// The window scrolls just enough to hold titleIndex. For example, with visibleNum 3 and
		// window 0..3, titleIndex 4 gives first 2 and end 5.
		if (titleIndex < first) {
			this.first = titleIndex;
			this.end = titleIndex + visibleNum;

			addControlTitle();
		} else if (titleIndex >= end) {
			this.first = titleIndex - visibleNum + 1;
			this.end = titleIndex + 1;
			addControlTitle();
		}
		// Key moves happen after the scroll check, so when the index wraps, the window catches up
		// on the next refresh.
		if (key.key3Short == 1) {// 向下走
			titleIndex++;

			if (titleIndex >= titles.length) {
				titleIndex = 0;
			}
			index = titleIndex;
		} else if (key.key1Short == 1) {// 走上去
			titleIndex--;

			if (titleIndex < 0) {
				titleIndex = titles.length - 1;
			}
			index = titleIndex;
		}
		// Both arrows show in the middle of the list, only the right arrow at index 0, and only
		// the left arrow at the last index. A single title counts as the last index.
		if (titleIndex > 0 && titleIndex < titles.length - 1) {
			canLKey = true;
			canRKey = true;
		} else if (titleIndex < titles.length - 1) {
			canRKey = true;
			canLKey = false;
		} else {
			canLKey = true;
			canRKey = false;
		}
		return index;
	}

	public void releaseRes() {

		titles = null;
		bgFrame = null;
		frame = null;
		bHint = null;
	}

	public void setCan(boolean can) {
		this.canChoose = can;
	}

	public void setTitleIndex(int index) {
		titleIndex = index;
	}

}
