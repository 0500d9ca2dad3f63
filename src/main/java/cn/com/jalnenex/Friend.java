/*
 * Carries one entry of the friend list: the friend's ids, nickname, phone number and sex, coin and
 * currency balances, experience level and points, head picture id and loaded image, location text
 * and city, VIP state and background colour. It also holds three flags saying whether the friend's
 * farm has theft, mosquito or droppings information. Every field has a plain getter and setter
 * with no checks, so an instance is filled one field at a time after it is made. The list-wide
 * total and slot value are stored on each entry next to the friend's own data.
 */
package cn.com.jalnenex;

import javax.microedition.lcdui.Image;

public class Friend {
	private short holdData;// 空位GameManager.FRIEND_LIST
	/**
	 * The total for the whole list is kept on every entry rather than in a separate list object.
	 */
	private short recTotal;// 好友总数
	private short sortId;// 好友编号
	private short isFriend;// 是否为好友---GameManager.IS_FIREND
	private int userId;// 好友用户Id
	private String PassportId;// 好友手机号码
	private String nickName;// 好友昵称
	private byte sex;// 好友性别
	private int goldCoin;// 好友的金币
	private int RmbValue;// 好友的Rmb
	private short expLevel;// 好友的经验等级
	private int CurExpValue;// 好友当前的经验值
	private short headId;// 好友头像编号
	/**
	 * Set separately from headId; nothing here loads the image from the id, so it stays null until
	 * setHeadImage is called.
	 */
	private Image headImage;// 好友头像
	private String DisplayDesID;// 好友地点描述
	private String City;// 地区城市名称
	private short IsVip;// 是否Vip:GameManager.VIP_STATE
	/**
	 * Each of these three flags is a byte that stays 0 until its setter is called.
	 */
	private byte isHaspreYield;// 是否有盗取信息
	private byte isHasMos;// 是否有蚊子信息
	private byte isHasShit;// 是否有粪便信息
	/**
	 * Stored as a plain int with no range check; it is 0 until setBackColor is called.
	 */
	private int BackColor;//VIP背景色

	public int getBackColor() {
		return BackColor;
	}

	public String getCity() {
		return City;
	}

	public int getCurExpValue() {
		return CurExpValue;
	}

	public String getDisplayDesID() {
		return DisplayDesID;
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

	public Image getHeadImage() {
		return headImage;
	}

	public short getHoldData() {
		return holdData;
	}

	public short getIsFriend() {
		return isFriend;
	}

	public byte getIsHasMos() {
		return isHasMos;
	}

	public byte getIsHasShit() {
		return isHasShit;
	}

	public byte getIsHaspreYield() {
		return isHaspreYield;
	}

	public short getIsVip() {
		return IsVip;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPassportId() {
		return PassportId;
	}

	public short getRecTotal() {
		return recTotal;
	}

	public int getRmbValue() {
		return RmbValue;
	}

	public byte getSex() {
		return sex;
	}

	public short getSortId() {
		return sortId;
	}

	public int getUserId() {
		return userId;
	}

	public void setBackColor(int backColor) {
		BackColor = backColor;
	}

	public void setCity(String city) {
		City = city;
	}

	public void setCurExpValue(int curExpValue) {
		CurExpValue = curExpValue;
	}

	public void setDisplayDesID(String displayDesID) {
		DisplayDesID = displayDesID;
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

	public void setHeadImage(Image headImage) {
		this.headImage = headImage;
	}

	public void setHoldData(short holdData) {
		this.holdData = holdData;
	}

	public void setIsFriend(short isFriend) {
		this.isFriend = isFriend;
	}

	public void setIsHasMos(byte isHasMos) {
		this.isHasMos = isHasMos;
	}

	public void setIsHasShit(byte isHasShit) {
		this.isHasShit = isHasShit;
	}

	public void setIsHaspreYield(byte isHaspreYield) {
		this.isHaspreYield = isHaspreYield;
	}

	public void setIsVip(short isVip) {
		IsVip = isVip;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPassportId(String passportId) {
		PassportId = passportId;
	}

	public void setRecTotal(short recTotal) {
		this.recTotal = recTotal;
	}

	public void setRmbValue(int rmbValue) {
		RmbValue = rmbValue;
	}

	public void setSex(byte sex) {
		this.sex = sex;
	}

	public void setSortId(short sortId) {
		this.sortId = sortId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
