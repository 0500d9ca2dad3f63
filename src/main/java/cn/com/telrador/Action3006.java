/*
 * Sends ActionID 3006 for an operating user and a detail ID. It decodes experience data, one
 * output entry into opil, two strings, three shorts of experience and gold changes, and an upgrade
 * flag. setOpUserId and setDetailId must be called before buildUrl; unset values go out as 0. The
 * same exp and opil objects are refilled on each parse.
 */
package cn.com.telrador;

import cn.com.jalnenex.Exp;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.OutPutInfoList;

import http.BaseAction;

public class Action3006 extends BaseAction {

	private int opUserId;
	private int detailId;

	private Exp exp;
	private OutPutInfoList opil;
	private String extraInfo; // 提示信息
	private short reduceExp; // 减少经验
	private short getGoldCoin; // 获得金币
	private short reduceGoldCoin;
	private String actionList; // 成就信息
	private byte isUpgrade;

	public Action3006() {
		opil = new OutPutInfoList();
		exp = new Exp();
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=3006&OpUserID=" + opUserId + "&DetailID="
				+ detailId;
		return path + getSign();
	}

	public String getActionList() {
		return actionList;
	}

	public Exp getExp() {
		return exp;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public short getGetGoldCoin() {
		return getGoldCoin;
	}

	public OutPutInfoList getOpil() {
		return opil;
	}

	public short getReduceExp() {
		return reduceExp;
	}

	public short getReduceGoldCoin() {
		return reduceGoldCoin;
	}

	@Override
	public void internParseResult(byte[] data) {

		// 经验信息
		exp.setExp(this.toInt());
		exp.setExpLevel(this.toShort());
		exp.setEarnExp(this.toShort());
		exp.setEarnGold(this.toShort());

		// 动物产出列表信息
		opil.setOutPutID(this.toShort());
		opil.setHarvestStat(this.getByte());
		opil.setHarvestDesc(this.toString());
		opil.setRemainNum(this.toInt());

		extraInfo = this.toString();
		actionList = this.toString();

		// These are three consecutive shorts in this order; swapping the reads would put the
		// experience loss into the gold fields.
		reduceExp = this.toShort();
		getGoldCoin = this.toShort();
		reduceGoldCoin = this.toShort();

		// Only 1 reaches the shared user; other values leave its flag untouched.
		isUpgrade = this.getByte();
		if (isUpgrade == 1) {
			MyFieldInfo.getInstance().getUser().setIsUpgrade(isUpgrade);
		}
	}

	public void setDetailId(int detailId) {
		this.detailId = detailId;
	}

	/**
	 * The gold setters let callers overwrite parsed values, and the next parse replaces them
	 * again.
	 */
	public void setGetGoldCoin(short getGoldCoin) {
		this.getGoldCoin = getGoldCoin;
	}

	public void setOpUserId(int opUserId) {
		this.opUserId = opUserId;
	}

	public void setReduceGoldCoin(short reduceGoldCoin) {
		this.reduceGoldCoin = reduceGoldCoin;
	}
}
