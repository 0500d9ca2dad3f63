/*
 * Splash step shown before login. loadRes loads a logo and records the time. refresh counts whole
 * seconds by the wall clock, and after three of them it clears the logo and moves to LoginScreen.
 * Any key or touch forces the count to 3 so the wait is skipped. A Runnable loop also advances
 * time once per second until Running turns false or time reaches 6.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import game.GameCanvas;
import game.Key;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuScreen extends BaseScreen implements Runnable{
	private MyString  mStr=MyString.getInstance();
	private String[]  strs={
							mStr.name_Txt263,
							mStr.name_Txt180,
							mStr.name_Txt264,
							mStr.name_Txt265
	                       };
	int disatance=30;
	int Rightwidth=getScreenWidth()>>1;
 	 private  int           count;		
	 private Image []frame ;  
	 int stringWidth=gm.getGameFont().stringWidth(strs[0]);
 	int magin=(getScreenWidth()-stringWidth)>>1;
	/**
	 * The subtraction binds tighter than >>1. With a height of 800 and a font height of 20:
	 * strs.length/2 is 2, so (800-2*50)>>1 gives 350.
	 */
	private   final int     startY=getScreenHeight()-(strs.length/2*(gm.getFontHeight()+disatance))>>1;
	private long time =0;
	private Image logo;
	private int editIndex;
	public  MenuScreen(){		
	}
     /**
      * Passing false stops the run loop, clears the two logos and sets isdisplay.
      */
     public MenuScreen(boolean flag){
    	 if(!flag){
    		 Running=false;
    		 chinaunicomLogo=null;
    		 bjowoLogo=null;
    		 isdisplay=true;
    	 }
     }
	/**
	 * Maps a menu index to a screen: 0 login, 1 about, 2 help, 3 exit.
	 */
	public  void  checkLogin(int keytype){		
		switch(keytype){
		  case 0://登录
			  setIntentScreen(new LoginScreen());
			  break;
			  
		  case 1://关于
			 setIntentScreen(new AboutScreen());
			 break;
		  case 2://帮助
			setIntentScreen(new LTHelpScreen());
			break;
		  case 3:
			  GameCanvas.gamecan.exitApp();
			  break;
		  default:break;
		}
	}
	public void drawScreen(Graphics g) {
		//绘制背景
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		g.setColor(0xFF0000);
		if(logo!=null)
		 g.drawImage(logo, getScreenWidth()>>1, getScreenHeight()>>1,Graphics.HCENTER|Graphics.VCENTER);
		g.drawString(mStr.name_Txt267,getScreenWidth()>>1,getScreenHeight()-20,Graphics.HCENTER|Graphics.BOTTOM);
	}

	public void loadRes() {
		logo=CreateImage.newCommandImage("/logo.png");
		time =System.currentTimeMillis();
	}

	public void pointerReleased(int x,int y){
		count=3;
	}
	public  void refresh() {
		// The stamp is reset on each step, so count rises once for each full second that passes.
		if(System.currentTimeMillis()-time>1000){
			time =System.currentTimeMillis();
		    count++;
		}
		// Clearing logo keeps the screen change from being requested again on later refreshes.
		if(logo!=null&&count>=3){
			logo=null;
			setIntentScreen(new LoginScreen());
		}
		if(Key.getInstance().isKey){
			count=3;
		}
	}

	public void releaseRes() {
		chinaunicomLogo=null;
		bjowoLogo=null;
		miqiuLogo=null;
		strs=null;
		System.gc();
	}
	boolean  Running=true;
	public  Image chinaunicomLogo;
	private Image  bjowoLogo;
	private Image miqiuLogo;
	private boolean isdisplay=false;
	/**
	 * Sleeps one second per pass and increments the same time field that refresh uses as a
	 * timestamp.
	 */
	synchronized public void run() {
		while(Running){		
  			try {
  				Thread.sleep(1000);
  				time++;
  			} catch (InterruptedException e) {
  				e.printStackTrace();
  			}
  			if(time==6){
  				Running=false;
  			}
          }	 
	}
}
