/*
 * Shows the player's item bag split into three tabs. loadRes shows the tab list and a waiting
 * prompt and queues an Action1010 request on the HTTP thread. refresh polls that request until it
 * finishes, then createNewPruducts buckets the returned products by shop tab and newStorageList
 * builds a BagLayer for the selected tab. After loading, refresh sends input to the BagLayer first
 * and then to the tab list, and a short cancel press returns to MainScreen at either stage.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.telrador.Action1010;
import cn.com.jalnenex.Product;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.component.BagLayer;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.ranch.R;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * 类名： BagScreen 功能：道具背包场景
 * 
 */
public class BagScreen extends BaseScreen {

	private MyString mStr = MyString.getInstance();
	private final HandleRmsData hr = HandleRmsData.getInstance();
	private LogLayer logLayer;
	private int titleIndex;
	private Product[][] product;
	private BagLayer bagLayer;
	private PromptLayer prompt;
	private BottomBar bottomBar;
	private final String[] titleName = { mStr.name_Txt182, mStr.name_Txt183, mStr.name_Txt184 };
	private Action1010 action1010; // 获取服务器背包数据
	
	// 构造函数
	public BagScreen() {
		
	}

	/**
	 * 方法名：createNewPruducts 作用：整理
	 * 
	 * @param 与数据道具列表
	 * @return 整理好的根据商店id进行排序
	 */
	private Product[][] createNewPruducts(Product[] p) {
		if (p == null)
			return null;
		// Two passes: the first counts items per tab so each row can be sized exactly, and the
		// second fills them. Tab ids 1, 2 and 3 map to rows 0, 1 and 2, while null items, items
		// with no ShopInfo and other tab ids are dropped. E.g. tab ids 1, 3, 1, 5 give rows of 2,
		// 0 and 1 items, and an empty tab gets a zero-length array rather than null.
		int len[] = new int[titleName.length];
		Product[][] temp = new Product[titleName.length][];
		for (int i = 0; i < p.length; i++) {
			if (p[i] == null)
				continue;
			ShopInfo info = hr.sreachShopInfoToShopId(p[i].getpId());
			if (info == null) continue;
			if (info.getTabId() == 1)
				len[0]++;
			else if (info.getTabId() == 2)
				len[1]++;
			else if (info.getTabId() == 3)
				len[2]++;
		}
		for (int i = 0; i < temp.length; i++) {
			temp[i] = new Product[len[i]];
		}
		int index[] = new int[titleName.length];
		for (int i = 0; i < p.length; i++) {
			if (p[i] == null)
				continue;
			ShopInfo info = hr.sreachShopInfoToShopId(p[i].getpId());
			if (info == null)
				continue;
			if (info.getTabId() == 1)
				temp[0][index[0]++] = p[i];
			else if (info.getTabId() == 2)
				temp[1][index[1]++] = p[i];
			else if (info.getTabId() == 3)
				temp[2][index[2]++] = p[i];
		}
		return temp;
	}

	/**
	 * 方法名：newLogLayer 作用：分类列表
	 */
	private void newLogLayer() {
		logLayer = new LogLayer(titleName, (byte) 2);
		// Reuses the stored titleIndex so a rebuilt tab list highlights the tab whose bag is
		// shown.
		logLayer.setTitleIndex(titleIndex);
		addComponent(logLayer);
	}

	/**
	 * 方法名：newStorageList 作用：初始显示界面
	 */
	private void newStorageList() {
		int divideWide = GameCanvas.context.getResources().getInteger(R.integer.imgDW);
		int divideHigh = GameCanvas.context.getResources().getInteger(R.integer.imgDH);
		int imgWide = GameCanvas.context.getResources().getInteger(R.integer.imgW);
		int imgHigh = GameCanvas.context.getResources().getInteger(R.integer.imgH);
		int x = LogLayer.leftW;
		int y = LogLayer.topH + 100;
		int width = this.getScreenWidth() - (2 * x);
		int height = this.getScreenHeight() - y;
		if (product == null)
			return;
		// The current tab's array is saved from the BagLayer before the newly selected index is
		// read, so changes made in the layer survive a tab switch.
		if (bagLayer != null) {
			product[titleIndex] = bagLayer.getProduct();
			titleIndex = logLayer.getTitleIndex();
			removeComponent(bagLayer);
		}
		// Once the bag list is up, bottomBar is cleared, so it is no longer drawn.
		bottomBar = null;
		bagLayer = new BagLayer( product[titleIndex], titleIndex, width, height, divideWide, divideHigh, imgWide, imgHigh, 10, 10);
		bagLayer.loadRes();
		addComponent(bagLayer);
	}

	private void refreshAction1010() {
		if (action1010.getFinished()) {
			if (action1010.NoError()) {
				product = createNewPruducts(action1010.getProducts());
				newStorageList();
			}
			// The request and prompt are dropped even on error, which leaves only the tab list
			// with no bag.
			action1010 = null;
			prompt = null;
		}
	}
	


	@Override
	public void drawScreen(Graphics g) {
		g.setColor(0xfcf5c1);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (prompt != null)
			prompt.drawScreen(g);
		if (logLayer != null)
			logLayer.drawScreen(g);
		if (bagLayer != null)
			bagLayer.drawScreen(g);
		if (bottomBar != null)
			bottomBar.drawScreen(g);
	}

	@Override
	public void loadRes() {
		this.newLogLayer();
		bottomBar = new BottomBar(null, mStr.bottom_cancel);
		prompt = new PromptLayer(); 
		action1010 = new Action1010();
		gm.getHttpThread().pushIntoStack(action1010);

		
	}

	@Override
	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
	}

	@Override
	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
	}


	@Override
	public void refresh() {
		if (action1010 != null) {
			this.refreshAction1010();
			if (key.keyCancelShort == 1)
				setIntentScreen(new MainScreen());
			return;
		}
		if (bagLayer != null) {
			int index = bagLayer.refresh();
			// When the BagLayer flags isOpen, the tab list is removed while a sale layer is
			// showing and rebuilt when it closes. The flag is reset here so this runs once per
			// change.
			if (bagLayer.isOpen) {
				if (bagLayer.saleLayer == null)
					this.newLogLayer();
				else
					super.removeComponent(logLayer);
				bagLayer.isOpen = false;
				return;
			}
			// For any index other than -1, the tab list and cancel key are not checked this frame.
			if (index != -1) {
				return;
			}
		}
		// The tab list gets input only when no sale layer is open; cancel leaves to MainScreen.
		if ((logLayer != null && bagLayer != null && bagLayer.saleLayer == null)|| (logLayer != null && bagLayer == null)) {
			int value = logLayer.refresh();
			if (value != -1) {
				this.newStorageList();
			}
		}
		if(key.keyCancelShort == 1)
			this.setIntentScreen(new MainScreen());
	}

	@Override
	public void releaseRes() {
		if (bagLayer != null) {
			bagLayer = null;
		}
		logLayer = null;
		product = null;
	}

}
