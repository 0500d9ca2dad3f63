/*
 * Sends ActionID 3009 with a user, shop item and count, and decodes a status byte, a message
 * string and an added amount.
 */
package cn.com.telrador;

import cn.com.jalnenex.Exp;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action3009 extends BaseAction {

	private Exp exp;
	private int useId;
	private int shopId;
	private int totalNum;
	private int num;
	private String messageInfo;
	private byte stat;
	private int addNum;

	public Action3009(int useId, int shopId, int num) {
		super();
		this.useId = useId;
		this.shopId = shopId;
		this.num = num;

		exp = new Exp();

	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=3009&UserID=" + useId + "&ShopID=" + shopId
				+ "&Num=" + num;
		return path + this.getSign();
	}

	public int getAddNum() {
		return addNum;
	}

	public Exp getExp() {
		return exp;
	}

	public String getMessageInfo() {
		return messageInfo;
	}

	public byte getStat() {
		return stat;
	}

	public int getTotalNum() {
		return totalNum;
	}

	@Override
	public void internParseResult(byte[] data) {
		// The reply is read as status byte, then message string, then the added amount as an int,
		// a wider type than the short 3002 uses for its added amount.
		this.stat = this.getByte();
		messageInfo = this.toString();
		this.addNum = this.toInt();
	}

}
