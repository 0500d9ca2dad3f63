/*
 * Requests a page of log entries for action 2005 and decodes paging data followed by OptionMessage
 * records until the response ends. MinID is always sent as 1. Only the fetch count and the page
 * can be changed from outside.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.OptionMessage;

import http.BaseAction;

import java.util.Vector;

/**
 * 得到日志
 * 
 */
public class Action2005 extends BaseAction {
	private OptionMessage om;
	private Page page = new Page();
	/**
	 * Sent as 0 until setFetchCount is called.
	 */
	private byte fetchCount = 0; // 获取条数
	private int GettingType = 1; // 获取日志类型
	private Vector dailyLogs;

	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=2005&GettingType=" + GettingType 
				+ "&MinID=1"
				+ "&PageIndex=" + page.getPageIndex()
				+ "&PageSize=" + page.getPageSize() + "&FetchCount="
				+ fetchCount;
		return path + getSign();
	}

	public void internParseResult(byte[] arg) {
		// A new Vector per parse replaces the entries from any earlier parse.
		dailyLogs = new Vector();
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());
		while (getCurrentIndex() < getLength()) {
			om = new OptionMessage();
			om.setOpTime(toString());
			om.setOpMessage(toString());
			// Each entry is a time string and a message string, then a count of extra bytes to
			// skip; 0 or below skips nothing.
			short skipCount = toShort();
			if (skipCount > 0) {
				skipBytes(skipCount);
			}
			dailyLogs.addElement(om);
		}
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public void setFetchCount(byte fetchCount) {
		this.fetchCount = fetchCount;
	}

	public Vector getDailyLogs() {
		return dailyLogs;
	}

}
