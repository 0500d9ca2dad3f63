package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action1008;
import cn.com.telrador.Action1009;
import cn.com.telrador.Action4002;
import cn.com.jalnenex.ChatInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.Product;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.screen.MessageBaseScreen;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * Shows the player's bag as a paged grid of items. Each refresh routes input to exactly one active
 * overlay, in a fixed priority order, and only falls back to grid navigation when none is active.
 */
public class BagLayer extends ShowBase {

	/**
	 * Confirmation dialog that keyFireRefresh creates for sort-1 items; while it is non-null,
	 * refresh does nothing but call chearMbs.
	 */
	private MessageBaseScreen mbs;

	/**
	 * Set to true whenever a sale or use layer opens or closes; nothing in this class sets it back
	 * to false.
	 */
	public boolean isOpen;

	// 交易按钮提示
	private HintLayer hintLayer;

	/**
	 * The bag contents. checkHasProduct replaces this with a compacted copy, and refreshAction1009
	 * may set it to null, so every reader checks for null or length first.
	 */
	private Product[] product;

	private Vector strVec;

	private User user;

	/**
	 * Two balance animations: slot 0 is gold and slot 1 is RMB, both filled by createNumRoll.
	 */
	private NumRoll numRoll[];

	private Image starImg, recordImg;

	/**
	 * Star counts for the slots of the current page only, filled by cheakImage.
	 */
	private short[] animalStar;

	private String eHint;

	private Action1008 action1008; // 出售

	private Action4002 action4002;

	private Action1009 action1009;

	private final HandleRmsData hr = HandleRmsData.getInstance();

	private MyString mStr = MyString.getInstance();

	/**
	 * Taken from the first product's ShopInfo in loadRes and applied to the whole bag: 1 or 3
	 * means sell mode, while 2, 4 or 6 means use or view mode.
	 */
	private short TabId; // 背包物品类型

	int index = 0;

	/**
	 * Selects which of four empty-bag messages drawScreen shows (0 to 3); any other value gives a
	 * null text.
	 */
	private final int TitleIndex; // 显示文字的下标

	public BagLayer(Product[] product, int result, int x, int y, int w, int h,
			int page, int max, int outer, int ext) {
		super(x, y, w, h, page, max, outer, ext);
		this.product = product;
		TitleIndex = result;

	}

	/**
	 * 显示道具信息
	 * 
	 * @return String[] 返回信息
	 */
	private String[] ShowMessage() {

		// Builds owned count, price with unit, description and name for the selected item.
		// componentIndex must point at a non-null entry.
		Product p = product[componentIndex];
		ShopInfo si = null;
		si = hr.sreachShopInfoToShopId(p.getpId());
		// If the price type is neither 1 nor 2, sellprice stays 0 and yuan stays null, so
		// string[1] ends in the literal text "null".
		int sellprice = 0;
		String yuan = null;
		if (si.getPriceType() == 1) {
			yuan = mStr.name_Txt033;
			sellprice = si.getOriginalPrice();
		} else if (si.getPriceType() == 2) {
			yuan = mStr.name_Txt033;
			sellprice = si.getOriginalPrice();
		}

		// 拥有数量，道具价格，道具介绍，道具名称
		String[] string = new String[4];

		string[0] = mStr.name_Txt026 + p.getNum();
		string[1] = mStr.name_Txt047 + sellprice + yuan;
		string[2] = mStr.name_Txt048 + si.getItemDesc();
		string[3] = si.getItemName();

		return string;
	}

	/**
	 * 交易提示框监听函数--用何物品使用
	 */
	private void chearMbs() {

		// The dialog is refreshed first. On OK, one unit is consumed and the bag is compacted. On
		// exit, the hit rects removed when the dialog opened are rebuilt and the dialog is
		// dropped, which hands refresh back to normal routing.
		mbs.refresh();
		if (mbs.isOk()) {
			mbs.setIsOk(false);
			product[componentIndex].setNum(product[componentIndex].getNum() - 1);
			checkHasProduct();

			if (mbs.getMessageState() == 5) {

			} else if (mbs.getMessageState() == 4) {
			}

		}

		if (mbs.isExit()) {
			removeAllRect();
			if (product != null) {
				addItmeRect(product.length);
			}
			mbs = null;

		}
	}

