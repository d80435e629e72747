/*
 * Reads and builds execution-trace records of process instances. Executions are linked by sequence
 * rows running from source to target. The repository walks them forward through findByPId and
 * backward through findByTargetExecId, breadth first, either to list everything after a node or to
 * find the nearest earlier match. Single results and full-record lists are filled with their
 * source executions; the id-list methods skip filling because they read only ids. Query lists come
 * newest first, so the first entry is the latest and the last entry is the earliest. Records built
 * by construct are returned unsaved.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.dao.BpmExecQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmExecSeqQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/** 执行轨迹仓库：执行表与执行顺序表；列表按创建时间倒序 */
@Repository
public class BpmExecRepositoryImpl extends AbstractRepository<String, BpmExecPo, BpmExec> implements BpmExecRepository {
	@Resource
	private BpmExecQueryDao bpmExecQueryDao;
	@Resource
	private BpmExecSeqQueryDao bpmExecSeqQueryDao;
	@Resource
	private BpmTaskAssignQueryDao bpmTaskAssignQueryDao;

	@Override
	protected IQueryDao<String, BpmExecPo> getQueryDao() {
		return bpmExecQueryDao;
	}

	/**
	 * Appends the rows that findSrcExecs returns to the execution's source list; a null execution
	 * passes through unchanged.
	 */
	private BpmExecPo fill(BpmExecPo po) {
		if (po != null) {
			po.getSrcExecList().addAll(bpmExecQueryDao.findSrcExecs(po.getId()));
		}
		return po;
	}

	private List<BpmExecPo> fill(List<BpmExecPo> list) {
		for (BpmExecPo po : list) {
			fill(po);
		}
		return list;
	}

	/**
	 * Because lists come newest first, this fills and returns the latest execution, or null for an
	 * empty list.
	 */
	private BpmExecPo first(List<BpmExecPo> list) {
		return list.isEmpty() ? null : fill(list.get(0));
	}

	private List<BpmExecPo> find(String instId, String nodeId, Short status) {
		return bpmExecQueryDao.findByInstNodeStatus(instId, nodeId, status);
	}

	@Override
	public BpmExecPo get(String id) {
		// The fetched execution gets its source list filled; a null result passes through.
		return fill(super.get(id));
	}

	@Override
	public List<BpmExecPo> findByIds(List<String> execIds) {
		return fill(super.findByIds(execIds));
	}

	@Override
	public List<BpmIdentity> findBpmIdentityById(String execId) {
		List<BpmIdentity> list = new ArrayList<BpmIdentity>();
		BpmExecPo exec = bpmExecQueryDao.get(execId);
		// A recorded executor wins and is returned alone as an "employee" identity. Otherwise the
		// identities are the task's assignees with their own types, and an unknown execId gives an
		// empty list.
		if (exec != null && !StringValidator.isZeroEmpty(exec.getExerId())) {
			list.add(new DefaultBpmIdentity(exec.getExerId(), null, "employee"));
		} else if (exec != null) {
			for (BpmTaskAssignPo assign : bpmTaskAssignQueryDao.findByTask(exec.getTaskId())) {
				list.add(new DefaultBpmIdentity(assign.getExecutor(), null, assign.getType()));
			}
		}
		return list;
	}

	/**
	 * Builds an unsaved user-task execution with a snowflake id, status EXEC_STATUS_INIT, every
	 * flag 0, and equal start and creation times. Its single incoming sequence row points back at
	 * bpmExecPo.
	 */
	@Override
	public BpmExecPo construct(IBpmTask task, BpmExecPo bpmExecPo, String parentProcInstId) {
		Date now = new Date();
		BpmExecPo po = new BpmExecPo();
		po.setId(UniqueIdUtil.getId());
		po.setProcDefId(task.getProcDefId());
		po.setProcInstId(task.getProcInstId());
		po.setParentProcInstId(parentProcInstId);
		po.setNodeId(task.getNodeId());
		po.setNodeType(NodeType.USERTASK.getKey());
		po.setTaskId(task.getId());
		po.setExecStatus(BpmExecPo.EXEC_STATUS_INIT);
		po.setIsGatewayMetjoin((short) 0);
		po.setIsMulitiTask((short) 0);
		po.setInterpose((short) 0);
		po.setStartTime(now);
		po.setCreateTime(now);
		// 入向顺序：源为上一执行，无则为0
		BpmExecSeqPo seq = new BpmExecSeqPo();
		// Without a previous execution the source is "0", and the plain and process source ids get
		// the same value.
		String src = bpmExecPo == null ? "0" : bpmExecPo.getId();
		seq.setSrcExecId(src);
		seq.setSrcProcExecId(src);
		seq.setCreateTime(now);
		po.addExecSeq(seq);
		return po;
	}

