/*
 * Finds gateway nodes around a process node and walks recorded execution history to tell which
 * nodes or gateways lie before or after it. getInComeGateway first asks the ActionCmd bound to the
 * current or parent instance for an event-driven gateway, which resolveEventGateway builds from a
 * cloned definition node with a prefixed id. If there is none, it falls back to the converging
 * gateways in the definition. hasAndOrGateway and getHistoryListBpmNodeDefine recurse over
 * BpmExecPo records through source lists, parent ids and exec-sequence rows, and the between-node
 * helpers intersect a forward walk with a backward walk. multipleInstancesRejectAdjust rewrites
 * multi-instance rows through three DAOs and then points the instance's root execution at the
 * acting activity.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.domain.ActExecution;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionDao;
import com.lc.ibps.bpmn.persistence.dao.ActTaskDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.ActExecutionRepository;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.repository.BpmExecSeqRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.activiti.engine.impl.entity.GatewayMetJoinEventModel;
import org.activiti.engine.impl.entity.GatewayUnmetJoinEventModel;
import org.activiti.engine.impl.entity.SubProcessStartOrEndEventModel;
import org.slf4j.LoggerFactory;

public class BpmExecUtil {
	/**
	 * 获取指定输入节点的汇聚网关节点
	 * 
	 * @param procDefId
	 * @param nodeId
	 * @param po
	 * @return
	 */
	public static IBpmNodeDefine getInComeGateway(String procDefId, String nodeId, BpmExecPo po) {
		IBpmDefineReader bpmDefineReader = AppUtil.getBean(IBpmDefineReader.class);
		// 从ActionCmd中获取事件类型对应的网关节点
		if (po != null) {
			ActionCmd actionCmd = BpmnContextUtil.getActionCmd(po.getProcInstId());
			if (BeanUtils.isNotEmpty(actionCmd)) {
				IBpmNodeDefine node = resolveEventGateway(bpmDefineReader, actionCmd);
				if (BeanUtils.isNotEmpty(node)) return node;
			}
			ActionCmd parentActionCmd = BpmnContextUtil.getActionCmd(po.getParentProcInstId());
			if (BeanUtils.isNotEmpty(parentActionCmd)) {
				IBpmNodeDefine node = resolveEventGateway(bpmDefineReader, parentActionCmd);
				if (BeanUtils.isNotEmpty(node)) return node;
			}
		}

		IBpmNodeDefine bpmNodeDef = null;
		// 获取当前节点定义
		IBpmNodeDefine node = bpmDefineReader.getNode(procDefId, nodeId);
		// 获取输入点
		List<IBpmNodeDefine> incomeNodes = node.getIncomeNodeList();
		if (po != null) {
			// A gateway is returned only when one of its own incoming nodes is the node that po
			// ran at. For example, po at A, and target C fed by gateway G whose inputs are A and
			// B, gives G. Only exclusive, parallel and inclusive gateways are checked, and the
			// first match in incoming order wins.
			String srcNodeId = po.getNodeId();
			for (IBpmNodeDefine bpmNode : incomeNodes) {
				// 目前只能支持排他、与、包容的汇聚网关
				NodeType type = bpmNode.getType();
				if (type.equals(NodeType.EXCLUSIVEGATEWAY) || type.equals(NodeType.PARALLELGATEWAY) || type.equals(NodeType.INCLUSIVEGATEWAY)) {
					List<IBpmNodeDefine> incomeNodeList = bpmNode.getIncomeNodeList();
					for (IBpmNodeDefine nodeDefine : incomeNodeList) {
						if (nodeDefine.getNodeId().equals(srcNodeId)) {
							return bpmNode;
						}
					}
				}
			}
		}
		// Still null here when po is null or no incoming gateway is fed by po's node.
		return bpmNodeDef;
	}

	/**
	 * Builds a synthetic gateway node from the transit variables on the ActionCmd. Each branch
	 * loads the instance to get its definition id and works on the result of cloneBean rather than
	 * on the node the reader returned. It then prefixes the node id with the note type (type T and
	 * node N1 give "T-N1"), appends a start or end gateway suffix to the name, and takes the node
	 * type from the note type. Returns null when no branch applies.
	 */
	private static IBpmNodeDefine resolveEventGateway(IBpmDefineReader bpmDefineReader, ActionCmd actionCmd) {

		String currentEventType = null;
		if (actionCmd.getTransitVars("CurrentEventType") != null) {
			currentEventType = actionCmd.getTransitVars("CurrentEventType").toString();
		}
		String isSubProcessMultiStartOrEndEvent = null;
		if (actionCmd.getTransitVars("SubProcessMultiStartOrEndEvent") != null) {
			isSubProcessMultiStartOrEndEvent = actionCmd.getTransitVars("SubProcessMultiStartOrEndEvent").toString();
		}
		LoggerFactory.getLogger(BpmExecUtil.class)
					 .debug("currentEventType=>{}, isSubProcessMultiStartOrEndEvent=>{}", currentEventType,
							 isSubProcessMultiStartOrEndEvent);

		// 子流程多实例开始和结束标识
		if (isSubProcessMultiStartOrEndEvent != null) {
			String instId = actionCmd.getInstId();
			BpmInstRepository instManager = AppUtil.getBean(BpmInstRepository.class);
			BpmInstPo instPo = instManager.get(instId);
			// A missing instance stops the call with BaseException instead of returning null.
			if (BeanUtils.isEmpty(instPo)) throw new BaseException("流程实例不存在！instId => " + instId);
			String procDefId = instPo.getProcDefId();
			SubProcessStartOrEndEventModel eventModel = (SubProcessStartOrEndEventModel) actionCmd.getTransitVars("SubProcessMultiStartOrEndEventModel");
			String noteType = eventModel.getNoteType();// 网关类型
			IBpmNodeDefine inComeNode = (IBpmNodeDefine) BeanUtils.cloneBean(bpmDefineReader.getNode(procDefId, eventModel.getNodeId()));
			inComeNode.setNodeId(noteType + "-" + eventModel.getNodeId());
			String gatewayName = inComeNode.getName();
			// The suffix is 开始网关 when the note type contains "Start", and 结束网关 otherwise.
			inComeNode.setName(gatewayName + ((noteType.contains("Start") ? "开始网关" : "结束网关")));
			inComeNode.setType(NodeType.get(noteType));
			return inComeNode;
		}

		// 子流程开始结束标识
		if (currentEventType != null && currentEventType.equals("SubProcessStartOrEndEvent")) {
			SubProcessStartOrEndEventModel eventModel = (SubProcessStartOrEndEventModel) actionCmd.getTransitVars("SubProcessStartOrEndEventModel");
			String noteType = eventModel.getNoteType();// 网关类型
			String instId = actionCmd.getInstId();
			BpmInstRepository instManager = AppUtil.getBean(BpmInstRepository.class);
			BpmInstPo instPo = instManager.get(instId);
			if (BeanUtils.isEmpty(instPo)) throw new BaseException("流程实例不存在！instId => " + instId);
			String procDefId = instPo.getProcDefId();
			IBpmNodeDefine inComeNode = (IBpmNodeDefine) BeanUtils.cloneBean(bpmDefineReader.getNode(procDefId, eventModel.getNodeId()));
			inComeNode.setNodeId(noteType + "-" + eventModel.getNodeId());
			String gatewayName = inComeNode.getName();
			inComeNode.setName(gatewayName + ((noteType.contains("Start") ? "开始网关" : "结束网关")));
			inComeNode.setType(NodeType.get(noteType));
			return inComeNode;
		}

		// 不满足条件汇聚事件、目前仅用于并行多实例的审批意见
		if (currentEventType != null && currentEventType.equals("GatewayUnmetJoinEvent")) {
			GatewayUnmetJoinEventModel eventModel = (GatewayUnmetJoinEventModel) actionCmd.getTransitVars("GatewayUnmetJoinEventModel");
			String flag = eventModel.flag;
			if (flag != null && flag.equals("ParallelMultiInstanceEnd")) {
				String noteType = eventModel.noteType;
				String activityId = eventModel.activity.getId();// 发生的活动ID
				String instId = actionCmd.getInstId();
				BpmInstRepository instManager = AppUtil.getBean(BpmInstRepository.class);
				BpmInstPo instPo = instManager.get(instId);
				if (BeanUtils.isEmpty(instPo)) throw new BaseException("流程实例不存在！instId => " + instId);
				String procDefId = instPo.getProcDefId();
				IBpmNodeDefine inComeNode = (IBpmNodeDefine) BeanUtils.cloneBean(bpmDefineReader.getNode(procDefId, activityId));
				inComeNode.setNodeId(noteType + "-" + activityId);
				String gatewayName = inComeNode.getName();
				inComeNode.setName(gatewayName + "结束网关");
				inComeNode.setType(NodeType.get(noteType));
				return inComeNode;
			}
		}

		// Same handling as the unmet branch, but it reads the model stored for a met join.
		if (currentEventType != null && currentEventType.equals("GatewayMetJoinEvent")) {
			GatewayMetJoinEventModel eventModel = (GatewayMetJoinEventModel) actionCmd.getTransitVars("GatewayMetJoinEventModel");
			String flag = eventModel.flag;
			if (flag != null && flag.equals("ParallelMultiInstanceEnd")) {
				String noteType = eventModel.noteType;
				String activityId = eventModel.activity.getId();// 发生的活动ID
				String instId = actionCmd.getInstId();
				BpmInstRepository instManager = AppUtil.getBean(BpmInstRepository.class);
				BpmInstPo instPo = instManager.get(instId);
				if (BeanUtils.isEmpty(instPo)) throw new BaseException("流程实例不存在！instId => " + instId);
				String procDefId = instPo.getProcDefId();

				IBpmNodeDefine inComeNode = (IBpmNodeDefine) BeanUtils.cloneBean(bpmDefineReader.getNode(procDefId, activityId));
				inComeNode.setNodeId(noteType + "-" + activityId);
				String gatewayName = inComeNode.getName();
				inComeNode.setName(gatewayName + "结束网关");
				inComeNode.setType(NodeType.get(noteType));
				return inComeNode;
			}
		}
		return null;
	}

	/**
	 * 判断流程中是否存在与、或汇聚网关
	 * 
	 * @param instId
	 *            流程实例ID
	 * @param nodeId
	 *            节点ID
	 * @param direction
	 *            方向
	 * @return
	 */
	public static boolean hasAndOrGateway(String instId, String nodeId, String direction) {

		// 获取指定节点已完成的执行数据
		BpmExecPo po = AppUtil.getBean(BpmExecRepository.class)
															  .getFirstByInstNodeStatus(
																	  instId,
																	  nodeId,
																	  BpmExecPo.EXEC_STATUS_COMPLETE);
		// Without a completed execution record for the node there is no history to walk, so the
		// answer is false.
		if (BeanUtils.isEmpty(po)) return false;
		boolean hasGateway = false;
		// Any direction other than "pre" is treated as a forward search.
		if (direction.equals("pre")) {
			hasGateway = hasGatewayInSource(po);
		} else {
			hasGateway = hasGatewayInTarget(po);
		}
		if (hasGateway) return true;
		// If the walk over execution records finds nothing, the exec-sequence rows are walked as a
		// second source. The instance must exist because its definition id is needed to resolve
		// the found node.
		BpmInstRepository instManager = AppUtil.getBean(BpmInstRepository.class);
		IBpmProcInst proInstPo = instManager.get(instId);
		String procDefId = proInstPo.getProcDefId();
		IBpmNodeDefine preGatewayNodeDefine = null;
		if ("pre".equals(direction)) {
			preGatewayNodeDefine = findPreGatewayNode(po, procDefId);
		} else {
			preGatewayNodeDefine = findPostGatewayNode(po, procDefId);
		}
		if (preGatewayNodeDefine != null) return true;
		else return false;
	}

	/**
	 * 向上递归往前找网关
	 * 
	 * @param po
	 * @return
	 */
	private static boolean hasGatewayInSource(BpmExecPo po) {
		// Walks backward depth-first through po's recorded source executions and returns true at
		// the first parallel, inclusive, sub-process start, sub-process end or sub-process
		// multi-start gateway. Exclusive gateways do not count. Each path ends only when it
		// reaches a record without sources.
		if (BeanUtils.isEmpty(po)) return false;
		// 前面没有源执行节点
		List<BpmExecPo> srcExecList = po.getSrcExecList();
		if (BeanUtils.isEmpty(po.getSrcExecList())) {
			return false;
		}
		BpmExecRepository execRepository = AppUtil.getBean(BpmExecRepository.class);

		for (BpmExecPo exec : srcExecList) {
			// Each source entry is reloaded by id before its stored node type is checked, and ids
			// with no record are skipped.
			BpmExecPo bpmExecPo = execRepository.get(exec.getId());
			if (BeanUtils.isEmpty(bpmExecPo)) continue;
			String nodeType = bpmExecPo.getNodeType();
			if (NodeType.PARALLELGATEWAY.getKey().equals(nodeType) || NodeType.INCLUSIVEGATEWAY.getKey().equals(nodeType)
					|| NodeType.SUBSTARTGATEWAY.getKey().equals(nodeType) || NodeType.SUBENDGATEWAY.getKey().equals(nodeType)
					|| NodeType.SUBMULTISTARTGATEWAY.getKey().equals(nodeType)) {
				return true;
			}
			boolean hasGatewayInSource = hasGatewayInSource(bpmExecPo);
			if (hasGatewayInSource) return true;
		}
		return false;
	}

	/**
	 * 向下递归往后找网关
	 * 
	 * @param po
	 * @return
	 */
	private static boolean hasGatewayInTarget(BpmExecPo po) {
		if (BeanUtils.isEmpty(po)) return false;
		// 下一个执行节点-根据当前点，获取目标点
		List<BpmExecPo> list = AppUtil.getBean(BpmExecRepository.class).findByPId(po.getId());
		if (BeanUtils.isEmpty(list)) return false;
		for (BpmExecPo bpmNodeDef : list) {
			String nodeType = bpmNodeDef.getNodeType();
			if (NodeType.PARALLELGATEWAY.getKey().equals(nodeType) || NodeType.INCLUSIVEGATEWAY.getKey().equals(nodeType)
					|| NodeType.SUBSTARTGATEWAY.getKey().equals(nodeType) || NodeType.SUBENDGATEWAY.getKey().equals(nodeType)
					|| NodeType.SUBMULTISTARTGATEWAY.getKey().equals(nodeType)) {
				return true;
			}
			boolean hasGatewayInTarget = hasGatewayInTarget(bpmNodeDef);
			if (hasGatewayInTarget) return true;
		}
		return false;
	}

	/**
	 * 循环查找前一个网关
	 * 
	 * @param po
	 * @param procDefId
	 * @return
	 */
	private static IBpmNodeDefine findPreGatewayNode(BpmExecPo po, String procDefId) {
		if (po == null) return null;
		IBpmNodeDefine result = null;
		IBpmDefineReader bpmDefineReader = AppUtil.getBean(IBpmDefineReader.class);
		BpmExecSeqRepository execSeqRepository = AppUtil.getBean(BpmExecSeqRepository.class);
		BpmExecRepository execRepository = AppUtil.getBean(BpmExecRepository.class);
		// Predecessors come from exec-sequence rows whose target is po. The walk is depth-first,
		// and the first gateway found on any path is returned as its definition node, looked up by
		// node id.
		List<BpmExecSeqPo> execSeqList = execSeqRepository.findByTargetExecId(po.getId());
		for (BpmExecSeqPo execSeq : execSeqList) {
			BpmExecPo exec = execRepository.get(execSeq.getSrcProcExecId());
			if (BeanUtils.isEmpty(exec)) continue;
			String nodeType = exec.getNodeType();
			if (nodeType.equals(NodeType.PARALLELGATEWAY.getKey()) || nodeType.equals(NodeType.INCLUSIVEGATEWAY.getKey())
					|| nodeType.equals(NodeType.SUBSTARTGATEWAY.getKey())
					|| nodeType.equals(NodeType.SUBENDGATEWAY.getKey())
					|| nodeType.equals(NodeType.SUBMULTISTARTGATEWAY.getKey())) {
				// break stops the scan of siblings once a gateway is found. A non-null result from
				// the recursion below does the same.
				result = bpmDefineReader.getNode(procDefId, exec.getNodeId());
				break;
			}
			result = findPreGatewayNode(exec, procDefId);
			if (result != null) break;
		}
		return result;
	}

	/**
	 * 循环地往后面找最近的网关
	 * 
	 * @param po
	 * @param procDefId
	 * @return
	 */
	private static IBpmNodeDefine findPostGatewayNode(BpmExecPo po, String procDefId) {
		if (po == null) return null;
		IBpmNodeDefine result = null;
		IBpmDefineReader bpmDefineReader = AppUtil.getBean(IBpmDefineReader.class);
		BpmExecSeqRepository execSeqRepository = AppUtil.getBean(BpmExecSeqRepository.class);
		BpmExecRepository execRepository = AppUtil.getBean(BpmExecRepository.class);
		// Mirrors findPreGatewayNode forward: the rows whose source is po lead to the target
		// executions.
		List<BpmExecSeqPo> execSeqList = execSeqRepository.findBySrcProcExecId(po.getId());
		for (BpmExecSeqPo execSeq : execSeqList) {
			BpmExecPo exec = execRepository.get(execSeq.getTargetExecId());
			if (BeanUtils.isEmpty(exec)) continue;
			String nodeType = exec.getNodeType();
			if (nodeType.equals(NodeType.PARALLELGATEWAY.getKey()) || nodeType.equals(NodeType.INCLUSIVEGATEWAY.getKey())
					|| nodeType.equals(NodeType.SUBSTARTGATEWAY.getKey())
					|| nodeType.equals(NodeType.SUBENDGATEWAY.getKey())
					|| nodeType.equals(NodeType.SUBMULTISTARTGATEWAY.getKey())) {
				result = bpmDefineReader.getNode(procDefId, exec.getNodeId());
				break;
			}
			result = findPostGatewayNode(exec, procDefId);
			if (result != null) break;
		}
		return result;
	}

	/**
	 * 根据执行数据获取流程历史节点集合
	 * 
	 * @param po
	 * @param procDefId
	 * @param nodeId
	 * @param direction
	 * @return
	 */
	public static List<IBpmNodeDefine> getHistoryListBpmNodeDefine(BpmExecPo po, String procDefId, String nodeId,
			String direction) {
		// Delegates with isExact set to false.
		return BpmExecUtil.getHistoryListBpmNodeDefine(false, po, procDefId, nodeId, direction);
	}

	public static List<IBpmNodeDefine> getHistoryListBpmNodeDefine(boolean isExact, BpmExecPo po, String procDefId,
																   String nodeId, String direction) {
		List<IBpmNodeDefine> bpmlist = new ArrayList<IBpmNodeDefine>();
		if (BeanUtils.isEmpty(po)) return bpmlist;
		IBpmDefineReader bpmDefineReader = AppUtil.getBean(IBpmDefineReader.class);
		IBpmNodeDefine bpmNodeDef = bpmDefineReader.getNode(procDefId, nodeId);
		BpmExecRepository execRepository = AppUtil.getBean(BpmExecRepository.class);
		//根据执行状态查找
		List<BpmExecPo> executionList = execRepository.findByInstNodeStatus(po.getProcInstId(), nodeId, BpmExecPo.EXEC_STATUS_COMPLETE);
		// 判断历史记录中是否存在
		if (bpmNodeDef != null && !bpmlist.contains(bpmNodeDef)) {
			if (BeanUtils.isNotEmpty(executionList)) {
				bpmlist.add(bpmNodeDef);
			}
		}
		// 判断前后方向，获取历史数据
		if ("pre".equals(direction)) {
			// 前面没有源执行节点
			List<BpmExecPo> srcExecList = po.getSrcExecList();
			if (BeanUtils.isEmpty(srcExecList)) return bpmlist;
			for (BpmExecPo execRecord : srcExecList) {
				BpmExecPo exec = execRepository.get(execRecord.getId());
				if (BeanUtils.isEmpty(exec)) continue;
				// Recursion goes through the four-argument overload, and the nested results are
				// appended after the current node.
				List<IBpmNodeDefine> nodeList = getHistoryListBpmNodeDefine(exec, procDefId, exec.getNodeId(), direction);
				if (BeanUtils.isNotEmpty(nodeList)) bpmlist.addAll(nodeList);
			}
		} else {
			// 下一个执行节点-根据当前点，获取目标点
			List<BpmExecPo> list = execRepository.findByPId(po.getId());
			if (BeanUtils.isEmpty(list)) return bpmlist;
			for (BpmExecPo childExec : list) {
				if (BeanUtils.isEmpty(childExec)) continue;
				List<IBpmNodeDefine> nodeList = getHistoryListBpmNodeDefine(childExec, procDefId, childExec.getNodeId(), direction);
				if (BeanUtils.isNotEmpty(nodeList)) bpmlist.addAll(nodeList);
			}
		}
		// 多条分支到达同一节点时只返回一次
		return new ArrayList<IBpmNodeDefine>(new LinkedHashSet<IBpmNodeDefine>(bpmlist));
	}

	/***
	 * 判断执行节点区间内是否存在多实例网关
	 * 
	 * @param po
	 * @param procDefId
	 * @param nodeA
	 * @param nodeB
	 * @return
	 */
	public static boolean hasMultiGatewayByBetweenNode(BpmExecPo po, String procDefId, String nodeA, String nodeB) {
		// 获取A-B之间的符合历史记录的节点
		List<IBpmNodeDefine> nodeList = getHistoryListByBetweenNode(po, procDefId, nodeA, nodeB);
		// Only sub-process multi-start and sub-process end gateways count as multi-instance
		// gateways here.
		for (IBpmNodeDefine node : nodeList) {
			String nodeType = node.getType().getKey();
			if (nodeType.equals(NodeType.SUBMULTISTARTGATEWAY.getKey()) || nodeType.equals(NodeType.SUBENDGATEWAY.getKey())) {
				return true;
			}
		}
		return false;
	}

	/***
	 * 获取执行节点中间的符合历史结果集的节点
	 * 
	 * @param po
	 * @param procDefId
	 * @param nodeA
	 * @param nodeB
	 * @return
	 */
	public static List<IBpmNodeDefine> getHistoryListByBetweenNode(BpmExecPo po, String procDefId, String nodeA, String nodeB) {
		List<IBpmNodeDefine> nodeList = new ArrayList<IBpmNodeDefine>();
		// A forward walk from nodeA and a backward walk from nodeB, both from the same po, are
		// intersected by node id in forward order. For example, forward [A, G, C] and backward [B,
		// G, A] give [A, G].
		List<IBpmNodeDefine> preNodeList = getHistoryListBpmNodeDefine(po, procDefId, nodeA, "after");
		List<IBpmNodeDefine> postNodeList = getHistoryListBpmNodeDefine(po, procDefId, nodeB, "pre");
		for (IBpmNodeDefine preNodeDefine : preNodeList) {
			for (IBpmNodeDefine postNodeInfo : postNodeList) {
				if (preNodeDefine.getNodeId().equals(postNodeInfo.getNodeId())) {
					nodeList.add(preNodeDefine);
				}
			}
		}
		return nodeList;
	}

	/*
	 * 多实例节点在单个任务跳到下一步时、除当前行为发送的节点之外、其余多实例相关的任务、执行和实例数据更新为跳转至的节点ID相关属性
	 * 
	 * @param execId
	 */
	public static boolean multipleInstancesRejectAdjust(String execId) {
		ActExecutionRepository actExecutionRepository = AppUtil.getBean(ActExecutionRepository.class);
		// The execution must exist, because its activity id and instance id drive every later
		// step.
		ActExecutionPo po = actExecutionRepository.get(execId);
		String activityId = po.getActId();
		String procInstId = po.getProcInstId();
		// 调整BpmTask中的多实例任务数据
		BpmTaskDao bpmTaskDao = AppUtil.getBean(BpmTaskDao.class);
		// The task rows in both tables are adjusted by execution id, while the execution rows are
		// adjusted by instance id.
		bpmTaskDao.multipleInstancesRejectAdjust(execId);
		// 调整ACT_RU_TASK中的多实例任务数据
		ActTaskDao actTaskDao = AppUtil.getBean(ActTaskDao.class);
		actTaskDao.multipleInstancesRejectAdjust(execId);
		// 调整流程实例下的执行数据
		ActExecutionDao executionDao = AppUtil.getBean(ActExecutionDao.class);
		executionDao.multipleInstancesRejectAdjust(procInstId);
		// The instance's root execution is loaded by using the instance id as its key. Its
		// activity is set to the acting execution's activity, and the change is saved through the
		// domain object's update. The method returns true whenever it gets this far, and failures
		// surface as exceptions.
		ActExecutionPo parentPO = actExecutionRepository.get(procInstId);
		parentPO.setActId(activityId);
		ActExecution bpmExeInstance = actExecutionRepository.newInstance(parentPO);
		bpmExeInstance.update();
		return true;
	}
}
