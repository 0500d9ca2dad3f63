/*
 * Sends action 1023 with an order ID and a stats string, and reads only a one-byte status in
 * reply.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action1023 extends BaseAction {
	
	private byte stat;
	private int orderID;
	private String stats;
	
	
	public Action1023(int orderID,String stats){
		this.orderID=orderID;
		this.stats=stats;
	}
	
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1023&OrderID="+orderID+"&Stats="+stats;
		return path + getSign();
	}

	public void internParseResult(byte[] arg) {
		
		 // Only the first byte of the response is read; anything after it is left unread.
		 stat=getByte();
	}

	public byte getStat() {
		return stat;
	}
	
	
	
}
