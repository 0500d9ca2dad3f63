/*
 * Describes one recipe menu group: its id, kept as a String rather than a number, its name, a
 * hidden flag and the number of menus in the same row. Only plain accessors are present, with no
 * checks.
 */
package cn.com.jalnenex;

public class MenuInfo {
	private String MenuID;// 食谱分类Id
	private String MenuName;// 分类名字
	private byte IsHidden;// 是否隐藏
	private short MenuCount;// 同一排列的菜单数

	public short getMenuCount() {
		return MenuCount;
	}

	public byte getIsHidden() {
		return IsHidden;
	}

	public String getMenuID() {
		return MenuID;
	}

	public String getMenuName() {
		return MenuName;
	}

	public void setIsHidden(byte isHidden) {
		IsHidden = isHidden;
	}

	public void setMenuCount(short menuCount) {
		MenuCount = menuCount;
	}

	public void setMenuID(String menuID) {
		MenuID = menuID;
	}

	public void setMenuName(String menuName) {
		MenuName = menuName;
	}
}
