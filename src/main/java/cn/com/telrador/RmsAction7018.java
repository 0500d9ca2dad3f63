/*
 * Fetches action 7018 and decodes per-shop value bounds into PriceInfo records stored in
 * HandleRmsData. Each record holds a shop ID, a minimum and a maximum, then a skippable tail.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.PriceInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

/**
 * 获得各充值渠道手机短信充值的校验参数信息
 */

public class RmsAction7018 extends RMSInfoAction{

	@Override
	public String buildUrl() {
		path = "sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=7018" + 
				"&ClientAppVersion="+ (int) GameActivity.Version;
		path += getSign();
		return path;
	}

	@Override
	protected void internParseResult(byte[] body) {
		PriceInfo[] priceinfo = new PriceInfo[toShort()];
		for(int i = 0 ; i < priceinfo.length ; i++) {
			priceinfo[i] = new PriceInfo();
			priceinfo[i].setShopId(toShort());
			// The minimum is read before the maximum; swapping these reads would invert the stored
			// range.
			priceinfo[i].setMinValue(toInt());
			priceinfo[i].setMaxValue(toInt());
			int oderlen = toShort();
			if(oderlen > 0) {
				skipBytes(oderlen);
			}
		}
		HandleRmsData.getInstance().setPriceInfo(priceinfo);
	}

}
