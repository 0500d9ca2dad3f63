/*
 * Sends the 8004 request, which carries only the session id, and parses the reply as a status
 * short, a level short and a gold amount int.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

/**
 * 升级场地
 */
public class Action8004 extends BaseAction {

	/**
	 * <b>Short 2 Required</b>
	 * </p>
	 */
	private short stat;
	/**
	 * <b>Short 2 Required</b>
	 * </p>
	 */
	private short curLevel;
	/**
	 * <b>Int 4 Required</b>
	 * </p>
	 */
	private int consumeGold;

	public Action8004() {

	}

	/**
	 * Sid={sid}&ActionID=8004
	 */
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=8004";
		return path + getSign();
	}

	public int getConsumeGold() {
		return consumeGold;
	}

	public short getCurLevel() {
		return curLevel;
	}

	public short getStat() {
		return stat;
	}

	/**
	 * 封装返回的值
	 */
	public void internParseResult(byte[] src) {
		// Order matters: two shorts, then an int.
		stat = toShort();
		curLevel = toShort();
		consumeGold = toInt();
	}

}
