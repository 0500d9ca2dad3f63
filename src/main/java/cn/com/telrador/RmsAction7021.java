/*
 * Fetches menu text with action 7021 and decodes MenuInfo records, each a string ID, a name and a
 * hidden flag. The array is kept on the instance and handed to HandleRmsData.
 */
package cn.com.telrador;

import cn.com.jalnenex.MenuInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

/**
 * 获得菜单文字信息
 */

public class RmsAction7021 extends RMSInfoAction{
	/**
	 * Replaced on each parse, so it holds the most recently decoded menu list.
	 */
	private MenuInfo[] menuinfo;
	@Override
	public String buildUrl() {
		path = "sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=7021" + 
				"&ClientAppVersion="+ (int) GameActivity.Version;
		path += getSign();
		return path;
	}

	@Override
	protected void internParseResult(byte[] body) {
		menuinfo = new MenuInfo[toShort()];
		for(int i = 0 ; i < menuinfo.length ; i++) {
			menuinfo[i] = new MenuInfo();
			// Menu IDs are read as strings, not with toShort.
			menuinfo[i].setMenuID(toString());
			menuinfo[i].setMenuName(toString());
			menuinfo[i].setIsHidden(getByte());
			int oderlen = toShort();
			if(oderlen > 0) {
				skipBytes(oderlen);
			}
		}
		
		HandleRmsData.getInstance().SetMenuInfo(menuinfo);
	}

}