	/**
	 * 监测是否用完该物品
	 */
	private void checkHasProduct() {
		// An item whose count reaches 0 is nulled and the rest are copied, in order, into an array
		// one shorter. For example, with three items where the middle one runs out, the new array
		// holds old items 0 and 2.
		if (product[componentIndex].getNum() == 0) {
			product[componentIndex] = null;

			int k = 0;
			int zft = product.length - 1;
			// When zft is 0, the emptied item was the only one, so the grid state is cleared
			// instead of building a zero-length array.
			if (zft > 0) {
				Product[] zftProduct = new Product[zft];

				for (int i = 0; i < product.length; i++) {
					if (product[i] != null) {
						zftProduct[k] = product[i];
						k++;
					}

				}
				product = zftProduct;

				// The selection always steps back one slot so it stays inside the shorter array,
				// and is clamped at 0. For example, index 1 becomes 0, and index 0 becomes -1,
				// then 0.
				componentIndex = --componentIndex < 0 ? 0 : componentIndex;
				// The page is rechecked and its images reloaded, because the items after the
				// removed one shift down by one slot.
				checkPage(product, false);
				cheakImage(product);
			} else {
				removeAllRect();
				product = null;

				images = null;
				names = null;
			}
		} else {
			// The item still has units left, so only the hit rects are rebuilt.
			addItmeRect(product.length);
		}

	}

	/**
	 * 
	 * @param type
	 *            true为金币值
	 * @param value
	 *            要改变的值
	 * @param sign
	 *            +为true
	 */
	private void createNumRoll(boolean type, int value, boolean flag,
			boolean sign, boolean flag2) {
		// With type true, the gold roll goes in slot 0 near the right edge at y 40; otherwise the
		// RMB roll goes in slot 1 at the left margin at y 36. The stored balance is changed at
		// once while NumRoll animates from the old value. loadRes passes 0, so it only displays
		// the current balances.
		int x = 0;
		int y = 40;
		int index = 0;
		if (type) {
			numRoll[0] = new NumRoll(user.getGoldCoin(), value, flag, sign,
					flag2, (byte) 0);// 绘画金币
			if (sign) {
				// sign decides add or subtract for gold only; the RMB branch always subtracts, and
				// passes sign on to NumRoll unchanged.
				user.setGoldCoin(user.getGoldCoin() + value);
			} else {
				user.setGoldCoin(user.getGoldCoin() - value);
			}
			x = getScreenWidth() - LogLayer.leftW;
		} else {
			numRoll[1] = new NumRoll(user.getRmbValue(), value, flag, sign,
					flag2, (byte) 1);// 绘画RMB
			user.setRmbValue(user.getRmbValue() - value);
			x = LogLayer.leftW;
			y = 36;
			index = 1;
		}
		// index is 0 or 1 to match the slot just filled, so only that roll is loaded and
		// positioned.
		numRoll[index].loadRes();
		numRoll[index].setXY(x, LogLayer.topH + 0, y);
	}

