/*
 * Fetches the MosInfo table and stores it in HandleRmsData. After a count short, each record holds
 * an id short, a name string, three shorts and a model id int.
 */
package cn.com.telrador;

import cn.com.jalnenex.MosInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7010 extends RMSInfoAction {

	public RmsAction7010() {
		super();
	};

	// sid=String&ActionID=7010&ClientAppVersion=Short
	/**
	 * 构建请求路径
	 */
	public String buildUrl() {

		path = 
			"sid="
					+ MyFieldInfo.getInstance().getUser().getSessionId()
					+ "&ActionID=7010"
					+ "&ClientAppVersion=" + GameActivity.Version;
		return path+getSign();
	}

	/**
	 * 封装返回的值
	 */
	protected void internParseResult(byte[] src) {

		short length = toShort();
		MosInfo[] aInfos = new MosInfo[length];
		for (int i = 0; i < aInfos.length; i++) {
			aInfos[i] = new MosInfo();
			aInfos[i].setMosId(toShort());
			aInfos[i].setMosName(toString());
			aInfos[i].setMosExp(toShort());
			aInfos[i].setMaxPlace(toShort());
			aInfos[i].setMaxDay(toShort());
			aInfos[i].setModelId(toInt());
			
			// A trailing length lets a record carry extra bytes. They are skipped so the next
			// record lines up, and a zero or negative length skips nothing.
			short extra = toShort();
			if (extra > 0) {
				skipBytes(extra);
			}
		}

		HandleRmsData.getInstance().setMosInfo(aInfos);
	}
}
