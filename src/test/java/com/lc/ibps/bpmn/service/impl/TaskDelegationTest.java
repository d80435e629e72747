/*
 * Follows one task through agent delegation and task changes. An agent row adds q as a qualified
 * executor next to zhangsan, and lisi shifts the task to w and then revokes it. q then finishes
 * the task, and the change rows are checked, then deleted by cascade and by instance.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.bpmn.BpmTestSupport;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.Arrays;

import javax.annotation.Resource;

import org.junit.Test;

public class TaskDelegationTest extends BpmTestSupport {
	@Resource
	private BpmTaskActionService bpmTaskActionService;

	@Test
	public void changes() throws Exception {
		// An agent row for leave that pairs zhangsan with q; the approval's qualified list must
		// then hold both.
		u("INSERT INTO IBPS_BPM_AGENT VALUES ('a','leave','zhangsan','q')");
		BpmInstPo i = leave("", "");
		String t = task(i);
		// Joins owner, executor, status and two IS NULL tests shown as TRUE or FALSE, sorted, for
		// executors w and q only.
		String all = "SELECT OWNER_ID_||EXECUTOR_||STATUS_||(CANCEL_TIME_ IS NULL)||(COMPLETE_TIME_ IS NULL) FROM IBPS_BPM_TASK_CHANGE_ASSIGN LEFT JOIN IBPS_BPM_TASK_CHANGE C ON C.ID_ = TASK_CHANGE_ID_ WHERE EXECUTOR_ IN ('w','q') ORDER BY 1";
		assertEquals("[{\"id\":\"zhangsan\",\"name\":\"\",\"type\":\"employee\"},{\"id\":\"q\",\"name\":\"\",\"type\":\"employee\"}]", q("SELECT QUALFIEDS_ FROM IBPS_BPM_APPROVE WHERE TASK_ID_ = ?", t));
		BpmTaskChange d = changes.newInstance(new ObjectMapper().readValue("{\"taskId\":\"" + t + "\",\"ownerId\":\"lisi\",\"status\":\"running\",\"bpmTaskChangeAssignPoList\":[{\"executor\":\"w\"}]}", BpmTaskChangePo.class));
		d.shift("lisi");
		d.unshift("lisi");
		String log = "SELECT OPER_TYPE_ FROM IBPS_BPM_OPER_LOG WHERE TASK_ID_ = ? ORDER BY 1";
		// The log rows can appear late, so this polls until the joined text is 12 characters long,
		// the length of revoke,shift.
		for (int k = 0; k < 50 && q(log, t).length() < 12; k++) Thread.sleep(100);
		assertEquals("revoke,shift", q(log, t));
		// 受托人办理任务，进行中的委托随之完成
		assertEquals(true, bpmTaskActionService.finishTask(cmd(t, "agree", "q")));
		// lisi's change to w is completed with both times set; the agent change to q is completed
		// and has no cancel time.
		assertEquals("lisiwcompletedFALSEFALSE,zhangsanqcompletedTRUEFALSE", q(all));
		// Cascade deletion removes lisi's change, and delByInst clears what is left for the
		// instance.
		d.deleteByIdsCascade(new String[] { d.getId() });
		assertEquals("zhangsanqcompletedTRUEFALSE", q(all));
		d.delByInst(Arrays.asList(i.getId()));
		assertEquals("", q(all));
	}
}
