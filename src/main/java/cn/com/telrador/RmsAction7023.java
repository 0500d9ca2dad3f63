/*
 * Sends action 7023 with the device's mobile type and decodes two consecutive lists: help topics
 * with title and content, then hint texts. Both arrays go to HandleRmsData only after both lists
 * are read.
 */
package cn.com.telrador;

import cn.com.jalnenex.HelpInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;

/**
 * 获得帮助游戏说明主题
 */

public class RmsAction7023 extends RMSInfoAction{

	@Override
	public String buildUrl() {
		path = "sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=7023"  + 
				"&MobileType="+ (int) Constant.mobileType;
		path += getSign();
		return path;
	}

	@Override
	protected void internParseResult(byte[] body) {
		HelpInfo[] helpinfo = new HelpInfo[toShort()];
		for(int i = 0 ; i < helpinfo.length ; i++) {
			helpinfo[i] = new HelpInfo();
			helpinfo[i].setHelpTitle(toString());
			helpinfo[i].setHelpCont(toString());
			// Help topic records end in a short that is read and discarded without skipping bytes.
			toShort();
		}
		String[] htilps = null ;
		// Hints reuse HelpInfo with only the tips content set; htilps holds the same strings but
		// lives only for this call.
		HelpInfo[] helpHint = new HelpInfo[toShort()];
		htilps = new String[helpHint.length];
		for(int i = 0 ; i < helpHint.length ; i++) {
			htilps[i] = toString();
			helpHint[i] = new HelpInfo();
			helpHint[i].setTipsCont(htilps[i]);
			int oderlen = toShort();
			if(oderlen > 0) {
				skipBytes(oderlen);
			}
		}
		HandleRmsData.getInstance().setHelpInfo(helpinfo);
		HandleRmsData.getInstance().setHelpHint(helpHint);
	}

}
