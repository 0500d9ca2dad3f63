/*
 * Modal hint dialog with one or two buttons. For the SYSTEM, USE, SHOP, EXIT and SELL types,
 * setType hands the text and command to the activity's platform dialog, and this layer draws
 * nothing itself. Other types draw a scaled frame, an optional title image, centered wrapped text
 * and buttons. loadRes must run before drawing, because it loads the frame, computes the scaled
 * size, wraps the text and builds the button rectangles. Button taps inject soft-key codes into
 * Key, and the owner closes the dialog by calling setRese(true), after which refresh returns -2.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.dramevia.ranch.GameActivity;
import cn.com.dramevia.ranch.R;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import game.GameCanvas;
import game.Key;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class HintLayer extends BaseComponent {

	private Image hintImage;
	private String textStr;
	/**
	 * Label of the left button; when it is null, only a single OK button is laid out.
	 */
	private String hintCmd;
	private Image bottomImg;
	private Rect rectR;
	private Rect rectL;
	private boolean rese;
	private Image strImage;
	private Vector v;
	int scaleW, scaleH;
	public static final byte SHOP = 0;
	public static final byte SELL = 3;
	public static final byte USE = 2;
	public static final byte EXIT = 4;
	public static final byte SYSTEM = 5;
	public static final byte OK = 6;
	public static final byte DELETE = 7;
	public static final byte DENAME = 8;
	public static final byte ASSART=1;
	
	/**
	 * Stays -1 until setType is called; -1 counts as non-system, so the layer draws itself.
	 */
	private byte type=-1;
	private boolean keyLeft;
	private boolean keyRight;
	private boolean KeyFire;
	/**
	 * Vertical shift of the text block; it is 15 when a title image is shown, which pushes the
	 * text below the title.
	 */
	private int offy;

	public HintLayer(String textStr, String hintCmd) {
		this.textStr = textStr;
		this.hintCmd = hintCmd;
	}

	public HintLayer(String title, String textStr, String bottomStr) {
		this.textStr = textStr;
		this.hintCmd = bottomStr;
		strImage = CreateImage.newImage(title);
		offy=15;
	}
	private void addRect() {
		bottomImg = CreateImage.newCommandImage("/main/menuframe.png");
        // The button image is the middle third of the frame strip: for a strip 120 pixels high,
        // that is rows 40 to 79.
        bottomImg = Image.createImage(bottomImg, 0,bottomImg.getHeight()/3 , bottomImg.getWidth(), bottomImg.getHeight()/3,  0);
		if (hintCmd != null) {
			// The left button sits 40 pixels in from the dialog's left edge and 10 pixels above
			// its bottom edge; the right button mirrors it from the right edge.
			rectL = new Rect((gm.getScreenWidth() - scaleW) / 2 + 40,
					(gm.getScreenHeight() + scaleH) / 2 - 10
							- bottomImg.getHeight(), bottomImg.getWidth(),
					bottomImg.getHeight());
			addRect(rectL);
			rectR = new Rect((gm.getScreenWidth() + scaleW) / 2 - 40
					- bottomImg.getWidth(), (gm.getScreenHeight() + scaleH)
					/ 2 - 10 - bottomImg.getHeight(), bottomImg.getWidth(),
					bottomImg.getHeight());

		} else
			rectR = new Rect(((gm.getScreenWidth() - bottomImg.getWidth()) >> 1),
					(gm.getScreenHeight() + scaleH) / 2 - 10
							- bottomImg.getHeight(), bottomImg.getWidth(),
					bottomImg.getHeight());	
	
	}

	private int hintLogic() {
		// A result of -2 tells the owner to close the dialog; 0 keeps it open.
		return rese ? -2 : 0;
	}
   /**
    * These types are shown by the platform dialog rather than drawn here.
    */
   private boolean isSystem(){
	   return type==SYSTEM||type==USE||type==SHOP||type==EXIT||type==SELL;
   }
	public void drawScreen(Graphics g) {
		if(!isSystem()){
		if (hintImage != null) {
			// The frame is drawn at scaleW by scaleH, centered on the screen.
			ImageUtil.ScaleImage(g, hintImage, (getScreenWidth() - scaleW) >> 1,
					(getScreenHeight() - scaleH) >> 1, hintImage.getWidth() >> 1,
			        hintImage.getHeight() >> 1, 10, 10, scaleW, scaleH);
				if (strImage != null) {
					
					// The title's top sits 30 percent of the frame image's height above screen
					// center: 60 pixels for a 200-pixel-high image.
					g.drawImage(strImage,
							getScreenWidth()>> 1,(getScreenHeight() >> 1) - hintImage.getHeight()*6/10/2,
							Graphics.HCENTER | Graphics.TOP);
				}
				
				if (hintCmd != null) {
					if (rectL != null) {
						g.drawImage(bottomImg, rectL.X, rectL.Y, 0);
						g.setColor(0);
						// Labels are centered as if they were two characters wide.
						g.drawString(hintCmd, rectL.X
								+ (rectL.Width - gm.getCharWidth()*2) / 2, rectL.Y
								+ (rectL.Height - gm.getFontHeight()) / 2+0,
								0);
					}

					if (rectR != null) {
						g.drawImage(bottomImg, rectR.X, rectR.Y, 0);
						g.setColor(0);
						g.drawString(MyString.getInstance().bottom_back, rectR.X
								+ (rectR.Width - gm.getCharWidth()*2) / 2, rectR.Y
								+ (rectR.Height - gm.getFontHeight()) / 2+0,
								0);
					}
				} else {
					if (rectR != null) {
						g.drawImage(bottomImg, rectR.X, rectR.Y, 0);
						g.setColor(0);
						g.drawString(MyString.getInstance().bottom_ok, rectR.X
								+ (rectR.Width - gm.getCharWidth()*2) / 2, rectR.Y
								+ (rectR.Height - gm.getFontHeight()) / 2+0,
								0);
					}
				}

				if (v != null) {

					g.setColor(0);
					for (int i = 0; i < v.size(); i++) {
						// The lines are centered as a block around screen center, shifted down by
						// offy; 3 lines at font height 20 start 30 pixels above center plus offy.
						g.drawString(v.elementAt(i).toString(), getScreenWidth()>> 1,
								(getScreenHeight() >> 1) +offy
										- (v.size() * gm.getFontHeight()) / 2
										+ (gm.getFontHeight() * i),
								Graphics.HCENTER | Graphics.TOP);
					}
				}
			}
		drawTest(g);
		}
	}

	public boolean getRese() {
		return rese;
	}
	public byte getType(){
		return type;
	}

	public boolean isKeyFire() {
		return KeyFire;
	}

	public boolean isKeyLeft() {
		return keyLeft;
	}

	public boolean isKeyRight() {
		return keyRight;
	}


	public void loadRes() {
		height = getScreenHeight() >> 1;
		width = getScreenWidth();
		if (isSystem()) {
			
		} else {
			// The null check makes loading run only once per instance.
			if (hintImage == null){
				hintImage = CreateImage.newImage("/main/hint.png");
				
				scaleW = getScreenWidth()-60;
				// Division happens first: a screen height of 800 gives 266 times 2, which is 532.
				scaleH = getScreenHeight() / 3*2;
				// The frame is never drawn smaller than its source image.
				if (scaleW < hintImage.getWidth())
					scaleW = hintImage.getWidth();
				if (scaleH < hintImage.getHeight())
					scaleH = hintImage.getHeight();
				int dis = GameCanvas.context.getResources().getInteger(R.integer.hDisW);
				// Text wraps inside the frame width minus the hDisW resource margin.
				v = Tools.paiHang(textStr, scaleW-dis,
						gm.getGameFont());
				addRect();
			}
		}

	}

	public int pointerDragged(int x, int y) {
		return -1;
	}

	public int pointerPressed(int x, int y) {
		return -1;
	}

	public int pointerReleased(int x, int y) {
		System.out.println("x="+x+"~~~~~~"+"y="+y);
		// The left button wins when both rectangles contain the point; each tap also queues the
		// matching soft key for normal key handling.
		if (rectL != null && rectL.checkPoint(x, y)) {
			keyLeft = true;
			Key.getInstance().setAction(0);
			Key.getInstance().setKeyCode(Key.LEFTSOFTKEY);
			Key.getInstance().setShouldHandleKey(true);
		} else if (rectR != null && rectR.checkPoint(x, y)) {
			System.out.println("111111111111111111");
			keyRight = true;
			Key.getInstance().setAction(0);
			Key.getInstance().setKeyCode(Key.RIGHTSOFTKEY);
			Key.getInstance().setShouldHandleKey(true);
		}
		return -1;
	}

	public int refresh() {
		int result = -1;
		// Non-system layers report -1 until loadRes has loaded the frame.
		if (isSystem()) {

			result = hintLogic();
		}
		else {

			if (hintImage != null) {
				result = hintLogic();

			}
		}
		return result;
	}

	public void releaseRes() {
		// Clears the activity's input field along with the layer's own resources.
		GameActivity.context.input = null;
		hintImage = null;
		textStr = null;
		hintCmd = null;
		bottomImg = null;
		rectL = null;
		rectR = null;
	}

	public void setKeyFire(boolean keyFire) {
		KeyFire = keyFire;
	}

	public void setKeyLeft(boolean keyLeft) {
		this.keyLeft = keyLeft;
	}

	public void setKeyRight(boolean keyRight) {
		this.keyRight = keyRight;
	}

	public void setRese(boolean rese) {
		this.rese = rese;
		
	}

	public void setType(byte type){
		this.type=type;
		// System types open the platform dialog at once, so textStr and hintCmd must already be
		// set.
		if(isSystem()){
			GameActivity.context.setText(textStr, hintCmd);
			GameActivity.context.createDialog((byte) 7);
		}
	}
	
	
}
