/*
 * Fetches crafting formulas with action 7016 and decodes each into a FormulaInfo carrying two
 * nested Product lists, inputs then outputs. Within a record the order is fixed: scalar fields,
 * the input list, the output list, an ignored short, the success value, then a skippable tail
 * block. Every Product is stamped with its parent's formula ID. The finished array replaces the
 * one in HandleRmsData.
 */
package cn.com.telrador;

import cn.com.jalnenex.FormulaInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.Product;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

/**
 * 获得制药的信息
 */
public class RmsAction7016 extends RMSInfoAction{

	@Override
	public String buildUrl() {
		path = "sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=7016" + 
				"&ClientAppVersion="+ (int) GameActivity.Version;
		path += getSign();
		return path;
	}

	@Override
	protected void internParseResult(byte[] body) {
		FormulaInfo[] feedinginfo = new FormulaInfo[toShort()];
		for(int i = 0 ; i < feedinginfo.length ; i++) {
			feedinginfo[i] = new FormulaInfo();
			feedinginfo[i].setFormulaID(toShort());
			feedinginfo[i].setFormulaName(toString());
			feedinginfo[i].setFormulaType(toShort());
			feedinginfo[i].setHeadID(toShort());
			feedinginfo[i].setStudyUserLevel(toShort());
			feedinginfo[i].setPriceType(getByte());
			feedinginfo[i].setStudyPriceValue(toInt());
			feedinginfo[i].setFormulaDesc(toString());
			feedinginfo[i].setIsHidden(getByte());
			feedinginfo[i].setProcessLevel(toShort());
			feedinginfo[i].setProcessTime(toInt());
			
			// Input list: its count comes first, and each entry is ID, quantity, then its own
			// skippable tail block.
			Product[] stuff = new Product[toShort()];
			for(int j = 0 ; j < stuff.length ; j++) {
				stuff[j] = new Product();
				// The formula ID was read at the start of this record, so getFormulaID already
				// holds this record's value.
				stuff[j].setFormulaId(feedinginfo[i].getFormulaID());
				stuff[j].setpId(toShort());
				stuff[j].setNum(toShort());
				int oderlen = toShort();
				if(oderlen > 0) {
					skipBytes(oderlen);
				}
			}
			feedinginfo[i].setStuff(stuff);
			
			// Output list, laid out exactly like the input list.
			Product[] product = new Product[toShort()];
			for(int j = 0 ; j < product.length ; j++) {
				product[j] = new Product();
				product[j].setFormulaId(feedinginfo[i].getFormulaID());
				product[j].setpId(toShort());
				product[j].setNum(toShort());
				int oderlen = toShort();
				if(oderlen > 0) {
					skipBytes(oderlen);
				}
			}
			feedinginfo[i].setProduct(product);
			// 未使用的字段
			toShort();
			
			// The success value sits after the ignored short, so dropping that read would store
			// the wrong value here.
			feedinginfo[i].setSuccessValue(toShort());
			
			int oderlen = toShort();
			if(oderlen > 0) {
				skipBytes(oderlen);
			}
		}
		HandleRmsData.getInstance().setFormulaInfo(feedinginfo);
	}

}
