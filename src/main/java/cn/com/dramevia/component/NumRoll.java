/*
 * Counter that moves startNum toward startNum plus or minus reduceNum by one step per refresh. It
 * draws the value either as text or as digit images beside a coin icon. setXY places it, and
 * loadRes must run before image mode draws anything. refresh stops once the value lands exactly on
 * the target.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.CreateImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 数字滚动
 *
 */
public class NumRoll extends BaseComponent {
	public static final byte GOLD_COIN = 0;
	public static final byte RMB_VALUE = 1;
	/** x **/
	private int x;
	/** y **/ 
	private int y;
	/** pos 对其方式**/
	private int pos;
	/** 起始数字 **/
	private int startNum;
	/** 减少数字 **/ 
	private int reduceNum;
	/** 当前数字及图片**/  
	private String strNum;
	/** 数字图 **/
	private Image imgNum;
	/** 数字宽高**/
	private int imgNumW,imgNumH; 
	/** 是否添加 false为减**/ 
	private boolean isAdd;
	/** 是否翻滚**/  
	private boolean isRoll;
	/** 是否为图片**/  
	private boolean isImage;
	/** 款式：0.金币 1.人民币 **/
	private byte type;
	/** 货币**/
	private Image[] imgMoney;
	/** 货币 宽度**/
	private int moneyW;
	/** 翻滚至 **/
	private int endRedNum;
	/** 每份滚动次数**/
	private int rollTime=11;
	/** 每份滚动数字 **/
	private int eachRedNum;
	int num=-1;
	/**
	 * 数字滚动
	 * @param start 初始数字
	 * @param reduce 递减数字
	 * @param roll 是否翻滚
	 * @param add　是否添加
	 * @param isImage 是否位图
	 * @param type 款式 0.金币 1.人民币
	 */
	public NumRoll(int start,int reduce,boolean roll,boolean add,boolean isImage,byte type){
		this.startNum=start;
		this.reduceNum=reduce;
		this.isRoll=roll;
		this.isAdd=add;
		this.isImage=isImage;
		this.type=type;
		// Spreads the change over about rollTime frames with a step of at least 1, e.g. start 100,
		// add 50: step 4, reaching 148 after 12 frames and clamped to 150 on the 13th.
		eachRedNum=this.reduceNum/rollTime;//每次滚动数字
		if(eachRedNum<=0){
			eachRedNum=1;
		}
		if(isAdd){//确定滚动至何数
			endRedNum=this.startNum+this.reduceNum;
		}else{
			endRedNum=this.startNum-this.reduceNum;
		}
	}
	
	@Override
	public void drawScreen(Graphics g) {
		if(isImage){
			if(imgNum!=null){
				int moneyY=y+imgMoney[0].getHeight();
				int numY=y+imgMoney[0].getHeight()/2-imgNumH/2;
				switch (type) {
				case 0://绘制金币
					// The coin icon sits left of the digits, Tools.getzi_x(startNum) digit widths
					// back from x.
					int goldX=x-Tools.getzi_x(startNum)*imgNumW;
					Tools.getWenZi(g, imgNum,startNum, x-imgNumW, numY, imgNumW, 
							imgNumH, getScreenWidth(), getScreenHeight(),false);
					g.drawImage(imgMoney[0], goldX, moneyY, pos);
					break;
				case 1://绘制人民币 x=moneyW+x  起始X从0开始  moneyW
					Tools.getWenZi(g, imgNum,startNum, moneyW+x, numY, imgNumW, 
							imgNumH, getScreenWidth(), getScreenHeight(),true);
					g.drawImage(imgMoney[1], x, moneyY, pos);
					break;
				default:
					break;
				}
			}
		}else{
			// Text is rebuilt only when the value changes; num starts at -1, so the first draw
			// builds it.
			if(num!=startNum){
				num=startNum;
				strNum=num+"";
			}
			g.setColor(0xf45209);
			g.drawString(strNum, x, y, pos);
		}
	}

	@Override
	public void loadRes() {
		if(imgNum==null){
			imgMoney=new Image[2];
			Image img=CreateImage.newCommandImage("/main/coin.png");
			// coin.png holds two icons side by side, gold at index 0 and RMB at 1, matching type.
			moneyW=img.getWidth()/imgMoney.length;
			for(int i=0;i<imgMoney.length;i++){
				imgMoney[i]=Image.createImage(img, moneyW*i, 0, moneyW, img.getHeight(), 0);
			}
			imgNum=CreateImage.newCommandImage("/main/num.png");
			// num.png holds 11 equal-width glyphs.
			imgNumW=imgNum.getWidth()/11;//数字图片为11张
			imgNumH=imgNum.getHeight();
		}
		System.gc();
	}

	@Override
	public int pointerDragged(int xx, int yy) {
		return -1;
	}

	@Override
	public int pointerPressed(int xx, int yy) {
		return -1;
	}

	@Override
	public int pointerReleased(int xx, int yy) {
		return -1;
	}

	@Override
	public int refresh() {
		if(isRoll){//递增 递减 数字
			if(isAdd){
				startNum+=eachRedNum;
				// The clamp ends the roll on the exact target even when the step does not divide
				// the change.
				if(startNum>=endRedNum){
					startNum=endRedNum;
					isRoll=false;
				}
			}else{
				startNum-=eachRedNum;
				if(startNum<=endRedNum){
					startNum=endRedNum;
					isRoll=false;
				}
			}
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		imgMoney=null;
		imgNum=null;
		strNum=null;
	}

	public void setXY(int xx,int yy,int pos){
		x=xx;
		y=yy;
		this.pos=pos;
	}
}
