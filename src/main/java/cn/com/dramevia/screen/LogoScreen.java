/*
 * Startup loading screen. The constructor sends a version request on the HTTP thread, and refresh
 * polls it and then drives a state machine held in isUpdate. For each data type the server lists,
 * it either loads the stored copy or queues a download, counting results in finishcount. Once
 * finishcount reaches totalcount, it sends Action1005 with the user id and, on success, moves to
 * MainScreen. drawScreen shows the logo, a balloon that swings sideways, a clipped progress bar
 * and a percentage, all read from that shared state.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;
import base.Rect;

import cn.com.telrador.Action1005;
import cn.com.telrador.Action7003;
import cn.com.telrador.RMSInfoAction;
import cn.com.telrador.RmsAction7004;
import cn.com.telrador.RmsAction7005;
import cn.com.telrador.RmsAction7006;
import cn.com.telrador.RmsAction7007;
import cn.com.telrador.RmsAction7008;
import cn.com.telrador.RmsAction7009;
import cn.com.telrador.RmsAction7010;
import cn.com.telrador.RmsAction7011;
import cn.com.telrador.RmsAction7012;
import cn.com.telrador.RmsAction7013;
import cn.com.telrador.RmsAction7014;
import cn.com.telrador.RmsAction7015;
import cn.com.telrador.RmsAction7016;
import cn.com.telrador.RmsAction7017;
import cn.com.telrador.RmsAction7018;
import cn.com.telrador.RmsAction7019;
import cn.com.telrador.RmsAction7020;
import cn.com.telrador.RmsAction7021;
import cn.com.telrador.RmsAction7022;
import cn.com.telrador.RmsAction7023;
import cn.com.telrador.RmsAction7025;
import cn.com.telrador.RmsAction7026;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealRms;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import game.GameCanvas;
import game.Key;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LogoScreen extends BaseScreen {
	/**
	 * Parallel to rmsInfoAction: a type code found at index x here is handled by rmsInfoAction[x].
	 * For example, type 4 sits at index 3, so RmsAction7007 handles it.
	 */
	private final short  [] RmsInfoType = {0,1,2,4,5,6,7,8,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24};//细胞信息类别
	private MyString       mStr=MyString.getInstance();
	/**
	 * The order must match RmsInfoType entry for entry. Two separate RmsAction7004 instances, at
	 * indices 2 and 20, serve type codes 2 and 22.
	 */
	private RMSInfoAction[]rmsInfoAction={
			new RmsAction7005(),//点类型数据库
			new RmsAction7006(),//商店物品细胞属性定义表数据库
			new RmsAction7004(),//主场景菜单信息
			new RmsAction7007(),//游戏币兑换信息 
			new RmsAction7008(),//游戏币MM点道具编号对应表
			new RmsAction7009(),//大家好、赠送、踩牧场、交配、过户、奖励、惩罚、赠送、状态类型物品
			new RmsAction7010(),//直接点击使用的立即使用的物品
			new RmsAction7011(),//推荐使用的商品
			new RmsAction7012(),//道具成分对应表
			new RmsAction7013(),//改名说明
			new RmsAction7014(),//游戏物品属性对应表
			new RmsAction7017(),//道具繁殖提示
			new RmsAction7015(),//每天网络物品强制更新
			new RmsAction7016(),//配方初始值说明
			new RmsAction7018(),//商店出售蔬菜价格表
			new RmsAction7019(),//每天出售蔬菜数量说明
			new RmsAction7020(),//动作属性对应表
			new RmsAction7021(),//配方加权对应表
			new RmsAction7022(),//基础商品对应表
			new RmsAction7023(),//成就信息表
			new RmsAction7004(),//主场景菜单信息
			new RmsAction7025(),//大厅文本
			new RmsAction7026(),//留言最大字符数
	};
	private Action7003			 action7003       ;//获取版本号
	private Action1005			 action1005       ;//获取种子
	/**
	 * Holds the handlers whose downloads were pushed, so that state 3 can poll them until they
	 * finish.
	 */
	private Vector               actionvector=new Vector();//获取Rms
	private Image                imgCompanyLogo   ;//公司logo
	private Image                image            ;//更新提示框背景图
	private Image                load_1           ;//加载logo
	private Image                load_2           ;//加载进度条
	private DealRms              rms=DealRms.getInstance();//rms
	private Rect                 rectL            ;//更新选择菜单
	private Rect                 rectR            ;
	private Image [] balloonImg                   ;
	private short  frameCount                     ;
	private short  frameIndex                     ;
	private short  [] versionType                 ;//rms类别
	private short  [] serverVersion               ;//请求获取的版本号
	private String downLoadUrl                    ;//更新网址
	private int finishcount=0                     ;//已响应的rms数
	private int loadCount                         ;//循环标记
	private int totalcount                        ;//rms总个数
	/**
	 * -1 waits for the version reply, 0 loads one type per refresh, 3 waits for pushed downloads.
	 * 1 (update prompt) comes from the server reply; 2 (retry or exit) also follows a failed
	 * request.
	 */
	private byte isUpdate=-1                      ;//判断更新
	/**
	 * dir starts at 0, which is right, so the balloon first moves right from the logo's left edge.
	 */
	private final byte left=1,right=0             ;//动画方向
	private byte dir                              ;//气球当前移动方向
	private int ballonX                           ;
	private int logoX                             ;
	/**
	 * Gap in pixels between the bottom of the screen and the loading bar.
	 */
	private int perDisB=20                        ;
	
	public LogoScreen() {	
		// The version request is already in flight before loadRes runs.
		StartLoadAction7003();
	}
	/**
	 * 发送请求获取版本号
	 */
	private void StartLoadAction7003(){
		// This also serves as the retry from state 2. It clears the counters and pending list,
		// drops the prompt image and returns to waiting (-1) so nothing from the failed attempt
		// remains.
		action7003=new Action7003();//获取存在的rms
		gm.getHttpThread().pushIntoStack(action7003);
		finishcount=0;
		loadCount=0;
		actionvector.removeAllElements();
		if(image!=null)
			image=null;
		isUpdate   = -1;
	}
	private void VersionDate (){
		rms.OpenRecord("Version");
	}
	public void drawScreen(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0,0,getScreenWidth(),getScreenHeight());
		// loadY is the bottom edge of load_1. Screens under 250 pixels high keep one font height
		// free below it, and taller screens keep two.
		int loadY=0;
		//绘制程序进度
		if(getScreenHeight()<250)
		  loadY =(getScreenHeight()-perDisB-gm.getFontHeight());
		else
		  loadY =(getScreenHeight()-perDisB-gm.getFontHeight()*2);	
		if(load_1!=null&&load_2!=null){
			g.drawImage(load_1,getScreenWidth()>>1,loadY,Graphics.HCENTER|Graphics.BOTTOM);
			// The bar appears only once the version reply has been taken and action7003 cleared.
			if(action7003==null){
				int w=load_2.getWidth();
				// The division happens first and the +1 keeps the divisor nonzero. With w=200 and
				// totalcount=4 each item is worth 40 pixels, so finishcount=3 shows 120 pixels.
				int len=w/(totalcount+1)*finishcount;
				int x=(getScreenWidth()>>1)-(w >>1)  ;
				g.setClip(x,loadY-load_2.getHeight(),len,load_2.getHeight());
				g.drawImage(load_2,x+1,loadY-1,Graphics.LEFT|Graphics.BOTTOM);
			}
			// Restores the full clip so the logo and text are not cut to the bar area.
			g.setClip(0,0,getScreenWidth(),getScreenHeight());
		}
		//绘制logo(包括气球)
			if(imgCompanyLogo!=null){
			int logoY=(getScreenHeight()-imgCompanyLogo.getHeight())>>1;
			g.drawImage(imgCompanyLogo, (getScreenWidth()-imgCompanyLogo.getWidth())>>1,logoY,Graphics.LEFT|Graphics.TOP); 
			if(balloonImg!=null&&balloonImg[frameIndex]!=null)
			g.drawImage(balloonImg[frameIndex],ballonX, logoY+imgCompanyLogo.getHeight()/4,Graphics.LEFT|Graphics.TOP); 
			// Same rule as the bar width, in percent: with totalcount=4 each item is worth 20, so
			// 3 finished shows 60%.
			int temp=(100/(totalcount+1))*(finishcount);
			g.setColor(0x000000);
			g.drawString(temp+"%", getScreenWidth()>>1,loadY,Graphics.HCENTER|Graphics.TOP); 	
		}
		if(image != null)
		  g.drawImage(image,0,gm.getScreenHeight()>>1,0);//画更新提示框  
					  	
	}

	public void loadRes() {
		imgCompanyLogo=CreateImage.newImage("/main/logo.png");
		// The sheet holds two frames side by side, and each frame is half its width.
		Image balloon =CreateImage.newImage("/main/balloon.png");
		balloonImg    =new Image[2];
		int frameW=balloon.getWidth()/balloonImg.length;
		int frameH=balloon.getHeight();
		for(int i=0;i<balloonImg.length;i++){
			balloonImg[i]=Image.createImage(balloon,i*frameW,0,frameW,frameH,0);
		}
		load_1=CreateImage.newImage("/main/load_1.png");
		load_2=CreateImage.newImage("/main/load_2.png");
		// The balloon starts at the logo's left edge, and refresh moves it between logoX and logoX
		// plus the logo width.
		logoX =(getScreenWidth()-imgCompanyLogo.getWidth())>>1;
		ballonX= logoX ;
		System.gc();
	}
	/**
	 * A touch inside rectL or rectR is turned into a left or right soft-key press, so touch and
	 * keys share the handling in refresh. The rects exist only after the update prompt has been
	 * built.
	 */
	public void pointerReleased(int x,int y){
		if(rectL!=null&&rectL.checkPoint(x, y)){
			Key.getInstance().setAction(0);
			Key.getInstance().setKeyCode(Key.LEFTSOFTKEY);
			Key.getInstance().setShouldHandleKey(true);
		}
		if(rectR!=null&&rectR.checkPoint(x, y)){
			Key.getInstance().setAction(0);
			Key.getInstance().setKeyCode(Key.RIGHTSOFTKEY);
			Key.getInstance().setShouldHandleKey(true);
		}
	}

	public void refresh() {
		// Once the seed request exists it takes priority over the state machine. On an error only
		// the field is cleared, so the next pass through state 0 or 3 sends it again.
		if(action1005!=null){
			if (action1005.getFinished()){
				if(action1005.NoError()) {
				 setIntentScreen(new MainScreen());
				}
			action1005=null;
			}
		}
		else if(isUpdate==-1){//请求服务器rms
			if(action7003!=null){
				if(action7003.getFinished()){
					if(action7003.NoError()) {
						// The reply decides the next state; a failed request goes to 2, the retry
						// or exit prompt.
						isUpdate           = action7003.getIsMustUpdate();//得到是否升级
						versionType        = action7003.getVersionType ();//版本更新类型列表
						serverVersion      = action7003.getServerVersion();//类型对应的版本号以及版本升级说明序号
						downLoadUrl        = action7003.getDownLoadUrl ();//得到升级链接
						// versionType and serverVersion are read in parallel by loadCount, so
						// totalcount is taken from the type list.
						totalcount         = versionType.length;
						}
					else
						isUpdate=2;
					action7003=null;
					}
				}	
		}else if(isUpdate==0){
				int x=0;
				if(serverVersion!=null){
					// Handles one type per refresh, so the progress bar advances frame by frame.
					if(loadCount<totalcount){
						RMSInfoAction rmsaction = null;
						// Linear search from type code to handler. An unknown code leaves
						// rmsaction null, and that type is skipped without being counted.
						for(x=0;x<RmsInfoType.length;x++){//检查rms类别
							if(RmsInfoType[x]==versionType[loadCount]){
								rmsaction=rmsInfoAction[x];
								break;
							}
						}
							if(rmsaction!=null){//检查版本号
								// A newer server version queues a download and tracks it for state
								// 3.
								if(rmsaction.isNeedUpdate(serverVersion[loadCount])){//更新比较
									gm.getHttpThread().pushIntoStack(rmsaction);// 开始更新
									actionvector.addElement(rmsaction);
								}else{
									try {
										// Loads the stored copy. If parsing throws, the type falls
										// back to a download, as if it needed an update.
										rmsaction.parseResult(null);//不需要开始更新,调用解析
										finishcount++;
									} catch (Exception e) {
										gm.getHttpThread().pushIntoStack(rmsaction);// 开始更新
										actionvector.addElement(rmsaction);
									}										
								}							
							}
						loadCount++;
					}else{
						// After every type has been visited, either all are already done or the
						// screen waits in state 3 for the queued downloads.
						if(finishcount>=totalcount){
						 action1005=new Action1005(MyFieldInfo.getInstance().getUser().getUserId());
						 gm.getHttpThread().pushIntoStack(action1005);
						}else{
						 isUpdate=3;//更新加载时候
						 loadCount=0;
						}
					}
				}
		}else if(isUpdate==1){//提示是否更新
				// The prompt and its soft-key touch areas are built only once. Each area is two
				// characters wide and sits in a bottom corner, 10 pixels from the side.
				if(image==null){
					StringBuffer sb = new StringBuffer();
					sb.append(mStr.name_Txt244);
					image = ImageUtil.drawWindow(mStr.name_Txt245, mStr.bottom_cancel, gm.getScreenWidth(),gm.getScreenHeight()>>1,sb.toString(),0xFFFFEF,0xC6A767,gm.getGameFont());
					rectL = new Rect(10,getScreenHeight()-5-gm.getFontHeight(),gm.getCharWidth()*2,gm.getFontHeight());
					rectR = new Rect(getScreenWidth()-10-gm.getCharWidth()*2,getScreenHeight()-5-gm.getFontHeight(),gm.getCharWidth()*2,gm.getFontHeight());
				}
				// Confirm opens the download URL and closes the app. Cancel skips the update and
				// carries on loading in state 0.
				if(key.keyConfirmShort==1){
					GameActivity.context.linkWeb(downLoadUrl);
					GameCanvas.gamecan.exitApp();
				}
				else if(key.keyCancelShort==1){
					isUpdate=0;//进行下次更新
				}			
		}else if(isUpdate==2){
				if(key.keyConfirmShort==1){
					StartLoadAction7003();//从新加更
				}
				else if(key.keyCancelShort==1){//退出游戏
					GameCanvas.gamecan.exitApp();
				}
		}else if(isUpdate==3){
			    // Polls the pending downloads; each one that finishes without error is removed and
			    // counted, and any error moves to state 2.
			    if(finishcount>=totalcount){
			    	 action1005=new Action1005(MyFieldInfo.getInstance().getUser().getUserId());
					 gm.getHttpThread().pushIntoStack(action1005);
				}else if(actionvector!=null){//等待加载
					if(actionvector.size()>0){
						for(int i=0;i<actionvector.size();i++){
							RMSInfoAction rm = (RMSInfoAction)actionvector.elementAt(i);
							if(rm.getFinished()){
								if(rm.NoError()) {
									actionvector.removeElementAt(i);
									finishcount++;
								}else
									isUpdate=2;
							}
						}
					}else
						finishcount++;
				}
		}
		//动画实现
		 if(frameCount++>5){
		  frameIndex=frameIndex++>=1?(short)0:frameIndex;
		  frameCount=0;
		 }
		 if(imgCompanyLogo!=null){
			   // Bounces the balloon across the logo's width, one pixel per refresh.
			   switch(dir){
			case right:
				ballonX++;
				if(ballonX> logoX+ imgCompanyLogo.getWidth())
					dir=left;
				break;
			case left:
				ballonX--;
				if(ballonX< logoX)
					dir=right;	
				break;
			default:break;
			}			 
		 }

	}

	/**
	 * Closes the record store and drops the images, actions and lists so System.gc can reclaim
	 * them.
	 */
	public void releaseRes() {
		rms.closeRs();
		rmsInfoAction   = null;
		imgCompanyLogo  = null;
		balloonImg              =null;
		load_1          = null;
		load_2          = null;
		image           = null;
		action7003      = null;
     	serverVersion   = null;
		downLoadUrl     = null;
		actionvector    = null;
		action1005      = null;
		System.gc();
	}
}
