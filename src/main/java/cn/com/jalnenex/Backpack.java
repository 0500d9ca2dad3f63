/*
 * Describes one inventory entry for display: an LCDUI Image, a name and description, counts,
 * storage and shop ids, and item sort and type codes. It is a plain holder whose only non-default
 * starting value is saleNum.
 */
package cn.com.jalnenex;

import javax.microedition.lcdui.Image;

public class Backpack {
	/**
	 * The Image reference is stored as given; this class neither loads nor releases it.
	 */
	private Image image;
	private String desc;
	private String backpackName;
	private int count;
	/**
	 * Starts at 1, so a fresh entry reports one unit to sell until setSaleNum is called. The
	 * setter accepts any int, including 0 or negative values.
	 */
	private int saleNum = 1;
	private int num;
	private int storageId;
	private short shopid;
	private short ItemSort;
	private short ItemType;

	public String getBackpackName() {
		return backpackName;
	}

	public int getCount() {
		return count;
	}

	public String getDesc() {
		return desc;
	}

	public Image getImage() {
		return image;
	}

	public short getItemSort() {
		return ItemSort;
	}

	public short getItemType() {
		return ItemType;
	}

	public int getNum() {
		return num;
	}

	public int getSaleNum() {
		return saleNum;
	}

	public short getShopid() {
		return shopid;
	}

	public int getStorageId() {
		return storageId;
	}

	public void setBackpackName(String backpackName) {
		this.backpackName = backpackName;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public void setItemSort(short itemSort) {
		// The field name differs from the parameter only in case, so the assignment needs no this
		// prefix.
		ItemSort = itemSort;
	}

	public void setItemType(short itemType) {
		ItemType = itemType;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setSaleNum(int saleNum) {
		this.saleNum = saleNum;
	}

	public void setShopid(short shopid) {
		this.shopid = shopid;
	}

	public void setStorageId(int storageId) {
		this.storageId = storageId;
	}
}
