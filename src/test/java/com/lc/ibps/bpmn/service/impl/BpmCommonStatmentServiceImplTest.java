/*
 * Runs the common-phrase service through one sequence for user cs-u1. It saves phrases under
 * agree, then checks lookups, default handling, duplicate refusal, editing and usage counts, and
 * finally saves phrases from a task-finish command's JSON. Every step relies on the rows left by
 * the steps before it. The po helper fixes the action and creator, so only the value and the
 * default flag vary.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.bpmn.BpmTestSupport;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.bpmn.service.BpmCommonStatmentService;

import javax.annotation.Resource;

import org.junit.Test;

/** 常用语：保存、默认、查重、使用次数 */
public class BpmCommonStatmentServiceImplTest extends BpmTestSupport {
	@Resource
	private BpmCommonStatmentService service;

	@Test
	public void commonPhrases() {
		assertEquals("常用语保存成功", service.save(po("同意", "Y")));
		BpmCommonStatmentPo second = po("好的", "Y");
		assertEquals("常用语保存成功", service.save(second));
		assertEquals(2, service.findByActionAndUser("agree", "cs-u1").size());
		// Both phrases were saved with flag Y, yet the later one is expected as the default for
		// agree.
		assertEquals("好的", service.findDefault("agree", "cs-u1").getValue());
		assertEquals("好的", service.getDefault("agree", "cs-u1").getValue());
		// isExist finds the stored 同意 row by value, and its flag is expected to have turned to N
		// once 好的 became the default.
		assertEquals("N", service.isExist(po("同意", null)).getIsDefault());
		// A new record whose value already exists must raise BaseException with the duplicate
		// message; fail() catches a silent save.
		try {
			service.save(po("同意", "N"));
			fail();
		} catch (BaseException e) {
			assertEquals("此常用语已存在！", e.getMessage());
		}
		// second already carries the id from its first save (compared below), so saving it again
		// takes the edit path.
		second.setValue("好");
		assertEquals("常用语编辑成功", service.save(second));
		assertEquals(second.getId(), service.isExist(po("好", null)).getId());
		// A value with no match gives an object whose id is null, not a null result.
		assertNull(service.isExist(po("无此语", null)).getId());
		assertNull(service.findDefault("reject", "cs-u1"));

		// The first call on a phrase not yet stored leaves it with times 1, and the second call
		// raises it to 2.
		service.updataTimes("再议", "cs-u1", "agree");
		assertEquals(Integer.valueOf(1), service.isExist(po("再议", null)).getTimes());
		service.updataTimes("再议", "cs-u1", "agree");
		assertEquals(Integer.valueOf(2), service.isExist(po("再议", null)).getTimes());

		// 业务主键为空时生成主键
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setBusinessKey("");
		// The two %s slots take value and then isDefault; action reject keeps these rows apart
		// from the agree rows above.
		String json = "{\"action\":\"reject\",\"createBy\":\"cs-u1\",\"value\":\"%s\",\"isDefault\":\"%s\"}";
		cmd.setBusData(String.format(json, "再说", "N"));
		service.save(cmd);
		cmd.setBusData(String.format(json, "不同意", "Y"));
		service.save(cmd);
		assertEquals(2, service.findByActionAndUser("reject", "cs-u1").size());
		assertEquals("不同意", service.getDefault("reject", "cs-u1").getValue());
	}

	private static BpmCommonStatmentPo po(String value, String isDefault) {
		BpmCommonStatmentPo po = new BpmCommonStatmentPo();
		po.setAction("agree");
		po.setCreateBy("cs-u1");
		po.setValue(value);
		po.setIsDefault(isDefault);
		return po;
	}
}
