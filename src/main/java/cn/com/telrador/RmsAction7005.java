/*
 * Fetches the level-to-experience table and stores it in HandleRmsData as LevelExpInfo objects,
 * each built from a short and an int.
 */
package cn.com.telrador;

import cn.com.jalnenex.LevelExpInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7005 extends RMSInfoAction {

	public RmsAction7005() {
		super();
	};

	// sid=String&ActionID=7005&ClientAppVersion=Short
	/**
	 * 构建请求路径
	 */
	public String buildUrl() {

		path = 
			"sid="
					+ MyFieldInfo.getInstance().getUser().getSessionId()
					+ "&ActionID=7005"
					+ "&ClientAppVersion=" + GameActivity.Version;
		return path+getSign();
	}

	/**
	 * 封装返回的值
	 */
	protected void internParseResult(byte[] src) {

		short length = toShort();
		LevelExpInfo[] aInfos = new LevelExpInfo[length];
		for (int i = 0; i < aInfos.length; i++) {
			// Java evaluates arguments left to right, so the short is read before the int.
			aInfos[i] = new LevelExpInfo(toShort(), toInt());
			
			// The record's trailing length-prefixed bytes are skipped to reach the next record.
			short extra = toShort();
		
			if(extra > 0 ){
				skipBytes(extra);
			}
		}

		HandleRmsData.getInstance().setLevelExpInfo(aInfos);
	}
}
