/*
 * Task list built on CommonList. measureItem wraps each task name, keeps the lines in strVector,
 * and sizes the row as two font lines plus the wrapped lines. drawItem draws those lines and a
 * status icon taken from taskhint.png. Which icon is drawn, if any, depends on type and the task's
 * mark. loadRes loads the icon first because measureItem subtracts its frame width from the wrap
 * width.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.TaskInfo;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 任务条列信息
 */
public class TaskList extends CommonList {

	private TaskInfo[] taskInfo;
	private Vector[] strVector;
	private Image hintImg;// 任务状态
	private int imgW,
	imgH;// 图片宽高
	private int strX,
	strY;
	private int type;

	public TaskList(int x, int y, int width, int height, int maxLen,
			TaskInfo[] info, Page page, int type) {
		super(x, y, width, height,info,page);
		this.taskInfo = info;
		maxIndex=maxLen;
		// One slot per row, indexed like taskInfo and filled by measureItem.
		strVector=new Vector[maxLen];
		this.type=type;
	}
	protected void drawItem(Graphics g, int i, boolean isC, int x,
			int y, int h, int w) {
		strX=headDis+imgW;
		super.drawCommon(g, isC, i, x, y, h, false, 0, 0, null);
		if (strVector[i]!=null) {
			for (int j = 0; j < strVector[i].size(); j++) {
				// Line j is drawn j+1 font heights below the row top, so the first line's space is
				// left free.
				strY=(j+1)*gm.getFontHeight()+y;
				g.drawString(strVector[i].elementAt(j).toString(), strX,strY,Graphics.LEFT | Graphics.TOP );
			}
		}
		// Type 0 always shows the icon. Type 1 picks between two offsets by whether the mark is 2,
		// and type 2 shows it only for mark 4. The offset argument differs by whole frame widths.
		switch (type) {
		case 0:
			if (hintImg!=null) {
				CreateImage.drawClip(g, hintImg, headDis, y+((h-imgH)>>1), imgW, imgH, headDis,y+((h-imgH)>>1)+imgH,
						getScreenWidth(), getScreenHeight());
			}
			break;
		case 1:
			if (taskInfo[i].getTaskMark()==2) {
				if (hintImg!=null) {
					CreateImage.drawClip(g, hintImg, headDis, y+((h-imgH)>>1), imgW, imgH, headDis-imgW,y+((h-imgH)>>1)+imgH,
							getScreenWidth(), getScreenHeight());
				}
			}else {
				if (hintImg!=null) {
					CreateImage.drawClip(g, hintImg, headDis, y+((h-imgH)>>1), imgW, imgH, headDis-imgW*3,y+((h-imgH)>>1)+imgH,
							getScreenWidth(), getScreenHeight());
				}
			}
			break;
		case 2:
			if (taskInfo[i].getTaskMark()==4) {
				if (hintImg!=null) {
					CreateImage.drawClip(g, hintImg, headDis, y+((h-imgH)>>1), imgW, imgH, headDis-imgW*2,y+((h-imgH)>>1)+imgH,
							getScreenWidth(), getScreenHeight());
				}
			}
			break;
		default:
			break;
		}

	}

	public void loadRes() {
		hintImg=CreateImage.newCommandImage("/main/taskhint.png");// 任务状态图标，横向4帧
		// The icon strip is split into 4 frames of equal width.
		imgW=(hintImg.getWidth()>>2);// 每帧宽度
		imgH=hintImg.getHeight();
		super.loadRes();
	}
	protected short measureItem(int i) {
		short h = 0;
		// Wrap width: the screen less headDis on both sides, the item width, the icon and one
		// character.
		strVector[i]=Tools.paiHang(taskInfo[i].getTaskName(), getScreenWidth()-(headDis<<1)
				-Constant.itemW-imgW-gm.getCharWidth(), gm.getGameFont());
		h += (gm.getFontHeight()<<1);
		if (strVector[i]!=null) {
			h+=strVector[i].size()*gm.getFontHeight();
		}
		return h;
	}
	public int pointerPressed(int xd, int yd) {
		// Taps go to the page bar before the list handles them.
		if (pageBootm!=null) {
			pageBootm.pointerPressed(xd, yd);
		}
		return super.pointerPressed(xd, yd);
	}
	public void releaseRes() {
		super.releaseRes();
		strVector=null;
		taskInfo=null;
		hintImg=null;
	}
	

}
