/*
 * Sends the 8002 request for a given list ID and operation type, then reads back a status short
 * followed by a message string.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

/**
 * 翻看打卡信息
 */
public class Action8002 extends BaseAction {
	/**
	 * 
	 * 打卡列表ID
	 * 
	 * <b>Int 4 Required</b>
	 * 
	 */
	private int DefenderListID;
	/**
	 * 操作类型（0 翻看打卡信息 1 新增打架机会）
	 * <p>
	 * <b>Byte 1 Required</b>
	 * </p>
	 */
	private byte OpType;
	/**
	 * <b>Short 2 Required</b>
	 * </p>
	 */
	private short UseStat;
	/**
	 * <b>String -1 Optional</b>
	 * </p>
	 */
	private String Message;

	/**
	 * Both values are fixed here and have no setters, so each request with different values needs
	 * a new instance.
	 */
	public Action8002(int defenderListID, byte opType) {

		DefenderListID = defenderListID;
		OpType = opType;
	}

	/**
	 * Sid={sid}&ActionID=8002&DefenderListID=Int&OpType=Byte
	 */
	public String buildUrl() {
		path = "Sid="
				+ MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=8002" 
				+ "&DefenderListID=" + DefenderListID 
				+ "&OpType="+ OpType;
		return path + getSign();
	}

	public String getMessage() {
		return Message;
	}

	public short getUseStat() {
		return UseStat;
	}

	/**
	 * 封装返回的值
	 */
	public void internParseResult(byte[] src) {
		// The status must be read before the message, because the fields are read in order.
		UseStat = toShort();
		Message = toString();
		 
	}

}