	private void keyFireRefresh() {
		// 获取所点项的具体内容
		if (product != null && product.length > 0) {
			// Hit rects are removed so the grid ignores touches while an overlay is open; each
			// close path calls addItmeRect to restore them.
			removeAllRect();
			Image img = null;
			// images holds only the current page, so the slot is the index modulo the page size.
			// For example, with a page size of 6, item 8 uses slot 2.
			img = images[componentIndex % pageSize];
			// 从所点项中获取道具id，在shop表中查取道具信息
			if (TabId == 1 || TabId == 3) {
				Product psct = product[componentIndex];
				ShopInfo si = hr.sreachShopInfoToShopId(psct.getpId());

				saleLayer = new BuyOrSaleLayer(sellText(), (byte) 4,
						img);
				saleLayer.setChange(new int[] { si.getSellToShopPrice() },
						new int[] { 1 });

				saleLayer
						.loadRes(mStr.bottom_sell, mStr.bottom_back);
				isOpen = true;
			} else if (TabId == 4 || TabId == 2 || TabId == 6) {

				ShopInfo si = hr.sreachShopInfoToShopId(product[componentIndex]
						.getpId());
				// In use mode, the branch depends on item sort. Sort 1 opens a dialog whose type
				// (5 or 4) depends on whether this item is the one set for chat channel 1. Sorts 2
				// and 3 show useText. All other sorts show ShowMessage. Only sorts 2, 3 and 10 set
				// isOpen.
				if (si.getItemSort() == 1) {
					ChatInfo ci = HandleRmsData.getInstance()
							.searchChatInfobyChannel((short) 1);
					short shopid = HandleRmsData.getInstance()
							.searchShopToShopId(ci.getItemSort(),
									ci.getItemType(), ci.getChatItemID());
					// shopid is resolved from the sort, type and item id stored for chat channel
					// 1.
					if (si.getShopId() == shopid) {
						mbs = new MessageBaseScreen((byte) 5);
						mbs.loadRes(mStr.name_Txt015);
					} else {
						mbs = new MessageBaseScreen((byte) 4);
						mbs.loadRes(mStr.name_Txt016);
					}
				} else if (si.getItemSort() == 2) {
					saleLayer = new BuyOrSaleLayer(useText(),
							(byte) 2, img);
				
					saleLayer.loadRes(null,
							mStr.bottom_back);
					isOpen = true;
				} else if (si.getItemSort() == 3) {
					saleLayer = new BuyOrSaleLayer(useText(),
							(byte) 7, img);
					saleLayer.loadRes(null,
							mStr.bottom_back);
					isOpen = true;
				} else if(si.getItemSort()==10){
					saleLayer = new BuyOrSaleLayer(ShowMessage(),
							(byte) 7, img);
					saleLayer.loadRes(null,
							mStr.bottom_back);
					isOpen = true;
				}else if(si.getItemSort()==11){
					saleLayer = new BuyOrSaleLayer(ShowMessage(),
							(byte) 7, img);
					saleLayer.loadRes(null,
							mStr.bottom_back);
				}else if(si.getItemSort()==4){
					saleLayer = new BuyOrSaleLayer(ShowMessage(),
							(byte) 7, img);
					saleLayer.loadRes(null,
							mStr.bottom_back);
				}else if(si.getItemSort()==5){
					saleLayer = new BuyOrSaleLayer(ShowMessage(),
							(byte) 7, img);
					saleLayer.loadRes(null,
							mStr.bottom_back);
				}else {
					saleLayer = new BuyOrSaleLayer(ShowMessage(),
							(byte) 7, img);
					saleLayer.loadRes(null,
							mStr.bottom_back);
				}

			}
		}
	}

	/**
	 * 1008协议刷新操作
	 */
	private void refreshAction1008() {

		// Polled every refresh until the sale request finishes. The action is nulled on success
		// and on failure alike, so refresh stops routing here.
		if (action1008.getFinished()) {
			if (action1008.NoError()) {
				Product p = action1008.getProduct();
				int sellprice = 0;
				ShopInfo si = hr.sreachShopInfoToShopId(p.getpId());
				sellprice = si.getSellToShopPrice();
				// The total shown is the sold count times the unit price; for example, 3 items at
				// 20 each shows 60.
				prompt = new PromptLayer(mStr.name_Txt046
						+ p.getNum()
						* sellprice + mStr.name_Txt033);
				// componentIndex still points at the sold item, because refresh routes only here
				// while action1008 is pending, so keyRefresh cannot move the selection.
				product[componentIndex].setNum(product[componentIndex].getNum()
						- p.getNum());
				checkHasProduct();
				// The count is read from the server's product p, not from the bag entry that
				// checkHasProduct may just have nulled.
				int value = p.getNum();
				createNumRoll(true, sellprice * value, true, true, true);

			} else {
				// On failure, the hit rects removed when the detail layer opened are restored.
				addItmeRect(product.length);
				prompt = new PromptLayer(action1008.getErrorMessage());
			}
			action1008 = null;
		}
	}

	/**
	 * 1009协议刷新操作
	 */
	private void refreshAction1009() {
		// Handles the sell-all reply. Any success shows the server message in a type 6 hint. Only
		// when opStat is 0 is the whole bag cleared and the total income animated into gold.
		if (action1009.getFinished()) {
			if (action1009.NoError()) {
				
				hintLayer = new HintLayer(action1009.getOpMessage(), null);
				hintLayer.loadRes();
				hintLayer.setType((byte) 6);
				if(action1009.getOpStat()==0){
					product = null;
					
					createNumRoll(true, action1009.getGeneralIncome(),
							true, true, true);
				}
			} else {
				prompt = new PromptLayer(action1009.getErrorMessage());
			}
			action1009 = null;
		}
	}

