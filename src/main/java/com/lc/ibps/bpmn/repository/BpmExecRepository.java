package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;

import java.util.List;

/**
 * Repository for execution records. Most lookups below take an instance id, a node id, a status or
 * a task id.
 */
public interface BpmExecRepository extends IRepository<String, BpmExecPo, BpmExec> {

	List<BpmIdentity> findBpmIdentityById(String execId);

	/**
	 * Returns a BpmExecPo built from the task, the record passed in and the parent instance id.
	 */
	BpmExecPo construct(IBpmTask task, BpmExecPo bpmExecPo, String parentProcInstId);

	/**
	 * This variant of construct also takes the node definition. It is the form named for automatic
	 * nodes.
	 */
	BpmExecPo constructByAutoNode(IBpmNodeDefine bpmnNodeDefModel, IBpmTask task, BpmExecPo bpmExecPo, String parentProcInstId);

	/**
	 * 获取流程实例后续所有任务的节点ID。
	 * @param instanceId
	 * @param nodeId	 经过该节点
	 * @param isMatch	 是否节点匹配
	 * @return
	 */
	List<String> findBehandNodeIds(String instanceId, String nodeId, boolean isMatch);

	/**
	 * 获取流程实例后续所有任务的任务ID。
	 * @param instanceId
	 * @param nodeId	 经过该节点
	 * @param isMatch	 是否节点匹配
	 * @return
	 */
	List<String> findBehandTaskIds(String instanceId, String nodeId, boolean isMatch);

	/**
	 * 获取流程实例后续所有的执行对象ID。
	 * @param instanceId
	 * @param nodeId	 经过该节点
	 * @param isMatch	 是否节点匹配
	 * @return
	 */
	List<String> findBehandExecIds(String instanceId, String nodeId, boolean isMatch);
	
	/**
	 * 根据条件获取节点ID。
	 * @param instIdList
	 * @param nodeId
	 * @param lastInstId	至第一个包含该节点ID的实例。
	 * @param includeSelf
	 * @return
	 */
	List<String> findBehandNodeIds(List<String> instIdList, String nodeId, String lastInstId, boolean includeSelf);
	
	/**
	 * 根据条件获取任务ID。
	 * @param instIdList
	 * @param nodeId
	 * @param lastInstId	至第一个包含该节点ID的实例。
	 * @param includeSelf
	 * @return
	 */
	List<String> findBehandTaskIds(List<String> instIdList, String nodeId, String lastInstId, boolean includeSelf);
	
	/**
	 * 获取当前流程实例中，指定节点ID开始的所有执行对象ID.
	 * <pre>
	 * 需要遵循以下条件：
	 * 1. 指定节点的执行创建时间。
	 * 2. 指定节点的任务创建时间。
	 * </pre>
	 * @param instanceId
	 * @param isMatch
	 * @return
	 */
	List<String> findBehandTaskIds(String instanceId, boolean isMatch);

	/**
	 * 获取当前流程实例中，指定节点ID开始的所有执行对象ID.
	 * <pre>
	 * 需要遵循以下条件：
	 * 1. 指定节点的执行创建时间。
	 * 2. 指定节点的任务创建时间。
	 * </pre>
	 * @param instanceId
	 * @param isMatch
	 * @return
	 */
	List<String> findBehandExecIds(String instanceId, boolean isMatch);

	/**
	 * 获取当前流程实例中，指定节点ID开始的所有执行对象节点ID.
	 * <pre>
	 * 需要遵循以下条件：
	 * 1. 指定节点的执行创建时间。
	 * 2. 指定节点的任务创建时间。
	 * </pre>
	 * @param instanceId
	 * @param isMatch
	 * @return
	 */
	List<String> findBehandNodeIds(String instanceId, boolean isMatch);

	/**
	 * 根据当前流程实例，执行节点，状态查找第一个执行对象。
	 * @param instanceId
	 * @param nodeId
	 * @param status
	 * @return
	 */
	BpmExecPo getFirstByInstNodeStatus(String instanceId, String nodeId, Short status);

	/**
	 * 根据当前流程实例，执行节点，状态查找执行对象。
	 * @param instanceId
	 * @param nodeId
	 * @param status
	 * @return
	 */
	List<BpmExecPo> findByInstNodeStatus(String instanceId, String nodeId, Short status);

	/**
	 * 根据当前流程实例，状态查找执行对象。
	 * @param instanceId
	 * @param status
	 * @return
	 */
	List<BpmExecPo> findByInstStatus(String instanceId, Short status);

	/**
	 * 根据执行对象ID列表查找执行对象。
	 * @param execIds
	 * @return
	 */
	@Override
	List<BpmExecPo> findByIds(List<String> execIds);

	/**
	 * 根据流程实例ID获取初始化的执行对象。
	 * @param instId
	 * @return
	 */
	BpmExecPo getInit(String instId);

	/**
	 * 根据任务ID获取执行对象。
	 * @param taskId
	 * @return
	 */
	BpmExecPo getByTaskId(String taskId);
	
	/**
	 * 根据任务ID获取执行对象。
	 * @param taskId
	 * @return
	 */
	BpmExecPo getByTaskId(String taskId,Short status);

	/**
	 * 根据实例ID，任务提交节点ID获取上一个执行对象。
	 * @param execId
	 * @param nodeId
	 * @param status	状态。
	 * @return
	 */
	BpmExecPo getPrevExec(String execId, String nodeId, Short status);

	/**
	 * 根据实例ID，任务提交节点ID获取上一个执行对象。
	 * @param execId
	 * @param nodeId
	 * @param status	状态。
	 * @return
	 */
	BpmExecPo getPrevProcExec(String execId, String nodeId, Short status);

	/**
	 * 根据实例ID，根据创建时间desc获取前一条执行对象（包括它自己，通常你是获取前一条，使用MyBatis分页offset=1）
	 * @param instId
	 * @param status	状态。
	 * @return
	 */
	BpmExecPo getPrevExec(String instId, Short status);
	
	/**
	 * 根据实例ID，根据创建时间desc获取前一条执行对象（包括它自己，通常你是获取前一条，使用MyBatis分页offset=1）
	 * 由流程产生的执行对象，一般是由 taskId=null,taskNodeId=null,workTaskNodeId=null,workTaskTaskId=null
	 * @param instId
	 * @param status	状态。
	 * @return
	 */
	BpmExecPo getPrevProcExec(String instId, Short status);

	/**
	 * Finds the executions whose parent execution id is superExecId.
	 */
	List<BpmExecPo> findByPId(String superExecId);

	/**
	 * 根据流程实例ID获取非0执行对象。
	 * @param topInstId
	 * @return
	 */
	BpmExecPo getByProcInstIdNotZero(String topInstId);

	/**
	 * 判断指定实例是否存在0节点，通常是用来判断指定实例是否子流程。（考虑子流程的子流程，所以用父流程来判断）
	 * @param procInstId
	 * @return	true表示存在，false表示不存在。
	 */
	boolean hasByProcInstIdZero(String procInstId);

}
