/*
 * Fetches the output table and keeps the parsed OutPutInfo array both in the outPutInfo field and
 * in HandleRmsData. Records follow a count short and are read field by field in a fixed order.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.OutPutInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7008 extends RMSInfoAction {
	/**
	 * Package-visible and replaced on each parse.
	 */
	OutPutInfo[] outPutInfo;

	public RmsAction7008() {
		super();
	};

	// sid=String&ActionID=7008&ClientAppVersion=Short
	/**
	 * 构建请求路径
	 */
	public String buildUrl() {

		path = 
				"sid="
					+ MyFieldInfo.getInstance().getUser().getSessionId()
					+ "&ActionID=7008"
					+ "&ClientAppVersion=" + GameActivity.Version;
		return path+getSign();
	}

	/**
	 * 封装返回的值
	 */
	protected void internParseResult(byte[] src) {
		short length = toShort();
		outPutInfo = new OutPutInfo[length];
		for (int i = 0; i < outPutInfo.length; i++) {
			outPutInfo[i] = new OutPutInfo();
			outPutInfo[i].setOutPutId(toShort());
			outPutInfo[i].setAnimalId(toShort());
			outPutInfo[i].setOutPutName(toString());
			outPutInfo[i].setOutPutType(toShort());
			outPutInfo[i].setModelId(toInt());
			outPutInfo[i].setSellPrice(toInt());
			outPutInfo[i].setHeadId(toShort());
			outPutInfo[i].setMaxSteal(toShort());
			outPutInfo[i].setUnitSteal(toShort());
			// Read and discarded to stay aligned; the short after ShopId is dropped for the same
			// reason.
			toShort();// 静止比
			outPutInfo[i].setShopId(toShort());
			toShort();// 挂接模型ID
			outPutInfo[i].setUnitName(toString());
			outPutInfo[i].setRankAnimalId(toString());
			
			// Each record's trailing extra bytes are skipped by their length, so the next record
			// starts where it should.
			short extra = toShort();
			if(extra>0){
				skipBytes(extra);
			}
		}

		HandleRmsData.getInstance().setOutPutInfo(outPutInfo);
	}
}
