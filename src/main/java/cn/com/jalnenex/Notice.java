/*
 * Holds one notice: a short id, its title, its content and its time, kept as the string it was
 * given rather than parsed. Only plain accessors are present.
 */
package cn.com.jalnenex;

public class Notice {
	private short id;//数据Id
	private String title;//通知标题
	private String msgContent;//通知内容
	private String datetime;//通知时间
	public String getDatetime() {
		return datetime;
	}
	public short getId() {
		return id;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public String getTitle() {
		return title;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public void setId(short id) {
		this.id = id;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
