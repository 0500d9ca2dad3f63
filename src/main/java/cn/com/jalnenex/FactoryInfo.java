/*
 * Holds one factory level's data: level, name, head id, a hold value, a price value with its price
 * type, a required user level, a process size and a speed-up value. It has plain getters and
 * setters with no checks. NeedPriceValue is the only int, so it alone can exceed 32767.
 */
package cn.com.jalnenex;

public class FactoryInfo {
	private short FactoryLevel;
	private String FactoryName;
	private short HeadID;
	private short HoldData;
	private int NeedPriceValue;
	private short NeedUserLevel;
	/**
	 * A byte code of the same type as AnimalBaseInfo's priceType. This class does not interpret
	 * it, so its meaning comes from the code that reads it.
	 */
	private byte PriceType;
	private short ProcessSize;
	private short SpeedUp;
	public short getFactoryLevel() {
		return FactoryLevel;
	}
	public String getFactoryName() {
		return FactoryName;
	}
	public short getHeadID() {
		return HeadID;
	}
	public short getHoldData() {
		return HoldData;
	}
	public int getNeedPriceValue() {
		return NeedPriceValue;
	}
	public short getNeedUserLevel() {
		return NeedUserLevel;
	}
	public byte getPriceType() {
		return PriceType;
	}
	public short getProcessSize() {
		return ProcessSize;
	}
	public short getSpeedUp() {
		return SpeedUp;
	}
	public void setFactoryLevel(short factoryLevel) {
		FactoryLevel = factoryLevel;
	}
	public void setFactoryName(String factoryName) {
		FactoryName = factoryName;
	}
	public void setHeadID(short headID) {
		HeadID = headID;
	}
	public void setHoldData(short holdData) {
		HoldData = holdData;
	}
	public void setNeedPriceValue(int needPriceValue) {
		NeedPriceValue = needPriceValue;
	}
	public void setNeedUserLevel(short needUserLevel) {
		NeedUserLevel = needUserLevel;
	}
	public void setPriceType(byte priceType) {
		PriceType = priceType;
	}
	public void setProcessSize(short processSize) {
		ProcessSize = processSize;
	}
	public void setSpeedUp(short speedUp) {
		SpeedUp = speedUp;
	}

	
}
