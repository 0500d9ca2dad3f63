/*
 * Runs a wandering sprite that moves inside the static Rect area, alternating two walk frames, and
 * after a hit plays a short hit animation before flagging itself as not seen. loadRes cuts the
 * sprite sheet into normal and transformed frames once, caching them in mosImg and mosActImg when
 * those are null, and refresh drives both movement and the hit animation.
 */
package cn.com.dramevia.screen;

import base.Rect;

import cn.com.dramevia.screen.base.SpriteBase;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class mosSprite extends SpriteBase {

	/** 打中宠物图片 **/
	private Image hitMosImg;
	/** 打中宠物图片帧数 **/
	private byte hitMosFrame = 2;

	public mosSprite(Rect scope, int spritetype, int framenumber, int width) {
		super(scope, spritetype, framenumber, width);
	}

	public void drawInfo(Graphics g, int ox, int oy) {
		// The hint text shows only before the sprite is hit and while it is displayed.
		if (!this.isKeyFire() && this.getDisplay()) {
			drawHintString(g, MyString.getInstance().name_Txt286, ox, oy);
		}
	}

	@Override
	public void drawScreen(Graphics g, int ox, int oy) {
		super.drawScreen(g, ox, oy);
		if (this.isKeyFire() && hitMosImg != null) {
			// The hit sheet holds hitMosFrame frames side by side; it is centred on the sprite,
			// bottom-aligned to it, and frameIndex shifts which frame shows through the clip.
			int w= hitMosImg.getWidth() / hitMosFrame;
			int h = hitMosImg.getHeight();
			int clipx = x - ox - (w >> 1) + (getWidth() >> 1);
			int clipy = y - oy - h + getHeight();
			int imgx = x - ox + w - frameIndex * w  - (getWidth() >> 1);
			int imgy = y - oy + getHeight();
			CreateImage.drawClip(g, hitMosImg, clipx, clipy, w, h,
					imgx, imgy, getScreenWidth(), getScreenHeight());
		}
	}

	@Override
	public void loadRes() {
		this.setSpriteType(2);
		super.loadRes();
		if (mosActImg == null) {
			mosActImg = CreateImage.newCommandImage("/main/hitmos.png");
		}
		if(mosImg == null) {
			spriteImg = CreateImage.newCommandImage("/mos/sprite_3101_mos.png");
			width = spriteImg.getWidth() / frameNumber;
			height = spriteImg.getHeight();
			// Each frame cut at index i is stored again at i + frameNumber with transform 1.
			mosImg = new Image[frameNumber * 2];	
			for (int i = 0;i<frameNumber;i++){
				mosImg[i] = Image.createImage(spriteImg, i * width, 0, width, height, 0);
			}
			// mirrored frames follow the normal ones
			for (int i = frameNumber; i < frameNumber * 2; i++) {
				mosImg[i] = Image.createImage(spriteImg, (i - frameNumber) * width, 0, width, height,
						1);
			}
		}
		image = mosImg;
		hitMosImg = mosActImg;
		// After slicing, width and height describe one frame, not the whole sheet.
		width = image[0].getWidth();
		height = image[0].getHeight();
		spriteImg = image[0];
		moveSpeedY = 1;
		// Direction is a random value from 1 to 4.
		dir = Tools.getRandom(4) + 1;
		System.gc();
	}

	@Override
	public int refresh() {
		// Movement and walk frames advance at most once per frameSpeed milliseconds.
		if(System.currentTimeMillis()-lastTimeMillis>frameSpeed) {
			lastTimeMillis = System.currentTimeMillis();
			// Touching any edge of the area picks a new random direction.
			if (x <= Rect.X || x >= Rect.X + Rect.Width - width || y <= Rect.Y
					|| y >= Rect.Y + Rect.Height - height) {
				dir = Tools.getRandom(4) + 1;
			}
			// Only frames 0 and 1 are used; directions 3 and 4 use the second half of the image
			// array.
			frame = frame > 0 ? 0 : 1;
			if (dir == 1 || dir == 2) {
				spriteImg = image[frame];
			} else {
				spriteImg = image[frame + frameNumber];
			}
			move();
		}		
		if (this.isKeyFire()) {
			// frameIndex advances every fourth call; with two hit frames, once it passes 1
			// isNotSee is set and frameTime stops counting.
			if (frameTime % 4 == 0) {
				frameIndex++;
			}
			if (frameIndex > hitMosFrame - 1) {
				isNotSee = true;
			} else {
				frameTime++;
			}
		}
		return 0;
	}

	@Override
	public void releaseRes() {
		hitMosImg = null;
		super.releaseRes();
	}
}
