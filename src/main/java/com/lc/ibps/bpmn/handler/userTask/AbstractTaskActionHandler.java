/*
 * Template for task actions. execute first calls the subclass's pre step. If isNeedCompleteTask is
 * true, it then closes the task's pending approval record and open execution record and completes
 * the engine task. It finally calls the post step with the command's action name. Subclasses
 * supply the action type written as approval status and may override the execution status.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.runtime.ITaskActionHandler;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmExecRepository;

import java.util.Date;

import javax.annotation.Resource;

/** 任务操作处理器基类：前置处理，记录审批并完成任务，后置处理 */
public abstract class AbstractTaskActionHandler implements ITaskActionHandler {
	@Resource
	private BpmApproveDao bpmApproveDao;
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	@Resource
	private BpmExecRepository bpmExecRepository;
	@Resource
	private NatTaskService natTaskService;

	@Override
	public boolean execute(TaskActionPluginSession session, ITaskActionHandlerDefine define) {
		TaskFinishCmd cmd = session.getTaskFinishCmd();
		preActionHandler(session, define);
		if (isNeedCompleteTask()) {
			// The task is read from the command's transit variables under "bpmTask_", so the
			// command must already hold it under that key.
			IBpmTask task = (IBpmTask) cmd.getTransitVars("bpmTask_");
			// 本任务的待审批记录（会签节点每人一条），审批状态键与操作类型键一致
			BpmApprovePo approve = bpmApproveRepository.getByTaskId(task.getTaskId(), NodeStatus.PENDING.getKey());
			if (approve != null) {
				// Approval status takes the subclass's action type key, while auditor and opinion
				// come from the command.
				approve.setStatus(getActionType().getKey());
				approve.setAuditor(cmd.getCurUser());
				approve.setOpinion(cmd.getApprovalOpinion());
				approve.setCompleteTime(new Date());
				// Duration in milliseconds from creation to completion: created at 09:00:00.000
				// and completed at 09:00:05.250 gives 5250.
				approve.setDurMs(approve.getCompleteTime().getTime() - approve.getCreateTime().getTime());
				bpmApproveDao.update(approve);
			}
			// 结束本任务未完成的执行记录
			BpmExecPo exec = bpmExecRepository.getByTaskId(task.getId(), BpmExecPo.EXEC_STATUS_INIT);
			// This record was looked up by task.getId() with EXEC_STATUS_INIT, unlike the approval
			// lookup, which uses getTaskId().
			if (exec != null) {
				exec.setExecStatus(getExecStatus());
				exec.setEndTime(new Date());
				exec.setExerId(cmd.getCurUser());
				exec.setInterpose((short) (cmd.isInterpose() ? 1 : 0));
				bpmExecRepository.newInstance(exec).update();
			}
			// The engine call is skipped for task ids that isZeroEmpty flags; otherwise a
			// non-empty destination makes NatTaskService jump to that node.
			if (!StringValidator.isZeroEmpty(task.getTaskId())) {
				natTaskService.completeTask(task.getTaskId(), cmd.getDestination(), cmd.getVariables());
			}
		}
		afterActionHandler(session, define, cmd.getActionName());
		return true;
	}

	/**
	 * Execution status written on completion; subclasses can override it to record another status.
	 */
	public Short getExecStatus() {
		return BpmExecPo.EXEC_STATUS_COMPLETE;
	}

	public abstract boolean isNeedCompleteTask();

	public abstract void preActionHandler(TaskActionPluginSession session, ITaskActionHandlerDefine define);

	public abstract void afterActionHandler(TaskActionPluginSession session, ITaskActionHandlerDefine define, String actionName);

	public abstract ActionType getActionType();
}
