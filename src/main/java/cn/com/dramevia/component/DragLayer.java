/*
 * Vertical scrollbar with arrow images above and below a white track of height radiusH*2 that
 * starts at fillY, and a thumb image stretched to rectH at rectY. upRectH sizes the thumb from the
 * hidden height, and moveRect keeps it inside the track. Arrow taps and drags set the up, down,
 * isPoint and leftH values that the getters expose. loadData must run before drawing or touch
 * handling, since it loads the arrows and sets the track geometry.
 */
package cn.com.dramevia.component;

import base.Rect;
import base.Scrollbar;

import cn.com.dramevia.ranch.R;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DragLayer extends Scrollbar{

	private int imgX;
	private Image[] arrowImg;
	private Image rectImg;
	private int py;
	private final byte upArrow=50;
	private final byte downArrow=51;
	
	public DragLayer(int x, int y, int h) {
		super(x, y, h);
	}
	
	/**
	 * Touch areas match where drawScrollBar paints the arrows, the up arrow just above the track
	 * and the down arrow just below it; indices 50 and 51 tell them apart.
	 */
	private void addArrowRect(){
		Rect arrowRect = new Rect(fillX, fillY - arrowImg[0].getHeight(),
				arrowImg[0].getWidth(), arrowImg[0].getHeight()); 
		arrowRect.setcomponentIndex(upArrow);
		addRect(arrowRect);
		arrowRect = new Rect(fillX, fillY + radiusH * 2,
				arrowImg[0].getWidth(), arrowImg[0].getHeight());
		arrowRect.setcomponentIndex(downArrow);
		addRect(arrowRect);
	}

	@Override
	public void drawScrollBar(Graphics g) {
		if(needDraw){
			g.drawImage(arrowImg[1], imgX, fillY - arrowImg[0].getHeight(),
					Graphics.TOP | Graphics.RIGHT);
			g.setColor(0);
			g.drawRect(fillX - 1, fillY - arrowImg[0].getHeight(),
					arrowImg[0].getWidth() + 1, arrowImg[0].getHeight() * 2 + radiusH * 2);
			g.setColor(0xffffff);
			g.fillRect(fillX, fillY, arrowImg[0].getWidth(), radiusH * 2);
			// Clips to the thumb so the stretched image cannot spill over the track, then restores
			// the full screen clip.
			g.setClip(fillX, rectY, rectImg.getWidth(), rectH);
			ImageUtil.ScaleHeight(g, rectImg, fillX, rectY, rectImg.getHeight()>>1, 1,rectH);
			g.setClip(0, 0, getScreenWidth(), getScreenHeight());
			g.drawImage(arrowImg[0], imgX, fillY+radiusH*2, Graphics.TOP | Graphics.RIGHT);
			drawTest(g);
		}
	}
	
	@Override
	public int getBS() {
		return bs;
	}

	@Override
	public boolean getDown() {
		return down;
	}

	@Override
	public boolean getIsPoint() {
		return isPoint;
	}

	@Override
	public int getL() {
		return leftH;
	}

	@Override
	public boolean getNeedDraw() {
		return needDraw;
	}

	@Override
	public int getRectY() {
		return rectY;
	}

	@Override
	public int getRollH() {
		// The step is reported only when rollTime is 1.
		if(rollTime==1){
			return rollH;
		}else{
			return 0;
		}
	}

	@Override
	public boolean getUP() {
		return up;
	}

	@Override
	public void loadData() {
		// Arrow images are cached in HandleRmsData under the path plus 0 or 1, so they are built
		// only once.
		if(arrowImg==null){
			HandleRmsData hr = HandleRmsData.getInstance();
			arrowImg = new Image[2];
			arrowImg[0] = (Image)hr.getObject("/main/arrow.png" + 0);
			arrowImg[1] = (Image)hr.getObject("/main/arrow.png" + 1);
			if(arrowImg[0] == null){
				arrowImg[0] = CreateImage.newCommandImage("/main/arrow.png");
				hr.putObject("/main/arrow.png" + 0, arrowImg[0]);
				// 旋转180度得到上箭头
				arrowImg[1] = Image.createImage(arrowImg[0], 0, 0,
						arrowImg[0].getWidth(), arrowImg[0].getHeight(),
						3);
				hr.putObject("/main/arrow.png" + 1, arrowImg[1]);
			}
		}
		if(rectImg==null){
			rectImg = CreateImage.newImage("/main/rect.png");
			// Arrows are drawn right-anchored at imgX, 12 pixels from the right edge, so fillX is
			// their left edge.
			imgX = getScreenWidth() - 24 / 2;
			radiusH = GameCanvas.context.getResources().getInteger(R.integer.radiusH);
			fillY = halfH - radiusH;
			fillX = imgX - arrowImg[0].getWidth();
			rectY = fillY;
			// Needs radiusH to be set first.
			upRectH(noH);
			if (noH > 0) {
				needDraw = true;
				// rollTime is forced to at least 1 so the step division cannot divide by zero;
				// rollH is then the thumb's free travel split into rollTime steps.
				if(rollTime <= 0){
					rollTime = 1;
				}
				rollH = (radiusH * 2 - rectH) / rollTime;
			} else {
				needDraw = false;
			}
			addArrowRect();
		}
	}

	@Override
	public int moveRect(int g) {
		// Keeps rectY between fillY and fillY+radiusH*2-rectH; at either end the matching up or
		// down flag is cleared.
		if (rectY + g <= fillY) {
			if(rectY <= fillY){
				up = false;
			}else{
				rectY += fillY - rectY;
				g = fillY - rectY;
			}
		} else if (rectY + g >= fillY + radiusH * 2 - rectH) {
			if(rectY >= fillY + radiusH * 2 - rectH){
				down = false;
			}else{
				rectY += fillY + radiusH * 2 - rectH - rectY;
				g = fillY + radiusH * 2 - rectH - rectY;
			}
		} else {
			rectY += g;
		}
		if(rectY > fillY + radiusH * 2 - rectH){
			rectY = fillY + radiusH * 2 - rectH;
		}
		return g;
	}

	@Override
	public int pointerDragged(int x, int y) {
		if (isPoint && py != y) {
			// leftH holds the vertical movement since the previous drag event, read through getL.
			leftH = y - py;
			py = y;
		}
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		checkTouchScreenIndex(x, y);
		// Only touches over the arrows or the track count; an arrow tap moves the thumb by one
		// rollH step, and any hit here starts a drag.
		if (x >= fillX && x <= fillX + arrowImg[0].getWidth() && y >= fillY - arrowImg[0].getHeight()
				&& y <= fillY + arrowImg[0].getHeight() + radiusH * 2) {
			if (getComponentIndex() == upArrow) {
				if(checkcomponentEligible()){
					up = true;
					moveRect(-rollH);
				}
			} else if (getComponentIndex() == downArrow) {
				if(checkcomponentEligible()){
					down = true;
					moveRect(rollH);
				}
			}
			isPoint = true;
			py = y;
		}
		return -1;
	}
	
	@Override
	public int pointerReleased(int x, int y) {
		up = false;
		down = false;
		isPoint = false;
		return -1;
	}

	@Override
	public int refresh() {
		return 0;
	}

	@Override
	public void releaseRes() {
		rectImg = null;
		arrowImg = null;
	}

	@Override
	public void setRectY(int rectY) {
		this.rectY = rectY;
	}

	@Override
	public void setRollH(int h) {
		// A positive h moves the thumb up.
		moveRect(-h);
	}

	@Override
	public void upRectH(int h) {
		noH = h;
		// Example with radiusH 50, hidden height 100 and a getBeishu factor of 10: bs is
		// 200*10/100 = 20 and rectH is 100*10/20 = 50, half the track. The thumb is never shorter
		// than 5.
		bs = (noH + radiusH * 2) * getBeishu() / (radiusH * 2);
		rectH = radiusH * 2 * getBeishu() / bs;
		if (rectH <= 5) {
			rectH = 5;
		}
	}

}
