/*
 * Rejects a user task back to the node where the instance started. preActionHandler checks, in
 * order, that this node still has a pending execution, that the definition has no parent
 * definition, that an initial execution record exists, and that the node's reject settings allow
 * the start node. It then sets the start node as destination, closes the current execution as
 * rejected-to-starter, and calls popToStart. In "direct" mode it also records the current node as
 * "targetNodeId_" on the engine execution. afterActionHandler only triggers the flow.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.context.ContextVariableUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.api.service.BpmExecService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.utils.BpmUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

/**
 * 驳回到发起人
 */
public class TaskActionRejectToStartHandler extends AbstractTaskActionHandler {
    @Resource
    private IBpmDefineReader bpmDefineReader;
    @Resource
    private BpmProcInstService bpmInstService;
    @Resource
    private BpmDefineRepository bpmDefineRepository;
    @Resource
    private BpmExecRepository bpmExecRepository;
    @Resource
    private BpmExecService bpmExecService;
    @Resource
    private NatProInstService natProInstService;

    @Override
    public boolean isNeedCompleteTask() {
        return true;
    }

    public ActionType getActionType() {
        return ActionType.REJECT_TO_START;
    }

    @Override
    public Short getExecStatus() {
        // This is the status written to the closed execution record in preActionHandler.
        return BpmExecPo.EXEC_STATUS_REJECT_STARTER;
    }

    @Override
    public void preActionHandler(TaskActionPluginSession session, ITaskActionHandlerDefine define) {
        IbpsTaskFinishCmd taskFinishCmd = (IbpsTaskFinishCmd) session.getTaskFinishCmd();
        String instId = taskFinishCmd.getInstId();

        String backHandMode = (String) taskFinishCmd.getTransitVars("backHandMode");
        // A missing "backHandMode" means "direct"; the value "normal" also stops the starter's
        // identities from being copied below.
        if (StringUtil.isEmpty(backHandMode)) {//默认直接跳转
            backHandMode = "direct";
        }

        IBpmTask bpmTask = (IBpmTask) taskFinishCmd.getTransitVars("bpmTask_");
        // Only a pending (init) execution can be rejected, so no such record means the task was
        // already handled.
        BpmExecPo execPo = bpmExecRepository.getFirstByInstNodeStatus(instId, bpmTask.getNodeId(), BpmExecPo.EXEC_STATUS_INIT);
        if (execPo == null) {
            throw new BaseException("任务已处理，不允许驳回!");
        }

        String procDefId = bpmInstService.getProcInst(instId).getProcDefId();
        BpmDefinePo procDef = bpmDefineRepository.get(procDefId);
        String parentDefId = procDef.getParentDefId();
        // A definition with a non-empty parent definition id, as judged by isZeroEmpty, is refused
        // before any state is changed.
        if (!StringValidator.isZeroEmpty(parentDefId)) {
            throw new BaseException("外部子流程暂不支持驳回发起人！");
        }

        BpmExecPo init = bpmExecRepository.getInit(instId);
        if (BeanUtils.isEmpty(init)) {
            throw new BaseException("无执行信息，无法驳回到发起人!");
        }

        // When the first execution was neither interposed nor multi-task and the mode is not
        // "normal", its identities are copied to the start node. A HashSet drops duplicates, so
        // their order is not kept.
        if (init.getInterpose() == 0 && init.getIsMulitiTask() == 0 && !"normal".equals(backHandMode)) {
            List bpmIdentities = bpmExecRepository.findBpmIdentityById(init.getId());
            HashSet result = new HashSet<>(bpmIdentities);
            bpmIdentities = new ArrayList<>(result);
            taskFinishCmd.addBpmIdentity(init.getNodeId(), bpmIdentities);
        }

        String destination = init.getNodeId();

        IBpmNodeDefine nodeDefine = bpmDefineReader.getNode(bpmTask.getProcDefId(), bpmTask.getNodeId());
        // "forbidden" always throws, and "section" needs the start node in the comma-separated
        // list. Entries are matched exactly and not trimmed: with "n1,n3" and start node n2, this
        // throws. Any other type adds no restriction.
        String backType = nodeDefine.getLocalProperties().getRejectType();
        if ("forbidden".equalsIgnoreCase(backType)) {
            throw new RuntimeException("本节点禁止驳回！");
        }
        if ("section".equalsIgnoreCase(backType)) {
            String backSection = nodeDefine.getLocalProperties().getRejectSection();
            if (StringUtil.isNotBlank(backType) && "section".equalsIgnoreCase(backType) && StringUtil.isNotBlank(backSection)) {
                List<String> sections = Arrays.asList((backSection.split(",")));
                if (!sections.contains(destination)) {
                    throw new RuntimeException("没有驳回到该节点的权限!");
                }
            }
        }


        // The comparison ignores case, and rejecting from the start node itself is refused.
        if (bpmTask.getNodeId().equalsIgnoreCase(destination)) {
            throw new RuntimeException("第一个节点无法驳回发起人!");
        }

        taskFinishCmd.setDestination(destination);

        // The pending record is read again after all checks pass and closed with the current time,
        // the acting user, the reject-starter status and interpose 1 or 0.
        execPo = bpmExecRepository.getFirstByInstNodeStatus(instId, bpmTask.getNodeId(), BpmExecPo.EXEC_STATUS_INIT);
        // The executor comes from the action command stored in the context for this instance, not
        // from the session's command.
        TaskFinishCmd actionCmd = (TaskFinishCmd) BpmnContextUtil.getActionCmd(instId);
        execPo.setEndTime(new Date());
        execPo.setExerId(actionCmd.getCurUser());
        execPo.setExecStatus(getExecStatus());
        if (actionCmd.isInterpose()) {
            execPo.setInterpose((short) 1);
        } else {
            execPo.setInterpose((short) 0);
        }
        BpmExec bpmExecDomain = bpmExecRepository.newInstance(execPo);
        bpmExecDomain.update();

        // popToStart runs after the record update, with the current node, the hand-back mode and
        // the acting user.
        bpmExecService.popToStart(instId, bpmTask.getNodeId(), backHandMode, taskFinishCmd.getCurUser());

        // 直接退回，设置当前转入节点
        if ("direct".equals(backHandMode)) {
            // 获取流程引擎的实际变量，设置当前转入的节点id参数
            BpmDelegateTask delegateTask = session.getBpmDelegateTask();
            // 设置当前转入节点
            ContextVariableUtil.INSTANCE.setVariable(delegateTask.getExecutionId(), "targetNodeId_", bpmTask.getNodeId());
        }

    }

    @Override
    public void afterActionHandler(TaskActionPluginSession session, ITaskActionHandlerDefine define, String actionName) {
        // Unlike approve, no skip-task handling or context clearing runs after a reject; only the
        // flow is triggered.
        IbpsTaskFinishCmd taskFinishCmd = (IbpsTaskFinishCmd) session.getTaskFinishCmd();
        BpmUtil.trigerFlow(taskFinishCmd);
    }

}
