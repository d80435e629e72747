package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.TaskType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.event.NoExecutorEvent;
import com.lc.ibps.bpmn.api.event.NoExecutorModel;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;

import java.util.ArrayList;
import java.util.Date;

/** 流程工具 */
public class BpmUtil {

	/** 本次操作在实例上新建的任务中，节点配置了“执行人为空时跳过”且无执行人的，以同一操作自动办理 */
	public static void executeSkipTask(String instId, String actionName) {
		BpmTaskAssignRepository assignRepository = AppUtil.getBean(BpmTaskAssignRepository.class);
		ActionCmd curCmd = BpmnContextUtil.getActionCmd(instId);
		for (IBpmTask task : new ArrayList<IBpmTask>(BpmnContextUtil.getByInstId(instId))) {
			if (!BpmnXmlUtil.isSkipExecutorEmpty(task.getProcDefId(), task.getNodeId()) || BeanUtils.isNotEmpty(assignRepository.getByTask(task.getId()))) {
				continue;
			}
			// 移出本次新建任务，嵌套办理时不再重复办理
			BpmnContextUtil.getByInstId(instId).remove(task);
			IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
			cmd.setTaskId(task.getTaskId());
			cmd.setActionName(actionName);
			cmd.setCurUser(curCmd == null ? ContextUtil.getCurrentUserId() : curCmd.getCurUser());
			cmd.setApprovalOpinion("执行人为空，自动跳过");
			AppUtil.getBean(BpmTaskActionService.class).finishTask(cmd);
		}
	}

	/** 驳回后按流程图执行（非直接返回）时，取消目标节点以外仍在执行的执行记录 */
	public static void trigerFlow(IbpsTaskFinishCmd cmd) {
		Object targetNodeId = cmd.getTransitVars("targetNodeId");
		if (!Boolean.TRUE.equals(cmd.getTransitVars("isCancleNodeBehandTask")) || targetNodeId == null) {
			return;
		}
		BpmExecRepository repository = AppUtil.getBean(BpmExecRepository.class);
		for (BpmExecPo exec : repository.findByInstStatus(cmd.getInstId(), BpmExecPo.EXEC_STATUS_INIT)) {
			if (!targetNodeId.equals(exec.getNodeId())) {
				exec.setExecStatus(BpmExecPo.EXEC_STATUS_CANCEL);
				exec.setEndTime(new Date());
				repository.newInstance(exec).update();
			}
		}
		cmd.addTransitVars("isCancleNodeBehandTask", null);
	}

	/** 流程实例与业务数据的关联 */
	public static BpmBusRelPo buildBusLink(IBpmProcInst inst, String curUserId) {
		BpmBusRelPo po = new BpmBusRelPo();
		po.setProcInstId(((BpmInstPo) inst).getId());
		po.setProcDefId(inst.getProcDefId());
		po.setCreateBy(curUserId);
		return po;
	}

	public static void publishNoExecutorEvent(NoExecutorModel model) {
		AppUtil.publishEvent(new NoExecutorEvent(model));
	}

	/** 引擎任务转为流程任务，任务ID与引擎任务ID相同 */
	public static IBpmTask convertTask(BpmDelegateTask task) {
		BpmTaskPo po = new BpmTaskPo();
		po.setId(task.getId());
		po.setTaskId(task.getId());
		po.setName(task.getName());
		po.setNodeId(task.getTaskDefinitionKey());
		po.setSubject(task.getVariableString("subject_"));
		po.setProcInstId(task.getVariableString("instanceId_"));
		po.setProcDefId(task.getVariableString("processDefId_"));
		po.setBpmnInstId(task.getProcessInstanceId());
		po.setBpmnDefId(task.getBpmnDefId());
		po.setExecId(task.getExecutionId());
		po.setCreateTime(task.getCreateTime());
		po.setStatus(TaskType.NORMAL.name());
		return po;
	}
}
