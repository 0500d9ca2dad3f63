/*
 * Wraps Android SharedPreferences behind one shared instance that remembers a current preferences
 * file rs and key s. OpenRecord or openRecord must run first, since rs starts null and closeRs
 * clears it. SaveRecord and getRecord use the file name itself as the key, while readLeave and
 * saveLeave reopen the "leave" file and use keys such as "leave3". Because openRecord resets rs
 * and s, a later SaveRecord writes into the "leave" file.
 */
package cn.com.calnovan;

import android.content.SharedPreferences;

import game.GameCanvas;

/**	 * 用来处理RMS信息   	  
 */
public class DealRms {
	// 单态模式
	private static DealRms rms = new DealRms();
	public static int MODE_PRIVATE=0;
	private int[] id;

	private String[] text;

	private SharedPreferences rs = null;

	// 记录条数键的后缀
	public String str = "DealRms";

	public String s = "";

	private String name = "leave";

	/** 单态 */
	public static DealRms getInstance() {
		return rms;
	}

	/**	 * 打开一个记录    	  
	 */
	public SharedPreferences OpenRecord(String recordName) {
		rs =GameCanvas.context.getSharedPreferences(recordName, MODE_PRIVATE);
		this.s = recordName;
		return rs;
	}

	/**	 * 添加新数据    	  
	 */
	public void SaveRecord(String record) {
		SharedPreferences.Editor edit = rs.edit();
		edit.putString(s, record);
		edit.commit();
	}

	/**	 * 释放指定RMS    	  
	 */
	public void closeRs() {
		rs = null;
	}

	public int getId(int idx) {
		return id[idx];
	}

	/**	 * 获取留言条数    	  
	 */
	public int getLeaveRecords() {
		return getNumRecords();
	}

	/**	 * 获取指定RMS的记录条数    	  
	 */
	public int getNumRecords() {
		SharedPreferences rs;
		int len;

		rs = this.rs;
		String temp = ""; 
			if (s.equals(name)) {
				temp = name;
			} else {
				temp = "len";
			}
			// Reads "leaveDealRms" when the current file is "leave" and "lenDealRms" otherwise,
			// defaulting to 0.
			len = rs.getInt(temp+str, 0);
			if (len == 0) {
				len = 0;
			}
			return len;
	}

	public String getRecord(){
		// Returns null when nothing was saved under the current key.
		return rs.getString(s, null);
	}
	public String getText(int idx) {
		return text[idx];
	}

	/**	 * 打开指定RMS    	  
	 */
	public boolean openRecord() {
		try {
			rs =GameCanvas.context.getSharedPreferences(name, MODE_PRIVATE);
			s = name;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
	/**	 * 读取留言    	  
	 */
	public String readLeave(int index) {
		if (openRecord()) {
			return rs.getString(name + index, "");	
		}
		return "";
	}

	/**	 * 向RMS里面存储留言    	  
	 */
	public boolean saveLeave(int index, String text) {
		if(openRecord()){
			rs.edit().putString(name + index, text).commit();
			return true;
		}
		return false;
	}
}
