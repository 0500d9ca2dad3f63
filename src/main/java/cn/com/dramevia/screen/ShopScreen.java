/*
 * Shop screen with a tab strip (LogLayer) above a VIPList of items. loadRes builds the tabs, fills
 * info with the user's coins, currency, levels and animal counts, and builds the list for the
 * static type. refresh lets the list act first; while the list reports an id or has a sale layer
 * open, the tabs are disabled, and otherwise a tab change rebuilds the list. The cancel key picks
 * the next screen from the class of gm.getCurScreen().
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.jalnenex.AnimalBaseInfo;
import cn.com.jalnenex.AnimalInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.VIPList;
import cn.com.dramevia.ranch.R;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;

public class ShopScreen extends BaseScreen {

	/**
	 * Indexes 5 and 6 hold counts of animals with house type 1 and 2, filled by getAnimalNum.
	 */
	private int[] info = new int[7]; // 金币 货币 等级 筒仓 仓库 swf笼 txf笼
	private LogLayer shoplayer;// 上层
	private VIPList shop; // 商店列表数据
	private MyString mStr = MyString.getInstance();
	/**
	 * titles[0] holds the tab captions and titles[1] maps each tab index to a list type; for
	 * example, tab 3 ("VIP") gives type 5. An index above 4 falls outside these arrays.
	 */
	private String titles[][] = { // 动态菜单
	{ mStr.name_Txt329, mStr.name_Txt183,
			mStr.name_Txt185, "VIP", mStr.name_Txt330 },
			{ "1", "2", "4", "5","6" } };
	private User user;
	private AnimalInfo[] animalInfo;
	/**
	 * Static, so it is shared by every ShopScreen. Each constructor overwrites it and tab changes
	 * update it.
	 */
	public static byte type;
	private int myUserId;
	private short formulaItemShopId;

	public ShopScreen(byte type) {
		ShopScreen.type = type;
	}

	public ShopScreen(byte type, int userid, short formulaId) {
		ShopScreen.type = type;
		this.myUserId = userid;
		this.formulaItemShopId = formulaId;
	}
	
	/**
	 * 动态加载: 列表
	 * 
	 * @param index:类型ID
	 */
	private void loadShop(int index) {
		// The old list is released and removed, and the record cache cleared, before building the
		// next one.
		if (shop != null) {
			removeComponent(shop);
			shop = null;
			HandleRmsData.getInstance().clean();
		}
		// The tab index becomes the list type here; index 2, for example, becomes 4.
		int type = Integer.parseInt(titles[1][index]);
		int picNumX = GameCanvas.context.getResources().getInteger(
				R.integer.imgDW);
		int picNumY = GameCanvas.context.getResources().getInteger(
				R.integer.imgDH);
		int width = GameCanvas.context.getResources().getInteger(
				R.integer.imgW);
		int height = GameCanvas.context.getResources().getInteger(
				R.integer.imgH);
		int x = LogLayer.leftW;
		int startY = LogLayer.topH + 100;
		// The list is inset by leftW on both sides and starts 100 px below topH; for example,
		// screen width 480 with leftW 20 gives a width of 440.
		int thisWidth = getScreenWidth() - (x << 1);
		int thisHeight = getScreenHeight() - startY;
		if (shop != null) {
			removeComponent(shop);
		}
		shop = new VIPList(thisWidth, thisHeight, picNumX, picNumY, width,
				height, 6, 6, (byte) type, info);
		shop.loadRes();
		addComponent(shop);
	}

	public void drawScreen(Graphics g) {
		g.setColor(0xFCF5C1);
		g.fillRect(0, LogLayer.topH + 1, getScreenWidth(),
				getScreenHeight() - LogLayer.topH);
		if (shoplayer != null) {
			shoplayer.drawScreen(g);
		}
		if (shop != null) {
			shop.drawScreen(g);
		}
	}

	public void getAnimalNum() {
		int[] num = new int[2];
		AnimalBaseInfo[] info = new AnimalBaseInfo[animalInfo.length];
		for (int i = 0; i < info.length; i++) {
			info[i] = HandleRmsData.getInstance().searchAnimalBaseInfoById(
					animalInfo[i].getAnimalId());
			// House types other than 1 or 2 are not counted; types 1, 2, 1 give info[5] = 2 and
			// info[6] = 1.
			if (info[i].getHouseType() == 1) {
				num[0]++;
			} else if (info[i].getHouseType() == 2) {
				num[1]++;
			}
		}
		this.info[5] = num[0];
		this.info[6] = num[1];
	}

	public void loadRes() {
		shoplayer = new LogLayer(titles[0], (byte) 2);
		addComponent(shoplayer);
		shoplayer.setTitleIndex(type);
		user = MyFieldInfo.getInstance().getUser();
		this.info[0] = user.getGoldCoin();
		this.info[1] = user.getRmbValue();
		animalInfo = MyFieldInfo.getInstance().getPbInfos();
		this.info[2] = user.getExp().getExpLevel();
		this.info[3] = user.getNestLevel();
		this.info[4] = user.getShedLevel();
		user.setGoldCoin(this.info[0]);
		user.setRmbValue(this.info[1]);
		// Must run before loadShop, because the list is built from info and needs the animal
		// counts already filled in.
		getAnimalNum();
		loadShop(type);
		System.gc();
	}

	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
	}

	public void refresh() {
		// 拖动和翻页层
		if (shop != null) {
			int id = shop.refresh();
			// Id 100 switches to HelpScreen. Since 100 is not -1, the method also returns below.
			if (id == 100) {
				setIntentScreen(new HelpScreen());
			}
			// Returning here skips the tab refresh and the cancel key while the list is busy.
			if (id != -1 || shop.saleLayer != null) {
				if (shoplayer != null) {
					if (shoplayer.getcanShoose()) {
						shoplayer.setCan(false);
					}
				}
				return;
			}
		}
		if (shoplayer != null) {
			if (!shoplayer.getcanShoose()) {
				shoplayer.setCan(true);
			}
			int id = shoplayer.refresh();
			// Any returned tab, even the current one, rebuilds the list.
			if (id != -1) {
				if (type != id) {
					type = (byte) id;
				}
				loadShop(type);
			}
		}
		if (key.keyCancelShort == 1) {
			BaseScreen scr = gm.getCurScreen();
			// FoodScreen gets no screen change. The listed classes are rebuilt fresh, and any
			// other screen leads to MainScreen.
			if (!(scr instanceof FoodScreen)) {
				if (scr instanceof MessageScreen) {
					setIntentScreen(new MessageScreen());
				} else if (scr instanceof ProcessScreen) {
					setIntentScreen(new ProcessScreen(myUserId,
							formulaItemShopId));
				} else if (scr instanceof MarketScreen) {
					setIntentScreen(new MarketScreen());
				} else if (scr instanceof DefendScreen) {
					if (user != null) {
						setIntentScreen(new DefendScreen(user));
					}
				} else if (scr instanceof CridScreen) {
					setIntentScreen(new CridScreen((byte) 0, CridScreen.saveScreen));
				} else {
					setIntentScreen(new MainScreen());
				}
			}
		}
	}

	public void releaseRes() {
		shop = null;
		shoplayer = null;
		// loadRes reads titles and info, so it cannot run again on this instance after this.
		titles = null;
		info = null;
		animalInfo = null;
		user = null;
		System.gc();
	}
}
