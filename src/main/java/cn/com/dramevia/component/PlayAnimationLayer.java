/*
 * Plays a horizontal image strip as an animation. loadRes loads the strip and splits it into
 * frameNum equal-width frames, refresh advances one frame when its tick counter passes frameTime,
 * and drawScreen(g, x, y) draws the current frame plus an optional extra image set by setImage.
 * refresh returns -5 once playback ends: either after playtime seconds counted from savetime, or
 * after playCount loops. loadRes must run before drawing, because it sets the frame width and
 * height.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.CreateImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 播放固定次数的动画
 */
public class PlayAnimationLayer extends BaseComponent {
	public static final byte PRENASCENCE_1 = 2;// 待出生 虚化 图片显示方式0
	public static final byte PRENASCENCE_2 = 3;// 待出生 聚合 图片显示方式1
	public static final byte CAUGHT = 1;// 捕获
	public static final byte TLAK = 4;// 挖宝
	public static final byte USE_GIFT = 5;// 使用礼物
	public static final byte ACCE_PROP = 6;// 装备道具
	public final static byte COMPOSE_ING = 7;// 正在合成中
	public final static byte COMPOSE_WAIT = 8;// 等待兑换中

	private short frameNum;
	/**
	 * Counted in refresh calls, not milliseconds: a frame advances on the call where time exceeds
	 * it, so each frame lasts frameTime+1 calls.
	 */
	private int frameTime;
	private int playCount;
	private int type;
	private int frame;
	private int time;
	/**
	 * Seconds, since refresh compares it with elapsed milliseconds divided by 1000; savetime holds
	 * the start instant in milliseconds.
	 */
	long playtime;
	long savetime;
	private final String imagePath;
	private Image img, image;// 要分解的图片

	private String saveStr;

	/**
	 * @param imagePath
	 *            图片路径
	 * @param type
	 *            接口定义的类型
	 * @param playCount
	 *            播放次数
	 * @param frameTime
	 *            每帧时间
	 * @param frameNum
	 *            帧数
	 */
	public PlayAnimationLayer(byte type, int playCount, int frameTime,
			short frameNum, String imagePath) {
		this.type = type;
		this.playCount = playCount;
		this.frameTime = frameTime;
		this.frameNum = frameNum;
		this.imagePath = imagePath;
	}

	/**
	 * Time-limited playback leaves playCount at 0 and starts the clock at construction.
	 */
	public PlayAnimationLayer(byte type, long playtime, int frameTime,
			short frameNum, String imagePath) {
		this.type = type;
		this.playtime = playtime;
		this.frameTime = frameTime;
		this.frameNum = frameNum;
		this.imagePath = imagePath;
		savetime = System.currentTimeMillis();
	}

	@Override
	public void drawScreen(Graphics g) {
	}

	/**
	 * @param x
	 *            中心点
	 */
	public void drawScreen(Graphics g, int x, int y) {
		if (image != null) {
			// The extra image sits horizontally centred with its top at y, while the strip frame
			// below is centred on both axes.
			g.drawImage(image, x, y, Graphics.HCENTER | Graphics.TOP);
		}
		if (img != null) {
			Tools.clipImageWidth(g, img, x - (width >> 1), y - (height >> 1),
					width, gm.getScreenWidth(), gm.getScreenHeight(), frame);
		}
	}

	public int getFrame() {
		return frame;
	}

	public short getFrameNum() {
		return frameNum;
	}

	public int getFrameTime() {
		return frameTime;
	}

	public int getImageHight() {
		return img != null ? img.getHeight() : 0;
	}

	public int getImageWidht() {
		return img != null ? img.getWidth() : 0;
	}

	public int getPlayCount() {
		return playCount;
	}

	public long getPlaytime() {
		return playtime;
	}

	/**
	 * 获得要存储的字符串
	 */
	public String getSaveStr() {
		return saveStr;
	}

	public long getSavetime() {
		return savetime;
	}

	public int getType() {
		return type;
	}

	@Override
	public void loadRes() {
		img = CreateImage.newImage(imagePath);
		frame = 0;
		if (img != null) {
			// Integer division, e.g. a 300-pixel strip with frameNum 5 gives 60-pixel frames;
			// frameNum 0 would throw ArithmeticException.
			width = img.getWidth()/frameNum;
			height = img.getHeight();
		}
	}

	@Override
	public int pointerDragged(int x, int y) {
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
	public int refresh() {
		time++;
		if (time > frameTime) {
			time = 0;
			frame++;
			if (frame >= frameNum) {
				// A positive playtime takes precedence over playCount, and a playCount of -1
				// without playtime loops forever.
				if (playtime > 0) {
					frame = 0;
					// Checked only when a loop wraps, so with playtime 3 playback stops at the
					// first wrap after 3000 ms.
					if (System.currentTimeMillis() - savetime > playtime * 1000)// 播放时间
						return -5;
				} else if (playCount == -1) {
					frame = 0;
				} else {
					// With playCount 2 the first wrap restarts at frame 0 and the second returns
					// -5.
					playCount--;
					if (playCount <= 0) {
						// 返回
						return -5;
					} else {
						frame = 0;
					}
				}
			}
		}
		return 0;
	}

	@Override
	public void releaseRes() {
		img = null;
		image = null;
	}

	public void setFrameNum(short frameNum) {
		this.frameNum = frameNum;
	}

	public void setFrameTime(int frameTime) {
		this.frameTime = frameTime;
	}

	public void setImage(Image img) {
		this.image = img;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public void setPlaytime(long playtime) {
		this.playtime = playtime;
		// Restarts the clock, so the limit counts from this call.
		savetime = System.currentTimeMillis();
	}

	/**
	 * 设置要存储的字符串
	 */
	public void setSaveStr(String saveStr) {
		this.saveStr = saveStr;
	}

}
