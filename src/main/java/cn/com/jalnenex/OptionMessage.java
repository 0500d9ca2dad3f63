/*
 * Records one action taken by another user: that user's id, nickname and phone number, a message,
 * the time as a string, and a related type code. Fields are read and written through plain getters
 * and setters with no checks.
 */
package cn.com.jalnenex;

public class OptionMessage {
	private int opUserId;// 操作用户Id
	private String opNickName;// 操作用户昵称
	private String opMessage;// 留言
	/**
	 * Kept as the string it was set to; nothing here parses or orders it.
	 */
	private String opTime;// 操作时间
	private String opPhone;// 操作用户手机号
	private short relativeType;// 操作类型:GameManager.OP_TYPE

	public String getOpMessage() {
		return opMessage;
	}

	public String getOpNickName() {
		return opNickName;
	}

	public String getOpPhone() {
		return opPhone;
	}

	public String getOpTime() {
		return opTime;
	}

	public int getOpUserId() {
		return opUserId;
	}

	public short getRelativeType() {
		return relativeType;
	}

	public void setOpMessage(String opMessage) {
		this.opMessage = opMessage;
	}

	public void setOpNickName(String opNickName) {
		this.opNickName = opNickName;
	}

	public void setOpPhone(String opPhone) {
		this.opPhone = opPhone;
	}

	public void setOpTime(String opTime) {
		this.opTime = opTime;
	}

	public void setOpUserId(int opUserId) {
		this.opUserId = opUserId;
	}

	public void setRelativeType(short relativeType) {
		this.relativeType = relativeType;
	}
}
