/*
 * Shows one collectible product in a grid. loadRes builds its image from the product's animal and
 * type, places it in a six-column grid by outputIndex and registers any protection countdown with
 * the shared Clock. Each refresh rebuilds the info popup through UpdateInfo. Once a collect action
 * is flagged by isKeyFire, isFriendKey or Nokey, refresh also advances the frame, delay and text
 * counters that drawScreen uses to lift the image and show the server's reply. The sprite is
 * marked not visible when no product remains, or after the reply to its own collect has been shown
 * long enough.
 */
package cn.com.dramevia.screen;

import base.Rect;

import cn.com.jalnenex.OutPut;
import cn.com.jalnenex.OutPutInfo;
import cn.com.dramevia.screen.base.SpriteBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * @desc 可收集物
 * 
 */
public class OutPutSprite extends SpriteBase {
	private Image outImg;// 产物图片
	/**
	 * Frames to wait before the lift starts when Nokey is set; refresh decrements it every frame
	 * in that case, so it keeps going below zero.
	 */
	private int delayTime;// 待收获的时间
	private String infoStr;// 信息
	private Vector infoVector;// 信息容器
	private MyString mStr = MyString.getInstance();// 本地字符串调用
	private String serverToStr;// 服务器返回的字符串消息
	/**
	 * Frame counter for the reply text; it only counts after frameTime passes 3, lifts red text 5
	 * px per step in drawScreen, and the text is dropped once it passes 10.
	 */
	private int strTime;// 文字持续时间
	/**
	 * Pixels the product image rises per frameTime step; at frameTime 4 it is drawn 40 px above
	 * its resting bottom edge.
	 */
	private final int outTime = 10;// 产物移动时间
	/**
	 * Pixel width of serverToStr, cached by setServerToStr to size the white box drawn behind the
	 * name_Txt195 reply.
	 */
	private int fontw;// 字体长度
	/**
	 * Slot of this product: it picks the grid cell in loadRes and the sprite's own Clock key for
	 * the protection countdown.
	 */
	private int outputIndex;// 产物索引
	Clock clock = Clock.getInstance();// 时钟

	/**
	 * @desc 构造函数
	 * @param rect
	 * @param actionId
	 * @param level
	 * @param out
	 * @param is
	 * @param outputIndex
	 */
	public OutPutSprite(Rect rect, int actionId, int level, OutPut out,
			boolean is, int outputIndex) {
		super(rect, actionId, 0, level);
		outPut = out;
		isMain = is;
		this.outputIndex = outputIndex;
	}

	/**
	 * @desc 更新信息文字
	 */
	public void UpdateInfo() {
		// With outPut unset nothing changes; with no remaining count the sprite is only marked not
		// visible and no info is built.
		if (outPut != null) {
			// 可收获数量大于0
			if (outPut.getOutPutRemainNum() > 0) {
				StringBuffer stringBuffer = new StringBuffer();
				// Cleared on each pass so the hint marker appears only when this sprite is main or
				// the product's getIsTeal is 1.
				infoStr = null;
				// 保护时间倒计时
				if (outPut.getSafeTimeSeconds() > 0
						&& outPut.getSafeTimeSeconds() <= 60 && clock != null) {
					// Only the last minute of protection is shown, and the seconds shown come from
					// the Clock entry that loadRes registered for this slot.
					String time = "\u4fdd\u62a4\u65f6\u95f4"
							+ DealTime
									.DealComposeTime(clock.get(Clock.SAFEKey + outputIndex));
					stringBuffer.append(time + "\n");
				}
				// 获取产物名
				String strName = HandleRmsData.getInstance()
						.serchOutPutInfoByOutId(outPut.getOutPutId())
						.getOutPutName();
				stringBuffer.append(strName + "\n");
				// 获取产物数量及剩余数量
				String temp = mStr.name_Txt287 + outPut.getOutPutNum()
						+ mStr.name_Txt288 + outPut.getOutPutRemainNum();
				stringBuffer.append(temp + "\n");
				// 可采摘或收获提示标识
				if (isMain) {
					infoStr = mStr.name_Txt289;
				} else if (outPut.getIsTeal() == 1) {
					infoStr = mStr.name_Txt290;
				}
				// 生成产物信息图片
				int forFrameWidth = gm.getGameFont().stringWidth(temp);
				int addWidth;
				// 产物有提示标识并且提示框标识长度大于当前长度
				if (infoStr != null
						&& hintFrameImg != null
						&& forFrameWidth < (gm.getGameFont().stringWidth(strName) + hintFrameImg
								.getWidth())) {
					addWidth = gm.getGameFont().stringWidth(strName)
							+ hintFrameImg.getWidth() - forFrameWidth;
				} else {
					addWidth = 0;
				}
				// The fixed 40 px height is provisional; only the width drives the line wrapping,
				// then the image is scaled to lines × font height + 4, e.g. 3 lines at 16 px give
				// 52 px.
				infoImage = ImageUtil.createAlphaImage(0xc4c1c1, addWidth
						+ forFrameWidth + 4, 40, 128);
				// 创建成功
				if (infoImage != null) {
					infoVector = Tools.paiHang(stringBuffer.toString(),
							infoImage.getWidth() - 4, gm.getGameFont());
					if (infoVector != null) {
						infoImage = ImageUtil.ZoomImage(infoImage,
								infoImage.getWidth(), infoVector.size()
										* gm.getFontHeight() + 4);
					}
				}
			} else {
				// 产物不可见
				isNotSee = true;
			}
		}
	}

