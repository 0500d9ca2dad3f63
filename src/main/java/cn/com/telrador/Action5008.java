/*
 * Sends a shop id and quantity, then reads the gold consumed followed by a one-byte result.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action5008 extends BaseAction {

	private int buyNum;
	private short shopid;

	private byte Stat;  //成功失败 0 成功，1 失败，2 非币值交易接口
	private int consumeGold; // 消耗金币

	public Action5008(short shopid, int buyNum) {
		this.shopid = shopid;
		this.buyNum = buyNum;
	}

	/**
	 * 5008 使用Web系统道具,URL样例：Sid=sadf_asdfasf&ActionID=5008&ShopID=1001&BuyNum=10
	 */
	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=5008&ShopID=" + shopid + "&BuyNum=" + buyNum;
		return path + getSign();
	}

	public int getBuyNum() {
		return buyNum;
	}

	public int getConsunmeGold() {
		return consumeGold;
	}

	public short getShopid() {
		return shopid;
	}

	public byte getStat() {
		return Stat;
	}

	@Override
	public void internParseResult(byte[] b) {
		// The four-byte gold amount comes before the status byte, so the reads must stay in this
		// order.
		consumeGold = this.toInt(); // 消耗金币
		Stat = this.getByte();
	}

}
