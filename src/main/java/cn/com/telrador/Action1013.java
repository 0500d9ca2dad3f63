/*
 * Upgrades a house of the type given to the constructor, 1 for the nest and 2 for the shed. It
 * then reads back the house type, its level and the gold consumed.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

/**
 * 
 * @describe 房屋升级
 */
public class Action1013 extends BaseAction {
	public static final short hourseNest = 1;
	public static final short hourseShed = 2;
	private short hourseType;
	
	private short hourseLevel;
	
	private int consumeGold;
	
	public Action1013(short hourseType){
		this.hourseType = hourseType;
	}
	
	public int getConsumeGold(){
		return consumeGold;
	}
	
	public short getHourseType(){
		return hourseType;
	}
	
	public short getHourseLevel(){
		return hourseLevel;
	}
	
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1013&HouseType="+hourseType;
		return path + getSign();
	}

	@Override
	public void internParseResult(byte[] data) {
		// The reply overwrites the requested type, so after parsing getHourseType reports the
		// server's value.
		hourseType = toShort();
		hourseLevel = toShort();
		consumeGold = toInt();
	}
}
