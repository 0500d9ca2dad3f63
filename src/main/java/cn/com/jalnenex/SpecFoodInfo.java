/*
 * Holds one special food's id, name, type and sort code through plain accessors with no checks.
 * Unset shorts read 0 and the name reads null.
 */
package cn.com.jalnenex;

public class SpecFoodInfo {
	private short itemSort;
	private short itemType;
	private short specFoodID;
	private String specFoodName;
	public short getItemSort() {
		return itemSort;
	}
	public short getItemType() {
		return itemType;
	}
	public short getSpecFoodID() {
		return specFoodID;
	}
	public String getSpecFoodName() {
		return specFoodName;
	}
	public void setItemSort(short itemSort) {
		this.itemSort = itemSort;
	}
	public void setItemType(short itemType) {
		this.itemType = itemType;
	}
	public void setSpecFoodID(short specFoodID) {
		this.specFoodID = specFoodID;
	}
	public void setSpecFoodName(String specFoodName) {
		this.specFoodName = specFoodName;
	}
}
