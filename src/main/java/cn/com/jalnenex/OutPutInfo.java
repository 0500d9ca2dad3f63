/*
 * Holds one specialty-output record as plain fields with one getter and one setter each, and no
 * method checks or derives anything. Each getter returns exactly what its setter last stored.
 * Until a setter runs, numeric fields read 0 and the String fields read null.
 */
package cn.com.jalnenex;

public class OutPutInfo {
	private short animalId;//可抢动物ID
	private short headId;//特产所对应的物品ID
	/**
	 * maxSteal and unitSteal are separate shorts, and nothing here relates them, for example by
	 * keeping unitSteal at or below maxSteal.
	 */
	private short maxSteal;//最大可偷取数
	private int modelId;//相应模型ID
	private short outPutId;//特产ID
	private String outPutName;//特产名字
	private short outPutType;//产出类型（特产）
	/**
	 * rankAnimalId is a String while animalId is a short, so a caller comparing the two must
	 * convert one of them first.
	 */
	private String rankAnimalId;//当前领地占有者
	/**
	 * sellPrice is an int here, so it holds prices beyond the short range that other records in
	 * this package use.
	 */
	private int sellPrice;//特产价格
	private short shopId;//商店物品ID
	private String unitName;//特产单位
	private short unitSteal;//偷取所得数量
	
	public short getAnimalId() {
		return animalId;
	}
	public short getHeadId() {
		return headId;
	}
	public short getMaxSteal() {
		return maxSteal;
	}
	public int getModelId() {
		return modelId;
	}
	public short getOutPutId() {
		return outPutId;
	}
	public String getOutPutName() {
		return outPutName;
	}
	public short getOutPutType() {
		return outPutType;
	}
	public String getRankAnimalId() {
		return rankAnimalId;
	}
	public int getSellPrice() {
		return sellPrice;
	}
	public short getShopId() {
		return shopId;
	}
	public String getUnitName() {
		return unitName;
	}
	public short getUnitSteal() {
		return unitSteal;
	}
	public void setAnimalId(short animalId) {
		this.animalId = animalId;
	}
	public void setHeadId(short headId) {
		this.headId = headId;
	}
	public void setMaxSteal(short maxSteal) {
		this.maxSteal = maxSteal;
	}
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	public void setOutPutId(short outPutId) {
		this.outPutId = outPutId;
	}
	public void setOutPutName(String outPutName) {
		this.outPutName = outPutName;
	}
	public void setOutPutType(short outPutType) {
		this.outPutType = outPutType;
	}
	public void setRankAnimalId(String rankAnimalId) {
		this.rankAnimalId = rankAnimalId;
	}
	public void setSellPrice(int sellPrice) {
		this.sellPrice = sellPrice;
	}
	public void setShopId(short shopId) {
		this.shopId = shopId;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public void setUnitSteal(short unitSteal) {
		this.unitSteal = unitSteal;
	}
}
