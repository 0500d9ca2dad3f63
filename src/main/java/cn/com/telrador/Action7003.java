/*
 * Asks the server whether an update exists, sending the client's GameActivity.Version. It parses
 * the reply into a forced-update flag, a download address and parallel arrays of version types and
 * server versions.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.ranch.GameActivity;

import http.BaseAction;

public class Action7003 extends BaseAction {

	// 是否强制更新
	private byte isMustUpdate;
	// 下载地址
	private String downLoadUrl;
	// 版本类型
	private short[] versionType;
	// 最新版本
	private short[] serverVersion;

	// sid=String&ActionID=7003&ClientAppVersion=Short

	/**
	 * 构建请求路径
	 */
	public String buildUrl() {

		path = "sid="
				+ MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=7003"
				+ "&ClientAppVersion=" + GameActivity.Version;
		return path + getSign();
	}

	public String getDownLoadUrl() {
		return downLoadUrl;
	}

	public byte getIsMustUpdate() {
		return isMustUpdate;
	}

	public short[] getServerVersion() {
		return serverVersion;
	}

	public short[] getVersionType() {
		return versionType;
	}

	/**
	 * 封装返回的值
	 */
	public void internParseResult(byte[] src) {
		isMustUpdate = getByte();
		downLoadUrl = toString();
		// count sizes both arrays, so index i pairs a type with its version. Each entry ends with
		// a length-prefixed block that is skipped, and a count of 0 leaves both arrays empty.
		short count = toShort();
		versionType = new short[count];
		serverVersion = new short[count];
		for (int i = 0; i < count; i++) {
			versionType[i] = toShort();
			serverVersion[i] = toShort();
			short size = toShort(); 
			if (size > 0) {
				skipBytes(size);
			}	
		}

	}

}
