/*
 * Sends action 1029 with a DesID string and stores the returned status byte and message. The
 * setters let a caller overwrite both values regardless of parsing.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action1029 extends BaseAction {
	
	private byte OpStat;
	private String OpMessage;
	private String DesID;
	
	public Action1029(String desID){
		this.DesID=desID;
	}
	
	public String buildUrl() {
		// DesID is appended as given, so a null ID is sent as the text null.
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1029&DesID="+DesID;
		return path + getSign();
	}

	public void internParseResult(byte[] arg) {
		OpStat=getByte();
		OpMessage=toString();
		
	} 

	public void setOpStat(byte opStat) {
		OpStat = opStat;
	}

	public byte getOpStat() {
		return OpStat;
	}

	public void setOpMessage(String opMessage) {
		OpMessage = opMessage;
	}

	public String getOpMessage() {
		return OpMessage;
	}
}
