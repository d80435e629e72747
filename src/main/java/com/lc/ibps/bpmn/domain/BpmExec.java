/*
 * Records the execution trail of a process instance as execution rows (BpmExecPo) joined by
 * sequence rows (BpmExecSeqPo), and sets return markers used when a task is sent back. The push
 * methods run as nodes start. Each one reads the parentExecId_ variable of the running execution
 * and loads that row as the parent. It then builds a new row through BpmExecRepository and stores
 * it with saveExec, and several paths write the new row's id back to parentExecId_ so the next
 * push chains onto it. Gateway, sub-process and join events pass between calls through the
 * ActionCmd transit variables of the instance and of its parent instance. pop and popToStart only
 * look up a target row and set transit variables, while removeBpmExec and cancelExec change stored
 * rows.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.context.ContextVariableUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;
import com.lc.ibps.bpmn.persistence.dao.BpmExecDao;
import com.lc.ibps.bpmn.persistence.dao.BpmExecSeqDao;
import com.lc.ibps.bpmn.persistence.dao.BpmExecSeqQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.utils.BpmExecUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/*
 * 任务实例对象,传出到节点的实例信息
 */
@Service
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class BpmExec extends AbstractDomain<String, BpmExecPo> {
    
	/**
	 * Hands the injected execution DAO to the AbstractDomain base as its DAO.
	 */
	@Override
	protected void init() {
		this.setDao(bpmExecDao);
	}

	protected Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * Fetched from the application context when the object is constructed rather than injected, so
	 * an IBpmDefineReader bean must already exist at that point.
	 */
	private IBpmDefineReader bpmDefineReader = AppUtil.getBean(IBpmDefineReader.class);
	
	@Resource 
	private BpmExecRepository bpmExecRepository;
	
	@Resource
	private BpmExecDao bpmExecDao;
	
	@Resource
	private BpmExecSeqQueryDao bpmExecSeqQueryDao;
	
	@Resource
	private BpmExecSeqDao bpmExecSeqDao;
	
	@Resource
    private BpmInstQueryDao bpmInstQueryDao;
	
	@Resource
	private NatTaskService natTaskService;
	
	/**
     * 压入上一次执行内容
	 */
    //压入自动化节点
    public void pushAutoTask(BpmDelegateExecution execution) {
        // Records an automatic node in the trail. The submitting task comes from the bpmTask_
        // transit variable of the instance's ActionCmd, so this must run while that command holds
        // it.
        IBpmNodeDefine bpmNode=null;
        String bpmnInstId=execution.getBpmnInstId();
        BpmInstPo bpmInst =  bpmInstQueryDao.getByInstId(bpmnInstId);
        ActionCmd activityControll = BpmnContextUtil.getActionCmd(bpmInst.getId());
        IBpmTask bpmTask = (IBpmTask) activityControll.getTransitVars("bpmTask_");
        BpmDelegateTask delegateTask=natTaskService.getByTaskId(bpmTask.getTaskId());
        Object parentExecIdObj = delegateTask.getVariable("parentExecId_");
        // A missing variable falls back to the id "0", so the repository lookup always receives a
        // non-null id.
        String parentExecId = parentExecIdObj != null ? parentExecIdObj.toString() : "0";
        logger.debug("parentExecId is <{}>.", parentExecId);
        BpmExecPo parentExec = bpmExecRepository.get(parentExecId);
        MultiInstanceType type=delegateTask.multiInstanceType();
        // The flag is 0 for MultiInstanceType.NO and 1 for any other multi-instance type.
        Short multiType = (short) (MultiInstanceType.NO.equals(type) ? 0 : 1);
        String procDefId=bpmInst.getProcDefId();
        String nextNodeId=execution.getNodeId();
        bpmNode=bpmDefineReader.getNode(procDefId, nextNodeId);
        // Passes "0" in the slot where push passes the parent instance id.
        BpmExecPo newExec = bpmExecRepository.constructByAutoNode(bpmNode, bpmTask, parentExec, "0");
        newExec.setIsGatewayMetjoin((short) 0);
        newExec.setIsMulitiTask(multiType);
        newExec.setNodeId(nextNodeId);
        this.saveExec(newExec);
        // Writing the new row's id back makes the next push on this execution use it as parent.
        ContextVariableUtil.INSTANCE.setVariable(delegateTask.getExecutionId(), "parentExecId_", newExec.getId());
    }
    
    
    //压入结束netxus网关正常的提交子流程最后一个任务后，添加一个虚拟的节点，用来压入前一节点发生汇总
	public void pushCallActivityEndGateWay(BpmDelegateExecution execution) {
		// Uses the same lookup chain as pushAutoTask, but saves an already finished row typed as a
		// sub-process end gateway, with start and end both set to now.
		IBpmNodeDefine bpmNode = null;
		String bpmnInstId = execution.getBpmnInstId();
		BpmInstPo bpmInst = bpmInstQueryDao.getByInstId(bpmnInstId);
		ActionCmd activityControll = BpmnContextUtil.getActionCmd(bpmInst.getId());
		IBpmTask bpmTask = (IBpmTask) activityControll.getTransitVars("bpmTask_");
		BpmDelegateTask delegateTask = natTaskService.getByTaskId(bpmTask.getTaskId());

		Object parentExecIdObj = delegateTask.getVariable("parentExecId_");
		String parentExecId = parentExecIdObj != null ? parentExecIdObj.toString() : "0";
		logger.debug("parentExecId is <{}>.", parentExecId);
		BpmExecPo parentExec = bpmExecRepository.get(parentExecId);
		MultiInstanceType type = delegateTask.multiInstanceType();
		Short multiType = (short) (MultiInstanceType.NO.equals(type) ? 0 : 1);
		String procDefId = bpmInst.getProcDefId();
		String nextNodeId = execution.getNodeId();
		bpmNode = bpmDefineReader.getNode(procDefId, nextNodeId);
		BpmExecPo newExec = bpmExecRepository.constructByAutoNode(bpmNode, bpmTask, parentExec, "0");
		newExec.setIsGatewayMetjoin((short) 0);
		newExec.setIsMulitiTask(multiType);
		newExec.setNodeType(NodeType.SUBENDGATEWAY.getKey());
		newExec.setStartTime(new Date());
		newExec.setEndTime(new Date());
		newExec.setExecStatus(BpmExecPo.EXEC_STATUS_COMPLETE);
		// The node id gets the gateway key as a prefix. For example, key K and node Task1 give
		// K-Task1.
		newExec.setNodeId(NodeType.SUBENDGATEWAY.getKey() + "-" + nextNodeId);
		this.saveExec(newExec);
		// The id is written to the super execution rather than the task's own execution, so the
		// calling process chains from this row.
		ContextVariableUtil.INSTANCE.setVariable(delegateTask.getSupperExecutionId(), "parentExecId_", newExec.getId());
	}

    /**
     * Clones the execution row of an existing task for an added signer. The row keeps its fields
     * but gets a new id, the new task's id and a fresh create time. If the task has no row, the
     * method returns without change.
     */
    public void pushAddSignTask(BpmTaskPo taskPo, String taskId) {
        BpmExecPo exec = bpmExecRepository.getByTaskId(taskId);
        if (BeanUtils.isEmpty(exec))
            return;

        // Copies the first sequence row pointing at the original and clears its id so it is stored
        // as a new row. This expects at least one such row, since get(0) on an empty list throws.
        BpmExecSeqPo seq = bpmExecSeqQueryDao.findByTargetExecId(exec.getId()).get(0);
        seq.setId(null);
        seq.setCreateTime(new Date());
        exec.addExecSeq(seq);
        exec.setId(UniqueIdUtil.getId());
        exec.setTaskId(taskPo.getId());
        exec.setCreateTime(new Date());
        // saveExec re-points the copied sequence row at the new id.
        this.saveExec(exec);
    }

	/*
	 * 节点开始压入到栈
	 */
    //压入
    public void push(BpmDelegateTask task) {
        // Resolves the IBpmTask from the instance's task set by task id. The result is null when
        // no task matches.
        push(task, findTaskByInstId((String) task.getVariable("instanceId_"), task.getId()));
    }
    
    /**
     * Core push for a user task node. It resolves the parent row, lets join events pending on the
     * instance's or parent instance's ActionCmd override the node type and node id, and adds a row
     * for the incoming gateway when there is one, making it the parent. It then takes one of three
     * paths: unmet join, met join, or an ordinary task row.
     */
    public void push(BpmDelegateTask task, IBpmTask bpmTask) {
        String processDefId =(String) task.getVariable("processDefId_");
        String instanceId = (String) task.getVariable("instanceId_");
        String parentInstanceId = (String) task.getVariable("parentInstanceId_");
        String taskDefinitionKey = task.getTaskDefinitionKey();
        Object tokenObj = task.getVariable("token_");
        String token = tokenObj != null ? tokenObj.toString() : null;
        Object parentExecIdObj = task.getVariable("parentExecId_");
        String parentExecId = parentExecIdObj != null ? parentExecIdObj.toString() : "0";
        logger.debug("parentExecId is <{}>.", parentExecId);
        ActionCmd actionCmd = BpmnContextUtil.getActionCmd(instanceId);
        // This is the command of the parent instance, and it is checked for emptiness before its
        // events are read.
        ActionCmd activityControll = BpmnContextUtil.getActionCmd(parentInstanceId);
        BpmExecPo parentExec = bpmExecRepository.get(parentExecId);
        MultiInstanceType type=task.multiInstanceType();
        Short multiType = (short) (MultiInstanceType.NO.equals(type) ? 0 : 1);
        // The incoming gateway is resolved against the parent row loaded from parentExecId_.
        IBpmNodeDefine inComeGateway = BpmExecUtil.getInComeGateway(processDefId, taskDefinitionKey, parentExec);
        IBpmNodeDefine bpmNode= bpmDefineReader.getNode(processDefId, taskDefinitionKey);
        // An unknown node aborts the push before any row is written.
        if(bpmNode == null){
        	throw new BaseException("流程："+processDefId+" 节点："+taskDefinitionKey+"不存在！");
        }
        
        String nodeType = bpmNode.getType().getKey();
        Short gatewayMetjoin = 0;//设置不是网关处理意见
        
        int isGatewayUnmetJoin=0;//用于判断是否流程在排他网关那里遇到了不满足条件而跳出
        int isGatewayMetJoin=0;//用于判断是否在任务节点发送事件，来让流程返回到发送事件的后的那个节点
        // An unmet join event switches the record to the gateway node type stored beside it and to
        // the previous task's node id. The event is then cleared on this command.
        if(actionCmd.getTransitVars("CurrentEventType")!=null){
        	if("GatewayUnmetJoinEvent".equals(actionCmd.getTransitVars("CurrentEventType").toString())){
        				isGatewayUnmetJoin=1;
        				nodeType = actionCmd.getTransitVars("GatewayUnmetNoteType").toString();//设置为排他网关类型
                        taskDefinitionKey =bpmTask.getNodeId();//设置当前任务值为前一个任务节点
                        gatewayMetjoin = 1;//将已到达的gateway设置为1，免得网关汇聚点下面第一条分支形成循环
        				actionCmd.addTransitVars("CurrentEventType",null);
        	}
        }
        // Because the unmet block clears CurrentEventType, at most one of these two checks on the
        // current command fires per call.
        if(actionCmd.getTransitVars("CurrentEventType")!=null){
        	if("GatewayMetJoinEvent".equals(actionCmd.getTransitVars("CurrentEventType").toString())){
	 				isGatewayMetJoin=1;
	 				nodeType = actionCmd.getTransitVars("GatewayMetNoteType").toString();//设置为排他网关类型
	                taskDefinitionKey =bpmTask.getNodeId();//设置当前任务值为前一个任务节点
	                gatewayMetjoin = 1;//将已到达的gateway设置为1，免得网关汇聚点下面第一条分支形成循环
	 				actionCmd.addTransitVars("CurrentEventType",null);
        	}
        }
        // The same two events are read from the parent instance's command. A flag set from either
        // command stays set, and here the unmet case leaves CurrentEventType in place.
        if(BeanUtils.isNotEmpty(activityControll)){
            if(activityControll.getTransitVars("CurrentEventType")!=null){
            	if("GatewayUnmetJoinEvent".equals(activityControll.getTransitVars("CurrentEventType").toString())){
            				isGatewayUnmetJoin=1;
            				nodeType =  activityControll.getTransitVars("GatewayUnmetNoteType").toString();//设置为排他网关类型
            	            taskDefinitionKey =bpmTask.getNodeId();//设置当前任务值为前一个任务节点
            	            gatewayMetjoin = 1;//将已到达的gateway设置为1，免得网关汇聚点下面第一条分支形成循环
            	            
            	}
            }
            if(activityControll.getTransitVars("CurrentEventType")!=null){
            	if("GatewayMetJoinEvent".equals(activityControll.getTransitVars("CurrentEventType").toString())){
    	 				isGatewayMetJoin=1;
    	 				nodeType = activityControll.getTransitVars("GatewayMetNoteType").toString();//设置为排他网关类型
    	                taskDefinitionKey =bpmTask.getNodeId();//设置当前任务值为前一个任务节点
    	                gatewayMetjoin = 1;//将已到达的gateway设置为1，免得网关汇聚点下面第一条分支形成循环
    	           	 	activityControll.addTransitVars("CurrentEventType",null);
            	}
            }
        }
        
        if (BeanUtils.isNotEmpty(inComeGateway)) {//可能会构建冲突 
        	// A gateway row is added unless the task is multi-instance and the gateway is a
        	// sub-process end gateway.
        	if( MultiInstanceType.NO.equals(type) || !NodeType.SUBENDGATEWAY.getKey().equalsIgnoreCase(inComeGateway.getType().getKey())){
	            logger.debug("Incoming gateway is not null.Gatway node is <{}/{}>", inComeGateway.getNodeId(), inComeGateway.getName());
	            /**
	             *如果网关是并发网关的话,则判断该网关是不是第一次被压入栈。如果是，则设置执行ID，否则获取以前的ID。
	             */
	            BpmExecPo gatewayExec = bpmExecRepository.constructByAutoNode(inComeGateway, bpmTask, parentExec, parentInstanceId);
	            gatewayExec.setIsGatewayMetjoin((short)0);
	            //防止子流程并行下有多条分支出现时子流程汇总节点循环生产
	            if(StringUtil.isEmpty(parentInstanceId) || !NodeType.SUBSTARTGATEWAY.getKey().equalsIgnoreCase(inComeGateway.getType().getKey())){//针对子流程
		            BpmExecPo firstExec=bpmExecRepository.getFirstByInstNodeStatus(instanceId, inComeGateway.getNodeId(), BpmExecPo.EXEC_STATUS_COMPLETE);
		            if(BeanUtils.isEmpty(firstExec)){
		            	firstExec=bpmExecRepository.getFirstByInstNodeStatus(instanceId, inComeGateway.getNodeId(), BpmExecPo.EXEC_STATUS_INIT);
		            }
	            
		            if(BeanUtils.isNotEmpty(firstExec)){
		                inComeGateway.setBpmGatewayExecId(firstExec.getId());
		                gatewayExec.setId(firstExec.getId());
		                actionCmd.addGateway(inComeGateway);
		            }
	            }
	            // A new gateway row is saved only when the command does not yet list this gateway.
	            // Otherwise gatewayExec takes its id from the listed gateway with the same node
	            // id.
	            if (!actionCmd.getGateways().contains(inComeGateway)) {
	                this.saveExec(gatewayExec);
	                inComeGateway.setBpmGatewayExecId(gatewayExec.getId());
	                actionCmd.addGateway(inComeGateway);
	                // Reaching a sub-process end gateway from a child instance also records the
	                // gateway in the parent instance. That row is complete only on a met join.
	                if(NodeType.SUBENDGATEWAY.getKey().equalsIgnoreCase(inComeGateway.getType().getKey()) && StringUtil.isNotEmpty(parentInstanceId)){
	                	Short status=BpmExecPo.EXEC_STATUS_INIT;
	                	//如果已经到达正常的汇聚流向网关当状态才设置成完成
	                	if(isGatewayMetJoin!=0){
	                		status=BpmExecPo.EXEC_STATUS_COMPLETE;
	                	}
	                	addNodeExec(task, gatewayExec, inComeGateway.getNodeId(), inComeGateway.getType().getKey(), status);
	                }
	            } else {//多个签收出来的一些特殊情况
	                for (IBpmNodeDefine gateway : actionCmd.getGateways()) {
	                    if (gateway.getNodeId().equals(inComeGateway.getNodeId())) {
	                        gatewayExec.setId(gateway.getBpmGatewayExecId());
	                    }
	                }
	            }
	            // Task rows built below now hang under the gateway row instead of the original
	            // parent.
	            parentExec=gatewayExec;
        	}
        	
        } 
        // When both flags were set, the unmet join path wins.
        if(isGatewayUnmetJoin!=0){
        	/*
        	 * 将目前任务点本身，再往目前分支所经过汇聚gateway再压入节点deposite 
        	 */
        	BpmExecPo firstExec=bpmExecRepository.getFirstByInstNodeStatus(instanceId, taskDefinitionKey, BpmExecPo.EXEC_STATUS_INIT);
        	if(BeanUtils.isEmpty(firstExec)){
	        	// With no pending row, a placeholder with task and executor id 0 is saved, and it
	        	// is marked complete inside a child instance.
	        	BpmExecPo newExec = bpmExecRepository.construct(bpmTask, parentExec, parentInstanceId);
	            newExec.setIsMulitiTask(multiType);
	            newExec.setTaskToken(token);
	            newExec.setTaskId("0");
	            newExec.setExerId("0");
	            newExec.setIsGatewayMetjoin(gatewayMetjoin);
	            newExec.setNodeType(nodeType);
	            //这里是为了设置状态为完成，免得在返回任一分支后就会填充到deposit的前
	            if(StringUtil.isNotEmpty(parentInstanceId)){
		            
		            newExec.setExecStatus(BpmExecPo.EXEC_STATUS_COMPLETE);
	            }
	            this.saveExec(newExec);
	            // 移除变量
	            ContextVariableUtil.INSTANCE.removeVariable(task.getExecutionId(), "targetNodeId_"); // 目标节点
        	}else{
        		/*
        		 *正常流程的最后一个节点结束本身，再往前面分支所经过汇聚gateway再压入节点deposite 
        		 */ 
        		List<BpmExecSeqPo> execSeqList = bpmExecRepository.construct(bpmTask, parentExec, parentInstanceId).getExecSeqList();
        		BpmExecPo currentExec=bpmExecRepository.getByTaskId(bpmTask.getTaskId());
    			for(BpmExecSeqPo seq:execSeqList){
    				seq.setSrcExecId(currentExec.getId());
    				seq.setSrcProcExecId(currentExec.getId());
    				seq.setTargetExecId(firstExec.getId());
		            bpmExecSeqDao.create(seq);
    			}
        	}
        	
        }else if(isGatewayMetJoin!=0){
        	// A met join needs the current task's own row as the source of the links.
        	BpmExecPo currentExec=bpmExecRepository.getByTaskId(bpmTask.getTaskId());
        	if(BeanUtils.isEmpty(currentExec)){
        		throw new BaseException("任务ID【"+bpmTask.getTaskId()+"】没有执行记录！");
        	}
        	List<BpmExecSeqPo> execSeqList = bpmExecRepository.construct(bpmTask, parentExec, parentInstanceId).getExecSeqList();
        	BpmExecPo firstExec=  bpmExecRepository.getFirstByInstNodeStatus(instanceId,taskDefinitionKey, BpmExecPo.EXEC_STATUS_INIT);
        	
        	 // Without a pending row at that node there is nothing to close, so no sequence rows
        	 // are written.
        	 if(BeanUtils.isEmpty(firstExec)){
        		 return;
        	 }
        	 
        	 for(BpmExecSeqPo seq:execSeqList){
        		 seq.setSrcExecId(currentExec.getId());
        		 seq.setSrcProcExecId(currentExec.getId());
        		 seq.setTargetExecId(firstExec.getId());
 		         bpmExecSeqDao.create(seq);
        	 }
        	 //将deposite状态设置为成功后返回。
        	 
	         firstExec.setExecStatus(BpmExecPo.EXEC_STATUS_COMPLETE);
	         firstExec.setEndTime(new Date());
        	 bpmExecDao.update(firstExec);
        	 ContextVariableUtil.INSTANCE.setVariable(task.getExecutionId(), "parentExecId_", firstExec.getId());
        }else{
            // 节点处理人执行顺序，此处是使用的任务节点, 这样多处理人和串行同时存在时会有问题. 这里要改为执行节点的
            if (MultiInstanceType.NO.equals(type)) {
                // Ordinary single-instance path: one new row per push under the resolved parent.
                BpmExecPo newExec = bpmExecRepository.construct(bpmTask, parentExec, parentInstanceId);
                newExec.setIsMulitiTask(multiType);
                newExec.setTaskToken(token);
                newExec.setIsGatewayMetjoin(gatewayMetjoin);
                newExec.setNodeType(nodeType);
                Object targetNodeIdObj = task.getVariable("targetNodeId_");
                logger.debug("parentExecId is <{}>.", targetNodeIdObj);
                // The targetNodeId_ value is copied onto the row and then removed below, so it
                // affects only this push.
                if (targetNodeIdObj != null) {
                    newExec.setTargetNode(targetNodeIdObj.toString());
                }
                this.saveExec(newExec);
                // 移除变量
                ContextVariableUtil.INSTANCE.removeVariable(task.getExecutionId(), "targetNodeId_"); // 目标节点
            } else {
                // Multi-instance: the first existing row for the node serves as a template. It is
                // reset to initial, given a new id and a copy of its first incoming sequence row,
                // so each instance gets its own row.
                List<BpmExecPo> bpmExecs = bpmExecRepository.findByInstNodeStatus(instanceId, taskDefinitionKey, null);
                BpmExecPo newExec;
                if (BeanUtils.isEmpty(bpmExecs)) {
                    newExec = bpmExecRepository.construct(bpmTask, parentExec, parentInstanceId);
                    newExec.setIsMulitiTask(multiType);
                    newExec.setTaskToken(token);
                    newExec.setNodeType(nodeType);
                } else {
                    newExec = bpmExecs.get(0);
                    // This expects the template row to have at least one incoming sequence row.
                    BpmExecSeqPo seq = bpmExecSeqQueryDao.findByTargetExecId(newExec.getId()).get(0);
                    seq.setId(null);
                    seq.setCreateTime(new Date());
                    newExec.addExecSeq(seq);
                    newExec.setExecStatus(BpmExecPo.EXEC_STATUS_INIT);
                    newExec.setId(UniqueIdUtil.getId());
                }
                newExec.setIsGatewayMetjoin(gatewayMetjoin);
                newExec.setTaskId(bpmTask.getId());
                this.saveExec(newExec);
            }
        }
    }

    /*
     * 设置节点的状态
     */
    private void addNodeExec(BpmDelegateTask task, BpmExecPo parentExec, String nodeId, String nodeType, Short status) {
        // Mirrors a child-instance gateway into the parent instance, reading instanceId_ and
        // parentInstanceId_ from the task, so a parent instance must exist.
        String instanceId = (String) task.getVariable("instanceId_");
        String parentInstanceId = (String) task.getVariable("parentInstanceId_");
        String supperExecutionId=task.getSupperExecutionId();
        BpmInstPo instPo = bpmInstQueryDao.get(parentInstanceId);
        IBpmTask bpmTask =findTaskByInstId(instanceId, task.getId());
        // An initial row for the node in the parent instance is reused if present. Otherwise a new
        // one is created with task and executor id 0 under the parent instance's definition.
        BpmExecPo firstExec=bpmExecRepository.getFirstByInstNodeStatus(parentInstanceId, nodeId, BpmExecPo.EXEC_STATUS_INIT);
        if(BeanUtils.isEmpty(firstExec)){
	        BpmExecPo newExec = bpmExecRepository.construct(bpmTask, parentExec, "0");
	        newExec.setTaskId("0");
	        newExec.setExerId("0");
	        newExec.setProcDefId(instPo.getProcDefId());
	        newExec.setProcInstId(parentInstanceId);
	        newExec.setNodeId(nodeId);
	        newExec.setNodeType(nodeType);
	        newExec.setExecStatus(status);
	        newExec.setIsGatewayMetjoin((short) 1);//网关gatewayMetjoin设置为1，这样就不循环，新产生的网关
	        newExec.setIsMulitiTask((short) 1);
	        this.saveExec(newExec);
	        firstExec=newExec;
        }else{
        	// For an existing row, only sequence rows from a constructed, unsaved row are stored,
        	// pointing at it. The row is closed only when the requested status is complete.
        	List<BpmExecSeqPo> execSeqList = bpmExecRepository.construct(bpmTask, parentExec, "0").getExecSeqList();
        	
			for(BpmExecSeqPo seq:execSeqList){
				seq.setTargetExecId(firstExec.getId());
		        bpmExecSeqDao.create(seq);
			}
			if(BpmExecPo.EXEC_STATUS_COMPLETE ==status){
				firstExec.setEndTime(new Date());
				firstExec.setExecStatus(status);
				bpmExecDao.update(firstExec);
			}
			
        }
        
        // The parent process's execution continues from this row on its next push.
        ContextVariableUtil.INSTANCE.setVariable(supperExecutionId, "parentExecId_", firstExec.getId());
    }

    /**
     * 保存节点的执行顺序
     */
    private void saveExec(BpmExecPo exec) {
        // Stores the row first, then every sequence row collected on it with the target set to the
        // row's id. A caller that replaces the id before saving therefore gets the sequence rows
        // re-pointed at the new id.
        this.bpmExecDao.create(exec);
        for (BpmExecSeqPo seq : exec.getExecSeqList()) {
            seq.setTargetExecId(exec.getId());
            this.bpmExecSeqDao.create(seq);
        }
    }

    //退出上一次的执行内容
	public void pop(String instId, String handMode, String handModeSignUserIds, String handModeNormalType, String behandNodeId, String returnType,
			String isPopTargetNode) {
		// TODO 上一层弹到下一层栈时，节点的返回规则有更新指定节点和返回上一个节点，在这里要根据不同的规则做的解决方案
		// 至于下一层的多实例节点回签处理后，上一层节点投递才汇聚的问题还未解决
		if (StringUtil.isEmpty(handModeNormalType))
			handModeNormalType = "direct";

		// Direct mode only checks that a completed row exists for the target node. Any other mode
		// also sets isCancleNodeBehandTask and targetNodeId on the instance's command.
		BpmExecPo bpmExec = bpmExecRepository.getFirstByInstNodeStatus(instId, behandNodeId, BpmExecPo.EXEC_STATUS_COMPLETE);
		if(BeanUtils.isEmpty(bpmExec))
		{
			throw new RuntimeException("没有找到目标节点执行信息数据!");
		}
		if (!"direct".equals(handModeNormalType)) {
			ActionCmd actionCmd = BpmnContextUtil.getActionCmd(instId);
			actionCmd.addTransitVars("isCancleNodeBehandTask", true);
			actionCmd.addTransitVars("targetNodeId", bpmExec.getNodeId());
		}
	}
    //退出上一次的执行内容
	public void popToStart(String instId, String handMode, String handModeNormalType, String behandNodeId) {
		// The target is the instance's initial row. Non-direct modes add handModeNormalRejectStart
		// to the same transit variables pop sets.
		BpmExecPo bpmExec = bpmExecRepository.getInit(instId);

		if (StringUtil.isEmpty(handModeNormalType))
			handModeNormalType =  "direct";

		if (!"direct".equals(handModeNormalType)) {
			ActionCmd actionCmd = BpmnContextUtil.getActionCmd(instId);
			actionCmd.addTransitVars("isCancleNodeBehandTask", true);
			actionCmd.addTransitVars("targetNodeId", bpmExec.getNodeId());
			actionCmd.addTransitVars("handModeNormalRejectStart", true);
		}
		
	}
	//移除流程执行数据
	public void removeBpmExec(String instId,String behandNodeId) {
		// Ids come from the repository's behind-node query with its flag set to true. An empty
		// result returns before any delete call.
		List<String> execIds= bpmExecRepository.findBehandExecIds(instId, behandNodeId, true);
		if(BeanUtils.isEmpty(execIds)){
			return;
		}
		// 删除相关执行记录
		this.bpmExecDao.removeByIds(execIds);

	}
	
	//查询出多实例情况下在无限容器中被压栈的bpmtask
	private static IBpmTask findTaskByInstId(String instId,String taskId) {
		// Linear scan of the instance's task set comparing task ids. It returns null for an empty
		// set or when nothing matches.
		Set<IBpmTask> bpmTaskLst =BpmnContextUtil.getByInstId(instId);
		IBpmTask bpmTask=null;
		if(BeanUtils.isEmpty(bpmTaskLst)){
			return null;
		}
		Iterator<IBpmTask> taskSet= bpmTaskLst.iterator();
		while(taskSet.hasNext()){
			
			  bpmTask=taskSet.next();
			  if(bpmTask.getTaskId().equals(taskId)){
				  return bpmTask;
			  }
		}
		return null;
	}
	public void cancelExec(String instId, String lastNodeId, Short excuting) {
		// Passes the arguments straight to the DAO.
		bpmExecDao.cancelExec(instId, lastNodeId, excuting);
		
	}

	
}
