/*
 * Holds the catalogue definition of one animal type as plain fields: identity and display data,
 * buy and sell prices, the lengths of its life phases, feeding and experience values, housing and
 * output counts. Callers fill an instance through the setters and read it back through the
 * getters. Nothing is validated, so any short, byte or int value is stored as given.
 * copyAnimalBaseInfo returns a separate instance that can be changed without touching the source,
 * except that it does not carry over the light array. getHeadPic_Shop is the only derived value, a
 * resource path built from headId.
 */
package cn.com.jalnenex;

public class AnimalBaseInfo {
	private short animalId;
	private String name;
	private short level;
	private short mustUserLevel;   //-> 什么等级的人才能饲养
	private byte priceType;
	private int buyPrice;
	private short babyMinu;                     //幼年期天数
	private short growingMinu;                  //成长期天数
	private short preYieldMinu;                 //丰产期天数
	private short yieldMinu;                    //成熟期天数
	private short yieldCount;                   //饲养多少天后死亡
	private short outPut;
	private String tips;
	private short eat;                          //鸡每天饥饿点的数值
	private short eatCircle;                    //鸡每多少个小时饿一次
	private short raiseExp;                     //喂食一次鸡的经验
	private short goYieldExp;                   //鸡丰产的经验
	private short getExp;                       //收取鸡的经验
	private int sellPrice;
	private byte isHidden;
	private short headId;
	private int modelId;
	private short houseType;	//小鸡(1)，中鸡(2)，大鸡(3)，未成熟(4)用于确定是哪种鸡舍
	private short friendYieldExp;
	private short itemType;
	private short itemSort;
	/**
	 * noVipUserSafeTime and isVipUserSafeTime are two independent values with no link between them
	 * here; this class never chooses between them, so the caller reads whichever one it needs.
	 */
	private short noVipUserSafeTime;
	private short isVipUserSafeTime;
	private short rankId;//鸡舍等级id
	private short yieldBabyCount;
	private short yieldOuputCount;
	private short yieldOuputMinute;
	private short yieldOutputNum;
	/**
	 * Builds a new instance and assigns the fields listed here one by one. The String fields share
	 * their instances with the source, which does no harm because strings are immutable. The light
	 * array is not assigned, so the copy's getLight returns null until setLight is called on it.
	 * Any field added to the class must also be added here, or copies will quietly hold its
	 * default value.
	 */
	public AnimalBaseInfo copyAnimalBaseInfo(){
		AnimalBaseInfo info = new AnimalBaseInfo();
		info.animalId = animalId;
		info.name = name;
		info.level = level;
		info.mustUserLevel = mustUserLevel;
		info.priceType = priceType;
		info.buyPrice = buyPrice;
		info.babyMinu = babyMinu;
		info.growingMinu = growingMinu;
		info.preYieldMinu = preYieldMinu;
		info.yieldMinu = yieldMinu;
		info.yieldCount = yieldCount;
		info.outPut = outPut;
		info.tips = tips;
		info.eat = eat;
		info.eatCircle = eatCircle;
		info.raiseExp = raiseExp;
		info.goYieldExp = goYieldExp;
		info.getExp = getExp;
		info.sellPrice = sellPrice;
		info.isHidden = isHidden;
		info.headId = headId;
		info.modelId = modelId;
		info.houseType = houseType;
		info.friendYieldExp = friendYieldExp;
		info.itemType=itemType;
		info.itemSort=itemSort;
		info.noVipUserSafeTime=noVipUserSafeTime;
		info.isVipUserSafeTime = isVipUserSafeTime;
		
		info.rankId = rankId;
		info.yieldBabyCount = yieldBabyCount;
		info.yieldOuputCount = yieldOuputCount;
		info.yieldOuputMinute = yieldOuputMinute;
		info.yieldOutputNum = yieldOutputNum;
		return info;
	}
	public short getAnimalId() {
		return animalId;
	}
	public short getBabyMinu() {
		return babyMinu;
	}
	public int getBuyPrice() {
		return buyPrice;
	}
	public short getEat() {
		return eat;
	}
	public short getEatCircle() {
		return eatCircle;
	}
	public short getFriendYieldExp() {
		return friendYieldExp;
	}
	public short getGetExp() {
		return getExp;
	}
	public short getGoYieldExp() {
		return goYieldExp;
	}
	public short getGrowingMinu() {
		return growingMinu;
	}
	public short getHeadId() {
		return headId;
	}
	/**
	 * Concatenates a slash, the decimal headId and a fixed suffix. For example, headId 12 gives
	 * "/12_shop.png", and a negative headId such as -3 gives "/-3_shop.png". The string is built
	 * fresh on each call, and nothing checks that the resource exists.
	 */
	public String getHeadPic_Shop(){
		return "/"+headId+"_shop.png";
	}
	public short getHouseType() {
		return houseType;
	}
	public byte getIsHidden() {
		return isHidden;
	}
	public short getIsVipUserSafeTime() {
		return isVipUserSafeTime;
	}
	public short getItemSort() {
		return itemSort;
	}
	public short getItemType() {
		return itemType;
	}
	public short getLevel() {
		return level;
	}
	/**
	 * Declared here among the accessors rather than with the other fields. It is the only array
	 * field, and copyAnimalBaseInfo leaves it out.
	 */
	private byte[] light;
	/**
	 * Returns the stored array itself, so writing into the returned array also changes this
	 * object's data.
	 */
	public byte[] getLight() {
		return light;
	}
	public int getModelId() {
		return modelId;
	}
	public short getMustUserLevel() {
		return mustUserLevel;
	}
	public String getName() {
		return name;
	}
	public short getNoVipUserSafeTime() {
		return noVipUserSafeTime;
	}
	public short getOutPut() {
		return outPut;
	}
	public short getPreYieldMinu() {
		return preYieldMinu;
	}
	public byte getPriceType() {
		return priceType;
	}
	public short getRaiseExp() {
		return raiseExp;
	}
	public short getRankId() {
		return rankId;
	}
	public int getSellPrice() {
		return sellPrice;
	}
	public String getTips() {
		return tips;
	}
	public short getYieldBabyCount() {
		return yieldBabyCount;
	}
	public short getYieldCount() {
		return yieldCount;
	}
	public short getYieldMinu() {
		return yieldMinu;
	}
	public short getYieldOuputCount() {
		return yieldOuputCount;
	}
	public short getYieldOuputMinute() {
		return yieldOuputMinute;
	}
	public short getYieldOutputNum() {
		return yieldOutputNum;
	}
	public void setAnimalId(short animalId) {
		this.animalId = animalId;
	}
	public void setBabyMinu(short babyMinu) {
		this.babyMinu = babyMinu;
	}
	public void setBuyPrice(int buyPrice) {
		this.buyPrice = buyPrice;
	}
	public void setEat(short eat) {
		this.eat = eat;
	}
	public void setEatCircle(short eatCircle) {
		this.eatCircle = eatCircle;
	}
	public void setFriendYieldExp(short friendYieldExp) {
		this.friendYieldExp = friendYieldExp;
	}
	public void setGetExp(short getExp) {
		this.getExp = getExp;
	}
	public void setGoYieldExp(short goYieldExp) {
		this.goYieldExp = goYieldExp;
	}
	public void setGrowingMinu(short growingMinu) {
		this.growingMinu = growingMinu;
	}
	public void setHeadId(short headId) {
		this.headId = headId;
	}
	public void setHouseType(short houseType) {
		this.houseType = houseType;
	}
	public void setIsHidden(byte isHidden) {
		this.isHidden = isHidden;
	}
	public void setIsVipUserSafeTime(short isVipUserSafeTime) {
		this.isVipUserSafeTime = isVipUserSafeTime;
	}
	public void setItemSort(short itemSort) {
		this.itemSort = itemSort;
	}
	public void setItemType(short itemType) {
		this.itemType = itemType;
	}
	public void setLevel(short level) {
		this.level = level;
	}
	/**
	 * Keeps the caller's array reference rather than a copy, so later changes the caller makes to
	 * that array show through getLight.
	 */
	public void setLight(byte[] light) {
		this.light = light;
	}
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	public void setMustUserLevel(short mustUserLevel) {
		this.mustUserLevel = mustUserLevel;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNoVipUserSafeTime(short noVipUserSafeTime) {
		this.noVipUserSafeTime = noVipUserSafeTime;
	}
	public void setOutPut(short outPut) {
		this.outPut = outPut;
	}
	public void setPreYieldMinu(short preYieldMinu) {
		this.preYieldMinu = preYieldMinu;
	}
	public void setPriceType(byte priceType) {
		this.priceType = priceType;
	}
	public void setRaiseExp(short raiseExp) {
		this.raiseExp = raiseExp;
	}
	public void setRankId(short rankId) {
		this.rankId = rankId;
	}
	public void setSellPrice(int sellPrice) {
		this.sellPrice = sellPrice;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public void setYieldBabyCount(short yieldBabyCount) {
		this.yieldBabyCount = yieldBabyCount;
	}
	public void setYieldCount(short yieldCount) {
		this.yieldCount = yieldCount;
	}
	public void setYieldMinu(short yieldMinu) {
		this.yieldMinu = yieldMinu;
	}
	public void setYieldOuputCount(short yieldOuputCount) {
		this.yieldOuputCount = yieldOuputCount;
	}
	public void setYieldOuputMinute(short yieldOuputMinute) {
		this.yieldOuputMinute = yieldOuputMinute;
	}
	public void setYieldOutputNum(short yieldOutputNum) {
		this.yieldOutputNum = yieldOutputNum;
	}
}
