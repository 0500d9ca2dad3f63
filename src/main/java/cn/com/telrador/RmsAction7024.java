/*
 * Fetches action 7024 and decodes region descriptions, each a string ID and name plus a skippable
 * tail, into DesInfo records stored in HandleRmsData.
 */
package cn.com.telrador;

import cn.com.jalnenex.DesInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.telrovik.HandleRmsData;

/**
 * 区域说明信息
 */

public class RmsAction7024 extends RMSInfoAction{

	@Override
	public String buildUrl() {
		// Only sid, the action ID and the signature are sent.
		path = "sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=7024";
		path += getSign();
		return path;
	}

	@Override
	protected void internParseResult(byte[] body) {
		DesInfo[] desinfo = new DesInfo[toShort()];
		for(int i = 0 ; i < desinfo.length ; i++) {
			desinfo[i] = new DesInfo();
			desinfo[i].setDesID(toString());
			desinfo[i].setDesName(toString());
			int oderlen = toShort();
			if(oderlen > 0) {
				skipBytes(oderlen);
			}
		}
		HandleRmsData.getInstance().setDesInfo(desinfo);
	}

}
