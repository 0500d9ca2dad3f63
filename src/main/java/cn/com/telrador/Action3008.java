/*
 * Sends ActionID 3008 for a user ID and decodes experience data, a counted array of AnimalInfo
 * records, two info strings and an upgrade flag. The animal layout matches 3001 and 3004, except
 * that the upgrade byte comes once after the whole list rather than inside each record. setUserId
 * must be called before buildUrl, and the query key here is written userID.
 */
package cn.com.telrador;

import cn.com.jalnenex.AnimalInfo;
import cn.com.jalnenex.Exp;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action3008 extends BaseAction{

	private int userId;
	private Exp exp;
	private short animalCount;
	private AnimalInfo[] animalInfo;
	private String extraInfo;
	private String actionList;
	private byte isUpgrade;
	
	public Action3008() {
		exp = new Exp();
	}
	@Override
	public String buildUrl() {
		path = "Sid="+MyFieldInfo.getInstance().getUser().getSessionId()+"&ActionID=3008&userID="+userId;
		return path+this.getSign();
	}

	public String getActionList() {
		return actionList;
	}

	public short getAnimalCount() {
		return animalCount;
	}

	public AnimalInfo[] getAnimalInfo() {
		return animalInfo;
	}

	public Exp getExp() {
		return exp;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	@Override
	public void internParseResult(byte[] data) {
		//经验信息
		exp.setExp(this.toInt());
		exp.setExpLevel(this.toShort());
		exp.setEarnExp(this.toShort());
		exp.setEarnGold(this.toShort());
		//动物信息
		animalCount = this.toShort();
		// A count of 0 gives an empty array, and parsing goes straight on to extraInfo.
		animalInfo = new AnimalInfo[animalCount];
		for(int i=0;i<animalInfo.length;i++){
			animalInfo[i] = new AnimalInfo();
			animalInfo[i].setRaiseId(this.toInt());
			animalInfo[i].setAnimalId(this.toShort());
			animalInfo[i].setRaiseTime(this.toDateTime());
			animalInfo[i].setCurStatus(this.toShort());
			animalInfo[i].setCurGen(this.toShort());
			animalInfo[i].setCurStatusRemainTime(this.toShort());
			animalInfo[i].setIsSick(this.getByte());
			animalInfo[i].setIsHungry(this.getByte());
			animalInfo[i].setLastFeed(this.toShort());
			// Both dropped shorts step past fields so the feeling and speed-item bytes line up.
			this.toShort();
			animalInfo[i].setFeeling(this.getByte());
			this.toShort();
			animalInfo[i].setCanUseSpeedItem(this.getByte());
			animalInfo[i].setAnimalDesc(this.toString());
			// This is the per-record extension length. m = 3 skips three bytes, while 0 or less
			// skips nothing, so the next record or extraInfo starts in the right place.
			short m = this.toShort();
			if(m>0){
				this.skipBytes(m);
			}
		}
		extraInfo = this.toString();
		actionList = this.toString();
		this.isUpgrade = this.getByte();
		// Only 1 is passed to the shared user.
		if(isUpgrade == 1){
			MyFieldInfo.getInstance().getUser().setIsUpgrade(isUpgrade);
		}
	}

	
	
	public void setUserId(int userId) {
		this.userId = userId;
	}
}