	@Override
	public BpmExecPo constructByAutoNode(IBpmNodeDefine bpmnNodeDefModel, IBpmTask task, BpmExecPo bpmExecPo, String parentProcInstId) {
		BpmExecPo po = construct(task, bpmExecPo, parentProcInstId);
		po.setNodeId(bpmnNodeDefModel.getNodeId());
		po.setNodeType(bpmnNodeDefModel.getType().getKey());
		// Automatic nodes have no task, so the task id is "0"; everything else, including the
		// sequence row, comes from construct.
		po.setTaskId("0");
		return po;
	}

	/** 沿执行顺序向后收集 */
	private List<BpmExecPo> behind(List<BpmExecPo> starts, boolean isMatch) {
		// Walks breadth first over findByPId from the starts, keyed by id in a LinkedHashMap. Each
		// execution is expanded once even where paths merge or loop, and results keep discovery
		// order.
		Map<String, BpmExecPo> found = new LinkedHashMap<String, BpmExecPo>();
		LinkedList<BpmExecPo> queue = new LinkedList<BpmExecPo>(starts);
		while (!queue.isEmpty()) {
			BpmExecPo po = queue.poll();
			if (found.put(po.getId(), po) == null) {
				queue.addAll(bpmExecQueryDao.findByPId(po.getId()));
			}
		}
		// With isMatch false the starting executions are dropped: start A with links A to B and B
		// to C gives B and C instead of A, B and C.
		if (!isMatch) {
			for (BpmExecPo po : starts) {
				found.remove(po.getId());
			}
		}
		return new ArrayList<BpmExecPo>(found.values());
	}

	private List<BpmExecPo> behind(List<String> instIdList, String nodeId, String lastInstId, boolean includeSelf) {
		List<BpmExecPo> list = new ArrayList<BpmExecPo>();
		// Instances before lastInstId contribute all their executions. At lastInstId only those
		// from nodeId onward are added, and the loop stops. If lastInstId never appears, every
		// instance is taken whole.
		for (String instId : instIdList) {
			if (instId.equals(lastInstId)) {
				list.addAll(behind(find(instId, nodeId, null), includeSelf));
				break;
			}
			list.addAll(find(instId, null, null));
		}
		return list;
	}

	private List<BpmExecPo> behindInit(String instId, boolean isMatch) {
		BpmExecPo init = getInit(instId);
		// An instance with no task execution yields an empty list rather than null.
		return init == null ? new ArrayList<BpmExecPo>() : behind(Collections.singletonList(init), isMatch);
	}

	/** 0：执行ID，1：节点ID，2：任务ID */
	private static List<String> pick(List<BpmExecPo> list, int kind) {
		// A LinkedHashSet removes duplicates while keeping first-seen order, and values that
		// isZeroEmpty flags are skipped. Any kind other than 0 or 1 picks the task id.
		Set<String> set = new LinkedHashSet<String>();
		for (BpmExecPo po : list) {
			String v = kind == 0 ? po.getId() : kind == 1 ? po.getNodeId() : po.getTaskId();
			if (!StringValidator.isZeroEmpty(v)) {
				set.add(v);
			}
		}
		return new ArrayList<String>(set);
	}

	@Override
	public List<String> findBehandNodeIds(String instanceId, String nodeId, boolean isMatch) {
		return pick(behind(find(instanceId, nodeId, null), isMatch), 1);
	}

	@Override
	public List<String> findBehandTaskIds(String instanceId, String nodeId, boolean isMatch) {
		return pick(behind(find(instanceId, nodeId, null), isMatch), 2);
	}

	@Override
	public List<String> findBehandExecIds(String instanceId, String nodeId, boolean isMatch) {
		return pick(behind(find(instanceId, nodeId, null), isMatch), 0);
	}

	@Override
	public List<String> findBehandNodeIds(List<String> instIdList, String nodeId, String lastInstId, boolean includeSelf) {
		return pick(behind(instIdList, nodeId, lastInstId, includeSelf), 1);
	}

	@Override
	public List<String> findBehandTaskIds(List<String> instIdList, String nodeId, String lastInstId, boolean includeSelf) {
		return pick(behind(instIdList, nodeId, lastInstId, includeSelf), 2);
	}

	@Override
	public List<String> findBehandTaskIds(String instanceId, boolean isMatch) {
		return pick(behindInit(instanceId, isMatch), 2);
	}

	@Override
	public List<String> findBehandExecIds(String instanceId, boolean isMatch) {
		return pick(behindInit(instanceId, isMatch), 0);
	}

