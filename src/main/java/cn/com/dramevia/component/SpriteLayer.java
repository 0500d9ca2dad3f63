/*
 * Animates one pet on the field and draws its overlays and info box. updateInfos is called with
 * the pet's data: when the animal or its status changes it loads a frame strip, caches the cut
 * frames through HandleRmsData, and sets curId, width, height and spriteImg. refresh runs on a
 * timer and moves through frameOrder rows, shared with drawScreen through dir, frame and image.
 * For status 4 it steps the sprite back into rect2 instead. UpdateInfo builds the wrapped text,
 * background image and rank badge that drawSpriteInfo and drawScreen show.
 */
package cn.com.dramevia.component;

import base.Rect;

import cn.com.jalnenex.AnimalBaseInfo;
import cn.com.jalnenex.AnimalInfo;
import cn.com.jalnenex.AnimalRank;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.dramevia.screen.base.SpriteBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import tools.Tools;

/**
 * 宠物布局的动画
 */
public class SpriteLayer extends SpriteBase {
	/**
	 * Each row is one action, listed as indices into image. refresh plays a row to its end, then
	 * picks the next row: rows 1 and 2 can fall back to row 0, and rows 3 and 4 can fall back to
	 * row 5.
	 */
	private final static int[][] frameOrder = {
			{ 0, 1, 0, 1, 0, 1, 0, 1, 2, 2 }, { 3, 4, 3, 4, 3, 4 },
			{ 5, 6, 5, 6, 5, 6 }, { 10, 11, 10, 11, 10, 11 },
			{ 12, 13, 12, 13, 12, 13 }, { 7, 8, 7, 8, 7, 8, 7, 8, 9, 9 } };
	private MyString mStr = MyString.getInstance();// 文字资源
	// 等级1
	private final short rankLv_1 = 1;
	// 等级2
	private final short rankLv_2 = 2;
	protected int headId;// 根据动物id取头像
	/**
	 * Used only while curId is 4: the sprite's center must stay between rect2's left and right
	 * edges and not below its bottom edge.
	 */
	private Rect rect2;// 移动范围
	/**
	 * Per-tick steps that refresh subtracts from x and y, set in updateInfos to a tenth of how far
	 * the sprite is out of rect2.
	 */
	int msx, msy;// 移动速度
	int feel;

	/**
	 * Counted down each refresh while isKeyFire; once it is negative the red "x1" is drawn and
	 * strTime starts counting.
	 */
	private int delayTime;// 单击延时
	/**
	 * Lifts the "x1" text 5 px per tick; once it passes 10 the sprite is hidden.
	 */
	private int strTime;// 单击伤害动画
	private PlayAnimationLayer play;// 播放的动画
	/** 等级大于1时的标志动画 */
	private PlayAnimationLayer pRenascence_1;
	/** 等级大于2时的标志动画 */
	private PlayAnimationLayer pRenascence_2;
	private Image speedHint;
	private Vector info;// 描述文字
	private String infoStr;// 状态提示文字
	/**
	 * Width set aside for the hint frame, taken off the half-screen width the description wraps
	 * to.
	 */
	private int infow;// 提示框宽度

	/**
	 * 精灵类构造函数
	 * 
	 * @param dection1
	 *            精灵的范围
	 * @param dection2
	 *            精灵的移动范围
	 * @param id
	 *            图片资源的id
	 * @param iPosX
	 *            精灵的位置X
	 * @param iPosY
	 *            精灵的位置Y
	 * @param isMain
	 *            是否活动中页面宠物
	 */
	public SpriteLayer(Rect dection1, Rect dection2, int id, int iPosX,
			int iPosY, boolean isMain) {
		super(dection1, id, iPosX, iPosY);
		rect2 = dection2;
		this.isMain = isMain;
	}

