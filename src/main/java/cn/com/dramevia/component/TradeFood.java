/*
 * Runs the food market screen: it fetches the market list, shows the purchasable shops as a paged
 * icon menu, and opens a goods list for the chosen shop. refresh drives everything by polling two
 * requests pushed to the HTTP thread: Action5003 loads the market and Action5002 loads one page of
 * a shop's goods. While a request is pending, key input is not handled. Once a BuyGoodsList
 * exists, touches and drawing go to it, and its refresh codes trigger reloads, coin animations or
 * closing. NumRoll counters for gold and the Rmb value animate balance changes and also adjust the
 * User's stored amounts.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action5002;
import cn.com.telrador.Action5003;
import cn.com.jalnenex.MarketInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.ranch.R;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 购买食物列表界面组件
 */
public class TradeFood extends ShowBase {
	private MarketInfo[] market;
	private BottomBarLayer bBarLayer;
	private Action5003 action5003;
	private Action5002 action5002;
	private String[] tName;
	private Page page;
	private BuyGoodsList buyGList;
	private Image imgHead;
	private String nickName;
	private String[] bName;
	private final int coinH;
	private int imgH;
	private int tNameH;
	private short tDis;
	private int listY;
	private int listX;
	private MyString mStr;
	private HandleRmsData hr;
	private User user;
	private NumRoll[] numRoll;
	/**
	 * True until the first market load finishes. While true, createTradeFood does not step the
	 * selection back, and refresh builds bbl only on that first load.
	 */
	private boolean fisrt;
	private MarketInfo[] mInfo;
	private ShopInfo[] shopInfo;
	/**
	 * Sent with the market request only when it is non-zero.
	 */
	short formulaId;

	public TradeFood(short formulaId, int topT, int leftT, int topEdge,
			int leftEdge, int topEdge2, int midEdge, int rightEdge,
			int bottomEdge) {
		super(topT, leftT, topEdge, leftEdge, topEdge2, midEdge, rightEdge,
				bottomEdge);
		this.formulaId = formulaId;
		mStr = MyString.getInstance();
		tName = new String[] { mStr.name_Txt127, mStr.number,
				mStr.name_Txt128 };
		bName = new String[] { mStr.bottom_buy, mStr.bottom_shop };

		imgH = GameCanvas.context.getResources().getInteger(R.integer.imgH);

		coinH = GameCanvas.context.getResources().getInteger(R.integer.coinH);
		hr = HandleRmsData.getInstance();
		fisrt = true;
	}

	/**
	 * 判断是否为绑定价物品，是则删除
	 */
	private void isBind() {
		// Keeps only the entries whose getIsBind() is 0, in their original order. A count pass
		// sizes the new array and a copy pass fills it; e.g. flags 0, 1, 0 leave two entries.
		int size = 0;
		for (int i = 0; i < shopInfo.length; i++) {
			if (shopInfo[i].getIsBind() == 0) {
				size++;
			}
		}

		ShopInfo[] info = shopInfo;
		shopInfo = new ShopInfo[size];
		int ren = 0;
		for (int i = 0; i < info.length; i++) {
			if (info[i].getIsBind() == 0) {
				shopInfo[ren] = info[i];
				ren++;
			}
		}

	}

	/**
	 * 判断是否有可购买的商品
	 */

	private MarketInfo[] checkTabId() {
		isBind();
		MarketInfo[] mInfo2 = new MarketInfo[shopInfo.length];

		// Pairs each kept shop with the first market entry that has the same shop id and stamps
		// the item name on that entry. A shop with no match leaves its slot null.
		for (int i = 0; i < shopInfo.length; i++) {
			for (int j = 0; j < market.length; j++) {
				if (shopInfo[i].getShopId() == market[j].getShopId()) {
					market[j].setName(shopInfo[i].getItemName());
					mInfo2[i] = market[j];
					break;
				}
			}

		}
		return mInfo2;
	}

