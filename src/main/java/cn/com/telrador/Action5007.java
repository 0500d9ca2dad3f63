/*
 * Buys from a consignment by shop id, quantity and price. It then reads a status, the quantity the
 * server reports, a fee and a message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

/**
 * 
 * 5007 购买Web系统道具,URL样例：Sid=sadf_sadfasdf&ActionID=5007&ShopID=1001&BuyNum=10
 */
public class Action5007 extends BaseAction {

	private short state; // 寄售成功或sort victory fail
	private short shopId;
	private int buyNum;
	private int buyPrice;
	private String message;

	private int feeValue;

	public Action5007(short shopId, int buyNum, int buyPrice) {

		this.shopId = shopId;
		this.buyNum = buyNum;
		this.buyPrice = buyPrice;

	}

	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=5007&ShopID=" + shopId + "&BuyNum=" + buyNum
				+ "&BuyPrice=" + buyPrice;
		return path + getSign();
	}

	public int getBuyNum() {
		return buyNum;
	}

	public int getFeeValue() {
		return feeValue;
	}

	public String getMessage() {
		return message;
	}

	public short getState() {
		return state;
	}

	@Override
	public void internParseResult(byte[] b) {
		state = this.toShort();
		// buyNum is overwritten with the reply's value, so getBuyNum returns the requested
		// quantity before parsing and the server's quantity afterward.
		buyNum = this.toInt();
		feeValue = this.toInt();
		message = this.toString();
	}

}
