/*
 * Full-screen profile panel: it fills a plain background and draws /head.png at the top-left. Once
 * loadRes has loaded that image, it draws four strName labels with nickname, level, experience and
 * gold beneath it. Touch input is ignored, and refresh returns 0 where the touch handlers return
 * -1.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.Exp;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 弹出基本信息
 * 
 */
public class PersonInfoLayer extends BaseComponent{
	private MyString mStr=MyString.getInstance();
	/** 名称  */
	private String[] strName={mStr.name_Txt076,mStr.name_Txt077,
					mStr.name_Txt033,mStr.name_Txt101};
	/** 组件 */
	private Image img;
	/** 昵称 */
	private String nickName;
	/**	经验 */
	private Exp exp;
	/** 金币 */
	private int goldCoin;
	public PersonInfoLayer(String nickName,int pos,Exp expInfo,int gold){
		this.nickName=nickName;
		this.exp=expInfo;
		this.goldCoin=gold;
	}

	@Override
	public void drawScreen(Graphics g) {
		g.setColor(0xe6e8fa);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if(img!=null){
			// Anchor 0|20 equals Graphics.TOP|Graphics.LEFT.
			g.drawImage(img, 0, 0, 0|20);
			g.setColor(0, 0, 0);
			g.drawString(strName[0]+nickName, 0, img.getHeight(), 0|20);
			g.drawString(strName[1]+exp.getExpLevel(), 0, img.getHeight()+gm.getFontHeight(), 0|20);
			// strName[3] comes before strName[2], so lines follow display order rather than array
			// order.
			g.drawString(strName[3]+exp.getExp(), 0, img.getHeight()+gm.getFontHeight()*2, 0|20);
			g.drawString(strName[2]+goldCoin, 0, img.getHeight()+gm.getFontHeight()*3, 0|20);
		}
	}

	@Override
	public void loadRes() {
		if(img==null){
			img=CreateImage.newCommandImage("/head.png");
		}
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
		
		return 0;
	}

	@Override
	public void releaseRes() {
		img=null;
		strName=null;
	}

}
