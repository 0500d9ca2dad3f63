/*
 * Sends one text message through the default SmsManager when run, and records whether the send
 * call threw.
 */
package cn.com.ixvatra;

import android.telephony.SmsManager;

public class Threadsms implements Runnable
{
	private String smsBody;
	private String smsAddress;
	private volatile boolean isFinish = false;
	private boolean isSendSucess;

	public Threadsms(String Body, String Address)
	{
		smsBody = Body;
		smsAddress = Address;
	}

	private void sendMessage(String desAddress, String text)
	{
		// 获得短信管理器
		SmsManager smsManager = SmsManager.getDefault();

		try
		{
			// Sent and delivery intents are null, so success means only that the call did not
			// throw, not that the message arrived.
			smsManager.sendTextMessage(desAddress,null,text,null, null);
			isSendSucess = true;
		} catch (Exception e)
		{
			// 发送失败，返回false
			isSendSucess = false;
		} finally
		{
			// Set in finally after isSendSucess is written; because isFinish is volatile, a thread
			// that reads it as true also sees the send result.
			isFinish = true;
		}
	}

	public boolean isFinish()
	{
		return isFinish;
	}

	public boolean isSendSucess()
	{
		return isSendSucess;
	}

	@Override
	public void run()
	{
		sendMessage(smsAddress, smsBody);
	}
}
