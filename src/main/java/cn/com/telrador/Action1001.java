/*
 * Initialization request: sends the action 1001 query with mobile type and game type plus the
 * signature, then reads a random value and an SMS port string from the reply, in that order.
 */
package cn.com.telrador;

import cn.com.calnovan.Constant;

import http.BaseAction;

/**
 * 
 * @describe 初始化
 */
public class Action1001 extends BaseAction {

	private String rndValue;
	private String smsPort;

	@Override
	public String buildUrl() {
		path = "ActionID=1001&MobileType="+Constant.mobileType+"&GameType="+Constant.GAMETYPE ;
		return path+getSign();
	}
	
	public String getRndValue() {
		return rndValue;
	}
	
	public String getSmsPort() {
		return smsPort;
	}

	@Override
	public void internParseResult(byte[] data) {
		rndValue = toString();
		smsPort = toString();
	}

}