	/**
	 * 
	 * @param isGold
	 *            是否为金币
	 * @param value
	 *            数字
	 * @param isPlus
	 *            是否为+
	 * @param isShowEnd
	 *            是否显示int型
	 * @param isColor
	 *            是否需要延时变色
	 */
	private void createNumRoll(boolean isGold, int value, boolean isPlus,
			boolean isShowEnd, boolean isColor) {
		int index = 0;
		int x = 0;
		int y = 0;
		// Each roll starts from the current balance, and the User balance is changed at once: gold
		// is raised by value when isShowEnd is true and lowered otherwise. loadRes passes 0, so no
		// balance changes there.
		if (isGold) {

			numRoll[0] = new NumRoll(user.getGoldCoin(), value, isPlus,
					isShowEnd, isColor, (byte) 0);
			if (isShowEnd) {
				user.setGoldCoin(user.getGoldCoin() + value);
			} else {
				user.setGoldCoin(user.getGoldCoin() - value);
			}

			// The gold counter sits at the right margin; the Rmb counter sits at the left.
			x = getScreenWidth() - LogLayer.leftW;
			y = 40;
			index = 0;
		} else {
			numRoll[1] = new NumRoll(user.getRmbValue(), value, isPlus,
					isShowEnd, isColor, (byte) 1);
			// The Rmb value is always lowered, whatever isShowEnd is.
			user.setRmbValue(user.getRmbValue() - value);
			x = LogLayer.leftW;
			y = 36;
			index = 1;

		}
		numRoll[index].loadRes();
		numRoll[index].setXY(x, LogLayer.topH + 0, y);
	}

	private void createTradeFood() {
		if (shopInfo != null) {
			mInfo = checkTabId();
			if (mInfo != null && mInfo.length > 0) {
				this.bottomBar = new BottomBar(bName[0], null);
				// Touch rects are added only when there are shops; an empty market gets the shop
				// label on the bottom bar instead of buy.
				addItmeRect(mInfo.length);
			} else {
				this.bottomBar = new BottomBar(bName[1], null);
			}
			loadImage();
			if (!fisrt) {
				// After a reload the selection steps back one but not below 0 (3 becomes 2, 0
				// stays 0) before the page is rechecked.
				componentIndex = --componentIndex < 0 ? 0 : componentIndex;
				checkPage(mInfo, false);
			}

		}

	}

	private void initList() {
		// Looks up the selected shop's item in the RMS data for the header image, shrunk to a
		// square of imgH - coinH, and for its name.
		ShopInfo info = hr.sreachShopInfoToShopId(mInfo[componentIndex]
				.getShopId());
		imgHead = info.createImage();
		imgHead = ImageUtil.ZoomImage(imgHead, imgH - coinH, imgH - coinH);
		nickName = info.getItemName();

		// Column titles sit three character widths apart. The list starts below the header image
		// and a title strip two lines high.
		tDis = (short) (gm.getCharWidth() * 3);
		tNameH = gm.getFontHeight() * 2;
		listX = LogLayer.leftW + 5;
		listY = LogLayer.topH + imgH + tNameH + 5;

	}

	private void loadBottom() {
		bBarLayer = new BottomBarLayer(0, bottomBar.getStartY(),
				getScreenWidth(), bottomBar.getBottomImgH(), page);
		bBarLayer.loadRes();
	}

	private void loadImage() {
		if (mInfo != null) {
			int len = mInfo.length;
			if (len > 0) {
				images = new Image[pageSize];
				names = new String[pageSize];
				// Only the page holding the selection is loaded. E.g. pageSize 6 and index 8 give
				// page 1, so items 6 to 11 go into slots 0 to 5, with names trimmed to imgW.
				int temPage = componentIndex / pageSize;
				for (int i = pageSize * temPage; i < len
						&& i < (temPage + 1) * pageSize; i++) {
					ShopInfo temp = hr.sreachShopInfoToShopId(mInfo[i]
							.getShopId());
					images[i % pageSize] = temp.createImage();
					names[i % pageSize] = temp.getItemName();
					names[i % pageSize] = Tools.checkShowString(
							names[i % pageSize], this.imgW, gm.getGameFont());

				}
				hr.clean();
			}

		}
	}

	/**
	 * 请求具体的商品
	 */
	private void newAction5002() {
		action5002 = new Action5002(mInfo[componentIndex].getShopId());
		if (page != null) {
			action5002.setPage(page);
		}
		gm.getHttpThread().pushIntoStack(action5002);
	}

	/**
	 * 请求 所有商铺物品
	 */
	private void newAction5003() {
		prompt = new PromptLayer();
		// A new market request is pushed only when none is pending. The prompt layer shows in the
		// meantime, and refresh drops it when the request ends.
		if (action5003 == null) {
			action5003 = new Action5003();
			if(formulaId != 0){
				action5003.setFormulaId(formulaId);
			}
			gm.getHttpThread().pushIntoStack(action5003);
		}

	}

