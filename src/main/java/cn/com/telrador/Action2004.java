/*
 * Sends phone numbers for action 2004 using the inherited POST flag and body, then reads back a
 * one-byte state.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

/**
 * 从通讯录中导入好友
 *
 */
public class Action2004 extends BaseAction {
	private byte state;
	
	public Action2004(){
		this.isPost=true;
	}
	public String buildUrl() {
		// The session key here is lowercase sid, while the other actions send Sid.
		path = "sid="+MyFieldInfo.getInstance().getUser().getSessionId()+"&ActionID=2004";  
		return path+getSign();
	}
	public void internParseResult(byte[] arg) {
		state=getByte();
	}
	/**
	 * Each number gets a trailing bar, so {"1","2"} gives TelPhone=1|2| and an empty array gives
	 * TelPhone= alone. A second call replaces the earlier body instead of adding to it.
	 */
	public void setTels(String[] str){
		this.postData = "TelPhone=";
		StringBuffer sf = new StringBuffer();
		for(int i=0;i<str.length;i++){
			sf.append(str[i]).append("|"); 
		}
		this.postData+=sf.toString();
	}
	
	public byte getState() {
		return state;
	}	
	
	
	
}
