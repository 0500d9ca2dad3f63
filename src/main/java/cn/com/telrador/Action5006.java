/*
 * Changes a consignment's price by shop id, then reads back a two-byte status and a message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

/**
 * 
 * 5006 修改指定Web系统道具的寄售,URL样例：Sid=sadf_sadfasdf&ActionID=5006&ShopID=1001&SellPrice=5000
 */
public class Action5006 extends BaseAction {

	private short state; // 寄售成功或sort victory fail
	private short shopId;
	private int sellPrice;
	private String message;

	public Action5006(short shopId,int sellPrice) {
		this.shopId = shopId;
		this.sellPrice = sellPrice;
	}

	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=5006&ShopID=" + shopId + "&SellPrice=" +sellPrice;
		return path + getSign();
	}

	public String getMessage() {
		return message;
	}

	public short getState() {
		return state;
	}

	@Override
	public void internParseResult(byte[] b) {
		// The status precedes the message; swapping the two reads would misalign both.
		state = this.toShort(); // 寄售成功或sort victory fail
		message = this.toString();
	}

}
