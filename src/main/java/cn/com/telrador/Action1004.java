/*
 * Logs a user in with the passport id and password given to the constructor plus the phone number
 * from the configuration singleton. It then stores the session id, user id, nickname, registration
 * time, head id and new-task flag from the reply in the shared user.
 */
package cn.com.telrador;

import cn.com.jalnenex.ConfigurationInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.calnovan.Constant;

import data.DESAlgorithmNew;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

public class Action1004 extends BaseAction {
	private String PassportID;
	private String Pwd;
	private String mobilePhone;
	
	public Action1004(String PassportID,String Pwd){
		this.PassportID = PassportID;
		this.Pwd = Pwd;
		this.mobilePhone = ConfigurationInfo.getInstance().getMobilePhone();
	}
	
	@Override
	public String buildUrl() {
		try {
			// Same query layout as registration, but with action 1004 and GameType added; the
			// password is sent DES-encrypted with a fixed key and URL-encoded as UTF-8.
			path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
					+ "&ActionID=1004&MobileType="+Constant.mobileType+"&GameType="+Constant.GAMETYPE+"&MobilePhone="
					+ mobilePhone + "&Pid=" + PassportID
					+ "&Pwd="
					+ HttpUtil.encode(new String(DESAlgorithmNew.getInstance().encode(
							"DES_KEY_PLACEHOLDER", Pwd)), "utf-8") + "&ClientAppVersion="+GameActivity.Version
					+"&RetailID="+ConfigurationInfo.getInstance().getChannel();		
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return path+getSign();
	}

	@Override
	public void internParseResult(byte[] data) {
		MyFieldInfo.getInstance().getUser().setSessionId(toInt());
		MyFieldInfo.getInstance().getUser().setUserId(toInt());
		MyFieldInfo.getInstance().getUser().setNickName(toString());
		MyFieldInfo.getInstance().getUser().setRegTime(toDateTime());
		MyFieldInfo.getInstance().getUser().setHeadId(toShort());
		// Read after the head id, so this reply carries one byte more than the registration reply.
		MyFieldInfo.getInstance().getUser().setIsHaveNewTask(getByte());
		MyFieldInfo.getInstance().getUser().setPassportID(PassportID);
		MyFieldInfo.getInstance().getUser().setSessionId(MyFieldInfo.getInstance().getUser().getSessionId());
	}
}
