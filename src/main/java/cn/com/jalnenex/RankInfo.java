/*
 * Holds one ranking entry for a player. It carries score figures such as achievement, experience,
 * level, gold and love value, plus display data such as nickname, head id, background colour, VIP
 * level and description ids. Every field is set and read through a plain accessor without
 * validation. This class does no sorting or comparing, so rank and sortChange are only what
 * callers store.
 */
package cn.com.jalnenex;

public  class RankInfo {
	private int achieve;//成就值
	private short animalId;
	private int backColor;
	/**
	 * displayDesID and selfSortID are Strings while userId and rank are ints, so mixing these ids
	 * in comparisons needs an explicit conversion.
	 */
	private String displayDesID;
	private int exp;
	private short expLevel;
	private int goldCoin;
	private short headId;
	/**
	 * The update time is kept as unparsed text, and nothing here reads it as a date.
	 */
	private String lastUpdateTime;
	private int loveValue;
	private String nickName;
	/**
	 * rank and sortChange are independent ints; setting rank does not recompute sortChange, so a
	 * caller must update both together.
	 */
	private int rank;
	private String selfSortID;
	private int sortChange;
	private String sortDesc;
	/**
	 * specPropValue is stored as text, so any numeric use needs parsing by the caller.
	 */
	private String specPropValue;
	private int userId;
	private short vipLv;
	
	public int getAchieve() {
		return achieve;
	}
	public short getAnimalId() {
		return animalId;
	}
	public int getBackColor() {
		return backColor;
	}
	public String getDisplayDesID() {
		return displayDesID;
	}
	public int getExp() {
		return exp;
	}
	public short getExpLevel() {
		return expLevel;
	}
	public int getGoldCoin() {
		return goldCoin;
	}
	public short getHeadId() {
		return headId;
	}
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}
	public int getLoveValue() {
		return loveValue;
	}
	public String getNickName() {
		return nickName;
	}
	public int getRank() {
		return rank;
	}
	public String getSelfSortID() {
		return selfSortID;
	}
	public int getSortChange() {
		return sortChange;
	}
	public String getSortDesc() {
		return sortDesc;
	}
	public String getSpecPropValue() {
		return specPropValue;
	}
	public int getUserId() {
		return userId;
	}
	public short getVipLv() {
		return vipLv;
	}
	public void setAchieve(int achieve) {
		this.achieve = achieve;
	}
	public void setAnimalId(short animalId) {
		this.animalId = animalId;
	}
	public void setBackColor(int backColor) {
		this.backColor = backColor;
	}
	public void setDisplayDesID(String displayDesID) {
		this.displayDesID = displayDesID;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public void setExpLevel(short expLevel) {
		this.expLevel = expLevel;
	}
	public void setGoldCoin(int goldCoin) {
		this.goldCoin = goldCoin;
	}
	public void setHeadId(short headId) {
		this.headId = headId;
	}
	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public void setLoveValue(int loveValue) {
		this.loveValue = loveValue;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setSelfSortID(String selfSortID) {
		this.selfSortID = selfSortID;
	}
	public void setSortChange(int sortChange) {
		this.sortChange = sortChange;
	}
	public void setSortDesc(String sortDesc) {
		this.sortDesc = sortDesc;
	}
	public void setSpecPropValue(String specPropValue) {
		this.specPropValue = specPropValue;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setVipLv(short vipLv) {
		this.vipLv = vipLv;
	}
}
