/*
 * Sends a user, item, count and crib ID for ActionID 3002. It decodes experience data, the fodder
 * added and the new total, a success message, the crib head ID and an upgrade flag.
 */
package cn.com.telrador;

import cn.com.jalnenex.Exp;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action3002 extends BaseAction {

	private int useId;
	private int itemId;
	private int num;
	private int cribId;// 牧舍ID
	private Exp exp;
	private short addNum; // 增加粮草量
	private int totalNum; // 当前总粮草量
	private String messageInfo; // 成功提示信息
	private short cribHeadID;// 类型头像
	private byte isUpgrade;

	public Action3002(int useId, int itemId, int num) {
		super();
		this.useId = useId;
		this.itemId = itemId;
		this.num = num;
		// cribId defaults to 1. setCribId, setItemId and setNum must be called before buildUrl to
		// change what is sent.
		cribId = 1;
		exp = new Exp();
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=3002&UserID=" + useId + "&ItemID=" + itemId
				+ "&Num=" + num + "&CribID=" + cribId;
		return path + this.getSign();
	}

	public short getAddNum() {
		return addNum;
	}

	public short getCribHeadID() {
		return cribHeadID;
	}

	public Exp getExp() {
		return exp;
	}

	public String getMessageInfo() {
		return messageInfo;
	}

	public int getTotalNum() {
		return totalNum;
	}

	@Override
	public void internParseResult(byte[] data) {

		// The reply has no count or extension length, so fields must be read in exactly this order
		// and type: int, three shorts, short, int, string, short, byte.
		exp.setExp(this.toInt());
		exp.setExpLevel(this.toShort());
		exp.setEarnExp(this.toShort());
		exp.setEarnGold(this.toShort());
		addNum = this.toShort();
		totalNum = this.toInt();
		messageInfo = this.toString();
		cribHeadID = this.toShort();
		isUpgrade = this.getByte();
		// Only 1 is written to the shared user, so a non-upgrade reply never clears a flag set
		// earlier.
		if (isUpgrade == 1) {
			MyFieldInfo.getInstance().getUser().setIsUpgrade(isUpgrade);
		}
	}

	public void setCribId(int cribId) {
		this.cribId = cribId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setNum(int num) {
		this.num = num;
	}

}
