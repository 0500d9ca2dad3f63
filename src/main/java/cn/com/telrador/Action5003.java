/*
 * Lists items with their shop id and sell count, optionally restricted by formulaId. A formulaId
 * of 0 sends no filter.
 */
package cn.com.telrador;

import cn.com.jalnenex.MarketInfo;
import cn.com.jalnenex.MyFieldInfo;

import http.BaseAction;

public class Action5003 extends BaseAction {

	private MarketInfo[] market;
	private int formulaId;
	private int recordCount;

	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyFieldInfo.getInstance().getUser().getSessionId()
				+ "&ActionID=5003";

		if (formulaId != 0) {
			path += "&formulaId=" + formulaId;
		}

		return path + getSign();
	}

	public MarketInfo[] getMarketInfo() {
		return market;
	}

	public int getRecordCount() {
		return recordCount;
	}

	@Override
	public void internParseResult(byte[] b) {

		recordCount = this.toInt();
		// The count is clamped between zero and the bytes left. For example, a count of 500 with
		// 60 bytes left gives 60 slots, a loose bound since each record reads at least 8 bytes.
		int remaining = getEndIndex() - getCurrentIndex();
		if (recordCount < 0) {
			recordCount = 0;
		} else if (recordCount > remaining) {
			recordCount = remaining;
		}
		market = new MarketInfo[recordCount];
		for (int i = 0; i < recordCount; i++) {
			market[i] = new MarketInfo();
			market[i].setShopId(this.toShort());
			market[i].setSellNum(this.toInt());
			int len = this.toShort();
			if (len > 0) {
				this.skipBytes(len);
			}

		}

	}

	public void setFormulaId(int formulaId) {
		this.formulaId = formulaId;
	}

}
