/*
 * Opens a consignment by sending shop id, quantity and price, then reads back a status code and a
 * message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

/**
 * 
 * 5004 开放指定Web系统道具的寄售,URL样例：Sid=sadf_sadfasdf&ActionID=5004&ShopID=1001&SellNum=10&SellPrice=2000
 */
public class Action5004 extends BaseAction {

	private short state; // 寄售成功或sort victory fail
	private short shopId;
	private int sellNum;
	private int sellPrice;
	private String message;

	/**
	 * Values go into the query unchanged; no range checks happen here.
	 */
	public Action5004(short shopId, int sellNum, int sellPrice) {
		this.shopId = shopId;
		this.sellNum = sellNum;
		this.sellPrice = sellPrice;
	}

	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=5004&ShopID=" + shopId + "&SellNum=" + sellNum
				+ "&SellPrice=" + sellPrice;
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
		// The status is a two-byte value followed directly by the variable-length message.
		state = this.toShort(); // 寄售成功或sort victory fail
		message = this.toString();
	}

}
