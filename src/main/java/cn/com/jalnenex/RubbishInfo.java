/*
 * Holds one rubbish item's record: resource head id, placement limit, model id, id, name, type and
 * sale price, through plain accessors with no checks. Unset numbers read 0 and the name reads
 * null.
 */
package cn.com.jalnenex;

public class RubbishInfo {
	private short headId;//物品资源ID
	private short maxPlace;//最大摆放位置
	private int modelId;//垃圾模型ID
	private short rubbishId;//垃圾ID
	private String rubbishName;//垃圾名字
	private short rubbishType;//垃圾类型
	/**
	 * sellPrice is a short, so it holds only -32768 to 32767, a narrower range than the int
	 * sellPrice kept by OutPutInfo.
	 */
	private short sellPrice;//垃圾售价
	public short getHeadId() {
		return headId;
	}
	public short getMaxPlace() {
		return maxPlace;
	}
	public int getModelId() {
		return modelId;
	}
	public short getRubbishId() {
		return rubbishId;
	}
	public String getRubbishName() {
		return rubbishName;
	}
	public short getRubbishType() {
		return rubbishType;
	}
	public short getSellPrice() {
		return sellPrice;
	}
	public void setHeadId(short headId) {
		this.headId = headId;
	}
	public void setMaxPlace(short maxPlace) {
		this.maxPlace = maxPlace;
	}
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	public void setRubbishId(short rubbishId) {
		this.rubbishId = rubbishId;
	}
	public void setRubbishName(String rubbishName) {
		this.rubbishName = rubbishName;
	}
	public void setRubbishType(short rubbishType) {
		this.rubbishType = rubbishType;
	}
	public void setSellPrice(short sellPrice) {
		this.sellPrice = sellPrice;
	}
}
