/*
 * Builds BpmApprove domain objects around their persistence records and sends most reads straight
 * to BpmApproveQueryDao. The logic of its own is in walking the tree of parent and child process
 * instances. getTopInstId climbs parent links up to the root. getListByInstId collects the root
 * and all its descendants. getByInstId chains the two, so one call returns approval records for
 * every instance in the tree.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmApproveRepositoryImpl extends AbstractRepository<String, BpmApprovePo, BpmApprove> implements BpmApproveRepository {

	@Resource
	private BpmApproveQueryDao bpmApproveQueryDao;

	@Override
	public BpmApprove newInstance() {
		BpmApprovePo po = new BpmApprovePo();
		// The entity is fetched from the application context rather than constructed, and then the
		// new empty record is attached as its data.
		BpmApprove entity = AppUtil.getBean(BpmApprove.class);
		entity.setData(po);
		return entity;
	}

	@Override
	public BpmApprove newInstance(BpmApprovePo po) {
		BpmApprove entity = AppUtil.getBean(BpmApprove.class);
		entity.setData(po);
		return entity;
	}

	protected IQueryDao<String, BpmApprovePo> getQueryDao() {
		return bpmApproveQueryDao;
	}

	@Override
	public List<BpmApprovePo> queryHandled(QueryFilter queryFilter) {
		List<String> list = new ArrayList<String>();
		// Only these five status keys count as handled; they are passed as the "list" parameter to
		// the query.
		list.add(NodeStatus.AGREE.getKey());
		list.add(NodeStatus.OPPOSE.getKey());
		list.add(NodeStatus.REJECT.getKey());
		list.add(NodeStatus.REJECT_TO_START.getKey());
		list.add(NodeStatus.ABANDON.getKey());
		queryFilter.addParamsFilter("list", list);
		return bpmApproveQueryDao.queryHandled(queryFilter);
	}

	@Override
	public List<BpmApprovePo> getByInstId(String instId) {
		// Example: if C's parent is B and B's parent is A, then asking for C (or for B) climbs to
		// A and returns approvals for A, B, C and any siblings.
		String topInstId = getTopInstId(instId);
		List<String> list = this.getListByInstId(topInstId);
		return bpmApproveQueryDao.getByInstIds(list);
	}

	@Override
	public String getTopInstId(String instId) {
		String initInstId = instId;
		String parentInstId = bpmApproveQueryDao.getSupInstByInstId(instId);
		// 如果实例ID和父节点一样 表示为顶层实例
		if (instId.equalsIgnoreCase(parentInstId)) {
			return initInstId;
		}
		// Climbs while the parent is neither zero-or-empty (by StringValidator.isZeroEmpty) nor
		// the current id. For C→B→A with A's parent zero-or-empty, initInstId moves from C to B to
		// A, and A is returned.
		while (!StringValidator.isZeroEmpty(parentInstId) && !initInstId.equalsIgnoreCase(parentInstId)) {
			initInstId = parentInstId;
			parentInstId = bpmApproveQueryDao.getSupInstByInstId(parentInstId);
		}
		return initInstId;
	}

	private void collectInstIds(String instId, List<String> resultList) {
		// 得到下一层次的实例
		List<String> subProcInstIds = bpmApproveQueryDao.getBySupInstId(instId);
		// 如果没有的话直接跳出
		if (BeanUtils.isEmpty(subProcInstIds)) {
			return;
		}

		for (String supProcInstId : subProcInstIds) {
			// Skips the record whose parent is itself, so the root is not added twice and the
			// recursion does not call itself on the same id.
			if (!instId.equalsIgnoreCase(supProcInstId)) {
				resultList.add(supProcInstId);
				// 递归
				collectInstIds(supProcInstId, resultList);
			}
		}
	}

	@Override
	public List<String> getListByInstId(String instId) {
		List<String> list = new ArrayList<String>();
		// The starting id always comes first, followed by its descendants in depth-first order.
		list.add(instId);
		collectInstIds(instId, list);
		return list;
	}

	@Override
	public List<BpmApprovePo> getListByInstNodeId(String instId, String nodeId) {
		return bpmApproveQueryDao.getListByInstNodeId(instId, nodeId);
	}
	
	@Override
	public List<BpmApprovePo> findByInstNodeId(String instId, String nodeId,
			boolean isGoto) {
		return bpmApproveQueryDao.findByInstNodeId(instId, nodeId,isGoto);
	}

	@Override
    public List<BpmApprovePo> findHisByInstNodeId(String instId, String nodeId,
                                               boolean isGoto) {
		return bpmApproveQueryDao.findHisByInstNodeId(instId, nodeId,isGoto);
	}

	@Override
	public List<BpmApprovePo> getByInstIdsAndWait(List<String> instIds) {
		return bpmApproveQueryDao.getByInstIdsAndWait(instIds);
	}

	@Override
	public List<BpmApprovePo> getFormOpinionByInstId(String instIdKey) {
		// Delegates to getByInstId, so form opinions cover the whole instance tree, not just this
		// instance.
		return this.getByInstId(instIdKey);
	}

	@Override
	public BpmApprovePo getByTaskId(String taskId,String status) {
		return bpmApproveQueryDao.getByTaskId(taskId,status);
	}

	@Override
	public List<BpmApprovePo> queryHistorys(String instId) {
		return bpmApproveQueryDao.queryHistorys(instId);
	}

	@Override
	public List<BpmApprovePo> getByInstNodeId(String instId, String nodeId) {
		return bpmApproveQueryDao.getByInstNodeId(instId, nodeId);
	}

	@Override
	public List<BpmApprovePo> findByPinstDefId(String pinstDefId, String nodeId) {
		return bpmApproveQueryDao.findByPinstDefId(pinstDefId, nodeId);
	}
	
	@Override
	public List<BpmApprovePo> findHisByPinstDefId(String pinstDefId, String nodeId) {
		return bpmApproveQueryDao.findHisByPinstDefId(pinstDefId, nodeId);
	}

}
