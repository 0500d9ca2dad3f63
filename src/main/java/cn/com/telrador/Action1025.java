/*
 * Requests a page of tasks of the given type for action 1025 and decodes TaskInfo records followed
 * by paging data. One Page object works both ways: its index and size go into the URL, and parsing
 * overwrites it with the server's paging values. A caller can therefore adjust the page and build
 * the request again.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.TaskInfo;

import http.BaseAction;

public class Action1025 extends BaseAction {
	
	private Page page = new Page();
	
	private int GetType;

	private TaskInfo[] taskInfo;

	public Action1025(int gettype){
		this.GetType=gettype;
	}
	
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1025&GetType="+GetType+"&PageIndex=" + page.getPageIndex()
				+ "&PageSize=" + page.getPageSize();

		return path + getSign();
	}

	public void internParseResult(byte[] arg) {
		
		// The task count is a short read straight into the array length.
		taskInfo = new TaskInfo[toShort()];
		
		for (int i = 0; i < taskInfo.length; i++) {

			taskInfo[i] = new TaskInfo();
			taskInfo[i].setTaskID(toString());
			taskInfo[i].setTaskName(toString());
			taskInfo[i].setTaskDesc(toString());
			taskInfo[i].setTaskMark(toShort());
			taskInfo[i].setTimeLimit(toString());
			// The requirement and reward lists each have their own short count. Every string in
			// them is followed by its own skip count.
			String[] strs = new String[toShort()];
			for(int j=0;j<strs.length;j++){
				strs[j]=toString();
				short x = toShort();
	            if (x > 0)
	            	skipBytes(x);
			}
			taskInfo[i].setRequireDesc(strs);
			String[] strs1 = new String[toShort()];
			
			for(int k=0;k<strs1.length;k++){
				strs1[k]=toString();
				short x = toShort();
	            if (x > 0)
	            	skipBytes(x);
			}
			
			taskInfo[i].setRewardDesc(strs1);
			
			
			// This skip count trails the whole task record, after both nested lists.
			short x = toShort();
            if (x > 0)
            	skipBytes(x);
		}
		
		
		// The five paging shorts follow the last task record, so they read correctly only if every
		// record was fully consumed.
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());
	} 

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public TaskInfo[] getTaskInfo() {
		return taskInfo;
	}
	
	
}