	@Override
	public List<String> findBehandNodeIds(String instanceId, boolean isMatch) {
		return pick(behindInit(instanceId, isMatch), 1);
	}

	@Override
	public BpmExecPo getFirstByInstNodeStatus(String instanceId, String nodeId, Short status) {
		return first(find(instanceId, nodeId, status));
	}

	@Override
	public List<BpmExecPo> findByInstNodeStatus(String instanceId, String nodeId, Short status) {
		return fill(find(instanceId, nodeId, status));
	}

	@Override
	public List<BpmExecPo> findByInstStatus(String instanceId, Short status) {
		return fill(find(instanceId, null, status));
	}

	/** 最早的任务执行 */
	@Override
	public BpmExecPo getInit(String instId) {
		List<BpmExecPo> list = find(instId, null, null);
		// Scanning from the end of the newest-first list finds the oldest execution with a task.
		// For [E3 with task t3, E2 and E1 with ids isZeroEmpty flags], it skips E1 and E2 and
		// returns E3.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (!StringValidator.isZeroEmpty(list.get(i).getTaskId())) {
				return fill(list.get(i));
			}
		}
		return null;
	}

	@Override
	public BpmExecPo getByTaskId(String taskId) {
		return getByTaskId(taskId, null);
	}

	@Override
	public BpmExecPo getByTaskId(String taskId, Short status) {
		return first(bpmExecQueryDao.findByTaskId(taskId, status));
	}

	/** 沿执行顺序向前找第一个符合节点、状态的执行；proc为流程产生的执行（无任务） */
	private BpmExecPo prev(String execId, String nodeId, Short status, boolean proc) {
		// Walks breadth first backward over sequence rows, and the seen set stops revisits. The
		// returned match therefore has the fewest hops from execId, which itself is never tested.
		Set<String> seen = new HashSet<String>();
		LinkedList<String> queue = new LinkedList<String>();
		queue.add(execId);
		while (!queue.isEmpty()) {
			String id = queue.poll();
			if (!seen.add(id)) {
				continue;
			}
			for (BpmExecSeqPo seq : bpmExecSeqQueryDao.findByTargetExecId(id)) {
				// proc selects the process source id instead of the plain one; a source with no
				// execution row is skipped and not walked through.
				BpmExecPo src = bpmExecQueryDao.get(proc ? seq.getSrcProcExecId() : seq.getSrcExecId());
				if (src == null) {
					continue;
				}
				// A null nodeId or status matches anything, and proc also requires a task id that
				// isZeroEmpty flags.
				if ((nodeId == null || nodeId.equals(src.getNodeId())) && (status == null || status.equals(src.getExecStatus()))
						&& (!proc || StringValidator.isZeroEmpty(src.getTaskId()))) {
					return fill(src);
				}
				// Non-matching sources are queued so the search continues further back.
				queue.add(src.getId());
			}
		}
		return null;
	}

	@Override
	public BpmExecPo getPrevExec(String execId, String nodeId, Short status) {
		return prev(execId, nodeId, status, false);
	}

	@Override
	public BpmExecPo getPrevProcExec(String execId, String nodeId, Short status) {
		return prev(execId, nodeId, status, true);
	}

	@Override
	public BpmExecPo getPrevExec(String instId, Short status) {
		List<BpmExecPo> list = find(instId, null, status);
		// This is the second entry of the newest-first list, the one before the latest; fewer than
		// two entries give null.
		return list.size() > 1 ? fill(list.get(1)) : null;
	}

	@Override
	public BpmExecPo getPrevProcExec(String instId, Short status) {
		List<BpmExecPo> list = new ArrayList<BpmExecPo>();
		for (BpmExecPo po : find(instId, null, status)) {
			if (StringValidator.isZeroEmpty(po.getTaskId())) {
				list.add(po);
			}
		}
		// Same rule applied only to executions without a task: three taskless rows, newest first,
		// yield the middle one.
		return list.size() > 1 ? fill(list.get(1)) : null;
	}

	@Override
	public List<BpmExecPo> findByPId(String superExecId) {
		return fill(bpmExecQueryDao.findByPId(superExecId));
	}

	@Override
	public BpmExecPo getByProcInstIdNotZero(String topInstId) {
		// Same as getInit: the earliest execution that has a task.
		return getInit(topInstId);
	}

	@Override
	public boolean hasByProcInstIdZero(String procInstId) {
		// Returns true as soon as one execution of the instance has a task id that isZeroEmpty
		// flags.
		for (BpmExecPo po : find(procInstId, null, null)) {
			if (StringValidator.isZeroEmpty(po.getTaskId())) {
				return true;
			}
		}
		return false;
	}
}
