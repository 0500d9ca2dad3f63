/*
 * Describes one kind of mosquito: its kind id, model id, name and experience value, the largest
 * number of days it stays and the largest range it stays within. Each field is read and written
 * through a plain getter and setter with no checks.
 */
package cn.com.jalnenex;

public class MosInfo {
	private short mosId;// 蚊子种类编号
	private int modelId;// 蚊子模型Id
	private String mosName;// 蚊子名字
	private short mosExp;// 蚊子经验
	private short maxDay;// 蚊子停留最大天数
	private short maxPlace;// 蚊子停留的最大范围

	public short getMaxDay() {
		return maxDay;
	}

	public short getMaxPlace() {
		return maxPlace;
	}

	public int getModelId() {
		return modelId;
	}

	public short getMosExp() {
		return mosExp;
	}

	public short getMosId() {
		return mosId;
	}

	public String getMosName() {
		return mosName;
	}

	public void setMaxDay(short maxDay) {
		this.maxDay = maxDay;
	}

	public void setMaxPlace(short maxPlace) {
		this.maxPlace = maxPlace;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public void setMosExp(short mosExp) {
		this.mosExp = mosExp;
	}

	public void setMosId(short mosId) {
		this.mosId = mosId;
	}

	public void setMosName(String mosName) {
		this.mosName = mosName;
	}
}
