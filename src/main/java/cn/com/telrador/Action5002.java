/*
 * Fetches one page of a shop's consignment listings. The request uses page's index and size, and
 * the paging header from the reply then overwrites page. Each listing supplies a sell count and
 * price, followed by a skipped extension block.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MarketInfo;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action5002 extends BaseAction {
	private short shopId;
	private MarketInfo[] mInfo;

	private Page page = new Page();
 

	public Action5002(short shopId) {
		this.shopId = shopId;
	}

	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=5002&ShopID=" + shopId + "&PageIndex="
				+ page.getPageIndex() + "&PageSize=" + page.getPageSize();
		return path + getSign();
	}

	public MarketInfo[] getMarketInfo() {
		return mInfo;
	}

	public Page getPage() {
		return page;
	}

	public short getShopId() {
		return shopId;
	}

	@Override
	public void internParseResult(byte[] data) {
		// Header order is total records, page count, page size, page index, then records on this
		// page; the last value drives the loop.
		page.setRecNum(this.toShort());
		page.setPageNum(this.toShort());
		page.setPageSize(this.toShort());
		page.setPageIndex(this.toShort());
		page.setCurRecNum(this.toShort());

		// The shop id from the reply replaces the one sent, so getShopId reflects the server's
		// value after parsing.
		shopId = this.toShort();

		// A negative count is treated as zero, giving an empty array.
		short rows = page.getCurRecNum();
		if (rows < 0) {
			rows = 0;
		}
		mInfo = new MarketInfo[rows];
		for (int i = 0; i < rows; i++) {
			mInfo[i] = new MarketInfo();
			mInfo[i].setSellNum(this.toInt());
			mInfo[i].setSellPrice(this.toInt());
			int len = this.toShort();
			if (len > 0) {
				this.skipBytes(len);
			}
		}
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
