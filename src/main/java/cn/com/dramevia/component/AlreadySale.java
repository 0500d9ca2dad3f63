/*
 * Shows the player's goods on sale one page at a time and lets a 5006 request be sent for the
 * selected one. loadRes queues a 5005 request for the current page. refresh polls that request
 * and, on success, stores the page and goods, builds the list when goods exist, and builds the
 * bottom layer. Confirm opens a hint layer, and confirm inside it queues the 5006 request. A
 * status of 0 removes that item locally and then requests a page again, unless the first page has
 * just become empty. Each refresh handles a pending 5005 first, then a pending 5006, and reads
 * keys only when neither is pending.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action5005;
import cn.com.telrador.Action5006;
import cn.com.jalnenex.MarketInfo;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

public class AlreadySale extends ShowBase
{
	private MyString mStr;
	/**
	 * Height of the column-title strip above the list: the font height plus 4, e.g. 20 for a
	 * 16-pixel font; it is set in loadListInfo.
	 */
	private short titleH;
	private String tradeHint;
	private MarketInfo market[];// 已经出售商品
	private Page page;// 翻页

	private BottomBarLayer bBarLayer;
	private AlreadySaleList aSaleList;
	private HintLayer hintLayer;// 提示

	/**
	 * Index into market of the selected item, used both for the 5006 request and for the local
	 * removal; every new 5005 request resets it to 0.
	 */
	private int curIndex;// 当前选中数据

	/**
	 * Pending requests; each stays non-null only until refresh sees it finished, and while either
	 * is set refresh ignores keys.
	 */
	private Action5005 action5005;
	private Action5006 action5006;

	public AlreadySale(int x, int y, int width, int height, int xOffset, int yOffset, int listWidth, int listHeight)
	{
		super(x, y, width, height, xOffset, yOffset, listWidth, listHeight);
		mStr = MyString.getInstance();
		bottomBar = new BottomBar(mStr.bottom_abandon, mStr.bottom_back);
		tradeHint = mStr.name_Txt011;
	}

	/**
	 * 绘制提示信息
	 * 
	 * @param g
	 */
	private void drawPrompt(Graphics g)
	{
		if (prompt != null)
		{
			prompt.drawScreen(g);
		}
	}

	/**
	 * 加载底部
	 */
	private void loadBottom()
	{
		// Uses the page received from 5005, so it must run after refresh has set page.
		bBarLayer = new BottomBarLayer(0, bottomBar.getStartY(), getScreenWidth(), bottomBar.getBottomImgH(), page);
		bBarLayer.loadRes();
	}

	/**
	 * 加载列表
	 */
	private void loadListInfo()
	{
		titleH = (short) (gm.getFontHeight() + 4);
		// The list starts below the title strip and leaves room for the bottom bar;
		// AlreadySaleList reads market.length, and every call here has at least one item.
		aSaleList = new AlreadySaleList(0, y + titleH, width, height - titleH - bottomBar.getBottomH(), market, page);
		aSaleList.loadRes();
	}

	/**
	 * 触发协议5005
	 */
	private void newAction5005()
	{
		action5005 = new Action5005();
		if (page != null)
			action5005.setPage(page);
		// The request runs on the HTTP thread; its result is picked up later by refresh, not here.
		gm.getHttpThread().pushIntoStack(action5005);

		curIndex = 0;// 当前选项为0
	}

	/**
	 * 绘制提示信息
	 */
	public void drawHint(Graphics g)
	{
		if (aSaleList != null)
		{
			aSaleList.drawPageBottm(g);
		}
		if (bBarLayer != null)
		{
			bBarLayer.drawScreen(g);
		}
		drawBottomBar(g);
		if (hintLayer != null)
		{
			hintLayer.drawScreen(g);
			// drawScreen draws the prompt only when no hint layer is open, so here it is drawn
			// after the hint to stay on top of it.
			drawPrompt(g);
		}
	}

	@Override
	public void drawScreen(Graphics g)
	{
		// The list exists only after a 5005 response with goods, so it is drawn only then.
		if (market != null && market.length > 0 && aSaleList != null)
		{
			aSaleList.drawScreen(g);
			aSaleList.drawTitle(g, y, titleH);
		}
		// A null or empty market means the page has no goods, so the empty-page hint is shown
		// instead of the list.
		if (market == null || market.length == 0)
		{
			g.setColor(255, 0, 0);
			// Anchor 17 is HCENTER|TOP: the text is centred horizontally, with its top one font
			// height above mid-screen.
			g.drawString(MyString.getInstance().aSaleHint, getScreenWidth() >> 1, (getScreenHeight() >> 1) - gm.getFontHeight(), 17);
		}

		if (hintLayer == null)
		{
			drawPrompt(g);// 绘制提示信息
		}
	}

	@Override
	public void loadRes()
	{
		super.loadRes();
		// A prompt without a message is shown while the 5005 request runs; refresh drops it when
		// the response arrives if its type is 0.
		prompt = new PromptLayer();// 提示信息
		newAction5005();// 触发协议5005
	}

	@Override
	public int pointerDragged(int x, int y)
	{
		// While the hint layer is open it takes all pointer input, and the list does not see it.
		if (hintLayer != null)
		{
			hintLayer.pointerDragged(x, y);
		} else if (aSaleList != null)
		{
			aSaleList.setLastIndex(-1);
			aSaleList.pointerDragged(x, y);
		}
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y)
	{
		if (hintLayer != null)
		{
			// The hint consumes the press; the base class is not called and -1 is returned.
			hintLayer.pointerPressed(x, y);
		} else
		{
			if (aSaleList != null)
			{
				aSaleList.setLastIndex(-1);
				aSaleList.pointerPressed(x, y);
			}
			if (bottomBar != null)
			{
				bottomBar.pointerPressed(x, y);
			}
			return super.pointerPressed(x, y);
		}
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y)
	{
		if (hintLayer != null)
		{
			hintLayer.pointerReleased(x, y);
		} else
		{
			if (aSaleList != null)
			{
				aSaleList.pointerReleased(x, y);
			}
			if (bottomBar != null)
			{
				bottomBar.pointerReleased(x, y);
			}
			return super.pointerReleased(x, y);
		}
		return -1;
	}

	@Override
	public int refresh()
	{
		// 5005 is checked before 5006, and keys are read only in the last branch, so input is
		// ignored while either request is pending.
		if (action5005 != null)
		{
			if (action5005.getFinished())
			{
				if (action5005.NoError())
				{
					page = action5005.getPage();
					market = action5005.getMarketInfo();
					// An empty page builds no list; the empty-page text is drawn instead.
					if (market.length > 0)
						loadListInfo();
					loadBottom();
				}
				if (prompt.getType() == 0)
				{
					prompt = null;
				}
				action5005 = null;
			}
		} else if (action5006 != null)
		{
			if (action5006.getFinished())
			{
				if (action5006.NoError())
				{
					// The server message is shown whatever the status; only status 0 changes the
					// goods.
					String message = action5006.getMessage();
					prompt = new PromptLayer(message);
					int status = action5006.getState();
					if (status == 0 && market != null)
					{
						if (market.length > 1)
						{
							// Example: with goods [A, B, C] and curIndex 1, B's slot is nulled and
							// the copy is [A, C]; the list is rebuilt now and the page is
							// requested again.
							market[curIndex] = null;
							MarketInfo tempMarket[] = new MarketInfo[market.length - 1];
							int index = 0;
							for (int i = 0; i < market.length; i++)
							{
								if (market[i] != null)
								{
									tempMarket[index] = market[i];
									index++;
								}
							}
							market = tempMarket;
							// 重新加载list
							loadListInfo();
							// 触发协议5005
							newAction5005();
						} else
						{
							// The last item on the page is gone: if this is not the first page,
							// step back one page and reload it; on the first page the empty-page
							// text shows.
							market = null;
							bBarLayer = null;

							if (page != null && page.getPageIndex() > 0)
							{
								page.setPageIndex((short) (page.getPageIndex() - 1));
								newAction5005();
							}
						}
					}
				}
				action5006 = null;
			}
		} else
		{
			if (hintLayer != null)
			{
				// While the hint is open, refresh always returns -2 and no other key handling
				// runs; a hint status of -2 closes it.
				int status = hintLayer.refresh();
				if (key.keyConfirmShort == 1 || key.keyFireShort == 1)// 确定
				{
					hintLayer.setRese(true);
					// 触发协议5006
					action5006 = new Action5006(market[curIndex].getShopId(), market[curIndex].getSellPrice());
					gm.getHttpThread().pushIntoStack(action5006);

				} else if (key.keyCancelShort == 1)// 回退
				{
					hintLayer.setRese(true);
					// Cancel returns before the status check runs for this frame.
					return -2;
				}
				if (status == -2)
				{
					hintLayer = null;
				}
				return -2;
			}

			if (prompt != null)
			{
				// The prompt is dismissed once refresh(20) reports true; cancel while a prompt is
				// up returns 0.
				if (prompt.refresh(20))
				{
					prompt = null;
				}
				if (key.keyCancelShort == 1)
				{
					return 0;
				}
			}
			if (key.keyFireShort == 1 || key.keyConfirmShort == 1)
			{
				// A hint opens only when there are goods and no hint is already open.
				if (market != null && market.length > 0 && hintLayer == null)
				{
					// 初始提示弹出层
					hintLayer = new HintLayer(tradeHint, mStr.bottom_ok);
					hintLayer.loadRes();
					hintLayer.setType((byte) 5);
				}

			} else if (key.keyStarShort == 1 || key.keyLeftShort == 1)
			{
				// 上翻页
				if (page != null && page.getPageIndex() > 0)
				{
					page.setPageIndex((short) (page.getPageIndex() - 1));
					prompt = new PromptLayer();// 提示信息
					// 触发协议
					newAction5005();
				}
			} else if (key.keyPoundShort == 1 || key.keyRightShort == 1)
			{
				// 下翻页
				if (page != null && page.getPageIndex() < page.getPageNum() - 1)
				{
					page.setPageIndex((short) (page.getPageIndex() + 1));
					prompt = new PromptLayer();// 提示信息
					// 触发协议
					newAction5005();
				}
			} else
			{
				if (aSaleList != null)
				{
					aSaleList.refresh();
					// curIndex follows the list's selection, so the 5006 request targets the row
					// shown as selected.
					curIndex = aSaleList.getCurrentSelectIndex();
				}
			}
		}

		// This runs on every path that doesn't return early, so the bottom bar style follows
		// whether the page has goods.
		if (market == null || market.length == 0)
		{
			bottomBar.reveresRGB(true);
		} else
		{
			bottomBar.reveresRGB(false);
		}

		return -1;
	}

	@Override
	public void releaseRes()
	{
		super.releaseRes();
		action5005 = null;
		action5006 = null;

		hintLayer = null;
		tradeHint = null;

		market = null;
		page = null;
		bBarLayer = null;
		aSaleList = null;
	}

}
