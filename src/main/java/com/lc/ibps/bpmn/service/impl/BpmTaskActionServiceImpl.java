/*
 * Carries out user actions on workflow tasks. finishTasks walks a comma-separated id list,
 * prepares one shared command per task with its business data and data mode, and passes it to
 * finishTask. finishTask checks suspension, locking and candidacy, stores the command in
 * BpmnContextUtil, publishes a PREV event, runs the plugin handler registered for the command's
 * action name, publishes a POST event and clears the context for the instance. The command object
 * is changed and reused on each pass of the loop, so cleanVariables must run before the next id.
 * create, remove and endProcByTaskId keep the task table and the instance tree in step with the
 * engine.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.monitor.StopWatchUtil;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.AopType;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.event.DoNextEvent;
import com.lc.ibps.bpmn.api.event.DoNextModel;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.form.FormCategory;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.factory.BpmPluginSessionFactory;
import com.lc.ibps.bpmn.api.plugin.runtime.ITaskActionHandler;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.api.plugin.task.TaskActionHandlerConfig;
import com.lc.ibps.bpmn.api.service.BpmBoService;
import com.lc.ibps.bpmn.api.service.BpmFormService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.ActExecution;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.service.BpmCommonStatmentService;
import com.lc.ibps.bpmn.utils.BpmExecUtil;
import com.lc.ibps.bpmn.utils.BpmPermissionUtil;
import com.lc.ibps.bpmn.utils.BpmUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.ApplicationEvent;
import org.springframework.transaction.annotation.Transactional;

/**
 * 任务操作服务实现类。
 *
 */
@Transactional
public class BpmTaskActionServiceImpl implements BpmTaskActionService {

	@Resource
	private BpmTaskRepository bpmTaskRepository;

	@Resource
	private NatTaskService natTaskService;

	@Resource
	private BpmPluginSessionFactory bpmPluginSessionFactory;

	@Resource
	private TaskActionHandlerConfig taskActionHandlerConfig;

	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;

	/**
	 * Stateful domain object: create first loads its data through setData and then persists it
	 * with create on this same injected instance.
	 */
	@Resource
	private BpmTaskAssign bpmTaskAssignDomain;

	@Resource
	private BpmTask bpmTaskDomain;

	@Resource
	private BpmTaskService bpmTaskService;
	@Resource
	private BpmApproveRepository bpmApproveRepository;

	@Resource
	private BpmApprove bpmApproveDomain;

	@Resource
	private ActExecution actExecutionDomain;

	@Resource
	private BpmTaskSign bpmTaskSignDomain;

	@Resource
	private BpmInst bpmInstDomain;

	@Resource
	private BpmInstRepository bpmInstRepository;

	@Resource
	private BpmProcInstService bpmInstService;

	@Resource
	private IPartyUserService userService;

	@Resource
	private BpmCommonStatmentService bpmCommonStatmentService;

	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private BpmBoService bpmBoService;
	@Resource
	private BpmFormService bpmFormService;

