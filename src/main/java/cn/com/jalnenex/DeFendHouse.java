/*
 * Plain holder for one house entry: id, level, name, an experience level, a maximum lives count
 * and an upgrade price. Only upgradePrice is an int; the rest are shorts or a String, stored as
 * given with no checks.
 */
package cn.com.jalnenex;

public class DeFendHouse {
	private short houseID;
	private short houseLv;
	private String houseName;
	private short expLevel;
	private short maxLives;
	private int upgradePrice;
	
	public short getExpLevel() {
		return expLevel;
	}
	public short getHouseID() {
		return houseID;
	}
	public short getHouseLv() {
		return houseLv;
	}
	public String getHouseName() {
		return houseName;
	}
	public short getMaxLives() {
		return maxLives;
	}
	public int getUpgradePrice() {
		return upgradePrice;
	}
	public void setExpLevel(short expLevel) {
		this.expLevel = expLevel;
	}
	public void setHouseID(short houseID) {
		this.houseID = houseID;
	}
	public void setHouseLv(short houseLv) {
		this.houseLv = houseLv;
	}
	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}
	public void setMaxLives(short maxLives) {
		this.maxLives = maxLives;
	}
	public void setUpgradePrice(int upgradePrice) {
		this.upgradePrice = upgradePrice;
	}
	
	
	
}
