/*
 * Queries one warehouse item by storage id and count, then reads pId, pT, count and price into a
 * new Product. getProduct returns that Product and stays null until a reply has been parsed.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.Product;

import http.BaseAction;

/**
 * 
 * @describe 查看仓库单个商品信息
 */
public class Action1008 extends BaseAction {

	private int storageId;
	private int num;
	private int index;
	private Product product;
	public Action1008(int storageId,int num){
		this.storageId = storageId;
		this.num = num;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=1008&StorageID="+storageId+"&Num="+num;
		return path + getSign();
	}

	@Override
	public void internParseResult(byte[] data) {
		this.product = new Product();
		product.setpId(toShort());
		product.setpT(toShort());
		product.setNum(toInt());
		product.setPrice(toInt());
	}
	
	public Product getProduct(){
		return product;
	}
}
