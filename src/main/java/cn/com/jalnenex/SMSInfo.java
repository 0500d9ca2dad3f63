/*
 * Holds one SMS payment order: the destination number, the charge-point id, the message text and
 * how many messages it takes, all through plain accessors.
 */
package cn.com.jalnenex;

public class SMSInfo {
	private String dstAddr;//接收方号码
	private int dstId;//充值点编号
	private String smsCont;//短信内容
	/**
	 * smsCount is stored apart from smsCont, and nothing here derives it from the length of the
	 * text.
	 */
	private short smsCount;//短信所用条数
	public String getDstAddr() {
		return dstAddr;
	}
	public int getDstId() {
		return dstId;
	}
	public String getSmsCont() {
		return smsCont;
	}
	public short getSmsCount() {
		return smsCount;
	}
	public void setDstAddr(String dstAddr) {
		this.dstAddr = dstAddr;
	}
	public void setDstId(int dstId) {
		this.dstId = dstId;
	}
	public void setSmsCont(String smsCont) {
		this.smsCont = smsCont;
	}
	public void setSmsCount(short smsCount) {
		this.smsCount = smsCount;
	}
	

}
