/*
 * Data holder for one step in a process instance's execution stack: the node reached, its task and
 * token, the executor, the target node, status flags and timings. Besides these values each record
 * carries two lists: execSeqList gathers incoming sequence links queued for saving through
 * addExecSeq, and srcExecList holds the source executions filled in on load. Both lists are
 * created with the object and handed out live, so callers add to or read them in place.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 流程执行记录（执行栈） */
public class BpmExecPo extends AbstractPo<String> {
	/** 执行状态：初始、完成、取消、驳回发起人 */
	public static final Short EXEC_STATUS_INIT = 0;
	/**
	 * Status codes are boxed Shorts like execStatus, so compare them with equals rather than ==.
	 */
	public static final Short EXEC_STATUS_COMPLETE = 1;
	public static final Short EXEC_STATUS_CANCEL = 2;
	public static final Short EXEC_STATUS_REJECT_STARTER = 3;

	/** 待保存的入向顺序；源执行对象（加载时填充） */
	private List<BpmExecSeqPo> execSeqList = new ArrayList<BpmExecSeqPo>();
	/**
	 * srcExecList is never replaced and has no setter, so it is filled by adding to the list
	 * getSrcExecList returns.
	 */
	private List<BpmExecPo> srcExecList = new ArrayList<BpmExecPo>();
	private String procDefId, procInstId, parentProcInstId, nodeId, nodeType, taskId, taskToken, exerId, targetNode;
	/**
	 * The Short flags are boxed, so an unset flag reads as null rather than 0 and must be checked
	 * before unboxing.
	 */
	private Short execStatus, isGatewayMetjoin, isMulitiTask, interpose;
	private Date startTime, endTime, createTime;

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getParentProcInstId() {
		return parentProcInstId;
	}

	public void setParentProcInstId(String parentProcInstId) {
		this.parentProcInstId = parentProcInstId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskToken() {
		return taskToken;
	}

	public void setTaskToken(String taskToken) {
		this.taskToken = taskToken;
	}

	public String getExerId() {
		return exerId;
	}

	public void setExerId(String exerId) {
		this.exerId = exerId;
	}

	public String getTargetNode() {
		return targetNode;
	}

	public void setTargetNode(String targetNode) {
		this.targetNode = targetNode;
	}

	public Short getExecStatus() {
		return execStatus;
	}

	public void setExecStatus(Short execStatus) {
		this.execStatus = execStatus;
	}

	public Short getIsGatewayMetjoin() {
		return isGatewayMetjoin;
	}

	public void setIsGatewayMetjoin(Short isGatewayMetjoin) {
		this.isGatewayMetjoin = isGatewayMetjoin;
	}

	public Short getIsMulitiTask() {
		return isMulitiTask;
	}

	public void setIsMulitiTask(Short isMulitiTask) {
		this.isMulitiTask = isMulitiTask;
	}

	public Short getInterpose() {
		return interpose;
	}

	public void setInterpose(Short interpose) {
		this.interpose = interpose;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns the internal list itself, not a copy, so the caller's changes show up in this
	 * object.
	 */
	public List<BpmExecSeqPo> getExecSeqList() {
		return execSeqList;
	}

	/**
	 * Appends to the live list with no null or duplicate check, so the same sequence object added
	 * twice appears twice.
	 */
	public void addExecSeq(BpmExecSeqPo seq) {
		execSeqList.add(seq);
	}

	public List<BpmExecPo> getSrcExecList() {
		return srcExecList;
	}
}
