/*
 * Sprite for a waste item. It cycles two frames from a sheet and, once the fire key marks it,
 * plays a three-frame cleaning effect and then sets isNotSee. loadRes builds the frame table and
 * the effect image, refresh advances the frames and the cleaning counter, and drawScreen draws
 * both from those values.
 */
package cn.com.dramevia.screen;

import base.Rect;

import cn.com.dramevia.screen.base.SpriteBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ShitSprite extends SpriteBase {
	private int shitId;
	private Image cleanShitImg;
	/**
	 * Number of frames laid across the width of the cleaning strip.
	 */
	private byte cleanShitFrame = 3;

	public ShitSprite(Rect mRect, int hp, int animalId, int dir, int shitId) {
		super(mRect,hp,animalId,dir);
		this.shitId = shitId;
	}

	public void drawInfo(Graphics g, int sx, int sy) {
		if (!isKeyFire() && getDisplay()) {
			drawHintString(g, MyString.getInstance().name_Txt328, sx, sy);
		}
	}

	public void drawScreen(Graphics g, int sx, int sy) {
		// 便便
		if (frameIndex < cleanShitFrame - 1) {
			// The item itself is hidden from frameIndex 2 on, so only the last effect frame draws
			// without it.
			super.drawScreen(g, sx, sy);
		}
		if (isKeyFire()) {
			// 清理特效
			if (cleanShitImg != null) {
				int w = cleanShitImg.getWidth() / cleanShitFrame;
				int h = cleanShitImg.getHeight();
				// The effect window is centred on the sprite horizontally, with its bottom on the
				// sprite's bottom. sWidth moves back one frame width per frameIndex; for example,
				// w 30 and sw 100 give 130, 100 and 70.
				int sw = x - sx + (getWidth() >> 1) - (w >> 1);
				int sh = y - sy - h + getHeight();
				int sWidth = sw + w - frameIndex * w;
				int sHeight = y - sy + getHeight();
				CreateImage.drawClip(g, cleanShitImg, sw, sh, w, h, sWidth,
						sHeight, getScreenWidth(), getScreenHeight());
			}
		}
	}
	
	public int getShitId() {
		return shitId;
	}
	
	public void loadRes() {
		setSpriteType(4);
		super.loadRes();
		short imgId = HandleRmsData.getInstance().searchRubbishInfo(0)
				.getHeadId();
		// The frame table is built only while the inherited shitImg is null. Its second half holds
		// the same frames, made with transform 1 (Sprite.TRANS_MIRROR_ROT180).
		if (shitImg == null) {
			spriteImg = CreateImage.newShitImage(imgId);
			width = spriteImg.getWidth() / frameNumber;
			height = spriteImg.getHeight();
			shitImg = new Image[frameNumber * 2];
			for (int i = 0; i < frameNumber; i++) {
				shitImg[i] = Image.createImage(spriteImg, width * i, 0, width,
						height, 0);
			}
			for (int i = frameNumber; i < frameNumber * 2; i++) {
				shitImg[i] = Image.createImage(spriteImg, width
						* (i - frameNumber), 0, width, height,
						1);
			}
		}
		if (shitActImg == null) {
			shitActImg = CreateImage.newCommandImage("/main/cleanshit.png");
		}
		image = shitImg;
		cleanShitImg = shitActImg;
		width = image[0].getWidth();
		height = image[0].getHeight();
		spriteImg = image[0];
		System.gc();
	}

	public int refresh() {
		// 移动
		if (System.currentTimeMillis() - lastTimeMillis > frameSpeed) {
			lastTimeMillis = System.currentTimeMillis();
			// On or past any edge of Rect, dir is forced to 1. Frames toggle between 0 and 1, and
			// dirs 1 and 2 use the first half of the table.
			if (x <= Rect.X || x >= Rect.X + Rect.Width - width
					|| y <= Rect.Y
					|| y >= Rect.Y + Rect.Height - height) {
				dir = 1;
			}
			frame = frame > 0 ? 0 : 1;
			if (dir == 1 || dir == 2) {
				spriteImg = image[frame];
			} else {
				spriteImg = image[frame + frameNumber];
			}
		}
		// 按下收集
		if (isKeyFire()) {
			// Starting from frameTime 0 and frameIndex 0, frameIndex reaches 1, 2 and 3 on the
			// 1st, 5th and 9th refresh. At 3, isNotSee is set and frameTime stops advancing.
			if (frameTime % 4 == 0) {
				frameIndex++;
			}
			if (frameIndex > cleanShitFrame - 1) {
				isNotSee = true;
			} else {
				frameTime++;
			}
		}
		return 0;
	}

	public void releaseRes() {
		cleanShitImg = null;
		super.releaseRes();
	}
}
