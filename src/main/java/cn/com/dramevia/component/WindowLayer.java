/*
 * Draws a panel that grows open from its centre and shrinks shut over successive refresh calls,
 * then shows a border and either a friend's details or an image with text lines. clipW and clipH
 * hold how much of the width and height is still hidden, changing by a fixed step each refresh;
 * setDisplay picks the direction and colse reports the fully closed state. The constructors store
 * the content and then call loadRes, which builds the border pieces and the child component that
 * drawScreen draws once the panel is fully open.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.Friend;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WindowLayer extends BaseComponent {
	private Image imageBar;
	private Image[] borderImg;
	private Friend friend;
	private friendInfo friendInfo;
	private BottomBar bottom;
	private String[] strInfo;
	private Image image;
	private boolean display;
	/**
	 * Hidden width and height; they start at full size, so the panel begins closed, and 0 means
	 * fully open.
	 */
	private int clipW, clipH;
	/**
	 * Step per refresh, the size divided by atonce; an atonce of zero throws ArithmeticException.
	 */
	private int cutw, cuth;

	public WindowLayer(Image image, String[] info, int x, int y, int width,
			int height, int atonce) {
		super(x, y, width, height);
		clipW = width;
		clipH = height;
		cutw = width / atonce;
		cuth = height / atonce;
		this.image = image;
		this.strInfo = info;
		loadRes();
	}

	public WindowLayer(Friend friend, int x, int y, int width, int height,
			int atonce) {
		super(x, y, width, height);
		clipW = width;
		clipH = height;
		cutw = width / atonce;
		cuth = height / atonce;
		this.friend = friend;
		loadRes();
	}

	public WindowLayer(int x, int y, int width, int height, int atonce) {
		super(x, y, width, height);
		clipW = width;
		clipH = height;
		cutw = width / atonce;
		cuth = height / atonce;
		loadRes();
	}

	/**
	 * True once the hidden amount has reached the full size in both directions, that is, the panel
	 * is fully closed.
	 */
	public boolean colse() {
		return clipW >= width && clipH >= height;
	}

	@Override
	public void drawScreen(Graphics g) {
		g.setClip(x, y, width, height);
		g.setColor(0xe2d8c0);
		// Fills the visible centre rectangle; with width 200 and clipW 100 it starts at x+50 and
		// is 100 wide.
		g.fillRect(x + (clipW >> 1), y + (clipH >> 1), width - clipW, height
				- clipH);
		// The border and content are drawn only when nothing is hidden in either direction.
		if (clipW <= 0 && clipH <= 0) {
			if (borderImg != null) {
				g.drawImage(borderImg[0], x, y, 20);
				// Anchors 20, 36, 24 and 40 are TOP|LEFT, BOTTOM|LEFT, TOP|RIGHT and BOTTOM|RIGHT,
				// which pin each piece to its edge or corner of the panel.
				g.drawImage(borderImg[1], x, y + height, 36);
				g.drawImage(borderImg[2], x, y, 20);
				g.drawImage(borderImg[3], x + width, y, 24);
				g.drawImage(borderImg[4], x, y, 20);
				g.drawImage(borderImg[5], x + width, y, 24);
				g.drawImage(borderImg[6], x, y + height, 36);
				g.drawImage(borderImg[7], x + width, y + height,
						40);
			}
			if (friendInfo != null) {
				friendInfo.drawScreen(g);
			} else if (strInfo != null) {
				if (image != null) {
					g.drawImage(image, x + 10, y + 10, 0);
					if (strInfo != null) {
						g.setColor(0);
						for (int i = 0; i < strInfo.length; i++) {
							g.drawString(strInfo[i], x + 10, y + 15
									+ image.getHeight() + gm.getFontHeight()
									* i, 0);
						}
					}
				}
				if (bottom != null) {
					bottom.drawScreen(g);
				}
			}
		}
		// Leaves the clip set to the visible rectangle, so anything drawn after this call in the
		// same frame stays inside the opened area.
		g.setClip(x + (clipW >> 1), y + (clipH >> 1), width - clipW, height
				- clipH);
	}

	@Override
	public void loadRes() {
		imageBar = CreateImage.newCommandImage("/bar.png");
		// Border pieces exist only if the bar image loads: four strips cut from it are stretched
		// to the panel's width or height, and four 10x10 pieces are cut as they are.
		if (imageBar != null) {
			borderImg = new Image[8];
			borderImg[0] = ImageUtil.WScale(ImageUtil.ClipImage(imageBar, 40,
					0, 9, 5), width);
			borderImg[1] = ImageUtil.WScale(ImageUtil.ClipImage(imageBar, 50,
					0, 9, 5), width);
			borderImg[2] = ImageUtil.HScale(ImageUtil.ClipImage(imageBar, 60,
					0, 5, 9), height);
			borderImg[3] = ImageUtil.HScale(ImageUtil.ClipImage(imageBar, 66,
					0, 5, 9), height);
			borderImg[4] = Image.createImage(imageBar, 0, 0, 10, 10,
					0);
			borderImg[5] = Image.createImage(imageBar, 10, 0, 10, 10,
					0);
			borderImg[6] = Image.createImage(imageBar, 20, 0, 10, 10,
					0);
			borderImg[7] = Image.createImage(imageBar, 30, 0, 10, 10,
					0);
		}
		// A friend takes precedence over text lines; only the text form gets a back button bar.
		if (friend != null) {
			friendInfo = new friendInfo(friend, x + 10, y + 10, width - 20,
					height - 20);
		} else if (strInfo != null) {
			bottom = new BottomBar(null, MyString.getInstance().bottom_back, x,
					x + width - 4, y + height - 7);
			bottom.loadRes();
		}
	}

	@Override
	public void releaseRes() {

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
		return -1;
	}

	@Override
	public int refresh() {
		// With display false the panel opens, clamped at 0; with width 200 and atonce 4 the hidden
		// width goes 200, 150, 100, 50, 0. With display true it closes, growing by the step
		// without a clamp, which is why colse compares with >=.
		if (!display) {
			if (clipW > 0)
				clipW -= cutw;
			if (clipH > 0)
				clipH -= cuth;
			if (clipW < 0)
				clipW = 0;
			if (clipH < 0)
				clipH = 0;
		} else {
			if (clipW < width)
				clipW += cutw;
			if (clipH < height)
				clipH += cuth;
		}
		return 0;
	}

	public void setDisplay(boolean dis) {
		display = dis;
	}

}
