/*
 * Describes one produced item: its id and quantity, a tear flag, the seconds of theft protection
 * left, and the amount that can still be stolen. Plain accessors store and return these values
 * unchanged.
 */
package cn.com.jalnenex;

public class OutPut {
	private short outPutId;// 产出编号
	private int outPutNum;// 产出数量
	private byte isTeal;// 产出是否掉眼泪
	/**
	 * Only stores the seconds it is given; nothing in this class counts them down.
	 */
	private int SafeTimeSeconds;// 被盗剩余保护时间
	private int OutPutRemainNum;// 可被盗数量

	public byte getIsTeal() {
		return isTeal;
	}

	public short getOutPutId() {
		return outPutId;
	}

	public int getOutPutNum() {
		return outPutNum;
	}

	public int getOutPutRemainNum() {
		return OutPutRemainNum;
	}

	public int getSafeTimeSeconds() {
		return SafeTimeSeconds;
	}

	public void setIsTeal(byte isTeal) {
		this.isTeal = isTeal;
	}

	public void setOutPutId(short outPutId) {
		this.outPutId = outPutId;
	}

	public void setOutPutNum(int outPutNum) {
		this.outPutNum = outPutNum;
	}

	public void setOutPutRemainNum(int outPutRemainNum) {
		OutPutRemainNum = outPutRemainNum;
	}

	public void setSafeTimeSeconds(int safeTimeSeconds) {
		SafeTimeSeconds = safeTimeSeconds;
	}

}
