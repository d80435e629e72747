/*
 * Base for Spring integration tests. Each subclass runs in the bpmn-context.xml context, and
 * @Transactional rolls back each test's database writes afterwards. Static helpers load BPMN text,
 * save definitions and start instances in both the Activiti engine and the platform's instance
 * table. They fetch beans through AppUtil, so they also work from static code. start saves the
 * platform instance first, starts the engine with a finish command on the thread context, then
 * writes the engine id back. q and u run plain SQL on the injected data source.
 */
package com.lc.ibps.bpmn;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.repository.ProcessDefinition;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/** 测试基类（上下文、事务）与辅助：读取资源、保存流程定义、按平台方式发起流程、命令、SQL */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:bpmn-context.xml")
@Transactional
public abstract class BpmTestSupport {
	@Resource
	private DataSource dataSource;
	@Resource
	protected BpmTaskChangeRepository changes;

	/**
	 * Reads a classpath resource as UTF-8. The \\A delimiter makes next() return the whole stream
	 * as one token. On an empty resource, next() throws NoSuchElementException.
	 */
	public static String xml(String resource) {
		Scanner scanner = new Scanner(BpmTestSupport.class.getResourceAsStream(resource), "UTF-8");
		String text = scanner.useDelimiter("\\A").next();
		scanner.close();
		return text;
	}

	/** 示例流程定义（example/leave.bpmn） */
	public static String leaveXml() throws Exception {
		// The path is resolved against the working directory, not the classpath, so tests must run
		// where example/leave.bpmn exists.
		return new String(Files.readAllBytes(Paths.get("example/leave.bpmn")), "UTF-8");
	}

	/** 保存定义及其XML，返回定义ID */
	public static String saveDefine(String bpmnXml) {
		BpmDefinePo po = new BpmDefinePo();
		po.setBpmnXml(bpmnXml);
		BpmDefine define = AppUtil.getBean(BpmDefineRepository.class).newInstance(po);
		define.create();
		return define.getId();
	}

	/** 保存并部署定义，建实例记录，登记命令，由张三（会签人赵六、孙七，请假5天）启动引擎实例 */
	public static BpmInstPo start(String bpmnXml) {
		RepositoryService repositoryService = AppUtil.getBean(RepositoryService.class);
		// Deploys under a fixed resource name. Activiti parses a resource as a process only when
		// its name has a BPMN suffix such as .bpmn20.xml.
		String deploymentId = repositoryService.createDeployment().addString("leave.bpmn20.xml", bpmnXml).deploy().getId();
		// singleResult expects the deployment to hold exactly one process definition.
		ProcessDefinition def = repositoryService.createProcessDefinitionQuery().deploymentId(deploymentId).singleResult();
		BpmInstPo inst = new BpmInstPo();
		inst.setId(UniqueIdUtil.getId());
		// The platform definition is a separate record saved from the same XML. It is distinct
		// from the engine's definition id set two lines below.
		inst.setProcDefId(saveDefine(bpmnXml));
		inst.setProcDefKey(def.getKey());
		inst.setBpmnDefId(def.getId());
		inst.setSubject("请假");
		inst.setStatus("running");
		inst.setCreateBy("zhangsan");
		inst.setCreateTime(new Date());
		BpmInst domain = AppUtil.getBean(BpmInstRepository.class).newInstance(inst);
		domain.create();
		// The command goes on the thread context before startProcessInstanceById, with the
		// instance under processInstance. Code that runs during engine start can then reach the
		// platform instance.
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setInstId(inst.getId());
		cmd.setCurUser("zhangsan");
		cmd.getTransitVars().put("processInstance", inst);
		BpmnContextUtil.setActionCmd(cmd);
		// Process variables: the two co-signers and 5 leave days, plus the platform instance id,
		// definition id and subject so the engine instance can be tied back to the platform
		// record.
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("signers", Arrays.asList("zhaoliu", "sunqi"));
		vars.put("days", 5);
		vars.put("instanceId_", inst.getId());
		vars.put("processDefId_", inst.getProcDefId());
		vars.put("subject_", inst.getSubject());
		vars.put("curUser", "zhangsan");
		inst.setBpmnInstId(AppUtil.getBean(RuntimeService.class).startProcessInstanceById(def.getId(), vars).getId());
		// Writes the engine instance id onto the platform row created above.
		domain.update();
		// 发起请求结束，清除线程上的流程上下文
		BpmnContextUtil.clean();
		return inst;
	}

	/**
	 * Starts the leave example after one text substitution, so a test can vary a single attribute
	 * or element. If from does not occur, the XML is used unchanged.
	 */
	protected BpmInstPo leave(String from, String to) throws Exception {
		return start(leaveXml().replace(from, to));
	}

	/**
	 * Builds a finish command for one task; the approval opinion is always the same fixed text.
	 */
	protected static IbpsTaskFinishCmd cmd(String taskId, String action, String user) {
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setTaskId(taskId);
		cmd.setActionName(action);
		cmd.setCurUser(user);
		cmd.setApprovalOpinion("同意");
		return cmd;
	}

	/**
	 * Comma-joins the ids of every task row for the instance. Two open tasks give "t1,t2", and
	 * none gives an empty string.
	 */
	protected String task(BpmInstPo inst) {
		return q("SELECT ID_ FROM IBPS_BPM_TASK WHERE PROC_INST_ID_ = ?", inst.getId());
	}

	protected void u(String sql, Object... args) {
		new JdbcTemplate(dataSource).update(sql, args);
	}

	protected String q(String sql, Object... args) {
		// The query must return a single String column. Rows are joined with commas in result
		// order, and no rows give an empty string.
		return String.join(",", new JdbcTemplate(dataSource).queryForList(sql, String.class, args));
	}
}
