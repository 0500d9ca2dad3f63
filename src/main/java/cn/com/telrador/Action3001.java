/*
 * Buys buyNum of shop item shopId (ActionID 3001) and decodes the reply: experience data into exp,
 * the gold spent, and an array of AnimalInfo records. An upgrade flag in any record is copied to
 * the shared user held by MyFieldInfo. After parsing, animalInfo holds the last record read, or
 * null if there were none.
 */
package cn.com.telrador;

import cn.com.jalnenex.AnimalInfo;
import cn.com.jalnenex.Exp;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action3001 extends BaseAction {

	private int shopId;
	private int buyNum;

	private Exp exp;
	private int consumeGold;
	private AnimalInfo[] animalInfos;
	private AnimalInfo animalInfo;
	private byte isUpgrade;

	public Action3001(int shopId, int buyNum) {
		super();
		exp = new Exp();
		this.shopId = shopId;
		this.buyNum = buyNum;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=3001&ShopID=" + shopId + "&BuyNum="
				+ buyNum;
		return path + this.getSign();
	}

	public AnimalInfo getAnimalInfo() {
		return animalInfo;
	}

	public AnimalInfo[] getAnimalInfos() {
		return animalInfos;
	}

	public int getConsumeGold() {
		return consumeGold;
	}

	public Exp getExp() {
		return exp;
	}

	@Override
	public void internParseResult(byte[] data) {
		// 经验信息
		exp.setExp(this.toInt());
		exp.setExpLevel(this.toShort());
		exp.setEarnExp(this.toShort());
		exp.setEarnGold(this.toShort());
		// 消耗金币数
		this.consumeGold = this.toInt();
		// 动物信息
		animalInfos = new AnimalInfo[this.toShort()];
		for (short i = 0; i < animalInfos.length; i++) {
			animalInfo = new AnimalInfo();
			animalInfo.setRaiseId(this.toInt());
			animalInfo.setAnimalId(this.toShort());
			animalInfo.setRaiseTime(this.toDateTime());
			animalInfo.setCurStatus(this.toShort());
			animalInfo.setCurGen(this.toShort());
			animalInfo.setCurStatusRemainTime(this.toShort());
			animalInfo.setIsSick(this.getByte());
			animalInfo.setIsHungry(this.getByte());
			animalInfo.setLastFeed(this.toShort());
			// Dropped only to step past a field, as is the short two lines below, so feeling and
			// the later fields line up.
			this.toShort();
			animalInfo.setFeeling(this.getByte());
			this.toShort();
			animalInfo.setCanUseSpeedItem(this.getByte());
			animalInfo.setAnimalDesc(this.toString());
			isUpgrade = this.getByte();
			// Only the value 1 is pushed to the user. Other values leave its flag as it was, so a
			// flag set by an earlier reply stays set.
			if (isUpgrade == 1) {
				MyFieldInfo.getInstance().getUser().setIsUpgrade(isUpgrade);
			}
			//拓展内容长度
			short o = this.toShort();
			// Skips each record's extension block; for example o = 6 moves six bytes on before the
			// next record starts.
			if(o > 0){
				this.skipBytes(o);
			}
			animalInfos[i] = animalInfo;
		}
	}

}
