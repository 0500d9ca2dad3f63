/*
 * Deletes a message on a channel (ActionID 2009), sending the delete type string as given, and
 * stores the server's one-byte status.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action2009 extends BaseAction {

	
	private short channelID;
	private String DeleteType;
	private int messageId;
	private byte Stat;
	
	public Action2009(short channelID, String deleteType, int messageId) {
		this.channelID = channelID;
		DeleteType = deleteType;
		this.messageId = messageId;
	}
	
	public String buildUrl() {
		path ="sid="+MyFieldInfo.getInstance().getUser().getSessionId()+"&ChannelID="+this.channelID+"&DeleteType="+this.DeleteType+"&ActionID=2009&MessageID="+messageId;
		return path+this.getSign();
	}

	public byte getStat() {
		return Stat;
	}

	/**
	 * The whole reply is one status byte; getStat returns 0 until a reply is parsed.
	 */
	public void internParseResult(byte[] data) {
		setStat(this.getByte());
	}

	public void setStat(byte stat) {
		Stat = stat;
	}


}
