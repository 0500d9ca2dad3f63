/*
 * Requests a page of friends for action 2001, passing the byte flag given at construction. It
 * decodes the paging data and then Friend records. Records have no count of their own; they are
 * read until the cursor reaches the end of the response, so the paging fields do not limit the
 * loop.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.Friend;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

import java.util.Vector;

/**
 * 得到朋友列表
 */
public class Action2001 extends BaseAction {

	 
	private Page page = new Page();

	private Vector friendVector; 
	byte IsBlackListUser;
	
	public Action2001(byte isBlackListUser){
		this.IsBlackListUser= isBlackListUser;
	}
	
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=2001" + "&PageIndex=" + page.getPageIndex()
				+ "&PageSize=" + page.getPageSize()+"&IsBlackListUser="+IsBlackListUser;
		return path + getSign();
	}

	public void internParseResult(byte[] arg) {
		// A fresh Vector on every parse means results from an earlier call are replaced, not
		// appended to.
		friendVector = new Vector();
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());
		// If no bytes follow the five paging shorts, the loop never runs and the vector stays
		// empty.
		while (getCurrentIndex() < getLength()) {
			Friend friend = new Friend();
			friend.setSortId(toShort());//索引ID
			friend.setUserId(toInt());//用户ID
			friend.setHeadId(toShort());//头像编号
			friend.setNickName(toString());//昵称
			friend.setIsHaspreYield(getByte());//是否采集
			friend.setIsHasMos(getByte());//是否有蚊子
			friend.setIsHasShit(getByte());//是否脏
			// A short between the dirty flag and the VIP value is read and dropped to keep the
			// reads aligned.
			toShort();
			
			friend.setIsVip(toShort());//是否vip
			
			friend.setDisplayDesID(toString());
			friend.setBackColor(toInt());
			 
			short skipCount = toShort();
			if (skipCount > 0) {
				skipBytes(skipCount);
			}
			
			friendVector.addElement(friend);
		}
	}

	public Vector getFriendVector() {
		return friendVector;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
	
}
