/*
 * Keeps task change records, each a main row plus child rows naming the assigned executors, for
 * shifting, revoking and agent assignment. Creating a record (shift, assign) goes through
 * saveCascade, which saves the main row, rewrites its children, drops the cached task builder
 * entry for the task and queues a cache message carrying the same key. Shift and revoke also build
 * an operation log from the task and hand it to a background thread. The DAOs are looked up in
 * init, and each prototype instance works on one record at a time through getData and setData.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ThreadUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.builder.BpmOperLogBuilder;
import com.lc.ibps.bpmn.model.BpmOperLogThread;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeAssignDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.components.cache.CacheUtil;
import com.lc.ibps.components.jms.IJmsProducer;
import com.lc.ibps.components.jms.model.AppJmsCacheVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Service
@Scope("prototype")
public class BpmTaskChange extends AbstractDomain<String, BpmTaskChangePo> {
	
	private BpmTaskChangeDao bpmTaskChangeDao = null;
	
	private BpmTaskChangeQueryDao bpmTaskChangeQueryDao = null;
	
	private BpmTaskQueryDao bpmTaskQueryDao = null;
	
	private BpmTaskChangeAssignDao bpmTaskChangeAssignDao = null;

	@Resource(name="appProducer")
	private IJmsProducer jmsProducer;

	@Override
	protected void init() {
		this.bpmTaskChangeDao = AppUtil.getBean(BpmTaskChangeDao.class);
		this.bpmTaskChangeQueryDao = AppUtil.getBean(BpmTaskChangeQueryDao.class);
		this.bpmTaskQueryDao = AppUtil.getBean(BpmTaskQueryDao.class);
		this.bpmTaskChangeAssignDao = AppUtil.getBean(BpmTaskChangeAssignDao.class);
		// Hands the change DAO to the base class, so save, update, delete and deleteByIds act on
		// the main table.
		this.setDao(this.bpmTaskChangeDao);
	}
	
	@Override
	protected void onSave(){
		if(BeanUtils.isNotEmpty(getId())) {
			// An id may be set before saving, so newness is decided by whether the query DAO finds
			// a stored row with that id, not by the id being empty.
			setNewFlag(BeanUtils.isEmpty(bpmTaskChangeQueryDao.get(getId())));
		}
	}

	@Deprecated
	public void shift() {
		ActionCmd actionCmd = BpmnContextUtil.getActionCmd(this.getData().getProcInstId());
		saveCascade();
		addOperLog(BpmOperTypeEnum.SHFIT, actionCmd.getCurUser());
	}

	public void shift(String user) {
		saveCascade();
		addOperLog(BpmOperTypeEnum.SHFIT, user);
	}

	@Deprecated
	public void unshift(){
		ActionCmd actionCmd = BpmnContextUtil.getActionCmd(this.getData().getProcInstId());
		update();
		addOperLog(BpmOperTypeEnum.REVOKE, actionCmd.getCurUser());
	}

	public void unshift(String user){
		// The cancel time is set before update so that it is written in the same update.
		this.getData().setCancelTime(new Date());
		update();
		addOperLog(BpmOperTypeEnum.REVOKE, user);
	}
	
	private void addOperLog(BpmOperTypeEnum operType, String userId){
		BpmTaskRepository bpmTaskRepository = AppUtil.getBean(BpmTaskRepository.class);
		// Loads the task again by the record's task id, so the log holds the task's current
		// fields.
		IBpmTask task = bpmTaskRepository.get(this.getData().getTaskId());

		BpmOperLogPo bpmOperLog = BpmOperLogBuilder.build(task, operType, userId);
		//添加日志
		ThreadUtil.execute(3, new BpmOperLogThread(bpmOperLog));
	}
	
	/**
	 * 保存并清除缓存
	 */
	public void saveCascade(){
		save();
		// When the flag is set, the stored children are deleted first, so the list below replaces
		// the assignees instead of adding to them.
		if(this.getData().isDelBeforeSave()) {
			bpmTaskChangeAssignDao.deleteByMainId(getId());
		}
		if(BeanUtils.isNotEmpty(this.getData().getBpmTaskChangeAssignPoList())){
			for (BpmTaskChangeAssignPo bpmTaskChangeAssign : this.getData().getBpmTaskChangeAssignPoList()) {
				// Uses the main row's id after save() so that each child points to its parent
				// record.
				bpmTaskChangeAssign.setTaskChangeId(getId());
				bpmTaskChangeAssignDao.create(bpmTaskChangeAssign);
			}
		}
		//清除任务相关缓存
		CacheUtil.cleanCache(true, new StringBuilder("bpm.task.builder:").append(this.getData().getTaskId()).toString());

		//发送任务改变消息
		AppJmsCacheVo vo = new AppJmsCacheVo(true, new StringBuilder("bpm.task.builder:").append(this.getData().getTaskId()).toString());
		// The message carries the same cache key as the local clean above.
		jmsProducer.sendToQueue(vo);
	}
	
	/**
	 * 级联删除
	 * @param ids
	 */
	public void deleteByIdsCascade(String[] ids){
		// Child rows are removed first, then the main rows for the same ids.
		for (String mainId : ids) {
			bpmTaskChangeAssignDao.deleteByMainId(mainId);
		}
		this.deleteByIds(ids);
	}
	
	/**
	 * 代理。
	 * @param task
	 * @param runtimeAgentMap
	 */
	public void assign(BpmDelegateTask task, Map<String, List<BpmIdentity>> runtimeAgentMap) {
		if(BeanUtils.isEmpty(runtimeAgentMap)) return;
		// Resolves the stored task row related to the delegate task's id and delegates to the
		// overload below.
		assign(bpmTaskQueryDao.getByRelateTask(task.getId()), runtimeAgentMap);
	}
	
	/**
	 * 代理。
	 * @param task
	 * @param runtimeAgentMap
	 */
	public void assign(BpmTaskPo task, Map<String, List<BpmIdentity>> runtimeAgentMap) {
		if(BeanUtils.isEmpty(runtimeAgentMap)) return;
		// 记录运行时任务代办
		for (Map.Entry<String, List<BpmIdentity>> entry : runtimeAgentMap.entrySet()) {
			BpmTaskChangePo bpmTaskChange = new BpmTaskChangePo();
			bpmTaskChange.setOwnerId(entry.getKey()); // 源
			bpmTaskChange.setChangeType("assignee");// 改变类型
			bpmTaskChange.setStatus("running"); // 状态：运行中
			bpmTaskChange.setTaskId(task.getId());
			bpmTaskChange.setTaskName(task.getName());
			bpmTaskChange.setTaskSubject(task.getSubject());
			bpmTaskChange.setNodeId(task.getNodeId());
			bpmTaskChange.setProcInstId(task.getProcInstId());
			bpmTaskChange.setCreateTime(new Date());
			bpmTaskChange.setComment("默认代理描述");
			
			List<BpmIdentity> identityList = entry.getValue();
			List<BpmTaskChangeAssignPo> bpmTaskChangeAssignPoList = new ArrayList<BpmTaskChangeAssignPo>();
			for (BpmIdentity identity : identityList) {
				BpmTaskChangeAssignPo bpmTaskChangeAssign = new BpmTaskChangeAssignPo();
				bpmTaskChangeAssign.setType(identity.getType());
				bpmTaskChangeAssign.setExecutor(identity.getId());
				bpmTaskChangeAssignPoList.add(bpmTaskChangeAssign);
			}
			bpmTaskChange.setBpmTaskChangeAssignPoList(bpmTaskChangeAssignPoList);
			// setData replaces the held record on each pass, so after the loop the instance holds
			// the last owner's record.
			setData(bpmTaskChange);
			saveCascade();
		}
	}
	
	/**
	 * 任务完成。
	 * @param task
	 */
	public void complete(BpmDelegateTask task){
		complete(task, ContextUtil.getCurrentUserId());
	}
	
	/**
	 * 任务完成。
	 * @param task
	 */
	public void complete(BpmDelegateTask task, String ownerId){
		if(BeanUtils.isEmpty(task)) return;	
		// Stamps the current time as completion for the change rows matching this task and owner;
		// an empty task does nothing.
		this.bpmTaskChangeDao.complete(task.getId(), ownerId, new Date());
	}
	
	/**
	 * 根据实例id删除任务变更记录。
	 * @param instanceIds
	 */
	public void delByInst(List<String> instanceIds){
		if(BeanUtils.isEmpty(instanceIds)) return;	
		// Each matched record loses its children before its own row.
		List<BpmTaskChangePo> changeList = this.bpmTaskChangeQueryDao.findByInst(instanceIds);
		if(BeanUtils.isEmpty(changeList)) return;
		for(BpmTaskChangePo po : changeList){
			bpmTaskChangeAssignDao.deleteByMainId(po.getId());
			this.delete(po.getId());
		}
	}

}
