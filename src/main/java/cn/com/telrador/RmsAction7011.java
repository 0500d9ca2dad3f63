/*
 * Fetches the rubbish item list and stores RubbishInfo objects in HandleRmsData, one per record
 * after a leading count short.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.RubbishInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

/**
 * 同步垃圾列表协议
 */
public class RmsAction7011 extends RMSInfoAction {

	public RmsAction7011() {
		super();
	};

	// sid=String&ActionID=7011&ClientAppVersion=Short
	/**
	 * 构建请求路径
	 */
	public String buildUrl() {

		path = 
			    "sid="
					+ MyFieldInfo.getInstance().getUser().getSessionId()
					+ "&ActionID=7011"
					+ "&ClientAppVersion=" + GameActivity.Version;
		return path+getSign();
	}

	/**
	 * 封装返回的值
	 */
	protected void internParseResult(byte[] src) {

		short length = toShort();
		RubbishInfo[] aInfos = new RubbishInfo[length];
		for (int i = 0; i < aInfos.length; i++) {
			aInfos[i] = new RubbishInfo();
			aInfos[i].setRubbishId(toShort());				
			aInfos[i].setRubbishName(toString());
			aInfos[i].setRubbishType(toShort());
			aInfos[i].setModelId(toInt());
			// The sell price is read as a short here, unlike the int prices in the shop and output
			// tables, so the read width must match this record layout.
			aInfos[i].setSellPrice(toShort());
			aInfos[i].setHeadId(toShort());
			aInfos[i].setMaxPlace(toShort());
			

			// Each record's extra bytes are skipped by their length.
			short extra = toShort();
			
			if(extra >0 ){
				skipBytes(extra);
			}
		}

		HandleRmsData.getInstance().setRubbishInfo(aInfos);
	}
}