	/**
	 * 显示精灵信息框
	 */
	private void UpdateInfo(AnimalInfo pbInfos) {
		// Early returns keep the previous text box and badges unchanged.
		if (pbInfos == null) {
			return;
		}
		AnimalBaseInfo aBaseInfo = HandleRmsData.getInstance()
				.searchAnimalBaseInfoById(pbInfos.getAnimalId());
		if (aBaseInfo == null) {
			return;
		}
		// Cleared first so a status change removes an old hint: it is set only for status 3 with
		// isHungry 0, or status 5 on the main page.
		infoStr = null;
		if (pbInfos.getCurStatus() == 3) {
			if (pbInfos.getIsHungry() == 0) {
				infoStr = mStr.name_Txt118;
			}
		} else if (pbInfos.getCurStatus() == 5) {
			if (isMain) {
				infoStr = mStr.name_Txt119;
			}
		}

		if (infoStr != null) {
			if (hintFrameImg != null) {
				infow = hintFrameImg.getWidth();
			} else {
				// Fallback width of 30 when no hint frame image is loaded.
				infow = 30;
			}
		}
		// 不显示对应等级
		info = Tools.paiHang(pbInfos.getAnimalDesc(), getScreenWidth() / 2
				- infow, gm.getGameFont());
		// The box is half-transparent (alpha 128), half a screen plus one character wide, and one
		// font line taller than the text. For example, 3 wrapped lines give 4 font heights, which
		// leaves the half-line padding that drawSpriteInfo uses above and below.
		infoImage = ImageUtil
				.createAlphaImage(12894657, getScreenWidth() / 2
						+ gm.getCharWidth(), gm.getFontHeight()
						* (info.size() + 1), 128);

		AnimalRank rank = HandleRmsData.getInstance().searchAnimalRank(
				aBaseInfo.getRankId());
		// Both are cleared so at most one badge shows: level 3 or higher gets badge 2, level 2
		// gets badge 1, and lower levels get none.
		pRenascence_1 = null;
		pRenascence_2 = null;
		if (rank.getRanklv() > rankLv_2) {
			pRenascence_2 = new PlayAnimationLayer((byte) 3, 1, 10,
					(short) 2, "/main/renascence_2.png");
			pRenascence_2.loadRes();
		} else if (rank.getRanklv() > rankLv_1) {
			pRenascence_1 = new PlayAnimationLayer((byte) 2, 1, 10,
					(short) 2, "/main/renascence_1.png");
			pRenascence_1.loadRes();
		}

	}

	/**
	 * 增加播放动画
	 * 
	 * @param infoType
	 * @param aniId
	 * @param img
	 */
	public void addPlay(byte infoType, short aniId, String img) {
		// 要增加动画
		play = new PlayAnimationLayer(infoType, 1, 10, aniId, img);
		// A new call replaces any animation still playing; refresh drops it once it reports -5.
		play.loadRes();
	}

	public void drawScreen(Graphics g) {
	}

	/**
	 * 精灵画绑定方法
	 */
	public void drawScreen(Graphics g, int fx, int fy) {
		// fx and fy are the field scroll offset; every overlay subtracts them to turn map
		// coordinates into screen coordinates.
		super.drawScreen(g, fx, fy);
		// 进入攻击状态播放动画
		if (isKeyFire && delayTime < 0) {
			g.setColor(0xff0000);

			g.drawString("x1", x + (width>>1) - fx, y - strTime * 5 - fy, Graphics.HCENTER | Graphics.BOTTOM);
		}
		// 播放动画
		if (play != null) {
			// Extra animation is anchored at the horizontal center of the sprite's top edge. Badge
			// 1 sits at the sprite's center, and badge 2 is centered on its top edge.
			play.drawScreen(g, x + (width >> 1) - fx, y - fy);
		}
		// 等级大于1的标志
		if (pRenascence_1 != null) {
			pRenascence_1.drawScreen(g, x + (width >> 1) - fx, y
					+ (height >> 1) - fy);
		}
		// 等级大于2的标志
		if (pRenascence_2 != null) {
			pRenascence_2.drawScreen(g, x + (width >> 1) - fx, y - fy
					- (pRenascence_2.getHeight() >> 1));
		}
		// The speed hint sits just above the sprite's top-left corner, only when
		// getCanUseSpeedItem() is 2.
		if (pbInfos != null && pbInfos.getCanUseSpeedItem() == 2) {
			if (speedHint != null) {
				g.drawImage(speedHint, x - fx, y - fy
						- speedHint.getHeight(), Graphics.TOP | Graphics.LEFT);
			}
		}

	}

