/*
 * Holds one message left by another player: who left it (user id, head id, nickname, phone
 * number), the message id and text, the date as a string, VIP state, channel id and related type.
 * Only plain getters and setters are present, with no checks.
 */
package cn.com.jalnenex;

public class FriendLeave {
	private int leaveUserId;// 留言人用户Id
	private int leaveMessageId;// 留言Id
	private short leaveHeadId;// 留言人头像编号
	private String leaveNickname;//留言人名称
	private String leavePhone;// 留言人手机号
	private String leaveMessage;// 留言
	/**
	 * Kept as the string it was set to; nothing here parses it.
	 */
	private String dateTime;// 留言日期
	private short isVip;// 是否为VIP:GameManager.VIP_STATE
	private short ChannelID;//渠道id
	private short relativeType;// 相关类型:GameManager.MESSAGE_TYPE
	public short getChannelID() {
		return ChannelID;
	}
	public String getDateTime() {
		return dateTime;
	}
	public short getIsVip() {
		return isVip;
	}
	public short getLeaveHeadId() {
		return leaveHeadId;
	}
	public String getLeaveMessage() {
		return leaveMessage;
	}
	public int getLeaveMessageId() {
		return leaveMessageId;
	}
	public String getLeaveNickname() {
		return leaveNickname;
	}
	public String getLeavePhone() {
		return leavePhone;
	}
	public int getLeaveUserId() {
		return leaveUserId;
	}
	/**
	 * Widens the stored short to an int, while setRelativeType still takes a short.
	 */
	public int getRelativeType() {
		return relativeType;
	}
	public void setChannelID(short channelID) {
		ChannelID = channelID;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public void setIsVip(short isVip) {
		this.isVip = isVip;
	}
	public void setLeaveHeadId(short leaveHeadId) {
		this.leaveHeadId = leaveHeadId;
	}
	public void setLeaveMessage(String leaveMessage) {
		this.leaveMessage = leaveMessage;
	}
	public void setLeaveMessageId(int leaveMessageId) {
		this.leaveMessageId = leaveMessageId;
	}
	public void setLeaveNickname(String leaveNickname) {
		this.leaveNickname = leaveNickname;
	}
	public void setLeavePhone(String leavePhone) {
		this.leavePhone = leavePhone;
	}
	public void setLeaveUserId(int leaveUserId) {
		this.leaveUserId = leaveUserId;
	}
	public void setRelativeType(short relativeType) {
		this.relativeType = relativeType;
	}
}
