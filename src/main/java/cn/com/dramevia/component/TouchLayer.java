/*
 * Draws an image button, optionally with a text label to its right, and latches a flag when a
 * pointer is released over it. loadRes must run before drawing, because it loads the image and
 * sizes the hit area. Callers poll isTouch and clear it with setTouch(false).
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.CreateImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TouchLayer extends BaseComponent {

	Image image;
	boolean isTouch;
	/**
	 * Start position from the first constructor, used as the base for scrolled drawing; the
	 * labelled constructor leaves both at 0.
	 */
	int sx;
	int sy;

	String imgPath;
	String string;

	public TouchLayer(String imgPath, int x, int y) {
		this.imgPath = imgPath;
		this.x = x;
		this.sx = x;
		this.y = y;
		this.sy = y;
	}

	public TouchLayer(String imgPath, int x, int y, String string) {
		this.imgPath = imgPath;
		this.x = x;
		this.y = y;
		this.string = string;
	}

	@Override
	public void drawScreen(Graphics g) {
		if (image != null) {
			g.drawImage(image, x, y, 0);
			// The label starts at the image's right edge and is centred vertically against it.
			if (string != null)
				g.drawString(string,
						x + image.getWidth(),
						y
								+ ((image.getHeight() - gm.getFontHeight()) >> 1),
						0);
		}
	}

	int mx;
	int my;

	/**
	 * Draws at the start position minus the scroll offsets. x and y are recomputed only when the
	 * offsets change; e.g. sx 100 with offset 30 draws at 70.
	 */
	public void drawScreen(Graphics g, int sx, int sy) {
		if (mx != sx || my != sy) {
			mx = sx;
			my = sy;
			x = this.sx - mx;
			y = this.sy - my;
		}
		if (image != null)
			g.drawImage(image, x, y, 0);
	}

	@Override
	public int getHeight() {
		return super.getHeight();
	}

	@Override
	public int getWidth() {
		return super.getWidth();
	}

	@Override
	public int getX() {
		return super.getX();
	}

	@Override
	public int getY() {
		return super.getY();
	}

	public boolean isTouch() {
		return isTouch;
	}

	@Override
	public void loadRes() {
		image = CreateImage.newImage(imgPath);
		this.width = image.getWidth();
		this.height = image.getHeight();
		// With a label, the hit width covers both image and text, and x moves left by half of it,
		// so the x given to the constructor becomes the centre.
		if (string != null) {
			width += gm.getGameFont().stringWidth(string);
			this.x -= this.width / 2;
		}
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
		// Press and drag are ignored. Only a release inside the bounds sets the latch, and it
		// stays set until setTouch(false).
		if (checkComponentFocus(px, py)) {
			isTouch = true;
		}
		return -1;
	}

	@Override
	public int refresh() {
		return 0;
	}

	@Override
	public void releaseRes() {

	}

	public void setHight(int hight) {
		this.height = hight;
	}

	public void setString(String string) {
		this.string = string;

	}

	public void setTouch(boolean isTouch) {
		this.isTouch = isTouch;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public void setX(int x) {
		this.x = x;
	}

	@Override
	public void setY(int y) {
		this.y = y;
	}
}
