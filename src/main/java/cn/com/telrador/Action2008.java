/*
 * Sends a text message to a friend on a channel (ActionID 2008) and reports success from a
 * one-byte reply.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

public class Action2008 extends BaseAction {

	private short ChannelID;
	private int friendId;
	private String content;
	private boolean action_OK;

	public Action2008(short ChannelID, int friendId, String content) {
		action_OK = false;
		this.ChannelID = ChannelID;
		this.friendId = friendId;
		this.content = content;
	}
	public String buildUrl() {
		// The content is free text, so it goes through HttpUtil.encode with utf-8; the numeric
		// fields are appended as they are.
		try {
			path= "sid="+MyFieldInfo.getInstance().getUser().getSessionId()+"&ActionID=2008&ChannelID="+ChannelID+"&FriendID="+friendId+"&Cont="+HttpUtil.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return path+this.getSign();
	}

	public void internParseResult(byte[] data) {
		// A status byte of 0 means success. Any other value sets action_OK back to false, so a
		// reused instance reflects only the latest reply.
		if(this.getByte()==0){
			action_OK = true;
		}
		else{
			action_OK = false;
		}
	}

	public boolean isAction_OK() {
		return action_OK;
	}
	
	

}
