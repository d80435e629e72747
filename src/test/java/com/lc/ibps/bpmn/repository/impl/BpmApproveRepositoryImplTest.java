/*
 * Builds approval rows through BpmApprovalUtil for a three-level chain: ap-p (parent id 0), child
 * ap-c and grandchild ap-g. It then checks lookups across the chain, status updates on pending
 * rows, and archive and delete behaviour. Row state is read back with SQL that joins status,
 * auditor and opinion, so each field can be checked. The last rows check that a top instance
 * recorded as its own parent still resolves.
 */
package com.lc.ibps.bpmn.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.bpmn.BpmTestSupport;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveDao;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.utils.BpmApprovalUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/** 审批记录：父、子、孙实例的查询，待审批更新，归档与删除 */
public class BpmApproveRepositoryImplTest extends BpmTestSupport {
	@Resource
	private BpmApproveRepository repository;
	@Resource
	private BpmApproveDao dao;

	@Test
	public void approvalHistory() {
		// Only a1 is saved as agreed; the others stay pending. The qualified-user text of a1
		// contains its auditor's id.
		BpmApprovePo a1 = save("ap-t1", "0", "ap-p", "n1", "ap-u1");
		BpmApprovePo a2 = save("ap-t2", "0", "ap-p", "n2", null);
		BpmApprovePo a3 = save("ap-t3", "ap-p", "ap-c", "n1", null);
		BpmApprovePo a4 = save("ap-t4", "ap-c", "ap-g", "n1", null);
		BpmApprovePo a5 = save("ap-t5", "0", "ap-p", "n3", null);
		assertTrue(a1.getQualfieds().contains("\"id\":\"ap-u1\""));
		// Follows parent links from the grandchild up to ap-p, whose parent is 0.
		assertEquals("ap-p", repository.getTopInstId("ap-g"));
		// The chain from the top down, starting at ap-p.
		assertEquals(Arrays.asList("ap-p", "ap-c", "ap-g"), repository.getListByInstId("ap-p"));
		// All 5 rows of the chain come back, even when asked from the grandchild.
		assertEquals(5, repository.getByInstId("ap-g").size());
		assertEquals(a2.getId(), repository.getByTaskId("ap-t2", "pending").getId());
		assertNull(repository.getByTaskId("ap-t2", "agree"));
		assertEquals(1, repository.getListByInstNodeId("ap-p", "n1").size());
		assertEquals(1, repository.findByInstNodeId("ap-p", "n1", true).size());
		// Three n1 rows exist under ap-def, one per instance.
		assertEquals(3, repository.findByPinstDefId("ap-def", "n1").size());
		// Pending rows of ap-p and ap-c: a2, a5 and a3; agreed a1 is left out.
		assertEquals(3, repository.getByInstIdsAndWait(Arrays.asList("ap-p", "ap-c")).size());
		DefaultQueryFilter filter = new DefaultQueryFilter();
		filter.addFilter("PROC_INST_ID_", "ap-p", QueryOP.EQUAL);
		List<BpmApprovePo> handled = repository.queryHandled(filter);
		assertEquals(1, handled.size());
		assertEquals(a1.getId(), handled.get(0).getId());

		// a2 becomes agree with auditor ap-u2. a3 (other instance) and a5 (other node) stay
		// pending.
		dao.updStatusByWait("ap-p", "n2", NodeStatus.AGREE.getKey(), "ap-u2");
		String row = "SELECT STATUS_||':'||IFNULL(AUDITOR_,'')||':'||IFNULL(OPINION_,'') FROM IBPS_BPM_APPROVE WHERE ID_ = ?";
		assertEquals("agree:ap-u2:", q(row, a2.getId()));
		assertEquals("pending::", q(row, a3.getId()));
		assertEquals("pending::", q(row, a5.getId()));
		// With a null node id, a3 at node n1 is still updated, and this overload also writes the
		// opinion.
		dao.updStatusByWait("ap-c", null, NodeStatus.MANUAL_END.getKey(), "ap-u3", "终止");
		assertEquals("manualEnd:ap-u3:终止", q(row, a3.getId()));
		// a4, the only row of ap-g, becomes abandon with no auditor set.
		dao.updStatusByInstList(Arrays.asList("ap-g"), NodeStatus.ABANDON);
		assertEquals("abandon::", q(row, a4.getId()));

		dao.archiveHistory("ap-p");
		dao.delByInstId("ap-p");
		// The live row is gone, so the query returns no rows and q gives an empty string.
		assertEquals("", q(row, a1.getId()));
		// History holds ap-p's three rows: a1, a2 and a5.
		assertEquals(3, repository.queryHistorys("ap-p").size());
		assertEquals(1, repository.findHisByInstNodeId("ap-p", "n2", true).size());
		assertEquals(1, repository.findHisByPinstDefId("ap-def", "n1").size());
		assertEquals(1, repository.getByInstNodeId("ap-p", "n1").size());
		// Still 5 from ap-c: the three archived ap-p rows plus the live rows of ap-c and ap-g.
		assertEquals(5, repository.getByInstId("ap-c").size());
		dao.delByInstList(Arrays.asList("ap-c", "ap-g"));
		// After the child and grandchild rows are deleted, the three archived ap-p rows remain.
		assertEquals(3, repository.getByInstId("ap-p").size());
		// 顶层实例记自身为父实例
		save("ap-t6", "ap-x", "ap-x", "n1", null);
		save("ap-t7", "ap-x", "ap-y", "n1", null);
		assertEquals("ap-x", repository.getTopInstId("ap-y"));
	}

	private BpmApprovePo save(String taskId, String supInstId, String instId, String node, String auditor) {
		ActTaskPo task = new ActTaskPo();
		task.setId(taskId);
		task.setProcDefId("ap-def");
		task.setTaskDefKey(node);
		task.setCreateTime(new Date());
		// A null auditor passes ap-u0 instead. The row then keeps the utility's initial status,
		// which the queries above treat as pending.
		BpmApprovePo po = BpmApprovalUtil.buildTaskBpmApproval(task, supInstId, instId, auditor == null ? "ap-u0" : auditor);
		if (auditor != null) {
			po.setStatus(NodeStatus.AGREE.getKey());
			po.setAuditor(auditor);
		}
		repository.newInstance(po).create();
		return po;
	}
}
