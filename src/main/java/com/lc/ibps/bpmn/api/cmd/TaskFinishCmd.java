/*
 * Adds to the action command what finishing a task needs: the chosen action name, the approval
 * opinion, the submitted variables and the interpose flag.
 */
package com.lc.ibps.bpmn.api.cmd;

import java.util.Map;

/** 任务完成命令 */
public interface TaskFinishCmd extends ActionCmd {
	boolean isInterpose();

	String getActionName();

	String getApprovalOpinion();

	Map<String, Object> getVariables();
}
