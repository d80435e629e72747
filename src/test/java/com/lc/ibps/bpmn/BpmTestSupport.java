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

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Map;
import java.util.Scanner;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.repository.ProcessDefinition;

/** 测试辅助：读取资源、保存流程定义、按平台方式发起流程 */
public class BpmTestSupport {

	public static String xml(String resource) {
		Scanner scanner = new Scanner(BpmTestSupport.class.getResourceAsStream(resource), "UTF-8");
		String text = scanner.useDelimiter("\\A").next();
		scanner.close();
		return text;
	}

	/** 示例流程定义（example/leave.bpmn） */
	public static String leaveXml() throws Exception {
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

	/** 保存并部署定义，建实例记录，登记命令，以流程变量启动引擎实例 */
	public static BpmInstPo start(String bpmnXml, String starter, Map<String, Object> vars) {
		RepositoryService repositoryService = AppUtil.getBean(RepositoryService.class);
		String deploymentId = repositoryService.createDeployment().addString("leave.bpmn20.xml", bpmnXml).deploy().getId();
		ProcessDefinition def = repositoryService.createProcessDefinitionQuery().deploymentId(deploymentId).singleResult();
		BpmInstPo inst = new BpmInstPo();
		inst.setId(UniqueIdUtil.getId());
		inst.setProcDefId(saveDefine(bpmnXml));
		inst.setProcDefKey(def.getKey());
		inst.setBpmnDefId(def.getId());
		inst.setSubject("请假");
		inst.setStatus("running");
		inst.setCreateBy(starter);
		inst.setCreateTime(new Date());
		BpmInst domain = AppUtil.getBean(BpmInstRepository.class).newInstance(inst);
		domain.create();
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setInstId(inst.getId());
		cmd.setCurUser(starter);
		cmd.getTransitVars().put("processInstance", inst);
		BpmnContextUtil.setActionCmd(cmd);
		vars.put("instanceId_", inst.getId());
		vars.put("processDefId_", inst.getProcDefId());
		vars.put("subject_", inst.getSubject());
		vars.put("curUser", starter);
		inst.setBpmnInstId(AppUtil.getBean(RuntimeService.class).startProcessInstanceById(def.getId(), vars).getId());
		domain.update();
		return inst;
	}
}
