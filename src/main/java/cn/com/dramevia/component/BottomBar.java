/*
 * Builds a soft-key bar along the bottom of the screen. loadRes picks the button background, works
 * out position and size, then creates one to three BottomBase buttons depending on which labels
 * are non-empty. addControl then records a touch rectangle for each label that is non-null.
 * drawScreen paints those buttons. pointerReleased turns a touch inside a rectangle into a left or
 * right soft-key event on the shared Key singleton, or into the fire flag. The flags stay set
 * until the setters clear them, and every labelled constructor assigns its labels before calling
 * loadRes.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.dramevia.screen.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;

import game.Key;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class BottomBar extends BaseComponent {

	/**
	 * Shared cache: loadRes stores the sliced frame images under the keys "/main/menuframe.png"
	 * plus 0, 1 and 2, so later bars reuse them instead of slicing the sheet again.
	 */
	private final HandleRmsData hr = HandleRmsData.getInstance();

	/**
	 * Slot 2 is the normal button background and also sets button size; slot 1 is the alternate
	 * that reveresRGB swaps in.
	 */
	private Image image[];

	public static final byte LEFT = 1, RIGHT = 2, MIDDLE = 3;

	private String strLeft, strRight, strmiddlt;

	private BottomBase bbs[];

	/**
	 * Set by pointerReleased and cleared only through the setters, so the owner must reset them
	 * after reacting.
	 */
	boolean keyFire, keyLeft, keyRight;

	/**
	 * 0 (the default) uses the sliced menu frame centred in the bottom band; 1 uses a single
	 * command image flush with the bottom edge.
	 */
	private int Type;

	/**
	 * Size of one button, always taken from image[2].
	 */
	int w, h;

	Rect rectL, rectR, rectM;

	public BottomBar() {
	}

	public BottomBar(int type, String strLeft, String strRight) {
		this.Type = type;
		this.strLeft = strLeft;
		this.strRight = strRight;
		loadRes();
	}

	public BottomBar(String strLeft, String strRight) {
		this.strLeft = strLeft;
		this.strRight = strRight;
		loadRes();
	}

	/**
	 * 带参构造函数，位置与尺寸参数不使用
	 * 
	 * @param strLeft
	 *            左边字符串
	 * @param strRight
	 *            右边字符串
	 */
	public BottomBar(String strLeft, String strRight, int comY, int comW,
			int comH) {
		this.strLeft = strLeft;
		this.strRight = strRight;

		loadRes();
	}

	public BottomBar(String strLeft, String strmiddlt, String strRight) {
		this.strLeft = strLeft;
		this.strRight = strRight;
		this.strmiddlt = strmiddlt;

		loadRes();
	}

	/**
	 * Rectangles mirror the button positions from loadRes: left at x, right mirrored from the
	 * right edge, middle centred; e.g. screen width 240, x 10, w 60 gives right at 170 and middle
	 * at 90.
	 */
	public void addControl() {
		if (strLeft != null)
			this.rectL = new Rect(x, y, w, h);
		if (strRight != null)
			this.rectR = new Rect(gm.getScreenWidth() - x - w, y, w, h);
		if (strmiddlt != null)
			this.rectM = new Rect((gm.getScreenWidth() >> 1) - (w >> 1), y, w,
					h);

	}

	public void drawScreen(Graphics g) {
		if (bbs != null)
			for (int i = 0; i < bbs.length; i++)
				if (bbs[i] != null)
					bbs[i].drawScreen(g);
	}

	public BottomBase[] getBbs() {
		return bbs;
	}

	public int getBottomBarY() {
		return y;
	}

	public int getBottomH() {
		return LogLayer.bottomH;
	}

	public int getBottomImgH() {
		// Returns 0 when images were never loaded, so callers can size layouts before loadRes.
		return image != null && image.length > 2 ? image[2].getHeight() : 0;
	}

	public int getStartY() {
		// Top edge of the bottom band that the bar sits in.
		return getScreenHeight() - LogLayer.bottomH;
	}

	public String getStrLeft() {
		return strLeft;
	}

	public boolean isKeyFire() {
		return keyFire;
	}

	public boolean isKeyLeft() {
		return keyLeft;
	}

	public boolean isKeyRight() {
		return keyRight;
	}

	public void loadRes() {
		// Default side margin; Type 1 overrides it to 0.
		this.x = LogLayer.leftW;
		image = new Image[3];
		if (Type == 0) // 底部小按钮
		{
			image[0] = (Image) hr.getObject("/main/menuframe.png" + 0);
			image[1] = (Image) hr.getObject("/main/menuframe.png" + 1);
			image[2] = (Image) hr.getObject("/main/menuframe.png" + 2);
			// Slices the sheet only on a cache miss; if loading fails the trace is printed and the
			// slots stay null.
			if (image[0] == null) {
				try {
					Image k = CreateImage.newImage("/main/menuframe.png");
					// The sheet is cut into three equal bands: top into slot 0, bottom into slot
					// 1, middle into slot 2; a 90px sheet gives rows 0-29, 60-89 and 30-59.
					image[0] = Image.createImage(k, 0, 0, k.getWidth(), k
							.getHeight()
							/ 3, Sprite.TRANS_NONE);
					image[1] = Image.createImage(k, 0, k.getHeight() / 3 * 2, k
							.getWidth(), k.getHeight()
							/ 3, Sprite.TRANS_NONE);
					image[2] = Image.createImage(k, 0, k.getHeight() / 3, k
							.getWidth(), k.getHeight()
							/ 3, Sprite.TRANS_NONE);
					hr.putObject("/main/menuframe.png" + 0, image[0]);
					hr.putObject("/main/menuframe.png" + 1, image[1]);
					hr.putObject("/main/menuframe.png" + 2, image[2]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Subtraction binds tighter than the shift, so this centres the button in the bottom
			// band; e.g. screen 320, band 40, image 24 gives 8 + 280 = 288.
			y = (LogLayer.bottomH - image[2].getHeight() >> 1) + (getScreenHeight() - LogLayer.bottomH);
		} else if (Type == 1) {
			Image k = CreateImage.newCommandImage("/main/dbottom.png");
			this.image[2] = k;
			this.x = 0;
			this.y = getScreenHeight() - this.image[2].getHeight();
		}

		w = image[2].getWidth();
		h = image[2].getHeight();
		// The bar spans the screen minus the margin on both sides.
		this.width = getScreenWidth() - this.x * 2;
		this.height = image[2].getHeight();

		// Three buttons only when all three labels are non-empty; otherwise the middle label is
		// ignored here.
		if (strLeft != null && strLeft.length() > 0 && strRight != null
				&& strRight.length() > 0 && strmiddlt != null
				&& strmiddlt.length() > 0) {
			bbs = new BottomBase[3];
			bbs[0] = new BottomBase(image[2], strLeft, x, y, w, h);
			bbs[1] = new BottomBase(image[2], strmiddlt,
					(gm.getScreenWidth() >> 1) - (w >> 1), y, w, h);
			bbs[2] = new BottomBase(image[2], strRight, gm.getScreenWidth() - x
					- w, y, w, h);
		} else
		/** 双bottom */
		if (strLeft != null && strLeft.length() > 0 && strRight != null
				&& strRight.length() > 0) {
			bbs = new BottomBase[2];
			bbs[0] = new BottomBase(image[2], strLeft, x, y, w, h);
			bbs[1] = new BottomBase(image[2], strRight, gm.getScreenWidth() - x
					- w, y, w, h);
		} else
		/** 只有单bottom */
		if (strLeft != null && strLeft.length() > 0) {
			bbs = new BottomBase[1];
			bbs[0] = new BottomBase(image[2], strLeft, x, y, w, h);
		} else if (strRight != null && strRight.length() > 0) {
			bbs = new BottomBase[1];
			bbs[0] = new BottomBase(image[2], strRight, gm.getScreenWidth() - x
					- w, y, w, h);
		}

		// Must run after x, y, w and h are set above, because the rectangles copy them.
		addControl();
	}

	public int pointerDragged(int pointX, int pointY) {
		return -1;
	}

	public int pointerPressed(int pointX, int pointY) {
		return -1;
	}

	public int pointerReleased(int pointX, int pointY) {
		// Checked left, right, then middle; the first hit wins. Left and right also push a
		// soft-key code into Key for the key handler, while middle only sets keyFire.
		if (rectL != null && rectL.checkPoint(pointX, pointY)) {
			keyLeft = true;
			Key.getInstance().setAction(0); // 软键1
			Key.getInstance().setKeyCode(Key.LEFTSOFTKEY);
			Key.getInstance().setShouldHandleKey(true);
		} else if (rectR != null && rectR.checkPoint(pointX, pointY)) {
			keyRight = true;
			Key.getInstance().setAction(0); // 软键2
			Key.getInstance().setKeyCode(Key.RIGHTSOFTKEY);
			Key.getInstance().setShouldHandleKey(true);
		} else if (rectM != null && rectM.checkPoint(pointX, pointY)) {
			keyFire = true;
		}
		return -1;
	}

	public int refresh() {

		return 0;
	}

	/**
	 * Only this bar's references are dropped; the slices cached in HandleRmsData remain.
	 */
	public void releaseRes() {
		if (image != null)
			for (int i = 0; i < image.length; i++) {
				image[i] = null;
			}
		if (bbs != null)
			for (int i = 0; i < bbs.length; i++) {
				if (bbs[i] != null) {
					bbs[i].releaseRes();
					bbs[i] = null;
				}
			}
	}

	/***
	 * 切换第一个按钮的底图
	 * 
	 * @param isRmbSelect
	 *            true用image[1]，false用image[2]
	 * */
	public void reveresRGB(boolean isRmbSelect) {
		// bbs[0] is the left button when a left label exists, otherwise the right one.
		if (strRight != null && strRight.length() > 0) {
			if (isRmbSelect)
				bbs[0].setImage(image[1]);
			else
				bbs[0].setImage(image[2]);
		}
	}

	public void setKeyFire(boolean keyFire) {
		this.keyFire = keyFire;
	}

	public void setKeyLeft(boolean keyLeft) {
		this.keyLeft = keyLeft;
	}

	public void setKeyRight(boolean keyRight) {
		this.keyRight = keyRight;
	}

}
