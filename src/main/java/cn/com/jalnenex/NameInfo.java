/*
 * Keeps one saved DesID, the number of its mark picture and the time it was got, kept as a String.
 * Only plain accessors are present.
 */
package cn.com.jalnenex;

public class NameInfo {
	private String DesID;// 保存的Desid
	private byte SetMark;// 猫耳图片编号
	private String GotTime;// 获取的时间

	public String getDesID() {
		return DesID;
	}

	public String getGotTime() {
		return GotTime;
	}

	public byte getSetMark() {
		return SetMark;
	}

	public void setDesID(String desID) {
		DesID = desID;
	}

	public void setGotTime(String gotTime) {
		GotTime = gotTime;
	}

	public void setSetMark(byte setMark) {
		SetMark = setMark;
	}
}
