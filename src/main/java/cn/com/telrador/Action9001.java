/*
 * Builds the recharge-card page address from game type, mobile type and passport id, using getUrl
 * rather than buildUrl.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.calnovan.Constant;

import http.BaseAction;

/**
 * 构建充值卡页面地址
 */
public class Action9001 extends BaseAction{

	private String url = "http://pay.farmgame.example/wapcard.php?";

	public String getUrl() {
		// Each call rebuilds path before it is signed.
		path = "gametype="+ Constant.GAMETYPE+
		  		 "&mobiletype="+Constant.mobileType+
		  		 "&passportid="+MyFieldInfo.getInstance().getUser().getPassportID();
		 
		return url+path+getSign();
	}
	
};
