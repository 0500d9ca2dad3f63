/*
 * Requests action 1030 for a target user ID and decodes a short-counted list of LightInfo records,
 * each followed by a skip count.
 */
package cn.com.telrador;

import cn.com.jalnenex.LightInfo;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action1030 extends BaseAction {
	
	private LightInfo[] lightInfo;
	private int toUserId;
	
	public Action1030(int ToUserId){
		this.toUserId=ToUserId;
	}
	
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1030&ToUserId="+toUserId;

		return path + getSign();
	}

	public void internParseResult(byte[] arg) {
		
		lightInfo = new LightInfo[toShort()];
		
		for (int i = 0; i < lightInfo.length; i++) {
			
			lightInfo[i] = new LightInfo();
			// Each record starts with two shorts: the animal ID, then the light value.
			lightInfo[i].setAnimalId(toShort());
			lightInfo[i].setLightInfo(toShort());
			
			short x = toShort();
            if (x > 0)
            	skipBytes(x);
		}
		
		
		
	} 

	/**
	 * Returns null until a response has been parsed.
	 */
	public LightInfo[] getLigInfo() {
		return lightInfo;
	}
	
}
