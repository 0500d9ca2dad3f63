/*
 * Requests one page of option messages (ActionID 2006) and decodes the reply into the Page header
 * plus a Vector of OptionMessage records. buildUrl sends the getting type, fetch count,
 * main-screen flag and the page's index and size, so those must be set first. internParseResult
 * then overwrites the page with the server's values and replaces oms.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.OptionMessage;

import http.BaseAction;

import java.util.Vector;

public class Action2006 extends BaseAction {

	private int GettingType;
	private byte fetchCount;
	private Page page;
	private byte MainScreen;
	private Vector oms;
	private OptionMessage om;

	public Action2006(){
		page = new Page();
		om = null;
		fetchCount= 0;
	}
	public String buildUrl() {
		path="Sid="+MyFieldInfo.getInstance().getUser().getSessionId()+"&ActionID=2006&GettingType="
			+GettingType+"&MinID=1&PageIndex="+page.getPageIndex()+"&PageSize="+page.getPageSize()+"&FetchCount="+fetchCount+"&MainScreen="+MainScreen;
		return path+this.getSign();
	}
	public int getGettingType() {
		return GettingType;
	}

	public Vector getOms() {
		return oms;
	}

	public Page getPage() {
		return page;
	}

	/**
	 * The reply opens with five shorts copied into the page in this fixed order. Records follow
	 * until the read cursor reaches the data length, so no record count is sent.
	 */
	public void internParseResult(byte[] data) {
		oms = new Vector();	
		page.setRecNum(this.toShort());
		page.setPageNum(this.toShort());
		page.setPageSize(this.toShort());
		page.setPageIndex(this.toShort());
		page.setCurRecNum(this.toShort());
	
		while(this.getCurrentIndex()<this.getLength()){
			
			om = new OptionMessage();
			om.setOpTime(this.toString());
			om.setOpUserId(this.toInt());
			om.setOpNickName(this.toString());
			om.setOpPhone(this.toString());
			om.setOpMessage(this.toString());	
			om.setRelativeType(this.toShort());
			
			// 拓展内容长度
			short o = this.toShort();
			// Each record ends with an extension length. For example o = 4 skips four bytes, while
			// 0 or a negative value skips nothing, keeping the next record aligned.
			if(o > 0){
				this.skipBytes(o);
			}
			oms.addElement(om);
		}
	}
	public void setFetchCount(byte fetchCount) {
		this.fetchCount = fetchCount;
	}

	public void setGettingType(int gettingType) {
		GettingType = gettingType;
	}

	public void setMainScreen(byte mainScreen) {
		MainScreen = mainScreen;
	}

	public void setOms(Vector oms) {
		this.oms = oms;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	
}
