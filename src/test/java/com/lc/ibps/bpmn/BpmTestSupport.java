package com.lc.ibps.bpmn;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

import java.util.Scanner;

/** 测试辅助：读取资源、保存流程定义 */
public class BpmTestSupport {

	public static String xml(String resource) {
		Scanner scanner = new Scanner(BpmTestSupport.class.getResourceAsStream(resource), "UTF-8");
		String text = scanner.useDelimiter("\\A").next();
		scanner.close();
		return text;
	}

	/** 保存定义及其XML，返回定义ID */
	public static String saveDefine(String bpmnXml) {
		BpmDefinePo po = new BpmDefinePo();
		po.setBpmnXml(bpmnXml);
		BpmDefine define = AppUtil.getBean(BpmDefineRepository.class).newInstance(po);
		define.create();
		return define.getId();
	}
}
