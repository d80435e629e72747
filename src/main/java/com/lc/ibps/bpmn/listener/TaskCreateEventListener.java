/*
 * Assigns a newly created task and records it as pending. Executors are taken from the first
 * source that yields any: the command's "bpm_node_users_" map for this node, then the command's
 * BPM identities, then the delegate task's own executors. If none are found and the node does not
 * allow an empty identity, a no-executor event is published and NoTaskUserException aborts
 * creation. Otherwise the task is created with its executors and agents, agent identities are
 * merged into the executor list, and a pending approval record stores the qualified executors as
 * JSON.
 */
package com.lc.ibps.bpmn.listener;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.event.NoExecutorModel;
import com.lc.ibps.bpmn.api.event.TaskCreateEvent;
import com.lc.ibps.bpmn.api.exception.NoTaskUserException;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.BpmApprovalUtil;
import com.lc.ibps.bpmn.utils.BpmIdentityUtil;
import com.lc.ibps.bpmn.utils.BpmUtil;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Service;

/**
 * 任务创建事件监听器
 * 
 */
@Service
public class TaskCreateEventListener implements ApplicationListener<TaskCreateEvent>,Ordered {
	
	/**
	 * Logger for the debug output below.
	 */
	protected  Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public  int getOrder() {
        // Lower Ordered values run earlier among TaskCreateEvent listeners.
        return 5;
    }
	
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	
	@Override
	public void onApplicationEvent(final TaskCreateEvent event) {
		// The event source must be a BpmDelegateTask.
		final BpmDelegateTask bpmDelegateTask = (BpmDelegateTask) event.getSource();
		// 流程主题。
		String subject = bpmDelegateTask.getVariableString("subject_");

		// 所属流程实例ID
		String processInstanceId = bpmDelegateTask.getVariableString("instanceId_");

		// 获取当前用户ID
		String curUserId = bpmDelegateTask.getVariableString("curUser");

		// 任务定义节点ID。
		String nodeId = bpmDelegateTask.getTaskDefinitionKey();
		
		logger.debug("任务创建--->流程主题【{}】,流程实例ID【{}】,流程节点ID【{}】,节点名称【{}】",
				subject,
				processInstanceId,
				nodeId,
				bpmDelegateTask.getName());

		// 任务处理人员。
		List executors = null;

		// 取节点所产生的任务具体的可执行人员。
		ActionCmd cmd = BpmnContextUtil.getActionCmd(processInstanceId);
		logger.debug("destination --> {}.", cmd.getDestination());
		// The map is keyed by node id, so each node of a multi-target submission gets its own user
		// list.
		Map users = (Map) cmd.getTransitVars("bpm_node_users_");
		logger.debug("任务创建--->节点人员【{}】",users);
		if (BeanUtils.isNotEmpty(users)) {
			executors = (List) users.get(nodeId);
		}
		// 通过ActionCmd设置节点人员标识的处理
		Map bpmIdentities = null;
		// The assignment inside the condition runs only when the users map gave no executors.
		if (BeanUtils.isEmpty(executors) && BeanUtils.isNotEmpty(bpmIdentities = cmd.getBpmIdentities())) {
			executors = (List) bpmIdentities.get(nodeId);
		}
		
		if (BeanUtils.isEmpty(executors)) {// 没有获取到执行人员，尝试从任务中获取。
			executors = bpmDelegateTask.getExecutors();
		}

		// 不允许节点执行人为空的情况下，抛出异常。
		IBpmProcInst inst = (IBpmProcInst) cmd.getTransitVars("processInstance");
		// The command must carry "processInstance", since its definition id decides whether an
		// empty executor list is allowed.
		if ((!BpmnXmlUtil.isAllowEmptyIdentity(inst.getProcDefId(), nodeId)) && BeanUtils.isEmpty(executors)) {
			// 发布无执行人事件。
			NoExecutorModel noExecutorModel = NoExecutorModel.getNoExecutorModel(bpmDelegateTask.getId(), // 任务ID
					bpmDelegateTask.getProcessInstanceId(), // 流程实例ID
					subject, // 流程实例主题
					bpmDelegateTask.getTaskDefinitionKey(), // 任务定义KEY
					bpmDelegateTask.getName(), // 任务名称
					bpmDelegateTask.getBpmnDefId());// 流程定义ID

			// The event is published before the exception, so listeners are told even though task
			// creation is aborted.
			BpmUtil.publishNoExecutorEvent(noExecutorModel);

			throw new NoTaskUserException("下个任务执行节点找不到执行人，请配置后再进行操作!");
		}

		// 流程定义KEY
		String procDefKey = inst.getProcDefKey();

		// 设置代理任务
		Map agentMap = BpmIdentityUtil.buildAgentIdentityMap(executors, procDefKey, bpmDelegateTask.getVariables());

		// 更新任务以及任务与实行人员的关系。
		BpmTask taskDomain = bpmTaskRepository.newInstance();
		// The agent map is passed so agent assignments can be stored along with the task.
		taskDomain.createAndAssignUser(bpmDelegateTask, executors, curUserId, agentMap);

		//重新构建包含代理任务的list,将代理任务从存储的list中去除，加上代理任务，供下面构建限定执行人使用
		List agentExecutors = BpmIdentityUtil.buildAgentIdentityList(executors, procDefKey, bpmDelegateTask.getVariables());

		//先去掉再加上
		executors.removeAll(agentExecutors);
		// Removing and then re-adding puts each agent identity once at the end of the list; for
		// example [a, b] with agents [c] becomes [a, b, c].
		executors.addAll(agentExecutors);

		// 预先构造限定执行人。
		String qualfieds = "";
		// With no executors the qualified list stays an empty string.
		if (BeanUtils.isNotEmpty(executors)) {
			qualfieds = BpmIdentityUtil.buildQualfiedExecutorsJsonArrStr(executors);

		}

		// 关联流程实例任务待办信息。
		BpmApprovePo bpmApprovePo = BpmApprovalUtil.buildTaskBpmApproval(bpmDelegateTask, (String) bpmDelegateTask.getVariable("instanceId_"));
		// The approval record stores the qualified executors and starts with the pending status.
		bpmApprovePo.setQualfieds(qualfieds);
		bpmApprovePo.setStatus(NodeStatus.PENDING.getKey());

		BpmApprove bpmApproveDomain = bpmApproveRepository.newInstance(bpmApprovePo);
		bpmApproveDomain.create();
	}

}
