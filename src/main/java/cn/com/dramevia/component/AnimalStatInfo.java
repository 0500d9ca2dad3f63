/*
 * Holder for one animal's stat entry: animal id, sort order, attribute number, current star and
 * star level, each a short with a getter and setter that do no checks.
 */
package cn.com.dramevia.component;

public class AnimalStatInfo {
	private short AnimalId;// 宠物id
	private short ItemSort;// 排序
	private short ItemType;// 属性编号
	private short AnimalStarId;// 当前星级

	private short StarLvId;// 当前星级等级

	public short getAnimalId() {
		return AnimalId;
	}

	public short getAnimalStarId() {
		return AnimalStarId;
	}

	public short getItemSort() {
		return ItemSort;
	}

	public short getItemType() {
		return ItemType;
	}

	public short getStarLvId() {
		return StarLvId;
	}

	public void setAnimalId(short id) {
		AnimalId = id;
	}

	public void setAnimalStarId(short id) {
		AnimalStarId = id;
	}

	public void setItemSort(short s) {
		ItemSort = s;
	}

	public void setItemType(short s) {
		ItemType = s;
	}

	public void setStarLvId(short id) {
		StarLvId = id;
	}
}
