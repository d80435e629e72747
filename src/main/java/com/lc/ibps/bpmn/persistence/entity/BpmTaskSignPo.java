/*
 * Data holder for one countersign vote: the instance, node and task it was cast on, who voted, the
 * result, an order index, a batch marker and the vote time. BpmTaskSignDaoImpl deletes these in
 * bulk by a list of instance ids.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/** 会签投票 */
public class BpmTaskSignPo extends AbstractPo<String> {
	/**
	 * voteResult and batch are plain Strings with no allowed values defined in this class.
	 */
	private String instId, nodeId, taskId, voteResult, batch, voter;
	/**
	 * index is a boxed Short, so it is null when unset and cannot exceed 32767.
	 */
	private Short index;
	private Date voteTime;

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getVoteResult() {
		return voteResult;
	}

	public void setVoteResult(String voteResult) {
		this.voteResult = voteResult;
	}

	public Short getIndex() {
		return index;
	}

	public void setIndex(Short index) {
		this.index = index;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getVoter() {
		return voter;
	}

	public void setVoter(String voter) {
		this.voter = voter;
	}

	public Date getVoteTime() {
		return voteTime;
	}

	public void setVoteTime(Date voteTime) {
		this.voteTime = voteTime;
	}
}
