/*
 * Sends action 2003 with an action type and friend ID and turns the one-byte reply into a success
 * flag.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action2003 extends BaseAction {

	private int friendId;
	private short ActionType;
	private boolean isSucess = false;

	public Action2003(short actionType, int friendId) {
		super();
		this.ActionType = actionType;
		this.friendId = friendId;
	}

	public String buildUrl() {
 
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionType=" + ActionType + "&ActionID=2003"
				+ "&FriendID=" + friendId;
    
		return path + getSign();
	}

	public void internParseResult(byte[] arg) {
		byte stat = getByte();
		// Only a status of 0 sets success. The flag is never reset, so a later non-zero reply on
		// the same object cannot clear an earlier success.
		if (stat == 0)
			isSucess = true;
	}

	public boolean isSucess() {
		return isSucess;
	}
}
