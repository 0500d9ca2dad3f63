/*
 * Asks for a user's stored items, optionally filtered by ItemSort, and parses the item records
 * into products. It also stores products in the MyFieldInfo singleton for other code to read.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.Product;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

public class Action4001 extends BaseAction {
	private Product[] products;
	private int userId;
	/**
	 * Empty by default, so the filter parameter is normally left out of the request.
	 */
	private StringBuffer ItemSort = new StringBuffer();

	public Action4001(int userId) {
		this.userId = userId;
	}

	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=4001&UserID=" + userId;

		// The filter is URL-encoded as UTF-8; if encoding fails the parameter is dropped and the
		// request goes out without it.
		if (ItemSort.length() > 0) {
			try {
				path += "&ItemSort="
						+ HttpUtil.encode(ItemSort.toString(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return path + getSign();
	}

	public Product[] getProducts() {
		return products;
	}

	@Override
	public void internParseResult(byte[] b) {
		int rows = toInt();
		// Clamps the count to the bytes left, as a loose bound since each record reads 16 bytes.
		// For example, a count of 1000 with 40 bytes left allocates 40 slots.
		int remaining = getEndIndex() - getCurrentIndex();
		if (rows < 0) {
			rows = 0;
		} else if (rows > remaining) {
			rows = remaining;
		}
		products = new Product[rows];
		int i = 0;
		// Also stops when the cursor reaches the data length, leaving any unfilled slots null.
		while (i < rows && getCurrentIndex() < getLength()) {
			Product product = new Product();
			product.setStorageId(this.toInt());
			product.setpId(this.toShort());
			product.setNum(this.toInt());
			product.setItemType(this.toShort());
			product.setItemSort(this.toShort());
			short len = this.toShort();
			if (len > 0) {
				this.skipBytes(len);
			}
			products[i] = product;
			i++;
		}

		MyFieldInfo.getInstance().setMyProduct(products);
	}

}