	/**
	 * 画购买列表
	 * 
	 * @param g
	 */
	public void drawBuyList(Graphics g) {
		drawBottomBarLayer(g);
		drawBottomBar(g);
		if (numRoll != null) {
			for (int i = 0; i < numRoll.length; i++) {
				if (numRoll[i] != null) {
					numRoll[i].drawScreen(g);
				}
			}
		}
		if (buyGList != null) {
			g.setColor(0xFCF5C1);
			// With a goods list open, the whole screen is repainted as the shop view: background,
			// title strip, header image, name box and column titles, then the list itself.
			g.fillRect(0, 0, this.width, getScreenHeight());
			g.setColor(0xBEBDB8);
			g.fillRect(0, LogLayer.topH + imgH, this.width, tNameH);

			if (bBarLayer != null) {
				bBarLayer.drawScreen(g);
			}

			int x = listX + (imgH >> 1);
			int y = LogLayer.topH + (imgH >> 1);
			g.drawImage(imgHead, x, y, Graphics.VCENTER | Graphics.HCENTER);
			g.setColor(0xE9CF9E);
			x = x + (imgH >> 1) + 5;
			int width = getScreenWidth() - x - listX;
			g.fillRect(x, LogLayer.topH + coinH, width, imgH - coinH * 2);
			g.setColor(0x000000);
			g.drawString(nickName, x + (width >> 1),
					y - (gm.getFontHeight() >> 1), Graphics.HCENTER
							| Graphics.TOP);

			y = y + (imgH >> 1) + (tNameH >> 1) - (gm.getFontHeight() >> 1);

			for (int i = 0; i < tName.length; i++) {

				x = listX + tDis * i;

				g.drawString(tName[i], x, y, Graphics.TOP | Graphics.LEFT);
			}

			buyGList.drawScreen(g);
			buyGList.drawOther(g);
			buyGList.drawHint(g);
		}
	}

	/**
	 * 绘制提示层
	 * @param g
	 */
	public void drawPrompt(Graphics g) {
		if (prompt != null)
			prompt.drawScreen(g);
	}

	@Override
	public void drawScreen(Graphics g) {

		// Draws only the shop entries on the current page.
		if (mInfo != null && mInfo.length > 0) {
			int temPage = componentIndex / pageSize;
			for (int i = pageSize * temPage; i < mInfo.length
					&& i < (temPage + 1) * pageSize; i++) {
				drawCommon(g, 0, i, temPage, true);
			}
		}
		drawMenuLayer(g);
		// An empty market shows the tFoodHint text in red. The prompt is drawn last so it stays on
		// top.
		if (mInfo != null && mInfo.length <= 0) {
			g.setColor(0xFF0000);
			g
					.drawString(MyString.getInstance().tFoodHint,
							getScreenWidth() >> 1, (getScreenHeight() >> 1)
									- gm.getFontHeight(), Graphics.HCENTER
									| Graphics.TOP);
		}
		drawPrompt(g);
	}

	@Override
	public void loadRes() {
		super.loadRes();
		user = MyFieldInfo.getInstance().getUser();
		numRoll = new NumRoll[2];
		createNumRoll(true, 0, false, false, true);
		createNumRoll(false, 0, false, false, true);
		newAction5003();

	}

	@Override
	public int pointerDragged(int px, int py) {

		TradeFood.super.pointerDragged(px, py);
		if (buyGList != null)
			buyGList.pointerDragged(px, py);
		return -1;
	}

	@Override
	public int pointerPressed(int px, int py) {
		// While the goods list is open, touches go only to it; otherwise they go to the bottom bar
		// and then the base menu.
		if (buyGList != null) {
			buyGList.pointerPressed(px, py);
		} else {
			if (bottomBar != null) {
				this.bottomBar.pointerPressed(px, py);
			}
			TradeFood.super.pointerPressed(px, py);
		}
		return -1;
	}

	@Override
	public int pointerReleased(int px, int py) {
		if (buyGList != null) {
			buyGList.pointerReleased(px, py);
		} else {
			if (bottomBar != null) {
				this.bottomBar.pointerReleased(px, py);
			}
			TradeFood.super.pointerReleased(px, py);
		}
		return -1;
	}

