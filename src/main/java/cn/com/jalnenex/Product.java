/*
 * Describes one item a player holds, with its image, counts, prices and identifiers, set and read
 * through plain accessors with no validation. copyProduct is the only method with logic. It builds
 * a new Product field by field, takes composeInfo through copyComposeInfo, and hands over the same
 * Image and String references.
 */
package cn.com.jalnenex;

import javax.microedition.lcdui.Image;

public class Product {
	private short animalStar;
	private ComposeInfo composeInfo;
	private int count;//物品数量
	private short defenderID;
	private String desc;//描述
	private short formulaId;//合成ID
	private short HeadId;//物品ID
	private Image image;
	private byte isEating;
	private int num;
	private int price;//物品价格
	private int storageId;//仓库Id
	private String productName;//物品名
	private int remainTime;//物品游戏中存在时间
	private short pId;
	private short pT;
	/**
	 * saleNum starts at 1, while every other numeric field starts at 0, so a fresh Product reports
	 * a sale count of one before any setter runs.
	 */
	private int saleNum = 1;
	private short ItemType;
	private short ItemSort;
	
	/**
	 * Every field is copied by hand, so a field added to the class must also be added here, or
	 * copies quietly keep its default. The copy and the original refer to the same Image object.
	 */
	public Product copyProduct(){
		Product p = new Product();
		p.count = count;
		p.pId = pId;
		p.pT = pT;
		p.num = num;
		p.price = price;
		p.storageId = storageId;
		p.saleNum = saleNum;
		p.productName = productName;
		p.image = image;
		p.desc = desc;
		p.formulaId = formulaId;
		p.ItemType = ItemType;
		p.ItemSort = ItemSort;
		p.defenderID = defenderID;
		p.HeadId = HeadId;
		p.animalStar = animalStar;
		p.isEating = isEating;
		// A null composeInfo stays null in the copy. Otherwise the copy gets the result of
		// copyComposeInfo instead of the original's reference being assigned directly.
		if (composeInfo != null)
			p.composeInfo = composeInfo.copyComposeInfo();
		p.remainTime = remainTime;
		return p;
	}
	public short getAnimalStar() {
		return animalStar;
	}
	public ComposeInfo getComposeInfo() {
		return composeInfo;
	}
	public int getCount() {
		return count;
	}
	public short getDefenderID() {
		return defenderID;
	}
	public String getDesc() {
		return desc;
	}
	public short getFormulaId() {
		return formulaId;
	}
	public short getHeadId() {
		return HeadId;
	}
	public Image getImage() {
		return image;
	}
	public byte getIsEating() {
		return isEating;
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
	public int getPrice() {
		return price;
	}
	public String getProductName() {
		return productName;
	}
	public int getRemainTime() {
		return remainTime;
	}
	public int getSaleNum() {
		return saleNum;
	}
	public int getStorageId() {
		return storageId;
	}
	public short getpId() {
		return pId;
	}
	public short getpT() {
		return pT;
	}
	public void setAnimalStar(short animalStar) {
		this.animalStar = animalStar;
	}
	/**
	 * The reference is stored as given, with no copy, unlike the path through copyProduct.
	 */
	public void setComposeInfo(ComposeInfo composeInfo) {
		this.composeInfo = composeInfo;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setDefenderID(short defenderID) {
		this.defenderID = defenderID;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setFormulaId(short formulaId) {
		this.formulaId = formulaId;
	}
	public void setHeadId(short headId) {
		HeadId = headId;
	}
	public void setImage(Image image) {
		this.image = image;
	}
	public void setIsEating(byte isEating) {
		this.isEating = isEating;
	}
	public void setItemSort(short itemSort) {
		ItemSort = itemSort;
	}
	public void setItemType(short itemType) {
		ItemType = itemType;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setRemainTime(int remainTime) {
		this.remainTime = remainTime;
	}
	public void setSaleNum(int saleNum) {
		this.saleNum = saleNum;
	}
	public void setStorageId(int storageId) {
		this.storageId = storageId;
	}
	public void setpId(short pId) {
		this.pId = pId;
	}
	public void setpT(short pT) {
		this.pT = pT;
	}
}
