/*
 * Pop-up menu with two layouts chosen by the left flag. One is a bar at the left whose rows use a
 * three-state strip image; the other is a panel that slides in from the right screen edge. loadRes
 * must run before drawScreen or refresh, since it loads the images, sets size and position and
 * adds one touch rectangle per item. refresh reads keys and touch each frame and returns the
 * chosen item index. It returns -1 for nothing, -2 to close the left bar, or -5 once the right
 * panel has left the screen.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.dramevia.ranch.R;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuLayer extends BaseComponent{
	/** 菜单Item名称*/
	private String[] menuItem;
	/** 弹出是否为左边**/
	private boolean left;
	/** 是否可执行 **/
	public boolean executable=false;
	/** 菜单item的Image 0.正常  1.获焦 2.不可用 **/
	private Image[] bottom;
	/** item背景高度**/
	private int menuH;
	/** 文字纵向偏移**/
	private int strH;
	/** 背景图片实际宽度**/
	private int imgW;
	/** 背景字符串实际宽度**/
	private int stringW;
	/** 背景图片**/
	private Image imgMenu;
	/** 背景图片透明图**/
	private Image backImg;
	/**item 间距**/
	private int textHDis=GameCanvas.context.getResources().getInteger(R.integer.mHDis);
	/**左右间距 **/
	private int textLDis=GameCanvas.context.getResources().getInteger(R.integer.mLDis);
	private int leftDis=GameCanvas.context.getResources().getInteger(R.integer.mLeftDis);
	private int upDis=GameCanvas.context.getResources().getInteger(R.integer.mUpDis);
	int count=0;
	/** 非弹出窗口内容显示宽高**/
	private int scaleW,scaleH;
	/** 菜单索引**/
	public static int index;
	
	//left//
	/** 焦点 **/
	private int leftIndex;
	/** menu item 触摸热区的高度**/
	private int itemHeight;
	/** 不可用项 **/
	private int[] ashIndx;
	public MenuLayer(){
		
	}
	/** 
	 * 菜单栏 
	 * @param menuItem 菜单内容
	 * @param left 是否在左边弹出
	 * @param x 坐标x
	 * @param y 坐标y
	 */
	public MenuLayer(String[] menuItem,boolean left,int x,int y){
		super(x,y,0,0);
		this.menuItem=menuItem;
		this.left=left;
		ashIndx=new int[this.menuItem.length];
		for(int i=0;i<ashIndx.length;i++){
			ashIndx[i]=-1;
		}
	}
	/**右侧菜单触摸热区*/
	public void addRightTouch(){
		for(int i=0;i<menuItem.length;i++){
			// These rectangles match the text rows in drawScreen: they start leftDis inside the
			// slid-in panel, each row is a font height plus textHDis tall, and the width is taken
			// from the first item's length.
			int rectX=x-imgW+leftDis;
			int rectRH=gm.getFontHeight()+textHDis;
			int rectY=y+upDis+rectRH*i;
			int rectW=menuItem[0].length()*gm.getCharWidth()+textLDis*2;
			Rect r=new Rect(rectX, rectY, rectW, rectRH);
			addRect(r);
			r.setcomponentIndex(i);
		}
	}
	/** 添加菜单触摸区域 **/
	public void addTouscscreen(){
		for(int i=0;i<menuItem.length;i++){
			int rectX=x-imgW;
			int rectY=y+itemHeight*i;
			Rect rect=new Rect(rectX, rectY, width, itemHeight);
			addRect(rect);
			rect.setcomponentIndex(i);
		}
	}
	@Override
	public void drawScreen(Graphics g) {
		if(left){//左边出现菜单栏
			if(menuItem!=null){
				int strX=x+LogLayer.leftW+(bottom[0].getWidth()>>1);
				for(int i=0;i<menuItem.length;i++){
					int strY=y-menuItem.length*bottom[0].getHeight()+menuH*i;
					// Disabled wins over focus, so a focused disabled row still shows the greyed
					// strip.
					if(ashIndx[i]==i){//选取的不可用
						g.drawImage(bottom[2], x, y+menuH*i, 0);
					}
					else if(leftIndex==i){//焦点
						g.drawImage(bottom[1], x, y+menuH*i, 0);
					}
					else{ //正常
						g.drawImage(bottom[0], x, y+menuH*i, 0);
					}
					g.drawString(menuItem[i], x+(bottom[0].getWidth()>>1), y+strH+menuH*i+0, Graphics.TOP|Graphics.HCENTER);
				}
			}
		}
		else{//右边弹出
			if(imgMenu!=null){
				if(backImg!=null){
					g.drawImage(backImg, x+leftDis, y+upDis, Graphics.LEFT|Graphics.TOP);
				}
				ImageUtil.ScaleImage(g, imgMenu, x, y, (imgMenu.getWidth()>>1), (imgMenu.getHeight()>>1), 10, 5, scaleW, scaleH);
				for(int i=0;i<menuItem.length;i++){
					if(componentIndex==i){//改变焦点下的文字颜色
						g.setColor(0xff0000);
					}
					else{
						g.setColor(0);
					}
					g.drawString(menuItem[i], x+leftDis+textLDis, y+upDis+(textHDis>>1)+(gm.getFontHeight()+textHDis)*i, Graphics.LEFT|Graphics.TOP);
				}
			}
			
		}
		drawTest(g);
	}
	/**
	 * 获得可用状态 
	 */
	public boolean getExecutable(){
		return executable;
	}
	
	@Override
	public void loadRes() {
		open=false;
		
		if(left){//左边菜单栏 实例化加载图片
			if(menuItem!=null){
				imgMenu=CreateImage.newImage("/main/menuframe.png");
				bottom=new Image[3];//菜单背景图片分3个状态
				// menuframe.png holds three equal strips stacked vertically (normal, focused,
				// disabled), each one row's background.
				menuH=imgMenu.getHeight()/bottom.length;
				for(int i=0;i<bottom.length;i++){
					bottom[i]=Image.createNoZoomImage(imgMenu, 0, menuH*i, imgMenu.getWidth(), menuH, 0);
				}
				// Centers text in a strip, e.g. strip 30 high and font 16 give (30-16)>>1 = 7.
				strH=(bottom[0].getHeight()-gm.getFontHeight())>>1;//默认字高间距
				//计算item字符串占用图片的宽度  左右各空出一个字符的宽度
				stringW=(menuItem[0].length()+1)*gm.getCharWidth();
				menuH=bottom[0].getHeight();
				itemHeight=menuH;
				width=imgMenu.getWidth();
				height=menuItem.length*itemHeight; //菜单栏的宽高
				x=LogLayer.leftW;
				// The bar grows upward from the given y: y 300 with four 30-pixel rows gives
				// height 120 and top 180.
				y=y-height;
				for(int i=1;i<menuItem.length;i++){//取得单个menu Item item字符串占用图片的最大宽
					int str=(menuItem[i].length()+1)*gm.getCharWidth();
					if(stringW<str){
						stringW=str;
					}
				}
				addTouscscreen();
			}
		}else{//右边菜单栏
			// Restores the focus kept in the static index, which all instances share.
			if(index!=componentIndex){
				componentIndex=index;
			}
			// Size and touch rects are built once per instance, so a second loadRes adds no
			// duplicate rectangles.
			if(imgMenu==null){
				// Panel width comes from the first item's length, e.g. leftDis 10, four chars of
				// width 16 and textLDis 8 give 10+64+16 = 90. Panel height is upDis above and
				// below plus one row per item.
				scaleW=leftDis+menuItem[0].length()*gm.getCharWidth()+textLDis*2;
				scaleH=upDis*2+menuItem.length*gm.getFontHeight()+menuItem.length*textHDis;
				imgMenu=CreateImage.newImage("/main/menuimg.png");
				backImg=ImageUtil.createAlphaImage(0xFDF9DC, scaleW-leftDis , scaleH-upDis*2, 180);
				imgW=scaleW;
				width=imgW;
				height=scaleH;
				// Starts just past the right edge; refresh slides it in.
				x=getScreenWidth();
				addRightTouch();
			}
		}
	}

	@Override
	public int pointerDragged(int xx, int yy) {
		return -1;
	}

	@Override
	public int pointerPressed(int xx, int yy) {
		checkTouchScreenIndex(xx, yy);
		return -1;
	}

	@Override
	public int pointerReleased(int xx, int yy) {
		if(checkTouchReleased(xx, yy)){
			executable=true;
		}
		return -1;
	}

	@Override
	public int refresh() {
		if(left){
			if(key.keyUpShort==1||key.key2Short==1){//上
				leftIndex=--leftIndex<0?0:leftIndex;
			}
			else if(key.keyDownShort==1||key.key8Short==1){//下
				leftIndex=++leftIndex>menuItem.length-1?menuItem.length-1:leftIndex;
			}
			else if(key.keyConfirmShort==1||key.keyCancelShort==1){//关闭
				return -2;
			}
			else if(key.keyFireShort==1){//选定
				return (leftIndex==ashIndx[leftIndex])?-1:leftIndex;
			}
			// Set by a touch release on an item and cleared here, so one tap selects once.
			if(executable){
				executable=false;
				return (componentIndex==ashIndx[componentIndex])?-1:componentIndex;
			} 
		}
		else{
			if(!open){//弹出框未完全打开
				// Slides in 40 pixels per frame and snaps to screenW-imgW, e.g. screen 240 and
				// imgW 90 give 240, 200, 160, then 120 is clamped to 150.
				if(x>getScreenWidth()-imgW){//弹出菜单
					x-=40;
					if(x<=getScreenWidth()-imgW){
						if(touchScreenObj.size()==0){addRightTouch();}
						x=getScreenWidth()-imgW;
					}
				}
			}else{
				// Once open is set, the panel slides back out 40 pixels per frame and reports -5
				// past the edge; keys are still read while it moves.
				if(x>=getScreenWidth()){//关闭菜单
					return -5;
				}else{
					x+=40;
					if(x>getScreenWidth()){
						return -5;
					}
				}
			}
			// The right panel wraps focus at both ends, where the left bar clamps; digit keys 1 to
			// 6 pick items 0 to 5 and return at once.
			if(key.keyUpShort==1||key.keyLeftShort==1){//上
				componentIndex--;
				if(componentIndex<0){
					componentIndex=menuItem.length-1;
				}
			}
			else if(key.keyDownShort==1||key.keyRightShort==1){//下
				componentIndex++;
				if(componentIndex>=menuItem.length){
					componentIndex=0;
				}
			}
			else if(key.keyFireShort==1){
				return componentIndex;
			}
			else if(key.key1Short==1){
				componentIndex=0;
				return componentIndex;
			}else if(key.key2Short==1){
				componentIndex=1;
				return componentIndex;
			}else if(key.key3Short==1){
				componentIndex=2;
				return componentIndex;
			}else if(key.key4Short==1){
				componentIndex=3;
				return componentIndex;
			}else if(key.key5Short==1){
				componentIndex=4;
				return componentIndex;
			}else if(key.key6Short==1){
				componentIndex=5;
				return componentIndex;
			}else if(executable) {
				return componentIndex;
			}
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		imgMenu=null;
		menuItem=null;
		bottom=null;
		ashIndx=null;
	}
	/**设置面板点亮项
	 * @param index 取消点亮项
	 */
	public void setAshing(int index){
		// Marks the item disabled for the left bar: it draws greyed and fire on it returns -1;
		// e.g. setAshing(2) stores 2 in ashIndx[2].
		ashIndx[index]=index;
	}
	/** 设置可执行状态 **/
	public void setExecutable(boolean executs){
		executable=executs;
	}
}
