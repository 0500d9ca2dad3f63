/*
 * A touch-scrollable list on BaseList: loadList measures rows, reserves the bottom page bar and
 * creates or rescales a DragLayer when the rows overflow. Pointer events go to a child
 * baseComponent first, then to the drag bar, then to finger scrolling of list_y_Num, which
 * checkDragY keeps between y - noSeeH and y. A short release leaves a fling in sListY that refresh
 * shrinks through getRec. A tap on a row makes refresh inject a simulated key some frames later.
 */
package cn.com.dramevia.component;

import base.BaseList;
import base.Page;

import cn.com.dramevia.ranch.R;
import cn.com.calnovan.Constant;

import game.GameCanvas;
import game.Key;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CommonList extends BaseList{
	protected int headDis = GameCanvas.context.getResources().getInteger(R.integer.headDis);			// 列表两端离边框的距离
	protected int eachH = GameCanvas.context.getResources().getInteger(R.integer.eachH);			// 列表之间的默认间隔
	/**
	 * Total row height minus the visible area. It is set only when the rows overflow, and while it
	 * is 0 checkDragY pins the offset at y.
	 */
	protected int noSeeH ;			// 最后面的项看不见的高度
	protected int pageH;				// 翻页按钮的高度
	protected int nickDis = 10;		// 图标和昵称之间的距离
	protected int nameDis = 2;		// 昵称和内容之间的距离
	protected byte arrowUp = 79;    // 上拉的箭头编号
	protected byte arrowDown = 80; // 下拉的箭头编号
	protected int dragDis = 20;			// 拉动栏的间隔默认精度
	public String[] displayDesID;    // 描述对应的ID
	private Image[] image;
	private short time;
	private boolean isKey; 
	public boolean isMove;
	private int px_y;
	private int saveY;	
	public int sListY;
	private long spaceTime;
	int sy;//记录当前点击点坐标
	int saveDbs;
	int savey;
	public Image imgHead;				// 列表元素的头像
	public Vector imgVector;// 列表中图片容器
	public int[] backColor; 
	public boolean upRoll;
	public int maxIndex;
	public CommonList(int x, int y, int width, int height, int maxindex
			, Vector itemVect, Page p) {
		super(x, y, width, height, maxindex, itemVect, p);
	}

	public CommonList(int x, int y, int width, int height
			, Object[] components, Page p) {
		super(x, y, width, height, components, p);
	}
	/**
	 * 检测拉动框的滑动
	 * @param saveI
	 */
	private void checkDragY(int saveI) {
		// A positive saveI scrolls up. With y 40 and noSeeH 200 the range is -160..40, so 30 with
		// saveI 50 gives -20, and with saveI 250 it clamps to -160.
		list_y_Num -= saveI;
		list_y_Num = list_y_Num < y - noSeeH ?y - noSeeH :list_y_Num;
		list_y_Num = list_y_Num > y ? y : list_y_Num;
	}
	@Override
	protected void loadList() {
		x = Constant.LeftX;
		width = Constant.Width -5;
		pageBootm = new ChangePage(true,LogLayer.leftW,y+height);
		pageBootm.setPage(page);
		pageH = pageBootm.getFillH();
		// Example: height 300 and pageH 40 give draggedH 260; rows of 400 with addH 0 then give
		// noSeeH 140 and beiShu 140 / 20 = 7.
		draggedH = height - pageH;
		// 计算行高
		int itemH = 0;
		for (int i = 0; i < itemHeight.length; i++) {
			itemHeight[i] = measureItem(i);
			itemH += itemHeight[i];
		}
		int allHight = addH + itemH;
		if(allHight > draggedH){
			//有滑条
			noSeeH = allHight - draggedH;
			int beiShu = noSeeH / dragDis;
			if(dragLayer == null){
				//初始化滑条
				dragLayer = new DragLayer(noSeeH,beiShu,getScreenHeight() >> 1);
				dragLayer.loadRes();
			}else {
				//有滑条的情况下，计算滑块应该的位置
				componentIndex = itemHeight.length - 1;
				int oldBS = dragLayer.getBS();
				dragLayer.upRectH(noSeeH);
				//根据高度比例，算出滑块的位置
				list_y_Num = list_y_Num * dragLayer.getBS() / oldBS;
				dragLayer.setRollH(list_y_Num);
			}
		}
		if (itemHeight != null) {
			updateFirstIndex();
			addItmeRect(itemHeight.length);
		}
	}

	@Override
	protected void drawItem(Graphics g, int index, boolean selected, int itemX
			, int itemY, int itemH, int itemW) {	
	}
	@Override
	protected void drawBottom(Graphics g) {
	}
	@Override
	protected short measureItem(int index) {
		// 在自定义的列表实现
		return 0;
	}
	@Override
	public int pointerDragged(int x, int y) {
		if (baseComponent != null) {
			baseComponent.pointerDragged(x, y);
		} else {
			if (dragLayer != null) {
				if (checkComponentFocus(x, y)) {
					if (dragLayer.getNeedDraw()) {
						dragLayer.pointerDragged(x, y);
						if (dragLayer.getIsPoint()) {
							saveLastIndex();
							//如果是滑块滑动
							checkDragY((dragLayer.moveRect(dragLayer.getL())*dragLayer.getBS())/dragLayer.getBeishu());
							saveDbs += dragLayer.getBS() * dragLayer.getL() % dragLayer.getBeishu();
							if (Math.abs(saveDbs) > dragLayer.getBeishu()) {
								checkDragY(saveDbs / dragLayer.getBeishu());
								saveDbs %= dragLayer.getBeishu();
							}
							return -1;
						}
					}
				} else {
					return -1;
				}
			}
			// A move under 10 pixels from the press point stays a tap.
			if (!isMove) {
				if (Math.abs(sy - y) > 10) {
					isMove = true;
				}
			} else {
				if (sy - y >= 0) {
					upRoll = true;
				} else {
					upRoll = false;
				}
				if (GameCanvas.getFps() != 0) {
					// Example: sy 300, y 200, fps 20 and screen height 800 give 100 / 20 * (1 + 4)
					// = 25.
					sListY = (sy - y)
							/ GameCanvas.getFps()
							* (getScreenHeight() / 480 + 4);
				}
				if (this.px_y != 0) {
					// The content follows the finger. The move times getBeishu gathers in savey,
					// and whole getBS steps go to the drag bar: getBS 10, getBeishu 3, savey 8 and
					// a move of 2 give setRollH(1) and savey 4.
					list_y_Num += y - px_y;
					if (dragLayer != null) {
						//要把列表的下移的位移也赋值给滑块
						int b = (y - px_y) * dragLayer.getBeishu();
						if (Math.abs(savey + b) < dragLayer.getBS()) {
							//还在一个矩形range里面
							savey += b;
						} else {
							// 可以处理一个格以上数据
							int l = (savey + b) / dragLayer.getBS();
							savey = (savey + b) % dragLayer.getBS();
							dragLayer.setRollH(l);
						}
					}
					px_y = y;
				} else {
					// The first sample only records the finger and drops the row hit rectangles
					// until they are added again.
					if(this.px_y == 0){
						this.px_y = y;
						removeAllRect();
						movebool = true;
					}
				}
				bool = true;
			}
		}
		return -1;
	}
	
	@Override
	public int pointerPressed(int x, int y) {
		if (baseComponent != null) {
			// 如果有组件，则让组件去处理
			baseComponent.pointerPressed(x, y);
		} else {
			if (dragLayer != null) {
				if (dragLayer.getNeedDraw()) {
					dragLayer.pointerPressed(x, y);
					if (dragLayer.getIsPoint()) {
						bool = true;
						saveLastIndex();
						int d;
						// An arrow press steps the list by the bar's roll height, at least
						// dragDis; the up arrow moves the offset toward y.
						if (dragLayer.getRollH() > dragDis) {
							d = dragLayer.getRollH();
						} else {
							d = dragDis;
						}
						if (dragLayer.getUP()) {
							checkDragY(-d);
						}else if(dragLayer.getDown()) {
							checkDragY(d);
						}
					}
				}
			}
			// The press point and time feed the move threshold, the fling speed and the 500 ms
			// cut-off.
			sy = y;
			spaceTime = System.currentTimeMillis();
			if (!isMove) {
				if (pageBootm != null) {
					// 翻页按钮区域的处理
					pageBootm.pointerPressed(x, y);
					if (pageBootm.checkComponentFocus(x, y)) {
						return -1;
					}
				}
				// 检测滑动选项
				if (checkComponentFocus(x, y)) {
					//这里需要处理选项
					checkTouchScreenIndex(x, y);
				}
			} 
		}
		return -1;
	}
	
	@Override
	public int pointerReleased(int x, int y) {
		if(baseComponent != null){
			baseComponent.pointerReleased(x, y);
		}else {
			if (pageBootm != null) {
				// 翻页按钮区域的处理
				pageBootm.pointerReleased(x, y);
			}
			if (dragLayer != null) {
				if (dragLayer.getNeedDraw()) {
					dragLayer.pointerReleased(x, y);
					if (!dragLayer.getIsPoint()) {
						bool = false;
					}
					if (itemHeight != null) {
						// 加载所有的矩形
						addItmeRect(itemHeight.length);
					}
					// Only a release on the drag bar returns 1.
					if (dragLayer.checkComponentFocus(x, y)) {
						return 1;
					}
				}
			}
			// An unmoved tap above the page bar becomes a simulated key, while one on the bar
			// strip only keeps the stopped row. With draggedH 0 every such tap becomes a key.
			if (!bool) {
				if(checkTouchReleased(x, y)){
					if (!isMove) {
						if(draggedH != 0){
							if(y < (draggedH + this.y)){
								// 模拟按键
								isKey = true;
							}else
							{
								saveLastIndex();
							}
						}else
						{
							isKey = true;
						}
					}
				}
			}
			bool = false;
			isMove = false; 
			upbool = false;
			downbool = false;
			px_y = 0;
			// Slow gestures leave no fling. Quick ones set saveY to two thirds of sListY, so 25
			// gives 25 / 3 * 2 = 16.
			if (System.currentTimeMillis() - spaceTime > 500) {
				sListY = 0;
			} else {
				saveY = sListY / 3 * 2;
			}
		}
		return -1;
	}
	
	@Override
	public int refresh() {
		super.refresh();
		// The fling runs only while its sign matches upRoll, and the drag bar follows it as in
		// pointerDragged.
		if (sListY != 0 && !isMove) {
			// 根据临界点设定速率
			if (upRoll) {
				if (sListY >= 0) {
					sListY = getRec(sListY);
					checkDragY(sListY);
				}
			} else {
				if (sListY < 0) {
					sListY = getRec(sListY);
					checkDragY(sListY);
				}
			}
			if (dragLayer != null) {
				//要把列表的下移的位移也赋值给滑块
				int b = -sListY * dragLayer.getBeishu();
				if (Math.abs(savey + b) < dragLayer.getBS()) {
					//还在一个矩形range里面
					savey += b;
				} else {
					// 可以处理一个格以上数据
					int l = (savey + b) / dragLayer.getBS();
					savey = (savey + b) % dragLayer.getBS();
					dragLayer.setRollH(l);
					if (itemHeight != null) {
						// 在滚动后，加载所有的矩形
						addItmeRect(itemHeight.length);
					}
				}
			}
		}
		if (isKey) {
			// Because time starts at 0, the key fires on the seventh refresh, and then both the
			// counter and the flag reset.
			if (time++ > 5) {
				// 模拟按键
				Key.getInstance().setAction(8);
				Key.getInstance().setKeyCode(0);
				Key.getInstance().setShouldHandleKey(true);
				time = 0;
				isKey = false;
			}
		}
		return -1;
	}
	
	private int getRec(int temp){
		// 未达到saveY时减半，否则每次减1
		if(temp > 0){			
			if(temp >= saveY){
				temp --;
			}else {
				temp = temp / 2;
			}
		}else {
			if(temp <= saveY){
				temp ++;
			}else {
				temp = temp / 2;
			}
		}
		return temp;
	}
	
	/**
	 * 把中间停住的组件的序列号记录下来，等到触发事件的时候返回此序列，回到出入点。
	 */
	private void saveLastIndex(){
		int indexTemp = getLastIndex();
		if(indexTemp != -1){
			setcomponentIndex(indexTemp);
		}
	}

	@Override
	protected void drawtitle(Graphics g) {
	}
	public void drawCommon(Graphics g, boolean selected, int index, int itemX
			, int itemY, int rowHeight, boolean isDrawDis, int disX 
			, int disY, Vector itemVect) {
		g.setColor(0xfcf5c1);
		g.fillRect(0,0,getScreenWidth(),LogLayer.topH);
		
		// A backColor entry of -1 means the row has no own background. The focus colour paints
		// over it.
		if((null != backColor)&&(backColor[index] != -1))
		{
			g.setColor(backColor[index]);
			g.fillRect(itemX, itemY, width,rowHeight);
		}
		if (index == componentIndex) {
			// 焦点背景
			g.setColor(0xbdce78);
			g.fillRect(itemX, itemY, width,rowHeight);
		}
		if(isDrawDis){	
			if (itemVect != null) {
				if (itemVect.size() > index) {
					Image img = (Image) itemVect.elementAt(index);
					if (img != null) {
						g.drawImage(img, disX, disY,Graphics.TOP|Graphics.LEFT);
					}
				}
			}
		}
		// 画单行投影线
		g.setColor(0xbdbdbd);
		g.drawLine(itemX, itemY,Constant.itemW+(int)width,itemY);
		// Only the row at maxIndex - 1 gets a bottom line; maxIndex is not assigned in this class.
		if(index == (maxIndex-1)){
			g.drawLine(itemX, itemY+rowHeight,Constant.itemW+(int)width,itemY+rowHeight);
		}
		g.setColor(0x000000);
	}
	@Override
	public void loadRes() {
		super.loadRes();
	}
	@Override
	public void releaseRes() {
		// Drops the image and ID references after the base release.
		super.releaseRes();
		if(image != null){
			image = null;
		}
		if(imgHead != null){
			imgHead = null;
		}
		if(imgVector!=null){
			imgVector = null;
		}
		if(displayDesID!=null)
		{
			displayDesID = null;
		}
	}
	public void drawPageBottm(Graphics g) {
		if (pageBootm != null) {
			pageBootm.drawScreen(g);
		}
	}
}
