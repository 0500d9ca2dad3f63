/*
 * Requests action 1027 for a user ID and decodes two lists in a row: products, then defenders.
 * Each list is prefixed by a short count, and each record ends with a skip count. The defender
 * count is read only after the last product's trailer is skipped, so the product layout must match
 * the response exactly.
 */
package cn.com.telrador;

import cn.com.jalnenex.Defend;
import cn.com.jalnenex.FieldInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.Product;

import http.BaseAction;

public class Action1027 extends BaseAction {
	
	private int userId;
	
	private Product[] product;
	private Defend[] defend;
	private FieldInfo fieldInfo = new FieldInfo();
	public Action1027(int userId){
		this.userId=userId;
	}
	
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1027&UserID="+userId;
		return path + getSign();
	}

	public void internParseResult(byte[] arg) {
		short n = toShort();  
		
		product = new Product[n];
		for (short i = 0; i < product.length; i++) {
			
			product[i] = new Product();
			product[i].setpId(toShort());
			
			product[i].setProductName(toString());
			// Here the quantity is read as a short, while action 1020 reads the same setter's
			// value as an int.
			product[i].setNum(toShort());
			product[i].setHeadId(toShort());
			short x = toShort();
            if (x > 0){
            	skipBytes(x);
            }
		}
		
		short n2 = toShort();
		
		defend = new Defend[n2];
		for(short i=0;i<defend.length;i++){
			defend[i] = new Defend();
			defend[i].setDefenderID(toInt());
			defend[i].setDefenderName(toString());
			defend[i].setLoyalty(toShort());
			// Time fields use the date-time reader; status, sub-status, percentages, day count,
			// daze time and shop ID are shorts, in this fixed order.
			defend[i].setEatTime(toDateTime());
			defend[i].setNeedEatTime(toDateTime());
			defend[i].setCurStatusTime(toDateTime());
			defend[i].setStatus(toShort());
			defend[i].setCurSubStatusTime(toDateTime());
			defend[i].setSubStatus(toShort()) ;
			defend[i].setDefendPersent(toShort()) ;
			defend[i].setHungryDay(toShort());
			defend[i].setBeHitPersent(toShort());
			defend[i].setDazeLastTime(toShort());
			defend[i].setShopId(toShort());
			// The trailing skip count keeps the next defender record aligned; 0 or below skips
			// nothing.
			short x = toShort();
            if (x > 0){
            	skipBytes(x);
            }
		}
			
		
	
	} 

	public Product[] getProduct() {
		return product;
	}
	
	public Defend[] getDefend(){
		return defend;
	}
}
