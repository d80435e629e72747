/*
 * Checks how BpmTaskBuilder fills a task's display fields for a given user. b reloads the task
 * twice, runs build on one copy and buildto on the other, and joins each copy's owner name,
 * allowShfit and remind times. build sets up parties, a group, org links, a reminder and
 * assignees. It then compares b's output after a task change is updated, after it is shifted and
 * while the delegator-visible property is set.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.BpmTestSupport;
import com.lc.ibps.bpmn.builder.BpmTaskBuilder;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.junit.Test;

public class TaskDecorationTest extends BpmTestSupport {
	@Resource
	private BpmTaskRepository r;

	private String b(String id, String user) {
		String s = "";
		for (int i = 0; i < 2; i++) {
			ArrayList<BpmTaskPo> l = new ArrayList<>();
			l.add((BpmTaskPo) BeanUtils.cloneBean(r.get(id)));
			if (i == 0)
				BpmTaskBuilder.build(l, user);
			else
				BpmTaskBuilder.buildto(l, user);
			BpmTaskPo p = l.get(0);
			s += " " + p.getOwnerName() + p.getAllowShfit() + p.getRemindTimes();
		}
		return s;
	}

	@Test
	public void build() throws Exception {
		String t = task(leave("", ""));
		// The assignees are group g (member l), org o (member w), orgManager of o (manager s) and
		// group none, which has no members; zhangsan has one reminder.
		u("INSERT INTO IBPS_PARTY_ENTITY VALUES ('zhangsan','Z','','employee'),('l','L','','employee'),('w','W','','employee'),('s','S','','employee'),('b','B','','employee'),('g','','','group'),('o','O','o','org');"
				+ "INSERT INTO IBPS_PARTY_REL VALUES ('g','l','member'),('o','w','member'),('o','s','orgManager');INSERT INTO IBPS_BPM_TASK_REMINDER_REC VALUES ('r',?,'zhangsan',1,NULL);INSERT INTO IBPS_BPM_TASK_ASSIGN VALUES ('a',?,'','group','g'),('b',?,'','org','o'),('c',?,'','orgManager','o'),('d',?,'','group','none')", t, t, t, t, t);
		// build lists the member L and the org O twice, once for the org and once for orgManager,
		// while buildto lists the member W and the manager S; both give allowShfit null and remind
		// times 1.
		assertEquals(" Z,L,O,Onull1 Z,L,W,Snull1", b(t, "zhangsan"));
		// 组织负责人是任务的候选人
		assertTrue(r.isCandidate(t, "s"));
		u("INSERT INTO IBPS_BPM_TASK_CHANGE (ID_,TASK_ID_,OWNER_ID_,STATUS_) VALUES ('c',?,'zhangsan','running');INSERT INTO IBPS_BPM_TASK_CHANGE_ASSIGN VALUES ('c','c','','b')", t);
		// After change c is updated, build reports allowShfit N; after c is shifted to b, buildto
		// lists B and no longer lists Z.
		changes.newInstance(changes.get("c")).update();
		assertEquals(" Z,L,O,ON1 Z,L,W,Snull1", b(t, "zhangsan"));
		changes.newInstance(changes.get("c")).shift("zhangsan");
		assertEquals(" Z,L,O,ON1 L,W,S,Bnull1", b(t, "zhangsan"));
		System.setProperty("bpm.delegator.visible", "true");
		// With the property set and b as viewer, buildto keeps Z alongside B, and remind times
		// drop to 0. The property is cleared afterwards so later calls see the default.
		assertEquals(" Z,L,O,ON0 Z,L,W,S,BN0", b(t, "b"));
		System.clearProperty("bpm.delegator.visible");
		// With allowTransTo removed, only Z is listed, with allowShfit N and no reminders.
		assertEquals(" ZN0 ZN0", b(task(leave(" allowTransTo=\"true\"", "")), "zhangsan"));
	}
}
