/*
 * Requests a passport for the random value given to the constructor, then reads the bound mobile
 * phone and its state byte from the reply and copies the phone into the shared user record.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

/**
 * 
 * @describe 获取Passport
 */
public class Action1002 extends BaseAction {

	private String ranValue;
	
	private String mobilePhone;
	
	private byte mobileState;

	public String getMobilePhone(){
		return mobilePhone;
	}
	
	public byte getMobileState(){
		return mobileState;
	}
	
	public Action1002(String ranValue){
		this.ranValue = ranValue;
	}
	
	
	@Override
	public String buildUrl() {
		path += "ActionID=1002&RanValue="+ranValue ;
		return path+getSign();
	}
	
	@Override
	public void internParseResult(byte[] data) {
		mobilePhone = toString();
	    mobileState = getByte();
		MyFieldInfo.getInstance().getUser().setMobilePhone(mobilePhone);
	}
}
