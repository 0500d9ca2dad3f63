/*
 * Tracks one running process by id, formula id, start time and remaining time, and drives a
 * countdown through TimeTask. start must run before isTime can report true, because the timer is
 * created only there.
 */
package cn.com.jalnenex;

import cn.com.dramevia.component.TimeTask;

public class ComposeInfo {
	private int processID;
	private short formulaID;
	private String procBeginTime;
	private int remainTime;
	private TimeTask timeTask;

	/**
	 * Copies the four data fields but not timeTask. The copy therefore has no timer, and its
	 * isTime returns false until start is called on it.
	 */
	public ComposeInfo copyComposeInfo() {
		ComposeInfo info = new ComposeInfo();
		info.processID = processID;
		info.formulaID = formulaID;
		info.procBeginTime = procBeginTime;
		info.remainTime = remainTime;
		return info;
	}

	public short getFormulaID() {
		return formulaID;
	}

	public String getProcBeginTime() {
		return procBeginTime;
	}

	public int getProcessID() {
		return processID;
	}

	public int getRemainTime() {
		return remainTime;
	}

	public TimeTask getTimeTask() {
		return timeTask;
	}

	/**
	 * Returns false when no timer exists. When the timer reports true, it returns true and keeps
	 * the timer. Otherwise it clears the timer, so every later call also returns false until start
	 * runs again.
	 */
	public boolean isTime() {
		if (timeTask != null) {
			if (timeTask.iSTime()) {
				return true;
			} else {
				timeTask = null;
				return false;
			}
		}

		return false;
	}

	public void setFormulaID(short formulaID) {
		this.formulaID = formulaID;
	}

	public void setProcBeginTime(String procBeginTime) {
		this.procBeginTime = procBeginTime;
	}

	public void setProcessID(int processID) {
		this.processID = processID;
	}

	public void setRemainTime(int remainTime) {
		this.remainTime = remainTime;
	}

	/**
	 * Replaces any existing timer with a fresh one. remainTime is passed by value, so calling
	 * setRemainTime afterwards does not change a countdown already started.
	 */
	public void start() {
		timeTask = new TimeTask();
		timeTask.start(this.remainTime);
	}

}
