/*
 * Fetches a page of friend messages for one channel (ActionID 2007) and decodes them into the Page
 * and a Vector of FriendLeave records. A page passed to the second constructor is used as is, so
 * its index and size drive the request and are then overwritten by the reply. A null page falls
 * back to a fresh one.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.FriendLeave;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

import java.util.Vector;

public class Action2007 extends BaseAction {

	private short ChannelID;
	private Page page;
	private byte MainScreen;
	private Vector fLeaves;
	private FriendLeave fl;
	
	public Action2007(short ChannelID){
		page = new Page();
		this.ChannelID = ChannelID;
	}
	
	public Action2007(short ChannelID, Page page) {
		this.page = new Page();
		this.ChannelID = ChannelID;
		if(page != null){
			this.page = page;
		}
		
	}
	public String buildUrl() {
		path= "Sid="+MyFieldInfo.getInstance().getUser().getSessionId()+"&ActionID=2007&ChannelID="+ChannelID+"&PageIndex="
		+page.getPageIndex()+"&PageSize="+page.getPageSize()+"&MainScreen="+MainScreen;
	return path+this.getSign();
	}

	public short getChannelID() {
		return ChannelID;
	}

	public Page getPage() {
		return page;
	}

	public Vector getfLeaves() {
		return fLeaves;
	}

	/**
	 * Unlike 2006, the record count comes from the fifth header short (curRecNum). If it is 0, no
	 * records are read and fLeaves stays empty.
	 */
	public void internParseResult(byte[] data) {

			fLeaves = new Vector();	
			page.setRecNum(this.toShort());
			page.setPageNum(this.toShort());
			page.setPageSize(this.toShort());
			page.setPageIndex(this.toShort());
			page.setCurRecNum(this.toShort());
			short num = page.getCurRecNum();
			 for(int i=0;i<num;i++) {
				fl = new FriendLeave();
				fl.setLeaveMessageId(this.toInt());
				fl.setDateTime(this.toString());
				fl.setLeaveUserId(this.toInt());
				fl.setLeaveNickname(this.toString());
				fl.setLeavePhone(this.toString());
				fl.setLeaveHeadId(this.toShort());
				fl.setLeaveMessage(this.toString());
				fl.setRelativeType(this.toShort());
				// Read and dropped only to step past a field, as is the short before isVip, so the
				// channel ID and VIP fields line up.
				this.toShort();
				fl.setChannelID(this.toShort());
				this.toShort();
				fl.setIsVip(this.toShort());
					// 拓展内容长度
					short o = this.toShort();
					// A positive extension length is skipped, for example 3 moves three bytes on;
					// zero or a negative value skips nothing.
					if(o > 0){
						this.skipBytes(o);
					}
				
				fLeaves.addElement(fl);
			}

	}

	
	public void setMainScreen(byte mainScreen) {
		MainScreen = mainScreen;
	}
}
