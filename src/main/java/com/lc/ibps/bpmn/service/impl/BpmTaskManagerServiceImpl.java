/*
 * Handles task administration: ending processes by hand for a batch of tasks, locking and
 * unlocking tasks, and suspending or recovering the engine instance behind a task.
 * endProcessByTaskIds resolves each task to its top-level instance, deletes runtime rows of the
 * whole instance tree, closes waiting approvals and passes the ids to endInsts, which stamps end
 * time, duration and status and then moves approvals and instances to history tables. Lock and
 * unlock refuse when isLock or isLockByUserId reports a holder, naming that user in the error.
 */
package com.lc.ibps.bpmn.service.impl;

import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ThreadUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.api.service.BpmTaskManagerService;
import com.lc.ibps.bpmn.builder.BpmOperLogBuilder;
import com.lc.ibps.bpmn.domain.ActExecution;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.model.BpmOperLogThread;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.BpmPermissionUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.service.DefaultPartyUserService;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * <pre> 
 * 描述：流程任务管理逻辑接口实现类
 * </pre>
 */
@Transactional
public class BpmTaskManagerServiceImpl implements BpmTaskManagerService{

	@Resource
	private ActExecution actExecutionDomain;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmTask bpmTaskDomain;
	@Resource
	private BpmApproveRepository bpmApproveRepository;

	@Resource
	private BpmApprove bpmApproveDomain;

	@Resource
	private BpmTaskAssign bpmTaskAssignDomain;

	@Resource
	private BpmTaskSign bpmTaskSignDomain;

	@Resource
	private BpmCommonStatment bpmCommonStatment;

	@Resource
	private BpmProcInstService bpmInstService;

	@Resource
	private DefaultPartyUserService userService;

	/**
	 * <pre>
	 * 方法： 根据任务ID数组手动结束流程
	 * 参数：@param taskIds
	 * 参数：@param voteTotal
	 * 参数：@param voteFinish
	 * 参数：@param taskAssignId
	 * 参数：@throws Exception
	 * </pre>
	 *
	 */
	@Override
	public void endProcessByTaskIds(String taskIds, String voteTotal, String voteFinish, String taskAssignId) throws Exception {
		String[] taskIdArr = StringUtil.split(taskIds, ",");
		// The task-to-instance map is built in one query before any ending starts, because ending
		// an instance deletes its tasks and later lookups would find nothing.
		Map<String, String> taskProcInstMap = new HashMap<String, String>();
		//先按批量条件查测任务获取对应的实例id的关联关系
		for(BpmTaskPo task : this.bpmTaskRepository.findByIds(Arrays.asList(taskIdArr))){
			taskProcInstMap.put(task.getId(), task.getProcInstId());
		}
		// Instances already ended in this call; only the keys are read.
		Map<String, Integer> handledInstMap = new HashMap<String, Integer>();
		//判断是否满足结束实例的条件
		for (String taskId : taskIdArr) {
			//先校验权限
			String menuKey = ActionType.END_PROCESS.getKey();
			// Permission is checked with taskAssignId as the acting user, and for every id,
			// including ones skipped below.
			BpmPermissionUtil.validatePression(taskId, menuKey, taskAssignId);
			IBpmTask bpmTask = bpmTaskRepository.get(taskId);
			String instId = taskProcInstMap.get(taskId);
			//实例已处理过且任务已不存在时，直接跳过该任务
			if(StringUtil.isNotBlank(instId) && handledInstMap.containsKey(instId) && BeanUtils.isEmpty(bpmTask)){
				continue;
			}
			//不满足结束实例的条件，抛出异常
			if(StringUtil.isBlank(instId) || BeanUtils.isEmpty(bpmTask)){
				throw new BaseException("任务【"+ taskId +"】不存在，任务已被处理或实例已终止！");
			}
			String procInstId = bpmTask.getProcInstId();
			handledInstMap.put(instId, 0);
			// 获取顶层实例
			BpmInstPo topBpmProcInst = (BpmInstPo)bpmInstRepository.getTopBpmProcInst(procInstId);
			// Without a top instance the task is skipped, after its instance has already been
			// marked as handled.
			if(BeanUtils.isEmpty(topBpmProcInst)) continue;
			//获取顶层实例及其所有子实例
			String top_inst_id = topBpmProcInst.getId();
			// Deletes cover the whole tree under the top instance, not just the task's own
			// instance.
			List<String> instIds =  bpmInstRepository.findIdsByParentId(top_inst_id,true);
			actExecutionDomain.delByInstList(instIds);
			actExecutionDomain.delete(procInstId);
			bpmTaskAssignDomain.delByInst(instIds);
			bpmTaskDomain.delByInst(instIds);
			bpmTaskSignDomain.delByInst(instIds);
			// voteFinish is passed on to the approvals, the instance status update, updataTimes
			// and the log content.
			bpmApproveDomain.updStatusByWait(procInstId, null, NodeStatus.MANUAL_END.getKey(), taskAssignId, voteFinish);
			endInsts(instIds, ProcInstStatus.STATUS_MANUAL_END.getKey(), taskAssignId, voteFinish);

			bpmCommonStatment.updataTimes(voteFinish,taskAssignId,ProcInstStatus.STATUS_MANUAL_END.getKey());
			
			// 添加日志
			BpmOperLogPo log = BpmOperLogBuilder.build(bpmTask, BpmOperTypeEnum.MANUAL_END, taskAssignId);
			// 异步保存日志
			BpmOperLogThread thread = new BpmOperLogThread(log);
			// Content is set after the thread is built but before it is started, so the saved log
			// still carries it.
			log.setContent(voteFinish);
			ThreadUtil.execute(3, thread);
		}
	}

