/*
 * Shows a paged list of market listings for one shop item, each row giving sequence number,
 * remaining count and price, and lets the user buy from the selected row. refresh runs a chain of
 * states: list, then a BuyOrSaleLayer purchase form on confirm, then a HintLayer confirmation,
 * then an Action5007 request pushed to the HTTP thread, then a PromptLayer message with stock
 * reduced and a coin roll played. Pointer events go to the topmost open layer first.
 * loadRes(shopId, listX, long_S) must follow construction, because it creates the bottom bar, shop
 * info, number rolls and column offsets that drawing and refresh use.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action5007;
import cn.com.jalnenex.MarketInfo;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.User;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BuyGoodsList extends CommonList {

	private Action5007 action5007;

	private BottomBarLayer bbl;

	private BottomBar bottom;

	/**
	 * X offsets of the three text columns, filled by loadRes.
	 */
	private short[] dis;

	/**
	 * Fee reported by the last successful purchase.
	 */
	private int feeValue;

	private HintLayer hintLayer;

	private int listX;

	private LogLayer logLayer;

	/**
	 * Two animated balances: slot 0 is built from the gold coin value, slot 1 from the RMB value.
	 */
	private NumRoll[] numRoll;

	public PromptLayer prompt;

	private BuyOrSaleLayer saleLayer;

	private ShopInfo shop;

	private short shopId;

	private MyString mStr = MyString.getInstance();

	private String buyHint = mStr.name_Txt051;

	private String[] bName = {mStr.bottom_buy, mStr.bottom_back};

	/**
	 * 交易行出售列表
	 */
	private MarketInfo[] mInfo;

	private User user;

	/** 序号、剩余数量、价格、 */
	private String[] seqNum, sellNum, sellPrice;

	/**
	 * mInfo must be non-null, since its length sizes the text arrays before loadInfo fills them.
	 */
	public BuyGoodsList(int comX, int comY, int comH, int comW,
			MarketInfo[] mInfo, Page page, User user) {
		super(comX, comY, comH, comW, mInfo, page);
		this.maxIndex = mInfo.length;
		this.list_y_Num = comY;
		this.mInfo = mInfo;
		this.user = user;
		seqNum = new String[this.mInfo.length];
		sellNum = new String[this.mInfo.length];
		sellPrice = new String[this.mInfo.length];
		loadInfo();
	}

	/**
	 * Lines for the purchase form, in order: price, a label, the optional item description, RMB,
	 * gold, a label, remaining count, item name; so there are seven or eight. It reads shop, which
	 * only loadRes sets.
	 */
	private String[] createBuyMessage() {
		Vector v = new Vector();
		v.addElement(mStr.name_Txt052 + mInfo[componentIndex].getSellPrice());
		v.addElement(mStr.name_Txt053);
		if (shop.getItemDesc() != null)
			v.addElement(shop.getItemDesc());
		v.addElement("" + user.getRmbValue());
		v.addElement("" + user.getGoldCoin());
		v.addElement(MyString.getInstance().name_Txt033);
		v.addElement("" + mInfo[componentIndex].getSellNum());
		v.addElement(shop.getItemName());
		String[] s = new String[v.size()];
		for (int i = 0; i < s.length; i++)
			s[i] = v.elementAt(i).toString();
		return s;
	}

	/**
	 * The roll starts from the current balance, then the user's balance is changed by value: gold
	 * rises when isMinus is true and falls otherwise, and RMB always falls. E.g. gold 500, value
	 * 120, isMinus false: the roll starts at 500 and gold becomes 380.
	 */
	private void createNumRoll(boolean isRmb, int value, boolean isXinxi,
			boolean isMinus, boolean isAdd) {
		int y, id, x;
		if (isRmb) {
			numRoll[0] = new NumRoll(user.getGoldCoin(), value, isXinxi,
					isMinus, isAdd, (byte) 0);
			if (isMinus)
				user.setGoldCoin(user.getGoldCoin() + value);
			else
				user.setGoldCoin(user.getGoldCoin() - value);
			x = getScreenWidth() - LogLayer.leftW;
			id = 0;
			y = 40;
		} else {
			numRoll[1] = new NumRoll(user.getRmbValue(), value, isXinxi,
					isMinus, isAdd, (byte) 1);
			user.setRmbValue(user.getRmbValue() - value);
			x = LogLayer.leftW;
			id = 1;
			y = 36;
		}
		numRoll[id].loadRes();
		numRoll[id].setXY(x, LogLayer.topH + 0, y);
	}

	private void loadInfo() {
		// Rebuilt on every call so row heights follow the current length of mInfo.
		itemHeight = new short[mInfo.length];
		for (int i = 0; i < mInfo.length; i++) {
			itemHeight[i] = measureItem(i);

			// Numbering continues across pages; page size 10, page index 2, row 0 gives "21".
			seqNum[i] = "" + (i + 1 + page.getPageSize() * page.getPageIndex());
			sellNum[i] = "" + mInfo[i].getSellNum();
			sellPrice[i] = "" + mInfo[i].getSellPrice();
		}

	}

	public void drawHint(Graphics g) {
		if (hintLayer != null)
			hintLayer.drawScreen(g);
		if (prompt != null)
			prompt.drawScreen(g);
	}

	protected void drawItem(Graphics g, int i, boolean isDraw, int x, int y,
			int height, int width) {
		int iy;
		// Top of the text so it sits vertically centred in the row.
		iy = (height >> 1) + y - (gm.getFontHeight() >> 1);

		drawCommon(g, isDraw, i, x, y, height, false, headDis, 0, null);

		g.drawString(seqNum[i], dis[0] + x, iy, Graphics.LEFT
				| Graphics.TOP);
		g.drawString(sellNum[i], dis[1] + x, iy, Graphics.LEFT
				| Graphics.TOP);
		g.drawString(sellPrice[i], dis[2] + x, iy, Graphics.LEFT
				| Graphics.TOP);
	}

	public void drawOther(Graphics g) {
		if (logLayer != null)
			logLayer.drawScreen(g);
		if (bottom != null)
			bottom.drawScreen(g);
		if (bbl != null)
			bbl.drawScreen(g);
		if (numRoll != null) {
			for (int i = 0; i < numRoll.length; i++)
				if (numRoll[i] != null)
					numRoll[i].drawScreen(g);
		}
		drawPageBottm(g);
		if (saleLayer != null)
			saleLayer.drawScreen(g);
	}

	public void drawScreen(Graphics g) {
		super.drawScreen(g);
	}

	public int getFeeValue() {
		return feeValue;
	}

	public void loadRes(short shopId, int listX, short long_S) {
		super.loadRes();
		this.shopId = shopId;
		this.listX = listX;
		dis = new short[3];
		for (int i = 0; i < dis.length; i++) {
			// Columns are evenly spaced from listX; listX 10 and long_S 60 give 10, 70 and 130.
			dis[i] = (short) (i * long_S + this.listX);
		}
		logLayer = new LogLayer(null);
		bottom = new BottomBar(bName[0], bName[1]);
		shop = HandleRmsData.getInstance().sreachShopInfoToShopId(this.shopId);
		addItmeRect(itemHeight.length);
		bbl = new BottomBarLayer(0, this.bottom.getStartY(),
				getScreenWidth(), this.bottom.getBottomImgH(), page);
		bbl.loadRes();
		numRoll = new NumRoll[2];
		// A value of 0 only shows the current balances without changing them.
		createNumRoll(true, 0, false, false, true);
		createNumRoll(false, 0, false, false, true);
	}

	protected short measureItem(int i) {
		return (short) (gm.getFontHeight() * 2);
	}

	/**
	 * Drags go to the confirmation, then the form, then the bottom bar, and reach the list only if
	 * none of them takes the event.
	 */
	public int pointerDragged(int pointX, int pointY) {
		/** 确认提示框 */
		if (hintLayer != null) {
			hintLayer.pointerDragged(pointX, pointY);
			return -1;
		}

		if (saleLayer != null) {
			saleLayer.pointerDragged(pointX, pointY);
			return -1;
		}

		/** 底部选项 */
		if (bottom != null && bottom.getcheckcomponentEligible()) {
			bottom.pointerDragged(pointX, pointY);
			return -1;
		}

		return super.pointerDragged(pointX, pointY);

	}

	public int pointerPressed(int pointX, int pointY) {
		/** 确认提示框 */
		if (this.hintLayer != null) {
			hintLayer.pointerPressed(pointX, pointY);
			return -1;
		}

		// Presses check the bottom bar before the purchase form, unlike drags.
		if (this.bottom != null) {
			bottom.checkComponentFocus(pointX, pointY);
			if (bottom.getcheckcomponentEligible()) {
				bottom.pointerPressed(pointX, pointY);
				return -1;
			}
		}

		/** 购买 */
		if (saleLayer != null) {
			saleLayer.checkComponentFocus(pointX, pointY);
			if (saleLayer.getcheckcomponentEligible()) {
				saleLayer.pointerPressed(pointX, pointY);
				return -1;
			}
		}

		return super.pointerPressed(pointX, pointY);
	}

	public int pointerReleased(int pointX, int pointY) {
		/** 确认提示框 */
		if (hintLayer != null) {
			hintLayer.pointerReleased(pointX, pointY);
			return -1;
		}

		// Unless a confirmation is open, a release reaches the form, the bottom bar and the list
		// all together.
		if (saleLayer != null) { // 购买界面
			saleLayer.pointerReleased(pointX, pointY);
		}

		if (bottom != null) {
			bottom.pointerReleased(pointX, pointY);
		}
		return super.pointerReleased(pointX, pointY);
	}

	public int refresh() {
		// While a request is pending the other states are not processed; only the rolls keep
		// animating.
		if (action5007 != null) {
			if (action5007.getFinished()) {
				if (action5007.NoError()) {
					String str = action5007.getMessage();
					prompt = new PromptLayer(str);
					// Stock changes and the fee roll only happen for state 0.
					if (action5007.getState() == 0)
					{
						feeValue = action5007.getFeeValue();
						if (mInfo != null) {
							int sellNum = mInfo[componentIndex].getSellNum();
							int buyNum = action5007.getBuyNum();
							// The listing is reduced only if it still holds at least the bought
							// amount; otherwise only the roll plays.
							if (sellNum >= buyNum) {
								mInfo[componentIndex]
										.setSellNum(sellNum - buyNum);
								saleLayer = null;
								loadInfo();
								if (mInfo[componentIndex].getSellNum() == 0) {
									// Compacts the array, keeping order: with three listings and
									// index 1 sold out, the result holds the old entries 0 and 2,
									// and the selection returns to the first row.
									if (mInfo.length > 1) {
										mInfo[componentIndex] = null;
										MarketInfo mInfos[] = new MarketInfo[mInfo.length - 1];
										int index = 0;
										for (int i = 0; i < mInfo.length; i++) {
											if (mInfo[i] != null) {
												mInfos[index] = mInfo[i];
												index++;
											}
										}
										mInfo = mInfos;
										componentIndex = 0;
										this.maxIndex = mInfo.length;
										seqNum = new String[mInfo.length];
										this.sellNum = new String[mInfo.length];
										sellPrice = new String[mInfo.length];
										loadInfo();
										// The fee roll is played before -3 tells the caller that a
										// listing was removed.
										createNumRoll(true, feeValue, true, false, true);
										action5007 = null;
										return -3;
									} else {
										// -4 tells the caller the last listing is sold out; mInfo
										// is dropped.
										mInfo = null;
										action5007 = null;
										return -4;
									}
								}
							}
						}
						createNumRoll(true, feeValue, true, false, true);
					}
				}
				// Cleared whether or not the request reported an error, so the state chain can
				// continue.
				action5007 = null;
			}
		} else if (prompt != null) {
			// The prompt closes itself once refresh(20) returns true; a cancel press returns 0 to
			// the caller.
			if (prompt.refresh(20))
				prompt = null;
			if (key.keyCancelShort == 1)
				return 0;
		} else if (hintLayer != null) {
			// Confirm sends the buy count from the form with the listing price; the hint is
			// dropped once its refresh returns -2.
			int refresh = hintLayer.refresh();
			if (key.keyConfirmShort == 1 || key.keyFireShort == 1) {
				hintLayer.setRese(true);
				if (saleLayer != null) {
					action5007 = new Action5007(shopId, saleLayer.getBuyNum(),
							mInfo[componentIndex].getSellPrice());
					gm.getHttpThread().pushIntoStack(action5007);
				}
			} else if (key.keyCancelShort == 1) {
				hintLayer.setRese(true);
			}
			if (refresh == -2) {
				hintLayer = null;
			}
		} else if (saleLayer != null) {
			// Confirm opens the confirmation over the form; cancel closes the form.
			saleLayer.refresh(); // 确认按钮
			if (key.keyFireShort == 1 || key.keyConfirmShort == 1) {
				hintLayer = new HintLayer(buyHint, mStr.bottom_ok);
				hintLayer.loadRes();
				hintLayer.setType((byte) 5);
			} else if (key.keyCancelShort == 1) {
				saleLayer = null;
			}
		} else {
			// Plain list state: the parent handles navigation, confirm opens the purchase form for
			// the selected listing, and cancel returns -2.
			super.refresh();
			if (logLayer != null) {
				if (key.keyConfirmShort == 1 || key.keyFireShort == 1) { // 确认键
					Image im = shop.createImage();
					saleLayer = new BuyOrSaleLayer(createBuyMessage(),
							(byte) 3, im);
					saleLayer.setChange(
							new int[] {mInfo[componentIndex].getSellPrice()},
							new int[] {1});
					saleLayer.loadRes(mStr.bottom_buy, mStr.bottom_back);
				} else if (key.keyCancelShort == 1) {
					return -2;
				}
			}
		}

		if (numRoll != null) {
			for (int i = 0; i < numRoll.length; i++) {
				if (numRoll[i] != null) {
					numRoll[i].refresh();
				}
			}
		}

		return -1;
	}

	/**
	 * Drops layer and data references; later draws skip the null layers.
	 */
	public void releaseRes() {
		logLayer = null;
		saleLayer = null;
		action5007 = null;
		hintLayer = null;
		buyHint = null;
		seqNum = null;
		sellNum = null;
		sellPrice = null;
		mInfo = null;
		prompt = null;
		bottom = null;
		bbl = null;
		bName = null;
		dis = null;
		shop = null;
	}

}
