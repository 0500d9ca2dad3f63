/*
 * Holds one task's id, name, description, status, time limit, and its requirement and reward text
 * lines, through plain accessors with no validation.
 */
package cn.com.jalnenex;

public class TaskInfo {
	/**
	 * Both String arrays are stored and returned by reference. Changes made to an array passed to
	 * a setter, or to one returned by a getter, show up in this object.
	 */
	private String []RequireDesc;//任务需求描述
	private String []RewardDesc;//任务奖励
	private String TaskDesc;//任务描述
	/**
	 * TaskID and TimeLimit are kept as Strings, while the status is a short, so nothing here
	 * parses the id or the limit.
	 */
	private String TaskID;//任务ID
	private short TaskMark;//任务状态
	private String TaskName;//任务名
	private String TimeLimit;//有效期
	public String[] getRequireDesc() {
		return RequireDesc;
	}
	public String[] getRewardDesc() {
		return RewardDesc;
	}
	public String getTaskDesc() {
		return TaskDesc;
	}
	public String getTaskID() {
		return TaskID;
	}
	public short getTaskMark() {
		return TaskMark;
	}
	public String getTaskName() {
		return TaskName;
	}
	public String getTimeLimit() {
		return TimeLimit;
	}
	public void setRequireDesc(String[] requireDesc) {
		RequireDesc = requireDesc;
	}
	public void setRewardDesc(String[] rewardDesc) {
		RewardDesc = rewardDesc;
	}
	public void setTaskDesc(String taskDesc) {
		TaskDesc = taskDesc;
	}
	public void setTaskID(String taskID) {
		TaskID = taskID;
	}
	public void setTaskMark(short taskMark) {
		TaskMark = taskMark;
	}
	public void setTaskName(String taskName) {
		TaskName = taskName;
	}
	public void setTimeLimit(String timeLimit) {
		TimeLimit = timeLimit;
	}
}
