/*
 * Message list: loadRes turns each FriendLeave in vectors into a head image, date text, nickname,
 * VIP flag and message wrapped into lines, and drawItem paints a row from those prepared arrays.
 * Each message shows at most two lines. On MessageScreen title tabs 2 and 3, loadRes also builds a
 * reply rectangle per row over the head image.
 */
package cn.com.dramevia.component;

import base.Page;
import base.Rect;

import cn.com.jalnenex.FriendLeave;
import cn.com.dramevia.screen.MessageScreen;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class MessageList extends CommonList{
	/** 头像间距  */
	private final int distance=2;
	/** 各项余量  */
	private int average;
	/** X坐标，用于指定文本开始的X坐标*/
	private int textX;
	/** vip头像 */
	private Image vipImg;
	/** 用户相关信息  */
	private String[][] u_info;
	public boolean isKey;	//是否点击了回复
	/** 文字提行  */
	private Vector[] strVes;
	/** 最后一行  */
	private String[] lastStr;
	/** 可以容下多少排  */
	private int lastIndex=1;
	/** 省略内容  */
	private String ellipsis = "......";
	/** 回复	 */
	private int replyX , replyY;
	private Rect[] replyRect;
	public MessageList(int x, int y, int w, int h, int num, Vector vec, Page page) {
		super(x, y, w, h, num, vec, page);
		this.maxIndex = num;
		// Per-row arrays are sized by num; loadRes fills one slot per entry of itemHeight, so that
		// count must not exceed num.
		strVes = new Vector[maxIndex];
		lastStr = new String[maxIndex];
	}
	
	/**
	 * 检查文字是否超出范围，若超出加省略号
	 * @param st
	 * @param w 限定宽度
	 * @return
	 */
	private String checkText(String st,int w){
		String str="";
		// When text plus ellipsis overflows w, the prefix grows a char at a time until wider than
		// w minus one char width, then gets the ellipsis.
		if(gm.getGameFont().stringWidth(st)+gm.getGameFont().stringWidth(ellipsis)>w){
			for(int i=0;i<st.length();i++){
				str=st.substring(0,i);
				if(gm.getGameFont().stringWidth(str)>w-gm.getCharWidth()){break;}
			}
			return str+ellipsis;
		}else{
			return st;
		}
	}
	@Override
	protected void drawItem(Graphics g, int index, boolean isIndex, int mX, int mY, int itemH, int itemW) {
		if(imgVector==null){ loadRes();}
		int headY=mY+2;
		drawCommon(g, isIndex, index, mX, mY, itemH, true, headDis, headY+average, imgVector);
		short u_time = (short)gm.getGameFont().stringWidth(u_info[index][0]);
		// Nickname width is what the date and three headDis margins leave, e.g. screen 240, date
		// 60, headDis 5 give 165.
		int w2=gm.getScreenWidth()-u_time-headDis*3;
		String str=Tools.checkShowString(u_info[index][1], w2, gm.getGameFont());
		int strY=mY+itemH-2-gm.getFontHeight();
		g.drawString(str, headDis, strY, Graphics.TOP|Graphics.LEFT);
			g.drawString(u_info[index][0], gm.getScreenWidth()-headDis
					-Constant.itemW, strY, Graphics.TOP|Graphics.RIGHT);
		if(strVes[index]!=null){
			int lastIndex;
			// At most lastIndex (1) wrapped lines are drawn, then lastStr on the next line.
			if(strVes[index].size()>this.lastIndex){//判读文字排数
				lastIndex=this.lastIndex;
			}else{
				lastIndex=strVes[index].size();//行数小于可容纳行数
			}
			for(int i=0;i<lastIndex;i++){
				g.drawString(strVes[index].elementAt(i).toString(), textX, headY+gm.getFontHeight()*i,
						Graphics.TOP|Graphics.LEFT);
			}
			if(lastStr[index]!=null){
				g.drawString(lastStr[index], textX, headY+lastIndex*gm.getFontHeight(),
						Graphics.TOP|Graphics.LEFT);
			}
		}
		if(vipImg!=null){	
			if(Integer.parseInt(u_info[index][2])>0){
				g.drawImage(vipImg, headDis-2, average+headY-2, Graphics.TOP|Graphics.LEFT);
			}
		}
	}
	@Override
	public void loadRes() {
		super.loadRes();
		if(imgHead!=null){//各项余量=子条目高度-头像高度double/2
			// Margin that centers the head vertically in a row, e.g. eachH 40 and head 32 give 4.
			average=(eachH-imgHead.getHeight())>>1;
		}
		if(vipImg==null){vipImg=CreateImage.newCommandImage("/main/vip.png");}
		imgVector = new Vector();
		int itemNum=itemHeight.length;//条目
		if(MessageScreen.titleIndex==2||MessageScreen.titleIndex==3){//回复相应点
			replyX=headDis;
			replyY=y+2+average;
			replyRect=new Rect[itemNum];
		}
		u_info=new String[itemNum][3];
		for(int i=0;i<itemNum;i++){
			FriendLeave leave=(FriendLeave)vectors.elementAt(i);
			imgHead=CreateImage.newHeadImage(leave.getLeaveHeadId());
			imgVector.addElement(imgHead);
			u_info[i][0]=leave.getDateTime()+"";
			u_info[i][1]=leave.getLeaveNickname();
			u_info[i][2]=leave.getIsVip()+"";
			// Recomputed for each entry, so the last head's width sets textX for all rows.
			textX=imgHead.getWidth()+headDis+nickDis;
			int w=getScreenWidth()-textX-headDis-Constant.itemW;
			strVes[i]=Tools.paiHang(leave.getLeaveMessage(), w, gm.getGameFont());
			// Wrapped line lastIndex becomes lastStr, cut by checkText to fit w less an ellipsis
			// width; later lines are never drawn.
			if(strVes[i].size()>lastIndex){
				lastStr[i]=checkText(strVes[i].elementAt(lastIndex).toString(),
						w-gm.getGameFont().stringWidth(ellipsis));
			}
			if(MessageScreen.titleIndex==2||MessageScreen.titleIndex==3){
				int imW=getScreenWidth()-textX-headDis-Constant.itemW-imgHead.getWidth();
				if(imgHead!=null){
					// Row i's rectangle is offset by measureItem(i)*i from the first head's
					// position.
					replyRect[i]=new Rect(replyX, replyY+measureItem(i)*i, imgHead.getWidth(), imgHead.getHeight());
				}
			}
		}
		
	}
	/** 测量每个条目的高度 **/
	@Override
	protected short measureItem(int index) { 
		// A row reserves at least two font lines plus one for nickname and date, e.g. font 16,
		// eachH 24 becomes 32 and the row measures 32+16+6 = 54.
		if(eachH<gm.getFontHeight()*2){//每个条目中限定显示文字行数至少为2行
			eachH=gm.getFontHeight()*2;
		}
		return (short)(eachH+gm.getFontHeight()+6);
	}
	
	@Override
	public int pointerReleased(int xx, int yy) {
		return super.pointerReleased(xx, yy);
	}
	
	@Override
	public void releaseRes() {
		super.releaseRes();
		u_info=null;
		strVes=null;
		lastStr=null;
		ellipsis=null;
		vipImg=null;
		replyRect=null;
	}
}
