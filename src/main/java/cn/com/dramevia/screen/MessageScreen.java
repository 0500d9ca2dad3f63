/*
 * Displays a paged, tabbed list of messages fetched from the server, and lets the user open,
 * delete or reply to entries. On a first load, an Action1010 request fetches the user's chat item
 * counts, and its success triggers an Action2007 list request for the current tab. Each response
 * is polled in refresh, which runs exactly one branch of a priority chain per frame. The list and
 * its Page are static, as are the tab and the saved index, so a later instance loaded with
 * Constant.isBack set can rebuild the list and reopen the saved entry without a new request.
 * Deletion goes through a confirm hint and an Action2009 request, and chat replies go through a
 * MessageBaseScreen dialog that uses up one chat item on success.
 */
package cn.com.dramevia.screen;

import base.BaseList;
import base.BaseScreen;
import base.Page;

import cn.com.telrador.Action1010;
import cn.com.telrador.Action2007;
import cn.com.telrador.Action2009;
import cn.com.jalnenex.ChatInfo;
import cn.com.jalnenex.FriendLeave;
import cn.com.jalnenex.Product;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.MessageList;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.SpecificLeave;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MessageScreen extends BaseScreen {

	/**
	 * 接收到的的留言
	 */
	public static final byte F_LEAVE = 1;
	/**
	 * 对用户交谈的回复
	 */
	public static final byte F_CHAT = 2;
	/**
	 * 对管理员的交谈
	 */
	public static final byte A_CHAT = 3;
	/**
	 * 已经发送的留言
	 */
	public static final byte S_LEAVE = 0;
	/**
	 * 留言列表
	 */
	private static Vector fLeaves;
	/**
	 * 页面信息
	 */
	private static Page page;
	/**
	 * 文本
	 */
	private MyString mStr = MyString.getInstance();
	/**
	 * itemList
	 */
	private MessageList messagelist;
	/**
	 * 底部
	 */
	private BottomBarLayer bottom;
	/**
	 * 通信
	 */
	private Action2007 action2007;
	/**
	 * Delete request; while it is non-null, refresh polls it before handling any keys.
	 */
	private Action2009 action2009;
	/**
	 *个人留言
	 */
	private SpecificLeave specificLeave;
	/** 
	 * 提示
	 */
	private PromptLayer promptLayer;
	/** 
	 * 底部
	 */
	private BottomBar bottombar;
	/**
	 * leave的类型
	 */
	public static String[] title = { MyString.getInstance().name_Txt277, MyString.getInstance().name_Txt115, MyString.getInstance().name_Txt016, MyString.getInstance().name_Txt015 };
	/**
	 * Current tab, 0 to 3. It is static so it carries over to the next instance, and it is reset
	 * to 1 whenever the screen is left with the cancel key. It also picks the Action2007 request
	 * type: tab 0 sends 4, tab 1 sends 0, tab 2 sends 2 and tab 3 sends 1.
	 */
	public static int titleIndex = 1;

	/**
	 * Index of the entry last opened with the fire key. It is kept static so loadRes can reopen
	 * that entry when returning with Constant.isBack, after which it is reset to 0.
	 */
	private static int saveIndex;

	/**
	 * 对话框
	 */
	private MessageBaseScreen mbs;
	/**
	 * Confirmation layer. On tabs 0 and 1 it asks before deleting; on tabs 2 and 3 it offers to
	 * buy chat items when none are left.
	 */
	private HintLayer hint;
	/**
	 *  抬头
	 */
	private LogLayer log;

	/**
	 * 交谈信息
	 */
	private Product[] chat;
	/**
	 * 交谈
	 */
	private Action1010 action1010;
	/*留言列表请求类型
	 * */
	private final short FRIEND_LEAVE = 0, SEND_LEAVE = 4, FRIEND_CHAT = 2, ALL_CHAT = 1;
	/**
	 * 用户信息
	 */
	private FriendLeave fLeave;

	public MessageScreen() {
	}

	/**
	 * 组装数据
	 * @param index
	 */
	private void addLeave(int index) {
		// Opens the detail layer only once a list and its Page have been loaded, so with an empty
		// list nothing happens. The entry is handed to SpecificLeave statically before the layer
		// is built with the current tab's title.
		if (fLeaves != null && fLeaves.size() > 0) {
			if (page != null) {
				fLeave = getFriendLeave(index);
				SpecificLeave.setFriend(fLeave);
				specificLeave = new SpecificLeave(title[titleIndex]);
			}
		}
	}

	/**
	 * 处理交谈信息
	 */
	private void chear1010() {
		// Polled every frame until the request finishes; the request is dropped afterward either
		// way, so refresh stops calling this.
		if (action1010.getFinished()) {
			if (action1010.NoError()) {
				// kinds[0] holds the shop id of the chat channel 1 item and kinds[1] that of
				// channel 2. Each returned product whose id matches is stored in the same slot of
				// chat, so chat[0] serves tab 3 and chat[1] serves tab 2, as checkTalk and refresh
				// read them. Slots with no match keep their empty Product.
				short[] kinds = new short[2];
				ChatInfo info = HandleRmsData.getInstance().searchChatInfobyChannel((short) 1);
				kinds[0] = HandleRmsData.getInstance().searchShopToShopId(info.getItemSort(), info.getItemType(), info.getChatItemID());
				info = HandleRmsData.getInstance().searchChatInfobyChannel((short) 2);
				kinds[1] = HandleRmsData.getInstance().searchShopToShopId(info.getItemSort(), info.getItemType(), info.getChatItemID());
				Product[] products = action1010.getProducts();
				for (int i = 0; i < products.length; i++) {
					for (int j = 0; j < kinds.length; j++) {
						if (products[i].getpId() == kinds[j]) {
							chat[j] = products[i];
						}
					}
				}
				// Only after the chat counts arrive is the first list request sent.
				loadFriendLeaves();
				promptLayer = null;
			} else {
				promptLayer = new PromptLayer(action1010.getErrorMessage());
			}
			action1010 = null;
		}
	}

	/**
	 * response 2007
	 */
	private void checkAction2007() {
		// On success the static list and page are replaced and the list component is rebuilt; on
		// failure the old data stay and the error is shown.
		if (action2007.getFinished()) {
			if (action2007.NoError()) {
				page = action2007.getPage();
				fLeaves = action2007.getfLeaves();
				loadMessageList();
				promptLayer = null;
			} else {
				promptLayer = new PromptLayer(action2007.getErrorMessage());
			}
			action2007 = null;
		}
	}

	/**
	 * reponse 2009
	 */
	private void checkAction2009() {
		if (action2009.getFinished()) {
			if (action2009.NoError()) {
				// A stat of 0 marks a successful delete. If the deleted entry was the only one on
				// a page after the first, the page index steps back one, so the reload does not
				// ask for an empty page; deleting the lone entry on page index 2 reloads page
				// index 1.
				if (action2009.getStat() == 0) {
					promptLayer = new PromptLayer(mStr.name_Txt208);
					if (page.getCurRecNum() == 1 && page.getPageIndex() > 0) {
						page.setPageIndex((short) (page.getPageIndex() - 1));
					}
					loadFriendLeaves();
				}
			} else {
				promptLayer = new PromptLayer(action2009.getErrorMessage());
			}
			action2009 = null;
		}
	}

	/**
	 * 提示
	 */
	private void checkHint() {
		// The hint is refreshed first so it keeps animating. A result of -2 means it has finished
		// closing, and it is discarded after the keys are handled.
		int result = hint.refresh();
		if (key.keyConfirmShort == 1 || key.keyFireShort == 1) {
			// On the leave tabs, confirming deletes the selected entry with a request type
			// matching that tab's list request: 4 for tab 0, 0 for tab 1.
			if (titleIndex == 0 || titleIndex == 1) {
				hint.setRese(true);
				FriendLeave fl = getFriendLeave(messagelist.getCurrentSelectIndex());
				int type = 0;
				if (titleIndex == 0) {
					type = 4;
				} else {
					type = 0;
				}
				action2009 = new Action2009((short) type, "single", fl.getLeaveMessageId());
				gm.getHttpThread().pushIntoStack(action2009);
			} else if (titleIndex == 2 || titleIndex == 3) {
				// On the chat tabs the hint was the out-of-items notice, so confirming goes to the
				// shop.
				setIntentScreen(new ShopScreen((byte) 2));
			}
		} else if (key.keyCancelShort == 1) {
			hint.setRese(true);
		}
		if (result == -2) {
			hint = null;
		}
	}

	private void checkTalk() {
		// A talk dialog opens only if the tab's chat item count is above zero; otherwise the buy
		// hint is created once. Tab 3 uses chat[0] with dialog type 5, and tab 2 uses chat[1] with
		// type 4.
		if (titleIndex == 3) {
			if (chat != null) {
				if (chat[0].getNum() > 0) {
					mbs = new MessageBaseScreen((byte) 5);
					mbs.loadRes(mStr.name_Txt015);
					FriendLeave fl = getFriendLeave(messagelist.getCurrentSelectIndex());
					if (fl != null) {
						mbs.setUserId(fl.getLeaveUserId());
					}
				} else {
					String message = mStr.name_Txt284;
					if (hint == null) {
						hint = new HintLayer(message, MyString.getInstance().bottom_buy);
						hint.loadRes();
						hint.setType((byte) 5);
					}
				}
			}
		} else if (titleIndex == 2) {
			if (chat != null) {
				if (chat[1].getNum() > 0) {
					mbs = new MessageBaseScreen((byte) 4);
					mbs.loadRes(mStr.name_Txt016);
					FriendLeave fl = getFriendLeave(messagelist.getCurrentSelectIndex());
					if (fl != null) {
						mbs.setUserId(fl.getLeaveUserId());
					}
				} else {
					String message = mStr.name_Txt285;
					if (hint == null) {
						hint = new HintLayer(message, MyString.getInstance().bottom_buy);
						hint.loadRes();
						hint.setType((byte) 5);
					}
				}
			}
		}
	}

	/**
	 * Drops the static list and page, so the next instance can no longer restore them through
	 * Constant.isBack.
	 */
	public static void closePages() {
		fLeaves = null;
		page = null;
	}

	/**
	 * 根据下标获取留言
	 */
	private FriendLeave getFriendLeave(int index) {
		FriendLeave fl = null;
		if (fLeaves != null && fLeaves.size() > 0) {
			// Besides fetching, this records the index and the list's scroll position in BaseList,
			// so each lookup also moves the shared selection state. Returns null when the list is
			// empty.
			BaseList.setCurrentIndex(index, messagelist.getFirstVisibleIndex(), messagelist.getListStartY(), messagelist.getDragRectY());
			fl = (FriendLeave) fLeaves.elementAt(index);
		}
		return fl;
	}

	private void loadBottom() {
		// The old bar is removed before the new one is added, so repeated reloads don't stack
		// bars. The left action is delete only on tabs 0 and 1 with at least one entry, absent on
		// those tabs when empty, and say on tabs 2 and 3.
		removeComponent(bottombar);
		if (titleIndex == 0 || titleIndex == 1) {
			if (fLeaves != null && fLeaves.size() > 0) {
				bottombar = new BottomBar(MyString.getInstance().bottom_delete, MyString.getInstance().bottom_back);
			} else {
				bottombar = new BottomBar(null, MyString.getInstance().bottom_back);
			}
		} else {
			bottombar = new BottomBar(MyString.getInstance().bottom_say, MyString.getInstance().bottom_back);
		}
		addComponent(bottombar);
		// The layer under the bar gets the current Page, so it reflects the page just loaded.
		bottom = new BottomBarLayer(0, bottombar.getStartY(), getScreenWidth(), bottombar.getBottomImgH(), page);
		bottom.loadRes();
	}

	/**
	 * 加载留言列表
	 */
	private void loadFriendLeaves() {
		// 訊息欄
		if (messagelist != null) {
			// The old list is released and removed before the new request, so nothing is listed
			// until the response arrives.
			removeComponent(messagelist);
			messagelist = null;
			System.gc();
		}

		// The blank prompt serves as a loading indicator until checkAction2007 clears or replaces
		// it. After a tab switch the page passed here is null.
		promptLayer = new PromptLayer();
		if (titleIndex == 1) {
			action2007 = new Action2007((short) 0, page);
		} else if (titleIndex == 0) {
			action2007 = new Action2007((short) 4, page);
		} else if (titleIndex == 2) {
			action2007 = new Action2007((short) 2, page);
		} else if (titleIndex == 3) {
			action2007 = new Action2007((short) 1, page);
		}
		gm.getHttpThread().pushIntoStack(action2007);
	}

	private void loadMessageList() {
		// The list fills the space between the header height LogLayer.topH and the bottom bar, so
		// bottombar must already exist; loadRes creates it first. loadBottom then rebuilds the bar
		// to suit the new list.
		messagelist = new MessageList(0, LogLayer.topH, getScreenWidth(), getScreenHeight() - bottombar.getBottomH() - LogLayer.topH, fLeaves.size(), fLeaves, page);
		messagelist.loadRes();
		addComponent(messagelist);
		loadBottom();
	}

	public void drawScreen(Graphics g) {
		g.setColor(0xfcf5c1);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		// A null fLeaves means no list has arrived yet, so only the background is drawn. An empty
		// list instead shows a per-tab notice centred on the screen.
		if (fLeaves != null && fLeaves.size() > 0) {
			if (messagelist != null) {
				messagelist.drawScreen(g);
			}
		} else if (fLeaves != null) {
			g.setColor(0xff0000);
			String message = null;
			if (titleIndex == 0) {
				message = mStr.name_Txt278;

			} else if (titleIndex == 1) {
				message = mStr.name_Txt279;
			} else if (titleIndex == 2) {
				message = mStr.name_Txt280;
			} else if (titleIndex == 3) {
				message = mStr.name_Txt281;
			}
			g.drawString(message, getScreenWidth() >> 1, getScreenHeight() >> 1, Graphics.BOTTOM | Graphics.HCENTER);
		}
		// Layers are painted in this order so later ones cover earlier ones, leaving the detail
		// view, talk dialog and hint on top.
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (log != null) {
			log.drawScreen(g);
		}
		if (messagelist != null) {
			messagelist.drawPageBottm(g);
		}
		if (bottom != null) {
			bottom.drawScreen(g);
		}
		if (bottombar != null) {
			bottombar.drawScreen(g);
		}
		if (specificLeave != null) {
			specificLeave.drawScreen(g);
		}

		if (mbs != null) {
			mbs.drawScreen(g);
		}
		if (hint != null) {
			hint.drawScreen(g);
		}
	}

	public void loadRes() {
		// A bar with only back is created first because loadMessageList sizes the list from it.
		bottombar = new BottomBar(null, MyString.getInstance().bottom_back);
		addComponent(bottombar);
		log = new LogLayer(title, (byte) 2);
		addComponent(log);
		if (titleIndex == 1) {
			log.setTitleIndex(titleIndex + 1);
			log.refresh();
		}
		log.setTitleIndex(titleIndex);
		chat = new Product[2];
		for (int i = 0; i < chat.length; i++) {
			chat[i] = new Product();
		}
		ChatInfo info = HandleRmsData.getInstance().searchChatInfobyChannel((short) 1);
		short itemSort = info.getItemSort();
		// Returning to this screen reuses the static list, rebuilds it and reopens the saved entry
		// without a request. Otherwise the chat counts are fetched first, and the list request
		// follows in chear1010.
		if (Constant.isBack) {
			loadMessageList();
			addLeave(saveIndex);
			saveIndex = 0;
			Constant.isBack = false;
		} else {
			promptLayer = new PromptLayer();
			action1010 = new Action1010();
			action1010.setItemSort(itemSort);
			gm.getHttpThread().pushIntoStack(action1010);
		}
		System.gc();
	}

	public void pointerDragged(int x, int y) {
		// Pointer input goes only to the topmost open layer: the detail view, then the hint, and
		// otherwise the list and the base screen.
		if (specificLeave != null) {
			specificLeave.pointerDragged(x, y);
		} else if (hint != null) {
			hint.pointerDragged(x, y);
		} else {
			super.pointerDragged(x, y);
		}
	}

	public void pointerPressed(int x, int y) {
		if (specificLeave != null) {
			specificLeave.pointerPressed(x, y);
		} else if (hint != null) {
			hint.pointerPressed(x, y);
		} else {
			if (messagelist != null) {
				messagelist.pointerPressed(x, y);
			}
			super.pointerPressed(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		if (specificLeave != null) {
			specificLeave.pointerReleased(x, y);
		} else if (hint != null) {
			hint.pointerReleased(x, y);
		} else {
			if (messagelist != null) {
				messagelist.pointerReleased(x, y);
			}
			super.pointerReleased(x, y);
		}
	}

	public void refresh() {
		// Exactly one branch runs per frame, in this priority: talk dialog, pending requests,
		// prompt, hint, detail view, and last the tab header and keys. Key handling therefore
		// waits until no request or layer is active.
		if (mbs != null) {
			mbs.refresh();
			if (mbs.isExit()) {
				// A successful send takes one chat item off the current tab's count locally and
				// reloads the list, without refetching the counts.
				if (mbs.isOk()) {
					if (titleIndex == 3) {
						int num = chat[0].getNum();
						chat[0].setNum(num - 1);
					} else if (titleIndex == 2) {
						int num = chat[1].getNum();
						chat[1].setNum(num - 1);
					}
					loadFriendLeaves();
				}
				mbs = null;
			}
		} else if (action1010 != null) {
			chear1010();
			// Cancel while the chat counts are loading leaves for the main screen and resets the
			// tab to 1.
			if (key.keyCancelShort == 1) {
				titleIndex = 1;
				setIntentScreen(new MainScreen());
			}
		} else if (action2007 != null) {
			checkAction2007();
		} else if (action2009 != null) {
			checkAction2009();
		} else if (promptLayer != null) {
			if (promptLayer.refresh(30)) {
				promptLayer = null;
			}
		} else if (hint != null) {
			checkHint();
		} else if (specificLeave != null) {
			int result = specificLeave.refresh();
			if (result == 102 && fLeave != null) {
				setIntentScreen(new FriendFieldScreen(fLeave.getLeaveUserId()));
			}
			if (result == -5) {
				specificLeave = null;
			} else if (result == 103) {
				checkTalk();
			}
		} else {
			if (log != null) {
				int result = log.refresh();
				if (result != -1) {
					// Switching tabs clears the page, so the new tab's list is requested without
					// the old page position.
					if (titleIndex != result) {
						titleIndex = result;
						page = null;
						loadFriendLeaves();
					}
				}
			}
			// Star or left goes back a page, and pound or right goes forward, each only within 0
			// to pageNum - 1. With pageNum 3 and index 2, right does nothing.
			if (key.keyStarShort == 1 || key.keyLeftShort == 1) {
				if (page != null) {
					if (page.getPageIndex() > 0) {
						page.setPageIndex((short) (byte) (page.getPageIndex() - 1));
						loadFriendLeaves();
					}
				}
			} else if (key.keyPoundShort == 1 || key.keyRightShort == 1) {
				if (page != null) {
					if (page.getPageIndex() < (page.getPageNum() - 1)) {
						page.setPageIndex((short) (byte) (page.getPageIndex() + 1));
						loadFriendLeaves();
					}
				}
			} else if (key.keyCancelShort == 1) {
				titleIndex = 1;
				setIntentScreen(new MainScreen());
			} else if (key.keyConfirmShort == 1 && messagelist != null) {
				if (titleIndex == 0 || titleIndex == 1) {
					if (fLeaves != null && fLeaves.size() > 0) {
						if (hint == null) {
							String message = mStr.name_Txt282;
							hint = new HintLayer(message, MyString.getInstance().bottom_delete);
							hint.loadRes();
							hint.setType((byte) 5);
						}
					} else {
						promptLayer = new PromptLayer(mStr.name_Txt283);
					}
				} else {
					checkTalk();
				}
			} else if (key.keyFireShort == 1 && messagelist != null) {
				if (titleIndex == 2 || titleIndex == 3) {
					// On the chat tabs, the list's isKey flag makes fire open a type 3 message
					// dialog for the selected user and then clears the flag. Otherwise fire opens
					// the entry's detail view and remembers its index in saveIndex.
					if (messagelist.isKey) {
						int index = messagelist.getCurrentSelectIndex();
						mbs = new MessageBaseScreen((byte) 3);
						mbs.loadRes(mStr.menu_message);
						FriendLeave fl = getFriendLeave(index);
						if (fl != null) {
							mbs.setUserId(fl.getLeaveUserId());
						}
						messagelist.isKey = false;
					} else {
						saveIndex = messagelist.getCurrentSelectIndex();
						addLeave(saveIndex);
					}
				} else {
					saveIndex = messagelist.getCurrentSelectIndex();
					addLeave(saveIndex);
				}
			}
			if (messagelist != null) {
				messagelist.refresh();
			}
		}
	}

	/**
	 * Only instance references are dropped; the static list, page, tab and saved index are kept
	 * for a later return.
	 */
	public void releaseRes() {
		messagelist = null;
		bottom = null;
		action2007 = null;
		action2009 = null;
		promptLayer = null;
		bottombar = null;
		mbs = null;
		hint = null;
		log = null;
		chat = null;
		action1010 = null;
		fLeave = null;
		specificLeave = null;
		System.gc();
	}
}
