/*
 * Shows a paged grid of animal heads with gold, silver and copper marks on each cell. checkImage
 * builds images and names only for the page that holds componentIndex. Animals whose getLight() is
 * null get a head run through ImageUtil.reverseRGB and cached in HandleRmsData. The others get the
 * head merged with its reversed copy using the light values. loadRes must run first, because it
 * sets hr, which checkImage reads; refresh rebuilds the page once whenever keyRefresh sets
 * pIsChange.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.AnimalBaseInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class LightLayer extends ShowBase {

	private HandleRmsData hr;
	private Image goldenImg, silverImg, copperImg;
	private AnimalBaseInfo[] aniBaseInfo;// 动物基类

	public LightLayer(AnimalBaseInfo[] aniBaseInfo, int x, int y, int imgw, int imgh, int distanceW, int distanceH, int col, int pageSize) { // 构造方法
		super(x, y, imgw, imgh, distanceW, distanceH, col, pageSize);
		this.aniBaseInfo = aniBaseInfo;
	}

	/**
	 * 装载图片
	 */
	private void checkImage() {
		if (aniBaseInfo == null) {
			return;
		}
		int length = aniBaseInfo.length;// 得到数量
		if (length <= 0) {
			return;
		}
		// Both arrays hold one page, with animal i stored in slot i % pageSize. For example, with
		// pageSize 6 and componentIndex 8, the page is 1, so animals 6..11 fill slots 0..5. On a
		// short last page the trailing slots stay null.
		images = new Image[pageSize];// 一页一页加
		names = new String[pageSize];
		int cIndex = componentIndex / pageSize;// 当前页数
		for (int i = (cIndex * pageSize); i < length && i < ((cIndex + 1) * pageSize); i++) {// 循环图片数量
			if (aniBaseInfo[i].getLight() == null) {// 灰色图片
				// The cache key is the absolute animal index as text, for example "7". Only this
				// branch uses the cache. The merged image below is rebuilt on every call, since it
				// depends on the light values.
				images[i % pageSize] = (Image) hr.getObject(i + "");// 从rms取缓存图片
				if (images[i % pageSize] == null) {// 如果没有缓存，则生成
					images[i % pageSize] = CreateImage.newShopImage(aniBaseInfo[i].getHeadId());
					images[i % pageSize] = ImageUtil.getImage(images[i % pageSize]);
					images[i % pageSize] = ImageUtil.reverseRGB(images[i % pageSize]);
					hr.put(i + "", images[i % pageSize]);
				}
			} else { // 一般图片
				images[i % pageSize] = CreateImage.newShopImage(aniBaseInfo[i].getHeadId());
				images[i % pageSize] = ImageUtil.getImage(images[i % pageSize]);
				Image wheat = ImageUtil.reverseRGB(images[i % pageSize]);
				images[i % pageSize] = ImageUtil.margeImage(images[i % pageSize], wheat, aniBaseInfo[i].getLight());
			}
			names[i % pageSize] = aniBaseInfo[i].getName();
			// The stored name is the one returned by Tools.checkShowString for the cell width imgW
			// and the game font.
			names[i % pageSize] = Tools.checkShowString(names[i % pageSize], imgW, gm.getGameFont());
		}
	}

	@Override
	public void drawScreen(Graphics g) {
		int cIndex = componentIndex / pageSize;// 当前页数
		if (aniBaseInfo != null && images != null) {// 当动物基类和图片不为空
			for (int i = (cIndex * pageSize); i < aniBaseInfo.length && i < ((cIndex + 1) * pageSize); i++) {// 循环
				drawCommon(g, 0, i, cIndex, true);// 绘制背景
				int itmeW = i % col;// w轴
				// This is the row inside the current page. For example, with col 3, pageSize 6 and
				// i 7 on page 1: the column is 7 % 3 = 1 and the row is 7/3 - 6/3*1 = 0. It relies
				// on pageSize being a multiple of col.
				int itmeH = i / col - pageSize / col * cIndex;// h轴
				int startx = startX + (imgW + disW) * itmeW;// x轴
				int starty = startY + (imgH + disH) * itmeH;// y轴
				// Marks are right-aligned at the cell's right edge and stacked at thirds of the
				// cell height: gold at the top, silver one third down, copper two thirds down.
				// Light index 2 is gold, 1 is silver and 0 is copper.
				int interval = imgH / 3;//间隔
				if (aniBaseInfo[i].getLight() != null) {// 动物
					if (aniBaseInfo[i].getLight()[2] == 1) {// 金
						g.drawImage(goldenImg, imgW+startx, starty, Graphics.TOP | Graphics.RIGHT);
					}
					if (aniBaseInfo[i].getLight()[1] == 1) {// 银
						g.drawImage(silverImg, imgW+startx, starty + interval, Graphics.TOP | Graphics.RIGHT);
					}
					if (aniBaseInfo[i].getLight()[0] == 1) {// 铜
						g.drawImage(copperImg, startx+imgW, starty+interval*2, Graphics.TOP | Graphics.RIGHT);
					}
				}
			}
		}
		// The bottom bar is drawn even when there is no animal data or no images.
		drawBottomBarLayer(g);// 绘制底部层
		drawBottomBar(g);// 绘制底部
	}

	public void loadRes() {
		super.loadRes();
		hr = HandleRmsData.getInstance();
		// hr must be set before this call, because checkImage reads it for animals without light
		// data.
		checkImage();
		if (images != null) {
			// The number of touch rects equals images.length, which is pageSize, not the number of
			// animals on the page.
			addItmeRect(images.length);
		}
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		bbl = new BottomBarLayer(8, bottomBar.getStartY(), getScreenWidth(), bottomBar.getBottomImgH(), new Page());
		// Each mark image is loaded only while its field is null; releaseRes nulls them, so the
		// next loadRes loads them again.
		if (goldenImg == null) {
			goldenImg = CreateImage.newImage("/main/golden.png");
		}
		if (silverImg == null) {
			silverImg = CreateImage.newImage("/main/silver.png");
		}
		if (copperImg == null) {
			copperImg = CreateImage.newImage("/main/copper.png");
		}
	}

	@Override
	public int pointerPressed(int px, int py) {
		if (bottomBar != null) {
			bottomBar.pointerPressed(px, py);
		}
		super.pointerPressed(px, py);
		return -1;
	}

	@Override
	public int pointerReleased(int px, int py) {
		if (bottomBar != null) {
			bottomBar.pointerReleased(px, py);
		}
		super.pointerReleased(px, py);
		return -1;
	}

	@Override
	public int refresh() {
		if (aniBaseInfo != null) {
			keyRefresh(aniBaseInfo);
			if (pIsChange) {
				// pIsChange is cleared after the rebuild, so each page change reloads the images
				// only once.
				checkImage();
				pIsChange = false;
			}
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		goldenImg = null;
		silverImg = null;
		copperImg = null;
		aniBaseInfo = null;
		hr = null;
	}
}
