/*
 * Sends action 7020 with the user's mobile phone and decodes top-up channels, each with its own
 * SMS entry list, followed by two message strings. The channel and SMS arrays are index-aligned:
 * smsinfo[i] belongs to filinfo[i]. Everything is stored in HandleRmsData after the whole reply is
 * read.
 */
package cn.com.telrador;

import cn.com.jalnenex.FillInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.jalnenex.SMSInfo;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.telrovik.HandleRmsData;

/**
 * 获得手动充值的提示信息 
 */

public class RmsAction7020 extends RMSInfoAction{
	/**
	 * Set from the first string after the channel list and passed on to HandleRmsData.
	 */
	private String fillMessage;
	private String payUrlDesc;
	@Override
	public String buildUrl() {
		// Unlike most actions here, this query also carries MobilePhone from the current user.
		path = "sid=" + MyFieldInfo.getInstance().getUser().getSessionId() + "&ActionID=7020" + 
				"&ClientAppVersion="+ (int) GameActivity.Version +
				"&MobilePhone="+ MyFieldInfo.getInstance().getUser().getMobilePhone();
		path += getSign();
		return path;
	}

	@Override
	protected void internParseResult(byte[] body) {
		FillInfo[] filinfo = new FillInfo[toShort()];
		// Rows are left null here and each is filled with that channel's SMS array inside the
		// loop.
		SMSInfo[][] smsinfo = new SMSInfo[filinfo.length][];
		for(int i = 0 ; i < filinfo.length ; i++) {
			filinfo[i] = new FillInfo();
			filinfo[i].setFillChannelID(toInt());
			filinfo[i].setFillDesc(toString());
			SMSInfo[] sms = new SMSInfo[toShort()];
			// Each SMS entry is destination ID, address and content, then a short that is
			// discarded without skipping bytes.
			for(int j = 0 ; j < sms.length ; j++) {
				sms[j] = new SMSInfo();
				sms[j].setDstId(toInt());
				sms[j].setDstAddr(toString());
				sms[j].setSmsCont(toString());
				toShort();
			}
			smsinfo[i] = sms;
			int oderlen = toShort();
			if(oderlen > 0) {
				skipBytes(oderlen);
			}
		}
		// Both strings follow the last channel's tail block: fillMessage first, then payUrlDesc.
		fillMessage = toString();
		payUrlDesc = toString();
		HandleRmsData.getInstance().setPayUrlDesc(payUrlDesc);
		HandleRmsData.getInstance().setFillMessage(fillMessage);
		HandleRmsData.getInstance().setSMSInfo(smsinfo);
		HandleRmsData.getInstance().setFillInfo(filinfo);
	}

}
