/*
 * Changes the user's nickname, sex and head id, which must be set before buildUrl. The nickname is
 * URL-encoded as UTF-8, and a reply byte of 0 marks success.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

/**
 * 
 * @describe 修改用户信息
 */
public class Action1014 extends BaseAction {
	private String nickName;
	private byte sex;
	private short headId;

	private boolean isSucess;
	
	public void setNickName(String nickName){
		this.nickName = nickName;
	}
	
	public void setSex(byte sex){
		this.sex = sex;
	}
	
	public void setHeadID(short headId){
		this.headId = headId;
	}
	
	public boolean isSucess(){
		return isSucess;
	}
	
	@Override
	public String buildUrl() {
		try {
			path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
					+ "&ActionID=1014&NickName="+ HttpUtil.encode(nickName, "utf-8")+"&Sex="+sex+"&HeadID="+headId;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return path + getSign();
	}

	@Override
	public void internParseResult(byte[] data) {
		// On a new instance isSucess starts false and is only ever set true, so any nonzero reply
		// leaves it false.
		if(getByte() == 0x00){
			isSucess = true;
		}
	}
}
