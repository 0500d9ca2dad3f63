/*
 * Performs ActionID 3003 for a single raise ID and decodes experience data, two info strings, an
 * achievement count, a message, an upgrade flag and a love value. setRaiseId must be called before
 * buildUrl, otherwise 0 is sent.
 */
package cn.com.telrador;

import cn.com.jalnenex.Exp;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action3003 extends BaseAction {
	private int raiseId;

	private Exp exp;
	private String extraInfo;
	private String actionList;
	private short earnAchivement;
	private String lightenMsg;
	private byte isUpgrade;
	private short earnLoveValue;

	/**
	 * extraInfo and actionList start null, which lets callers tell that no reply has been parsed
	 * yet.
	 */
	public Action3003() {
		extraInfo = null;
		actionList = null;
		exp = new Exp();
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=3003&RaiseID=" + raiseId;

		return path + this.getSign();
	}

	public String getActionList() {
		return actionList;
	}

	public short getEarnAchivement() {
		return earnAchivement;
	}

	public short getEarnLoveValue() {
		return earnLoveValue;
	}

	public Exp getExp() {
		return exp;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public String getLightenMsg() {
		return lightenMsg;
	}

	public int getRaiseId() {
		return raiseId;
	}

	@Override
	public void internParseResult(byte[] data) {
		// 经验信息
		exp.setExp(this.toInt());
		exp.setExpLevel(this.toShort());
		exp.setEarnExp(this.toShort());
		exp.setEarnGold(this.toShort());
		extraInfo = this.toString();
		actionList = this.toString();
		earnAchivement = this.toShort();
		lightenMsg = this.toString();
		// The upgrade byte sits between lightenMsg and earnLoveValue, so it must be read even when
		// it is 0 for the love value to line up. Only 1 reaches the shared user.
		isUpgrade = this.getByte();
		if (isUpgrade == 1) {
			MyFieldInfo.getInstance().getUser().setIsUpgrade(isUpgrade);
		}
		earnLoveValue = this.toShort();
	}

	public void setActionList(String actionList) {
		this.actionList = actionList;
	}

	public void setEarnAchivement(short earnAchivement) {
		this.earnAchivement = earnAchivement;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setRaiseId(int raiseId) {
		this.raiseId = raiseId;
	}



}