	/** 结束实例：更新结束时间、耗时与状态，审批记录和实例移到历史表（手动结束与流程正常结束共用） */
	public void endInsts(List<String> instIds, String status, String taskAssignId, String voteFinish) {
		// Each id is loaded first; an id with no row leaves bpmInstPo null and fails on
		// setUpdateBy.
		for(String subInstId : instIds){
			// 更新实例的结束时间及耗时
			BpmInstPo bpmInstPo = bpmInstRepository.get(subInstId);
			bpmInstPo.setUpdateBy(taskAssignId);
			bpmInstPo.setUpdateTime(new Date());
			
			bpmInstPo.setEndTime(new Date());
			// Duration is whole seconds from creation to the end time just set; for example,
			// created 10:00:00 and ended 10:02:30 gives 150.
			long duration = DateUtil.between(bpmInstPo.getCreateTime(), bpmInstPo.getEndTime(), DateUnit.SECOND);
			bpmInstPo.setDuration(duration);
			
			BpmInst bpmInstDomain = bpmInstRepository.newInstance(bpmInstPo);
			bpmInstDomain.update();
		}
		BpmInst bpmInstDomain = bpmInstRepository.newInstance();
		// One status call covers every id after the per-row updates; this same instance also
		// performs the history moves below.
		bpmInstDomain.updateStatusByInstanceIds(instIds, status, taskAssignId, voteFinish);

		//将审批记录和流程实例保存到历史表
		for (String subInstId: instIds) {
			// Archiving and deleting come last, after every update for these ids has been made.
			bpmApproveDomain.archiveHistory(subInstId);
			bpmApproveDomain.delByInstId(subInstId);

			bpmInstDomain.createHistory(subInstId);
			bpmInstDomain.delete(subInstId);
		}
	}

	public void lock(String userId,String taskId) {
		//已被锁定
		String lockUser = this.bpmTaskRepository.isLock(taskId);
		if (StringUtil.isNotEmpty(lockUser)) {
			User user = DefaultPartyUserPo.fromJsonString2(userService.getByIdJson(lockUser));
			String userName = BeanUtils.isEmpty(user)?"未知":user.getFullname();
			throw new BaseException("锁定任务失败，任务已被【" + userName + "】锁定！");
		}
		BpmTaskPo bpmTaskPo= bpmTaskRepository.get(taskId);
		// The lock holder is written to the entity before lock persists it.
		bpmTaskPo.setLockUser(userId);
		bpmTaskRepository.newInstance(bpmTaskPo).lock();
	}

	public void unlock(String userId,Boolean isSuperUser,String taskId) {
		String lockByUserId;
		// Super users skip the check; otherwise a non-empty id from isLockByUserId is treated as a
		// blocking holder and named in the error, as in task finishing.
		if (!isSuperUser && StringUtil.isNotEmpty(lockByUserId = this.bpmTaskRepository.isLockByUserId(taskId, userId))) {
			User user = DefaultPartyUserPo.fromJsonString2(userService.getByIdJson(lockByUserId));
			String userName = BeanUtils.isEmpty(user)?"未知":user.getFullname();
			throw new BaseException("解锁任务失败，任务已被【" + userName + "】锁定！");
		}
		BpmTaskPo bpmTaskPo= bpmTaskRepository.get(taskId);
		// The caller's id is set as lock user before unlock, so the unlock call receives it on the
		// entity.
		bpmTaskPo.setLockUser(userId);
		bpmTaskRepository.newInstance(bpmTaskPo).unlock();
	}

	public void suspendProcess(String taskId) {
		BpmTaskPo task = bpmTaskRepository.get(taskId);
		// A missing task is reported instead of passing a null instance id on.
		if(BeanUtils.isEmpty(task)){
			throw new BaseException("未找到任务！");
		}
		// Suspension targets the engine instance id of the task, not its platform instance id.
		bpmInstService.suspendProcInst(task.getBpmnInstId());
	}
	
	public void recoverProcess(String taskId) {
		BpmTaskPo task = bpmTaskRepository.get(taskId);
		if(BeanUtils.isEmpty(task)){
			throw new BaseException("未找到任务！");
		}
		// Recovery uses the same engine instance id as suspension, so the two calls act on the
		// same instance.
		bpmInstService.recoverProcInst(task.getBpmnInstId());
	}
}
