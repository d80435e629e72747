/*
 * Domain object for process tasks. createAndAssignUser turns an engine task into a saved task,
 * adds one assignee row per executor, applies agent handling through BpmTaskChange and registers
 * the task with the current operation context. lock and unlock write the lock user.
 * delByRelateTaskId finds a task by its engine task id and removes it together with its assignees.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.utils.BpmUtil;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/** 流程任务 */
@Service
@Scope("prototype")
public class BpmTask extends AbstractDomain<String, BpmTaskPo> {
	@Resource
	private BpmTaskDao bpmTaskDao;
	@Resource
	private BpmTaskQueryDao bpmTaskQueryDao;
	@Resource
	private BpmTaskAssignDao bpmTaskAssignDao;

	@Override
	protected void init() {
		setDao(bpmTaskDao);
	}

	/** 由引擎任务创建任务、执行人与代理记录，并登记到本次操作的新建任务 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void createAndAssignUser(BpmDelegateTask task, List executors, String curUserId, Map agentMap) {
		BpmTaskPo po = (BpmTaskPo) BpmUtil.convertTask(task);
		po.setCreateBy(curUserId);
		setData(po);
		// Order matters: the task is saved before the assignee rows, so that po.getId() is
		// available to them.
		create();
		// Each element must be a BpmIdentity, or the cast fails; an empty list saves the task with
		// no assignee rows.
		for (BpmIdentity identity : (List<BpmIdentity>) executors) {
			BpmTaskAssignPo assign = new BpmTaskAssignPo();
			assign.setTaskId(po.getId());
			assign.setProcInstId(po.getProcInstId());
			assign.setType(identity.getType());
			assign.setExecutor(identity.getId());
			bpmTaskAssignDao.create(assign);
		}
		AppUtil.getBean(BpmTaskChange.class).assign(po, agentMap);
		BpmnContextUtil.addTask(po);
	}

	/** 锁定（锁定人已设置到数据） */
	public void lock() {
		// Writes the lock user already present on the data, so set it on the data before calling.
		bpmTaskDao.updateLock(getId(), getData().getLockUser());
	}

	/** 解锁：清除锁定人 */
	public void unlock() {
		// Also clears the value in memory, so later reads of this object see no lock user.
		getData().setLockUser(null);
		bpmTaskDao.updateLock(getId(), null);
	}

	/** 引擎任务完成后删除任务及其执行人 */
	public void delByRelateTaskId(String taskId) {
		BpmTaskPo po = bpmTaskQueryDao.getByRelateTask(taskId);
		// If no task matches the engine task id, there is nothing to delete.
		if (po == null) {
			return;
		}
		// Assignee rows are deleted first, then the task itself.
		bpmTaskAssignDao.delByTask(po.getId());
		delete(po.getId());
	}

	public void delByInst(List<String> instIds) {
		bpmTaskDao.delByInst(instIds);
	}
}
