/*
 * Renders a list of timestamped messages or notices; each item is measured as wrapped header
 * lines, one spacer line and wrapped body lines. measureItem wraps an item's text into two
 * per-index Vector caches and returns the item height. drawItem later paints from those caches, so
 * until an item has been measured only its common frame is drawn. setType chooses how entries of
 * vectors are read: types 0 and 1 as OptionMessage, type 2 as Notice.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.Notice;
import cn.com.jalnenex.OptionMessage;
import cn.com.calnovan.Constant;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

public class FriendOptionList extends CommonList {
	/**
	 * Selects the text layout in measureItem; values other than 0, 1 and 2 fill no cache entry.
	 */
	private byte type;
	/**
	 * Wrapped header lines per item index, written by measureItem and read by drawItem.
	 */
	private Vector vecTab[];
	private Vector strVector[];
	
	public FriendOptionList(int x, int y, int width, int height, int MaxIndex,
			Vector vec, Page bottom) {
		super(x, y, width, height, MaxIndex, vec, bottom);
		this.maxIndex = MaxIndex;
		// Both caches are sized by MaxIndex, so measureItem throws for an index at or beyond it,
		// and that exception is swallowed there.
		this.strVector = new Vector[MaxIndex];
		this.vecTab = new Vector[MaxIndex];

	}

	protected void drawItem(Graphics g, int index, boolean focus, int leftX,
			int centerY, int itemH, int itemW) {
		int dis = headDis;
		drawCommon(g, focus, index, leftX, centerY, itemH, false, dis, 0, null);
		// y of the last title line; message lines follow below it
		int lineY = 0;
		if (vecTab[index] != null) {
			for (int i = 0; i < vecTab[index].size(); i++) {
				// With a font height of 20 and centerY of 100, header lines land at y 110 and 130.
				lineY = centerY + (gm.getFontHeight() * (i)) + (gm.getFontHeight() >> 1);
				g.drawString(vecTab[index].elementAt(i).toString(), dis,
						lineY, Graphics.LEFT | Graphics.TOP);
			}

		}

		if (strVector[index]!= null) {
			for (int i = 0; i < strVector[index].size(); i++) {
				g.drawString(strVector[index].elementAt(i).toString(), dis,
						lineY + (i + 1) * gm.getFontHeight(), Graphics.LEFT | Graphics.TOP);
			}
		}
		
	}
	public void loadRes(){
		super.loadRes();
	}
	protected short measureItem(int index) {
		OptionMessage om;
		int h = 0;
		try{
		switch (type) {
		case  0:
			om = (OptionMessage)vectors.elementAt(index);	
			// The wrap width leaves headDis on both sides and reserves Constant.itemW.
			vecTab[index] = Tools.paiHang(om.getOpTime(),getScreenWidth()-headDis*2-Constant.itemW,gm.getGameFont());
			// Type 0 prefixes the body with the sender's nickname in quotation marks; type 1 shows
			// the message alone.
			String str = "“"+ om.getOpNickName()+"”";
			
			strVector[index] = Tools.paiHang(str + om.getOpMessage(),getScreenWidth()-headDis*2-Constant.itemW ,gm.getGameFont());	
			break;
		case 1:
			om = (OptionMessage)vectors.elementAt(index);
			vecTab[index] = Tools.paiHang(om.getOpTime(),getScreenWidth()-headDis*2-Constant.itemW,gm.getGameFont());
			strVector[index] = Tools.paiHang(om.getOpMessage(),getScreenWidth()-headDis*2-Constant.itemW ,gm.getGameFont());
			break;
		case 2:
			Notice n = (Notice)vectors.elementAt(index);
			String temp = n.getTitle()+" "+n.getDatetime();
			vecTab[index] = Tools.paiHang(temp, getScreenWidth()-headDis*2-Constant.itemW, gm.getGameFont());
			 strVector[index] = Tools.paiHang(
					n.getMsgContent(), getScreenWidth()-headDis*2-Constant.itemW, gm.getGameFont());
			break;
		}
		// Height is the header lines plus one spacer line plus the body lines: 2 header and 3 body
		// lines at font height 20 give 120.
		h += vecTab[index].size() * gm.getFontHeight();
		h += gm.getFontHeight();
		h+=strVector[index].size() * gm.getFontHeight();
		}
		catch (Exception e) {
		}
		return (short)h;
	}

	public int pointerPressed(int x, int y) {
		// A press goes to the bottom page first, then to normal list handling, whose result is
		// returned.
		if(pageBootm!=null)	
			pageBootm.pointerPressed(x, y);
		return super.pointerPressed(x, y);
	}
	public void releaseRes(){
		super.releaseRes();
		vecTab = null;
		strVector = null;
	}

	public void setType(byte type) {
		this.type = type;
	}
	
}
