/*
 * Help screen with six tabs of text: switching tabs wraps the matching string into lines, and the
 * up and down keys scroll by one line. loadRes sets the visible height before loading tab 0,
 * because loadHelpInfo derives the visible line count from it. Back returns to MenuScreen.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.LogLayer;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

public class LTHelpScreen extends BaseScreen {

	private BottomBar bottombar;
	private LogLayer logLayer;
	private MyString mStr = MyString.getInstance();
	private String[] titleName = { mStr.name_Txt249, mStr.name_Txt250,
			mStr.name_Txt251, mStr.name_Txt252, mStr.name_Txt253, mStr.name_Txt254 };

	private int showW;
	private Vector strVec;// 分行显示数据存储
	private short typeIndex;
	private int upShowLen;// 上下显示最大行
	private int upIndex;// 上下的起始行
	private int indexSize;// 总行数减去显示行数

	/**
	 * Must be set before loadHelpInfo runs; while it is 0, upShowLen is 0 and nothing is drawn.
	 */
	private int showH = 0;

	public static boolean isBack = false;

	/**
	 * 说明帮助
	 */
	private String intrStr = mStr.name_Txt255;
	/**
	 * 常用快捷键帮助
	 */
	private String shortcutsStr =mStr.name_Txt256;
	/**
	 * 技巧帮助
	 */
	private String skillsStr = mStr.name_Txt257;
	/**
	 * 鉴定帮助
	 */
	private String decomStr = mStr.name_Txt258;
	/**
	 * 合成帮助
	 */
	private String synthStr = mStr.name_Txt259;
	/**
	 * 工具帮助
	 */
	private String ToolbarStr = mStr.name_Txt260;


	/**
	 * 加载帮助信息
	 */
	private void loadHelpInfo(int index) {
		// Text width is the screen width minus three left margins.
		showW = getScreenWidth() - LogLayer.leftW * 3;
		// Tab 0 maps to shortcutsStr, 1 to skillsStr, 2 to decomStr, 3 to synthStr, 4 to
		// ToolbarStr and 5 to intrStr.
		switch (index) {
		case 0:
			strVec = Tools.paiHang(shortcutsStr, showW, gm.getGameFont());
			break;
		case 1:
			strVec = Tools.paiHang(skillsStr, showW, gm.getGameFont());
			break;
		case 2:
			strVec = Tools.paiHang(decomStr, showW, gm.getGameFont());
			break;
		case 3:
			strVec = Tools.paiHang(synthStr, showW, gm.getGameFont());
			break;
		case 4:
			strVec = Tools.paiHang(ToolbarStr, showW, gm.getGameFont());
			break;
		case 5:
			strVec = Tools.paiHang(intrStr, showW, gm.getGameFont());
			break;
		default:
			break;
		}
		upShowLen = showH / gm.getFontHeight();
		if (strVec != null)
			indexSize = strVec.size() - upShowLen + 1;
	}

	public LTHelpScreen() {

		isBack = false;
	}

	public void drawScreen(Graphics g) {

		g.setColor(0xffffff);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (strVec != null) {
			g.setColor(0x000000);
			// Lines before upIndex get a y above topH; the layers drawn afterward paint over the
			// text.
			for (int i = 0; i < strVec.size() && i < upShowLen + upIndex; i++) {
				g.drawString(strVec.elementAt(i).toString(), LogLayer.leftW,
						LogLayer.topH + (i - upIndex) * gm.getFontHeight(),
						Graphics.LEFT | Graphics.TOP);
			}
		}
		if (logLayer != null)
			logLayer.drawScreen(g);
		if (bottombar != null)
			bottombar.drawScreen(g);
	}

	public void loadRes() {
		logLayer = new LogLayer(titleName, (byte) 2);
		logLayer.setTitleIndex(typeIndex);
		bottombar = new BottomBar(null, mStr.bottom_back);
		if (bottombar != null)
			showH = getScreenHeight() - LogLayer.topH - bottombar.getBottomH()
					- 10;
		loadHelpInfo(0);
	}

	public void refresh() {
		if (logLayer != null) {
			short count = (short) logLayer.refresh();
			if (count != -1) {
				// A new tab restarts scrolling at its first line.
				if (typeIndex != count) {
					typeIndex = count;
					upIndex = 0;
					loadHelpInfo(typeIndex);
				}
			}
		}
		if (key.keyCancelShort == 1) {
			setIntentScreen(new MenuScreen(false));
		}
		// 升降
		else if (key.keyUpShort == 1) {
			upIndex = --upIndex < 0 ? 0 : upIndex;
		} else if (key.keyDownShort == 1) {
			// indexSize is 0 or less when the text fits, so down does nothing then.
			if (indexSize > 0)
				upIndex = ++upIndex > indexSize - 1 ? indexSize - 1 : upIndex;
		}
	}

	public void releaseRes() {
		 bottombar = null; logLayer = null; titleName = null;
		
		intrStr = null;
		shortcutsStr = null;
		skillsStr = null;
		decomStr = null;
		synthStr = null;
		ToolbarStr = null;
		System.gc();
	}
}
