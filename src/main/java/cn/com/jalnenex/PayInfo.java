package cn.com.jalnenex;

/**
 * Fields are package-private, so code in cn.com.jalnenex can read them without the getters.
 */
public class PayInfo {
	String CardId;//密保卡号
	String CardName;//密保名称
	/**
	 * Stored as the same array reference, so edits by the caller show here.
	 */
	AreaInfo []areaInfo;//坐标点
	public AreaInfo[] getAreaInfo() {
		return areaInfo;
	}
	public String getCardId() {
		return CardId;
	}
	public String getCardName() {
		return CardName;
	}
	public void setAreaInfo(AreaInfo[] areaInfo) {
		this.areaInfo = areaInfo;
	}
	public void setCardId(String cardId) {
		CardId = cardId;
	}
	public void setCardName(String cardName) {
		CardName = cardName;
	}
}
