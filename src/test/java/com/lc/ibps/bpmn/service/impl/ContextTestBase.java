package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.bpmn.BpmTestSupport;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:bpmn-context.xml")
@Transactional
abstract class ContextTestBase {
	@Resource
	private DataSource dataSource;
	@Resource
	BpmTaskChangeRepository changes;

	BpmInstPo leave(String from, String to) throws Exception {
		return BpmTaskActionServiceImplTest.start(BpmTestSupport.leaveXml().replace(from, to));
	}

	String task(BpmInstPo inst) {
		return q("SELECT ID_ FROM IBPS_BPM_TASK WHERE PROC_INST_ID_ = ?", inst.getId());
	}

	void u(String sql, Object... args) {
		new JdbcTemplate(dataSource).update(sql, args);
	}

	String q(String sql, Object... args) {
		return String.join(",", new JdbcTemplate(dataSource).queryForList(sql, String.class, args));
	}
}
