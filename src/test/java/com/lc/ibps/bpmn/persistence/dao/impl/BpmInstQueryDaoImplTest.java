/*
 * One transactional test builds a small fixed dataset and checks that many DAO query forms agree.
 * Four instances get derived keys: engine id b-<id>, business key k-<id>, definition key
 * k-<defId>. iq-4 is ended and moved to history with its approval, and iq-3 is a child of iq-1.
 * iq-1 gets one approval by iq-u2, one pending approval and an assignment to group iq-g1. check
 * compares each result with a sorted id list and fails on duplicates.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import static org.junit.Assert.assertEquals;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.bpmn.BpmTestSupport;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.annotation.Resource;

import org.junit.Test;

/** 流程实例查询：发起人、参与人、定义、业务键、状态、父实例，分页、查询条件及历史 */
public class BpmInstQueryDaoImplTest extends BpmTestSupport {
	@Resource
	private BpmInstQueryDao dao;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	@Resource
	private BpmDefineRepository bpmDefineRepository;
	/**
	 * Domain object used directly: setData loads the row and create persists it.
	 */
	@Resource
	private BpmTaskAssign bpmTaskAssign;

	@Test
	public void instanceQueries() throws Exception {
		Page page = new Page(1, 10);
		List<String> g1 = Arrays.asList("iq-g1");
		BpmDefinePo def = new BpmDefinePo();
		def.setId("iq-d1");
		def.setName("请假");
		def.setBpmnXml(leaveXml());
		// Only iq-d1 is stored as a definition; iq-d2 is referenced by instances but has no
		// definition row.
		bpmDefineRepository.newInstance(def).create();
		inst("iq-1", "iq-u1", "iq-d1", "running", null);
		inst("iq-2", "iq-u1", "iq-d1", "draft", null);
		inst("iq-3", "iq-u2", "iq-d2", "running", "iq-1");
		BpmInst ended = inst("iq-4", "iq-u1", "iq-d2", "end", null);
		approve("iq-1", "agree", "iq-u2");
		approve("iq-1", "pending", null);
		BpmApprove approve = approve("iq-4", "agree", "iq-u2");
		// Archive first, then delete, so iq-4's approval remains only in history.
		approve.archiveHistory("iq-4");
		approve.delByInstId("iq-4");
		ended.createHistory("iq-4");
		// Same order for the instance: copy it to history, then remove the live row. Live queries
		// then miss iq-4, while history queries find it.
		ended.delete("iq-4");
		BpmTaskAssignPo assign = new BpmTaskAssignPo();
		assign.setProcInstId("iq-1");
		assign.setExecutor("iq-g1");
		bpmTaskAssign.setData(assign);
		bpmTaskAssign.create();

		assertEquals("iq-1", dao.get("iq-1").getId());
		assertEquals("iq-4", dao.getHistoryById("iq-4").getId());
		assertEquals("iq-1", dao.getByInstId("b-iq-1").getId());
		assertEquals("iq-4", dao.getHistoryByInstId("b-iq-4").getId());
		assertEquals("iq-1", dao.getInfoByBizKey("k-iq-1").getId());
		assertEquals("iq-4", dao.getHistoryByBizKey("k-iq-4").getId());
		assertEquals("iq-1", ((BpmInstPo) dao.getByDefKeyBizKey("k-iq-d1", "k-iq-1")).getId());
		// iq-1 is running and iq-2 is a draft; the formal flag Y matches only iq-1, and N only
		// iq-2.
		check("[iq-1]", dao.findByDefKeyBizKey("k-iq-d1", "k-iq-1"), dao.findByDefKeyFormal("k-iq-d1", "Y"));
		// Returns engine ids, compared as a sorted set because order is not asserted.
		assertEquals("[b-iq-1, b-iq-3]", new TreeSet<String>(dao.findInstIdsByIds(Arrays.asList("iq-1", "iq-3"))).toString());
		check("[iq-1, iq-2]", dao.findByBpmnDefKey("k-iq-d1"), dao.findByDefId("iq-d1"));
		check("[iq-2]", dao.findByDefKeyFormal("k-iq-d1", "N"));
		check("[iq-3]", dao.findByParentId("iq-1"));

		// With page size 1, the total count still reports both live instances of iq-u1. iq-4 is
		// only in history.
		assertEquals(2, dao.queryByUserId("iq-u1", new Page(1, 1)).getTotalCount());
		// A null group list gives both iq-1 and iq-2. With group iq-g1, only iq-1 remains, the
		// instance holding the assignment.
		check("[iq-1, iq-2]", dao.findByUserId("iq-u1"), dao.queryByUserId("iq-u1", qf()), dao.findByUserIdGroupList("iq-u1", null));
		check("[iq-1]", dao.findByUserIdGroupList("iq-u1", g1), dao.queryByUserIdGroupList("iq-u1", g1, page), dao.queryByUserIdGroupList("iq-u1", g1, qf()));
		// iq-u2 reaches iq-1 through its approval and iq-3 as creator. iq-4 is absent because its
		// rows were moved to history.
		check("[iq-1, iq-3]", dao.findByAttendUserId("iq-u2"), dao.queryByAttendUserId("iq-u2", page), dao.queryByAttendUserId("iq-u2", qf()));

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "iq-u1");
		// The user-id form with a filter returns only running iq-1. The map form with a page also
		// returns historical iq-4.
		check("[iq-1]", dao.queryRequest("iq-u1", qf()));
		check("[iq-1, iq-4]", dao.queryRequest(params, page));
		check("[iq-2]", dao.queryDrafts("iq-u1", qf()), dao.queryDrafts(params, page));
		check("[iq-4]", dao.queryCompleted("iq-u1", qf()), dao.queryCompleted(params, page), dao.findCompleted("iq-u1"));
		params.put("userId", "iq-u2");
		// For iq-u2, the handled and revoke forms return iq-1 from the agreed approval. The map
		// form adds historical iq-4, and queryEndHandled returns iq-4 alone.
		check("[iq-1]", dao.queryHandled("iq-u2", qf()), dao.queryRevoke("iq-u2", qf()));
		check("[iq-1, iq-4]", dao.queryHandled(params, page));
		check("[iq-4]", dao.queryEndHandled("iq-u2", qf()));
		QueryFilter filter = new DefaultQueryFilter(new Page(1, 1));
		filter.addFilter("userId", "iq-u2", QueryOP.EQUAL);
		// A page size of 1 caps the returned list at one row.
		assertEquals(1, dao.queryAllHandled(filter).size());

