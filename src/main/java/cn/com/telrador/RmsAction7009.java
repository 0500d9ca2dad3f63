/*
 * Fetches the shop item table for the client's version and stores ShopInfo objects in
 * HandleRmsData. The reply is a count short followed by one record per item. The reads below
 * mirror the record layout exactly, so any change shifts every later field.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

/**
 * 获取商品列表
 */
public class RmsAction7009 extends RMSInfoAction {

	// sid=String&ActionID=7009&ClientAppVersion=Short
	/**
	 * 构建请求路径
	 */
	public String buildUrl() {

		path = 
							"sid="
					+ MyFieldInfo.getInstance().getUser().getSessionId()
					+ "&ActionID=7009"
					+ "&ClientAppVersion=" + GameActivity.Version;
		return path+getSign();
	}

	/**
	 * 封装返回的值
	 */
	protected void internParseResult(byte[] src) {

		short length = toShort();
		ShopInfo[] shopInfos = new ShopInfo[length];
		for (int i = 0; i < shopInfos.length; i++) {
			shopInfos[i] = new ShopInfo();
			shopInfos[i].setShopId(toShort());
			shopInfos[i].setItemType(toShort());
			shopInfos[i].setItemName(toString());
			shopInfos[i].setTabId(toShort());
			shopInfos[i].setHeadId(toShort());
			shopInfos[i].setUnitName(toString());
			// Price type and the flag fields are single-byte reads, while the prices are int
			// reads.
			shopInfos[i].setPriceType(getByte());
			shopInfos[i].setOriginalPrice(toInt());
			shopInfos[i].setItemDesc(toString());
			shopInfos[i].setIsHidden(getByte());
			// These discarded shorts, here and before IndexId, keep the cursor aligned.
			toShort();// 购买种类
			shopInfos[i].setItemId(toShort());
			shopInfos[i].setItemSort(toShort());
			shopInfos[i].setIsCommand(getByte());
			shopInfos[i].setIsHot(getByte());
			shopInfos[i].setIsNew(getByte());
			shopInfos[i].setIsCanSellToShop(getByte());
			shopInfos[i].setSellToShopPrice(toInt());
			shopInfos[i].setIsBuyMustVip(getByte());
			shopInfos[i].setIsBind(getByte());
			toShort();// 最大拥有数
			shopInfos[i].setIndexId(toShort());
			shopInfos[i].setMustUserExpLv(toShort());

			// Skips the record's trailing extra bytes, if there are any.
			short extra = toShort();
			if (extra > 0) {
				skipBytes(extra);
			}
		}

		HandleRmsData.getInstance().setShopInfo(shopInfos);
	}

}
