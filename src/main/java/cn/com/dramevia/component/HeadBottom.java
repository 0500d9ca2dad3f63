/*
 * Clickable header element, drawn either as an image with its text centered on top or as colored
 * text underlined across its own width. Each constructor sets the bounds from the image or from
 * the text metrics, then loadRes registers a hit rectangle with those bounds. A release inside the
 * component latches headbool, which the owner reads through getExecutable and clears with
 * setHeadBool.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HeadBottom extends BaseComponent {
	private final byte IMAGE = 0;
	private final byte STRING = 1;
	private String string;
	private Image image;
	private byte type;
	private boolean headbool;
	/**
	 * Text mode: the width is the string's pixel width, so the string must be non-null here.
	 */
	public HeadBottom(int x, int y, String str) {
		this.x = x;
		this.y = y;
		this.string = str;
		width = gm.getGameFont().stringWidth(string);
		height = gm.getFontHeight();
		loadRes();
		type = this.STRING;
	}

	/**
	 * Image mode: the bounds come from the image, which must be non-null; the text is drawn over
	 * it.
	 */
	public HeadBottom(int x, int y, Image image, String str) {
		this.x = x;
		this.y = y;
		this.image = image;
		this.string = str;
		width = image.getWidth();
		height = image.getHeight();
		loadRes();
		type = this.IMAGE;
	}

	public void drawScreen(Graphics g) {
		switch (type) {
		case IMAGE:
			if (image != null) {

				g.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
				// The text is centered on the image: a 100-pixel-wide image with 40-pixel-wide
				// text puts the text 30 pixels right of x.
				g.drawString(string, x
						+ (image.getWidth() - gm.getGameFont().stringWidth(
								string)) / 2, y
						+ (image.getHeight() - gm.getFontHeight()) / 2,
						Graphics.LEFT | Graphics.TOP);
			}
			break;
		case STRING:
			if (string != null) {
				g.setColor(748525);
				g.drawString(string, x, y, Graphics.LEFT | Graphics.TOP);
				// The underline sits at the bottom edge of the bounds, one font height below y.
				g.drawLine(x, y + height, x + width, y + height);
				// Resets the color to black so drawing that follows is not tinted.
				g.setColor(0x000000);

			}
			break;
		default:
			break;
		}
		drawTest(g);
	}

	/**
	 * Same drawing, shifted by the camera offset, without the drawTest call.
	 */
	public void drawScreen(Graphics g, int cameraX, int cameraY) {
		switch (type) {
		case IMAGE:
			if (image != null) {
				g.drawImage(image, x + cameraX, y + cameraY, Graphics.LEFT
						| Graphics.TOP);
				g.drawString(string, x + cameraX
						+ (image.getWidth() - gm.getGameFont().stringWidth(
								string)) / 2, y + cameraY
						+ (image.getHeight() - gm.getFontHeight()) / 2,
						Graphics.LEFT | Graphics.TOP);
			}
			break;
		case STRING:
			if (string != null) {
				g.setColor(748525);
				g.drawString(string, x + cameraX, y + cameraY, Graphics.LEFT
						| Graphics.TOP);
				g.drawLine(x + cameraX, y + height + cameraY, x + cameraX
						+ width, y + height + cameraY);
				g.setColor(0x000000);
			}
			break;
		default:
			break;
		}
	}

	public boolean getExecutable() {
		return headbool;
	}

	public void loadRes() {
		// The hit rectangle is built from the position and size at load time.
		addRect(new Rect(x, y, width, height));
	}

	public int pointerDragged(int x, int y) {
		return -1;
	}

	public int pointerPressed(int x, int y) {
		return -1;
	}

	
	public int pointerReleased(int x, int y) {
		// headbool stays true until setHeadBool clears it; releases outside the component do not
		// reset it.
		if (checkComponentFocus(x, y)) {
			headbool = true;
		}
		return -1;
	}
	
	public int refresh(){
		return 0;
	}
	
	public void releaseRes() {
		if (image != null) {
			image = null;
		}
		if (string != null) {
			string = null;
		}
	}
	public void setHeadBool(boolean isBool){
		this.headbool =isBool;
	}
}
