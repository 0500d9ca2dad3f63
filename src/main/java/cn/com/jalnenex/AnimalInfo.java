/*
 * Carries the current state of one raised animal. It records which animal type it is, its current
 * status and the time left in it, and its feeding and output figures. Byte fields hold hunger,
 * sickness, feeling and speed-item values. It is a plain holder with getters and setters and no
 * logic. Unlike AnimalBaseInfo it has no copy method, so every holder of the same instance sees
 * each change.
 */
package cn.com.jalnenex;

public class AnimalInfo {
	/**
	 * An int, unlike the short animalId, so it can exceed 32767 while animalId cannot. animalId
	 * has the same short type as AnimalBaseInfo's animalId.
	 */
	private int raiseId;
	private short animalId;
	private String animalName;
	private short curStatus;
	private short curStatusRemainTime;
	/**
	 * Kept as a String and never parsed here, so its format is whatever the setter was given.
	 */
	private String raiseTime;
	private short eat;
	private short outPut;
	private byte isHungry;
	private byte isSick;
	private short lastFeed;
	private String animalDesc;
	private byte feeling;
	private byte canUseSpeedItem;
	private short curGen;
	public String getAnimalDesc() {
		return animalDesc;
	}
	public short getAnimalId() {
		return animalId;
	}
	public String getAnimalName() {
		return animalName;
	}
	public byte getCanUseSpeedItem() {
		return canUseSpeedItem;
	}
	public short getCurGen() {
		return curGen;
	}
	public short getCurStatus() {
		return curStatus;
	}
	public short getCurStatusRemainTime() {
		return curStatusRemainTime;
	}
	public short getEat() {
		return eat;
	}
	public byte getFeeling() {
		return feeling;
	}
	public byte getIsHungry() {
		return isHungry;
	}
	public byte getIsSick() {
		return isSick;
	}
	public short getLastFeed() {
		return lastFeed;
	}
	public short getOutPut() {
		return outPut;
	}
	public int getRaiseId() {
		return raiseId;
	}
	public String getRaiseTime() {
		return raiseTime;
	}
	public void setAnimalDesc(String animalDesc) {
		this.animalDesc = animalDesc;
	}
	public void setAnimalId(short animalId) {
		this.animalId = animalId;
	}
	public void setAnimalName(String animalName) {
		this.animalName = animalName;
	}
	public void setCanUseSpeedItem(byte canUseSpeedItem) {
		this.canUseSpeedItem = canUseSpeedItem;
	}
	public void setCurGen(short curGen) {
		this.curGen = curGen;
	}
	public void setCurStatus(short curStatus) {
		this.curStatus = curStatus;
	}
	public void setCurStatusRemainTime(short curStatusRemainTime) {
		this.curStatusRemainTime = curStatusRemainTime;
	}
	public void setEat(short eat) {
		this.eat = eat;
	}
	public void setFeeling(byte feeling) {
		this.feeling = feeling;
	}
	public void setIsHungry(byte isHungry) {
		this.isHungry = isHungry;
	}
	public void setIsSick(byte isSick) {
		this.isSick = isSick;
	}
	public void setLastFeed(short lastFeed) {
		this.lastFeed = lastFeed;
	}
	public void setOutPut(short outPut) {
		this.outPut = outPut;
	}
	public void setRaiseId(int raiseId) {
		this.raiseId = raiseId;
	}
	public void setRaiseTime(String raiseTime) {
		this.raiseTime = raiseTime;
	}
	
	
	
	
}
