/*
 * Pages through consignment listings. The request uses page's index and size, and the reply's
 * paging header overwrites page before the listings are read. Each listing carries shop id, price
 * and remaining count, plus a skipped extension block.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MarketInfo;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action5005 extends BaseAction {
	private MarketInfo[] market;
	private Page page = new Page();


	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=5005&PageIndex="
				+ page.getPageIndex()
				+ "&PageSize=" + page.getPageSize();
		return path + getSign();
	}

	public MarketInfo[] getMarketInfo() {
		return market;
	}

	public Page getPage() {
		return page;
	}

	@Override
	public void internParseResult(byte[] data) {
		page.setRecNum(this.toShort());
		page.setPageNum(this.toShort());
		page.setPageSize(this.toShort());
		page.setPageIndex(this.toShort());
		page.setCurRecNum(this.toShort());

		// CurRecNum from the header sets how many listings follow; a negative value gives an empty
		// array.
		short rows = page.getCurRecNum();
		if (rows < 0) {
			rows = 0;
		}
		market = new MarketInfo[rows];
		for (int i = 0; i < rows; i++) {
			market[i] = new MarketInfo();
			market[i].setShopId(this.toShort());
			market[i].setSellPrice(this.toInt());
			market[i].setRemainNum(this.toInt());
			int len = this.toShort();
			if (len > 0) {
				this.skipBytes(len);
			}
		}
	}
	
	/**
	 * Replacing page before buildUrl changes which page and page size are requested.
	 */
	public void setPage(Page page) {
		this.page = page;
	}
}
