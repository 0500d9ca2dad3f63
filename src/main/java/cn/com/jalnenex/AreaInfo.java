package cn.com.jalnenex;

/**
 * Fields are package-private, so classes in cn.com.jalnenex can read and write them without the
 * accessors.
 */
public class AreaInfo {
	String AreaID;
	String AreaName;
	short DenominationValue[];
	public String getAreaID() {
		return AreaID;
	}
	public String getAreaName() {
		return AreaName;
	}
	public short[] getDenominationValue() {
		return DenominationValue;
	}
	public void setAreaID(String areaID) {
		AreaID = areaID;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
	/**
	 * Keeps the caller's array, so later edits to it show up here.
	 */
	public void setDenominationValue(short[] denominationValue) {
		DenominationValue = denominationValue;
	}
	
}
