/*
 * Holds the lowest and highest selling price of one shop item, keyed by a short item id; nothing
 * here keeps minValue at or below maxValue.
 */
package cn.com.jalnenex;

public class PriceInfo {
	private short shopId;// 商品编号
	private int minValue;// 最低售价
	private int maxValue;// 最高售价

	public short getShopId() {
		return shopId;
	}

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setShopId(short shopId) {
		this.shopId = shopId;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}
}
