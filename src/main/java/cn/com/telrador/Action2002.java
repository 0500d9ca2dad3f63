/*
 * Searches users by key and type for action 2002, then parses a page header followed by Friend
 * records until the response is exhausted. The key is URL-encoded as UTF-8 before it goes into the
 * request. setGetType remaps the caller's type code before it is sent. The Page carries the
 * outgoing index and size, and after parsing it holds the values the server returned.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.Friend;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * 搜索朋友
 */
public class Action2002 extends BaseAction {

	private byte SearchType;
	private String SearchKey;
	private short getType;
	private Page page = new Page();
	/**
	 * Created once per instance and never cleared, so a second parse on the same object appends
	 * its records after the first.
	 */
	private Vector friends = new Vector();

	 
	private Friend friend;

	public String buildUrl() { 
		try {
			String encodedKey = SearchKey;
			if(SearchKey != null) {
				encodedKey = HttpUtil.encode(SearchKey,"utf-8");
			}
			path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
					+ "&ActionID=2002" + "&GetType=" + getType 
					+ "&PageIndex=" + page.getPageIndex() + "&PageSize="
					+ page.getPageSize() + "&SearchType=" + SearchType+"&SearchKey="+encodedKey;
		} catch (UnsupportedEncodingException e) {
			
			// When encoding throws, path is not reassigned, so the string it already held is
			// signed and returned.
			e.printStackTrace();
		}
		return path + getSign();
	}

	public void internParseResult(byte[] arg) {
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());
		while (getCurrentIndex() < getLength()) {
			// Each pass stores a new Friend in the shared field, so the last parsed record stays
			// in it after the loop.
			friend = new Friend();
			friend.setUserId(toInt());// 用户ID
			friend.setHeadId(toShort());
			friend.setNickName(toString());// 昵称
			friend.setSex(getByte());
			// A short after the sex byte is read and dropped; another is dropped before the
			// passport ID.
			toShort();

			friend.setExpLevel(toShort());
			friend.setCurExpValue(toInt());
			friend.setCity(toString()); 
			friend.setGoldCoin(toInt());
			friend.setRmbValue(toInt());
			friend.setIsVip(toShort());
			friend.setIsFriend(toShort());
			toShort();
			friend.setPassportId(toString());
			
			friend.setDisplayDesID(toString()); 
			friend.setBackColor(toInt());

			short skipCount = toShort();
			if (skipCount > 0) {
				skipBytes(skipCount);
			}
			friends.addElement(friend);
		}
	}

	public Vector getFriends() {
		return friends;
	}

	public short getGetType() {
		return getType;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public void setSearchType(byte searchType) {
		SearchType = searchType;
	}

	public void setSearchKey(String searchKey) {
		SearchKey = searchKey;
	}

	/**
	 * Caller codes 1 and 3 swap and 2 stays: setGetType(1) sends GetType=3. Any other code leaves
	 * the previous value, which starts at 0.
	 */
	public void setGetType(short getType) {
		// 外部的类型编号与请求中的 GetType 编号不同,1 与 3 对调
		switch (getType){
		case 1:
			this.getType = 3;
			break;
		case 2:
			this.getType = 2;
			break;
		case 3:
			this.getType = 1;
			break;
			
		}
	}

}
