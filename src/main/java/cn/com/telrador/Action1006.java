/*
 * Heartbeat poll: sends the session id with action 1006 and reads one status byte; 0 sets isOK and
 * any other value clears it.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

/**
 * 
 * @describe 心跳轮询
 */
public class Action1006 extends BaseAction {
	private boolean isOK = false;

	@Override
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1006";
		return path + getSign();
	}

	@Override
	public void internParseResult(byte[] data) {
		if (getByte() == 0) {
			isOK = true;
		}else{
			isOK = false;
		}
	}

	public boolean isOK(){
		return isOK;
	}
}
