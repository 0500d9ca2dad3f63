/*
 * Sends feedback text URL-encoded as UTF-8 and sets action_OK from a one-byte reply, true only
 * when that byte is 0.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

/**
 * 7001 反馈
 * 
 */
public class Action7001 extends BaseAction {

	public boolean action_OK = false;
	private String content;

	@Override
	public String buildUrl() {
		// If encoding fails, path is not reassigned here, and the sign is still appended to it.
		try {
			path = "sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
					+ "&ActionID=7001&Cont="
					+ HttpUtil.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return path + getSign();
	}

	public String getContent() {
		return content;
	}

	@Override
	public void internParseResult(byte[] b) {
		// Any nonzero result, such as 1, leaves action_OK false.
		byte result = getByte();
		if (result == 0) {
			action_OK = true;
		} else {
			action_OK = false;
		}
	}

	public void setContent(String content) {
		this.content = content;
	}
}
