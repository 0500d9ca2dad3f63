/*
 * Market screen with three tabs: feed, goods that can be sold, and goods already sold. A LogLayer
 * tab bar switches between them, and each tab has its own content component. refresh passes on to
 * whichever content component exists and hands its return code to changeCheck. Code 100 opens the
 * shop, and -1 means the content released control. In that case the tab bar and the back key take
 * input, and a new tab selection rebuilds the content through loadTradeContent. Any other code
 * gives control back to the content and disables the tab bar.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.component.AlreadySale;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.CanSale;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.TradeFood;
import cn.com.dramevia.ranch.R;
import cn.com.calnovan.MyString;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;

/** 
 * 市场
 */
public class MarketScreen extends BaseScreen {
	private MyString mStr=MyString.getInstance();
	/**
	 * Row 0 holds the tab labels and row 1 the content kind for each tab as a digit string; both
	 * are indexed by index.
	 */
	private String [][] titleName={
			{mStr.name_Txt261,mStr.bottom_consignment,mStr.name_Txt262},
			{"0","1","2"}
	};
	private CanSale       canSale;
	private AlreadySale   alreadySale;
	private TradeFood     tradeFood; //饲料
	private LogLayer      loglayer;
	private BottomBar     bottomBar;
	/**
	 * Selected tab. Its default of 0 makes the feed tab open first.
	 */
	private int           index;
	private short bloodKind;
	private short formulaId;
	/**
	 * formulaId is passed to TradeFood and is also used when returning to ProcessScreen.
	 */
	public MarketScreen(short bloodKind,short formulaId) {
		this.bloodKind=bloodKind;
		this.formulaId=formulaId;
	}
	//无参构造器
	public MarketScreen() {
		
	}
	//判断自身多题是否切换
	private void changeCheck(int keyTitle){
		// After opening the shop the code still falls into the branch below, because 100 is not
		// -1.
		if(keyTitle==100){
			setIntentScreen(new ShopScreen((byte)0));//跳转商店
		}
		if(keyTitle!=-1)
		{
			if(loglayer!=null&&loglayer.getcanShoose()){//还原设置，控制标签句柄不可控
				loglayer.setCan(false);
			}
		}else
		{	
			//按下右键返回
			if(key.keyCancelShort==1){
				// If the manager's current screen is a ProcessScreen, a new one is opened for this
				// user and formulaId; otherwise the game returns to MainScreen.
				if(gm.getCurScreen() instanceof ProcessScreen)
					setIntentScreen(new ProcessScreen(MyFieldInfo.getInstance().getUser().getUserId(),formulaId));
				else
					setIntentScreen(new MainScreen());
			}
			//隐藏控制句柄
			if(loglayer!=null){
				if(loglayer.getcanShoose()==false)
					loglayer.setCan(true);
				// The tab bar returns the chosen tab or -1, and the content is rebuilt only when
				// the choice changes.
				int temp=loglayer.refresh();
				if(temp!=-1&&index!=temp){
					index =temp;
					loadTradeContent(index);
				}
			}
		}
	}
	private void loadTradeContent(int index){
		int inIndex=Integer.parseInt(titleName[1][index]);
		int imgDW=GameCanvas.context.getResources().getInteger(R.integer.imgDW);//图像资源宽度
		int imgDH=GameCanvas.context.getResources().getInteger(R.integer.imgDH);//图像资源高度
		int imgW=GameCanvas.context.getResources().getInteger(R.integer.imgW);//资源边框大小
		int imgH=GameCanvas.context.getResources().getInteger(R.integer.imgH);
		// Layout: the content sits below a 100-pixel strip plus LogLayer.topH for the tabs and is
		// inset by LogLayer.leftW on both sides. For example, a width of 480 with leftW 10 gives
		// viewW 460.
		int layX=LogLayer.leftW;
		int layY=100+LogLayer.topH;//空出来放标签
		int viewW=getScreenWidth()-(layX<<1);
		int viewH=getScreenHeight()-layY;//整个窗口容量
		switch (inIndex) {
			case 0://饲料
				// Each case removes the other two components before it adds its own, so only one
				// content component is registered at a time.
				if(canSale!=null){//置空另外标签
					removeComponent(canSale);
					canSale=null;
				}
				if(alreadySale!=null){
					removeComponent(alreadySale);
					alreadySale=null;
				}
				tradeFood=new TradeFood(
				formulaId,viewW,viewH, imgDW, imgDH, imgW, imgH,10,10);
				tradeFood.loadRes();
				addComponent(tradeFood);
				break;
			case 1:
				if(tradeFood!=null){
					removeComponent(tradeFood);
					tradeFood=null;
				}
				if(alreadySale!=null){
					removeComponent(alreadySale);
					alreadySale=null;
				}
				canSale=new CanSale(viewW,viewH, imgDW, imgDH, imgW, imgH,10,10);
				canSale.loadRes();
				addComponent(canSale);
				break;
			case 2:
				if(tradeFood!=null){
					removeComponent(tradeFood);
					tradeFood=null;
				}
				if(canSale!=null){
					removeComponent(canSale);
					canSale=null;
				}
				alreadySale=new AlreadySale(viewW,viewH, imgDW, imgDH, imgW, imgH,10,10);
				alreadySale.loadRes();
				addComponent(alreadySale);
				break;
			default:break;
		}
	}
	public void drawScreen(Graphics g) {
		g.setColor(0xFCF5C1);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if(alreadySale!=null){
			alreadySale.drawScreen(g);
		}
		if(tradeFood!=null){
		tradeFood.drawScreen(g);
		}
		if(canSale != null){
			canSale.drawPromptLoad(g);
		}
		if(loglayer!=null){
			loglayer.drawScreen(g);
		}
		if(bottomBar!=null){
		bottomBar.drawScreen(g);
		}
		// These overlays are drawn after the tab bar and bottom bar so they appear on top.
		if(canSale !=null)
			canSale.drawScreen(g);
		if(tradeFood != null)
			tradeFood.drawBuyList(g);
		if(alreadySale != null)
			alreadySale.drawHint(g);
	}

	public void loadRes() {
		// The tab bar is created only once, so reloading keeps the selected tab. The bottom bar is
		// rebuilt each time.
		bottomBar=new BottomBar(null,MyString.getInstance().bottom_back);
		if(loglayer==null){
			loglayer=new LogLayer(titleName[0],(byte)2);
			loglayer.setTitleIndex(index);
			addComponent(loglayer);
		}
		loadTradeContent(index);
	}
	public void pointerPressed(int x,int y) {
		super.pointerPressed(x,y);
		if(bottomBar!=null)
		bottomBar.pointerPressed(x, y);
	}
	public void pointerReleased(int x,int y) {
		super.pointerReleased(x,y);
		if(bottomBar!=null)
		bottomBar.pointerReleased(x, y);
	}
	public void refresh() {
		// With no content component the result stays 0, which changeCheck treats as content
		// keeping control.
		int result=0;//存取切换标签的索引
		if(tradeFood!=null){
			result=tradeFood.refresh();
		}
		else if(canSale!=null){
			result=canSale.refresh();
		}
		else if(alreadySale!=null){
			result=alreadySale.refresh();
		}
		changeCheck(result);
	}

	public void releaseRes() {
		loglayer  =null;
		titleName =null;
		canSale   =null;
		alreadySale  =null;
		bottomBar  =null;
	}
}
