/*
 * Drives the task action and task manager services against a live Activiti engine on variants of
 * the leave process. Each test checks both engine state and the IBPS tables for tasks, assignees,
 * approvals, trace, history, votes and logs. Each test starts its own instances through the
 * support helpers, finishes tasks with commands from cmd and reads results with q. Process
 * behaviour is changed by string replacement in leaveXml. Queues registered as Spring singletons
 * record the commands that handler expressions receive.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lc.ibps.bpmn.BpmTestSupport;
import com.lc.ibps.bpmn.activiti.ActivitiDelegateTask;
import com.lc.ibps.bpmn.api.exception.HandlerException;
import com.lc.ibps.bpmn.api.exception.NoTaskUserException;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.api.service.BpmTaskManagerService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import javax.annotation.Resource;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
import org.junit.Test;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

/** 引擎上的任务创建、办理、驳回、结束、挂起、锁定、前后置处理器 */
public class BpmTaskActionServiceImplTest extends BpmTestSupport {
	@Resource
	private BpmTaskActionService bpmTaskActionService;
	@Resource
	private BpmTaskManagerService bpmTaskManagerService;
	@Resource
	private TaskService taskService;
	@Resource
	private ConfigurableListableBeanFactory beanFactory;
	@Resource
	private RepositoryService repositoryService;
	@Resource
	private BpmApproveRepository bpmApproveRepository;

	/**
	 * Looks the task up by the Activiti instance id, not the IBPS one; when several tasks run in
	 * parallel, the first in list order is returned.
	 */
	private Task natTask(BpmInstPo inst) {
		return taskService.createTaskQuery().processInstanceId(inst.getBpmnInstId()).list().get(0);
	}

