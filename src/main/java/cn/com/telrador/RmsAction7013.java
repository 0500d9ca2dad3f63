/*
 * Fetches the model list and stores ModelInfo objects in HandleRmsData, setting ModelInfo's shared
 * load and save paths first.
 */
package cn.com.telrador;

import cn.com.jalnenex.ModelInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7013 extends RMSInfoAction {

	public RmsAction7013() {
		super();
	};

	// sid=String&ActionID=7013&ClientAppVersion=Short
	/**
	 * 构建请求路径
	 */
	public String buildUrl() {

		path = 
			    "sid="
					+ MyFieldInfo.getInstance().getUser().getSessionId()
					+ "&ActionID=7013"
					+ "&ClientAppVersion=" + GameActivity.Version;
		return path+getSign();
	}

	/**
	 * 封装返回的值
	 */
	protected void internParseResult(byte[] src) {

		short length = toShort();
		// The count is read before the two paths, but the array is sized from it only afterward.
		// Each record is an int id and a name string, followed by skipped extra bytes.
		ModelInfo.setLoadPath(toString());
		ModelInfo.setSavePath(toString());
		ModelInfo[] aInfos = new ModelInfo[length];
		for (int i = 0; i < aInfos.length; i++) {
			aInfos[i] = new ModelInfo();
			aInfos[i].setModelId(toInt());	
			aInfos[i].setModelName(toString());
			
			short extra = toShort();
			
			if(extra >0){
				skipBytes(extra);
			}	
		}

		HandleRmsData.getInstance().setModelInfo(aInfos);
	}
}
