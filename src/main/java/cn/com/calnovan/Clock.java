/*
 * Keeps a table of named countdowns that a background thread lowers by one about once a second.
 * getInstance creates the shared instance and starts its thread; add, get and remove lock the
 * instance, as does each pass of run, so callers never see a half-updated table. An entry whose
 * value is already 0 at a tick is dropped at that tick, so add("k", 2) reads 2, then 1, then 0,
 * and is gone after the third tick.
 */
package cn.com.calnovan;

import java.util.Vector;

public class Clock implements Runnable {
	boolean isRun = true;

	Vector vector = new Vector();
	static Clock clock;
	public static String SAFEKey = "safe";

	public class ClockInfo {
		String key;
		int value;

		public ClockInfo(String key, int value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public int getValue() {
			return value;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setValue(int value) {
			this.value = value;
		}

	}

	public static Clock getInstance() {
		if (clock == null) {
			clock = new Clock();
			new Thread(clock).start();
		}
		return clock;
	}

	public synchronized void add(String key, int value) {
		boolean flag = false;
		for (int i = 0; i < vector.size(); i++) {
			ClockInfo info = (ClockInfo) vector.elementAt(i);
			if (info.getKey().equals(key)) {
				flag = true;
				info.setValue(value);
				break;
			}
		}
		if (!flag) {
			vector.addElement(new ClockInfo(key, value));
		}
	}

	/**
	 * Returns 0 for a missing key, so a removed or expired key reads the same as one that has just
	 * counted down to zero.
	 */
	public synchronized int get(String key) {
		int value = 0;
		for (int i = 0; i < vector.size(); i++) {
			ClockInfo info = (ClockInfo) vector.elementAt(i);
			if (info.getKey().equals(key)) {
				value = info.getValue();
				break;
			}
		}
		return value;
	}

	public synchronized void remove(String key) {
		for (int i = 0; i < vector.size(); i++) {
			ClockInfo info = (ClockInfo) vector.elementAt(i);
			if (info.getKey().equals(key)) {
				vector.removeElementAt(i);
				if (i > 0)
					i--;
			}
		}
	}

	public void run() {
		long startTime = 0;
		while (isRun) {
			startTime = System.currentTimeMillis();
			synchronized (this) {
			for (int i = 0; i < vector.size(); i++) {
				ClockInfo info = (ClockInfo) vector.elementAt(i);
				int value = info.getValue();
				if (value > 0) {
					info.setValue(value - 1);
				} else {
					vector.removeElementAt(i);
					// revisit this index, the next entry has moved into it
					i--;
				}
			}
			}
			// Sleeps only for what remains of one second: a 30 ms pass is followed by a 970 ms
			// sleep, and a pass over 1000 ms is followed by none.
			long endTime = 1000 - (System.currentTimeMillis() - startTime);
			if (endTime > 0) {
				try {
					Thread.sleep(endTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setRun(boolean isRun) {
		this.isRun = isRun;
	}
}
