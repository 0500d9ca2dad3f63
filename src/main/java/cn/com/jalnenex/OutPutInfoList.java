/*
 * Carries one specialty's harvest state: description, status byte, specialty id and remaining
 * count, set and read through plain accessors. The fields start with a capital, so each setter
 * assigns without "this." because its parameter name differs in case.
 */
package cn.com.jalnenex;

public class OutPutInfoList {
	private String HarvestDesc;//特产采摘描述
	private byte HarvestStat;//特产动物状态
	private short OutPutID;//特产ID
	private int RemainNum;//生产特产数量
	public String getHarvestDesc() {
		return HarvestDesc;
	}
	public byte getHarvestStat() {
		return HarvestStat;
	}
	public short getOutPutID() {
		return OutPutID;
	}
	public int getRemainNum() {
		return RemainNum;
	}
	public void setHarvestDesc(String harvestDesc) {
		HarvestDesc = harvestDesc;
	}
	public void setHarvestStat(byte harvestStat) {
		HarvestStat = harvestStat;
	}
	public void setOutPutID(short outPutID) {
		OutPutID = outPutID;
	}
	public void setRemainNum(int remainNum) {
		RemainNum = remainNum;
	}
	
}
