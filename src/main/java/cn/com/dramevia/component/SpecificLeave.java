/*
 * Shows one friend's leave message on a full screen. The screen holds a title bar, the sender's
 * head image and nickname, an optional VIP badge, and the date and message wrapped into lines that
 * scroll inside a clipped window. The message comes from the static fl, which setFriend must
 * supply before construction, because the constructor calls loadRes and loadRes reads it. refresh
 * turns keys into scrolling or return codes and can open a reply MessageBaseScreen. The pointer
 * methods forward to the bottom bar, the head area and the DragLayer scrollbar, and changH is the
 * scroll offset shared by drawing, keys and drags.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.FriendLeave;
import cn.com.dramevia.screen.MessageBaseScreen;
import cn.com.dramevia.screen.MessageScreen;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class SpecificLeave extends BaseComponent
{
	private MyString mStr = MyString.getInstance();
	
	private BottomBar bottombar;
	private LogLayer logLayer;
	private MessageBaseScreen mbs;
	private short titleH;
	private HeadBottom headBottom;
	//留言信息
	private static FriendLeave fl; 
	private Image image;
	private Image vipImg;
	/**
	 * Pixel margin used between the elements of the screen.
	 */
	private final int dis = 5;
	private int timeY;
	private Vector strVector;
	private int displayLen;
	private DragLayer drag;
	/**
	 * Height by which the text overflows its window; changH is kept within [-ch, 0].
	 */
	private int ch;
	private int changH;
	private String titleName;
	
	public SpecificLeave(String titleName)
	{
		this.titleName = mStr.name_Txt115;
		if(titleName != null)
		{
			this.titleName = titleName;
		}
		loadRes();
	}
	
	public static void setFriend(FriendLeave fl)
	{
		SpecificLeave.fl = fl;
	}
	private void checkDragY(int dragY)
	{
		// Subtracts dragY and clamps. With ch 40 and changH 0, a step of -16 gives +16, which is
		// clamped to 0; a step of +16 gives -16.
		changH -= dragY;
		changH = changH < -ch ? -ch : changH;
		changH = changH > 0 ? 0 : changH;
	}
	private Vector getStrVector()
	{
		Vector strV = new Vector();
		String time = fl.getDateTime();
		String cont = mStr.name_Txt116 + time + "\n" + mStr.name_Txt117 +fl.getLeaveMessage();
		// The wrap width leaves three margins of leftW + dis.
		strV = Tools.paiHang(cont, getScreenWidth() - (LogLayer.leftW + dis) * 3, gm.getGameFont());
		return strV;
	}
	public void drawScreen(Graphics g)
	{
		g.setColor(0xe6e8fa);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if(logLayer != null){
			logLayer.drawScreen(g);
		}
		if(bottombar != null){
			bottombar.drawScreen(g);
		}
		int x = 0;
		if(image != null){
			x = LogLayer.leftW + dis;
			// x stays 0 without a head image, so the text and badge then start at the left edge.
			g.drawImage(image, x, titleH, g.LEFT | g.TOP);
			g.setColor(0x000000);
			g.drawString(fl.getLeaveNickname(), x + image.getWidth() + dis, titleH, g.LEFT| g.TOP);
		}
		if(headBottom != null){
			headBottom.drawScreen(g);
		}
		if(vipImg != null && fl.getIsVip() > 0){
			g.drawImage(vipImg, x - 2, titleH - 2, g.LEFT | g.TOP);
		}
		if(strVector != null){
			// Clips to the text window so scrolled lines stay out of the header and bottom bar.
			// The full-screen clip is restored before the scrollbar and the message screen draw on
			// top.
			g.setClip(0, timeY, getScreenWidth(), displayLen);
			for(int i = 0; i < strVector.size(); i++){
				g.drawString(strVector.elementAt(i).toString(), x, timeY +changH +  (gm.getFontHeight() * i), g.LEFT | g.TOP);
			}
			g.setClip(0, 0, getScreenWidth(), getScreenHeight());
		}
		if(drag != null){
			drag.drawScreen(g);
		}
		if(mbs != null){
			mbs.drawScreen(g);
		}
	}

	public void loadRes()
	{
		if(logLayer == null)
		{
			logLayer = new LogLayer(titleName);
			titleH = (short) (LogLayer.topH + dis);
		}
		if(image == null){
			image = CreateImage.newHeadImage(fl.getLeaveHeadId());
		}
		if(vipImg == null){
			vipImg = CreateImage.newCommandImage("/main/vip.png");
		}
		// Bottom bar labels depend on MessageScreen.titleIndex: 0 gives only a back label, 2 and 3
		// one pair, and other values another; refresh's confirm handling branches on the same
		// values.
		if(MessageScreen.titleIndex == 0){
			bottombar = new BottomBar(null, mStr.bottom_back);
		}else if(MessageScreen.titleIndex == 2 || MessageScreen.titleIndex == 3){
			bottombar = new BottomBar("回喊", "返回");
		}else {
			bottombar = new BottomBar("回复", "返回");
		}
		headBottom = new HeadBottom(LogLayer.leftW + dis, titleH, image,"");
		// Uses the head image's height, so the head image must have been created by this point.
		timeY = titleH + image.getHeight() + dis;
		displayLen = getScreenHeight() - timeY - bottombar.getBottomH();
		strVector = getStrVector();
		if(strVector != null){
			// Overflow drives the scrollbar: 10 lines at font height 16 give 160, minus a 120
			// window leaves ch 40, and PageRow rounds 40/16 up to 3. Without overflow no DragLayer
			// is made, and key and touch scrolling do nothing.
			ch = strVector.size() * gm.getFontHeight() - displayLen;
			if(ch > 0){
				int PageRow = ch / gm.getFontHeight();
				if(ch % gm.getFontHeight() != 0){
					PageRow++;
				}
				drag = new DragLayer(ch, PageRow, getScreenHeight() >> 1);
			}
		}
		System.gc();
	}

	/**
	 * Leftover pixels that did not make a whole drag.getBS() step, carried between key scrolls.
	 */
	private int saveh;
	public int refresh()
	{
		if(mbs != null){
			mbs.refresh();
		}
		if(headBottom != null){
			headBottom.refresh();
			if(headBottom.getExecutable()){
	            return 102; 			
			}
		}
		// Confirm opens a reply screen in mode 3 aimed at the sender. titleIndex 2 or 3 returns
		// 103 instead, and titleIndex 0 does nothing.
		if(key.keyConfirmShort == 1){
			if(MessageScreen.titleIndex != 0){
				if(MessageScreen.titleIndex != 2 && MessageScreen.titleIndex != 3){
					mbs = new MessageBaseScreen((byte) 3);
					mbs.loadRes(mStr.menu_message);
					mbs.setUserId(fl.getLeaveUserId());
				}else {
					//喊
					 return 103;
				}
			}
		}else if(key.keyCancelShort == 1){
			return -5;
		}else if(key.keyFireShort == 1){
			return 102; 
		}else if(key.keyUpShort == 1){
			if (drag != null) {
				checkDragY(-gm.getFontHeight());
				// Scrolls one line and moves the bar by whole getBS() steps, keeping the
				// remainder. Font height 16, BS 5 and saveh 0 give roll 3 and saveh 1; down gives
				// (0-16)/5 = -3 and saveh -1 by Java's truncating division.
				drag.setRollH((gm.getFontHeight() + saveh) / drag.getBS());
				saveh = (gm.getFontHeight() + saveh) % drag.getBS();
			}
		}else if(key.keyDownShort == 1){
			if (drag != null) {
				checkDragY(gm.getFontHeight());
				drag.setRollH((saveh - gm.getFontHeight()) / drag.getBS());
				saveh = (saveh - gm.getFontHeight()) % drag.getBS();
			}
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {
		if(drag != null){
			drag.pointerReleased(x, y);
		}
		if(bottombar != null){
			bottombar.pointerReleased(x, y);
		}
		if(headBottom != null){
			headBottom.pointerReleased(x, y);
		}
		return -1;
	}
	
	public int pointerPressed(int x, int y) {
		checkComponentFocus(x, y);
		if(bottombar != null){
			bottombar.checkComponentFocus(x, y);
		}
		if(headBottom != null){
			headBottom.checkComponentFocus(x, y);
		}
		// Presses on the scrollbar's arrows scroll by one line.
		if (drag != null && drag.getNeedDraw()) {
			drag.pointerPressed(x, y);
			if (drag.getIsPoint()) {
				if(drag.getUP()){
					checkDragY(-gm.getFontHeight());
				}else if(drag.getDown()){
					checkDragY(gm.getFontHeight());
				}
			}
		}
		return -1;
	}
	
	public int pointerDragged(int x, int y) {
		if (drag != null && drag.getNeedDraw()) {
			drag.pointerDragged(x, y);
			if (drag.getIsPoint()) {
				// The bar's movement in steps times getBS() gives the pixel offset applied to the
				// text.
				checkDragY(drag.moveRect(drag.getL()) * drag.getBS());
			}
		}
		return -1;
	}
	
	public void releaseRes()
	{
		logLayer = null;
		bottombar = null;
		mbs = null;
		strVector = null;
		image = null;
		titleName = null;
		headBottom = null;
		vipImg = null;
		System.gc();
	}
}