	/**
	 * @desc 绘制信息提示
	 * @param g
	 * @param cameraX
	 * @param carmeraY
	 */
	public void drawOutInfo(Graphics g, int cameraX, int carmeraY) {
		// The popup sits bottom-centred on the sprite's top-centre point in screen coordinates;
		// forX is its centre and forW its half width, so forX - forW is its left edge.
		if (infoVector != null && infoImage != null) {
			int halfW = width / 2;// 产物图片宽度一半
			int forW = infoImage.getWidth() / 2;// 信息图片宽度一半
			int x = this.x - cameraX;
			int y = this.y - carmeraY;
			// 信息图片位置
			int forX = x + halfW;
			g.drawImage(infoImage, x + halfW, y, Graphics.BOTTOM | Graphics.HCENTER);
			// 边框
			g.setColor(0x8e8e8e);
			g.drawRect(forX - forW, y - infoImage.getHeight(), infoImage.getWidth(),
					infoImage.getHeight());
			// 信息提示标识
			if (infoStr != null && hintFrameImg != null) {
				// The marker image is pinned to the popup's top-right corner and infoStr is
				// centred over it in red.
				g.drawImage(hintFrameImg, forX + forW, y - infoImage.getHeight(),
						Graphics.TOP | Graphics.RIGHT);
				g.setColor(0xff0000);
				g.drawString(infoStr, forX + forW - hintFrameImg.getWidth() / 2,
						y - infoImage.getHeight() + 3, Graphics.TOP
								| Graphics.HCENTER);
			}
			// 信息文字
			g.setColor(0x000000);
			// Lines are stacked one font height apart, starting 2 px inside the top-left corner,
			// matching the 4 px added to the width and height.
			for (int i = 0; i < infoVector.size(); i++) {
				g.drawString(infoVector.elementAt(i).toString(), forX + 2
						- forW, y + 2 - infoImage.getHeight() + gm
						.getFontHeight()
						* i, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/**
	 * 父类方法
	 */
	public void drawScreen(Graphics g) {

	}

	/**
	 * 父类方法
	 */
	public void drawScreen(Graphics g, int cameraX, int cameraY) {
		// The base sprite is drawn first; the lifted product copy and the reply text are overlaid
		// on it.
		super.drawScreen(g, cameraX, cameraY);
		// 有动作
		if (isKeyFire() || isFriendKey || Nokey) {
			// 待收获时间为0
			if (delayTime <= 0) {
				// Drawn only after a collect is flagged and the delay has run out; it rises
				// frameTime × outTime pixels from the sprite's bottom.
				if (outImg != null) {
					g.drawImage(outImg, x - cameraX + width / 2, y - cameraY
							+ height - frameTime * outTime,
							Graphics.BOTTOM | Graphics.HCENTER);
				}
			}
		}
		// 服务器返回字符串显示
		if (serverToStr != null && frameTime > 1) {
			// The name_Txt195 reply sits in a white box fontw wide on top of the sprite; any other
			// reply is red and floats up 5 px per strTime step. Neither shows until frameTime
			// exceeds 1.
			if (serverToStr.equals(mStr.name_Txt195)) {
				g.setColor(0xffffff);
				g.fillRect(x - cameraX + width / 2 - fontw / 2, y - cameraY
						- gm.getFontHeight(), fontw + 0, gm.getFontHeight());
				g.setColor(0x000);
				g.drawRect(x - cameraX + width / 2 - fontw / 2, y - cameraY
						- gm.getFontHeight(), fontw + 0, gm.getFontHeight());
				g.drawString(serverToStr, x - cameraX + width / 2, y - cameraY,
						Graphics.BOTTOM | Graphics.HCENTER);
			} else {
				g.setColor(0xff0000);
				g.drawString(serverToStr, x - cameraX + width / 2, y - cameraY
						- strTime * 5, Graphics.BOTTOM | Graphics.HCENTER);
			}
		}
	}

	/**
	 * @desc 获取待收获时间
	 * @return
	 */
	public int getDelayTime() {
		return delayTime;
	}

	/**
	 * 父类抽象方法
	 */
	public void loadRes() {
		// 设置精灵类型
		setSpriteType(3);
		super.loadRes();

		// The product's OutPutInfo gives the animal id used for the head image and the output type
		// used for the image variant.
		OutPutInfo info = HandleRmsData.getInstance().serchOutPutInfoByOutId(
				outPut.getOutPutId());
		// 获取产物动物id
		short animalId = info.getAnimalId();
		// 产物类型
		short outPutType = info.getOutPutType();
		// 动物头像
		int headID = (int) HandleRmsData.getInstance()
				.searchAnimalbaseInfoHeadId(animalId);
		// 可收获时间
		if (outPut.getSafeTimeSeconds() > 0) {
			// Register the protection time under this sprite's own key (SAFEKey and its slot) so
			// that UpdateInfo can show its remaining seconds.
			clock.add(Clock.SAFEKey + outputIndex, outPut.getSafeTimeSeconds());
		}
		// 创建产物图片
		spriteImg = CreateImage.newOutputImage(headID, (int) outPutType);
		// The same image serves as the sprite and as the lifted copy, and its size becomes the
		// sprite's width and height.
		outImg = spriteImg;
		width = spriteImg.getWidth();
		height = spriteImg.getHeight();
		// 坐标
		x = Rect.X + (outputIndex % 6) * Constant.getWidth(getScreenWidth(), 20);
		y = Rect.Y + (outputIndex / 6) * Constant.getheight(getScreenHeight(), 15);

		// 垃圾回收
		System.gc();
	}

	/**
	 * 父类抽象方法
	 */
	public int refresh() {
		// 更新信息文字
		UpdateInfo();

		// Both branches drive the same counters; after the own collect (isKeyFire) the sprite is
		// hidden, while after a friend's collect the friend flag, and in the Nokey case Nokey too,
		// is cleared and frameTime rewound. With Nokey, delayTime must first pass zero.
		if (isKeyFire()) {
			// 竖直方向移动
			if (Nokey) {
				// Post-increments shift the thresholds: frameTime must already be 4 before strTime
				// counts, and strTime must reach 11, so the reply stays 12 frames once counting
				// begins.
				if (delayTime-- <= 0) {
					if (frameTime++ > 3) {
						if (serverToStr != null && strTime++ > 10) {
							strTime = 0;
							serverToStr = null;
							isNotSee = true;
						}
					}
				}
			} else {
				if (frameTime++ > 3) {
					if (serverToStr != null && strTime++ > 10) {
						strTime = 0;
						serverToStr = null;
						isNotSee = true;
					}
				}
			}
		} else if (isFriendKey) {
			// 竖直方向移动
			if (Nokey) {
				if (delayTime-- <= 0) {
					if (frameTime++ > 3) {
						if (serverToStr != null && strTime++ > 10) {
							strTime = 0;
							serverToStr = null;
							setFriendKey(false);
							setNokey(false);
							frameTime = 0;
						}
					}
				}
			} else {
				if (frameTime++ > 3) {
					if (serverToStr != null && strTime++ > 10) {
						strTime = 0;
						serverToStr = null;
						setFriendKey(false);
						frameTime = 0;
					}
				}
			}
		}

		return 0;
	}

	/**
	 * @desc 释放资源
	 */
	public void releaseRes() {
		outImg = null;
		infoVector = null;
		infoStr = null;
		serverToStr = null;
		super.releaseRes();
	}

	/**
	 * @desc 设置待收获时间
	 * @param time
	 */
	public void setDelayTime(int time) {
		delayTime = time;
	}

	/**
	 * @desc 设置Nokey标识
	 * @param nokey
	 */
	public void setNokey(boolean nokey) {
		Nokey = nokey;
	}

	/**
	 * @desc 动画得到服务器返回字符串设置
	 * @param serverToStr
	 */
	public void setServerToStr(String serverToStr) {
		this.serverToStr = serverToStr;
		// fontw is recomputed on every set so the box width matches the newest reply.
		fontw = gm.getGameFont().stringWidth(this.serverToStr);
	}

}
