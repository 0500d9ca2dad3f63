/*
 * Fetches top-up card data with action 7026: a list of cards, each with a list of areas, each area
 * with a list of denomination values. Every level, down to each single denomination, ends its
 * entries with a skippable tail block. After the card list come two strings stored on the current
 * user; the cards then go to HandleRmsData.
 */
package cn.com.telrador;

import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.PayInfo;
import cn.com.telrovik.HandleRmsData;

/**
 * 获得充值卡信息
 */

public class RmsAction7026 extends RMSInfoAction{

	@Override
	public String buildUrl() {
		path = "sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=7026";
		path += getSign();
		return path;
	}

	@Override
	protected void internParseResult(byte[] body) {
		PayInfo[] Payinfo = new PayInfo[toShort()];
		for(int i = 0 ; i < Payinfo.length ; i++) {
			Payinfo[i] = new PayInfo();
			Payinfo[i].setCardId(toString());
			Payinfo[i].setCardName(toString());
			
			AreaInfo[] areinfo = new AreaInfo[toShort()];
			for(int j = 0 ; j < areinfo.length ; j++) {
				areinfo[j] = new AreaInfo();
				areinfo[j].setAreaID(toString());
				areinfo[j].setAreaName(toString());
				// With a count of 2 this reads value, tail length, value, tail length, then the
				// area's own tail length.
				short[] dinfo = new short[toShort()];
				for(int k = 0 ; k < dinfo.length ; k++) {
					dinfo[k] = toShort();
					int oderlen = toShort();
					if(oderlen > 0) {
						skipBytes(oderlen);
					}
				}
				areinfo[j].setDenominationValue(dinfo);
				
				int oderlen = toShort();
				if(oderlen > 0) {
					skipBytes(oderlen);
				}
			}
			Payinfo[i].setAreaInfo(areinfo);
			
			int oderlen = toShort();
			if(oderlen > 0) {
				skipBytes(oderlen);
			}
		}
		// The pay URL is read before the content tips; both follow the last card's tail block.
		MyFieldInfo.getInstance().getUser().setPayurl(toString());
		MyFieldInfo.getInstance().getUser().setContTips(toString());
		HandleRmsData.getInstance().setPayInfo(Payinfo);
	}

}
