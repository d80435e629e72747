/*
 * Handles the approve action on a user task. preActionHandler first fills in a destination node
 * when the caller gave none, then records a countersign vote; both read the current task from the
 * command's transit variable "bpmTask_". The destination comes from the target node of this node's
 * execution record if one is set, and otherwise from the node's jump rules evaluated against task,
 * command and business-object variables. afterActionHandler runs skip-task handling, triggers the
 * flow and clears the per-instance task context, moving to the parent instance when the instance
 * has already been moved to history.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.base.core.monitor.StopWatchUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.api.service.JumpRuleCalc;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;
import com.lc.ibps.bpmn.utils.BpmUtil;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * 提交、同意、通过
 */
public class TaskActionApproveHandler extends AbstractTaskActionHandler {

    @Resource
    private NatTaskService natTaskService;
    @Resource
    private JumpRuleCalc jumpRuleCalc;
    @Resource
    private BpmDefineRepository bpmDefinitionRepository;
    @Resource
    private IBpmDefineReader bpmDefineReader;
    @Resource
    private BpmTaskActionService bpmTaskActionService;
    @Resource
    private BpmDefineService bpmDefinitionService;
    @Resource
    private NatProInstService natProInstanceService;//流程流程实例
    @Resource
    private BpmTaskSignRepository bpmSignDataRepository;
    @Resource
    private BpmExecRepository bpmExecRepository;
    @Resource
    private BpmTaskRepository bpmTaskRepository;
    @Resource
    private BpmInstRepository bpmInstRepository;
    @Resource
    private BpmInstHisRepository bpmInstHisRepository;

    /**
     * Returns true, so this action is one that completes the current task.
     */
    @Override
    public boolean isNeedCompleteTask() {
        return true;
    }

    @Override
    public void preActionHandler(TaskActionPluginSession session, ITaskActionHandlerDefine define) {
        StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.setDestination");
        // The destination is resolved before the vote is recorded, and both steps read the same
        // command object from the session.
        setDestination(session);

        // 针对会签添加签署投票意见和索引数据
        StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.signVote");
        signVote(session);
    }

    // 未指定目标节点时，按取回记录或跳转规则确定目标节点
    private void setDestination(TaskActionPluginSession session) {
        IbpsTaskFinishCmd taskFinishCmd = (IbpsTaskFinishCmd) session.getTaskFinishCmd();
        // A destination set by the caller always wins, and none of the lookups below run.
        if (StringUtil.isNotEmpty(taskFinishCmd.getDestination())) {
            return;
        }

        String instId = taskFinishCmd.getInstId();

        StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.setDestination.getTransitVars");
        // The task must have been put in the transit variables as "bpmTask_"; if it is absent,
        // getNodeId fails with a NullPointerException.
        IBpmTask bpmTask = (IBpmTask) taskFinishCmd.getTransitVars("bpmTask_");
        String nodeId = bpmTask.getNodeId();

        StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.setDestination.getFirstByInstNodeStatus");
        // Prefers a pending (init-status) execution record for this node and retries with no
        // status filter when none is found.
        BpmExecPo bpmExec = bpmExecRepository.getFirstByInstNodeStatus(instId, nodeId, BpmExecPo.EXEC_STATUS_INIT);
        if (bpmExec == null) {
            StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.setDestination.getFirstByInstNodeStatus");
            bpmExec = bpmExecRepository.getFirstByInstNodeStatus(instId, nodeId, null);
        }
        if (bpmExec != null) {
            String exerId = bpmExec.getExerId();
            String targetNode = bpmExec.getTargetNode();
            // A recorded target node becomes the destination and the jump rules are skipped; with
            // no target, control falls through to the rules.
            if (StringUtil.isNotEmpty(targetNode)) {
                StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.setDestination.getFirstByInstNodeStatus");
                // bpmExec is reused for the target node's cancelled record, and exerId was read
                // beforehand, so the identity added below is still this node's executor.
                bpmExec = bpmExecRepository.getFirstByInstNodeStatus(instId, targetNode, BpmExecPo.EXEC_STATUS_CANCEL);
                if (bpmExec != null) {//被取回
                    StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.setDestination.addBpmIdentity");
                    //设置该用户的bpmIdentity
                    taskFinishCmd.addBpmIdentity(targetNode, new DefaultBpmIdentity(exerId, null, "employee"));
                }
                // The destination is set whether or not a cancelled record was found at the target
                // node.
                taskFinishCmd.setDestination(targetNode);
                return;
            }
        }

        String processDefinitionId = bpmTask.getProcDefId();
        StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.setDestination.getNode");
        // The cast assumes the current node is a user task node, and any other node type throws
        // ClassCastException.
        UserTaskNodeDefine nodeDefine = (UserTaskNodeDefine) bpmDefineReader.getNode(processDefinitionId, nodeId);
        List jumpRulesList = nodeDefine.getJumpRuleList();
        if (BeanUtils.isNotEmpty(jumpRulesList)) {
            StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.setDestination.getVariables");
            String taskId = bpmTask.getTaskId();
            // Later puts overwrite earlier ones: task variables first, then command variables,
            // then business-object fields. For example, if "amount" is 10 on the task and 20 in
            // the command, the rules see 20.
            Map<String, Object> variables = natTaskService.getVariables(taskId);
            variables.putAll(taskFinishCmd.getVariables());

            if (taskFinishCmd instanceof TaskFinishCmd) {
                // Exposes the command itself to the rule expressions under the key "taskCmd".
                variables.put("taskCmd", taskFinishCmd);
            }

            StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.setDestination.getTransitVars");
            Map<String, Object> boVars = (Map<String, Object>) taskFinishCmd.getTransitVars("bo_inst_");
            if (BeanUtils.isNotEmpty(boVars)) {
                // Business-object fields are available both as top-level keys and as one map under
                // "boMap".
                variables.putAll(boVars);
                variables.put("boMap", boVars);
            }

            StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.setDestination.eval");
            String targetNodeId = jumpRuleCalc.eval(jumpRulesList, variables);
            // An empty rule result leaves the destination unset.
            if (StringUtil.isNotEmpty(targetNodeId)) {
                taskFinishCmd.setDestination(targetNodeId);
            }
        }
    }

