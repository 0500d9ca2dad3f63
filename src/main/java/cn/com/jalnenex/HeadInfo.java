/*
 * Pairs one head picture's id with its name. The download and save paths are static, so they are
 * shared by every instance and set through the static setters.
 */
package cn.com.jalnenex;

public class HeadInfo {
	private short headId;// 头像编号
	private String headName;// 头像名字
	/**
	 * Static, so a new value reaches every HeadInfo at once; it is null until setLoadPath is
	 * called.
	 */
	private static String loadPath;// 头像下载路径
	private static String savePath;// 头像保存路径

	public static String getLoadPath() {
		return loadPath;
	}

	public static String getSavePath() {
		return savePath;
	}

	public static void setLoadPath(String loadPath1) {
		loadPath = loadPath1;
	}

	public static void setSavePath(String savePath1) {
		savePath = savePath1;

	}

	public short getHeadId() {
		return headId;
	}

	public String getHeadName() {
		return headName;
	}

	public void setHeadId(short headId) {
		this.headId = headId;
	}

	public void setHeadName(String headName) {
		this.headName = headName;
	}
}
