/*
 * Lists one category of warehouse goods. The ItemSort filter is sent without encoding. The reply
 * is a count followed by product records, which are read until the buffer is used up.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.Product;

import http.BaseAction;

/**
 * 
 * @describe 查看仓库单类商品信息
 */
public class Action1010 extends BaseAction {
	private Product[] products ;
	private StringBuffer ItemSort=new StringBuffer();

	@Override
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1010";
		
		if(ItemSort.length()>0){
			path += "&ItemSort=" + ItemSort.toString();
		}else{
			// With no selection, string concatenation of null sends the literal text "null".
			path += "&ItemSort=" + null;
		}
		return path + getSign();
	}
	
	public void setItemSort(short[] array){
		for (int i = 0 ; i < array.length ; i++) {
			ItemSort.append(array[i]);
			if (i < array.length - 1){
				ItemSort.append(",");
			}
		}
	}
	
	public void setItemSort(short index){
		ItemSort.append(index);
	}
	
	public Product[] getProducts(){
		return products;
	}

	@Override
	public void internParseResult(byte[] data) {
		// The count sizes the array, but the loop stops on buffer position, so the reply must hold
		// no more records than this count.
		int length = toInt();

		products = new Product[length];
		int i = 0;
		while(getCurrentIndex()<getLength()){
			Product product = new Product();
			product.setStorageId(toInt());
			toShort();
			toShort();
			product.setNum(toInt());
			toInt();
			toShort();
			product.setpId(toShort());
			toShort();
			product.setAnimalStar(toShort());
			short len = toShort();
			if(len>0)
			{
				skipBytes(len);
			}
			products[i]=product;i++;
		}
		
	}
}
