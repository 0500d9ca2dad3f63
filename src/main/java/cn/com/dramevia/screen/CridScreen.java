/*
 * Shows the player's items outside tab 2 in a single list and records the screen byte given at
 * construction. loadRes shows a title and prompt and queues an Action4001 request for
 * FieldBase.myUserId. refresh is empty, so all per-frame work is in refresh2, which returns a code
 * to its caller. Once the request finishes, the filtered items go to a BackLayer, and getProduct
 * exposes the item chosen there.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.telrador.Action4001;
import cn.com.jalnenex.Product;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.component.BackLayer;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.ranch.R;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;

public class CridScreen extends BaseScreen {
	public static byte RANCH = 0;// ---从牧场进入的
	public static byte FOOD = 1;// ---从饲料那进入的
	/**
	 * Because saveScreen is static, the origin recorded before opening ShopScreen outlives this
	 * instance.
	 */
	public static byte saveScreen;//---从那里进入商城什么场景

	
	private MyString mStr = MyString.getInstance();
	private  String[] titleName = { mStr.name_Txt185 };
	private LogLayer logLayer;
	private Product[] product;
	private PromptLayer prompt;
	private BottomBar bottomBar;

	private HandleRmsData hr = HandleRmsData.getInstance();

	private Action4001 action4001;

	private BackLayer backLayer;

	private byte screen;//------呼应上一场景

	// 构造函数
	public CridScreen(byte nFlag, byte screen) {
		this.screen=screen;

	}

	/**
	 * 方法名：createNewPruducts 作用：整理
	 * 
	 * @param 与数据道具列表
	 * @return 整理好的根据商店id进行排序
	 */
	private Product[] createNewPruducts(Product[] p) {
		// Kept items are counted first so the array is sized exactly, then the array is filled in
		// order. Items that are null, lack a ShopInfo or belong to tab 2 are dropped; e.g. tab ids
		// 1, 2, 3, 7 keep three items. The result is also stored in the product field.
		if (p == null)
			return null;
		int num = 0;
		for (int i = 0; i < p.length; i++) {
			if (p[i] == null)
				continue;
			ShopInfo info = hr.sreachShopInfoToShopId(p[i].getpId());
			if (info == null)
				continue;
			if (info.getTabId() != 2)
				num++;// 有效道具的长度
		}

		product = new Product[num];
		int temp = 0;
		for (int i = 0; i < p.length; i++) {
			if (p[i] == null)
				continue;
			ShopInfo info = hr.sreachShopInfoToShopId(p[i].getpId());
			if (info == null)
				continue;
			if (info.getTabId() != 2) {
				product[temp] = p[i];
				temp++;
			}

		}
		return product;
	}

	/**
	 * 方法名：newLogLayer 作用：分类列表
	 */
	private void newLogLayer() {
		logLayer = new LogLayer(titleName[0]);
		addComponent(logLayer);
	}

	/**
	 * 方法名：newStorageList 作用：初始显示界面
	 */
	private void newStorageList() {
		int divideWide = GameCanvas.context.getResources().getInteger(
				R.integer.imgDW);
		int divideHigh = GameCanvas.context.getResources().getInteger(
				R.integer.imgDH);
		int imgWide = GameCanvas.context.getResources().getInteger(R.integer.imgW);
		int imgHigh = GameCanvas.context.getResources().getInteger(R.integer.imgH);
		int x = LogLayer.leftW;
		int y = LogLayer.topH + 100;
		int width = this.getScreenWidth() - (2 * x);
		int height = this.getScreenHeight() - y;
		// An existing BackLayer's list is read back first, so changes made in it are kept when the
		// layer is rebuilt.
		if (backLayer != null) {
			product = backLayer.getProduct();
			removeComponent(backLayer);
		}
		bottomBar = null;
		backLayer= new BackLayer( product,1,width, height, divideWide, divideHigh, imgWide, imgHigh, 
				10, 10);
			backLayer.loadRes();
			addComponent(backLayer);
	}


	public void drawScreen(Graphics g) {
		g.setColor(0xfcf5c1);
		// Only the area below the title bar height is cleared.
		g.fillRect(0, LogLayer.topH, getScreenWidth(),getScreenHeight() - LogLayer.topH);
		if (prompt != null) {
			prompt.drawScreen(g);
		}
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (backLayer != null){
			backLayer.drawScreen(g);
		}

		if (bottomBar != null)
			bottomBar.drawScreen(g);
	}

	public void loadRes() {
		this.newLogLayer();
		bottomBar = new BottomBar(null, mStr.bottom_cancel);
		prompt = new PromptLayer();
		action4001 = new Action4001(FieldBase.myUserId);
		gm.getHttpThread().pushIntoStack(action4001);
		System.gc(); 
	}

	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if (bottomBar != null)
			bottomBar.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if (bottomBar != null)
			bottomBar.pointerReleased(x, y);
	}

	public void refresh() {
	}

	public int refresh2() {
		int i = 0;
		// While the request is pending the result is 0, or -5 on a short cancel press. The frame
		// that finishes the request also returns here without checking the list.
		if (action4001 != null) {
			if (action4001.getFinished()) {
				if (action4001.NoError()) {
					product = this.createNewPruducts(action4001.getProducts());
					this.newStorageList();
				}

				action4001 = null;
				prompt = null;
			}
			if (key.keyCancelShort == 1)
				return -5;
			return i;
		}
		if (backLayer != null) {
			int index = backLayer.refresh();
			// BackLayer codes -6 and -5 go straight to the caller, and 101 records the origin and
			// opens ShopScreen with type 2.
			if (index == -6)
				return -6;
			if (index == -5)
				return -5;
			if (index == 101) {
				saveScreen = this.screen;
				this.setIntentScreen(new ShopScreen((byte) 2));
			}
		}
		// The title list only takes input when no sale layer is open, and its index or -1 becomes
		// the result. Otherwise a short cancel press yields -5.
		if ((logLayer != null && backLayer != null && backLayer.saleLayer == null)
				|| (logLayer != null && backLayer == null)) {
			i = logLayer.refresh();
			if (i != -1)
				this.newStorageList();
		} else {
			if (key.keyCancelShort == 1)
				i = -5;
		}
		return i;
	}
	public void releaseRes() {
		// Components are detached before their references are cleared, and backLayer also gets
		// releaseRes.
		removeComponent(backLayer);
		removeComponent(logLayer);
		if (backLayer != null){
			backLayer.releaseRes();
			backLayer = null;
		}
		logLayer = null;
		titleName = null;
		prompt = null;
		product = null;
		System.gc();
	}

	public Product getProduct() {
		return backLayer!=null?backLayer.getProd():null;
		}

	public byte getScreen() {
		return this.screen;
	}

}
