/*
 * Fetches the head image list and stores HeadInfo objects in HandleRmsData, setting the class-wide
 * load and save paths from the reply.
 */
package cn.com.telrador;

import cn.com.jalnenex.HeadInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7012 extends RMSInfoAction {

	public RmsAction7012() {
		super();
	};

	// sid=String&ActionID=7012&ClientAppVersion=Short
	/**
	 * 构建请求路径
	 */
	public String buildUrl() {

		path = 
			    "sid="
					+ MyFieldInfo.getInstance().getUser().getSessionId()
					+ "&ActionID=7012"
					+ "&ClientAppVersion=" + GameActivity.Version;
		return path+getSign();
	}

	/**
	 * 封装返回的值
	 */
	protected void internParseResult(byte[] src) {

		short length = toShort();
		// The two path strings sit between the count and the records, so they must be read here,
		// before the loop. Each record is then an id short, a name string and skipped extra bytes.
		HeadInfo.setLoadPath(toString());
		HeadInfo.setSavePath(toString());
		HeadInfo[] aInfos = new HeadInfo[length];
		for (int i = 0; i < aInfos.length; i++) {
			aInfos[i] = new HeadInfo();
			aInfos[i].setHeadId(toShort());
			aInfos[i].setHeadName(toString());
			
			short extra = toShort();
			 
			if(extra>0){
				skipBytes(extra);
			}
		}

		HandleRmsData.getInstance().setHeadInfo(aInfos);
	}
}