	/**
	 * 精灵显示详细信息
	 */
	public void drawSpriteInfo(Graphics g, int fx, int fy) {
		if (info != null && infoImage != null) {
			/* 显示的区间 */
			int leftXLen = width / 2;
			int intoImageLen = infoImage.getWidth() / 2;
			int startX = leftXLen + x;// 起点X
			// startX is the sprite's horizontal center in map coordinates, clamped so the box
			// stays inside 0..MAPWIDTH. For example, a box 100 wide over a center at 20 moves to
			// 50.
			if (startX < intoImageLen)
				startX = intoImageLen;
			if (startX > FieldBase.MAPWIDTH - intoImageLen)
				startX = FieldBase.MAPWIDTH - intoImageLen;
			// 当有加速的文件时，所画的y轴的坐标
			int startY = 0;
			// The box goes above the sprite, and above the speed hint once it is loaded. startY is
			// already in screen space and is clamped to the top of the screen.
			if (speedHint != null) {
				startY = (y - fy - infoImage.getHeight() - speedHint
						.getHeight());
			} else {
				startY = (y - fy - infoImage.getHeight());
			}
			if (startY < 0)
				startY = 0;
			g.drawImage(infoImage, startX - fx, startY, Graphics.TOP | Graphics.HCENTER);
			g.setColor(9342606);
			g.drawRect(startX - fx - intoImageLen, startY, infoImage.getWidth(),
					infoImage.getHeight());
			if (infoStr != null && hintFrameImg != null) {
				// The hint frame is right-aligned inside the box, half a line down, with infoStr
				// centered in it.
				g.drawImage(hintFrameImg, startX - fx + intoImageLen, startY
						+ gm.getFontHeight() / 2, Graphics.RIGHT | Graphics.TOP);
				g.setColor(0xff0000);
				g.drawString(infoStr, startX - fx + intoImageLen
						- hintFrameImg.getWidth()/2, startY + gm.getFontHeight() / 2,
						Graphics.TOP | Graphics.HCENTER);
			}
			// 显示描述文字
			int startiX = 0;
			int startiY = 0;
			g.setColor(0);
			for (int i = 0; i < info.size(); i++) {
				// Lines start half a character in from the box's left edge and half a line down,
				// one font height apart.
				startiX = 0 + startX - fx - intoImageLen + gm.getCharWidth() / 2;
				startiY = startY + gm.getFontHeight() / 2 + gm.getFontHeight()* i;
				g.drawString(info.elementAt(i).toString(), startiX, startiY,
						Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	public int getHeadId() {
		return headId;
	}

	/**
	 * 精灵图片加载
	 */
	public void loadRes() {
		setSpriteType(1);
		super.loadRes();
		// A status-4 sprite starts with its center on rect2's bottom-right corner.
		if (curId == 4) {
			x = rect2.X + rect2.Width - (width >> 1);
			y = rect2.Y + rect2.Height - (height >> 1);
		}

		// Starts on a random action row; speedHint is loaded only once and kept across reloads.
		dir = Tools.getRandom(frameOrder.length);
		if (speedHint == null) {
			speedHint = CreateImage.newCommandImage("/main/speedhint.png");
		}
	}

	/**
	 * 精灵移动方法
	 */
	public synchronized int refresh() {
		if (isKeyFire) {
			// Because of the short-circuit, strTime only counts after delayTime has gone below
			// zero; the frame animation is frozen meanwhile.
			if (delayTime-- < 0 && strTime++ > 10) {
				setIsNotSee(true);
			}
		} else if (System.currentTimeMillis() - lastTimeMillis > frameSpeed) {
			lastTimeMillis = System.currentTimeMillis();
			if (image == null) {
				// With no frames loaded this returns before the play and badge animations are
				// refreshed as well.
				return 0;
			}
			frame++;
			// Status 4: inside rect2 the sprite is held on frame 0 of row 0. Outside it, the
			// sprite steps back by msx and msy, and a step at least as large as the rect's size is
			// halved first.
			if (curId == 4) {
				// 过界逻辑
				if (y + (height >> 1) <= rect2.Y + rect2.Height // 不超过Y最大值
						&& x + (width >> 1) <= rect2.X + rect2.Width // 不超过X最大值
						&& x + (width >> 1) >= rect2.X) { // 不小于X最小值
					dir = 0;
					frame = 0;
				} else {
					// X的越位
					if (x + (width >> 1) > rect2.X + rect2.Width
							|| x + (width >> 1) < rect2.X) {
						if (Math.abs(msx) >= rect2.Width) {
							msx = msx >> 1;
						}
						x -= msx;
					}
					// Y的越位
					if (y + (height >> 1) > rect2.Y + rect2.Height) {
						if (Math.abs(msy) >= rect2.Height) {
							msy = msy >> 1;
						}
						y -= msy;
					}
				}
				frame = frame > frameOrder[dir].length - 1 ? 0 : frame;
				spriteImg = image[frameOrder[dir][frame]];
			} else if (frame >= frameOrder[dir].length - 1) {
				if (Tools.getRandom(2) == 0) {
					dir = Tools.getRandom(frameOrder.length);
				} else {
					if (dir == 1 || dir == 2)
						dir = 0;
					else if (dir == 3 || dir == 4)
						dir = 5;
				}
				frame = 0;
			} else {
				// Mid-row the base class's move() shifts the sprite.
				move();
			}
			spriteImg = image[frameOrder[dir][frame]];
		}
		// 播放
		if (play != null) {
			if (play.refresh() == -5) {
				play = null;
			}
		}
		// 等级大于1的标志
		if (pRenascence_1 != null) {
			pRenascence_1.refresh();
		}
		// 等级大于2的标志
		if (pRenascence_2 != null) {
			pRenascence_2.refresh();
		}
		return 0;
	}

	/**
	 * 精灵资源释放
	 */
	public void releaseRes() {
		super.releaseRes();
		// Clearing info stops drawSpriteInfo from drawing the box.
		info = null;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	/**
	 * 更新精灵的动作
	 */
	public void updateInfos(AnimalInfo pbInfos) {
		// Compared with the previous data, which is still stored until the end of the method. If
		// only other fields change, only UpdateInfo runs.
		if (this.pbInfos == null
				|| this.pbInfos.getAnimalId() != pbInfos.getAnimalId()
				|| this.pbInfos.getCurStatus() != pbInfos.getCurStatus()) {// 状态发生改变或者动物发生改变时
			headId = HandleRmsData.getInstance().searchAnimalbaseInfoHeadId(
					pbInfos.getAnimalId());// 根据动物id取头像
			this.curId = pbInfos.getCurStatus();

			int spriteKind = 0;
			// Maps status to the strip number in the file name: statuses 0 to 2 give 1 to 3,
			// statuses 3 and 4 give 3, status 5 gives 4, and higher statuses give status plus one.
			switch (this.curId + 1) {
			case 4:
			case 5:
				spriteKind = 3;
				break;
			case 6:
				spriteKind = 4;
				break;
			default:
				spriteKind = this.curId + 1;
				break;
			}
			// 因为一直都是这个图片，所以分配一次空间就不需要更变了
			if (image == null) {
				// The first frameNumber slots hold the strip's frames. The second half holds the
				// same frames transformed with TRANS_MIRROR_ROT180.
				image = new Image[frameNumber * 2];
			}
			String imagePath = "/sprite/sprite_" + headId + "_"
					+ spriteKind + ".png";
			// Slot 0's cache key decides the branch: on a miss the strip is cut and every slot is
			// stored under the path plus its index.
			image[0] = (Image) HandleRmsData.getInstance().getObject(
					imagePath + "0");
			if (image[0] == null) {
				this.spriteImg = CreateImage.newImage(imagePath);
				// Frame width is the strip width divided by frameNumber.
				this.width = this.spriteImg.getWidth() / frameNumber;
				this.height = this.spriteImg.getHeight();
				// 把图片分割开
				// 存入rms
				for (int i = 0; i < frameNumber; i++) {
					image[i] = Image.createImage(spriteImg, width * i, 0,
							width, height, Sprite.TRANS_NONE);
					HandleRmsData.getInstance().putObject(
							imagePath + String.valueOf(i), image[i]);
				}
				for (int i = frameNumber; i < frameNumber * 2; i++) {
					image[i] = Image.createImage(spriteImg, width
							* (i - frameNumber), 0, width, height,
							Sprite.TRANS_MIRROR_ROT180);
					HandleRmsData.getInstance().putObject(
							imagePath + String.valueOf(i), image[i]);
				}
			} else {
				// On a hit, the other keys are read back; they rely on the miss branch having
				// stored all of them together.
				for (int i = 1; i < frameNumber; i++) {
					image[i] = (Image) HandleRmsData.getInstance().getObject(
							imagePath + String.valueOf(i));
				}
				for (int i = frameNumber; i < frameNumber * 2; i++) {
					image[i] = (Image) HandleRmsData.getInstance().getObject(
							imagePath + String.valueOf(i));
				}
			}

			// 超出移动范围时计算回移的方向和速度
			if (curId == 4
					&& (y + (height >> 1) > rect2.Y + rect2.Height // 超出Y最大值
					|| x + (width >> 1) > rect2.X + rect2.Width // 超出X最大值
					|| x + (width >> 1) < rect2.X)) { // 小于X最小值
				// diffY is how far the center is below rect2's bottom edge, and diffX is its
				// offset from rect2's horizontal middle. dir is 1 at or right of the middle,
				// otherwise 3. For example, diffX 45 gives msx 4; diffY from 1 to 9 gives msy 1,
				// so a small overshoot still moves.
				int diffY = y + (height >> 1) - (rect2.Y + rect2.Height);
				int diffX = x + (width >> 1) - (rect2.X + (rect2.Width >> 1));
				if (diffX >= 0) {
					dir = 1;
				} else {
					dir = 3;
				}
				msx = diffX / 10;
				msy = diffY > 0 && diffY < 10 ? 1 : diffY / 10;
			}
			this.width = image[0].getWidth();
			this.height = image[0].getHeight();
			this.spriteImg = image[0];
		}
		// Built from the new data before it replaces the stored one.
		UpdateInfo(pbInfos);
		this.pbInfos = pbInfos;
	}
}
