/*
 * Holds screen size, link and result codes, image transform codes and layout sizes, plus helpers
 * that scale coordinates from a 240x320 design and split or replace substrings. itemW, LeftX,
 * Width and fontSize are read from Android integer resources when the class is first used, so
 * GameCanvas.context must already be set by then.
 */
package cn.com.calnovan;

import cn.com.dramevia.ranch.R;

import game.GameCanvas;

import java.util.Vector;

public class Constant{
	public static boolean isBack = false;
	public static byte mobileType = 4;
	public final static int WIDTH = 240;
	public final static int HIGHT = 320;
	public static byte GAMETYPE = 3;
	public static final int hAndV = 2;
	
	public final static byte 
	WIN = 0, 
	FAIL = 1, 
	NO = 0, 
	YES = 1, 
	LINK_BACK = 99, 
	LINK_HELP = 100, 
	LINK_SHOP = 101, 
	LINK_RNACH = 102, 
	LINK_MESSAGE = 103, 
	LINK_FOOD= 104; 
	
	public static final int EXIT = -5;
	public static final int OK = -6;
	
	public static final String acceStr[] = {"无法使用加速道具!", " ", "该动物已加速! "};
	
	/**
	 * These values match the MIDP Sprite transform codes.
	 */
	public static final int TRANS_NONE = 0;
	
	public static final int TRANS_ROT90 = 5;
	
	public static final int TRANS_ROT180 = 3;
	
	public static final int TRANS_ROT270 = 6;
	
	public static final int TRANS_MIRROR = 2;
	
	public static final int TRANS_MIRROR_ROT180 = 1;
	
	public static final int TRANS_MIRROR_ROT270 = 4;
	
	public static final int TRANS_MIRROR_ROT90 = 7;
	
	public static final int itemW = GameCanvas.context.getResources().getInteger(R.integer.itemW),  
	
	//left边界
	LeftX = GameCanvas.context.getResources().getInteger(R.integer.LeftX),
	
	//右边界宽度
	Width = GameCanvas.context.getResources().getInteger(R.integer.Width),
	fontSize = GameCanvas.context.getResources().getInteger(R.integer.size),
	fontY = 0;
	/**
	 * Scales a coordinate from the 240-wide design to a screen of width proportion, multiplying
	 * first so integer division loses less: getWidth(120, 480) gives 240.
	 */
	public static int getWidth(int x ,int proportion) {
		return x * proportion / Constant.WIDTH;
	}

	public static int getheight(int x ,int proportion) {
		return x * proportion / Constant.HIGHT;
	}
	

	/**
	 * Joins the pieces from spit with s1 between them, so replace("a-b-c", "-", "+") gives
	 * "a+b+c".
	 */
	public static String replace(String str,String s,String s1) {
		StringBuffer temp=new StringBuffer();
		Vector v=spit(str,s);
		for (int i = 0; i < v.size(); i++) {
			temp.append(v.elementAt(i));
		    if (i!=v.size()-1) {
		    	temp.append(s1);
			}
		}
		return temp.toString();
	}

	/**
	 * Splits on each literal occurrence of s1 and keeps empty pieces: spit("a,,b,", ",") gives
	 * "a", "", "b", "".
	 */
	public static Vector spit(String s,String s1) {
		String temp=s;
		Vector va=new Vector();
		while(true){
			if(temp.indexOf(s1)!=-1){
				int index=temp.indexOf(s1);
				String first=temp.substring(0,index);
				temp=temp.substring(index+s1.length());
				va.addElement(first);
			}else{
				va.addElement(temp);
				break;
			}
		}

		return va;
	}

}
