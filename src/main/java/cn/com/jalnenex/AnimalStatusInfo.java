/*
 * Records a status value for one animal id, along with a model id. It has no logic, and modelId is
 * an int while the other two fields are shorts.
 */
package cn.com.jalnenex;

public class AnimalStatusInfo {
	private short animalId;
	private int modelId;                  //家园中用
	private short status;
	public short getAnimalId() {
		return animalId;
	}
	public int getModelId() {
		return modelId;
	}
	public short getStatus() {
		return status;
	}
	public void setAnimalId(short animalId) {
		this.animalId = animalId;
	}
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	public void setStatus(short status) {
		this.status = status;
	}

}
