/*
 * Shows one wrapped text block from the first RankInfo in vectors: the special property value when
 * rankIndex is 2, else the sort description. The text sits on a filled strip sized to fit it.
 * loadRes must run before drawing, and getHeight reports the strip height for layout.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.RankInfo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

/**
 * 个人成就 中部字符串滚动列表
 */
public class OwnList extends RankList{
	/**行数**/
	private short showRow;
	/**需显示的字符串**/
	private String showStr;
	/**列表高**/
	private short showH;
	private Vector vecStr;

	private short strY;
	public OwnList(int xx, int yy, int w, int h, int num,
			Vector vec, Page page) {
		super(xx, yy, w, h, num, vec, page);
	}
	private short countAllRow(int wWidth){//行数
		short  sum;
		vecStr = new Vector();
		if(showStr!=null){
			vecStr = Tools.paiHang(showStr, wWidth, gm.getGameFont());
			sum = 0;
			for (int i = 0; i < vecStr.size(); i++) {
				sum++;
			}
		}else{
			sum = 0;
		}
		return (short)sum;//行数
	}
	@Override
	public void drawScreen(Graphics g) {
		g.setColor(0xffeec3);
		g.fillRect(0, y, width, showH);
		g.setColor(0);
		if(vecStr!=null){ 
			for (int i = 0; i < vecStr.size(); i++) {//该段文字占N行
				g.drawString(vecStr.elementAt(i).toString(), headDis, strY + gm.getFontHeight()*i, 
						Graphics.TOP|Graphics.LEFT);
			}
		}
	}
	@Override
	public int getHeight() {
		return showH;
	}
	@Override
	public void loadRes() {
		RankInfo info=(RankInfo)vectors.elementAt(0);//取出数据
		if(rankIndex==2){
			showStr=info.getSpecPropValue();
		}else{
			showStr=info.getSortDesc();
		}
		showRow=countAllRow((short)(width-headDis*2));//行数
		showH=(short)(showRow*gm.getFontHeight()+4);
		// Centers the lines in the strip: 3 rows of 16 give showH 52 and strY y+26-24 = y+2; null
		// text gives 0 rows and a 4-pixel strip.
		strY=(short)(y+(showH>>1)-(showRow*gm.getFontHeight()>>1));
	}
}