	/**
	 * 4002协议刷新事件
	 */
	private void refreshAction4002() {

		// On success with useStat 0, the result message is shown, the count drops by buyNum, the
		// sale layer closes and the bag is compacted. With any other useStat, the action is simply
		// cleared.
		if (action4002.getFinished()) {
			if (action4002.NoError()) {
				if (action4002.getUseStat() == 0) {
					eHint = action4002.getMessageInfo();

					hintLayer = new HintLayer(eHint, null);
					hintLayer.loadRes();
					hintLayer.setType((byte) 6);
					product[componentIndex].setNum(product[componentIndex]
							.getNum()
							- buyNum);
					saleLayer = null;
					isOpen = true;
					checkHasProduct();
				}
			} else {
				prompt = new PromptLayer(action4002.getErrorMessage());

			}
			action4002 = null;
		}

	}

	/**
	 * Order of lines: price, fixed label, description if present, RMB, gold, count, name. A null
	 * description is skipped, so the array is 6 or 7 long and later entries shift by one.
	 */
	private String[] sellText() {
		Product p = product[componentIndex];
		ShopInfo si = hr.sreachShopInfoToShopId(p.getpId());

		Vector text = new Vector();
		// 出售价格
		text.addElement(mStr.name_Txt049
				+ si.getSellToShopPrice());
		text.addElement(mStr.name_Txt050);
		if (si.getItemDesc() != null) {
			text.addElement(si.getItemDesc());
		}
		text.addElement(user.getRmbValue() + "");
		text.addElement(user.getGoldCoin() + "");
		text.addElement(p.getNum() + "");
		text.addElement(si.getItemName());

		String[] s = new String[text.size()];

		for (int i = 0; i < s.length; i++) {
			s[i] = text.elementAt(i).toString();
		}
		return s;
	}

	/**
	 * 发消息给交易层 道具名称 ，道具所拥有个数，空行，道具名称
	 */
	private String[] useText() {
		// Fixed four-line layout; string[2] is an empty spacer line.
		Product p = product[componentIndex];
		ShopInfo si = hr.sreachShopInfoToShopId(p.getpId());
		String[] string = new String[4];

		string[0] = mStr.name_Txt048 + si.getItemName();
		string[1] = mStr.name_Txt026 + p.getNum();
		string[2] = "";
		string[3] = si.getItemName();
		return string;
	}

	/**
	 * 从product中获拿数据
	 */
	public void cheakImage(Product[] p) {
		// Loads only the page containing componentIndex. For example, with a page size of 6 and
		// index 8, the page is 1, so items 6 to 11 (clipped to the array size) fill slots 0 to 5.
		// Names are shortened to fit imgW.
		if (p != null) {
			int size = p.length;// model大小
			if (size > 0) {
				// The arrays are reallocated on every call, so slots past the last item on the
				// final page stay null.
				images = new Image[pageSize];
				names = new String[pageSize];
				animalStar = new short[pageSize];

				int page = componentIndex / pageSize;

				for (int i = page * pageSize; i < size && i < (page + 1)
						* pageSize; i++) {
					short shopId = p[i].getpId();
					ShopInfo si = HandleRmsData.getInstance()
							.sreachShopInfoToShopId(shopId);

					images[i % pageSize] = si.createImage();
					names[i % pageSize] = si.getItemName();
					names[i % pageSize] = Tools.checkShowString(
							names[i % pageSize], imgW, gm.getGameFont());
					animalStar[i % pageSize] = p[i].getAnimalStar();

				}
				// The bottom bar layer is created only once, the first time a bottom bar exists.
				if (bottomBar != null && bbl == null) {
					bbl = new BottomBarLayer(0, bottomBar.getStartY(),
							getScreenWidth(), bottomBar.getBottomImgH(),
							new Page());
				}
				hr.clean();
			}
		}
	}

