package com.lc.ibps.bpmn.job;

/** 任务催办 */
public class ReminderJob {
	/** 催办记录类型：催办 */
	public static final Short REMIND = 1;
}
