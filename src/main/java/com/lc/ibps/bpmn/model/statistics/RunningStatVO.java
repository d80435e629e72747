/*
 * Row object for running-process statistics per definition, filled by
 * BpmInstQueryDao.queryRunningStat.
 */
package com.lc.ibps.bpmn.model.statistics;

/** 运行中流程统计：按流程定义的实例数、待办任务数 */
public class RunningStatVO {
	private String procDefKey, procDefName;
	/**
	 * Boxed Integer, so a count stays null until set instead of defaulting to 0.
	 */
	private Integer instCount, taskCount;

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}

	public Integer getInstCount() {
		return instCount;
	}

	public void setInstCount(Integer instCount) {
		this.instCount = instCount;
	}

	public Integer getTaskCount() {
		return taskCount;
	}

	public void setTaskCount(Integer taskCount) {
		this.taskCount = taskCount;
	}
}