	@Override
	public boolean finishTask(TaskFinishCmd cmd) {
		// Only IbpsTaskFinishCmd is accepted; any other TaskFinishCmd fails here with
		// ClassCastException.
		IbpsTaskFinishCmd ibpsCmd = (IbpsTaskFinishCmd) cmd;

		// Each StopWatchUtil call closes the previous timed step and opens the next, so the labels
		// mark the stage boundaries of one completion.
		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.isSuspendByInst");
		if (bpmInstService.isSuspendByInst(ibpsCmd.getInstId())) {
			throw new BaseException("流程实例已挂起，请恢复流程实例再办理任务！");
		}

		// Super users bypass the lock check; for others a non-empty id from isLockByUserId is
		// treated as the lock holder, and the error names that user or shows 未知 when the lookup
		// yields nothing.
		if (!ibpsCmd.isSuperUser()) {
			StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.isLockByUserId");
			String userId = this.bpmTaskRepository.isLockByUserId(ibpsCmd.getTaskId(), ibpsCmd.getCurUser());
			if (StringUtil.isNotEmpty(userId)) {
				User user = DefaultPartyUserPo.fromJsonString2(userService.getByIdJson(userId));
				String userName = BeanUtils.isEmpty(user) ? "未知" : user.getFullname();
				throw new BaseException("任务已被【" + userName + "】锁定！");
			}
		}

		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.isCandidate");
		// 校验当前用户是否为当前任务的执行人
		boolean isInCondidateUser = this.bpmTaskRepository.isCandidate(ibpsCmd.getTaskId(), ibpsCmd.getCurUser());
		// A user who is not a candidate can still finish the task; the command is flagged as an
		// intervention instead of being refused.
		if (!isInCondidateUser) {
			ibpsCmd.setIsInterpose(true); // 介入办理
		}

		// 设置到上下文中。
		BpmnContextUtil.setActionCmd(ibpsCmd);

		// 获取任务对象
		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.getTransitVars");
		// The task must already be stored on the command under the bpmTask_ transit key; a missing
		// entry makes the next line throw NullPointerException.
		IBpmTask iBpmTask = (IBpmTask) ibpsCmd.getTransitVars("bpmTask_");

		BpmDelegateTask bpmDelegateTask = null;
		// The native delegate task is fetched only when StringValidator.isZeroEmpty rejects the
		// id; otherwise the plugin session below is built with a null delegate task.
		if(!StringValidator.isZeroEmpty(iBpmTask.getTaskId())) {
			// 获取对应的原生任务实体
			StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.getByTaskId");
			bpmDelegateTask = natTaskService.getByTaskId(iBpmTask.getTaskId());
		}

		// 发布事件
		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.getDoNextEvent.PREV");
		// Listeners receive the command before the handler runs, so changes they make to it reach
		// the handler.
		ApplicationEvent before = buildDoNextEvent(ibpsCmd, AopType.PREV);
		AppUtil.publishEvent(before);

		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.buildTaskActionPluginSession");
		TaskActionPluginSession session = bpmPluginSessionFactory.buildTaskActionPluginSession(bpmDelegateTask, cmd);

		// 获取控制器。
		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.getTaskActionHandler");
		// Handler and definition are looked up by the same action name.
		ITaskActionHandler runtime =  taskActionHandlerConfig.getTaskActionHandler(cmd.getActionName());
		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.getTaskActionHandlerDef");
		ITaskActionHandlerDefine def = taskActionHandlerConfig.getTaskActionHandlerDef(cmd.getActionName());

		// 执行操作。
		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute");
		// The handler's boolean is returned unchanged; an exception here skips the POST event and
		// the context clear below.
		boolean result = runtime.execute(session, def);
		
		// 发布事件
		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.getDoNextEvent.POST");
		ApplicationEvent after = buildDoNextEvent(ibpsCmd, AopType.POST);
		AppUtil.publishEvent(after);

		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.clearTaskByInstId");
		// Runs last so that the per-instance context stays available while the POST listeners run.
		BpmnContextUtil.clearTaskByInstId(cmd.getInstId());

		return result;
	}

	/**
	 * Every id gets its own permission check and full finishTask run; the first failure throws, so
	 * ids after it are not processed.
	 */
	public void finishTasks(TaskFinishCmd cmd) {
		IbpsTaskFinishCmd ibpsCmd = (IbpsTaskFinishCmd) cmd;
		String taskIds = ibpsCmd.getTaskIds();
		String[] taskIdArr = StringUtil.split(taskIds, ",");
		for (String taskId : taskIdArr) {
			// 权限校验
			String curUserId = ibpsCmd.getCurUser();
			String menuKey = ibpsCmd.getActionName();
			try {
				// Any permission failure is rethrown as BaseException carrying only the original
				// message.
				BpmPermissionUtil.validatePression(taskId, menuKey, curUserId);
			} catch (Exception e) {
				throw new BaseException(e.getMessage());
			}

			ibpsCmd.setTaskId(taskId);
			BpmTaskPo task = this.bpmTaskRepository.getTaskId(taskId);
			// procInst is found by the engine instance id and supplies the business key and form
			// options; bpmProcInst below is found by the platform instance id and is used to read
			// business data.
			IBpmProcInst procInst = bpmInstService.getProcInstByBpmnInst(task.getBpmnInstId());

			String instId = task.getProcInstId();
			// 获取流程实例
			IBpmProcInst bpmProcInst = bpmInstService.getProcInst(instId);
			// 获取业务对象数据
			String busData = bpmBoService.getDataByInst(bpmProcInst).getData();
			// Data mode and business data are set only when the instance has business data;
			// otherwise neither is set here.
			if (StringUtil.isNotEmpty(busData)) {
				BpmProcExtendDefine define = (BpmProcExtendDefine) bpmDefineReader.getBpmProcDefine(task.getProcDefId()).getBpmProcExtendDefine();
				// 设置数据模式
				String dataMode = "table";
				// 流程全局表单
				FormCategory formCategory = define.getGlobalForm().getType();
				if (FormCategory.INNER.equals(formCategory)) {
					// 业务模型定义
					dataMode = define.getBoDefine().isSaveTable() ? "table" : "instance";
					// 设置表单选项参数
					bpmFormService.setFormOptions(ibpsCmd, task.getProcDefId(), task.getNodeId(), procInst);
				} else if (FormCategory.URL_LOAD.equals(formCategory)) {
					dataMode = "pair";
				} else if (FormCategory.FRAME.equals(formCategory)) { // 第三方表单
					dataMode = "pk";
				}

				ibpsCmd.setDataMode(dataMode);
				ibpsCmd.setBusData(busData);
			}

			ibpsCmd.setBusinessKey(procInst.getBizKey());
			ibpsCmd.setInstId(task.getProcInstId());
			boolean result = finishTask(ibpsCmd);
			// A false result aborts the whole batch with an error.
			if (!result) {
				throw new BaseException("任务办理失败！");
			}
			// Calls updataTimes with the opinion, user and action name after each successful
			// completion.
			bpmCommonStatmentService.updataTimes(ibpsCmd.getApprovalOpinion(), ibpsCmd.getCurUser(), ibpsCmd.getActionName());
			// The handler can leave rejectAfterExecutionId on the context command; when it is
			// non-empty, the multi-instance execution it names is adjusted after a reject.
			Object multiId = BpmnContextUtil.getActionCmd(ibpsCmd.getInstId()).getTransitVars("rejectAfterExecutionId");
			if (multiId != null && StringUtil.isNotEmpty(multiId.toString())) {// 下一节点是会签多实例节点时调整
				BpmExecUtil.multipleInstancesRejectAdjust(multiId.toString());
			}
			// Clears per-task variables so the reused command starts clean for the next id.
			ibpsCmd.cleanVariables();
		}
	}

