/*
 * Draws a red mark with its value beside it, rising over a few frames, then reports through
 * numEffectOver that it is finished.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import javax.microedition.lcdui.Graphics;

public class NumEffect extends BaseScreen {

	private String mark;
	private String value;
	private int x;
	private int y;
	private int moveDis;
	private boolean isOver;

	public NumEffect(String mark, String value, int x, int y) {
		this.mark = mark;
		this.value = value;
		this.x = x;
		this.y = y;

	}

	/**
	 * Each draw raises the text 8 pixels for the first 5 calls, 40 in all, then stops and sets the
	 * over flag. Starting at y 100, the text is drawn at 92 through 60, and the sixth draw stays
	 * at 60.
	 */
	private void drawNumEffect(Graphics g) {
		moveDis++;
		if (moveDis <= 5) {
			y -= 8;
		} else {
			isOver = true;
		}
		g.setColor(0xff0000);
		g.drawString(mark, x, y, Graphics.TOP | Graphics.HCENTER);
		// The value is drawn starting at the right edge of the mark.
		g.drawString(value, x + gm.getGameFont().stringWidth(mark) / 2, y, Graphics.TOP | Graphics.LEFT);
	}

	public void drawScreen(Graphics g) {
		drawNumEffect(g);
	}

	@Override
	public void loadRes() {
	}

	public boolean numEffectOver() {
		return isOver;
	}

	@Override
	public void refresh() {
	}

	@Override
	public void releaseRes() {
		value = null;
		mark = null;
	}
}
