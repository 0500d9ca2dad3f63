/*
 * Submits a nickname for a list ID in the 8003 request and reads back a status short and a message
 * string.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

/**
 * 按昵称提交打卡列表操作
 */
public class Action8003 extends BaseAction {
	/**
	 * 
	 * 打卡列表ID
	 * 
	 * <b>Int 4 Required</b>
	 * 
	 */
	private int DefenderListID;
	/**
	 * 昵称
	 * <p>
	 * <b>String -1 Optional</b>
	 * </p>
	 */
	private String NickName;

	/**
	 * <b>Short 2 Required</b>
	 * </p>
	 */
	private short UseStat;
	/**
	 * <b>String -1 Optional</b>
	 * </p>
	 */
	private String Message;

	public Action8003(int defenderListID, String nickName) {

		DefenderListID = defenderListID;
		NickName = nickName;
	}

	/**
	 * Sid={sid}&ActionID=8003&DefenderListID=Int&NickName=String
	 */
	public String buildUrl() {
		// The nickname is passed through HttpUtil.encode with UTF-8 before it joins the query. If
		// that throws, the stack trace is printed and path keeps the value it held before, since
		// the assignment never completes. That older value is what gets signed and returned.
		try {
			path = "Sid="
					+ MyFieldInfo.getInstance().getUser().getSessionId()
					+ "&ActionID=8003"
					+ "&DefenderListID="
					+ DefenderListID
					+ "&NickName="
					+ HttpUtil.encode(NickName,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return path + getSign();
	}



	public String getMessage() {
		return Message;
	}

	public String getNickName() {
		return NickName;
	}

	public short getUseStat() {
		return UseStat;
	}

	/**
	 * 封装返回的值
	 */
	public void internParseResult(byte[] src) {
		UseStat = toShort();
		Message = toString();
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

}
