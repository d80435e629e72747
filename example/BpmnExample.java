/*
 * Runs one leave process end to end against a Spring context, acting as the platform's web layer
 * would. It first seeds four employees with plain SQL. It then deploys and starts the process, and
 * drives it through apply, approve, a rejection back to the starter, a second round, locking and
 * unlocking a countersign task, and a forced end. start must run first because it fills the static
 * inst that every helper reads. finish and the lock calls find engine task ids by node key through
 * task, and print reports the instance, its tasks and its approval records after each step.
 */
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.api.service.BpmTaskManagerService;
import com.lc.ibps.bpmn.builder.BpmTaskBuilder;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.task.Task;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 示例：做平台Web层的那一部分——发起请假流程，同意、驳回发起人、再同意、锁定与解锁、结束流程，每步打印节点、任务与审批记录
 */
public class BpmnExample {
	/**
	 * Platform record of the single instance this run drives; null until start sets it, so tasks,
	 * task, finish and print all depend on start having run.
	 */
	private static BpmInstPo inst;

	public static void main(String[] args) throws Exception {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("bpmn-context.xml");
		// Rows go straight through the context's DataSource, bypassing the platform's services,
		// with values by position: user id, display name, the user id again and the type employee.
		JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));
		for (String[] user : new String[][] { { "zhangsan", "张三" }, { "lisi", "李四" }, { "zhaoliu", "赵六" }, { "sunqi", "孙七" } }) {
			jdbc.update("INSERT INTO IBPS_PARTY_ENTITY VALUES (?, ?, ?, 'employee')", user[0], user[1], user[0]);
		}
		start(new String(Files.readAllBytes(Paths.get("example/leave.bpmn")), "UTF-8"));
		print("发起");
		finish("apply", "agree", "zhangsan", "请假三天");
		// rejectToStart sends the process back to the apply node, which is why the starter
		// finishes apply a second time on the next line.
		finish("approve", "rejectToStart", "lisi", "请补充说明");
		finish("apply", "agree", "zhangsan", "已补充");
		finish("approve", "agree", "lisi", "同意");
		BpmTaskManagerService manager = AppUtil.getBean(BpmTaskManagerService.class);
		// With several signers the sign node can have more than one active task; task returns the
		// first one the engine query lists.
		String signTask = task("sign");
		manager.lock("zhaoliu", signTask);
		print("赵六锁定会签任务");
		manager.unlock("zhaoliu", false, signTask);
		print("赵六解锁");
		// Ends the whole process from the sign task; once the running instance record is gone,
		// print reads it from the history repository instead.
		manager.endProcessByTaskIds(signTask, "1", "申请人撤销", "zhaoliu");
		print("结束流程");
		context.close();
	}

	/** 平台的发起：保存并部署定义，建实例记录，登记命令，启动引擎实例 */
	private static void start(String xml) {
		RepositoryService repositoryService = AppUtil.getBean(RepositoryService.class);
		// The resource name must end in .bpmn20.xml for the engine to parse it as a process, and
		// singleResult expects exactly one definition in this deployment.
		String deploymentId = repositoryService.createDeployment().addString("leave.bpmn20.xml", xml).deploy().getId();
		ProcessDefinition def = repositoryService.createProcessDefinitionQuery().deploymentId(deploymentId).singleResult();
		BpmDefinePo definePo = new BpmDefinePo();
		definePo.setBpmnXml(xml);
		BpmDefine define = AppUtil.getBean(BpmDefineRepository.class).newInstance(definePo);
		// The platform definition row gets only the XML here; its generated id becomes the
		// instance's procDefId.
		define.create();
		inst = new BpmInstPo();
		// The id is fixed before the engine starts so it can travel as the instanceId_ variable
		// and key the registered command.
		inst.setId(UniqueIdUtil.getId());
		inst.setProcDefId(define.getId());
		inst.setProcDefKey(def.getKey());
		inst.setSubject("张三请假");
		inst.setStatus("running");
		inst.setCreateBy("zhangsan");
		inst.setCreateTime(new Date());
		BpmInst instDomain = AppUtil.getBean(BpmInstRepository.class).newInstance(inst);
		instDomain.create();
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setInstId(inst.getId());
		cmd.setCurUser("zhangsan");
		cmd.getTransitVars().put("processInstance", inst);
		// The command must be registered before startProcessInstanceById, because engine listeners
		// look it up by instance id to learn the current user while the start call is still
		// running.
		BpmnContextUtil.setActionCmd(cmd);
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("instanceId_", inst.getId());
		vars.put("processDefId_", inst.getProcDefId());
		vars.put("subject_", inst.getSubject());
		vars.put("curUser", "zhangsan");
		vars.put("signers", Arrays.asList("zhaoliu", "sunqi"));
		// The engine instance id is known only after the start returns, so the record created
		// above is updated to store it.
		inst.setBpmnInstId(AppUtil.getBean(RuntimeService.class).startProcessInstanceById(def.getId(), vars).getId());
		instDomain.update();
	}

	private static List<Task> tasks() {
		// Only active engine tasks are listed, so the list is empty once the instance has ended.
		return AppUtil.getBean(TaskService.class).createTaskQuery().processInstanceId(inst.getBpmnInstId()).list();
	}

	private static String task(String nodeId) {
		for (Task task : tasks()) {
			if (task.getTaskDefinitionKey().equals(nodeId)) {
				return task.getId();
			}
		}
		// Null when no active task has this node key.
		return null;
	}

	private static void finish(String nodeId, String action, String user, String opinion) {
		// Each step builds a fresh command, so nothing from the previous step carries over;
		// finishTask applies the named action to the task found for nodeId.
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setTaskId(task(nodeId));
		cmd.setActionName(action);
		cmd.setCurUser(user);
		cmd.setApprovalOpinion(opinion);
		AppUtil.getBean(BpmTaskActionService.class).finishTask(cmd);
		// 请求结束，清除线程上的流程上下文
		BpmnContextUtil.clean();
		print(user + " " + action + " " + nodeId);
	}

	private static void print(String step) {
		// After the process ends the running record can be absent, so the history repository is
		// read as a fallback.
		BpmInstPo current = AppUtil.getBean(BpmInstRepository.class).get(inst.getId());
		if (current == null) {
			current = AppUtil.getBean(BpmInstHisRepository.class).get(inst.getId());
		}
		System.out.println("== " + step + "（实例状态 " + current.getStatus() + "）");
		List<String> ids = new ArrayList<String>();
		for (Task task : tasks()) {
			ids.add(task.getId());
		}
		// Platform task rows are looked up by the engine's task ids; an empty id list skips the
		// query and yields no rows.
		List<BpmTaskPo> tasks = ids.isEmpty() ? new ArrayList<BpmTaskPo>() : AppUtil.getBean(BpmTaskRepository.class).findByIds(ids);
		for (BpmTaskPo task : tasks) {
			// buildto runs on each row before its owner name and lock user are read.
			BpmTaskBuilder.buildto(task, "zhangsan");
			System.out.println("  节点 " + task.getNodeId() + "：" + task.getName() + "，办理人 " + task.getOwnerName()
					+ (task.getLockUser() == null ? "" : "，锁定 " + task.getLockUser()));
		}
		for (BpmApprovePo approve : AppUtil.getBean(BpmApproveRepository.class).getByInstId(inst.getId())) {
			// Records without an auditor print only their status.
			System.out.println("  审批 " + approve.getTaskName() + "：" + approve.getStatus()
					+ (approve.getAuditor() == null ? "" : "，" + approve.getAuditor() + "：" + approve.getOpinion()));
		}
	}
}
