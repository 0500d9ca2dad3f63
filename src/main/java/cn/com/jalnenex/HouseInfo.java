/*
 * Describes one house level: its model id, name, level and type, the largest number of food
 * troughs and of animals it allows, the amount paid for it, and the player level needed to reach
 * it. Getters and setters store and return values as given, with no range checks.
 */
package cn.com.jalnenex;

public class HouseInfo {
	private int modelId;// 模型Id
	private String houseName;// 房子名称
	private short houseLevel;// 房子等级
	private short houseType;// 房子类型
	/**
	 * Both limits are shorts, so values above 32767 cannot be held.
	 */
	private short maxCribNum;// 最大食槽数
	private short maxLives;// 房子中最大动物数
	private int uperPay;// 上交金额
	private short expLevel;// 升到该级玩家所要的等级

	public short getExpLevel() {
		return expLevel;
	}

	public short getHouseLevel() {
		return houseLevel;
	}

	public String getHouseName() {
		return houseName;
	}

	public short getHouseType() {
		return houseType;
	}

	public short getMaxCribNum() {
		return maxCribNum;
	}

	public short getMaxLives() {
		return maxLives;
	}

	public int getModelId() {
		return modelId;
	}

	public int getUperPay() {
		return uperPay;
	}

	public void setExpLevel(short expLevel) {
		this.expLevel = expLevel;
	}

	public void setHouseLevel(short houseLevel) {
		this.houseLevel = houseLevel;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public void setHouseType(short houseType) {
		this.houseType = houseType;
	}

	public void setMaxCribNum(short maxCribNum) {
		this.maxCribNum = maxCribNum;
	}

	public void setMaxLives(short maxLives) {
		this.maxLives = maxLives;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public void setUperPay(int uperPay) {
		this.uperPay = uperPay;
	}

}
