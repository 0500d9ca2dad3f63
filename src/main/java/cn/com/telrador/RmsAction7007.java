/*
 * Fetches animal status entries and stores them in HandleRmsData as AnimalStatusInfo objects, read
 * from a list that begins with a count.
 */
package cn.com.telrador;

import cn.com.jalnenex.AnimalStatusInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7007 extends RMSInfoAction {

	public RmsAction7007() {
		super();
	};

	// sid=String&ActionID=7007&ClientAppVersion=Short
	/**
	 * 构建请求路径
	 */
	public String buildUrl() {

		path = 
			    "sid="
					+ MyFieldInfo.getInstance().getUser().getSessionId()
					+ "&ActionID=7007"
					+ "&ClientAppVersion=" + GameActivity.Version;
		return path+getSign();
	}

	/**
	 * 封装返回的值
	 */
	protected void internParseResult(byte[] src) {

		short length = toShort();
		AnimalStatusInfo[] aInfos = new AnimalStatusInfo[length];
		// Each record is an animal id short, a status short and a model id int, then a length and
		// that many bytes, which are skipped. A count of 0 stores an empty array.
		for (int i = 0; i < aInfos.length; i++) {
			aInfos[i] = new AnimalStatusInfo();
			aInfos[i].setAnimalId(toShort());
			aInfos[i].setStatus(toShort());
			aInfos[i].setModelId(toInt());
			
		    short extra = toShort();	
		    if(extra>0){
		    	skipBytes(extra);
		    }	
		}

		HandleRmsData.getInstance().setAnimalStatusInfo(aInfos);
	}
}
