/*
 * Lists a user's defenders together with the items returned by the same request. loadRes sets up
 * the title and back bar, and loadInfo queues an Action1027 request for FieldBase.userId. refresh
 * waits for that request, merges its items and defenders with createDefend and builds a
 * DefendLayer. After that, refresh turns the layer's codes into a move to MainScreen,
 * FriendFieldScreen or ShopScreen.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.telrador.Action1027;
import cn.com.jalnenex.Defend;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.Product;
import cn.com.jalnenex.User;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.DefendLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.ranch.R;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.calnovan.MyString;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 *游戏寵物列表界面
 */
public class DefendScreen extends BaseScreen{
	
	private DefendLayer defendLayer;
	private LogLayer logLayer;
	private BottomBar bottomBar;
	private Defend[] defend;
	private Product[] product;
	private PromptLayer promptLayer;
	private Action1027 action1027;
	private MyString mStr = MyString.getInstance();
	private String titleName = mStr.menu_cabin;
	private short typeIndex;
	private User user;
	
	// 构造函数
	public DefendScreen(User user) {
	    this.user=user;
	}

	// 先放入道具，再接上服务器返回的守卫
	private Defend[] createDefend(Defend[] d) {
		// Both arrays must be non-null. Items fill the first slots with shop id, count and name,
		// and defenders follow with name, id, shop id, loyalty and status. E.g. 2 items and 3
		// defenders give 5 entries, with d[0] at index 2.
		defend = new Defend[d.length + product.length];
		for (int i = 0; i < product.length; i++) {
			defend[i] = new Defend();
			defend[i].setShopId(product[i].getpId());
			defend[i].setNum((short) product[i].getNum());
			defend[i].setDefenderName(product[i].getProductName());
		}
		for (int i = product.length; i < defend.length; i++) {
			defend[i] = new Defend();
			defend[i].setDefenderName(
					d[i - product.length].getDefenderName());
			defend[i].setDefenderID(
					d[i - product.length].getDefenderID());
			defend[i].setShopId(d[i - product.length].getShopId());
			defend[i].setLoyalty(d[i - product.length].getLoyalty());
			defend[i].setStatus(d[i - product.length].getStatus());
		}
		return defend;
	}
	/**
	 * 方法名：loadInfo 作用：向服务器发送请求数据
	 */
	private void loadInfo() {
		promptLayer = new PromptLayer();
		// The prompt is created along with the request, and refresh clears both together when the
		// request finishes.
		action1027 = new Action1027(FieldBase.userId);
		gm.getHttpThread().pushIntoStack(action1027);
	}

	private void newDefendLayer() {
		int iconDW = GameCanvas.context.getResources().getInteger(R.integer.imgDW);
		int iconDH = GameCanvas.context.getResources().getInteger(R.integer.imgDH);
		int iconW = GameCanvas.context.getResources().getInteger(R.integer.imgW);
		int iconH = GameCanvas.context.getResources().getInteger(R.integer.imgH);

		int x = LogLayer.leftW;
		int y = LogLayer.topH + 100;
		int width = this.getScreenWidth() - (2 * x);
		int height = this.getScreenHeight() - y;
		defendLayer = new DefendLayer(user,
				defend, width, height, iconDW, iconDH, iconW, iconH,
				6, 6);
		defendLayer.loadRes();
		addComponent(defendLayer);
	}

	public void drawScreen(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		// The DefendLayer is painted last so it sits above the title and bottom bar.
		if (defendLayer != null) {
			defendLayer.drawScreen(g);
		}

	}
	public void loadRes() {
		logLayer = new LogLayer(titleName);
		logLayer.setTitleIndex( typeIndex);
		addComponent(logLayer);
		bottomBar = new BottomBar("", mStr.bottom_back);
		this.loadInfo();
	}


	public void pointerPressed(int x, int y) {
		// Every press reaches the DefendLayer, and if the bottom bar then reports it is eligible,
		// the screen's own press handling is skipped.
		if (defendLayer != null) {
			defendLayer.pointerPressed(x, y);
		}
		if (bottomBar != null) {
			bottomBar.checkComponentFocus(x, y);
			if (bottomBar.getcheckcomponentEligible()) {
				return;
			}
		}
		super.pointerPressed(x, y);
	}
	public void pointerReleased(int x, int y) {
		if (defendLayer != null) {
			defendLayer.pointerReleased(x, y);
		}
		// The bottom bar gets the release only when its press check succeeded, while the screen's
		// own handler runs on every release.
		if (bottomBar != null && bottomBar.getcheckcomponentEligible()) {
			bottomBar.pointerReleased(x, y);
		}
		super.pointerReleased(x, y);
	}
	public void refresh() {
		if (action1027 != null) {
			if (action1027.getFinished()) {
				if(action1027.NoError()){
					// product must be set before createDefend, which reads its length.
					product = action1027.getProduct();
					defend = this.createDefend(action1027.getDefend());
					this.newDefendLayer();
				}
				// The request and prompt are cleared even on error, leaving just the title and
				// bottom bar.
				action1027 = null;
				promptLayer = null;
			}
			return;
		}
		if (promptLayer != null) {
			if (promptLayer.refresh(30)) {
				promptLayer = null;
			}
			return;
		}
		if (defendLayer != null) {
			int index = defendLayer.refresh();
			if (index == -5) {
				// Code -5 goes back to MainScreen when FieldBase.userId is the player's own user,
				// and otherwise to that user's FriendFieldScreen.
				if(MyFieldInfo.getInstance().getUser().getUserId()==FieldBase.userId){
					setIntentScreen(new MainScreen());
				}else{
					setIntentScreen(new FriendFieldScreen(FieldBase.userId));
					
				}
				
			}
			// Code 101 opens ShopScreen with type 4, and any other code leaves the screen as it
			// is.
			if (index == 101){
				setIntentScreen(new ShopScreen((byte) 4));
			}
			return;
		}
	}
	public void releaseRes() {
		if (defendLayer != null) {
			defendLayer.releaseRes();
			defendLayer = null;
		}
		titleName = null;
		logLayer = null;
		promptLayer = null;
		defend = null;
		product = null;
		action1027 = null; 
		System.gc(); 
	}

}
