/*
 * A defender that walks back and forth across the shared Rect area. loadRes cuts the defender
 * strip and a two-frame daze strip into frames, caching each one in HandleRmsData under the file
 * path plus frame index so later loads reuse them. refresh moves x every frameSpeed ms, cycling
 * the first frameNumber frames going right and the second set going left. drawScreen draws the
 * current frame, plus the daze overlay when getIsDaze is 1. drawDeFendInfo draws the name and
 * marker above.
 */
package cn.com.dramevia.component;

import base.Rect;

import cn.com.jalnenex.Defend;
import cn.com.dramevia.screen.base.SpriteBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 防守方的处理类 */
public class DeFendSprite extends SpriteBase {
	private final byte RIGHT = 0;
	private final byte LEFT = 1;
	/**
	 * SWIM - 1 sets the daze frame count at two and also offsets the walk frame ranges.
	 */
	public final byte SWIM = 3;
	
	private Image chooseImg;
	private Image[] swimImg;
	private int swimFrame;
	private short swimTime;
	
	public DeFendSprite(Defend defend, int x, Rect rect, int frameNumber,
			int frameSpeedValue, int moveSpeed) {
		super(rect, frameNumber, frameSpeedValue, moveSpeed);
		this.defend = defend;
		this.x = x;
	}

	/**
	 * Drawn only when not isKeyFire, visible and loaded. The name is centred on the sprite one
	 * font line above it, and chooseImg sits bottom-aligned on that same line, above the name.
	 */
	public void drawDeFendInfo(Graphics g,int mapNewX,int mapNewY) {
		if(!isKeyFire() && getDisplay() && spriteImg!=null){
	     String deName = defend.getDefenderName();
	     int disX = x - mapNewX + (getWidth()>>1) ;
	     if(deName != null){
		 g.setColor(0x000000);
		 g.drawString(deName,disX-(gm.getGameFont().stringWidth(deName)>>1), y - mapNewY - gm.getFontHeight(),Graphics.LEFT | Graphics.TOP);
	     }
	     
	     if(chooseImg != null){
		 g.drawImage(chooseImg, disX, y - mapNewY - gm.getFontHeight(),Graphics.BOTTOM|Graphics.HCENTER );
	     }
		}
	}

	@Override
	public void drawScreen(Graphics g) {
	}

	@Override
	public void drawScreen(Graphics g, int mapNewX, int mapNewY) {
		int drawY = y - mapNewY;
		if (image != null && image[frame] != null) {
			g.drawImage(image[frame], x - mapNewX, drawY,Graphics.LEFT|Graphics.TOP);
		}

		if (defend != null && defend.getIsDaze() == 1) {
			int randomWidth = x - mapNewX + (getWidth()>>1);
			if (swimImg != null) {
				if (swimTime++ > 5) {
					// The daze frame toggles on every seventh draw: swimFrame++ turns 0 into 1 and
					// 1 into 0.
					swimFrame = swimFrame++ >= 1 ? 0 : swimFrame;
					swimTime = 0;
				}
				if(swimImg[swimFrame]!=null){
					g.drawImage(swimImg[swimFrame], randomWidth,drawY, Graphics.BOTTOM | Graphics.HCENTER);
				}
			}
		}
	}
	
	@Override
	public void loadRes() {
		setSpriteType(6);
		lastTimeMillis = System.currentTimeMillis();
		if (swimImg == null) {
			swimImg = new Image[SWIM - 1];
			String str = "/main/ftxg_1.png" + 0;
			swimImg[0] = (Image) HandleRmsData.getInstance().getObject(str);
			// A cache miss slices the file into two halves and stores both; a hit reads the second
			// frame back.
			if (swimImg[0] == null) {
				Image img = CreateImage.newImage("/main/ftxg_1.png");
				int w = img.getWidth() >> 1;
				for (int i = 0; i < swimImg.length; i++) {
					swimImg[i] = Image.createImage(img, w * i, 0, w, img
							.getHeight(), 0);
					String swimStr = "/main/ftxg_1.png" + i;
					HandleRmsData.getInstance().putObject(swimStr, swimImg[i]);// 图片存在于rms，以后直接取出。
				}
			}else{
				for (int j = 1; j < swimImg.length; j++) {
					swimImg[j] = (Image)HandleRmsData.getInstance().getObject("/main/ftxg_1.png" + j);
				}
				
			}
		}
		chooseImg = CreateImage.newCommandImage("/main/main_0004.png");
		short headFileId = defend.getHeadId();
		if (this.image == null) {
			this.image = new Image[this.frameNumber * 2];
			String newStr = "/defend/defend_" + headFileId + ".png";
			image[0] = (Image)HandleRmsData.getInstance().getObject(newStr + 0);
			// A cached frame 0 means all frames were stored. Otherwise the strip is cut, the first
			// set with transform 1 and the second with transform 0.
			if (this.image[0] == null) {
				this.spriteImg = CreateImage.newImage(newStr);
				this.width = spriteImg.getWidth() / this.frameNumber;
				this.height = spriteImg.getHeight();
					
				for (int i = 0; i < this.frameNumber; i++) {
					this.image[i] = Image.createImage(spriteImg, width * i, 0,
							width, height, 1);
					HandleRmsData.getInstance().putObject(newStr + i, this.image[i]);// 图片存在于rms，以后直接取出。
				}
				for (int i = this.frameNumber; i < this.frameNumber * 2; i++) {
					this.image[i] = Image.createImage(spriteImg,
							width * (i - SWIM + 1), 0, width, height,
							0);
					HandleRmsData.getInstance().putObject(newStr + i, this.image[i]);// 图片存在于rms，以后直接取出。
				}
			}else{
				for (int i = 1; i < this.image.length; i++) {
					this.image[i] = (Image)HandleRmsData.getInstance().getObject(newStr + i);
				}
				this.width = image[0].getWidth();
				this.height = image[0].getHeight();
				
			}
		}

		this.spriteImg = image[0];
		// 防守方的位置
		this.y = Rect.Y + Rect.Height - this.spriteImg.getHeight();
		this.x += Rect.X;

		dir = RIGHT;
		System.gc();
	}

	@Override
	public int refresh() {
		long timeMillis = System.currentTimeMillis();
		if (timeMillis - lastTimeMillis > frameSpeed) {
			lastTimeMillis = timeMillis;
			switch (dir) {
			case RIGHT:
				if (x < Rect.X + Rect.Width) {
					x += moveSpeedX;
					// With frameNumber 4 the test is frame > 2, so frames run 0, 1, 2, 3, 0. Going
					// left the test is frame > 6, giving 4 to 7. At an edge x is clamped and the
					// other set starts.
					frame = frame++ > this.frameNumber - SWIM + 1 ? 0 : frame;
				} else {
					x = Rect.X + Rect.Width;
					frame = this.frameNumber;
					dir = LEFT;
				}
				break;
			case LEFT:
				if (x > Rect.X) {
					x -= moveSpeedX;
					frame = frame++ >this.frameNumber*2-SWIM+1 ? this.frameNumber: frame;
				} else {
					x = Rect.X;
					frame = 0;
					dir = RIGHT;
				}
				break;
			}

		}

		return 0;
	}
	
	@Override
	public void releaseRes() {
		super.releaseRes();
	}
	
	public void setD(Defend defend){
		this.defend=defend;
	}
	
	/** 不需要监听事件*/
	public void setNokey(boolean value){
		Nokey=value;
	}
}
