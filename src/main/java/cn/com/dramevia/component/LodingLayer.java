/*
 * Loading screen that fills the screen white, centres the prompt image and plays a six-frame
 * animation cut from one strip image. init loads both images and slices the strip into equal
 * frames. drawImage advances the animation one frame every five calls. Touch input is ignored, and
 * each handler returns -1.
 */
package cn.com.dramevia.component;

import cn.com.dramevia.ranch.R;
import cn.com.calnovan.CreateImage;

import game.GameCanvas;
import game.Loding;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LodingLayer extends Loding {
	private Image images[];
	private Image bImg;
	private int frame;
	public int time;

	@Override
	public void drawImage(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, gm.getScreenWidth(), gm.getScreenHeight());
		int dx = 0;
		int dy = 0;
		if (bImg != null) {
			dx = (getScreenWidth() - bImg.getWidth()) >> 1;// 按居中处理
			dy = (getScreenHeight() - bImg.getHeight()) >> 1;// 按居中处理
			g.drawImage(bImg, dx, dy, Graphics.TOP | Graphics.LEFT);
		}
		if (images != null) {
			// The post-increment returns the old frame for the comparison, so the frames run 0..5
			// and, after 5, wrap to 0.
			if (time++ % 5 == 0) {
				frame = ((frame++) >= images.length - 1) ? 0 : frame;
			}
			// The frame is centred on the prompt image's left edge, dx, and then moved by pDisX
			// and pDisY from the resources. If the prompt image is missing, dx and dy stay 0.
			int pDisX = GameCanvas.context.getResources().getInteger(R.integer.pDisX);
			int pDisY = GameCanvas.context.getResources().getInteger(R.integer.pDisY);
			if (images[frame] != null) {
				g.drawImage(images[frame], dx - (images[frame].getWidth() >> 1) + pDisX, dy + pDisY, Graphics.TOP
						| Graphics.LEFT);
			}
		}

	}

	@Override
	public void init() {
		Image img = null;
		if (bImg == null) {
			bImg = CreateImage.newImage("/main/prompt_1.png");
		}
		if (img == null) {
			img = CreateImage.newImage("/main/windmill2.png");
		}
		images = new Image[6];
		if (img != null) {
			// Integer division splits the strip into six equal widths. For example, a 600-pixel
			// strip gives 100-pixel frames, and any remainder on the right is dropped.
			width = img.getWidth() / images.length;
			height = img.getHeight();
			for (int i = 0; i < images.length; i++) {// 截图
				images[i] = Image.createImage(img, width * i, 0, width, height, 0);
			}
		}
	}

	@Override
	public int pointerDragged(int px, int py) {
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		return -1;
	}

	@Override
	public void releaseRes() {
		bImg = null;
		if (images != null) {
			for (int i = 0; i < images.length; i++) {
				images[i] = null;
			}
		}
	}

	@Override
	public void update() {
	}

}
