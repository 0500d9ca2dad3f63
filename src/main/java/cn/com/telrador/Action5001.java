/*
 * Sends an item id and quantity and reads back the gold spent and two strings. setFoodId and
 * setBuyNum change the request fields, so they only take effect if called before buildUrl.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action5001 extends BaseAction {

	private short itemId;
	private short buyNum;

	private String extraInfo; // 返回扩充字节流
	private String actionList;
	private int consumeGold;

	public Action5001(short itemId, short buyNum) {
		this.itemId = itemId;
		this.buyNum = buyNum;
	}

	/**
	 * 5001 使用Web系统道具,URL样例：Sid=sadf_asdfasf&ActionID=5001&ItemID=1001&Num=10
	 */
	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=5001&ItemID=" + itemId + "&Num=" + buyNum;
		return path + getSign();
	}


	public String getActionList() {
		return actionList;
	}

	public int getConsunmeGold() {
		return consumeGold;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	@Override
	public void internParseResult(byte[] b) {
		// The reads follow the reply layout: a four-byte gold amount, then two variable-length
		// strings.
		consumeGold = this.toInt(); // 消耗金币
		extraInfo = this.toString(); // 返回扩充字节流
		actionList = this.toString(); // 激活的动作列表
	}

	public void setBuyNum(short buyNum) {
		this.buyNum = buyNum;
	}

	public void setFoodId(short foodId) {
		this.itemId = foodId;
	}
}
