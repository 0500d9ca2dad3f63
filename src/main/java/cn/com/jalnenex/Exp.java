/*
 * Holds an experience total with its level and two earned amounts. exp is an int while the other
 * three are shorts, so only the total can go past 32767.
 */
package cn.com.jalnenex;

public class Exp {
	private int exp;
	private short expLevel;
	private short earnExp;
	private short earnGold;

	public short getEarnExp() {
		return earnExp;
	}

	public short getEarnGold() {
		return earnGold;
	}

	public int getExp() {
		return exp;
	}

	public short getExpLevel() {
		return expLevel;
	}

	public void setEarnExp(short earnExp) {
		this.earnExp = earnExp;
	}

	public void setEarnGold(short earnGold) {
		this.earnGold = earnGold;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public void setExpLevel(short expLevel) {
		this.expLevel = expLevel;
	}

}
