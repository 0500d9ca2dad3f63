/*
 * Sends action 1022 with an ID and reads back a one-byte status followed by an int order ID. Both
 * are exposed through getters.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action1022 extends BaseAction {
	
	private byte stat;
	private int fid;
	private int smsFillOrderID;
	public Action1022(int fid){
		this.fid=fid;
	}
	
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1022&Fid="+fid;
		return path + getSign();
	}

	public void internParseResult(byte[] arg) {
		
		 // The status byte comes first in the response; the order ID follows it.
		 stat=getByte();
		 smsFillOrderID=toInt();
		 		
	}

	public int getSmsFillOrderID() {
		return smsFillOrderID;
	}

	public byte getStat() {
		return stat;
	}
	
	
}
