/*
 * Holds one top-up channel: its numeric id and the text that describes it, both stored and
 * returned as given.
 */
package cn.com.jalnenex;

public class FillInfo {
	private int fillChannelID;// 充值渠道ID
	private String fillDesc;// 充值说明

	public int getFillChannelID() {
		return fillChannelID;
	}

	public String getFillDesc() {
		return fillDesc;
	}

	public void setFillChannelID(int fillChannelID) {
		this.fillChannelID = fillChannelID;
	}

	public void setFillDesc(String fillDesc) {
		this.fillDesc = fillDesc;
	}
}
