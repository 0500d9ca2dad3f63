/*
 * Shows an item's description text and lets the player choose a quantity, and for SALE also a unit
 * price, before buying, selling, using or viewing. The constructor only stores a string array
 * whose trailing entries hold numbers and the title. setChange must come before loadRes(String,
 * String) for BUY and SELL, since loadRes parses that array tail through checkType, calls dealCoin
 * with change[0], loads images, lays out the boxes and touch rects, and adds a scroller when the
 * text overflows. refresh turns key and touch state into changes of buyNum, tradePrice, frameIndex
 * and changH, and returns codes to the caller. drawScreen renders from those same fields.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.dramevia.ranch.GameActivity;
import cn.com.dramevia.ranch.R;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import game.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class BuyOrSaleLayer extends BaseComponent {
	/**
	 * Leading entries are shown as wrapped text, and tShowLen says how many. The entries after
	 * them, counted from the end, depend on type (see checkType). The last entry is always the
	 * title.
	 */
	private String[] texts;// 文本内容所在的数组
	private Image image;// 商品图片
	/**
	 * Only the array constructor sets this. PROCESS draws images[1], so that mode needs at least
	 * two images.
	 */
	private Image[] images;
	private Image imgBg;// 背景
	private Image[] img;//getAllimgを追加
	private String titleName;//タイトル
	/**
	 * One Vector of wrapped lines per displayed text entry, filled by countAllRow.
	 */
	private Vector[] strVec;// 显示的文本向量二维数组
	private final byte type;// 类型
	private final int imgT = GameCanvas.context.getResources().getInteger(R.integer.coinH);// 留出的金银币高度
	private int topH = GameCanvas.context.getResources().getInteger(R.integer.bsTopH);// 顶部标题栏高度
	private int headW = GameCanvas.context.getResources().getInteger(R.integer.imgH);
	/**
	 * Clip rectangle for the scrolling text, computed at the end of loadRes and applied only when
	 * dragLayer exists.
	 */
	private int startY, showH;// 面板y和高度
	/**
	 * Box x and width, the centre y of the arrow buttons, and the right edge of the left arrow and
	 * left edge of the right arrow.
	 */
	private int rectX, rectW, earY, earLX, earRX;
	private int caleW;// 面板显示的文本的宽
	/**
	 * buyNum stays within 1..maxBuyMum. flowerCoin and goldCoin are the balances shown after the
	 * current purchase or sale is applied.
	 */
	private int flowerCoin, goldCoin, maxBuyMum, buyNum = 1;
	private int tradePrice, startFCoin, startGCoin;
	private int maxSalePrice, minSalePrice;
	private final int maxPrice = 1000000;
	private int rowIndex;//文本行数
	private Image imgNum;//数字图片
	private Image vipImg;// vip图标
	private Image earL;//耳朵向左
	private Image earR;//耳朵向右
	private Image[] imgMoney;//币图片
	private BottomBar bottomBar;// 底部栏
	private HeadBottom headButt;// 头部按钮
	/**
	 * Remainder carried between scroll steps. For example, with font height 20 and getBS() 6, the
	 * first step sets rollH 3 and keeps 2, and the next computes (20+2)/6 = 3 and keeps 4.
	 */
	private int saveh;// 滚动余量
	private String[] chStr;//产品名+数量
	/**
	 * Set when up or down moved the selection in SALE. A further tap on the box that is already
	 * selected then opens the input dialog.
	 */
	private boolean isClick;// 选中框已切换
	private int rectH;// 数字框高度
	private final int buttonNum = 10;

	private MyString mStr = MyString.getInstance();
	private String[] saleTitle = { mStr.number, mStr.price };//title
	private String priceType;//金钱类型
	/**
	 * change holds per-unit values, one per price line. pIndex holds the matching indices into
	 * texts. moveIndex holds the wrapped-row number at which each price line is drawn.
	 */
	private int[] change, pIndex;//change:变化价格 pIndex 获取值
	private int[] moveIndex;
	private int imgNumW, imgNumH;//数字大小
	private int moneyW;// 币图片宽
	/**
	 * frameIndex is 0 for the quantity box and 1 for the price box; only SALE moves it. changH is
	 * the scroll offset, kept in [-noSeeH, 0] by checkDragY.
	 */
	private int frameIndex, noSeeH, changH;
	/**
	 * Pending touch action (one of the key constants, or -1), consumed on the next refresh.
	 */
	private byte isAction = -1;// 按钮点击的帧
	private Rect lR, rR;//左右区域
	private DragLayer dragLayer;//滚动动画类
	public final byte LEFT_KEY = 5;//左
	public final byte RIGHT_KEY = 6;//右
	public final byte UP_KEY = 7;//上
	public final byte DOWN_KEY = 8;//下
	public final byte FIRE_KEY = 9;//中
	private int tShowLen;// 要显示的数组长度
	/**
	 * Frames counted since a keyboard short press; at 20 it switches to long-press stepping.
	 */
	private short time;// 按钮持续按下的时间
	private final int frameDis = 70;// 方块y值间隔
	/**
	 * Frames a touch has been held; at 15, auto-repeat begins.
	 */
	private short keytime;
	private boolean isShort;// 触摸按钮短按判断
	private boolean isLongKey;
	private boolean isShortKey;// 按键短按判断
	public static final byte LOOK_FRIEND = 1;//旁边观察者id
	public static final byte USE = 2;//用id
	public static final byte BUY = 3;//购买id
	public static final byte SELL = 4;//出售id
	public static final byte SALE = 5;// 定价出售
	public static final byte PROCESS = 6;//进程id
	public static final byte LOOK_FOOD = 7;// 查看食物

	/**
	 * image may be null, in which case drawScreen starts the text directly under the coin row.
	 */
	public BuyOrSaleLayer(String[] texts, byte type, Image image) {
		this.texts = texts;
		this.type = type;
		this.image = image;
	}

	/**
	 * temps must be non-empty; its first image is the header picture.
	 */
	public BuyOrSaleLayer(String[] texts, byte type, Image[] temps) {
		this.texts = texts;
		this.type = type;
		this.images = temps;
		this.image = images[0];
	}

	@Override
	public void loadRes() {
	}

	// 类型处理
	private void checkType() {
		// Trailing layouts, read from the end of texts. BUY: title, max quantity, price-type
		// label, gold, flower. SELL: title, max, gold, flower. SALE: title, max, max price, min
		// price. PROCESS: title, max, then two numbers drawn as a/b. USE: title, max. LOOK_FRIEND:
		// title, a VIP value. LOOK_FOOD: title only. An unlisted type leaves tShowLen 0.
		switch (type) {
		case BUY:// 以购买方式进入
			tShowLen = texts.length - 5;
			initMaxNum(false);
			priceType = texts[texts.length - 3];
			// The header top-up button is added only for the price type equal to name_Txt034, the
			// same label dealCoin charges against flower coins.
			if (priceType.equals(MyString.getInstance().name_Txt034)) {
				addBottom();
			}
			startFCoin = Integer.parseInt(texts[texts.length - 5].trim());
			startGCoin = Integer.parseInt(texts[texts.length - 4].trim());
			// dealCoin reads change[0], so setChange must already have been called.
			dealCoin();
			break;
		case SELL://卖
			tShowLen = texts.length - 4;
			initMaxNum(true);
			priceType = MyString.getInstance().name_Txt033;
			startFCoin = Integer.parseInt(texts[texts.length - 4].trim());
			startGCoin = Integer.parseInt(texts[texts.length - 3].trim());
			dealCoin();
			break;
		case SALE:// 以出售类型进入
			tShowLen = texts.length - 4;
			initMaxNum(true);
			initPrice();
			break;
		case PROCESS:// 释放类型，货物在栏子中的释放,使用洒水等道具,进程状态
			tShowLen = texts.length - 4;
			initMaxNum(false);
			break;
		case USE:// 以使用类型进入
			tShowLen = texts.length - 2;
			initMaxNum(true);
			break;
		case LOOK_FRIEND:
			tShowLen = texts.length - 2;
			break;
		case LOOK_FOOD:
			tShowLen = texts.length - 1;
			break;
		}
		initInfo();
	}

	// 购买，出售的状态
	private void dealCoin() {
		if (type == BUY || type == SELL) {
			if (priceType.equals(MyString.getInstance().name_Txt034)) {
				if (startFCoin >= change[0] * buyNum) {
					flowerCoin = startFCoin - (change[0] * buyNum);
				}
				goldCoin = startGCoin;
			} else {
				if (type == BUY) {
					if (startGCoin > change[0] * buyNum) {
						goldCoin = startGCoin - (change[0] * buyNum);
					}
				} else {
					goldCoin = startGCoin + (change[0] * buyNum);
				}
				flowerCoin = startFCoin;
			}
		}
	}

	/**
	 * The maximum quantity is always texts[len-2]. Types that pass true start at that maximum; the
	 * rest start at 1.
	 */
	private void initMaxNum(boolean show) {
		maxBuyMum = Integer.parseInt(texts[texts.length - 2].trim());
		if (show) {
			buyNum = maxBuyMum;
		} else {
			buyNum = 1;
		}
	}

	/**
	 * The upper price is capped at maxPrice, and the sale price starts at the upper bound.
	 */
	private void initPrice() {
		maxSalePrice = Integer.parseInt(texts[texts.length - 3].trim());
		minSalePrice = Integer.parseInt(texts[texts.length - 4].trim());
		if (maxSalePrice > maxPrice) {
			maxSalePrice = maxPrice;
		}
		tradePrice = maxSalePrice;
	}

	// 进入初始化售货类型
	private void initInfo() {
		// The text width is the screen minus both side margins and the item width.
		caleW = getScreenWidth() - LogLayer.leftW * 2 - Constant.itemW;
		rowIndex = countAllRow(caleW);
		titleName = texts[texts.length - 1].trim();
	}

	// 根据长度处理字符串，放入向量中, 组成二维向量
	private short countAllRow(int w) {
		Vector vec = new Vector();
		strVec = new Vector[tShowLen];
		int len = 0;
		for (int i = 0; i < tShowLen; i++) {
			vec = Tools.paiHang(texts[i], w, gm.getGameFont());
			for (int j = 0; j < vec.size(); j++) {
				if (pIndex != null) {
					for (int m = 0; m < moveIndex.length; m++) {
						if (i == pIndex[m]) {
							moveIndex[m] = len;
						}
					}
				}
				len++;
			}
			strVec[i] = vec;
		}
		return (short) len;
	}

	/**
	 * A positive ll moves the text up. Example: noSeeH 50, changH -40, ll 20 gives -60, which is
	 * clamped to -50.
	 */
	private void checkDragY(int ll) {
		changH -= ll;
		changH = changH < -noSeeH ? -noSeeH : changH;
		changH = changH > 0 ? 0 : changH;
	}

	@Override
	public void releaseRes() {
		image = null;
		earR = null;
		earL = null;
		texts = null;
		chStr = null;
		strVec = null;
		imgBg = null;
		img = null;
		saleTitle = null;
		titleName = null;
		change = null;
		pIndex = null;
		chStr = null;
		if (bottomBar != null) {
			bottomBar = null;
		}
		if (headButt != null) {
			headButt = null;
		}
		HandleRmsData.getInstance().clean();
	}

	@Override
	public void drawScreen(Graphics g) {
		// 画背景
		g.setColor(0xFCF5C1);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (imgBg != null) {
			ImageUtil.ScaleImage(g, imgBg, 0, 0, (imgBg.getWidth() >> 1) - 2, (imgBg.getHeight() >> 1) - 10, 5, 10, getScreenWidth(), getScreenHeight());
		}
		int px = getScreenWidth() >> 1;
		// Centres the title vertically inside the top bar.
		int py = (topH - gm.getFontHeight()) >> 1;
		g.setColor(0x000000);
		if (titleName != null) {
			g.drawString(titleName, px, py, Graphics.TOP | Graphics.HCENTER);
		}
		drawMoney(g, topH);
		// 往下移头的高度，画部下
		if (earL != null) {
			int dx = LogLayer.leftW + (headW >> 1);
			int dy = topH + imgT + (headW >> 1);
			int dy2 = earY - (rectH >> 1);
			int starHeight = 0;
			if (image != null) {
				g.drawImage(image, dx, dy, Graphics.VCENTER | Graphics.HCENTER);
				starHeight = topH + headW + imgT;
				// In SALE the text must start below the second (price) box and its caption, which
				// sit frameDis lower than the first.
				if (type == SALE && starHeight < dy2 + rectH + frameDis + gm.getFontHeight()) {
					starHeight = dy2 + rectH + frameDis + gm.getFontHeight();
				}
			} else {
				starHeight = topH + imgT;
			}
			// A VIP value above zero puts the icon at the header image's top-left corner.
			if (type == LOOK_FRIEND && vipImg != null && Integer.parseInt(texts[texts.length - 2].trim()) > 0) {
				g.drawImage(vipImg, dx - (image.getWidth() >> 1) - 2, dy - (image.getHeight() >> 1) - 2, Graphics.TOP | Graphics.LEFT);
			}

			if (headButt != null) {
				// Leaves two font rows for the header button.
				starHeight += gm.getFontHeight() * 2;
			}
			if (dragLayer != null) {
				g.setClip(0, startY, getScreenWidth(), showH);
			}
			g.setColor(0x000000);
			short index = 0;
			//循环所有行
			for (int i = 0; i < tShowLen; i++) {
				//进行换行
				for (int j = 0; j < strVec[i].size(); j++) {
					String temp = strVec[i].elementAt(j).toString();
					g.drawString(temp, LogLayer.leftW, changH + starHeight + (index * gm.getFontHeight()), Graphics.TOP | Graphics.LEFT);
					index++;
				}
			}

			//文本区域是出售情况
			if (type == SELL || type == BUY || type == SALE || type == USE || type == PROCESS) {
				if (chStr != null) {
					for (int i = 0; i < chStr.length; i++) {
						if (type == SALE) {
							// Each price line is its label from texts plus a total:
							// buyNum*tradePrice in SALE, otherwise change[i]*buyNum. For example,
							// change 15 and buyNum 4 gives label+"60". It is drawn on the row
							// recorded in moveIndex, over that entry's own text.
							chStr[i] = texts[pIndex[i]].trim() + (buyNum * tradePrice);
						} else {
							chStr[i] = texts[pIndex[i]].trim() + (change[i] * buyNum);
						}
						g.drawString(chStr[i], LogLayer.leftW, changH + starHeight + (moveIndex[i] * gm.getFontHeight()), Graphics.TOP | Graphics.LEFT);
					}
				}
				// The clip is reset so that the boxes and arrows outside the scroll area are not
				// cut off.
				g.setClip(0, 0, getScreenWidth(), getScreenHeight());
				int cx = rectX + (rectW >> 1);
				int cy = earY - (gm.getFontHeight() >> 1);
				// 圆角框
				if (type == SALE) {
					for (int i = 0; i < 2; i++) {
						drawRoundRect(g, rectX, dy2 + (i * frameDis), rectW - 1, rectH);
						g.drawString(saleTitle[i], rectX + (rectW >> 1), dy2 + rectH + (i * frameDis), Graphics.TOP | Graphics.HCENTER);//长方形下
					}
					g.drawString("" + tradePrice, cx, cy + frameDis, Graphics.TOP | Graphics.HCENTER);//价格
				} else {
					drawRoundRect(g, rectX, dy2, rectW - 1, rectH);
				}
				// 进程类型加文字
				if (type == PROCESS) {
					g.drawImage(images[1], LogLayer.leftW, topH, Graphics.TOP | Graphics.LEFT);
					// Shows texts[len-3]/texts[len-4] beside images[1] under the title bar.
					g.drawString(Integer.parseInt(texts[texts.length - 3].trim()) + "/" +
							Integer.parseInt(texts[texts.length - 4].trim()), LogLayer.leftW + images[1].getWidth(), topH + images[1].getHeight(), Graphics.BOTTOM | Graphics.LEFT);
				}
				g.drawString("" + buyNum, cx, cy, Graphics.TOP | Graphics.HCENTER);//数量
				// 绘制左右按钮
				if (earL != null) {
					// The arrows follow the selected box, offset by frameIndex*frameDis.
					g.drawImage(earL, earLX, earY + (frameIndex * frameDis), Graphics.VCENTER | Graphics.RIGHT);
					g.drawImage(earR, earRX, earY + (frameIndex * frameDis), Graphics.VCENTER | Graphics.LEFT);
				}
			}
		}
		if (dragLayer != null) {
			dragLayer.drawScreen(g);
		}
		// 画底部栏
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		if (headButt != null) {
			headButt.drawScreen(g);
		}
		drawTest(g);
	}

	// 画金银币
	private void drawMoney(Graphics g, int py) {
		// Flower coins (icon imgMoney[1]) appear on the left. Gold is right-aligned, and its icon
		// is placed left of the number using Tools.getzi_x(goldCoin) times the glyph width.
		if (type == BUY || type == SELL) {
			Tools.getWenZi(g, imgNum, flowerCoin, LogLayer.leftW + moneyW, py + ((imgMoney[1].getHeight() - imgNumH) >> 1),
					imgNumW, imgNumH, getScreenWidth(), getScreenHeight(), true);
			g.drawImage(imgMoney[1], LogLayer.leftW, py, Graphics.LEFT | Graphics.TOP);

			int x = getScreenWidth() - LogLayer.leftW - Tools.getzi_x(goldCoin) * imgNumW;
			Tools.getWenZi(g, imgNum, goldCoin, getScreenWidth() - LogLayer.leftW - imgNumW, py
					+ ((imgMoney[1].getHeight() - imgNumH) >> 1), imgNumW, imgNumH, getScreenWidth(), getScreenHeight(), false);
			g.drawImage(imgMoney[0], x, py, Graphics.RIGHT | Graphics.TOP);
		}
	}

	// 画矩形
	private void drawRoundRect(Graphics g, int x, int y, int w, int h) {
		g.drawRoundRect(x, y, w, h, 5, 5);
	}

	@Override
	public int pointerPressed(int x, int y) {
		checkTouchScreenIndex(x, y);
		if (dragLayer != null && dragLayer.getNeedDraw()) {//有滚动条
			dragLayer.pointerPressed(x, y);
			if (dragLayer.getIsPoint()) {
				int dh = 0;
				if (dragLayer.getRollH() > gm.getFontHeight()) {
					dh = dragLayer.getRollH();
				} else {
					dh = gm.getFontHeight();
				}
				if (dragLayer.getUP()) {
					checkDragY(-dh);
				} else if (dragLayer.getDown()) {
					checkDragY(dh);
				}
			}
		}
		// 触摸底部栏
		if (bottomBar != null) {
			bottomBar.pointerPressed(x, y);
		}
		if (headButt != null) {
			headButt.checkComponentFocus(x, y);
		}
		// 添加长按处理
		if (time >= 10) {
			isLongKey = true;
			time = 0;
		}
		isShort = true;
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		// Release clears the long-press flags and the hold timer. It then maps the released rect:
		// 0 and 2 to left, 1 and 3 to right (the arrows), 5 and 6 to up and down (the SALE boxes),
		// and 7 to fire (the single box).
		key.keyLeftLong = -1;
		key.keyRightLong = -1;
		keytime = 0;
		open = false;
		isShort = false;
		if (checkTouchReleased(x, y)) {
			switch (getComponentIndex()) {
			case 0:
				isShort = true;
				isAction = LEFT_KEY;
				break;
			case 1:
				isShort = true;
				isAction = RIGHT_KEY;
				break;
			case 2:
				isShort = true;
				isAction = LEFT_KEY;
				break;
			case 3:
				isShort = true;
				isAction = RIGHT_KEY;
				break;
			case 5:
				isShort = true;
				isAction = UP_KEY;
				break;
			case 6:
				isShort = true;
				isAction = DOWN_KEY;
				break;
			case 7:
				isAction = FIRE_KEY;
				break;
			}
		}
		if (dragLayer != null) {
			dragLayer.pointerReleased(x, y);
		}
		if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
		}
		if (headButt != null && headButt.getcheckcomponentEligible()) {
			headButt.pointerReleased(x, y);
		}
		return -1;
	}

	@Override
	public int refresh() {
		// Returns -2 when handled, -6 on confirm, -5 on cancel, 100 when the header button is
		// executable, and -1 otherwise. The first matching short action returns at once, so on
		// that frame dialog input and SALE box moves wait.
		if (key.key1Short == 1 || key.key3Short == 1) {
			return -2;
		} else if (key.keyLeftShort == 1 || isAction == LEFT_KEY) {
			isShortKey = true;
			if (frameIndex == 0) {
				buyNum--;
				// Quantity wraps around, for example maxBuyMum 5 and buyNum 1 stepping left gives
				// 5. Price likewise wraps between minSalePrice and maxSalePrice.
				buyNum = buyNum < 1 ? maxBuyMum : buyNum;
				dealCoin();
			} else if (frameIndex == 1) {
				tradePrice--;
				tradePrice = tradePrice < minSalePrice ? maxSalePrice : tradePrice;
				dealCoin();
			}
			isAction = -1;
			return -2;
		} else if (key.keyRightShort == 1 || isAction == RIGHT_KEY) {
			isShortKey = true;
			if (frameIndex == 0) {
				buyNum++;
				buyNum = buyNum > maxBuyMum ? 1 : buyNum;
				dealCoin();
			} else if (frameIndex == 1) {
				tradePrice++;
				tradePrice = tradePrice > maxSalePrice ? minSalePrice : tradePrice;
				dealCoin();
			}
			isAction = -1;
			return -2;
		} else if (key.keyConfirmShort == 1) {
			// Confirm yields -6 for every type except LOOK_FOOD, which gets -2.
			if(type==SELL||type==BUY||type==SALE||type==USE||type==LOOK_FRIEND||type==PROCESS){
				return -6;
			} else {
				return -2;
			}
		} else if (key.keyFireShort == 1 || (isAction == FIRE_KEY && !isClick)
				|| (isClick && ((isAction == UP_KEY && frameIndex == 0) || (isAction == DOWN_KEY && frameIndex == 1)))) {
			// 弹出输入框
			isAction = -1;
			isClick = false;
			if (frameIndex == 0) {
				// The dialog is prefilled with the current value; the reply is read later from
				// GameActivity.context.input.
				GameActivity.context.setText(mStr.name_Txt054, "" + buyNum);
				GameActivity.context.createDialog((byte) 1);
			} else if (frameIndex == 1) {
				GameActivity.context.setText(mStr.name_Txt055, "" + tradePrice);
				GameActivity.context.createDialog((byte) 1);
			}
			return -2;
		} else if (key.keyCancelShort == 1) {
			return -5;
		}
		// 添加长按处理
		if (isLongKey) {
			if (key.keyLeftLong == 1) {
				if (frameIndex == 0) {
					buyNum--;
					buyNum = buyNum < 1 ? maxBuyMum : buyNum;
					dealCoin();
				} else if (frameIndex == 1) {
					tradePrice--;
					tradePrice = tradePrice < minSalePrice ? maxSalePrice : tradePrice;
					dealCoin();
				}
				return -2;
			} else if (key.keyRightLong == 1) {
				if (frameIndex == 0) {
					buyNum++;
					buyNum = buyNum > maxBuyMum ? 1 : buyNum;
					dealCoin();
				} else if (frameIndex == 1) {
					tradePrice++;
					tradePrice = tradePrice > maxSalePrice ? minSalePrice : tradePrice;
					dealCoin();
				}
				return -2;
			}
		} else {
			// 上下键滚动文本
			if (key.keyUpShort == 1) {
				// In SALE, up scrolls only while quantity is selected and down only while price is
				// selected. Otherwise the key first moves the selection in the block further down.
				if (type == SALE) {
					if (frameIndex == 0 && dragLayer != null) {
						checkDragY(-gm.getFontHeight());
						dragLayer.setRollH((gm.getFontHeight() + saveh) / dragLayer.getBS());
						saveh = (gm.getFontHeight() + saveh) % dragLayer.getBS();
					}
				} else {
					if (dragLayer != null) {
						checkDragY(-gm.getFontHeight());
						dragLayer.setRollH((gm.getFontHeight() + saveh) / dragLayer.getBS());
						saveh = (gm.getFontHeight() + saveh) % dragLayer.getBS();
					}
				}
			} else if (key.keyDownShort == 1) {
				if (type == SALE) {
					if (frameIndex == 1 && dragLayer != null) {
						checkDragY(gm.getFontHeight());//在此处理滚动条
						dragLayer.setRollH((saveh - gm.getFontHeight()) / dragLayer.getBS());
						saveh = (saveh - gm.getFontHeight()) % dragLayer.getBS();
					}
				} else {
					if (dragLayer != null) {
						checkDragY(gm.getFontHeight());
						dragLayer.setRollH((saveh - gm.getFontHeight()) / dragLayer.getBS());
						saveh = (saveh - gm.getFontHeight()) % dragLayer.getBS();
					}
				}
			}
		}
		// 输入框不为null,获取文本内容
		if (GameActivity.context.input != null) {
			if (GameActivity.context.input.getText() != null) {
				if (frameIndex == 0) {
					buyNum = Integer.parseInt(GameActivity.context.input.getText());
					buyNum = buyNum > maxBuyMum ? maxBuyMum : buyNum;
					buyNum = buyNum < 1 ? 1 : buyNum;
					dealCoin();
				} else if (frameIndex == 1) {
					tradePrice = Integer.parseInt(GameActivity.context.input.getText());
					tradePrice = tradePrice > maxSalePrice ? maxSalePrice : tradePrice;
					tradePrice = tradePrice < minSalePrice ? minSalePrice : tradePrice;
					dealCoin();
				}
			}
			GameActivity.context.input.setText(null);
		}
		// Moves the selection between the two boxes, clamped to 0..1, and re-registers the arrow
		// rects at the new row. This needs earL, which loadRes loads.
		if (type == SALE) {
			if (key.keyUpShort == 1 || isAction == UP_KEY) {
				frameIndex--;
				frameIndex = frameIndex <= 0 ? 0 : frameIndex;
				isClick = true;
				isAction = -1;
				addMoveRect(earL.getHeight() >> 1);
			} else if (key.keyDownShort == 1 || isAction == DOWN_KEY) {
				frameIndex++;
				frameIndex = frameIndex >= 1 ? 1 : frameIndex;
				isClick = true;
				isAction = -1;
				addMoveRect(earL.getHeight() >> 1);
			}
		}
		if (isShortKey) {
			isLongKey = false;
			time++;
			// After 20 counted frames following a key short press, long-press stepping turns on.
			if (time >= 20) {
				isLongKey = true;
				time = 0;
			}
		}
		if (isShort) {
			keytime++;
			// After 15 held frames, if the touched rect is still eligible, an arrow index sets
			// isAction every frame, because keytime stays at 16. This repeats until
			// pointerReleased resets keytime; if the rect is not eligible, the hold is dropped.
			if (keytime >= 15) {
				open = true;
				if (getcheckcomponentEligible()) {
					switch (getComponentIndex()) {
					case 0:
						isAction = LEFT_KEY;
						break;
					case 1:
						isAction = RIGHT_KEY;
						break;
					case 2:
						isAction = LEFT_KEY;
						break;
					case 3:
						isAction = RIGHT_KEY;
						break;
					}
				} else {
					isShort = false;
				}
				keytime = 16;
			}
		}
		return headButt != null && headButt.getExecutable() ? 100 : -1;
	}

	private void addBottom() {
		headButt = new HeadBottom(LogLayer.leftW, topH + headW + imgT, MyString.getInstance().topupmibi);
	}

	// 添加左右移动的矩形
	private void addMoveRect(int space) {
		// The old arrow rects are removed first so they don't pile up. The new ones pad each arrow
		// by 5 pixels on every side at the selected row, as indices 0 (left) and 1 (right).
		if (lR != null) {
			removeRect(lR);// 先清除，再添加
		}
		if (rR != null) {
			removeRect(rR);
		}
		int dy;
		if (type == SALE) {
			dy = earY + (frameIndex * frameDis);
		} else {
			dy = earY + (frameIndex * frameDis);
		}
		lR = new Rect(earLX - earL.getWidth() - 5, dy - (earL.getHeight() >> 1) - 5, earL.getWidth() + 10, earL.getHeight() + 10);
		lR.setcomponentIndex(0);
		addRect(lR);
		rR = new Rect(earRX - 5, dy - (earL.getHeight() >> 1) - 5, earL.getWidth() + 10, earL.getHeight() + 10);
		rR.setcomponentIndex(1);
		addRect(rR);
	}

	// 加载资源并初始化布局
	public void loadRes(String button, String button4) {
		// Must run before drawing or input. checkType parses texts first, and images load only
		// once.
		checkType();
		x = 0;
		y = topH;
		width = gm.getScreenWidth();
		height = gm.getScreenHeight() - y;
		if (imgBg == null) {
			imgBg = CreateImage.newCommandImage("/main/salebg.9.png");
		}
		if (earL == null) {
			earL = CreateImage.newCommandImage("/main/sbutton.png");//上下选择
			earR = Image.createImage(earL, 0, 0, earL.getWidth(), earL.getHeight(), 1);// 翻转后的右按钮
		}
		if (type == LOOK_FRIEND) {
			if (vipImg == null) {
				vipImg = CreateImage.newCommandImage("/main/vip.png");
			}
		}
		if (bottomBar == null) {
			bottomBar = new BottomBar(button, button4);
		}
		if (imgNum == null) {
			imgMoney = new Image[2];
			Image temp = CreateImage.newCommandImage("/main/coin.png");
			// coin.png is cut into two equal-width icons, and the digit strip's cell width is its
			// width divided by 11.
			moneyW = temp.getWidth() / imgMoney.length;
			for (int i = 0; i < imgMoney.length; i++) {
				imgMoney[i] = Image.createImage(temp, i * moneyW, 0, moneyW, temp.getHeight(), 0);
			}
			imgNum = CreateImage.newCommandImage("/main/num.png");
			imgNumW = imgNum.getWidth() / 11;
			imgNumH = imgNum.getHeight();
		}
		// 可调整
		int imgHeight = LogLayer.leftW + headW + 5;
		rectW = gm.getCharWidth() * 4; // 4个字
		rectH = gm.getFontHeight() + 4;
		int saleWidth = gm.getGameFont().stringWidth(saleTitle[0]);
		// Centres the box in the space right of the header image and caption, then shifts it left
		// by 20. Example: screen 480, leftW 10, headW 80, caption 40, rectW 80 gives
		// 95+40+167-40-20 = 242.
		rectX = imgHeight + saleWidth + ((getScreenWidth() - imgHeight - LogLayer.leftW - saleWidth) >> 1) - (rectW >> 1) - 20;// 美观20
		earLX = rectX - 5;
		earRX = rectX + rectW + 5;
		if (type == SALE) {
			earY = topH + imgT + (earL.getHeight() >> 1);
		} else {
			earY = topH + imgT + (headW >> 1);
		}
		if (type == SELL || type == BUY || type == SALE || type == USE || type == PROCESS) {
			// 初始化按钮
			Rect all;
			if (type == SELL || type == BUY || type == USE || type == PROCESS) {
				// Single-box types register the box as index 7 (which opens the dialog), with
				// arrows at the header image's centre row.
				all = new Rect(rectX, earY - (rectH >> 1), rectW, rectH);
				all.setcomponentIndex(7);
				addRect(all);
				addMoveRect(headW);
			}
			if (type == SALE) {// 出售类型有数量和价格两个框
				// SALE registers the quantity box as 5 and the price box, frameDis lower, as 6.
				all = new Rect(rectX, earY - (rectH >> 1), rectW, rectH);
				all.setcomponentIndex(5);
				addRect(all);
				all = new Rect(rectX, earY - (rectH >> 1) + frameDis, rectW, rectH);
				all.setcomponentIndex(6);
				addRect(all);
				addMoveRect(earL.getHeight() >> 1);
			}
		}
		int startY2 = (headButt != null) ? gm.getFontHeight() * 2 : 0;
		int starHeight = 0;
		// 设置滑动区
		if (image != null) {
			starHeight = topH + headW + imgT;
			if (type == SALE && starHeight < earY - (rectH >> 1) + rectH + frameDis + gm.getFontHeight()) {
				starHeight = earY - (rectH >> 1) + rectH + frameDis + gm.getFontHeight();
			}
		} else {
			starHeight = topH + imgT;
		}
		// The scroll region starts where drawScreen starts the text and ends above the bottom bar,
		// less a margin.
		startY = startY2 + starHeight;
		showH = bottomBar.getStartY() - startY - Constant.getheight(getScreenHeight(), 15);// 去除部下的栏子高
		// 判断要不要加个滚动
		if (rowIndex * gm.getFontHeight() > showH) {
			noSeeH = rowIndex * gm.getFontHeight() - showH;
			int len2 = noSeeH / gm.getFontHeight();
			dragLayer = new DragLayer(noSeeH, len2, getScreenHeight() >> 1);
		}
	}

	@Override
	public int pointerDragged(int x, int y) {
		// Dragging the thumb scrolls the text by the thumb's step count times getBS().
		if (dragLayer != null && dragLayer.getNeedDraw()) {
			dragLayer.pointerDragged(x, y);
			if (dragLayer.getIsPoint()) {
				int butth2 = dragLayer.moveRect(dragLayer.getL());
				checkDragY(butth2 * dragLayer.getBS());
			}
		}
		if (bottomBar != null) {
			bottomBar.pointerDragged(x, y);
		}
		return -1;
	}

	public boolean isMinWindow() {
		return false;
	}

	public void getAllimg() {
		if (img == null) {
			img = ImageUtil.getNewBackdropimg(0);
		}
	}

	/**
	 * Must precede loadRes so that countAllRow fills moveIndex and dealCoin can read change[0].
	 * pIndex needs at least as many entries as change.
	 */
	public void setChange(int[] change, int[] pIndex) {
		this.change = change;
		this.pIndex = pIndex;
		int len = this.change.length;
		chStr = new String[len];
		moveIndex = new int[len];
	}

	public int getBuyNum() {
		return buyNum;
	}

	public int getTradePrice() {
		return tradePrice;
	}

	public byte getType() {
		return type;
	}
}
