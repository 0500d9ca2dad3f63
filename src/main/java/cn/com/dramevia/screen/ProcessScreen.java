/*
 * Loads the player's bag items through an Action1010 request, then builds two product lists from
 * the stored formulas, one from the products of type 2 formulas and one from the stuff of type 1
 * formulas. It shows one list at a time in a ProcessLayer below a two-title LogLayer. refresh
 * works per frame: it waits for the request, then for the prompt to finish, then hands control to
 * the layer and acts on its result codes. Choosing the other title rebuilds the layer from
 * products[titleIndex] and carries over the bag products held by the old layer.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.telrador.Action1010;
import cn.com.jalnenex.FormulaInfo;
import cn.com.jalnenex.Product;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.ProcessLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.ranch.R;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;

import game.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 添加进程Layer
 */
public class ProcessScreen extends BaseScreen {
	private BottomBar bottomBar;
	private Action1010 action1010;// 请求背包物品
	private LogLayer loglayer;
	private ProcessLayer bagContent;
	private static int currIndex;
	private static int saveTitleIndex;
	private Product[][] products;
	public PromptLayer prompt;
	private MyString mStr = MyString.getInstance();
	private String[] titleName = { mStr.name_Txt102, mStr.name_Txt103 };
	private HandleRmsData hr = HandleRmsData.getInstance();
	private int titleIndex;
	private int userId;
	private short shopId;
	private Product[] bagProducts;// 背包物品

	/**
	 * When saveTitleIndex is above zero it picks the starting tab, otherwise titleIndex stays 0; a
	 * match in createNewPruducts can still override it.
	 */
	public ProcessScreen() {
		if (saveTitleIndex > 0) {
			this.titleIndex = saveTitleIndex;
		}
	}

	public ProcessScreen(int userId, short shopId) {
		this.userId = userId;
		this.shopId = shopId;
	}

	/**
	 * 生成新的数据
	 */
	private Product[][] createNewPruducts() {
		// Works on what copyFlrmulaInfo returns for each stored entry; the products taken from
		// these are then given names, ids, images and descriptions below.
		FormulaInfo[] tempFormulaInfo = hr.getFormulaInfo();
		FormulaInfo[] formulaInfos = new FormulaInfo[tempFormulaInfo.length];
		for (int i = 0; i < formulaInfos.length; i++) {
			formulaInfos[i] = tempFormulaInfo[i].copyFlrmulaInfo();
		}
		Vector[] vectors = { new Vector(), new Vector() };
		for (int i = 0; i < formulaInfos.length; i++) {
			if (formulaInfos[i].getFormulaType() == 2) {// 添加物品
				Product[] goodProduct = formulaInfos[i].getProduct();
				for (int j = 0; j < goodProduct.length; j++) {
					vectors[0].addElement(goodProduct[j]);
				}
			} else if (formulaInfos[i].getFormulaType() == 1) {// 添加材料
				Product[] stuff = formulaInfos[i].getStuff();
				for (int j = 0; j < stuff.length; j++) {
					vectors[1].addElement(stuff[j]);
				}
			}
		}
		// Index 0 holds products from type 2 formulas and index 1 holds stuff from type 1
		// formulas; other formula types add nothing, so a tab can be an empty array.
		Product[][] products = { new Product[vectors[0].size()],
				new Product[vectors[1].size()] };
		for (int i = 0; i < vectors.length; i++) {// 转成数组并补全商店信息
			for (int j = 0; j < vectors[i].size(); j++) {
				products[i][j] = (Product) vectors[i].elementAt(j);
				ShopInfo element = hr.searchShopInfoshopId(products[i][j]
						.getpId());
				products[i][j].setProductName(element.getItemName());
				// pId is overwritten with the shop entry's id, so the tab search below compares
				// shop ids with shopId.
				products[i][j].setpId(element.getShopId());
				products[i][j].setImage(element.createImage());
				products[i][j].setDesc(element.getItemDesc());
			}
		}
		// The break only leaves the inner loop, so if shopId appears in both tabs titleIndex ends
		// as 1; if it appears in neither, titleIndex keeps its earlier value.
		for (int i = 0; i < products.length; i++) {
			for (int j = 0; j < products[i].length; j++) {
				if (products[i][j].getpId() == shopId) {// 选中包含指定物品的标签页
					titleIndex = i;
					break;
				}
			}
		}
		return products;
	}

	/**
	 * 加载进程列表
	 */
	private void loadProcessLayer() {
		int imgDW = GameCanvas.context.getResources()
				.getInteger(R.integer.imgDW);
		int imgDH = GameCanvas.context.getResources()
				.getInteger(R.integer.imgDH);
		int imgW = GameCanvas.context.getResources().getInteger(R.integer.imgW);
		int imgH = GameCanvas.context.getResources().getInteger(R.integer.imgH);
		int startX = LogLayer.leftW;
		// The list starts 100 pixels below the title bar and keeps a leftW margin on both sides;
		// e.g. a 480-wide screen with leftW 10 gives a content width of 460.
		int startY = LogLayer.topH + 100;// 100背包右标题高度
		int contentW = getScreenWidth() - startX * 2;
		int contentH = getScreenHeight() - startY;
		// Needs products built and titleIndex at 0 or 1, since only that tab's array is passed to
		// the layer along with the bag products.
		bagContent = new ProcessLayer(userId, shopId, bagProducts, titleIndex,
				products[titleIndex], contentW, contentH, imgDW, imgDH, imgW,
				imgH, 6, 6);
		// Drops the back bar once the list exists, so drawScreen and the pointer handlers stop
		// using it from then on.
		if (bottomBar != null) {
			bottomBar = null;
		}
		bagContent.loadRes();
		addComponent(bagContent);
		loglayer.setTitleIndex(titleIndex);
	}

