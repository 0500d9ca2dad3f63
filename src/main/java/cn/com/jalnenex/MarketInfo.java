/*
 * Holds one market line for a shop item: its id and name, the amount traded, the sell price and
 * the amount left. Plain setters store the values as given, with no check that the amount traded
 * and the amount left agree.
 */
package cn.com.jalnenex;

public class MarketInfo {
	private int sellNum;//交易量
	private int sellPrice;//商品卖出价格
	private int remainNum;// 剩余量
	private short shopId;// 商品Id
	private String name;// 商品名字

	public String getName() {
		return name;
	}

	public int getRemainNum() {
		return remainNum;
	}

	public int getSellNum() {
		return sellNum;
	}

	public int getSellPrice() {
		return sellPrice;
	}

	public short getShopId() {
		return shopId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemainNum(int remainNum) {
		this.remainNum = remainNum;
	}

	public void setSellNum(int sellNum) {
		this.sellNum = sellNum;
	}

	public void setSellPrice(int sellPrice) {
		this.sellPrice = sellPrice;
	}

	public void setShopId(short shopId) {
		this.shopId = shopId;
	}
	
}
