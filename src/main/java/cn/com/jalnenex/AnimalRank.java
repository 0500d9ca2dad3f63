/*
 * Plain holder for one rank entry: a short id, a display name and a short level value. Each is set
 * and read directly, with no checks and no defaults beyond Java's zero and null.
 */
package cn.com.jalnenex;

public class AnimalRank {
	private short rankid;           //等级
	private String rankName;		//等级名称
	private short ranklv;      		//用户等级
	public String getRankName() {
		return rankName;
	}
	public short getRankid() {
		return rankid;
	}
	public short getRanklv() {
		return ranklv;
	}
	public void setRankName(String rankName) {
		this.rankName = rankName;
	}
	public void setRankid(short rankid) {
		this.rankid = rankid;
	}
	public void setRanklv(short ranklv) {
		this.ranklv = ranklv;
	}
}
