/*
 * Shows the player's items that can be consigned for sale, one page of icons at a time, and runs
 * the consign flow from a per-frame refresh. Loading resources queues an Action1010 request. When
 * that request finishes, refresh keeps only unbound products, builds the current page's images and
 * names, and sets up the bottom bar layer. Confirming on an item opens a BuyOrSaleLayer filled
 * from createTradeMessage, and a second confirm opens a HintLayer. Confirming that hint queues an
 * Action5004 with the chosen quantity and price; a successful reply subtracts the sold quantity,
 * drops sold-out items and shows the reply message in a prompt. Only one branch of refresh runs
 * per frame, and pending requests take priority over prompts and layers.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action1010;
import cn.com.telrador.Action5004;
import cn.com.jalnenex.PriceInfo;
import cn.com.jalnenex.Product;
import cn.com.jalnenex.ShopInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class CanSale extends ShowBase {

	private HandleRmsData hr = HandleRmsData.getInstance();
	/**
	 * Products currently listed. Null or an empty array makes drawScreen show the centre hint
	 * instead of the grid.
	 */
	private Product[] product;
	private Action1010 action1010;
	private Action5004 action5004;
	/**
	 * Set only while the Action1010 request is pending, and drawPHint stays hidden during that
	 * time.
	 */
	private PromptLayer promptLoad;
	private HintLayer hintLayer;
	private MyString mStr = MyString.getInstance();

	public CanSale(int x, int y, int width, int height, int imgW, int imgH,
			int rollCol, int rollRows) {
		super(x, y, width, height, imgW, imgH, rollCol, rollRows);
		bottomBar = new BottomBar(MyString.getInstance().bottom_consignment,
				mStr.bottom_back);
	}

	/**
	 * 对可寄售物品是否卖光的处理
	 * */
	private void checkHasProduct() {
		// A count of zero means the last consignment sold all of this item. Example: with three
		// products and componentIndex 0 sold out, the array shrinks to two and the index is
		// clamped to 0 rather than -1.
		if (product[componentIndex].getNum() == 0) {
			if (product.length > 1) {
				// Nulling the slot first lets the copy loop skip exactly this entry, so tmp ends
				// up completely filled.
				product[componentIndex] = null;
				Product[] tmp = new Product[product.length - 1];
				int index = 0;
				for (int i = 0; i < product.length; i++) {
					if (product[i] == null)
						continue;
					tmp[index] = product[i];
					index++;
				}
				product = tmp;
				// Moving the selection back one keeps it on a valid entry when the last item is
				// removed; for example, index 2 of 3 becomes index 1 of 2.
				componentIndex--;
				componentIndex = componentIndex < 0 ? 0 : componentIndex;
				// The shorter array is passed to the paging and touch-rectangle setup so both
				// match the new length.
				checkPage(product, false);
				addItmeRect(product.length);
			} else {
				// With the only item gone the list becomes null, and drawScreen answers that with
				// the centre hint.
				removeAllRect();
				product = null;
			}
		} else {
			// Touch rectangles were removed when the sale layer opened, so they are restored even
			// when stock remains.
			addItmeRect(product.length);
		}
	}

	/**
	 * 对可寄售物品信息的处理
	 * */
	private void checkProduct() {
		// Filtering must run before image creation and rectangle setup, because both depend on the
		// filtered length.
		checkShopInfo();
		createImage();
		addItmeRect(product.length);
	}

	/**
	 * 检查该物品是否以绑定，并据此删减寄售物品
	 * */
	private void checkShopInfo() {
		if (product != null) {
			int bindCount = 0;
			for (int i = 0; i < product.length; i++) {
				// The first pass only counts products whose shop info has isBind 0, so tmp can be
				// sized exactly; the second pass copies them in the same order.
				if (hr.sreachShopInfoToShopId(product[i].getpId()).getIsBind() == 0)
					++bindCount;
			}
			Product[] tmp = new Product[bindCount];
			int index = 0;
			for (int i = 0; i < product.length; i++) {
				if (hr.sreachShopInfoToShopId(product[i].getpId()).getIsBind() == 0) {
					tmp[index] = product[i];
					index++;
				}
			}
			product = tmp;
		}
	}

	private void createImage() {
		if (product != null) {
			int len = product.length;
			if (len > 0) {
				// Only the page holding componentIndex is loaded, into slots i % pageSize.
				// Example: pageSize 6 and componentIndex 8 give page 1, so items 6 to 11 fill
				// slots 0 to 5.
				images = new Image[pageSize];
				names = new String[pageSize];
				int page = componentIndex / pageSize;
				for (int i = page * pageSize; i < len && i < (page + 1)
						* pageSize; i++) {
					ShopInfo si = hr.sreachShopInfoToShopId(product[i]
							.getpId());
					images[i % pageSize] = si.createImage();
					names[i % pageSize] = si.getItemName();
					// The name is shortened to fit the image width in the game font.
					names[i % pageSize] = Tools.checkShowString(
							names[i % pageSize], imgW, gm.getGameFont());
				}
				hr.clean();
			}
		}
	}

	/**
	 * 生成TradeMessage
	 * */
	private String[] createTradeMessage() {
		ShopInfo info = hr.sreachShopInfoToShopId(product[componentIndex].getpId());
		PriceInfo aboutPrice = hr.searchPriceInfo(info.getShopId());
		// The slots hold, in order: title, description, minimum price, maximum price, held count
		// and item name; the array is handed to BuyOrSaleLayer.
		String[] strs = new String[6];
		strs[0] = mStr.name_Txt057;
		strs[1] = info.getItemDesc() + "";
		if (aboutPrice != null) {
			// Without a usable range (no price info, or a bound of zero or less), the range falls
			// back to 1 up to ten times the sell-to-shop price; a sell price of 15 gives 1 to 150.
			if (aboutPrice.getMinValue() <= 0 || aboutPrice.getMaxValue() <= 0) {
				strs[2] = "1";
				strs[3] = info.getSellToShopPrice() * 10 + "";
			} else {
				strs[2] = aboutPrice.getMinValue() + "";
				strs[3] = aboutPrice.getMaxValue() + "";
			}
		} else {
			strs[2] = "1";
			strs[3] = info.getSellToShopPrice() * 10 + "";
		}
		strs[4] = product[componentIndex].getNum() + "";
		strs[5] = info.getItemName();
		return strs;
	}

	/**
	 * 屏幕中央的提示
	 * */
	private void drawPHint(Graphics g) {
		// The hint is suppressed while the product request is still loading.
		if (promptLoad == null) {
			g.setColor(255, 0, 0);
			g.drawString(MyString.getInstance().cSaleHint,
					getScreenWidth() >> 1, (getScreenHeight() >> 1)
							- gm.getFontHeight(), Graphics.TOP
							| Graphics.HCENTER);
		}
	}

	/**
	 * 绘制提示信息
	 * */
	private void drawPrompt(Graphics g) {
		if (prompt != null)
			prompt.drawScreen(g);
	}

	private void loadBottom() {
		bbl = new BottomBarLayer(0, bottomBar.getStartY(), getScreenWidth(), bottomBar.getBottomImgH(), new Page());
		bbl.loadRes();
		totalPage = 0;
	}

	private void newActoin1010() {
		// Creating promptLoad marks the request as pending; refresh clears it once the request
		// finishes.
		promptLoad = new PromptLayer();
		action1010 = new Action1010();
		gm.getHttpThread().pushIntoStack(action1010);
	}

	public void drawHint(Graphics g) {
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
	}

	public void drawPromptLoad(Graphics g) {
		if (promptLoad != null) {
			promptLoad.drawScreen(g);
		}
	}

	@Override
	public void drawScreen(Graphics g) {
		// Only the current page's items are drawn, matching the slots that createImage filled.
		if (product != null && product.length > 0 && images != null) {
			int page = componentIndex / pageSize;
			for (int i = page * pageSize; i < product.length
					&& i < (page + 1) * pageSize; i++) {
				drawCommon(g, 0, i, page, true);
			}
			drawBottomBarLayer(g);
		}
		drawBottomBar(g);
		// Overlays are drawn after the grid in this order: sale layer, hint, then prompt, so the
		// prompt ends up on top.
		if (saleLayer != null) {
			saleLayer.drawScreen(g);
		}
		if (product != null) {
			if (product.length <= 0)
				drawPHint(g);
		} else {
			drawPHint(g);
		}
		drawHint(g);
		drawPrompt(g);
	}

	@Override
	public void loadRes() {
		super.loadRes();
		newActoin1010();
	}

	@Override
	public int pointerDragged(int pointerX, int pointerY) {
		// While the confirm hint is open it takes all pointer input, so the list beneath gets
		// none.
		if (hintLayer != null) {
			hintLayer.pointerDragged(pointerX, pointerY);
		} else {
			super.pointerDragged(pointerX, pointerY);
		}
		return -1;
	}

	@Override
	public int pointerPressed(int pointerX, int pointerY) {
		if (hintLayer != null) {
			hintLayer.pointerPressed(pointerX, pointerY);
		} else {
			if (bottomBar != null)
				bottomBar.pointerPressed(pointerX, pointerY);
			super.pointerPressed(pointerX, pointerY);
		}
		return -1;
	}

	@Override
	public int pointerReleased(int pointerX, int pointerY) {
		if (hintLayer != null) {
			hintLayer.pointerReleased(pointerX, pointerY);
		} else {
			if (bottomBar != null)
				bottomBar.pointerReleased(pointerX, pointerY);
			super.pointerReleased(pointerX, pointerY);
		}
		return -1;
	}

	@Override
	public int refresh() {
		if (action1010 != null) {
			if (action1010.getFinished()) {
				if (action1010.NoError()) {
					product = action1010.getProducts();
					checkProduct();
					loadBottom();
				}
				// Both fields are cleared even on error, and in that case product keeps its
				// previous contents.
				action1010 = null;
				promptLoad = null;
			}
		} else if (action5004 != null) {//寄售请求的返回
			if (action5004.getFinished()) {
				if (action5004.NoError()) {
					if (action5004.getState() == 0) {
						// Stock is reduced, and the sale layer closed, only when the sold count
						// does not exceed the held count.
						int hasSaled = saleLayer.getBuyNum();
						if((product[componentIndex].getNum() - hasSaled) >= 0){//寄售数量不超过持有数量时才扣减
							product[componentIndex].setNum(product[componentIndex].getNum()
									- hasSaled);
							saleLayer = null;
						}
						// checkHasProduct may shrink the array or shift the index, so the page
						// images are rebuilt afterwards.
						checkHasProduct();
						createImage();
					}
					// The reply message is shown whenever the request returned without error,
					// whatever its state.
					String message = action5004.getMessage();
					prompt = new PromptLayer(message);
				}
				action5004 = null;
			}
		} else if (prompt != null) {
			// The prompt is dropped once its refresh reports true; a cancel press in the meantime
			// returns 0.
			if (prompt.refresh(20)) {
				prompt = null;
			}
			if (key.keyCancelShort == 1) {
				return 0;
			}
		} else {
			if (hintLayer != null) {
				int value = hintLayer.refresh();
				// Confirming the hint sends the consignment with the quantity and price chosen in
				// the sale layer.
				if (key.keyConfirmShort == 1 || key.keyFireShort == 1) {
					hintLayer.setRese(true);
					if (saleLayer != null) {
						short itemId = product[componentIndex].getpId();
						action5004 = new Action5004(itemId, saleLayer.getBuyNum(),
								saleLayer.getTradePrice());
						gm.getHttpThread().pushIntoStack(action5004);
					}
				} else if (key.keyCancelShort == 1) {
					hintLayer.setRese(true);
					return -2;
				}
				// The hint object is released only once its refresh returns -2.
				if (value == -2) {
					hintLayer = null;
				}
				return -2;
			}

			if (saleLayer != null) {
				saleLayer.refresh();
				if (key.keyFireShort == 1 || key.keyConfirmShort == 1) {
					// The second confirm opens the confirmation hint and removes the touch
					// rectangles so the list cannot be hit underneath.
					if (hintLayer == null) {
						hintLayer = new HintLayer(mStr.name_Txt056,
								mStr.bottom_ok);
						hintLayer.loadRes();
						hintLayer.setType((byte) 5);
						removeAllRect();
					}
				} else if (key.keyCancelShort == 1) {
					// Cancelling the sale layer restores the list's touch rectangles.
					saleLayer = null;
					if (product != null)
						addItmeRect(product.length);
					return -2;
				}
				return -2;
			}

			if (key.keyConfirmShort == 1 || key.keyFireShort == 1) {
				if (product != null && product.length > 0) {
					// The sale layer reuses the selected item's already loaded page image at slot
					// componentIndex % pageSize.
					saleLayer = new BuyOrSaleLayer(createTradeMessage(),
							(byte) 5, images[componentIndex % pageSize]);
					ShopInfo info = hr.sreachShopInfoToShopId(product[componentIndex].getpId());
					saleLayer.setChange(new int[] { info.getSellToShopPrice() },
							new int[] { 0 });
					saleLayer.loadRes(mStr.bottom_consignment, mStr.bottom_back);
					removeAllRect();
				}
			}

			if (product != null && product.length > 0) {
				keyRefresh(product);
				// pIsChange marks changed page content, so the images are reloaded and the flag is
				// reset.
				if (pIsChange) {
					createImage();
					pIsChange = false;
				}
			}
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		// Pending requests are dropped so a later refresh does not act on their replies.
		action1010 = null;
		product = null;
		hintLayer = null;
		action5004 = null;
	}
}
