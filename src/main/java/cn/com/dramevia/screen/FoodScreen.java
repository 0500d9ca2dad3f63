/*
 * Runs a two-tab screen that lists food fetched by one server request and, on the other tab,
 * storage items fetched by a second request and filtered to shop tab 2, with a shop view opened
 * from storage. refresh2 is polled repeatedly: it reacts to tab switches reported by the title
 * layer, waits for the pending request while a prompt layer is shown, builds the matching list
 * once it finishes, and otherwise hands polling to whichever list is active. Some codes from the
 * lists are returned to the caller, and the cancel key either backs out of the shop or leaves the
 * screen.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.telrador.Action1020;
import cn.com.telrador.Action4001;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.Product;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.component.BackLayer;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.FoodList;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.VIPList;
import cn.com.dramevia.ranch.R;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;

public class FoodScreen extends BaseScreen {

	private MyString mStr = MyString.getInstance();

	private BottomBar bottomBar;

	private LogLayer logLayer;
	private PromptLayer prompt;

	private BackLayer backLayer;// 仓库层

	private VIPList shop;

	private Product[] product;

	/**
	 * Slots 0 and 1 carry the user's gold coins and RMB value into the shop; loadShop fills only
	 * those two of the seven slots.
	 */
	private int[] info = new int[7];
	
	/**
	 * A value of 1 makes leaving go to the friend field screen for FieldBase.userId; any other
	 * value goes to MainScreen.
	 */
	private byte type;

	private HandleRmsData hr = HandleRmsData.getInstance();

	public FoodScreen(byte loadTypeId) {
		this.type = loadTypeId;
	}

	private String[] titleName = { mStr.name_Txt190, mStr.name_Txt191 };

	private Action1020 action1020;
	private Action4001 action4001;

	/**
	 * Keeps only non-null products whose shop info, looked up by product id, has tab id 2, and
	 * also stores the result in the product field. A first pass counts the matches so the array is
	 * sized exactly, and a second pass fills it with the same test, so tag never passes count. For
	 * four entries with one null and two matching, the result has length 2.
	 */
	private Product[] createNewPruducts(Product[] src) {
		if (null == src) {
			return null;
		}
		int count = 0;
		for (int i = 0; i < src.length; i++) {
			if (src[i] == null) {
				continue;
			}
			ShopInfo si = hr.sreachShopInfoToShopId(src[i].getpId());
			if (si != null && si.getTabId() == 2) {
				count++;
			}
		}
		product = new Product[count];
		int tag = 0;
		for (int j = 0; j < src.length; j++) {
			if (src[j] == null) {
				continue;
			}
			ShopInfo si = hr.sreachShopInfoToShopId(src[j].getpId());
			if (si != null && si.getTabId() == 2) {
				product[tag++] = src[j];
			}
		}
		return product;

	}

	private FoodList foodList;

	/**
	 * Replaces any open shop with a new VIPList sized like the other lists and seeded with the
	 * user's current balances.
	 */
	private void loadShop() {
		int itemDW = GameCanvas.context.getResources().getInteger(R.integer.imgDW);
		int itemDH = GameCanvas.context.getResources().getInteger(R.integer.imgDH);
		int itemW = GameCanvas.context.getResources().getInteger(R.integer.imgW);
		int itemH = GameCanvas.context.getResources().getInteger(R.integer.imgH);
		int oddW = LogLayer.leftW;
		int oddH = LogLayer.topH + 100;
		// The list is inset by leftW on both sides and by topH plus 100 from the top; with a
		// 480-wide screen and leftW of 20, w is 440.
		int w = getScreenWidth() - oddW * 2;
		int h = getScreenHeight() - oddH;
		if (shop != null) {
			removeComponent(shop);
		}
		User user = MyFieldInfo.getInstance().getUser();
		info[0] = user.getGoldCoin();
		info[1] = user.getRmbValue();
		shop = new VIPList(w, h, itemDW, itemDH, itemW, itemH, 6, 6,
				(byte) 2, info);
		shop.loadRes();
		addComponent(shop);
	}

	private void newAction1020() {
		action1020 = new Action1020(FieldBase.userId);
		gm.getHttpThread().pushIntoStack(action1020);
	}

	/**
	 * A fresh prompt layer is shown while the storage request is pending; refresh2 clears it once
	 * the request finishes.
	 */
	private void newAction4001() {
		action4001 = new Action4001(FieldBase.myUserId);
		gm.getHttpThread().pushIntoStack(action4001);
		prompt = new PromptLayer();
	}

	private void newFoodList() {
		int itemDW = GameCanvas.context.getResources().getInteger(R.integer.imgDW);
		int itemDH = GameCanvas.context.getResources().getInteger(R.integer.imgDH);
		int itemW = GameCanvas.context.getResources().getInteger(R.integer.imgW);
		int itemH = GameCanvas.context.getResources().getInteger(R.integer.imgH);
		int oddW = LogLayer.leftW;
		int oddH = LogLayer.topH + 100;
		int w = getScreenWidth() - oddW * 2;
		int h = getScreenHeight() - oddH;
		// Clearing the bottom bar means it is drawn only until the first list is built.
		bottomBar = null;
		foodList = new FoodList(product, w, h, itemDW, itemDH, itemW,
				itemH, 6, 6);
		foodList.loadRes();
		addComponent(foodList);
	}

	/**
	 * 显示仓库
	 */
	private void newStorageList() {
		int itemDW = GameCanvas.context.getResources().getInteger(R.integer.imgDW);
		int itemDH = GameCanvas.context.getResources().getInteger(R.integer.imgDH);
		int itemW = GameCanvas.context.getResources().getInteger(R.integer.imgW);
		int itemH = GameCanvas.context.getResources().getInteger(R.integer.imgH);
		int oddW = LogLayer.leftW;
		int oddH = LogLayer.topH + 100;
		int w = getScreenWidth() - oddW * 2;
		int h = getScreenHeight() - oddH;
		// When a storage layer already exists, its products overwrite the field before that layer
		// is removed and rebuilt.
		if (backLayer != null) {
			product = backLayer.getProduct();
			removeComponent(backLayer);
		}
		bottomBar = null;
		backLayer = new BackLayer(product, 0, w, h, itemDW, itemDH, itemW,
				itemH, 6, 6);
		backLayer.loadRes();
		addComponent(backLayer);
	}

	/**
	 * Later draws cover earlier ones, so the prompt sits under the title layer, the lists and the
	 * bottom bar.
	 */
	public void drawScreen(Graphics g) {
		g.setColor(0xfcf5c1);
		g.fillRect(0, LogLayer.topH, getScreenWidth(), getScreenHeight());
		if (prompt != null) {
			prompt.drawScreen(g);
		}
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (foodList != null) {
			foodList.drawScreen(g);
		}
		if (backLayer != null) {
			backLayer.drawScreen(g);
		}
		if (shop != null) {
			shop.drawScreen(g);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
	}

	public void loadRes() {
		if (logLayer == null) {
			logLayer = new LogLayer(titleName, (byte) 2);
			addComponent(logLayer);
		}
		// Starts on the food tab by requesting its products; the prompt stays up until refresh2
		// sees the request finish.
		newAction1020();
		bottomBar = new BottomBar(null, mStr.bottom_back);
		prompt = new PromptLayer();
		System.gc();
	}

	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
	}

	public void refresh() {

	}

	/**
	 * Returns the title layer's tab result, or -6 or -5 passed up from the active list.
	 */
	public int refresh2() {
		int refreshType = 0;
		if (logLayer != null) {
			refreshType = logLayer.refresh();
			// Any value other than -1 is taken as the selected tab: 0 reloads food and drops
			// storage, 1 reloads storage and drops food.
			if (refreshType != -1) {
				if (refreshType == 0) {
					newAction1020();
					if (backLayer != null) {
						removeComponent(backLayer);
						backLayer = null;
					}
					prompt = new PromptLayer();
				} else if (refreshType == 1) {
					newAction4001();
					if (foodList != null) {
						removeComponent(foodList);
						foodList = null;
					}
					prompt = new PromptLayer();
				}
			}
			// The cancel key leaves the screen here only when no shop is open; with a shop open it
			// is handled below instead.
			if (key.keyCancelShort == 1 && shop == null) {
				if (type == 1) {
				setIntentScreen(new FriendFieldScreen(FieldBase.userId));
				} else {
					setIntentScreen(new MainScreen());
				}
			}
		}
		// Only one pending request is handled per call, the food request first, and the lists are
		// polled only when none is pending.
		if (action1020 != null) {
			if (action1020.getFinished()) {
				if (action1020.NoError()) {
					product = action1020.getProduct();
					newFoodList();
				} else {
					// A failed food request still builds the food list, with no products.
					product = null;
					newFoodList();
				}
				action1020 = null;
				prompt = null;
			}
		} else if (action4001 != null) {
			if (action4001.getFinished()) {
				if (action4001.NoError()) {
					// A failed storage request builds no list; the request and prompt are still
					// cleared.
					product = createNewPruducts(action4001.getProducts());
					newStorageList();
				}
				action4001 = null;
				prompt = null;
			}
		} else {
			if (foodList != null) {
				int foodTabIndex = foodList.refresh();
				if (foodTabIndex == -6) {
					return -6;
				}
				if(foodTabIndex == -5){
					return -5;
				}
				// Code 99 from the food list switches to the storage tab and starts its request.
				if (foodTabIndex == 99 && logLayer != null) {
					newAction4001();
					logLayer.setTitleIndex(1);
					removeComponent(foodList);
					foodList = null;
					prompt = new PromptLayer();
				}

			} else if (backLayer != null) {
				int refresh2 = backLayer.refresh();
				// Code 101 from storage swaps the tabbed title for a single title and opens the
				// shop.
				if (refresh2 == 101) {
					removeComponent(logLayer);
					logLayer = new LogLayer(mStr.name_Txt192);
					removeComponent(backLayer);
					backLayer = null;
					loadShop();
				} else if(refresh2 == -5){
					return -5;
				}
			} else if (shop != null) {
				shop.refresh();
			}
			// Cancel inside the shop rebuilds the two-tab title on the storage tab and reloads
			// storage.
			if (key.keyCancelShort == 1) {
				if (shop != null) {
					newAction4001();
					removeComponent(shop);
					removeComponent(logLayer);
					titleName = new String[] { mStr.name_Txt190,
							mStr.name_Txt191 };
					logLayer = new LogLayer(titleName, (byte) 2);
					logLayer.setTitleIndex(1);
					addComponent(logLayer);
					shop = null;
					prompt = new PromptLayer();
				} else {
					if (type == 1) {
						setIntentScreen(new FriendFieldScreen(FieldBase.userId));
					} else {
						setIntentScreen(new MainScreen());
					}
				}
			}
		}
		return refreshType;
	}

	/**
	 * Detaches and nulls every layer and pending request so nothing keeps drawing or polling after
	 * the screen is left.
	 */
	public void releaseRes() {
		removeComponent(logLayer);
		logLayer = null;
		removeComponent(foodList);
		foodList = null;
		titleName = null;
		removeComponent(bottomBar);
		bottomBar = null;
		prompt = null;
		product = null;
		action1020 = null;
		action4001 = null;
		removeComponent(backLayer);
		backLayer = null;
		removeComponent(shop);
		shop = null;
		System.gc();
	}

}
