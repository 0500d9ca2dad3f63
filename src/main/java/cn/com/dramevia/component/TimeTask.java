/*
 * Counts time down once per second on its own thread until it reaches zero or isStop clears
 * thread; iSTime reports whether a countdown is still running.
 */
package cn.com.dramevia.component;

public class TimeTask extends Thread{
	volatile int time;
	volatile Thread thread;

	public int getTime() {
		return time;
	}
	public boolean iSTime() {
		return (thread==null?false:true);
	}
	public void isStop() {
		thread=null;
	}
	public void run() {
		while (time>0&&thread!=null) {
			try {
				Thread.sleep(1000);// 线程暂停1秒
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			time--;
		}
		thread=null;
	}
	public void start(int i) {
		time=i;
		thread = new Thread(this);// 创建一个线程
		thread.start();
	}

	
	
}