	@Override
	public void drawScreen(Graphics g) {
		// Fills only the area below the title bar; later draws cover earlier ones, so the title
		// bar, list and back bar paint over the prompt.
		g.setColor(0xFCF5C1);
		g.fillRect(0, LogLayer.topH, getScreenWidth(),
				getScreenHeight() - LogLayer.topH);
		if (prompt != null) {
			prompt.drawScreen(g);
		}
		if (loglayer != null) {
			loglayer.drawScreen(g);
		}
		if (bagContent != null) {
			bagContent.drawScreen(g);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		loglayer = new LogLayer(titleName, (byte) 2);
		addComponent(loglayer);
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		prompt = new PromptLayer();
		// The request runs on the HTTP thread; refresh polls getFinished each frame and only then
		// builds the lists, with the prompt showing in the meantime.
		action1010 = new Action1010();
		gm.getHttpThread().pushIntoStack(action1010);
		System.gc();
	}

	@Override
	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if (bottomBar != null) {
			bottomBar.checkComponentFocus(x, y);
			if (bottomBar.getcheckcomponentEligible()) {
			}
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if (bottomBar != null) {
			// The release goes to the bar only when its press check in pointerPressed found it
			// eligible.
			if (bottomBar.getcheckcomponentEligible()) {
				bottomBar.pointerReleased(x, y);
			}
		}
	}

	@Override
	public void refresh() {
		// On error the request is still cleared but prompt stays set, so the next frames run the
		// prompt branch and no list is built.
		if (action1010 != null) {// 等待背包物品请求完成
			if (action1010.getFinished()) {
				if (action1010.NoError()) {
					bagProducts = action1010.getProducts();
					products = createNewPruducts();
					loadProcessLayer();
					// A saved currIndex of 0 is not passed on, so the layer keeps its own starting
					// index.
					if (currIndex > 0) {
						bagContent.setCurrIndex(currIndex);
					}
					prompt = null;
				}
				action1010 = null;
			}
		} else {// 如果action已经执行完
			if (prompt != null) {
				// A true result from prompt.refresh(30) ends the prompt; until then the list gets
				// no refresh.
				if (prompt.refresh(30)) {
					prompt = null;
				}
			} else {// 如果提示完成
				if (bagContent != null) {
					int refresh = bagContent.refresh();

					// -5 goes to MainScreen and -6 opens MarketScreen for the selected product's
					// pid and formula id; any other code except -1 ends this frame early and skips
					// tab and cancel handling.
					if (refresh != -1) {// -1什么都不做
						if (refresh == -5) {
							super.setIntentScreen(new MainScreen());
							return;
						} else if (refresh == -6) {

							short compoundId = bagContent.getProducts()
									.getFormulaId();
							short pid = bagContent.getProducts().getpId();
							super.setIntentScreen(new MarketScreen(pid,
									compoundId));
						}
						return;
					}

				}
			}
		}
		// Tab changes are ignored while the layer shows its saleLayer.
		if (loglayer != null && bagContent != null
				&& bagContent.saleLayer == null) {
			int refresh = loglayer.refresh();
			if (refresh != -1) {// 如果不是-1，就是logLayer点击到当前进程
				if (titleIndex != refresh) {
					if (bagContent != null) {
						// Takes the bag products from the old layer first, so the rebuilt layer
						// starts from its current bag and not from the one the request returned.
						bagProducts = bagContent.getBagProduct();
						removeComponent(bagContent);
					}
					titleIndex = refresh;
					loadProcessLayer();
				}
			}
		}
		// Cancel leads to MainScreen even while the request is still pending, as long as no
		// earlier return ended the frame.
		if (key.keyCancelShort == 1) {
			super.setIntentScreen(new MainScreen());
		}
	}

	@Override
	public void releaseRes() {
		if (bagContent != null) {
			bagContent.releaseRes();
		}
		// Clears each product image before dropping the arrays; null rows and null entries are
		// skipped.
		if (products != null) {
			for (int i = 0; i < products.length; i++) {
				if (products[i] != null) {
					for (int j = 0; j < products[i].length; j++) {
						if (products[i][j] != null) {
							products[i][j].setImage(null);
						}
					}
				}
			}
			products = null;
		}
		bagContent = null;
		loglayer = null;
		bagContent = null;
		action1010 = null;
		titleName = null;
		hr = null;
		prompt = null;
		bagProducts = null;
		System.gc();
	}
}
