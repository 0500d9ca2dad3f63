/*
 * Fetches another user's products for action 1020 and decodes a short count followed by that many
 * Product records, each ending with a skip count.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.Product;

import http.BaseAction;

public class Action1020 extends BaseAction {

	private int userId;
	
	private Product[] product;
	
	public Action1020(int userId){
		this.userId=userId;
	}
	
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1020&GetUserId="+userId;
		return path + getSign();
	}

	public void internParseResult(byte[] arg) {
		short n = toShort();  
		
		product = new Product[n];
		// The loop index is a short, like the count, so a count up to 32767 fits. A negative count
		// makes the array allocation throw.
		for (short i = 0; i < product.length; i=(short)(i+1)) {
			
			product[i] = new Product();
			product[i].setpId(toShort());
			
			product[i].setNum(toInt());
			// A short between the quantity and the eating flag is read and dropped to keep the
			// reads aligned.
			toShort();
			
			product[i].setIsEating(getByte());
			short x = toShort();
            if (x > 0){
            	skipBytes(x);
            }
		}
		
		
	} 

	public Product[] getProduct() {
		return product;
	}
	
	
}
