/*
 * Clean-up and recycling request. Items chosen through setItemSort are sent URL-encoded with the
 * session id. The reply gives a status byte, a message and a general income value.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

/**
 * 
 * @describe 清理回收
 */
public class Action1009 extends BaseAction {
	private byte OpStat;
	private String OpMessage;
	private int GeneralIncome;
	private StringBuffer ItemSort=new StringBuffer();

	@Override
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1009";
		// The ItemSort parameter is left out entirely when nothing was selected.
		if(ItemSort.length()>0){
			try {
				path += "&ItemSort=" + HttpUtil.encode(ItemSort.toString(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return path + getSign();
	}
	
	/**
	 * Appends without clearing, so calls add up: {3,5} gives "3,5", and a later setItemSort(7)
	 * turns it into "3,57" with no separator.
	 */
	public void setItemSort(short[] array){
		for (int i = 0 ; i < array.length ; i++) {
			ItemSort.append(array[i]);
			if (i < array.length - 1){
				ItemSort.append(",");
			}
		}
	}
	
	public void setItemSort(short index){
		ItemSort.append(index);
	}
	
	public int getGeneralIncome() {
		return GeneralIncome;
	}
	
	public String getOpMessage(){
		return OpMessage;
	}
	
	@Override
	public void internParseResult(byte[] data) {
		OpStat = getByte();
		OpMessage = toString();
		GeneralIncome = toInt();
	}
	
	public short getOpStat() {
		return (short)OpStat;
	}
	
}
