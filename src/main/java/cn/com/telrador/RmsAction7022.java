/*
 * Requests guardian-house data with action 7022 and decodes DefendHouse records, each an ID, name,
 * level, upgrade price, experience level and maximum lives, then a skippable tail. The finished
 * array replaces the one in HandleRmsData.
 */
package cn.com.telrador;

import cn.com.jalnenex.DeFendHouse;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

/**
 * 获得守护屋信息
 */

public class RmsAction7022 extends RMSInfoAction{

	@Override
	public String buildUrl() {
		path = "sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=7022" + 
				"&ClientAppVersion="+ (int) GameActivity.Version;
		path += getSign();
		return path;
	}

	@Override
	protected void internParseResult(byte[] body) {
		DeFendHouse[] defendhouse = new DeFendHouse[toShort()];
		for(int i = 0 ; i < defendhouse.length ; i++) {
			defendhouse[i] = new DeFendHouse();
			defendhouse[i].setHouseID(toShort());
			defendhouse[i].setHouseName(toString());
			defendhouse[i].setHouseLv(toShort());
			// Upgrade price is the only toInt field in the record; reading it with toShort would
			// misalign every later field.
			defendhouse[i].setUpgradePrice(toInt());
			defendhouse[i].setExpLevel(toShort());
			defendhouse[i].setMaxLives(toShort());
			int oderlen = toShort();
			if(oderlen > 0) {
				skipBytes(oderlen);
			}
		}
		HandleRmsData.getInstance().setDefendHouse(defendhouse);
	}

}