	/**
	 * 创建任务办理前后的事件
	 */
	private static ApplicationEvent buildDoNextEvent(IbpsTaskFinishCmd cmd, AopType type) {
		// The same command object is wrapped for both PREV and POST events, so POST listeners see
		// the state the handler left on it.
		DoNextModel doNextModel = new DoNextModel(cmd, type);
		return new DoNextEvent(doNextModel);
	}

	public void create(BpmDelegateTask task) {
		// convertTask must return a BpmTaskPo, since the result is cast before being stored.
		IBpmTask iTask = BpmUtil.convertTask(task);
		// 创建任务
		bpmTaskDomain.setData((BpmTaskPo) iTask);
		bpmTaskDomain.create();
	}

	public void remove(String taskId) {
		// Deletes by related task id rather than by the task's own id.
		bpmTaskDomain.delByRelateTaskId(taskId);
	}

	public void delegate(String taskId, String assignFromId, String assignToId, String voteTotal, String voteFinish) throws Exception {
	}

	public void delegateMore(String taskId, List<Map> userIds, String voteTotal, String voteFinish, Map<?, ?> formData) throws Exception {
	}

	/**
	 * Execution, assignment, sign and task rows are removed for every instance id listed under the
	 * top instance; then the task's own instance is marked manually ended and its waiting approve
	 * records are closed.
	 */
	public void endProcByTaskId(String taskId, String voteTotal, String voteFinish, String taskAssignId) throws Exception {
		IBpmTask bpmTask = bpmTaskRepository.get(taskId);
		String inst_id = bpmTask.getProcInstId();
		// The top-level instance is looked up first so that every instance under it is cleared
		// along with the task's own.
		String top_inst_id = this.bpmApproveRepository.getTopInstId(inst_id);
		List<String> instIds = this.bpmApproveRepository.getListByInstId(top_inst_id);
		actExecutionDomain.delByInstList(instIds);
		actExecutionDomain.delete(inst_id);

		bpmTaskAssignDomain.delByInst(instIds);

		bpmTaskSignDomain.delByInst(instIds);

		bpmTaskDomain.delByInst(instIds);
		// Only the task's own instance gets the manual-end status here; the other ids in the list
		// are cleared but their status is not changed.
		bpmInstDomain.updateStatusByBpmnInstanceId(inst_id, ProcInstStatus.STATUS_MANUAL_END.getKey(), taskAssignId, "");
		bpmApproveDomain.updStatusByWait(inst_id, null, NodeStatus.MANUAL_END.getKey(), taskAssignId);

		IBpmProcInst procInst = bpmInstRepository.get(top_inst_id);
		List<String> to = new ArrayList<String>();
		if (top_inst_id != null) {
			to.add(procInst.getCreateBy());
		}
	}
}
