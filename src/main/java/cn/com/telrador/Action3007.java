/*
 * Sends ActionID 3007 for one operating user and decodes a long reply. It holds experience data,
 * an animal status byte, a counted array of output entries, info strings, gold and experience
 * changes, achievement and love values, an upgrade flag and a counted list of messages. Each list
 * carries its own count short before its items, and only the message entries carry an extension
 * length after them. Everything is read in one fixed order, so the sequence in internParseResult
 * must match the reply layout exactly.
 */
package cn.com.telrador;

import cn.com.jalnenex.Exp;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.OutPutInfoList;

import http.BaseAction;

public class Action3007 extends BaseAction {

	private int OpUserID;

	private Exp exp;
	private byte GotAnimalStat;
	private short OutPutTypeCount; // 动物产出信息列表，列表数量
	private OutPutInfoList[] opil;

	private String extraInfo; // 提示信息
	private String actionList; // 成就信息
	private short getExp;
	private short getGoldCoin; // 获得金币
	private short reduceGoldCoin;//扣除金币
	private short earnAchivement; // 成就提示
	private byte isUpgrade;
	private short earnLoveValue;
	private String[] lightenMsg;

	public Action3007(int opUserId) {
		exp = new Exp();
		OpUserID = opUserId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=3007&OpUserID=" + OpUserID;
		return path + getSign();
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

	public short getGetExp() {
		return getExp;
	}

	public short getGetGoldCoin() {
		return getGoldCoin;
	}

	public byte getGotAnimalStat() {
		return GotAnimalStat;
	}

	public String[] getLightenMsg() {
		return lightenMsg;
	}

	public int getOpUserID() {
		return OpUserID;
	}

	public OutPutInfoList[] getOpil() {
		return opil;
	}

	public short getOutPutTypeCount() {
		return OutPutTypeCount;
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

		setGotAnimalStat(this.getByte());
		setOutPutTypeCount(this.toShort());
		// The array is sized from the count just stored. For example, a count of 2 reads two
		// groups of short, byte, string and int before extraInfo.
		opil = new OutPutInfoList[OutPutTypeCount];
		for (short i = 0; i < opil.length; i++) {
			opil[i] = new OutPutInfoList();
			opil[i].setOutPutID(this.toShort());
			opil[i].setHarvestStat(this.getByte());
			opil[i].setHarvestDesc(this.toString());
			opil[i].setRemainNum(this.toInt());
		}
		extraInfo = this.toString();
		actionList = this.toString();

		setGetExp(this.toShort());
		setGetGoldCoin(this.toShort());
		// Gold deducted and the achievement count follow directly; no extension length sits
		// between these scalars.
		reduceGoldCoin = this.toShort();
		earnAchivement = this.toShort();
		isUpgrade = this.getByte();
		// Only 1 is copied to the shared user, so a flag set earlier is never cleared here.
		if (isUpgrade == 1) {
			MyFieldInfo.getInstance().getUser().setIsUpgrade(isUpgrade);
		}
		earnLoveValue = this.toShort();
		
		// This is the message count; 0 leaves lightenMsg as an empty array.
		short o = this.toShort();
		lightenMsg = new String[o];
		for(int i=0;i<o;i++){
			
			// Each message is a string followed by its own extension length. For example, c = 5
			// skips five bytes so the next string starts in the right place.
			lightenMsg[i] = this.toString();
			
			short c = this.toShort();
			if(c>0){
				this.skipBytes(c);
			}
			
		}
		
		

	}

	public void setEarnAchivement(short earnAchivement) {
		this.earnAchivement = earnAchivement;
	}

	public void setGetExp(short getExp) {
		this.getExp = getExp;
	}
	public void setGetGoldCoin(short getGoldCoin) {
		this.getGoldCoin = getGoldCoin;
	}

	public void setGotAnimalStat(byte gotAnimalStat) {
		GotAnimalStat = gotAnimalStat;
	}

	public void setOpil(OutPutInfoList[] opil) {
		this.opil = opil;
	}

	public void setOutPutTypeCount(short outPutTypeCount) {
		OutPutTypeCount = outPutTypeCount;
	}
	public void setReduceGoldCoin(short reduceGoldCoin) {
		this.reduceGoldCoin = reduceGoldCoin;
	}
}
