package cn.com.telrovik;

import cn.com.calnovan.MyString;

import data.BaseParse;

/**
 * Reads the "version" record and parses its bytes as eleven shorts into paramConf, printing each
 * one. If the record is missing, paramConf stays all zeros and isNull reports true from then on.
 */
public class CurrentVersion extends BaseParse
{
	public  short[]paramConf = new short[11];
	private byte[]rmsByte;
	private boolean isNull = false;
	
	public void getVersionInfo()
	{
		rmsByte = Record.getResourceRms("version",1);
		if(rmsByte == null)
		{
			isNull = true;
			return;
		}
		
		super.setBytesArray(rmsByte);
		
		for(int i = 0; i < paramConf.length; i++)
		{
			paramConf[i] = toShort();
			System.out.println(MyString.getInstance().name_Txt337 + paramConf[i]);
		}
	}
	
	public boolean isNull()
	{
		return isNull;
	}
}
