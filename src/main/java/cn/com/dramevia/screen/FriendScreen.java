/*
 * Shows one of six friend tabs, chosen by typeIndex (0 to 5; tab 5 is the blacklist), as a paged
 * list fetched over the game's HTTP thread. Tabs 0 and 5 load through Action2001; tabs 1 to 4 load
 * through Action2002, and tab 4 adds a search type and key. Action2003 sends a request for the
 * selected friend with code 0, 1 or 2. The list and page live in static fields, so they outlive
 * one screen instance until closePages clears them. Each frame, refresh polls at most one pending
 * action, then routes input to the hint, the popup, the prompt or the keys, in that order, and
 * drawScreen paints the layers.
 */
package cn.com.dramevia.screen;

import base.BaseList;
import base.BaseScreen;
import base.Page;

import cn.com.telrador.Action2001;
import cn.com.telrador.Action2002;
import cn.com.telrador.Action2003;
import cn.com.jalnenex.Friend;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.FriendList;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class FriendScreen extends BaseScreen {
	/**
	 * Tab indices; six holds 5, and the code compares typeIndex with it wherever the blacklist tab
	 * is meant.
	 */
	public final static byte zero = 0;
	public final static byte one = 1;
	public final static byte two = 2;
	public final static byte three = 3;
	public final static byte four = 4;
	public final static byte six = 5;

	private MyString mStr = MyString.getInstance();

	/**
	 * Static, so a later FriendScreen's loadRes can rebuild tab 0 or 5 without a request;
	 * drawScreen shows the empty-tab text whenever this is null or empty.
	 */
	public static Vector friendVec;

	/**
	 * Set true only by lookInfo, just before it opens a FriendFieldScreen.
	 */
	public static boolean iskey = false;

	public Friend friend;

	private FriendList friendList;

	private BottomBarLayer bottom;

	private Action2001 action2001;
	private Action2002 action2002;
	private Action2003 action2003;

	/**
	 * Static paging state; when non-null, loadFriendList passes it to the request so the server
	 * returns that page, and loadBottom builds the page bar from it.
	 */
	private static Page page;

	private PromptLayer promptLayer;// 提示层

	private BottomBar bottombar;

	private LogLayer logLayer;

	private BuyOrSaleLayer bosLayer;// 弹出的信息框

	private HintLayer hint;// 提交信息

	/**
	 * Current tab, also the title index given to logLayer; refresh changes it when another title
	 * is tapped.
	 */
	private short typeIndex;

	/**
	 * Used as the case label for tab 0, since it holds 0.
	 */
	private final byte add = 0;

	private final byte del = 1;

	/**
	 * Set by confirm or cancel while the popup is open; when true, doBosLayer sends an Action2003
	 * with code 0 for the selected friend.
	 */
	private boolean isAdd;

	/**
	 * Search type passed to Action2002 on tab 4; refresh sets it to 1 when input text arrives, and
	 * loadFriendList resets it to zero for the other Action2002 tabs.
	 */
	private byte type;

	private String text;

	/**
	 * Empty-tab message from loadTextInfo, already split into lines that fit the screen width.
	 */
	private Vector textVec;

	/**
	 * One title per tab, indexed by typeIndex; the last is the blacklist.
	 */
	private String[] titleName = new String[] { mStr.name_Txt200,
			mStr.name_Txt201, mStr.name_Txt202, mStr.name_Txt203,
			mStr.name_Txt204, "黑名单" };

	/**
	 * Loaded in loadRes; its width sets the bottom-corner zones that pointerReleased keeps away
	 * from the list.
	 */
	Image anniu = null;

	public FriendScreen(byte typeIndex) {
		this.typeIndex = typeIndex;
	}

	/**
	 * With page null, the next load requests without setPage, and loadRes cannot reuse a cached
	 * list.
	 */
	public static void closePages() {
		friendVec = null;
		page = null;
	}

	/**
	 * Needs friend to be set; the caller selects it first. Builds seven lines for the
	 * BuyOrSaleLayer popup, and the VIP flag is added as its plain string value.
	 */
	private String[] createFriendMessage() {
		Vector vector = new Vector();
		vector.addElement(mStr.name_Txt346 + friend.getPassportId());
		vector.addElement(mStr.name_Txt294 + friend.getNickName());
		vector.addElement(mStr.name_Txt077 + friend.getExpLevel());
		vector.addElement(mStr.name_Txt078 + friend.getCurExpValue());
		vector.addElement(mStr.name_Txt298 + friend.getGoldCoin());
		vector.addElement(friend.getIsVip() + "");

		vector.addElement(mStr.menu_news);

		String[] messages = new String[vector.size()];
		for (int i = 0; i < messages.length; i++) {
			messages[i] = vector.elementAt(i).toString();
		}
		return messages;
	}

	/**
	 * Polled from refresh while action2001 is pending. On success it replaces the list and page
	 * bar, then drops the action so the next frame moves on. The cancel key is checked on every
	 * call, even before the request finishes, so the user can leave while it loads.
	 */
	private void doAction2001() {
		if (action2001.getFinished()) {
			if (action2001.NoError()) {
				page = action2001.getPage();
				friendVec = action2001.getFriendVector();
				if (friendList != null) {
					removeComponent(friendList);
				}
				// List fills the band between title and bottom bar; e.g. screen 320, bottom bar
				// 40, LogLayer.topH 30 gives height 250.
				friendList = new FriendList(0, LogLayer.topH, getScreenWidth(),
						getScreenHeight() - bottombar.getBottomH()
								- LogLayer.topH, friendVec.size(), friendVec,
						page);
				// Only tabs 0 and 5 reach this method, so style 5 here means the blacklist.
				if (typeIndex == 0) {
					friendList.loadRes((byte) 0);
				} else {
					friendList.loadRes((byte) 5);
				}
				loadBottom();
			}
			// Drops the type 0 prompt; a prompt of another type stays on screen.
			if (promptLayer != null && promptLayer.getType() == 0) {
				promptLayer = null;
			}
			action2001 = null;
		}
		if (key.keyCancelShort == 1) {
			closePages();
			setIntentScreen(new MainScreen());
		}
	}

	/**
	 * Polled from refresh while action2002 is pending; builds the list with style 2 for tabs 1 to
	 * 4.
	 */
	private void doAction2002() {
		if (action2002.getFinished()) {
			if (action2002.NoError()) {
				page = action2002.getPage();
				friendVec = action2002.getFriends();
				if (friendList != null) {
					removeComponent(friendList);
				}
				friendList = new FriendList(0, LogLayer.topH, getScreenWidth(),
						getScreenHeight() - bottombar.getBottomH()
								- LogLayer.topH, friendVec.size(), friendVec,
						page);
				friendList.loadRes((byte) 2);
				loadBottom();
				if (typeIndex == four) {
				}
			} else {
				// A failed request shows its message only on tab 4 when type is not zero; the list
				// is then cleared, so drawScreen falls back to the empty-tab text. Other failures
				// pass silently.
				if (typeIndex == four && type != zero) {
					promptLayer = new PromptLayer(action2002.getErrorMessage());
					friendVec = null;
					friendList = null;
				}
			}
			if (promptLayer != null && promptLayer.getType() == 0) {
				promptLayer = null;
			}
			action2002 = null;

		}
	}

	/**
	 * Handles the reply to an add, remove or blacklist request. On success it clears the static
	 * list and page and reloads from the first page. Tabs 0 and 5 use one pair of messages and the
	 * other tabs another.
	 */
	private void doAction2003() {
		if (action2003 != null) {
			if (action2003.getFinished()) {
				if (action2003.NoError()) {
					boolean sucess = action2003.isSucess();
					// 黑名单加删除
					if (typeIndex == six || typeIndex == zero) {
						if (sucess) {
							closePages();
							promptLayer = new PromptLayer(mStr.name_Txt208);
							// promptLayer is already set here, so loadFriendList keeps this
							// message instead of creating a loading prompt.
							loadFriendList();//刷新
						} else {
							promptLayer = new PromptLayer(mStr.name_Txt209);
						}
					} else {
						if (sucess) {
							closePages();
							promptLayer = new PromptLayer(mStr.name_Txt210);
							loadFriendList();
						} else {
							promptLayer = new PromptLayer(mStr.name_Txt211);
						}
					}
					
				} else {
					promptLayer = new PromptLayer(action2003.getErrorMessage());
				}
				action2003 = null;
			}
		}
	}

	/**
	 * Runs only while the popup is open: confirm or cancel closes it, and in that same call the
	 * request for the current tab is sent.
	 */
	private void doBosLayer() {
		if (key.keyConfirmShort == 1) {
			isAdd = true;
			bosLayer = null;
		} else if (key.keyCancelShort == 1) {
			isAdd = false;
			bosLayer = null;
		}
		// Tab 0 and tabs 1 to 4 go on to the isAdd check below; tab 5 and any other index return
		// first.
		if (bosLayer == null) {
			switch (typeIndex) {
			case add:
				if (hint != null && hint.getType() == 7 && friendVec != null
						&& friendVec.size() > zero) {
					int index = friendList.getCurrentSelectIndex();
					friend = (Friend) friendVec.elementAt(index);
					action2003 = new Action2003((short) 1, friend.getUserId());
					gm.getHttpThread().pushIntoStack(action2003);
				}

				if (hint != null && hint.getType() == 8 && friendVec != null
						&& friendVec.size() > zero) {
					int index = friendList.getCurrentSelectIndex();
					friend = (Friend) friendVec.elementAt(index);
					action2003 = new Action2003((short) 2, friend.getUserId());
					gm.getHttpThread().pushIntoStack(action2003);
				}

				break;
			case one:
			case two:
			case three:
			case four:
				break;
			case 5:// 黑名单
				if (hint != null && hint.getType() == 8 && friendVec != null
						&& friendVec.size() > zero) {
					int index = friendList.getCurrentSelectIndex();
					friend = (Friend) friendVec.elementAt(index);
					action2003 = new Action2003((short) 1, friend.getUserId());
					gm.getHttpThread().pushIntoStack(action2003);
				}
				return;
			default:
				return;
			}

			// The selected friend is read again from the list so the request targets the row shown
			// now.
			if (isAdd && friendVec != null && friendVec.size() > zero) {
				int index = friendList.getCurrentSelectIndex();
				friend = (Friend) friendVec.elementAt(index);
				action2003 = new Action2003((short) 0, friend.getUserId());
				gm.getHttpThread().pushIntoStack(action2003);
			}
		}
	}

	/**
	 * Runs while a confirm dialog is open. Its left key maps hint type 6 to code 2 and types 7 and
	 * 8 to code 1 for the selected friend; either key closes the dialog.
	 */
	private void doHint() {
		hint.refresh();
		if (hint.isKeyLeft()) {//确定
			hint.setKeyLeft(false);
			if (friendVec != null && friendVec.size() > zero) {
				int index = friendList.getCurrentSelectIndex();
				friend = (Friend) friendVec.elementAt(index);
				// Clearing IsDelete matters: with it still true and hint null, refresh would open
				// a new type 7 dialog on the next frame.
				friendList.IsDelete = false;
				if (hint.getType() == 6) {
					action2003 = new Action2003((short) 2, friend.getUserId());
					gm.getHttpThread().pushIntoStack(action2003);
				} else if (hint.getType() == 7) {
					action2003 = new Action2003((short) 1, friend.getUserId());
					gm.getHttpThread().pushIntoStack(action2003);
				}

				else if (hint.getType() == 8) {//黑名单
					action2003 = new Action2003((short) 1, friend.getUserId());
					gm.getHttpThread().pushIntoStack(action2003);
				}

			}

			resHint();

		} else if (hint.isKeyRight()) {
			hint.setKeyRight(false);
			friendList.IsDelete = false;
			resHint();
		}
	}

	/**
	 * Needs bottombar and page; builds the page bar at the bottom bar's y position.
	 */
	private void loadBottom() {
		bottom = new BottomBarLayer(0, bottombar.getStartY(), getScreenWidth(),
				bottombar.getBottomImgH(), page);
		bottom.loadRes();
	}

	/**
	 * Builds the bottom bar only when it is null; refresh releases it before a tab switch so the
	 * labels change. The left label depends on the tab.
	 */
	private void loadBottomar() {
		if (bottombar == null) {
			switch (typeIndex) {
			case add:
				bottombar = new BottomBar("黑名单", mStr.bottom_back);
				break;

			case one:
			case two:
			case three:
				bottombar = new BottomBar(mStr.bottom_add, mStr.bottom_back);
				break;
			case four:
				bottombar = new BottomBar(mStr.bottom_seek, mStr.bottom_back);
				break;
			case six:
				bottombar = new BottomBar(mStr.bottom_delete, mStr.bottom_back);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Drops the old list, shows a loading prompt if none is up, and queues the request for this
	 * tab. Paging keys change page first and then call this, so the request asks for the new page.
	 */
	private void loadFriendList() {
		if (friendList != null) {
			friendList.releaseRes();
			friendList = null;
			System.gc();
		}
		if (promptLayer == null) {
			promptLayer = new PromptLayer();
		}
		if (typeIndex == zero) {
			action2001 = new Action2001((byte) 0);
			if (page != null) {
				action2001.setPage(page);
			}
			gm.getHttpThread().pushIntoStack(action2001);
		} else if (typeIndex == six) {//黑名单
			action2001 = new Action2001((byte) 1);
			if (page != null) {
				action2001.setPage(page);
			}
			gm.getHttpThread().pushIntoStack(action2001);
			
		} else {
			// A pending action2002 is pushed again as it is; refresh nulls it before a tab switch
			// or a new search so those settings take effect.
			if (action2002 == null) {
				action2002 = new Action2002();
				if (typeIndex == four) {
					action2002.setSearchType(type);
					action2002.setSearchKey(text);
				} else {
					type = zero;
					action2002.setGetType(typeIndex);
				}
				if (page != null) {
					action2002.setPage(page);
				}
			}
			gm.getHttpThread().pushIntoStack(action2002);
		}
	}

	/**
	 * Picks the message for an empty tab and wraps it to the screen width less LogLayer.leftW; an
	 * index outside 0 to 5 leaves info null.
	 */
	private void loadTextInfo() {
		String info = null;
		switch (typeIndex) {
		case 0:
			info = mStr.name_Txt205;
			break;
		case 1:
		case 2:
		case 3:
			info = mStr.name_Txt206;
			break;
		case 4:
			info = mStr.name_Txt207;
			break;
		case 5://黑名单
			info = "你暂时没有被拉黑的玩家";
			break;
		default:
			break;
		}
		textVec = Tools.paiHang(info, gm.getScreenWidth() - LogLayer.leftW, gm.getGameFont());
	}

	/**
	 * Needs a non-empty list.
	 */
	private void lookInfo() {
		int index = friendList.getCurrentSelectIndex();
		friend = (Friend) friendVec.elementAt(index);
		if (friend.getIsFriend() == zero) {

			// A friend whose getIsFriend is zero opens their field screen, but not on the
			// blacklist tab.
			FieldBase.userId = friend.getUserId();
			///5黑名单
			if (typeIndex != six) {
				iskey=true;
				setIntentScreen(new FriendFieldScreen(friend.getUserId()));
			}


			
		} else {
			// In this branch getIsFriend is not zero, so the popup's right label becomes
			// bottom_add.
			Image image = CreateImage.newCommandImage("/head/head_"
					+ friend.getHeadId() + ".png");//头像
			bosLayer = new BuyOrSaleLayer(createFriendMessage(),
					(byte) 1, image);
			String bottomRight = "";
			if (friend.getIsFriend() == zero) {
				bottomRight = mStr.bottom_entrance;
			} else {
				bottomRight = mStr.bottom_add;
			}
			bosLayer.loadRes(bottomRight, mStr.bottom_back);
		}
	}

	/**
	 * 释放文本框
	 */
	private void resHint() {
		if (hint != null) {
			hint.releaseRes();
			hint = null;
		}
	}

	/**
	 * Draws back to front: background, list or empty text, prompt, title layer, list page footer,
	 * page bar, bottom bar, popup, and the confirm dialog last so it covers everything.
	 */
	public void drawScreen(Graphics arg0) {
		arg0.setColor(0xfcf5c1);
		arg0.fillRect(0, 0, getScreenWidth(), getScreenHeight());

		if (friendVec != null && friendVec.size() > zero) {
			if (friendList != null) {
				friendList.drawScreen(arg0);
			}
		} else {
			arg0.setColor(0xff0000);
			if (textVec != null) {

				for (int i = 0; i < textVec.size(); i++) {
					arg0.drawString(textVec.elementAt(i).toString(), getScreenWidth() >> 1, ( gm.getScreenHeight() >> 1) + gm.getFontHeight() * i, Graphics.HCENTER
							| Graphics.BOTTOM);
				}
			}
		}

		if (promptLayer != null) {
			promptLayer.drawScreen(arg0);

		}

		if (logLayer != null) {
			logLayer.drawScreen(arg0);
		}
		if (friendList != null) {
			friendList.drawPageBottm(arg0);
		}
		if (bottom != null) {
			bottom.drawScreen(arg0);
		}

		if (bottombar != null) {
			bottombar.drawScreen(arg0);
		}

		if (typeIndex != 0 && bosLayer != null) {
			bosLayer.drawScreen(arg0);
		}
		if (typeIndex != 5 && bosLayer != null) {
			bosLayer.drawScreen(arg0);
		}
		if (hint != null) {
			hint.drawScreen(arg0);
		}
	}

	/**
	 * Tabs 0 and 5 rebuild the list from the static cache when list and page are both present;
	 * otherwise they fetch. Tabs 1 to 4 with a cache do nothing here. bottombar must exist before
	 * the list is built, because its height sizes the list.
	 */
	public void loadRes() {
		logLayer = new LogLayer(titleName, (byte) 2);
		logLayer.setTitleIndex(typeIndex);
		anniu = CreateImage.newImage("/main/menuframe.png");
		loadBottomar();
		switch (typeIndex) {
		case zero:
			if (friendVec != null && friendVec.size() > zero && page != null) {
				friendList = new FriendList(0, LogLayer.topH, getScreenWidth(),
						getScreenHeight() - bottombar.getBottomH()
								- LogLayer.topH, friendVec.size(), friendVec,
						page);
				friendList.loadRes((byte) 0);
				loadBottom();
			} else {
				loadFriendList();
			}
			break;
		case one:
		case two:
		case three:
		case four:
			
			if (friendVec != null && friendVec.size() > zero && page != null) {
			} else {
				loadFriendList();
			}
			break;
		case six://黑名单
			if (friendVec != null && friendVec.size() > zero && page != null) {
				friendList = new FriendList(0, LogLayer.topH, getScreenWidth(),
						getScreenHeight() - bottombar.getBottomH()
						- LogLayer.topH, friendVec.size(), friendVec,
						page);
				friendList.loadRes((byte) 5);
				loadBottom();
			} else {
				loadFriendList();
			}
			break;
			
		default:
			break;
		}

		loadTextInfo();

		System.gc();
	}

	/**
	 * An open confirm dialog takes every drag, so nothing behind it moves.
	 */
	public void pointerDragged(int arg0, int arg1) {
		if (hint != null) {
			hint.pointerDragged(arg0, arg1);
		} else {
			if (bottombar != null) {
				bottombar.pointerDragged(arg0, arg1);
			}
			if (logLayer != null) {
				logLayer.pointerDragged(arg0, arg1);
			}
			if (friendList != null) {
				friendList.pointerDragged(arg0, arg1);
			}
			super.pointerDragged(arg0, arg1);
		}
	}

	/**
	 * Same rule as drags: an open dialog gets the press alone.
	 */
	public void pointerPressed(int arg0, int arg1) {
		if (hint != null) {
			hint.pointerPressed(arg0, arg1);
		} else {
			if (bottombar != null) {
				bottombar.pointerPressed(arg0, arg1);
			}
			if (friendList != null) {
				friendList.pointerPressed(arg0, arg1);
			}
			if (logLayer != null) {

				logLayer.pointerPressed(arg0, arg1);
			}
			super.pointerPressed(arg0, arg1);
		}
	}

	public void pointerReleased(int arg0, int arg1) {
		if (hint != null) {
			hint.pointerReleased(arg0, arg1);
		} else {
			if (bottombar != null && bottombar.checkComponentFocus(arg0, arg1)) {
				bottombar.pointerReleased(arg0, arg1);

			}
			if (logLayer != null) {
				logLayer.pointerReleased(arg0, arg1);
			}
			// e.g. width 240, leftW 10, button width 50: a release at x below 60 or above 180
			// inside the bottom bar returns early, skipping both the list and super.
			if (friendList != null) {
				// 底栏两侧按钮区域的点击不传给列表
				if ((arg0 < LogLayer.leftW + anniu.getWidth() || arg0 > getScreenWidth()
						- LogLayer.leftW - anniu.getWidth()) && arg1 >= getScreenHeight()
						- bottombar.getBottomH()) {
					return;
				}
				friendList.pointerReleased(arg0, arg1);
			}
			super.pointerReleased(arg0, arg1);
		}
	}

	/**
	 * Called every frame. The order matters: tab switch, search input, one pending action, and
	 * only when none is pending the dialogs, popup, prompt and keys.
	 */
	public void refresh() {
		if (logLayer != null) {
			// The returned value is the tapped title index, or -1. Switching tabs resets paging,
			// the pending search, both bars and the static list before reloading.
			int index = logLayer.refresh();
			if (index != -1) {
				if (typeIndex != index) {
					typeIndex = (short) index;
					page = null;
					action2002 = null;
					bottom = null;
					if (bottombar != null) {
						bottombar.releaseRes();
						bottombar = null;
					}
					friendVec = null;
					loadBottomar();
					loadFriendList();
					loadTextInfo();
				}
			}
		}
		// Input text is used once; setting it to null stops the same search being sent again on
		// the next frame.
		if (GameActivity.context.input != null
				&& GameActivity.context.input.getText() != null) {
			text = GameActivity.context.input.getText();
			type = 1;
			action2002 = null;
			loadFriendList();
			GameActivity.context.input.setText(null);
		}
		// While any request is pending, no key or dialog handling runs.
		if (action2001 != null) {
			doAction2001();
		} else if (action2002 != null) {
			doAction2002();
		} else if (action2003 != null) {
			doAction2003();
		} else {
			if (friendList != null) {
				friendList.refresh();
				if (hint == null) {
					if (friendList.IsDelete) {

						// The list sets IsDelete, and this opens a type 7 confirm dialog for the
						// selected friend.
						int index = friendList.getCurrentSelectIndex();
						Friend firend = (Friend) friendVec.elementAt(index);
						String text;

						text = mStr.name_Txt212 + firend.getNickName();
						hint = new HintLayer(text, MyString.getInstance().bottom_ok);
						hint.loadRes();
						hint.setType((byte) 7);
					}
				}
			}

			if (hint != null) {
				// 处理确认框
				doHint();
			} else if (bosLayer != null) {
				doBosLayer();
			} else if (promptLayer != null) {
				// A prompt stays up until its own refresh(20) returns true.
				if (promptLayer.refresh(20)) {
					promptLayer = null;
				}
			} else if (key.keyCancelShort == 1) {
				closePages();
				setIntentScreen(new MainScreen());
			} else if (key.keyStarShort == 1 || key.keyLeftShort == 1) {
				// Previous page only above index 0, next only below pageNum - 1; e.g. pageNum 3
				// and index 2 stays put.
				if (page != null && page.getPageIndex() > 0) {
					page.setPageIndex((short) (page.getPageIndex() - 1));
					loadFriendList();
				}
			} else if (key.keyPoundShort == 1 || key.keyRightShort == 1) {
				if (page != null && page.getPageIndex() < page.getPageNum() - 1) {
					page.setPageIndex((short) (page.getPageIndex() + 1));
					loadFriendList();
				}
			} else if (key.keyConfirmShort == 1) {
				// On tab 4, confirm opens dialog 6.
				if (typeIndex == 4) {
					GameActivity.context
							.createDialog((byte) 6);
				}
				// 如果为“我的好友”界面
				else if (typeIndex == zero) {
					// 拉黑好友
					if (friendVec == null || friendVec.size() <= zero || friendList == null
							) {
					    // Tab 0: an empty list gets a notice; otherwise a type 6 dialog asks
					    // before blacklisting the selected friend.
					    promptLayer=new PromptLayer(mStr.name_Txt213);
					} else {
						if (hint == null) {
							if (friendList != null) {
								if (friendVec != null
										&& friendVec.size() > zero) {
									int index = friendList
											.getCurrentSelectIndex();
									friend = (Friend) friendVec
											.elementAt(index);
									String text = "是否拉黑" + friend.getNickName();
									hint = new HintLayer(text,
											MyString.getInstance().bottom_ok);
									hint.loadRes();
									hint.setType((byte) 6);
								}
								
							}
						}
					}
				//黑名单  
				}else if (typeIndex ==six) {
					// Blacklist tab: a type 8 dialog asks before removing the selected player from
					// the list.
					if (friendVec == null || friendVec.size() <= zero || friendList == null) {
						 promptLayer=new PromptLayer(mStr.name_Txt213);
					} else {
						if (hint == null) {
							if (friendList != null) {
									int index = friendList
											.getCurrentSelectIndex();
									Friend firend = (Friend) friendVec
											.elementAt(index);
									String text = "是否把" + firend.getNickName() +"移除黑名单";
									hint = new HintLayer(text,
											MyString.getInstance().bottom_ok);
									hint.loadRes();
									hint.setType((byte) 8);
								}
							}
						}

					} else {
						// Tabs 1 to 4: confirm shows the selected player's details.
						if (friendVec != null && friendVec.size() > zero && friendList != null) {
							// 查看信息
							lookInfo();
						}
					}

			}else if (key.keyFireShort == 1) {

				// On tab 0 the fire key saves the list scroll state in BaseList and opens the
				// friend's field screen; other tabs show details unless the popup is open.
				if (friendVec != null && friendVec.size() > zero
						&& friendList != null) {
					if (typeIndex == 0) {

						int index = friendList.getCurrentSelectIndex();
						BaseList.setCurrentIndex(index, friendList
								.getFirstVisibleIndex(), friendList
								.getListStartY(), friendList.getDragRectY());
						Friend firend = (Friend) friendVec.elementAt(index);

						FieldBase.userId = firend.getUserId();
						setIntentScreen(new FriendFieldScreen(firend.getUserId()));

					} else if (bosLayer == null) {
						lookInfo();
					}

				}
			} else {
				if (friendList != null) {
					friendList.refresh();
				}
			}
		}
	}

	/**
	 * friendVec and page are static and stay set, so a later screen can reuse them.
	 */
	public void releaseRes() {
		friend = null;

		friendList = null;

		bottom = null;

		action2001 = null;
		action2002 = null;
		action2003 = null;
		promptLayer = null;

		bottombar = null;

		logLayer = null;

		titleName = null;

		resHint();

		bosLayer = null;

		text = null;

		textVec = null;
		System.gc();
	}
}