	@Override
	public void drawScreen(Graphics g) {

		if (product != null && product.length > 0 && images != null
				&& images.length > 0) {
			// Only items on the current page are drawn, at their page slots.
			int pageNo = componentIndex / pageSize;// 当前的页数
			for (int i = pageNo * pageSize; i < product.length
					&& i < (pageNo + 1) * pageSize; i++) {

				ShopInfo si = HandleRmsData.getInstance().sreachShopInfoToShopId(
						product[i].getpId());
				// For sort 9, a star count of 1 to 5 crops starImg to width/5 times the count. For
				// example, 3 stars from a 100-pixel strip gives 60 pixels. Counts above 5 draw
				// recordImg, and a count of 0 draws nothing for that item.
				if (si.getItemSort() == 9) {// 魔物蛋
					if (product[i].getAnimalStar() > 0) {

						if (product[i].getAnimalStar() > 5) {
							drawCommon(g, product[i].getNum(), i, pageNo,
									recordImg, null);
						} else {
							drawCommon(g, product[i].getNum(), i, pageNo,
									Image.createImage(starImg, 0, 0, starImg
											.getWidth()
											/ 5
											* product[i].getAnimalStar(),
											starImg.getHeight(),
											0), null);
						}
					}

				} else {
					drawCommon(g, product[i].getNum(), i, pageNo, true);
				}
			}

		} else {
			// 文字说明
			g.setColor(0xFF0000);
			// For an empty bag, the chosen message is wrapped to the screen width minus both side
			// margins and drawn from mid-screen, one font height per line. Anchor 33 is HCENTER
			// plus BOTTOM.
			strVec = Tools.paiHang(TitleIndex == 0 ? mStr.name_Txt041
					: TitleIndex == 1 ? mStr.name_Txt042
							: TitleIndex == 2 ? mStr.name_Txt043
									: TitleIndex == 3 ? mStr.name_Txt044 : null,
					getScreenWidth() - (LogLayer.leftW << 1), gm.getGameFont());

			if (strVec != null) {
				for (int i = 0; i < strVec.size(); i++) {
					g.drawString(strVec.elementAt(i).toString(),
							gm.getScreenWidth() >> 1,
							(gm.getScreenHeight() >> 1)
									+ gm.getFontHeight() * i, 33);
				}
			}
		}

		// Draw order puts the grid first, then rolls and bottom bar, then the sale layer, hint,
		// dialog and prompt, so later overlays paint on top.
		if (numRoll != null) {
			for (int i = 0; i < numRoll.length; i++) {
				if (numRoll[i] != null) {
					numRoll[i].drawScreen(g);
				}
			}
		}

		drawBottomBarLayer(g);// 底部背景
		drawBottomBar(g);

		if (saleLayer != null) {
			saleLayer.drawScreen(g);
		}
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}

		if (mbs != null) {
			mbs.drawScreen(g);
		}

