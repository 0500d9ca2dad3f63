/*
 * Builds the 7002 query for fetching notices and parses the reply into a Page header plus a Vector
 * of Notice objects. buildUrl picks the query shape from GettingType through requestType, then
 * appends MainScreen and the signature. internParseResult overwrites the shared page with the
 * reply's paging header. So the index and size sent by the next buildUrl come from the last reply,
 * unless setPage or the page's own setters change them.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.Notice;

import http.BaseAction;

import java.util.Vector;

public class Action7002 extends BaseAction {

	/**
	 * 获取方式
	 * 
	 * 0：按照ID索取信息（向下刷新） 1：按页取得页信息 2：新信息自动获取
	 * <p>
	 * <b>Byte 1 Required</b>
	 * </p>
	 */
	private int GettingType;
	/**
	 * 
	 * 要收取的信息的最小值，当GettingType=0时生效，索要MinID以上的信息
	 * <p>
	 * <b>Short 2 Required</b>
	 * </p>
	 */
	private int minId;
	/**
	 * 页码
	 * <p>
	 * <b>Short 2 Required</b>
	 * </p>
	 */
	private int pageIndex;
	/**
	 * 一页所含条数
	 * <p>
	 * <b>Short 2 Required</b>
	 * </p>
	 */
	private int pageSize;
	/**
	 * 自动更新的时候取的新信息数(客户端程序ID未定义的为准)
	 * <p>
	 * <b>Short 2 Required</b>
	 * </p>
	 */
	private int fetchCount;
	/**
	 * 游戏主界面上的信息，用于第一次安装或者登录成功之后调用，因为无需获取列表。
	 * <p>
	 * <b>Byte 1 Required</b>
	 * </p>
	 */
	private byte MainScreen;
	private Page page = new Page();
	private Vector notices;

	/**
	 * GettingType 0 adds MinID, 1 adds the page index, 2 adds nothing, and any other value leaves
	 * GettingType with no value. Index and size come from page, not from the pageIndex and
	 * pageSize fields. Example: type 1, page index 3, size 10 gives
	 * ...&GettingType=1&PageIndex=3&PageSize=10.
	 */
	private String requestType(int type) {
		String temp = "Sid="
				+ MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=7002&GettingType=";
		switch (type) {
		case 0:
			temp += 0 + "&MinID=" + minId;
			break;
		case 1:
			temp += 1 + "&PageIndex=" + page.getPageIndex();
			break;
		case 2:
			temp += 2;
			break;
		}
		return temp + "&PageSize=" + page.getPageSize();
	}

	/**
	 * 构建请求路径
	 */
	public String buildUrl() {
		path = requestType(GettingType) + "&MainScreen=" + MainScreen;
		return path + getSign();
	}

	public int getFetchCount() {
		return fetchCount;
	}

	public int getGettingType() {
		return GettingType;
	}

	public int getMinId() {
		return minId;
	}

	public Vector getNotices() {
		return notices;
	}

	public Page getPage() {
		return page;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * 封装返回的值
	 */
	public void internParseResult(byte[] src) {
		// A new Vector on every parse, so notices from an earlier reply are dropped.
		notices = new Vector();
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());
		// After five header shorts, the rest of the data is notice records, each an id short and
		// three strings, read until the cursor reaches the end.
		while (getCurrentIndex() < getLength()) {
			Notice notice = new Notice();
			notice.setId(toShort());
			notice.setTitle(toString());
			notice.setMsgContent(toString());
			notice.setDatetime(toString());
			notices.addElement(notice);
		}
	}

	public void setFetchCount(int fetchCount) {
		this.fetchCount = fetchCount;
	}

	public void setGettingType(int gettingType) {
		GettingType = gettingType;
	}

	public void setMainScreen(byte mainScreen) {
		MainScreen = mainScreen;
	}

	public void setMinId(int minId) {
		this.minId = minId;
	}

	public void setNotices(Vector notices) {
		this.notices = notices;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
