/*
 * Requests workshop data with action 7015 and decodes each reply record into a FactoryInfo,
 * storing the finished array in HandleRmsData. Fields are read one after another in a fixed order,
 * ending with a skippable tail block per record.
 */
package cn.com.telrador;

import cn.com.jalnenex.FactoryInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

/**
 * 获得工坊的信息
 */

public class RmsAction7015 extends RMSInfoAction{

	@Override
	public String buildUrl() {
		path = "sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=7015" + 
				"&ClientAppVersion="+ (int) GameActivity.Version;
		path += getSign();
		return path;
	}

	@Override
	protected void internParseResult(byte[] body) {
		// A negative count makes the allocation throw NegativeArraySizeException; zero yields an
		// empty array that is still stored.
		FactoryInfo[] factoryinfo = new FactoryInfo[toShort()];
		for(int i = 0 ; i < factoryinfo.length ; i++) {
			factoryinfo[i] = new FactoryInfo();
			factoryinfo[i].setFactoryName(toString());
			factoryinfo[i].setFactoryLevel(toShort());
			factoryinfo[i].setNeedUserLevel(toShort());
			// Price type uses getByte and the price uses toInt, unlike the toShort fields around
			// them; swapping any reader shifts every later field.
			factoryinfo[i].setPriceType(getByte());
			factoryinfo[i].setNeedPriceValue(toInt());
			factoryinfo[i].setSpeedUp(toShort());
			factoryinfo[i].setProcessSize(toShort());
			factoryinfo[i].setHeadID(toShort());
			
			int oderlen = toShort();
			if(oderlen > 0) {
				skipBytes(oderlen);
			}
		}
		HandleRmsData.getInstance().setFactoryInfo(factoryinfo);
	}

}
