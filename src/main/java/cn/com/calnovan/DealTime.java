/*
 * Provides a shared 30-second timeout check and formatting of durations into display text.
 * startTime marks the start and overTime then reports whether more than 30 seconds have passed;
 * before any startTime call the mark is 0, so overTime is true.
 */
package cn.com.calnovan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DealTime {
	private static DealTime dt;
	//计时起点
	public long startTime;
	public Image image;
	public final static long TIMEOUT = 1000l*30;

	public static DealTime getInstance() {
		if (null == dt) {
			dt = new DealTime();
		}
		return dt;
	}
	public void startTime(){
		this.startTime = System.currentTimeMillis();
	}
	/**
	 * 超时提示
	 * @param g
	 * @param x
	 * @param y
	 */
	public void drawOverTimeImage(Graphics g,int x,int y){
		if(image!=null){
			g.drawImage(image, x, y, 0);
		}
	}
	public boolean overTime(){
		long endTime = System.currentTimeMillis();
		return (endTime-startTime)>TIMEOUT;
	}
	
	/**
	 * 合成时间的转换
	 */
	public static String DealComposeTime(int time) {
		// Converts seconds to "[days天]HH:MM:SS" with hours wrapping at 24: 90061 gives
		// "1天01:01:01".
		StringBuffer temp = new StringBuffer();
		// 天
		int day = time / (60 * 60 * 24);

		// 小时
		int hour = (time / (60 * 60)) % 24;

		// 分
		int min = (time / 60) % 60;

		// 秒
		int sec = time % 60;

		// 是否显示天

		if (day > 0) {
			temp.append(day);
			temp.append("天");
		}
		// 显示小时

		if (hour < 10) {
			temp.append(0);
		}
		temp.append(hour);
		temp.append(":");

		// 显示分钟

		if (min < 10) {
			temp.append(0);
		}
		temp.append(min);
		temp.append(":");

		// 显示秒
		if (sec < 10) {
			temp.append(0);
		}
		temp.append(sec);
		return temp.toString();

	}

	// 显示成长时间专用,单位是分钟
	public static String DealGrowTime(int time) {
		// Converts minutes into hour and minute parts, each followed by its unit text, omitting
		// zero parts: 125 gives 2 hours and 5 minutes, and 0 gives an empty string.
		StringBuffer temp = new StringBuffer();

		// 小时数

		int hour = time / 60;

		// 分
		int min = time % 60;
		// 显示小时

		if (hour > 0) {
			temp.append(hour);
			temp.append(MyString.getInstance().name_Txt339);
		}


		// 显示分

		if (min > 0) {
			temp.append(min);
			temp.append(MyString.getInstance().name_Txt340);
		}

	
		return temp.toString();

	}

}