		if (prompt != null) {
			prompt.drawScreen(g);
		}
		super.drawScreen(g);
	}

	public Product[] getProduct() {
		return product;
	}

	@Override
	public void loadRes() {
		super.loadRes();
		if (product != null && product.length > 0) {
			Product p = product[0];
			short shopId = p.getpId();
			ShopInfo si = hr.sreachShopInfoToShopId(shopId);
			// TabId comes from the first item alone, and it sets both the left bottom-bar label
			// and how every later key press is handled.
			TabId = si.getTabId();
			if (TabId == 1 || TabId == 3) {
				// 卖出
				bottomBar = new BottomBar(mStr.name_Txt040, mStr.bottom_back);

			} else if (TabId == 4 || TabId == 2 || TabId == 6) {
				// 使用
				bottomBar = new BottomBar(mStr.bottom_look, mStr.bottom_back);
			}
			cheakImage(product);
			addItmeRect(product.length);
		} else {
			// An empty bag gets only a back label.
			bottomBar = new BottomBar(null, mStr.bottom_back);
		}
		// 星星图或者记录图
		starImg = CreateImage.newImage("/main/star.png");
		recordImg = CreateImage.newImage("/main/record.png");
		user = MyFieldInfo.getInstance().getUser();
		numRoll = new NumRoll[2];
		// Must run after user is assigned, because createNumRoll reads the balances from it.
		createNumRoll(true, 0, false, false, true);
		createNumRoll(false, 0, false, false, true);
	}

	@Override
	public int pointerDragged(int x, int y) {
		// An open hint takes every pointer event; all three pointer handlers return -1.
		if (hintLayer != null) {
			hintLayer.pointerDragged(x, y);
		} else {
			super.pointerDragged(x, y);
		}

		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		if (hintLayer != null) {
			hintLayer.pointerPressed(x, y);
		} else {
			if (bottomBar != null) {
				bottomBar.pointerPressed(x, y);
			}
			super.pointerPressed(x, y);
		}

		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		if (hintLayer != null) {
			hintLayer.pointerReleased(x, y);
		} else {
			if (bottomBar != null) {
				bottomBar.pointerReleased(x, y);
			}
			super.pointerReleased(x, y);
		}
		return -1;
	}

	@Override
	public int refresh() {
		// Exactly one handler runs per frame, in this priority: dialog, sell reply, use reply,
		// sell-all reply, hint, prompt, sale layer, then grid. The number rolls always advance.
		int value = -1;

		if (mbs != null) {
			chearMbs();
		} else {

			if (action1008 != null) {// 卖出
				refreshAction1008();
			} else if (action4002 != null) {// 使用
				refreshAction4002();
			} else if (action1009 != null) {
				refreshAction1009();
			} else if (hintLayer != null) {// 交易提示框
				int type = hintLayer.refresh();
				// A type 6 result hint closes on the fire key. Other hints close on confirm, fire
				// or cancel. Only confirm or fire on a type 3 hint sends the sell-all request,
				// carrying the item sort of every entry.
				if (hintLayer.getType() == 6) {// 使用提示
					if (key.keyFireShort == 1) {
						hintLayer.setRese(true);
						return -2;
					}
				} else {
					if (key.keyConfirmShort == 1
							|| key.keyFireShort == 1) {
						hintLayer.setRese(true);// 设置为好状态
						if (hintLayer.getType() != -1
								&& hintLayer.getType() == 3) {
							// 卖出
							Product p = product[componentIndex];
							ShopInfo si = hr.sreachShopInfoToShopId(p.getpId());
							short[] itemSort=new short[product.length];
							for(int i=0;i<itemSort.length;i++){
								ShopInfo t = hr.sreachShopInfoToShopId(product[i].getpId());
								itemSort[i]=t.getItemSort();
							}
							action1009 = new Action1009();
							action1009.setItemSort(itemSort);
							gm.getHttpThread().pushIntoStack(action1009);
						
						}

						return -2;
					} else if (key.keyCancelShort == 1) {
						hintLayer.setRese(true);
						return -2;
					}
				}
				// The hint is dropped only when its own refresh returned -2 on a frame where no
				// key caused an earlier return.
				if (type == -2) {
					hintLayer = null;
				}
			} else if (prompt != null) {// 动画提示
				if (prompt.refresh(20)) {
					prompt = null;
				}
			} else if (saleLayer != null) {// 关于使用的提示,是使用和卖出的提示
				// -5为取消
				value = saleLayer.refresh();
				if (value != -1) {
					if (value == -5) {
						saleLayer.releaseRes();
						saleLayer = null;
						isOpen = true;
						addItmeRect(product.length);
					} else if (value == -6) {
						// 获取购买的值,并且卖出//正常选择了卖
						buyNum = saleLayer.getBuyNum();

						if (TabId == 1 || TabId == 3) {// 卖出
							int shopId = product[componentIndex].getStorageId();// 获取背包中的物品对应商店中所摆放的id和购买数量
							action1008 = new Action1008(shopId, buyNum);
							gm.getHttpThread().pushIntoStack(action1008);

							saleLayer.releaseRes();
							saleLayer = null;
							isOpen = true;
						}

					}
					return value;
				}

			} else {

				// keyRefresh moves the selection. A page change reloads images. Fire opens the
				// detail view. In sell mode, confirm asks for sell-all confirmation with a type 3
				// hint.
				if (product != null && product.length > 0) {
					keyRefresh(product);
					if (pIsChange) {
						// 是经过改变所加载的图片
						cheakImage(product);
						pIsChange = false;
					} else if (key.keyFireShort == 1) {
						keyFireRefresh();
					} else if (key.keyConfirmShort == 1) {// 确定键,将道具卖出
						if (TabId == 1 || TabId == 3) {// 卖出
							hintLayer = new HintLayer(mStr.name_Txt045,
									mStr.bottom_ok);
							hintLayer.loadRes();
							hintLayer.setType((byte) 3);// 确认选择
						} else {
							keyFireRefresh();
						}
					}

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

		return value;
	}

	@Override
	public void releaseRes() {
		// Drops the references to the rolls, the user, the bag and the dialog.
		super.releaseRes();
		numRoll = null;
		user = null;
		product = null;
		mbs = null;
		if (product != null) {
			for (int i = 0; i < product.length; i++) {
				if (product[i] != null) {
					product[i].setImage(null);
					product[i] = null;
				}
			}
		}
		hr.clean();
	}
}
