/*
 * Pairs a String id with a String name. Both start null and are set and read directly, with no
 * checks.
 */
package cn.com.jalnenex;

public class DesInfo {
	private String DesID;
	private String DesName;
	public String getDesID() {
		return DesID;
	}
	public String getDesName() {
		return DesName;
	}
	public void setDesID(String desID) {
		DesID = desID;
	}
	public void setDesName(String desName) {
		DesName = desName;
	}
	
}
