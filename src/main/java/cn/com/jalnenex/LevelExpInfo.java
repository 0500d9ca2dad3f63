/*
 * Maps a level number to the experience needed to go up from it. Both values are set once in the
 * constructor and have no setters, so an instance does not change after it is made.
 */
package cn.com.jalnenex;

public class LevelExpInfo {
	private short levelNum;// 等级编号
	private int levelUpExp;// 升级经验
	public LevelExpInfo(short levelNum,int levelUpExp){
		this.levelNum=levelNum;
		this.levelUpExp=levelUpExp;
	}
	public short getLevelNum() {
		return levelNum;
	}

	public int getLevelUpExp() {
		return levelUpExp;
	}
}
