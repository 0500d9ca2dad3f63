/*
 * Shows a three-tab list screen where the tab index picks one of three network actions pushed onto
 * the HTTP thread's stack. refresh polls the pending action. On success it stores the action's
 * page and item vector in static fields and builds a FriendOptionList with a paging bar. On
 * failure it shows a PromptLayer with the error. Because vectors and page are static, a later
 * instance's loadRes can rebuild the list without a request until closePages clears them. Keys
 * page backward and forward by changing the page index and re-requesting; fire on tab 0 opens the
 * chosen entry's user screen.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;
import base.Page;

import cn.com.telrador.Action2005;
import cn.com.telrador.Action2006;
import cn.com.telrador.Action7002;
import cn.com.jalnenex.OptionMessage;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.FriendOptionList;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

//活动，日志主界面
public class LogScreen extends BaseScreen{

	/**
	 * Tab indices; they match the switch cases in loadLoglistContent and the order of titleName.
	 */
	public final static byte zero = 0;
	public final static byte one = 1;
	public final static byte two = 2;
	/**
	 * Static, so the selected tab outlives a screen instance; releaseRes resets it to 0.
	 */
	public static int IndexTitle = 0;
	private LogLayer loglayer;

	/**
	 * 返回
	 */
	private BottomBar bottombar;
	
	private BottomBarLayer bottom;
	private FriendOptionList foList;
	private OptionMessage om;
	/**
	 * Last loaded items, shared across instances together with page; loadRes reuses both when both
	 * are set.
	 */
	private static Vector vectors;
	private MyString mStr = MyString.getInstance();
	private PromptLayer promptLayer;
	private Action2006 action2006;
	private Action2005 action2005;
	private Action7002 action7002;

	private static Page page;
	
	/**
	 * Entry order fixes the tab index: entry 0 is tab zero, and so on.
	 */
	private String titleName [] = {mStr.name_Txt246 , mStr.name_Txt247 , mStr.name_Txt248};

	public LogScreen(){
	}
	
	public static void closePages(){
		vectors = null;
		page = null;
	}
	
	/**
	 * Called only after a list has loaded: it needs bottombar for its y and height, and page for
	 * the paging state.
	 */
	private void loadBottom(){
		bottom = new BottomBarLayer(0, bottombar.getStartY(), getScreenWidth(), bottombar.getBottomImgH() ,page);
		bottom.loadRes();
	}

	
	/**
	 * Drops any current list and resets promptLayer, then sets exactly one action field for the
	 * tab. Passing page (when non-null) lets the request ask for its page index. refresh polls the
	 * three fields in order 2006, 2005, 7002.
	 */
	private void loadLoglistContent(int title){
		if(foList != null){
			removeComponent(foList);
			foList = null;
			System.gc();
		}
		promptLayer = new PromptLayer();
		switch (title) {
			case zero:
				action2006 = new Action2006();
				if(page != null) action2006.setPage(page);
				gm.getHttpThread().pushIntoStack(action2006);
				break;
			case one:
				action2005 = new Action2005();
				if(page != null) action2005.setPage(page);
				gm.getHttpThread().pushIntoStack(action2005);
				break;
			case two:
				action7002 = new Action7002();
				if(page != null) action7002.setPage(page);
				action7002.setGettingType(1);
				gm.getHttpThread().pushIntoStack(action7002);
				break;
			default:
				break;
		}
	}

	/**
	 * Later draws cover earlier ones, so the tabs, paging bar and bottom bar sit above the list
	 * and prompt.
	 */
	public void drawScreen(Graphics g) {
		g.setColor(0xfcf5c1);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if(foList != null) foList.drawScreen(g);
		if(promptLayer != null) promptLayer.drawScreen(g);
		if(loglayer != null) loglayer.drawScreen(g);
		if(foList != null) foList.drawPageBottm(g);
		if(bottom != null) bottom.drawScreen(g);
		if(bottombar != null) bottombar.drawScreen(g);
	}

	/**
	 * With cached items and a page, the list is rebuilt directly; otherwise the current tab is
	 * requested from the server.
	 */
	public void loadRes() {
		loglayer = new LogLayer(titleName,(byte)2);
		loglayer.setTitleIndex(IndexTitle);
		
		bottombar = new BottomBar(null , MyString.getInstance().bottom_back);

		addComponent(loglayer);
		addComponent(bottombar);
		
		if(vectors != null && vectors.size() > 0 && page != null){
			// The list fills the space between the tab strip (LogLayer.topH) and the bottom bar.
			foList = new FriendOptionList(0, LogLayer.topH, getScreenWidth(), getScreenHeight() - LogLayer.topH - bottombar.getBottomH(), vectors.size(), vectors, page);
			foList.setType((byte)0);
			foList.loadRes();
			addComponent(foList);
			loadBottom();
		}else{
			loadLoglistContent(IndexTitle);
		}

	}

	public void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
	}
	
	public void pointerPressed(int x, int y) {
		if(foList != null) foList.pointerPressed(x, y);
		super.pointerPressed(x, y);
	}
	/**
	 * While the list is being dragged, the release goes only to the list, so super does not also
	 * treat it as a tap.
	 */
	public void pointerReleased(int x, int y){
		if(foList != null && foList.isMove){
			foList.pointerReleased(x, y);
		}else{
			// the list's page arrows lie below its area: the list hears each release, once
			if(foList != null && basecomponent != foList) foList.pointerReleased(x, y);
			super.pointerReleased(x, y);
		}
	}

	/**
	 * On a tab change, page is set to null so the new tab's request carries no page, and bottom is
	 * dropped until data arrives.
	 */
	public void refresh() {
		if (loglayer != null) {
			int title = loglayer.refresh();
			if(title != -1 && IndexTitle != title){
				IndexTitle = title;
				page = null;
				loadLoglistContent(title);
				bottom = null;
			}
		}
		
		// Only one pending action is handled per frame, and key navigation runs only when none is
		// pending.
		if(action2006 != null){
			if(action2006.getFinished()){
				if (action2006.NoError()) {
					page = action2006.getPage();
					vectors = action2006.getOms();
					// The setType value is 0, 1 or 2, matching the tab that produced the items.
					foList = new FriendOptionList(0, LogLayer.topH, getScreenWidth(), getScreenHeight() - LogLayer.topH - bottombar.getBottomH(), vectors.size(), vectors, page);
					foList.setType((byte)0);
					foList.loadRes();
					addComponent(foList);
					promptLayer = null;
					loadBottom();
				} else {
					promptLayer = new PromptLayer(action2006.getErrorMessage());
				}
				// Clearing the action lets key handling in the final branch resume on the next
				// frame.
				action2006 = null;
			}
			// Cancel leaves the screen while a tab-0 request is pending; for the other two
			// actions, cancel is ignored until they finish.
			if(key.keyCancelShort == 1){
				setIntentScreen(new MainScreen());
			}
		}else if(action2005 != null){
			if(action2005.getFinished()){
				if (action2005.NoError()) {
					page = action2005.getPage();
					vectors = action2005.getDailyLogs();
					foList = new FriendOptionList(0, LogLayer.topH, getScreenWidth(), getScreenHeight() - LogLayer.topH - bottombar.getBottomH(), vectors.size(), vectors, page);
					foList.setType((byte)1);
					foList.loadRes();
					addComponent(foList);
					promptLayer = null;
					loadBottom();
				} else {
					promptLayer = new PromptLayer(action2005.getErrorMessage());
				}
				action2005 = null;
			}
		}else if(action7002 != null){
			if(action7002.getFinished()){
				if (action7002.NoError()) {
					page = action7002.getPage();
					vectors = action7002.getNotices();
					foList = new FriendOptionList(0, LogLayer.topH, getScreenWidth(), getScreenHeight() - LogLayer.topH - bottombar.getBottomH(), vectors.size(), vectors, page);
					foList.setType((byte)2);
					foList.loadRes();
					addComponent(foList);
					promptLayer = null;
					loadBottom();
				} else {
					promptLayer = new PromptLayer(action7002.getErrorMessage());
				}
				action7002 = null;
			}
		}else{
			if (key.keyCancelShort == 1) {
				setIntentScreen(new MainScreen());
			} else if(key.keyStarShort == 1 || key.keyLeftShort == 1){
				// Example: pageIndex 2 of pageNum 5 goes to 1 and re-requests; at 0 nothing
				// happens. Right stops at index 4, i.e. pageNum-1.
				if(page != null && page.getPageIndex() > 0) {
					page.setPageIndex((short)(page.getPageIndex()-1));
					loadLoglistContent(LogScreen.IndexTitle);
				}
			}else if(key.keyPoundShort == 1 || key.keyRightShort == 1){
				if(page != null && page.getPageIndex() < page.getPageNum() -1){
					page.setPageIndex((short)(page.getPageIndex()+1));
					loadLoglistContent(LogScreen.IndexTitle);
				}
			}else if(key.keyFireShort == 1 && page != null){
				
				// Only tab 0 opens a detail screen. setCurrentIndex saves the list's selection and
				// scroll state statically before leaving.
				if(loglayer.getTitleIndex() == LogScreen.zero && vectors != null && vectors.size() > 0){
					om = (OptionMessage)vectors.elementAt(foList.getCurrentSelectIndex());
					FriendOptionList.setCurrentIndex(foList.getCurrentSelectIndex(), foList.getFirstVisibleIndex(), foList.getListStartY(), foList.getDragRectY());
					int friendID = om.getOpUserId();
					setIntentScreen(new FriendFieldScreen(friendID));
				}
			}
			// The list reacts to input only when no request is pending.
			if (foList != null){
				foList.refresh();
			}
		}
	}

	/**
	 * vectors and page are left alone so a new instance can show the cached list; closePages is
	 * what clears them.
	 */
	public void releaseRes() {
		loglayer = null;
		foList = null;
		bottom = null;
		promptLayer = null;
		bottombar = null;
		om = null;
		titleName = null;
		action2005 = null;
		action2006 = null;
		action7002 = null;
		IndexTitle = 0;
		System.gc();
	}


}
