/*
 * Shows a fixed introduction page: loadRes builds a titled LogLayer and a cancel-only BottomBar,
 * then wraps the intro string into lines that drawScreen paints centred vertically on a white
 * background, and a short cancel press in refresh opens MenuScreen.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.LogLayer;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

/**
 * 类名： AboutScreen 功能： 游戏帮助演示场景界面类
 * 
 */
public class AboutScreen extends BaseScreen {
	private LogLayer logLayer;
	private MyString mStr = MyString.getInstance();
	private BottomBar bottombar;
	private Vector strVec;
	protected Vector[] fillVec;
	private int showW;
	private short typeIndex;
	private int changH;
	private String titleName = mStr.name_Txt180;
	private String intrStr = mStr.name_Txt181;
	
	// 构造函数
	public AboutScreen() {	
	}


	/**
	 * 方法名：loadHelpInfo 作用：加载帮助介绍信息
	 */
	private void loadHelpInfo() {
		// Lines are wrapped to the width left after the LogLayer margin on both sides, matching
		// the x of leftW used when drawing.
		showW = getScreenWidth() - (2 * LogLayer.leftW);
		strVec = Tools.paiHang(intrStr, showW, gm.getGameFont());
	}

	@Override
	public void drawScreen(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (strVec != null) {
			g.setColor(0x000000);
			for (int i = 0; i < strVec.size(); i++) {
				String str = strVec.elementAt(i).toString();
				g.drawString(str, LogLayer.leftW, changH + ((getScreenHeight() >> 1) + 15)
						- (strVec.size() * gm.getFontHeight() / 2)
						+ gm.getFontHeight() * i, Graphics.LEFT | Graphics.TOP);
			}
		}
		if (logLayer != null)
			logLayer.drawScreen(g);
		if (bottombar != null) {
			bottombar.drawScreen(g);
		}
	}

	@Override
	public void refresh() {
	
		if (key.keyCancelShort == 1){
			setIntentScreen(new MenuScreen( false));
		}
	}

	@Override
	public void loadRes() {
		// Until loadRes runs, strVec, logLayer and bottombar are null and drawScreen paints only
		// the white background.
		logLayer = new LogLayer(titleName);
		logLayer.setTitleIndex( typeIndex);
		bottombar = new BottomBar(null, mStr.bottom_cancel);
		loadHelpInfo();
	}

	@Override
	public void releaseRes() {
		bottombar = null;
		logLayer = null;
		titleName = null;
		System.gc();
	}
}
