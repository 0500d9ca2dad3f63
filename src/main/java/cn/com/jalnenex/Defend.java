/*
 * Holds one defender's state: identity and display data, status and sub-status codes, and time
 * values kept as Strings. It also holds hunger, daze and eating data, hit and defend percentages,
 * loyalty, and a count. The byte constants name codes 0 to 5, but nothing in this class checks
 * that a stored status is one of them. Apart from loyalty, every field starts at Java's zero or
 * null default.
 */
package cn.com.jalnenex;

public class Defend {
	/**
	 * Status and SubStatus are shorts, so comparing them with one of these byte constants widens
	 * the byte and needs no cast.
	 */
	public static final byte REST = 0;// 休息
	public static final byte PATROL = 1;// 巡逻
	public static final byte HUNGER = 2;// 挨饿
	public static final byte SWIM = 3;// 游泳
	public static final byte QLUT = 4;// 中招
	public static final byte SACK = 5; // 被炒
	private short BeHitPersent;
	/**
	 * CurStatusTime, CurSubStatusTime, EatTime and NeedEatTime are stored as Strings and never
	 * parsed here, so their format is whatever the setters receive.
	 */
	private String CurStatusTime;
	private String CurSubStatusTime;
	private short DazeLastTime;
	private short DefendPersent;
	private int defenderID;
	private String defenderName;
	private String EatTime;
	private short HungryDay;
	private byte IsDaze;
	/**
	 * Because it starts at -1, an instance never given a loyalty value reads back differently from
	 * one set to 0. setLoyalty accepts any short, including -1 again.
	 */
	private short loyalty = -1;// 忠诚默认-1
	private String NeedEatTime;
	private short Status;
	private short SubStatus;
	private short headId;
	private short num;// 守护数量
	private String productName;
	private short shopId;

	public short getBeHitPersent() {
		return BeHitPersent;
	}

	public String getCurStatusTime() {
		return CurStatusTime;
	}

	public String getCurSubStatusTime() {
		return CurSubStatusTime;
	}

	public short getDazeLastTime() {
		return DazeLastTime;
	}

	public short getDefendPersent() {
		return DefendPersent;
	}

	public int getDefenderID() {
		return defenderID;
	}

	public String getDefenderName() {
		return defenderName;
	}

	public String getEatTime() {
		return EatTime;
	}

	public short getHeadId() {
		return headId;
	}

	public short getHungryDay() {
		return HungryDay;
	}

	public byte getIsDaze() {
		return IsDaze;
	}

	public short getLoyalty() {
		return loyalty;
	}

	public String getNeedEatTime() {
		return NeedEatTime;
	}

	public short getNum() {
		return num;
	}

	public String getProductName() {
		return productName;
	}

	public short getShopId() {
		return shopId;
	}

	public short getStatus() {
		return Status;
	}

	public short getSubStatus() {
		return SubStatus;
	}

	public void setBeHitPersent(short beHitPersent) {
		BeHitPersent = beHitPersent;
	}

	public void setCurStatusTime(String curStatusTime) {
		CurStatusTime = curStatusTime;
	}

	public void setCurSubStatusTime(String curSubStatusTime) {
		CurSubStatusTime = curSubStatusTime;
	}

	public void setDazeLastTime(short dazeLastTime) {
		DazeLastTime = dazeLastTime;
	}

	public void setDefendPersent(short defendPersent) {
		DefendPersent = defendPersent;
	}

	public void setDefenderID(int defenderID) {
		this.defenderID = defenderID;
	}

	public void setDefenderName(String defenderName) {
		this.defenderName = defenderName;
	}

	public void setEatTime(String eatTime) {
		EatTime = eatTime;
	}

	public void setHeadId(short headId) {
		this.headId = headId;
	}

	public void setHungryDay(short hungryDay) {
		HungryDay = hungryDay;
	}

	public void setIsDaze(byte isDaze) {
		IsDaze = isDaze;
	}

	public void setLoyalty(short loyalty) {
		this.loyalty = loyalty;
	}

	public void setNeedEatTime(String needEatTime) {
		NeedEatTime = needEatTime;
	}

	public void setNum(short num) {
		this.num = num;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setShopId(short shopId) {
		this.shopId = shopId;
	}

	public void setStatus(short status) {
		Status = status;
	}

	public void setSubStatus(short subStatus) {
		SubStatus = subStatus;
	}
}
