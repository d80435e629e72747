/*
 * Checks the execution-trace records of one process instance, using a leave process rebuilt to run
 * an automatic service task and a fork/join pair of parallel gateways. It then covers trace
 * queries, pop-back, gateway detection, multi-instance reject adjustment, add-sign pushing,
 * cancelling and removal. Everything runs in one method, so each call reads the trace left by the
 * earlier ones.
 */
package com.lc.ibps.bpmn.service.impl;

import static com.lc.ibps.bpmn.utils.BpmExecUtil.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.lc.ibps.bpmn.BpmTestSupport;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;

import javax.annotation.Resource;

import org.junit.Test;

/** 执行轨迹 */
public class BpmExecTest extends BpmTestSupport {
	@Resource
	private BpmTaskActionService t;
	@Resource
	private BpmExec e;
	@Resource
	private BpmExecRepository r;

	@Test
	public void trace() throws Exception {
		// The flow into approve now goes to auto, then to fork, whose branches lead to join and to
		// approve. The flow into sign now goes to join, which leads on to sign. Because auto is
		// given the expression ${1}, it runs without a user.
		BpmInstPo inst = start(leaveXml().replace("targetRef=\"sign\"", "targetRef='join'/><sequenceFlow id='g4' sourceRef='join' targetRef='sign'")
				.replace("targetRef=\"approve\"", "targetRef='auto'/><serviceTask id='auto' activiti:expression='${1}'/><sequenceFlow id='g1' sourceRef='auto' targetRef='fork'/>"
				+ "<parallelGateway id='fork'/><parallelGateway id='join'/><sequenceFlow id='g2' sourceRef='fork' targetRef='join'/><sequenceFlow id='g3' sourceRef='fork' targetRef='approve'"));
		String id = inst.getId(), def = inst.getProcDefId(), a = task(inst);
		// Before apply is finished there is no trace record to pop to, so pop fails with this
		// message.
		assertEquals("没有找到目标节点执行信息数据!", assertThrows(RuntimeException.class, () -> e.pop(id, null, null, null, "apply", null, null)).getMessage());
		IbpsTaskFinishCmd c = cmd(a, "agree", "zhangsan");
		t.finishTask(c);
		String b = task(inst);
		// Walking the trace gives apply, auto, fork and approve in order; join is not listed.
		assertEquals(asList("apply", "auto", "fork", "approve"), r.findBehandNodeIds(id, true));
		assertEquals(asList(a, b), r.findBehandTaskIds(asList(id), "apply", id, true));
		// In direct mode popToStart leaves targetNodeId unset on the command, while in normal mode
		// it sets it to the start node apply.
		e.popToStart(id, null, "direct", null);
		assertNull(c.getTransitVars("targetNodeId"));
		e.popToStart(id, null, "normal", null);
		assertEquals("apply", c.getTransitVars("targetNodeId"));
		t.finishTask(cmd(b, "agree", "lisi"));
		// Once approve is finished, the gateway in front of sign is expected to be join.
		assertEquals("join", getInComeGateway(def, "sign", r.getByTaskId(b)).getNodeId());
		// approve lies between fork and join, so an and/or gateway is found both before it and
		// after it.
		assertTrue(hasAndOrGateway(id, "approve", "pre") && hasAndOrGateway(id, "approve", "after"));
		assertEquals(2, getHistoryListBpmNodeDefine(r.getByTaskId(a), def, "apply", "after").size());
		assertFalse(hasMultiGatewayByBetweenNode(r.getByTaskId(a), def, "apply", "sign"));
		// q is expected to return the two sign tasks' execution ids joined by commas. The first
		// execution's Activiti activity is moved to approve before multipleInstancesRejectAdjust
		// runs on it. The task on the second execution must then show approve both as its node id
		// and as its Activiti task key.
		String[] sign = q("SELECT EXEC_ID_ FROM IBPS_BPM_TASK WHERE PROC_INST_ID_ = ?", id).split(",");
		u("UPDATE ACT_RU_EXECUTION SET ACT_ID_ = 'approve' WHERE ID_ = ?", sign[0]);
		multipleInstancesRejectAdjust(sign[0]);
		assertEquals("approveapprove", q("SELECT NODE_ID_||TASK_DEF_KEY_ FROM IBPS_BPM_TASK T JOIN ACT_RU_TASK A ON A.ID_ = T.ID_ WHERE EXEC_ID_ = ?", sign[1]));
		BpmTaskPo added = new BpmTaskPo();
		added.setId("x");
		// The new task x, pushed after b, gets a trace record on b's node approve.
		e.pushAddSignTask(added, b);
		assertEquals("approve", r.getByTaskId("x").getNodeId());
		e.cancelExec(id, "sign", (short) 0);
		assertEquals(2, r.findByInstStatus(id, (short) 2).size());
		// Removing from fork drops fork and every record after it, leaving apply and auto.
		e.removeBpmExec(id, "fork");
		assertEquals(asList("apply", "auto"), r.findBehandNodeIds(id, true));
	}
}
