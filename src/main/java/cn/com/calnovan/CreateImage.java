/*
 * Loads game images from resources and draws clipped parts of them. Most loaders build a path from
 * an index, look it up first in the HandleRmsData object store under that path, and only on a miss
 * call Image.createImage and store the result; newImage and newToolbarImage always load from
 * resources. Any exception during lookup or loading yields the image from errerImage, which is not
 * stored, so the next call tries again.
 */
package cn.com.calnovan;

import cn.com.telrovik.HandleRmsData;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CreateImage {
	/**
	 * Draws img with anchor 36 (BOTTOM|LEFT) at x, y, showing only the dx, dy, clipW, clipH
	 * rectangle, then widens the clip back to the full scW by scH screen so later drawing is not
	 * cut off.
	 */
	public static void drawClip(Graphics g, Image img, int dx, int dy,
			int clipW, int clipH, int x, int y, int scW, int scH) {
		g.setClip(dx, dy, clipW, clipH);
		g.drawImage(img, x, y, 36);
		g.setClip(0, 0, scW, scH);
	}
	/**
	 * Draws speedX one-pixel columns; column i shows image column disX + speedX - 1 - i, so the
	 * strip appears mirrored left to right: with disX 0 and speedX 3, screen columns x to x+2 show
	 * image columns 2, 1, 0. The clip is left at the last column drawn.
	 */
	public static void drawClipImage(Graphics g, int x, int y, Image img,
			int disX, int disY, int speedX, int h) {
		for (int i = 0; i < speedX; i++) {
			g.setClip(x + i, y, 1, h);
			g.drawImage(img, x + i - disX - speedX + i + 1, y - disY, 0);
		}
	}
	/**
	 * Builds a 60 by 60 fallback image with red text anchored TOP|HCENTER (17) at x 30.
	 */
	public static Image errerImage() {
		Image img = Image.createImage(60, 60);
		Graphics g = img.getGraphics();
		g.setColor(255, 0, 0);
		g.drawString(MyString.getInstance().name_Txt338, 30, 10, 17);
		return img;
	}
	/*
	 * 将图片切成水平方向的小图片
	 */
	public static Image[] inciseImage(Image image, int length) {
		// Each frame gets the integer share of the width, so leftover pixels on the right are
		// dropped: a 100-pixel image cut into 3 gives three 33-pixel frames. Drawing at -i*w moves
		// frame i's area to the new image's origin.
		Image[] img = new Image[length];
		int w = image.getWidth() / length, h = image.getHeight();
		for (int i = 0; i < img.length; i++) {
			img[i] = Image.createImage(w, h);
			img[i].getGraphics().drawImage(image, -i * w, 0, 0);
		}
		return img;
	}
	/*
	 * 控制按钮
	 */
	public static Image newCommandImage(String path) {
		Image img = null;
		try {
			img = (Image) HandleRmsData.getInstance().getObject(path);
			if (img == null) {
				img = Image.createImage(path);
				HandleRmsData.getInstance().putObject(path, img);
			}
		} catch (Exception e) {
			img = errerImage();
		}
		return img;
	}
	public static Image newHeadImage(int index) {
		String path = "/head/head_" + index + ".png";
		Image img = null;
		try {
			img = (Image) HandleRmsData.getInstance().getObject(path);
			if (img == null) {
				img = Image.createImage(path);
				HandleRmsData.getInstance().putObject(path, img);
			}
		} catch (Exception e) {
			// Prints the failing path before returning the fallback image.
			System.out.println(path);
			img = errerImage();
		}
		return img;
	}
	/*
	 * addRms为true时先从缓存中取
	 */
	public static Image newHeadImage(int index, boolean addRms) {
		String path = "/head/head_" + index + ".png";
		Image img = null;
		try {
			// With addRms false the store is neither read nor written, so every call loads a fresh
			// image.
			if (addRms) {
				img = (Image) HandleRmsData.getInstance().getObject(path);
				if (img == null) {
					img = Image.createImage(path);
					HandleRmsData.getInstance().putObject(path, img);
				}
			} else {
				img = Image.createImage(path);
			}
		} catch (Exception e) {
			img = errerImage();
		}
		return img;
	}
	/*
	 * 一般图片
	 */
	public static Image newImage(String path) {
		Image img = null;
		try {
			img = Image.createImage(path);
		} catch (Exception e) {
			img = errerImage();
		}
		return img;
	}
	public static Image newMosImage(int index) {
		String path = "/mos/sprite_" + index + "_mos.png";
		Image img = null;
		try {
			img = (Image) HandleRmsData.getInstance().getObject(path);
			if (img == null) {
				img = Image.createImage(path);
				HandleRmsData.getInstance().putObject(path, img);
			}
		} catch (Exception e) {
			img = errerImage();
		}
		return img;
	}
	public static Image newOutputImage(int index, int type) {
		String path = "/output/output_" + index + "_" + type + ".png";
		Image img = null;
		try {
			img = (Image) HandleRmsData.getInstance().getObject(path);
			if (img == null) {
				img = Image.createImage(path);
				HandleRmsData.getInstance().putObject(path, img);
			}
		} catch (Exception e) {
			img = errerImage();
		}
		return img;
	}
	/*
	 * 动物的"便便"形式
	 */
	public static Image newShitImage(int index) {
		String path = "/shit/sprite_" + index + "_shit.png";
		Image img = null;
		try {
			img = (Image) HandleRmsData.getInstance().getObject(path);
			if (img == null) {
				img = Image.createImage(path);
				HandleRmsData.getInstance().putObject(path, img);
			}
		} catch (Exception e) {
			img = errerImage();
		}
		return img;
	}
	/*
	 * 商店内的图片
	 */
	public static Image newShopImage(int index) {
		String path = "/shop/shop_" + index + ".png";
		Image img = null;
		try {
			img = (Image) HandleRmsData.getInstance().getObject(path);
			if (img == null) {
				img = Image.createImage(path);
				HandleRmsData.getInstance().putObject(path, img);
			}
		} catch (Exception e) {
			img = errerImage();
		}
		return img;
	}
	/*
	 * sprite_index_type.png
	 */
	public static Image newSpriteImage(int index, int type) {
		// For example index 3 and type 1 give "/sprite/sprite_3_1.png".
		String path = "/sprite/sprite_" + index + "_" + type + ".png";
		Image img = null;
		try {
			img = (Image) HandleRmsData.getInstance().getObject(path);
			if (img == null) {
				img = Image.createImage(path);
				HandleRmsData.getInstance().putObject(path, img);
			}
		} catch (Exception e) {
			img = errerImage();
		}
		return img;
	}
	public static Image newToolbarImage(int index) {
		String path = "/toolbar/toolbar_" + index + ".png";
		Image img = null;
		try {
			img = Image.createImage(path);
		} catch (Exception e) {
			img = errerImage();
		}
		return img;
	}
}
