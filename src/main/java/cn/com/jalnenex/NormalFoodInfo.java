/*
 * Describes one ordinary food item: its id, the pet type and food type it belongs to, and its
 * name. The getters and setters pass values through unchanged, with no checks.
 */
package cn.com.jalnenex;

// 普通食物
public class NormalFoodInfo {
	private short normalFoodID;// 食物Id
	private short itemType;// 宠物类型
	private short itemSort;// 食物类型
	private String normalFoodName;// 食物名称

	public short getItemSort() {
		return itemSort;
	}

	public short getItemType() {
		return itemType;
	}

	public short getNormalFoodID() {
		return normalFoodID;
	}

	public String getNormalFoodName() {
		return normalFoodName;
	}

	public void setItemSort(short itemSort) {
		this.itemSort = itemSort;
	}

	public void setItemType(short itemType) {
		this.itemType = itemType;
	}

	public void setNormalFoodID(short normalFoodID) {
		this.normalFoodID = normalFoodID;
	}

	public void setNormalFoodName(String normalFoodName) {
		this.normalFoodName = normalFoodName;
	}
}