    /**
     * Records a vote only when the current node is a sign node. The action name is the vote
     * result, "loopCounter" is the index and "signBatch_<nodeId>" is the batch.
     */
    private void signVote(TaskActionPluginSession session) {
        IbpsTaskFinishCmd finishCmd = (IbpsTaskFinishCmd) session.getTaskFinishCmd();
        IBpmTask task = (IBpmTask) finishCmd.getTransitVars("bpmTask_");
        String definitionId = task.getProcDefId();
        StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.signVote.getNode");
        IBpmNodeDefine nodeDef = bpmDefineReader.getNode(definitionId, task.getNodeId());
        if (nodeDef instanceof SignNodeDefine) {
            StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.signVote.getVariable");
            // "loopCounter" must be an Integer, and a missing value throws NullPointerException.
            // shortValue keeps only the low 16 bits, so 32768 becomes -32768.
            Short index = ((Integer) natTaskService.getVariable(task.getTaskId(), "loopCounter")).shortValue();
            StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.signVote.getVariable");
            // String.valueOf turns a missing batch variable into the text "null", not a Java null.
            String batch = String.valueOf(natTaskService.getVariable(task.getTaskId(), "signBatch_" + task.getNodeId()));
            StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.signVote.new");
            BpmTaskSignPo po = new BpmTaskSignPo();
            po.setInstId(task.getProcInstId());
            po.setNodeId(task.getNodeId());
            po.setTaskId(task.getTaskId());
            po.setVoteResult(finishCmd.getActionName());
            po.setIndex(index);
            po.setBatch(batch);
            StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.signVote.newInstance");
            BpmTaskSign bpmSignDataDomain = bpmSignDataRepository.newInstance(po);
            StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.signVote.vote");
            // The vote is cast in the name of the command's current user.
            bpmSignDataDomain.vote(finishCmd.getCurUser());
        }
    }

    @Override
    public void afterActionHandler(TaskActionPluginSession session, ITaskActionHandlerDefine define, String actionName) {
        IbpsTaskFinishCmd taskFinishCmd = (IbpsTaskFinishCmd) session.getTaskFinishCmd();
        String instId = taskFinishCmd.getInstId();
        StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.afterActionHandler.get");
        IBpmProcInst bpmProInst = bpmInstRepository.get(instId);
        // Only the instance id changes on this path: it becomes the parent id when the historic
        // instance has a parent, and otherwise stays as it was.
        if (BeanUtils.isEmpty(bpmProInst)) {//有可能流程已结束，则实例已移到历史实例中
            StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.afterActionHandler.get");
            IBpmProcInst inst = bpmInstHisRepository.get(instId);
            if (BeanUtils.isNotEmpty(inst) && StringUtil.isNotEmpty(inst.getParentInstId())) {
                instId = inst.getParentInstId();
            }
        } else {
            StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.afterActionHandler.findByParentId");
            // When the live instance has child instances, each child gets skip-task handling and
            // its context cleared, and the method then returns. In that case the parent's own
            // skip-task, trigerFlow and context clearing are not run.
            List<BpmInstPo> childList = bpmInstRepository.findByParentId(instId, false);
            if (BeanUtils.isNotEmpty(childList)) {
                for (BpmInstPo childInst : childList) {
                    StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.afterActionHandler.executeSkipTask");
                    BpmUtil.executeSkipTask(childInst.getId(), actionName);

                    StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.afterActionHandler.clearTaskByInstId");
                    BpmnContextUtil.clearTaskByInstId(childInst.getId());
                }
                return;
            }
        }
        StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.afterActionHandler.executeSkipTask");
        // Skip-task handling runs first, then the flow is triggered, and the per-instance task
        // context is cleared last.
        BpmUtil.executeSkipTask(instId, actionName);

        StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.afterActionHandler.trigerFlow");
        BpmUtil.trigerFlow(taskFinishCmd);

        StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.afterActionHandler.clearTaskByInstId");
        BpmnContextUtil.clearTaskByInstId(instId);
    }

    public ActionType getActionType() {
        return ActionType.APPROVE;
    }

}