	/**
	 * Passes only if finishTask throws a RuntimeException with exactly this text; any other text,
	 * or no exception, fails.
	 */
	private void refused(IbpsTaskFinishCmd cmd, String message) {
		try {
			bpmTaskActionService.finishTask(cmd);
			fail();
		} catch (RuntimeException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void createTask() throws Exception {
		Task task = natTask(leave("", ""));
		// Starting alone must create the IBPS task on apply, an assignee row for zhangsan and a
		// pending approval row.
		assertEquals("apply", q("SELECT NODE_ID_ FROM IBPS_BPM_TASK WHERE ID_ = ?", task.getId()));
		assertEquals("zhangsan", q("SELECT EXECUTOR_ FROM IBPS_BPM_TASK_ASSIGN WHERE TASK_ID_ = ?", task.getId()));
		assertEquals("pending", q("SELECT STATUS_ FROM IBPS_BPM_APPROVE WHERE TASK_ID_ = ?", task.getId()));
		// 审批节点无执行人
		String noUser = leaveXml().replace(" activiti:candidateUsers=\"lisi\"/>", "/>");
		try {
			bpmTaskActionService.finishTask(cmd(natTask(start(noUser)).getId(), "agree", "zhangsan"));
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof NoTaskUserException);
		}
		// With allowExecutorEmpty on approve, the same finish succeeds and an approve task exists
		// without an executor.
		BpmInstPo allowed = start(noUser.replace("name=\"审批\"/>",
				"name=\"审批\"><extensionElements><bpm:attributes allowExecutorEmpty=\"true\"/></extensionElements></userTask>"));
		bpmTaskActionService.finishTask(cmd(natTask(allowed).getId(), "agree", "zhangsan"));
		assertEquals("approve", q("SELECT NODE_ID_ FROM IBPS_BPM_TASK WHERE PROC_INST_ID_ = ?", allowed.getId()));
		// 执行人为空时跳过：审批节点自动办理，到会签
		BpmInstPo skipped = start(noUser.replace("allowTransTo", "skipExecutorEmpty"));
		bpmTaskActionService.finishTask(cmd(natTask(skipped).getId(), "agree", "zhangsan"));
		assertEquals("执行人为空，自动跳过2", q("SELECT OPINION_||(SELECT COUNT(*) FROM IBPS_BPM_TASK T WHERE T.PROC_INST_ID_ = A.PROC_INST_ID_ AND NODE_ID_ = 'sign') "
				+ "FROM IBPS_BPM_APPROVE A WHERE PROC_INST_ID_ = ? AND TASK_KEY_ = 'approve'", skipped.getId()));
		// 无待审批记录时照常办理
		BpmInstPo noApproval = leave("", "");
		// With the approval rows deleted, finishing must still move the instance on to approve.
		u("DELETE FROM IBPS_BPM_APPROVE WHERE PROC_INST_ID_ = ?", noApproval.getId());
		bpmTaskActionService.finishTask(cmd(natTask(noApproval).getId(), "agree", "zhangsan"));
		assertEquals("approve", natTask(noApproval).getTaskDefinitionKey());
	}

	@Test
	public void approve() throws Exception {
		BpmInstPo inst = leave("", "");
		String applyTask = natTask(inst).getId();
		// finishTask returns true, and apply's approval row changes from pending to agree, with
		// zhangsan as auditor and the opinion 同意.
		assertTrue(bpmTaskActionService.finishTask(cmd(applyTask, "agree", "zhangsan")));
		assertEquals("approve", natTask(inst).getTaskDefinitionKey());
		assertEquals("agree,zhangsan,同意", q("SELECT STATUS_||','||AUDITOR_||','||OPINION_ FROM IBPS_BPM_APPROVE WHERE TASK_ID_ = ?", applyTask));
		// IBPS_BPM_EXEC_SEQ links approve's trace record to its source record, and the source must
		// be apply.
		assertEquals("apply", q("SELECT S.NODE_ID_ FROM IBPS_BPM_EXEC T JOIN IBPS_BPM_EXEC_SEQ Q ON Q.TARGET_EXEC_ID_ = T.ID_ "
				+ "JOIN IBPS_BPM_EXEC S ON S.ID_ = Q.SRC_EXEC_ID_ WHERE T.PROC_INST_ID_ = ? AND T.NODE_ID_ = 'approve'", inst.getId()));
		bpmTaskActionService.finishTask(cmd(natTask(inst).getId(), "agree", "lisi"));
		// Finishing approve opens the sign tasks; their assignees are read from the engine rather
		// than fixed in the code.
		List<Task> signs = taskService.createTaskQuery().processInstanceId(inst.getBpmnInstId()).list();
		bpmTaskActionService.finishTask(cmd(signs.get(0).getId(), "agree", signs.get(0).getAssignee()));
		// 一人同意只结束自己的审批与执行记录
		assertEquals("pending,0", q("SELECT STATUS_||','||(SELECT EXEC_STATUS_ FROM IBPS_BPM_EXEC E WHERE E.TASK_ID_ = A.TASK_ID_) FROM IBPS_BPM_APPROVE A WHERE TASK_ID_ = ?", signs.get(1).getId()));
		bpmTaskActionService.finishTask(cmd(signs.get(1).getId(), "agree", signs.get(1).getAssignee()));
		// 同一轮的投票同一批次
		assertEquals("2,1", q("SELECT COUNT(*)||','||COUNT(DISTINCT BATCH_) FROM IBPS_BPM_TASK_SIGN WHERE INST_ID_ = ? AND VOTE_RESULT_ = 'agree' AND BATCH_ <> 'null'", inst.getId()));
		assertEquals(0, taskService.createTaskQuery().processInstanceId(inst.getBpmnInstId()).count());
		// 正常结束：实例以结束状态移到历史，审批记录归档
		assertEquals("end,4", q("SELECT STATUS_||','||(SELECT COUNT(*) FROM IBPS_BPM_APPROVE_HIS WHERE PROC_INST_ID_ = I.ID_) FROM IBPS_BPM_INST_HIS I "
				+ "WHERE ID_ = ? AND END_TIME_ IS NOT NULL AND ID_ NOT IN (SELECT ID_ FROM IBPS_BPM_INST UNION SELECT PROC_INST_ID_ FROM IBPS_BPM_APPROVE)", inst.getId()));
		// 跳转规则：条件成立时直接到会签
		BpmInstPo jump = leave("${curUser}\"/>", "${curUser}\"><extensionElements><bpm:transformRules>"
				+ "<bpm:transformRule targetNode=\"sign\" condition=\"days &gt; 3\"/></bpm:transformRules></extensionElements></userTask>");
		bpmTaskActionService.finishTask(cmd(natTask(jump).getId(), "agree", "zhangsan"));
		assertEquals("sign", natTask(jump).getTaskDefinitionKey());
	}

	@Test
	public void oneTaskProcess() throws Exception {
		// Sending the flow into approve to end instead leaves apply as the only task, so one agree
		// ends the instance.
		BpmInstPo inst = leave("targetRef=\"approve\"", "targetRef=\"end\"");
		bpmTaskActionService.finishTask(cmd(task(inst), "agree", "zhangsan"));
		assertEquals("end", q("SELECT STATUS_ FROM IBPS_BPM_INST_HIS WHERE ID_ = ?", inst.getId()));
	}

	@Test
	public void callActivity() throws Exception {
		// 子流程：发起后直接到审批，审批节点有对父流程leave的后置处理器
		String child = leaveXml().replace("\"leave\"", "\"child\"").replace("targetRef=\"apply\"", "targetRef=\"approve\"").replace("targetRef=\"sign\"", "targetRef=\"end\"")
				.replace("lisi\"/>", "lisi\"><extensionElements><bpm:attributes parentDefKey=\"leave\" postHandler=\"forParent.add\"/></extensionElements></userTask>");
		saveDefine(child);
		// The child is both saved as an IBPS definition and deployed to Activiti, so the call
		// activity can start it.
		repositoryService.createDeployment().addString("child.bpmn20.xml", child).deploy();
		// Capacity one: the single add from the post handler stores the approve command, and poll
		// reads it back below.
		ArrayBlockingQueue<Object> forParent = new ArrayBlockingQueue<>(1);
		beanFactory.registerSingleton("forParent", forParent);
		// 父流程：发起后并行到申请与调用子流程的节点
		String parentXml = leaveXml().replace("<userTask id=\"approve\" name=\"审批\" activiti:candidateUsers=\"lisi\"/>", "<callActivity id=\"approve\" calledElement=\"child\"/>")
				.replace("<endEvent id=\"end\"/>", "<endEvent id=\"end\"/><sequenceFlow id=\"f5\" sourceRef=\"start\" targetRef=\"approve\"/>");
		// other is a second parent, used only for the end-by-task check at the end.
		BpmInstPo parent = start(parentXml), other = start(parentXml);
		String childId = q("SELECT ID_ FROM IBPS_BPM_INST WHERE PARENT_INST_ID_ = ?", parent.getId());
		String childTask = q("SELECT ID_ FROM IBPS_BPM_TASK WHERE PROC_INST_ID_ = ?", childId);
		// The child's task is assigned to lisi, and its approval records the parent as super
		// instance; getTopInstId must walk up to that parent.
		assertEquals("lisi," + parent.getId(), q("SELECT EXECUTOR_||','||SUP_INST_ID_ FROM IBPS_BPM_TASK_ASSIGN A, IBPS_BPM_APPROVE P WHERE A.TASK_ID_ = ? AND P.TASK_ID_ = ?", childTask, childTask));
		assertEquals(parent.getId(), bpmApproveRepository.getTopInstId(childId));
		IbpsTaskFinishCmd approve = cmd(childTask, "agree", "lisi");
		bpmTaskActionService.finishTask(approve);
		assertEquals(approve, forParent.poll());
		assertEquals("end", q("SELECT STATUS_ FROM IBPS_BPM_INST_HIS WHERE ID_ = ?", childId));
		// When the child ends, the parent's call activity is passed, and two sign tasks appear on
		// the parent.
		assertEquals("2", q("SELECT COUNT(*) FROM IBPS_BPM_TASK WHERE PROC_INST_ID_ = ? AND NODE_ID_ = 'sign'", parent.getId()));
		// 结束父实例的任务，子实例一并结束
		bpmTaskManagerService.endProcessByTaskIds(task(other), null, "撤销", "zhangsan");
		// The count of two covers other and the child instance it started.
		assertEquals("2", q("SELECT COUNT(*) FROM IBPS_BPM_INST_HIS WHERE STATUS_ = 'manualend' AND ? IN (ID_, PARENT_INST_ID_)", other.getId()));
	}

	@Test
	public void rejectToStart() throws Exception {
		BpmInstPo inst = leave("", "");
		// apply is the first node, so rejecting to the starter from it is refused.
		refused(cmd(natTask(inst).getId(), "rejectToStart", "zhangsan"), "第一个节点无法驳回发起人!");
		bpmTaskActionService.finishTask(cmd(natTask(inst).getId(), "agree", "zhangsan"));
		// lisi rejects approve back to apply, and the new apply task goes to the starter zhangsan.
		IbpsTaskFinishCmd reject = cmd(natTask(inst).getId(), "rejectToStart", "lisi");
		bpmTaskActionService.finishTask(reject);
		Task back = natTask(inst);
		assertEquals("apply", back.getTaskDefinitionKey());
		assertEquals("zhangsan", q("SELECT EXECUTOR_ FROM IBPS_BPM_TASK_ASSIGN WHERE TASK_ID_ = ?", back.getId()));
		// Sending the same command again, for a task already handled, is refused.
		refused(reject, "任务已处理，不允许驳回!");
		// rejectType forbidden on approve refuses any reject from that node.
		BpmInstPo forbidden = leave("activiti:candidateUsers=\"lisi\"/>",
				"activiti:candidateUsers=\"lisi\"><extensionElements><bpm:attributes rejectType=\"forbidden\"/></extensionElements></userTask>");
		bpmTaskActionService.finishTask(cmd(natTask(forbidden).getId(), "agree", "zhangsan"));
		refused(cmd(natTask(forbidden).getId(), "rejectToStart", "lisi"), "本节点禁止驳回！");
	}

	@Test
	public void suspendedAndLocked() throws Exception {
		// wangwu is inserted as a party so the lock messages can show the name 王五.
		u("INSERT INTO IBPS_PARTY_ENTITY VALUES ('wangwu', '王五', 'wangwu', 'employee')");
		BpmInstPo inst = leave("", "");
		String taskId = natTask(inst).getId();
		// suspendProcess takes a task id; while the instance is suspended, finishTask is refused.
		bpmTaskManagerService.suspendProcess(taskId);
		refused(cmd(taskId, "agree", "zhangsan"), "流程实例已挂起，请恢复流程实例再办理任务！");
		bpmTaskManagerService.recoverProcess(taskId);
		assertEquals("未找到任务！", assertThrows(RuntimeException.class, () -> bpmTaskManagerService.recoverProcess("x")).getMessage());
		// While wangwu holds the lock, zhangsan can neither finish nor lock the task; after
		// unlock, zhangsan's lock succeeds.
		bpmTaskManagerService.lock("wangwu", taskId);
		refused(cmd(taskId, "agree", "zhangsan"), "任务已被【王五】锁定！");
		assertEquals("锁定任务失败，任务已被【王五】锁定！", assertThrows(RuntimeException.class, () -> bpmTaskManagerService.lock("zhangsan", taskId)).getMessage());
		bpmTaskManagerService.unlock("wangwu", false, taskId);
		bpmTaskManagerService.lock("zhangsan", taskId);
	}

	@Test
	public void finishTasksAndEnd() throws Exception {
		String xml = leaveXml();
		BpmInstPo a = start(xml), b = start(xml), c = start(xml);
		// A null single id plus comma-joined taskIds finishes both a and b in one call, with the
		// same action and user.
		IbpsTaskFinishCmd both = cmd(null, "agree", "zhangsan");
		both.setTaskIds(natTask(a).getId() + "," + natTask(b).getId());
		bpmTaskActionService.finishTasks(both);
		Task next = natTask(a);
		// The IBPS records of the next task are removed and rebuilt from the engine task through
		// ActivitiDelegateTask; the rebuilt row must again have node approve.
		bpmTaskActionService.remove(next.getId());
		bpmTaskActionService.create(new ActivitiDelegateTask(next));
		// TIMES_ 2 is expected from zhangsan's agree phrase being counted once for each of the two
		// batch-finished tasks.
		assertEquals("approve,approve,2", natTask(b).getTaskDefinitionKey() + ","
				+ q("SELECT NODE_ID_||','||TIMES_ FROM IBPS_BPM_TASK T, IBPS_BPM_COMMON_STATMENT S WHERE T.ID_ = ? AND S.CREATE_BY_ = 'zhangsan'", next.getId()));
		// Ending by task id sets the live instance to manualend and the approval to manualEnd,
		// with different letter case.
		bpmTaskActionService.endProcByTaskId(next.getId(), null, null, "lisi");
		assertEquals("manualend,manualEnd", q("SELECT I.STATUS_||','||A.STATUS_ FROM IBPS_BPM_INST I, IBPS_BPM_APPROVE A WHERE A.TASK_ID_ = ? AND I.ID_ = ?", next.getId(), a.getId()));
		String id = natTask(b).getId(), log = "SELECT COUNT(*) FROM IBPS_BPM_OPER_LOG WHERE CONTENT_ = '撤销' AND TASK_ID_ = ?";
		// Making c a child of b means ending b's task ends two instances. Both rows must have an
		// end time no earlier than creation and a non-negative duration, and none may remain in
		// the live instance or task tables.
		u("UPDATE IBPS_BPM_INST SET PARENT_INST_ID_ = ? WHERE ID_ = ?", b.getId(), c.getId());
		bpmTaskManagerService.endProcessByTaskIds(id, null, "撤销", "lisi");
		assertEquals("2", q("SELECT COUNT(*) FROM IBPS_BPM_INST_HIS WHERE STATUS_ = 'manualend' AND END_TIME_ >= CREATE_TIME_ AND DURATION_ >= 0 AND ? IN (ID_, PARENT_INST_ID_) "
				+ "AND ID_ NOT IN (SELECT ID_ FROM IBPS_BPM_INST UNION SELECT PROC_INST_ID_ FROM IBPS_BPM_TASK)", b.getId()));
		assertEquals("manualEnd撤销", q("SELECT STATUS_||OPINION_ FROM IBPS_BPM_APPROVE_HIS WHERE TASK_ID_ = ?", id));
		// The log row can appear after the call returns, so this polls up to 50 times at 100 ms,
		// about five seconds.
		for (int i = 0; i < 50 && "0".equals(q(log, id)); i++) Thread.sleep(100);
		assertEquals("1", q(log, id));
		assertEquals("任务【x】不存在，任务已被处理或实例已终止！", assertThrows(RuntimeException.class, () -> bpmTaskManagerService.endProcessByTaskIds("x", null, null, null)).getMessage());
	}

	@Test
	public void handlers() throws Exception {
		// 满了的队列add时抛出异常
		ArrayBlockingQueue<Object> node = new ArrayBlockingQueue<>(2), proc = new ArrayBlockingQueue<>(2);
		beanFactory.registerSingleton("node", node);
		beanFactory.registerSingleton("proc", proc);
		// Handler values such as proc.add call add on the bean registered under that name.
		BpmInstPo inst = start(leaveXml().replace("allowTransTo=\"true\"", "prevHandler='proc.add' postHandler='proc.add'").replace("${curUser}\"/>",
				"${curUser}\"><extensionElements><bpm:attributes prevHandler='node.add' postHandler='node.add'/></extensionElements></userTask>"));
		IbpsTaskFinishCmd apply = cmd(natTask(inst).getId(), "agree", "zhangsan");
		bpmTaskActionService.finishTask(apply);
		IbpsTaskFinishCmd approve = cmd(natTask(inst).getId(), "agree", "lisi");
		bpmTaskActionService.finishTask(approve);
		assertThrows(HandlerException.class, () -> bpmTaskActionService.finishTask(cmd(natTask(inst).getId(), "agree", "zhaoliu")));
		// node received the apply command from both its prev and post handler, and proc received
		// the approve command twice.
		assertEquals(Arrays.asList(apply, apply, approve, approve), Arrays.asList(node.poll(), node.poll(), proc.poll(), proc.poll()));
	}
}
