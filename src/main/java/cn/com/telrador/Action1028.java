/*
 * Requests action 1028 with only the session and decodes a short-counted list of NameInfo records.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.NameInfo;

import http.BaseAction;

public class Action1028 extends BaseAction {
	
	private NameInfo[] nameInfo;
	
	
	
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1028";

		return path + getSign();
	}

	public void internParseResult(byte[] arg) {
		
		nameInfo = new NameInfo[toShort()];
		
		// Unlike most lists here, records have no trailing skip count. Each is exactly two strings
		// and one byte.
		for (short i = 0; i < nameInfo.length; i=(short)(i+1)) {
			
			nameInfo[i] = new NameInfo();
			nameInfo[i].setDesID(toString());
			nameInfo[i].setGotTime(toString());
			nameInfo[i].setSetMark(getByte());
			
		}
		
		
	} 

	public NameInfo[] getLigInfo() {
		return nameInfo;
	}
	
	
}
