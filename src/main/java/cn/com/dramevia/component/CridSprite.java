/*
 * Shows a house on the map. Update swaps the crib image when the head id changes and queues an
 * Action1020 request on the HTTP thread. refresh polls that request and turns the product list, or
 * a fallback text on error, into wrapped lines over a translucent box. drawCridInfo draws that box
 * above the house.
 */
package cn.com.dramevia.component;

import base.Rect;

import cn.com.telrador.Action1020;
import cn.com.jalnenex.Product;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.screen.base.FieldBase;
import cn.com.dramevia.screen.base.SpriteBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/** 房屋及功能区的处理类 */
public class CridSprite extends SpriteBase {
	
	private Image imgCrib;
	private short cridHeadId;
	private MyString mStr;
	protected String[] names;
	Action1020 action1020;
	private Vector infoVector;
	
	public CridSprite(Rect rect, int frameNumber, int frameSpeedValue,
			int moveSpeed) {
		super(rect, frameNumber, 0, moveSpeed);
		mStr=MyString.getInstance();
	}
	/**
	 * At most three products are listed as name X count; each name comes from shop data by pId and
	 * is written back into its product.
	 */
	private void updateInfo(Product[] productArray) {
		StringBuffer buffer=new StringBuffer();
		if(productArray!=null && productArray.length>0){
			names=new String[productArray.length];
			int[] nums=new int[productArray.length];
			for (int i = 0; i < productArray.length; i++) {
				ShopInfo info=HandleRmsData.getInstance().searchShopInfoshopId(productArray[i].getpId());
				productArray[i].setProductName(info.getItemName());
				
				names[i]=productArray[i].getProductName();
				nums[i]=productArray[i].getNum();
				// The break after the third line happens only when more products follow, adding an
				// ellipsis line: five products show three lines plus "......", and exactly three
				// show all three.
				if (i == productArray.length-1) {
					buffer.append(names[i] + "X" + nums[i] );
				}else{
					buffer.append(names[i] + "X" + nums[i] + "\n" );
					if (i==2) {
						buffer.append("......");
						break;
					}
				}
			}
			infoVector=Tools.paiHang(buffer.toString(),gm.getScreenWidth(),gm.getGameFont());		
		}else{
			infoVector=Tools.paiHang(mStr.name_Txt059.toString(),gm.getScreenWidth()>>2,gm.getGameFont());
		}
		if(infoVector!=null ){
		//计算出要生成的Image的宽度
		int w=gm.getGameFont().stringWidth(infoVector.elementAt(0).toString());
		for (int i = 1; i < infoVector.size(); i++) {
			if(w<gm.getGameFont().stringWidth(infoVector.elementAt(i).toString())){
				w=gm.getGameFont().stringWidth(infoVector.elementAt(i).toString());
			}
		}
		w=w+4;
		infoImage=ImageUtil.createAlphaImage(0xc4c1c1, w, gm.getFontHeight()*infoVector.size()+5, 0x80);
		}
	}
	
	public void Update(short cridHeadId,int crid) {
		if (this.cridHeadId != cridHeadId) {
			this.cridHeadId = cridHeadId;
			spriteImg = CreateImage.newCommandImage("/main/crib_" + (int)cridHeadId + ".png");
			imgCrib = spriteImg;
			width = imgCrib.getWidth();
			height = imgCrib.getHeight();
		}
		
		// A new request is queued on every call, even when the image is kept.
		action1020=new Action1020(FieldBase.userId);
		gm.getHttpThread().pushIntoStack(action1020);
		
	}

	public void drawCridInfo(Graphics g,int mapNewX,int mapNewY){
		if(infoVector!=null && infoImage!=null ){
			int tempX=width / 2 + x-mapNewX ;
			int imgX=infoImage.getWidth()/2;
			// The box is centred over the house and clamped inside the map: for a box 80 wide, a
			// centre below 40 becomes 40. Its top stops at 0.
			if(tempX<imgX){
				tempX=imgX;
			}
			if(tempX>FieldBase.MAPWIDTH-imgX){
				tempX=FieldBase.MAPWIDTH-imgX;	
			}
		int tempY=y-infoImage.getHeight()-mapNewY;
		if (tempY<0) {
			tempY=0;
		}
		g.drawImage(infoImage, tempX
				, tempY, Graphics.TOP|Graphics.HCENTER);
		g.setColor(0x8e8e8e);
		g.drawRect(tempX-imgX,tempY
				, infoImage.getWidth(), infoImage.getHeight());
		g.setColor(0x000000);
		for (int i = 0; i < infoVector.size(); i++) {
			g.drawString(infoVector.elementAt(i).toString(), tempX-imgX+2, tempY+3+gm.getFontHeight()*i, Graphics.TOP|Graphics.LEFT);
		}
		}
	}
	
	
	
	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
	}
	
	@Override
	public void drawScreen(Graphics g, int mapX, int mapY) {
		super.drawScreen(g, mapX, mapY);
		if (imgCrib!= null) {
			g.drawImage(imgCrib, x-mapX, y-mapY, Graphics.TOP|Graphics.LEFT);		
		}
	}
	
	@Override
	public void loadRes() {
		// The position comes from Rect's shared X and Y, not from the constructor rectangle.
		setSpriteType(5);
		super.loadRes();
		x = Rect.X;
		y = Rect.Y;
	}
	
	@Override
	public int refresh() {
		// The request is dropped once handled, so each request updates the info only once; refresh
		// always returns 0.
		if(action1020!=null && action1020.getFinished()){
			if(action1020.NoError()){
				updateInfo(action1020.getProduct());
			}else{
				updateInfo(null);
			}
			action1020=null;
		}
		
		return 0;
	}
	
	@Override
	public void releaseRes() {
		infoVector=null;
		super.releaseRes();
	}
	
	/** 不需要监听事件*/
	public void setNokey(boolean value){
		Nokey=value;
	}
}
