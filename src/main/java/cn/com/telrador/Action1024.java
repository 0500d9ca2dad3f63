/*
 * Builds a session-less action 1024 request from fixed type values and the configured channel. It
 * reads back one passport ID string.
 */
package cn.com.telrador;

import cn.com.jalnenex.ConfigurationInfo;

import http.BaseAction;
import http.HttpRun;

public class Action1024 extends BaseAction {
	
	private String PassportID;
	/**
	 * Both type bytes start at 3 and have no setters, so every request sends 3 for each.
	 */
	private byte gameType = 3;
	private byte mobileType =3;
	private String RetailID;
	
	public String buildUrl() {
		path ="ActionID=1024&MobileType="+mobileType+"&GameType="+gameType+"&RetailID="+ConfigurationInfo.getInstance().getChannel();
	 		// Prints the unsigned request, prefixed with HttpRun.mainIp, to standard output before
	 		// the signature is added.
	 		System.out.println(HttpRun.mainIp+path);
	 		return path + getSign();

	}
	public void internParseResult(byte[] arg) {
		
		PassportID = toString();
	}
	public String getPassportID() {
		return PassportID;
	}
	
	
	 
	
}
