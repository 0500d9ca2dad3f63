/*
 * Sends ActionID 3004 for a user and raise ID and decodes the experience data, a yield state byte
 * and one AnimalInfo record in place. The same exp and animalInfo objects are refilled on each
 * parse, so callers holding them see new values after another reply. serUserId and setRaiseId must
 * run before buildUrl, or 0 is sent for each.
 */
package cn.com.telrador;

import cn.com.jalnenex.AnimalInfo;
import cn.com.jalnenex.Exp;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action3004 extends BaseAction{
	/**
	 * Returns the yield state byte read right after the experience data; it is 0 until a reply is
	 * parsed.
	 */
	public byte PreYieldState() {
		return preYieldState;
	}
	private int userId;
	private int raiseId;
	
	private Exp exp;
	private AnimalInfo animalInfo;
	private byte preYieldState;
	private byte isUpgrade;
	public Action3004() {
		animalInfo = new AnimalInfo();
		exp = new Exp();
	}
	
	@Override
	public String buildUrl() {
		path ="Sid="+MyFieldInfo.getInstance().getUser().getSessionId()+"&ActionID=3004&UserID="+userId+"&RaiseID="+raiseId;
		return path+getSign();
	}

	public AnimalInfo getAnimalInfo() {
		return animalInfo;
	}

	public Exp getExp() {
		return exp;
	}


	@Override
	public void internParseResult(byte[] data) {
		//经验信息
		exp.setExp(this.toInt());
		exp.setExpLevel(this.toShort());
		exp.setEarnExp(this.toShort());
		exp.setEarnGold(this.toShort());
		//产出状态
		preYieldState = this.getByte();
		//动物信息
		animalInfo.setRaiseId(this.toInt());
		animalInfo.setAnimalId(this.toShort());
		animalInfo.setRaiseTime(this.toDateTime());
		animalInfo.setCurStatus(this.toShort());
		animalInfo.setCurGen(this.toShort());
		animalInfo.setCurStatusRemainTime(this.toShort());
		animalInfo.setIsSick(this.getByte());
		animalInfo.setIsHungry(this.getByte());
		animalInfo.setLastFeed(this.toShort());
		// Both dropped shorts only step past fields so the feeling and speed-item bytes line up.
		this.toShort();
		animalInfo.setFeeling(this.getByte());
		this.toShort();
		animalInfo.setCanUseSpeedItem(this.getByte());
		animalInfo.setAnimalDesc(this.toString());
		isUpgrade = this.getByte();
		if(isUpgrade == 1){
			MyFieldInfo.getInstance().getUser().setIsUpgrade(isUpgrade);
		}
		// This is the trailing extension length. A positive value is skipped, for example 2 skips
		// two bytes; zero or less skips nothing.
		short o = this.toShort();
		if(o > 0){
			this.skipBytes(o);
		}
	}

	public void serUserId(int userId) {
		this.userId = userId;
	}

	public void setRaiseId(int raiseId) {
		this.raiseId = raiseId;
	}

}
