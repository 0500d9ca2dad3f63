/*
 * Lays out a paged grid of item cells on top of NineGrid's paging state. It draws each cell with
 * its image, name and an optional price or badge, and sends touch input to overlay layers before
 * the grid gets it. The constructor centres the grid once, and loadRes sizes the area and
 * allocates one page of image slots. keyRefresh keeps the page count in step with the item list
 * and the page bar, and checkPage moves the selection between pages and rebuilds the touch
 * rectangles. The drawCommon overloads each call a matching drawGrid variant for one item, and a
 * release on a cell selects it and queues a key action.
 */
package cn.com.dramevia.component;

import base.NineGrid;
import base.Rect;

import cn.com.dramevia.ranch.R;
import cn.com.calnovan.MyString;

import game.GameCanvas;
import game.Key;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ShowBase extends NineGrid {
	/** 组件之间的留意空间*/
	protected int disW, disH;
	/** 一个组件的宽度*/
	protected int imgW, imgH;

	protected int startX, startY;

	public BottomBar bottomBar;
	public MenuLayer menuLayer;
	protected Image[] images;
	protected String[] names;
	public HintLayer hint;

	public String[] bagMenu;
	public int buyNum;
	
	public BuyOrSaleLayer saleLayer;
	public PromptLayer prompt;
	public final static byte ENTER_SHOP	= 100;
	
	/**
	 * Holds the tapped index only during pointerReleased; it is copied into componentIndex and
	 * then reset to -1.
	 */
	protected int currentIndex;
	
	/**页面是否已切换*/
	protected boolean pIsChange;
	/**
	 * Last list length and page count seen by keyRefresh, cached so countPage runs only when the
	 * length changes.
	 */
	private int leng,page;
	
	

	/**
	 * @param disW		组件之间的间距
	 * @param disH		组件之间的间距
	 * @param imgW		组件的宽度
	 * @param imgH		组件的高度
	 */
	public ShowBase(int width, int height, int disW, int disH, int imgW, int imgH, int rows_max_v, int row_max_h) {
		super(width, height, disW, disH, imgW, imgH, rows_max_v, row_max_h);
		this.disW = disW;
		this.disH = disH;
		this.imgW = imgW;
		this.imgH = imgH;
		
		// Centres the grid horizontally: free width minus col cells and col-1 gaps, halved, plus a
		// resource offset. For example, width 240, col 3, imgW 60 and disW 10 give (240-200)/2 =
		// 20, plus sX. The vertical calculation counts a gap under every row.
		int sX = GameCanvas.context.getResources().getInteger(R.integer.sX);
		int sY = GameCanvas.context.getResources().getInteger(R.integer.sY);
		startX = (width - (col * this.imgW + (col - 1) * this.disW)) / 2 + sX;
		startY = (height - (row * this.imgH + row * this.disH)) / 2 + sY;
		
	}

	public void drawScreen(Graphics g) {
		drawTest(g);
	}

	/**
	 * Paints one cell: a base fill, then a lighter fill and outline when index is the selection.
	 * The image is centred (anchor 3 = HCENTER|VCENTER) and the name hangs below the cell (17 =
	 * HCENTER|TOP). images and names hold one page, so they are indexed by index % pageSize.
	 */
	private void draw(Graphics g, int index, int startX, int startY) {
		g.setColor(0xead17d);
		g.fillRoundRect(startX, startY, imgW, imgH, 10, 10);
		if (componentIndex == index) {
			g.setColor(0xe3e4bc);
			g.fillRoundRect(startX, startY, imgW, imgH, 10, 10);
			g.setColor(0x838263);
			g.drawRoundRect(startX, startY, imgW, imgH, 10, 10);
		}
		g.drawImage(images[index % pageSize], (imgW >> 1) + startX, (imgH >> 1) + startY, 3);
		g.setColor(0x000000);
		g.drawString(names[index % pageSize], (imgW >> 1) + startX, imgH + startY, 17);
	}

	
	/**
	 * Places the area below the title bar and allocates empty image slots for one page; drawCommon
	 * skips items whose slot is still null.
	 */
	public void loadRes() {
		x = LogLayer.leftW;
		y = LogLayer.topH;
		width = getScreenWidth();
		height = getScreenHeight() - LogLayer.topH;
		images = new Image[pageSize];
	}

	/**为当前页的条目添加触摸区域*/
	public void addItmeRect(int leng) {
		// Rebuilds touch rectangles only for the page that holds componentIndex, stopping at leng
		// items; the col check guards the modulo and the division. Example: pageSize 6, col 3 and
		// componentIndex 7 give page 1, and item 7 lands in column 1, row 7/3 - 2*1 = 0.
		removeAllRect();
		if (leng > 0) {
			int curPage = componentIndex / pageSize;
			for (int i = pageSize * curPage; i < leng && i < (curPage + 1) * pageSize; i++) {
				if (col != 0) {
					int x = startX + (imgW + disW) * (i % col);
					int y = startY + (imgH + disH) * ((i / col) - (pageSize / col) * curPage);
					Rect rect = new Rect(x, y, imgW, imgH);
					rect.setcomponentIndex(i);
					addRect(rect);
				}
			}
		}
	}

	
	
	protected void drawGrid(Graphics g, int startX, int index) {
		
	}
	
	protected void checkPage(int leng, boolean isLeft) {
		// Left moves the selection to the first item of curpage. Right steps curpage forward or
		// back when the selection has left [pageSize*curpage, pageSize*(curpage+1)). Either way
		// pIsChange is set.
		if (isLeft) {
			if (componentIndex <= pageSize * (curpage + 1)) {
				componentIndex = pageSize * curpage;
			} else if (componentIndex >= pageSize * curpage) {
				componentIndex = pageSize * curpage;
			}
			pIsChange = true;
		} else {
			if (componentIndex >= pageSize * (curpage + 1)) {
				curpage++;
				pIsChange = true;
			} else if (componentIndex < pageSize * curpage) {
				curpage--;
				pIsChange = true;
			}
		}
		addItmeRect(leng);
		if (bbl != null) {
			// Syncs the page bar to the page holding the selection: pageSize 6 and componentIndex
			// 6 give countPage(7) - 1 = 1. curpage is then read back from the bar, so the bar's
			// value wins.
			bbl.getPage().setPageIndex((short)(countPage(componentIndex + 1) - 1));
			if(changePage != null){
				changePage.setPage(bbl.getPage());
			}
			curpage = bbl.getPage().getPageIndex();
		}
	}
	
	/**计算总页数 */
	public int countPage(int page) {
		// Ceiling division of an item count by pageSize: 13 items at 6 per page give 2 + 1 = 3, 12
		// give 2 and 0 give 0. A negative count leaves a negative remainder and yields 1.
		int p = 0;
		int c = page / pageSize;
		int e = page % pageSize;
		if (e > 0) {
			p = c + 1;
		} else if (e == 0) {
			p = c;
		} else if (e < 0) {
			p = 1;
		}
		return p;
	}
	
	
	
	protected BottomBarLayer bbl;
	public ChangePage changePage;
	public void drawCommon(Graphics g, int price, int leng, int pageIndex,
			Image bbtmImg) {
		if (this.pageIndex != pageIndex) {
			this.pageIndex = pageIndex;
		}
		// Draws only when the image slot for this item's place on the page has been loaded.
		if (images != null && images[leng % this.pageSize] != null) {
			drawGrid(g, leng, price, bbtmImg);
		}

	}
	
	public void drawCommon(Graphics g, int price, int leng, int pageIndex,
			Image bbtmImg, PlayAnimationLayer tool) {
		if (this.pageIndex != pageIndex) {
			this.pageIndex = pageIndex;
		}
		if (images != null && images[leng % this.pageSize] != null) {
			drawGrid(g, leng, price, bbtmImg, tool);
		}
	}
	
	public void drawCommon(Graphics g, int price, int leng, int pageIndex,
			boolean isGold) {
		if (this.pageIndex != pageIndex) {
			this.pageIndex = pageIndex;
		}
		if (images != null && images[leng % this.pageSize] != null) {
			drawGrid(g, leng, price, isGold);
		}
	}
	
	
	
	public void drawCommon(Graphics g, int px, Image bbtmImg, int leng, int pageIndex,
			boolean isGold) {
		if (this.pageIndex != pageIndex) {
			this.pageIndex = pageIndex;
		}
		// This variant checks only that the array exists, not the slot.
		if (images != null) {
			drawGrid(g, px, bbtmImg, leng);
		}
	}
	
	
	
	public void drawGrid(Graphics g, int leng, int price, Image bbtmImg) {
		// The column comes from leng % col and the row from leng / col minus the rows of earlier
		// pages, so pageIndex must match the page leng is on.
		int startX = this.startX + (imgW + disW) * (leng % col);
		int startY = this.startY + (imgH + disH) * ((leng / col) - pageIndex * (pageSize / col));
		draw(g, leng, startX, startY);
		if (bbtmImg != null) {
			// Anchor 36 is BOTTOM|LEFT; putting the bottom at startY plus the image height puts
			// its top edge at the cell's top.
			g.drawImage(bbtmImg, startX, startY + bbtmImg.getHeight(), 36);
		}
		if(price != 0){
			// A zero price is not drawn; any other price sits at the cell's bottom-left (68 =
			// LEFT|BOTTOM).
			g.drawString(""+price, startX, startY + imgH, 68);
		}
	}

	public void drawGrid(Graphics g, int leng, int price, Image bbtmImg, PlayAnimationLayer tool) {
		int startX = this.startX + (imgW + disW) * (leng % col);
		int startY = this.startY + (imgH + disH) * ((leng / col) - pageIndex * (pageSize / col));
		draw(g, leng, startX, startY);
		if (bbtmImg != null) {
			g.drawImage(bbtmImg, startX, startY + bbtmImg.getHeight(), 36);
		}
		if(price != 0){
			// Here the price is right-aligned at the cell's bottom-right (72 = RIGHT|BOTTOM),
			// while the animation is placed from the left edge.
			g.drawString(""+price, startX + imgW, startY + imgH, 72);
		}
		if(tool != null){
			tool.drawScreen(g, startX + (tool.getWidth() >> 1), startY + imgH - (tool.getHeight() >> 1));
		}
	}
	
	
	public void drawGrid(Graphics g, int leng, int px, boolean isGold) {
		int startX = this.startX + (imgW + disW) * (leng % col);
		int startY = this.startY + (imgH + disH) * ((leng / col) - pageIndex * (pageSize / col));

		g.setColor(0xead17d);
		g.fillRoundRect(startX, startY, imgW, imgH, 10, 10);
		if (componentIndex == leng) {
			g.setColor(0xe3e4bc);
			g.fillRoundRect(startX, startY, imgW, imgH, 10, 10);
			g.setColor(0x838263);
			g.drawRoundRect(startX, startY, imgW, imgH, 10, 10);
		}
		
		g.drawImage(images[leng % pageSize], (imgW >> 1) + startX, (imgH >> 1) + startY, 3);
		g.setColor(0x000000);
		g.drawString(names[leng % pageSize], (imgW >> 1) + startX, imgH + startY, 17);
		
		// Gold amounts appear only when nonzero, right-aligned. Otherwise the amount, even zero,
		// is drawn left-aligned with a text suffix.
		if(isGold){
			if(px != 0){
				g.drawString(""+px, startX + imgW, startY + imgH, 72);
			}
		}else {
			g.drawString(px + MyString.getInstance().name_Txt112, startX, startY + imgH, 68);
		}
	}

	public void drawGrid(Graphics g, int px, Image bbtmImg, int leng) {
		int startX = this.startX + (imgW + disW) * (leng % col);
		int startY = this.startY + (imgH + disH) * ((leng / col) - pageIndex * (pageSize / col));

		g.setColor(0xead17d);
		g.fillRoundRect(startX, startY, imgW, imgH, 10, 10);
		// This variant marks the selection with a white fill.
		if (componentIndex == leng) {
			g.setColor(0xffffff);
			g.fillRoundRect(startX, startY, imgW, imgH, 10, 10);
			g.setColor(0x838263);
			g.drawRoundRect(startX, startY, imgW, imgH, 10, 10);
		}
		
		
		g.drawImage(images[leng % pageSize], (imgW >> 1) + startX, (imgH >> 1) + startY, 3);
		g.setColor(0x000000);
		g.drawString(names[leng % pageSize], (imgW >> 1) + startX, imgH + startY, 17);
		
		// The overlay image goes at the top-left corner only when px is positive.
		if(px > 0){
			g.drawImage(bbtmImg, startX, startY, 20);
		}
	}
	
	
	
	/**菜单*/
	public void drawMenuLayer(Graphics g) {
		if (menuLayer != null) {
			menuLayer.drawScreen(g);
		}
	}

	/**底边层*/
	public void drawBottomBar(Graphics g) {
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
	}
	
	public void drawBottomBarLayer(Graphics g){
		// The page bar and its arrows are drawn only once the bar knows of at least one page.
		if(bbl != null && bbl.getPage().getPageNum() > 0){
			bbl.drawScreen(g);
			if(changePage != null){
				changePage.drawScreen(g);
			}
		}
	}
	
	

	/**键盘更新*/
	public void keyRefresh(Object[] listBox) {
		// Recounts pages only when the list length changes. When the count differs from totalPage,
		// the bar's page count and size are updated and a new ChangePage is built at the bottom
		// bar's top, which needs bottomBar set whenever bbl is. The closing refresh call passes
		// the list to the inherited handling.
		int leng = listBox.length;
		if (this.leng != leng) {
			this.leng = leng;
			int page = countPage(leng);
			if (this.page != page) {
				this.page = page;
			}
		}

		// page here is the cached field, since the local declared in the block above is out of
		// scope.
		if (totalPage != page) {
			
			totalPage = page;
			if (bbl != null) {
				bbl.getPage().setPageNum((short) page);
				bbl.getPage().setPageSize((short) pageSize);
				changePage = new ChangePage(false, LogLayer.leftW, bottomBar.getStartY());
				changePage.setPage(bbl.getPage());
			}
		}
		refresh(listBox);
	}

	public void releaseRes() {
		// Image slots are cleared but the array is kept; overlays are dropped, and only changePage
		// gets its own releaseRes call.
		if (images != null) {
			for (int i = 0; i < images.length; i++) {
				images[i] = null;
			}
		}
		
		if(saleLayer != null){
			saleLayer = null;
		}
		
		if(prompt != null){
			prompt  = null;
		}
		if (menuLayer != null) {
			menuLayer = null;
		}
		if (bottomBar != null) {
			bottomBar = null;
		}
		if(changePage != null){
			changePage.releaseRes();
			changePage = null;
		}
		bagMenu = null;
	}

	public int refresh(){
		return 0;
	}
	
	public void checkPage(Object[] obj, boolean isLeft){};
	
	public int pointerPressed(int x, int y) {
		// The page arrows see every press. An open sale layer takes the press alone; otherwise the
		// bottom bar, then the menu, can claim it before the grid hit test runs.
		if(changePage != null){
			changePage.pointerPressed(x, y);
		}
		if(saleLayer != null){
			saleLayer.pointerPressed(x, y);
		}else {
			if (bottomBar != null) {
				bottomBar.checkComponentFocus(x, y);
				if (bottomBar.getcheckcomponentEligible()) {
					return -1;
				}
			}

			if (menuLayer != null) {
				menuLayer.checkComponentFocus(x, y);
				if (menuLayer.getcheckcomponentEligible()) {
					return -1;
				}
			}
		
			checkTouchScreenIndex(x, y);
		}
		return -1;
	}
	
	
	public int pointerDragged(int x, int y) {
		if (saleLayer != null) {
			saleLayer.pointerDragged(x, y);
		}
		return -1;
	}
	
	
	public int pointerReleased(int x, int y) {
		if (changePage != null) {
			changePage.pointerReleased(x, y);
		}
		// Release priority: a menu, if present, takes the release (only when it had focus) and
		// blocks the sale layer and grid. Next comes the sale layer, then the bottom bar and the
		// grid.
		if (menuLayer != null) {
			if (menuLayer.getcheckcomponentEligible()) {
				menuLayer.pointerReleased(x, y);
			}
		} else if (saleLayer != null) {
			saleLayer.pointerReleased(x, y);
		} else {
			if (bottomBar != null) {
				if (bottomBar.getcheckcomponentEligible()) {
					bottomBar.pointerReleased(x, y);
				}
			}
			if (checkTouchReleased(x, y)) {
				// A release on a grid cell selects it and queues action 8 with key code 0, flagged
				// for the key handler to process.
				currentIndex = getComponentIndex();
				componentIndex = currentIndex;
				Key.getInstance().setAction(8);
				Key.getInstance().setKeyCode(0);
				Key.getInstance().setShouldHandleKey(true);
				currentIndex = -1;
			}
		}

		return -1;
	}
}
