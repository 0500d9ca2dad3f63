/*
 * Corner soft-key button. A LEFT button draws one half of lmenu.png, chosen by open. A RIGHT
 * button that isOwn draws the top or bottom half of rImage, made from that image with
 * Image.getimg; otherwise it draws back.png at the screen's bottom-right. A release inside the
 * touch rect queues LEFTSOFTKEY or RIGHTSOFTKEY in Key. refresh slides the button 60 pixels
 * vertically or 50 horizontally per call toward targets set by setMovePosition, and rebuilds the
 * touch rect when it arrives.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.calnovan.CreateImage;

import game.Key;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class MainBottom extends BaseComponent {
	public static final byte LEFT = 0, RIGHT = 1;// 左右常量标记

	/** 标记类型 */
	private byte type;
	/** 是否自己标记 */
	private final boolean isOwn;
	/** 标记图片 */
	private Image image, rImage, returnImg;

	/** x轴 */
	private int positionX = 0;
	/** y轴 */
	private int positionY = 0;
	/** 是否显示 */
	public boolean open = false;

	public boolean executable = false;

	private int mBMoveY = 0;// 底部Y 图片的距离
	/** 是否在移动 */
	private boolean isMove;
	/** 底部变换 */
	public int imgtransform;

	public MainBottom(byte type, boolean isOwn, int commandx, int commandy) {
		this.type = type;
		this.isOwn = isOwn;
		this.x = commandx;
		this.y = commandy;
		loadRes();
	}

	/**
	 * Any positive positionX or positionY is reset to 0 here. Since refresh animates only while
	 * they are positive, reaching the end of a slide stops the animation until setMovePosition is
	 * called again.
	 */
	public void addRect() {
		if (positionY > 0) {
			positionY = 0;
		}
		if (positionX > 0) {
			positionX = 0;
		}
		removeAllRect();
		addRect(new Rect(x, y, width, height));
	}

	@Override
	public void drawScreen(Graphics g) {
		if (image != null) {
			switch (type) {
			case LEFT:
				if (open == false) {
					// When closed, the left half of the strip is shown; when open, the right half.
					Tools.drawRegion(image, g, x, y, (image.getWidth() >> 1), image.getHeight(), 0, 0, getScreenWidth(),
							getScreenHeight());
				} else {// 原来显示 取另一半
					Tools.drawRegion(image, g, x, y, (image.getWidth() >> 1), image.getHeight(), (image.getWidth() >> 1),
							0, getScreenWidth(), getScreenHeight());
				}
				break;
			case RIGHT:
				if (isOwn) {
					if (open == false) {
						// The halves are stacked vertically: closed shows the lower half and open
						// shows the upper half.
						Tools.drawRegion(rImage, g, x, y, rImage.getWidth(), (rImage.getHeight() >> 1), 0,
								(rImage.getHeight() >> 1), getScreenWidth(), getScreenHeight());
					} else {// 原来显示 取另一半
						Tools.drawRegion(rImage, g, x, y, rImage.getWidth(), (rImage.getHeight() >> 1), 0, 0,
								getScreenWidth(), getScreenHeight());
					}
				} else {
					if (returnImg != null) {
						// This is anchored to the screen's bottom-right corner and does not use x
						// and y.
						g.drawImage(returnImg, getScreenWidth(), getScreenHeight(), Graphics.BOTTOM | Graphics.RIGHT);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	public boolean getIsMove() {
		return isMove;
	}

	public void loadRes() {
		// Every type loads lmenu.png here, and the switch below tries newCommandImage only if this
		// returned null.
		if (image == null) {// 载入资源
			image = CreateImage.newImage("/main/lmenu.png");
		}
		switch (type) {
		case LEFT:
			if (image == null) {
				image = CreateImage.newCommandImage("/main/lmenu.png");
			}
			break;
		case RIGHT:
			if (image == null) {
				image = CreateImage.newCommandImage("/main/lmenu.png");
			}
			rImage = Image.getimg(image, 4);
			break;
		}
		int vx = 0;
		int vy = 0;
		switch (type) {
		case LEFT:
			// The offsets make commandx the horizontal centre of the drawn half and commandy its
			// bottom edge. For example, an 80x40 strip gives a 40x40 box at (commandx-20,
			// commandy-40).
			vy = -image.getHeight();
			vx = -(image.getWidth() >> 2);
			width = (image.getWidth() >> 1);
			height = image.getHeight();
			break;
		case RIGHT:
			if (isOwn) {
				vy = -(image.getWidth() >> 2);
				// The box takes the image height as its width and half the image width as its
				// height. commandx becomes its right edge.
				vx = -image.getHeight();
				width = image.getHeight();
				height = (image.getWidth() >> 1);
			} else {// 非自己时右键为返回
				if (returnImg == null) {
					returnImg = CreateImage.newCommandImage("/main/back.png");
				}
				width = returnImg.getWidth();
				height = returnImg.getHeight();
				// commandx and commandy become the bottom-right corner of the back image's touch
				// box.
				vx = -width;
				vy = -height;
			}
			break;
		}
		x += vx;
		y += vy;
		addRect();
	}

	@Override
	public int pointerDragged(int px, int py) {
		return -1;
	}

	@Override
	public int pointerPressed(int px, int py) {
		return -1;
	}

	@Override
	public int pointerReleased(int px, int py) {
		boolean flag = false;
		if (checkComponentFocus(px, py)) {// 在触点范围内
			flag = true;
		}
		if (flag) {
			Key.getInstance().setAction(0);
			if (type == LEFT) {// 左标记映射为左软键
				Key.getInstance().setKeyCode(Key.LEFTSOFTKEY);
			} else if (type == RIGHT) {// 右
				Key.getInstance().setKeyCode(Key.RIGHTSOFTKEY);
			}
			Key.getInstance().setShouldHandleKey(true);
		}
		return -1;
	}

	@Override
	public int refresh() {
		if (positionY > 0) {// 有移动开闭功能
			// Opening moves y up 60 per call, clamped at positionY minus the image height. For
			// example, with positionY 300, height 40 and y 320, y goes to 260 and stops. The next
			// call pins y there, less mBMoveY, and rebuilds the rect.
			if (open == true && y > positionY - image.getHeight()) {// y变小
				y -= 60;// 逐渐升起
				y = (y < positionY - image.getHeight()) ? positionY - image.getHeight() : y;// 越过
				isMove = true;
			} else if (open == true) {
				y = positionY - image.getHeight() - mBMoveY;
				addRect();
				imgtransform = 1;// 图片变换
			}
			// Closing moves y down 60 per call while it is above the target, with no clamp, so it
			// can step past it.
			if (open == false && y < positionY - image.getHeight()) {
				y += 60;// y逐渐变大，则逐渐下降闭合
				isMove = false;
			} else if (open == false) {
				y = positionY - image.getHeight();// 合适的位置
				addRect();
				imgtransform = 0;// 原始状态
			}
		}
		if (positionX > 0) {
			if (open == true && x > positionX - image.getHeight()) {// x变小
				x -= 50;// 逐渐移动
				x = (x < positionX - image.getHeight()) ? positionX - image.getHeight() : x;// 越过
			} else if (open == true) {
				x = positionX - image.getHeight();
				addRect();
				imgtransform = 2;// 图片变换
			}
			// Closing moves right while x < positionX. The final branch then sets x to positionX
			// minus the image height, not to positionX.
			if (open == false && x < positionX) {
				x += 50;// x逐渐变大，则逐渐后退
			} else if (open == false) {
				x = positionX - image.getHeight();
				imgtransform = 0;// 原始状态
				addRect();
			}
		}
		return -1;
	}

	public void releaseRes() {
		image = null;
		returnImg = null;
	}

	/**
	 * This only stores the targets; refresh does the moving, and only positive values enable it.
	 */
	public void setMovePosition(int x, int y, boolean open) {
		this.positionX = x;
		this.positionY = y;
		this.open = open;
	}

	/**
	 * x and y are taken as the bottom-right corner of the full image. A coordinate that is not
	 * positive leaves that axis unchanged.
	 */
	public void setPosition(int x, int y) {
		if (x > 0) {
			this.x = x - image.getWidth();
		}
		if (y > 0) {
			this.y = y - image.getHeight();
		}
		this.open = false;
		addRect();

	}
}
