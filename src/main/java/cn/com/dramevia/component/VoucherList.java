/*
 * Draws a list of fill-in entries as rounded boxes, each showing that entry's description wrapped
 * into lines. measureItem wraps the description with Tools.paiHang, stores the lines in strVector
 * and returns the item height. drawItem then draws those stored lines, so an item gets its text
 * only after it has been measured.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.FillInfo;
import cn.com.calnovan.Constant;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

public class VoucherList extends CommonList {
	private final FillInfo[] fillInfo;
	private final Vector[] strVector;


	public VoucherList(int x, int y, int width, int height,
			final FillInfo[] fillInfo, Page mPage) {
		super(x, y, width, height, fillInfo, mPage);
		this.fillInfo = fillInfo;
		// Holds one wrapped line list per entry, filled by measureItem and read by drawItem.
		strVector = new Vector[this.fillInfo.length];
	}

	@Override
	protected void drawItem(Graphics g, int idx, boolean focus, int xx, int yy,
			int ih, int iw) {
		g.setColor(9345846);
		int widths = getScreenWidth() - LogLayer.leftW * 2
				- Constant.itemW;
		g.fillRoundRect(headDis, yy, widths, iw - 4, 10, 10);
		if (focus) {
			g.setColor(13754477);
			g.fillRoundRect(headDis + 1, yy + 1, widths - 2, iw - 6, 10, 10);
		}
		g.setColor(0);
		// Returns with only the box drawn when this index has not been measured yet.
		if (strVector[idx] == null) {
			return;
		}
		for (int i = 0, length = strVector[idx].size(); i < length; i++) {
			// Line i sits half a font height below the box top plus i font heights; with a font
			// height of 20, lines land at yy+10, yy+30, yy+50.
			int h = gm.getFontHeight() * i + yy + (gm.getFontHeight() >> 1);
			g.drawString(strVector[idx].elementAt(i).toString(), headDis, h,
					20);
		}
		return;
	}

	@Override
	public void loadRes() {
		super.loadRes();
	}

	@Override
	protected short measureItem(int idx) {
		// The height is one spare font height plus one per wrapped line, so 3 lines at font height
		// 20 give 80; with no entries it stays 0.
		short h = 0;
		if (fillInfo.length > 0) {
			h += gm.getFontHeight();
			strVector[idx] = Tools.paiHang(fillInfo[idx].getFillDesc(),
					getScreenWidth() - headDis * 2 - Constant.itemW,
					gm.getGameFont());
			h += strVector[idx].size() * gm.getFontHeight();
		}
		return h;
	}

}