		filter = qf();
		filter.addFilter("PROC_DEF_KEY_", "k-iq-d1", QueryOP.EQUAL);
		RunningStatVO stat = dao.queryRunningStat(filter).get(0);
		// Joined into one string so a failure shows name, instance count and task count together.
		// iq-d1 has one counted instance although two live instances use it.
		assertEquals("请假 1 1", stat.getProcDefName() + " " + stat.getInstCount() + " " + stat.getTaskCount());
	}

	/**
	 * Derives engine id and business key from id, and definition key from defId, so queries can
	 * find rows by those prefixed values.
	 */
	private BpmInst inst(String id, String user, String defId, String status, String parentId) {
		BpmInstPo po = new BpmInstPo();
		po.setId(id);
		po.setCreateBy(user);
		po.setProcDefId(defId);
		po.setProcDefKey("k-" + defId);
		po.setStatus(status);
		po.setParentInstId(parentId);
		po.setBpmnInstId("b-" + id);
		po.setBizKey("k-" + id);
		po.setCreateTime(new Date());
		BpmInst domain = bpmInstRepository.newInstance(po);
		domain.create();
		return domain;
	}

	/**
	 * A null auditor is used for the pending row.
	 */
	private BpmApprove approve(String instId, String status, String auditor) {
		BpmApprovePo po = new BpmApprovePo();
		po.setProcInstId(instId);
		po.setStatus(status);
		po.setAuditor(auditor);
		po.setCreateTime(new Date());
		BpmApprove domain = bpmApproveRepository.newInstance(po);
		domain.create();
		return domain;
	}

	/**
	 * Returns a new filter per call, because a filter from here is later changed with addFilter.
	 */
	private static QueryFilter qf() {
		return new DefaultQueryFilter();
	}

	/** 各查询形式返回同样的实例 */
	private static void check(String expected, List<?>... lists) {
		for (List<?> list : lists) {
			TreeSet<String> ids = new TreeSet<String>();
			for (Object po : list) {
				ids.add(((BpmInstPo) po).getId());
			}
			// A duplicate id makes the set smaller than the list. The expected string then cannot
			// match, and the failure shows the raw list. Elements that are not BpmInstPo fail the
			// cast.
			assertEquals(expected, ids.size() == list.size() ? ids.toString() : "duplicates " + list);
		}
	}
}
