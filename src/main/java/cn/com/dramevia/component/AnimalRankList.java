/*
 * Rank list whose rows are each one font line taller than eachH, with maxIndex set to the entry
 * count; drawing and loading go straight to RankList.
 */
package cn.com.dramevia.component;

import base.Page;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/***
 * 排行榜列表组建
 */
public class AnimalRankList extends RankList {

	public AnimalRankList(int x, int y, int w, int h, int size, Vector vec,
			Page p) {
		super(x, y, w, h, size, vec, p);
		this.maxIndex = size;
	}

	public void drawScreen(Graphics g) {
		super.drawScreen(g);
	}

	public void loadRes() {
		super.loadRes();
	}

	protected short measureItem(int index) {
		return (short) (this.eachH + gm.getFontHeight());
	}

}
