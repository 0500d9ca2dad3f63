/*
 * Fetches the house table for the client's version and stores HouseInfo objects in HandleRmsData.
 * The reply is a count short followed by that many records.
 */
package cn.com.telrador;

import cn.com.jalnenex.HouseInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7006 extends RMSInfoAction {

	public RmsAction7006() {
		super();
	};

	// sid=String&ActionID=7006&ClientAppVersion=Short
	/**
	 * 构建请求路径
	 */
	public String buildUrl() {

		path = 
			"sid="
					+ MyFieldInfo.getInstance().getUser().getSessionId()
					+ "&ActionID=7006"
					+ "&ClientAppVersion=" + GameActivity.Version;
		return path+getSign();
	}

	/**
	 * 封装返回的值
	 */
	protected void internParseResult(byte[] src) {

		short length = toShort();
		HouseInfo[] aInfos = new HouseInfo[length];
		for (int i = 0; i < aInfos.length; i++) {
			aInfos[i] = new HouseInfo();
			// Per record: type and level shorts, a name string, two ints and two shorts. A
			// trailing length and its bytes are then skipped so the next record starts aligned.
			aInfos[i].setHouseType(toShort());
			aInfos[i].setHouseLevel(toShort());
			aInfos[i].setHouseName(toString());
			aInfos[i].setModelId(toInt());
			aInfos[i].setUperPay(toInt());
			aInfos[i].setExpLevel(toShort());
			aInfos[i].setMaxLives(toShort());
			
			short extra = toShort();
			if(extra>0 ){
				skipBytes(extra);
				
			}
		}

		HandleRmsData.getInstance().setHouseInfo(aInfos);
	}
}