	@Override
	public int refresh() {
		if (action5003 != null) {
			if (action5003.getFinished()) {
				if (action5003.NoError()) {
					market = action5003.getMarketInfo();
					int shopNum = action5003.getRecordCount();
					// Takes the first getRecordCount market entries and resolves each to local
					// shop data by its id.
					shopInfo = new ShopInfo[shopNum];
					for (int i = 0; i < shopNum; i++) {
						short id = (short) (market[i].getShopId());
						shopInfo[i] = hr.sreachShopInfoToShopId(id);
					}

					createTradeFood();
					if (fisrt) {
						bbl = new BottomBarLayer(8, bottomBar.getStartY(),
								getScreenWidth(), bottomBar.getBottomImgH(),
								new Page());
						fisrt = false;
						
					}

				}
				// The prompt and the request are dropped whether or not the request succeeded, so
				// after a failure the screen is back to idle with its old data.
				prompt = null;
				action5003 = null;
			}
		} else if (action5002 != null) {
			if (action5002.getFinished()) {
				if (action5002.NoError()) {
					page = action5002.getPage();
					listY = LogLayer.topH + imgH + tNameH + 5;
					MarketInfo[] info = action5002.getMarketInfo();
					// The list fills the space between the header and the bottom bar.
					// removeAllRect then clears the menu's touch rects.
					buyGList = new BuyGoodsList(0, listY, getScreenWidth(),
							getScreenHeight() - bottomBar.getBottomH() - listY,
							info, page, user);
					short shopId = action5002.getShopId();
					buyGList.loadRes(shopId, listX, tDis);
					loadBottom();
					removeAllRect();
				}
				action5002 = null;
			}
		} else {
			if (buyGList != null) {
				int num = buyGList.refresh();
				// -3 asks for the current page again. -4 means a purchase: the gold roll counts
				// the fee down, then the previous page is fetched, or on the first page the whole
				// market is reloaded and the list closed.
				if (num == -3) {
					newAction5002();
				} else if (num == -4) {
					createNumRoll(true, buyGList.getFeeValue(), true, false,
							true);

					if (page != null) {

						if (page.getPageIndex() > 0) {
							page.setPageIndex((short) (page.getPageIndex() - 1));
							newAction5002();

						} else {
							newAction5003();
							if(mInfo != null){
								addItmeRect(mInfo.length);
							}
							buyGList = null;
						}
					}
				}
				// Star or left and pound or right page through the goods, staying within the page
				// range.
				if (key.keyStarShort == 1 || key.keyLeftShort == 1) {
					if (page != null && page.getPageIndex() > 0) {
						page.setPageIndex((short) (page.getPageIndex() - 1));
						newAction5002();
					}
				} else if ((key.keyPoundShort == 1 || key.keyRightShort == 1)) {
					if (page != null && page.getPageIndex()<page.getPageNum() - 1) {
						page.setPageIndex((short) (page.getPageIndex() + 1));
						newAction5002();
					}
					
				}
				// -2 closes the list: the gold roll is reset and the menu's touch rects are
				// restored.
				if (num == -2) {
					createNumRoll(true, 0, false, false, true);
					
					addItmeRect(mInfo.length);
					buyGList = null;
				}
				// -2 tells the caller that a goods list is open.
				return -2;
			} else {
				if (buyGList != null) {
					return -1;
				}

				if (key.keyFireShort == 1 || key.keyConfirmShort == 1) {
					if (mInfo != null) {
						if (mInfo.length <= 0) {
							// Fire on an empty market returns 100. Otherwise it requests the
							// selected shop's goods and prepares the header.
							return 100;
						}
						newAction5002();
						initList();
					}
				}
				if (mInfo != null && mInfo.length > 0) {
					keyRefresh(mInfo);
					// pIsChange, set by keyRefresh, triggers reloading the page icons and is then
					// reset.
					if (pIsChange) {
						loadImage();
						pIsChange = false;
					}
				}
			}
		}
		// The counters animate on every call, whatever state the screen is in.
		if (numRoll != null) {
			for (int i = 0; i < numRoll.length; i++) {
				if (numRoll[i] != null) {
					numRoll[i].refresh();
				}
			}
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		super.releaseRes();
		// Drops the market data, the requests and the list so that they can be collected.
		mInfo = null;

		market = null;
		action5002 = null;
		page = null;
		buyGList = null;
		imgHead = null;
		bName = null;
		tName = null;
		nickName = null;

		bBarLayer = null;
		action5003 = null;

		shopInfo = null;
	}
}
