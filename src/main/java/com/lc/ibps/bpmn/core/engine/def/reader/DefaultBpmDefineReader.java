/*
 * Reads process definitions by id: BPMN XML is loaded from the define repository, parsed into a
 * BpmProcDefine and cached under a key generated from "procdef_" plus the id. Every node query
 * (lookup by id, filtered lists, start and end events, predecessor collection) reaches the
 * definition through getBpmProcDefine, so they share whatever the cache holds. cleanCache drops
 * the local entry and sends a queue message so other instances can drop theirs too. The gateway
 * checks parse raw XML without touching the cache and reject designs whose gateway counts are odd.
 */
package com.lc.ibps.bpmn.core.engine.def.reader;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SubProcNodeDefine;
import com.lc.ibps.bpmn.core.engine.def.handler.BpmProcDefineHandler;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.core.xml.element.Definitions;
import com.lc.ibps.bpmn.model.define.BpmProcDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.components.cache.CacheKeyGenerator;
import com.lc.ibps.components.cache.CacheUtil;
import com.lc.ibps.components.jms.IJmsProducer;
import com.lc.ibps.components.jms.model.AppJmsCacheVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Repository;

/**
 * 流程定义读取器。
 */
@Repository
@Scope("prototype")
public class DefaultBpmDefineReader implements IBpmDefineReader {

	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Holds parsed definitions under the def key built from "procdef_" plus the definition id;
	 * loadBpmProcDefine and cleanCache must build that key the same way.
	 */
	@Resource
	private ICache<BpmProcDefine> iCache;

	@Resource
	private CacheKeyGenerator cacheKeyGenerator;

	/**
	 * Used only by cleanCache to broadcast invalidation to other instances.
	 */
	@Resource(name="appProducer")
	private IJmsProducer jmsProducer;

	/**
	 * Returns an empty list instead of null when the definition is missing, so callers can iterate
	 * without a null check.
	 */
	public List<IBpmNodeDefine> findNode(String procDefId) {
		IBpmProcDefine bpmProcDefine = getBpmProcDefine(procDefId);
		if (BeanUtils.isEmpty(bpmProcDefine)) {
			logger.warn("流程定义不存在或已被删除！{}", procDefId);
			return Collections.emptyList();
		}
		return bpmProcDefine.getBpmNodeDefineList();
	}

	/**
	 * Leaves only task-like nodes by dropping start, end, subprocess, call activity and the
	 * exclusive, parallel and inclusive gateways from the definition's node list; a missing
	 * definition gives an empty list without logging.
	 */
	public List<IBpmNodeDefine> findNodeWithoutSD(String procDefId) {
		IBpmProcDefine bpmProcDefine = getBpmProcDefine(procDefId);
		if (BeanUtils.isEmpty(bpmProcDefine)) {
			return Collections.emptyList();
		}
		List<IBpmNodeDefine> bpmNodeDefineList = bpmProcDefine.getBpmNodeDefineList();
		// Removal goes through the iterator so the list can shrink during the loop without a
		// ConcurrentModificationException.
		Iterator<IBpmNodeDefine> iterator = bpmNodeDefineList.iterator();
		while(iterator.hasNext()){
			IBpmNodeDefine bpmNodeDefine = iterator.next();
			if(bpmNodeDefine.getType().equals(NodeType.START)||
					bpmNodeDefine.getType().equals(NodeType.END)||
						bpmNodeDefine.getType().equals(NodeType.SUBPROCESS) ||
							bpmNodeDefine.getType().equals(NodeType.CALLACTIVITY) ||
								bpmNodeDefine.getType().equals(NodeType.EXCLUSIVEGATEWAY) ||
									bpmNodeDefine.getType().equals(NodeType.PARALLELGATEWAY)||
										bpmNodeDefine.getType().equals(NodeType.INCLUSIVEGATEWAY))
				iterator.remove();
		}
		return bpmNodeDefineList;
	}

	/**
	 * Collects the task nodes that lie before nodeId, skipping through gateways and automatic
	 * tasks. For A -> B -> C with nodeId C, collection yields [B, A] and the reverse gives [A, B],
	 * farthest first.
	 */
	public List<IBpmNodeDefine> findNodeNoStartEndBehand(String procDefId,String nodeId) {
		List<IBpmNodeDefine> list = new ArrayList<IBpmNodeDefine>();
		IBpmNodeDefine nodeDefine = this.getNode(procDefId, nodeId);
		this.collectIncomeNodes(list,nodeDefine,new ArrayList<IBpmNodeDefine>());
		Collections.reverse(list);
		return list;
	}
	/**
	 * 递归收集前置节点信息
	 * @param nodes
	 * @param nodeDefine
	 * @param path 当前递归路径上的节点（回退连线成环时不再重复进入）
	 */
	private void collectIncomeNodes(List<IBpmNodeDefine> nodes,IBpmNodeDefine nodeDefine,List<IBpmNodeDefine> path){
		// path acts as a backtracking stack: a node is added before its incoming nodes are walked
		// and removed afterwards, so a loop back to a node on the current path stops, while
		// another branch may still reach it.
		List<IBpmNodeDefine> incomeNodes = nodeDefine.getIncomeNodeList();
		if(BeanUtils.isEmpty(incomeNodes)||path.contains(nodeDefine)){
			return ;
		}
		path.add(nodeDefine);
		for(IBpmNodeDefine incomeNode:incomeNodes){
			// Meeting a START or END incoming node breaks out of the loop, so any incoming nodes
			// listed after it are not visited.
			if(!incomeNode.getType().equals(NodeType.START)&&!incomeNode.getType().equals(NodeType.END)){
				// Gateways, subprocesses, call activities and script, service and receive tasks
				// are walked through but never added to the result.
				if(incomeNode.getType().equals(NodeType.SUBPROCESS) || incomeNode.getType().equals(NodeType.CALLACTIVITY)
					||incomeNode.getType().equals(NodeType.EXCLUSIVEGATEWAY) ||incomeNode.getType().equals(NodeType.PARALLELGATEWAY)
						||incomeNode.getType().equals(NodeType.INCLUSIVEGATEWAY)||incomeNode.getType().equals(NodeType.SCRIPTTASK)||incomeNode.getType().equals(NodeType.SERVICETASK)||incomeNode.getType().equals(NodeType.RECEIVETASK)){
					this.collectIncomeNodes(nodes, incomeNode, path);
				}else{
					// Remove then add moves an already collected node to the end, so each node
					// appears once at its deepest position. If D has incomes B and C that both
					// come from A, the list goes [B, A], then [B, A, C], then [B, C, A], and
					// reversing gives [A, C, B].
					nodes.remove(incomeNode);
					nodes.add(incomeNode);
					this.collectIncomeNodes(nodes, incomeNode, path);
				}
			}else{
				break;
			}
		}
		path.remove(nodeDefine);
	}

	/**
	 * Compares only top-level nodes and keeps their definition order; nodes inside subprocesses
	 * are not searched.
	 */
	public List<IBpmNodeDefine> findNodeByType(String procDefId, NodeType nodeType) {
		List<IBpmNodeDefine> nodes = getBpmProcDefine(procDefId).getBpmNodeDefineList();
		List<IBpmNodeDefine> childNodes = new ArrayList<IBpmNodeDefine>();
		for (IBpmNodeDefine node : nodes) {
			if (node.getType().equals(nodeType)) {
				childNodes.add(node);
			}
		}
		return childNodes;
	}

	@Override
	public List<IBpmNodeDefine> findNodeWithSubProcess(String procDefId) {
		List<IBpmNodeDefine> all = new ArrayList<IBpmNodeDefine>();
		List<IBpmNodeDefine> nodes = findNode(procDefId);
		collectNodesWithSubProcess(nodes, all);
		return all;
	}

	/**
	 * 收集所有节点。
	 *
	 * @param nodes
	 * @param all
	 */
	private void collectNodesWithSubProcess(List<IBpmNodeDefine> nodes, List<IBpmNodeDefine> all) {
		for (IBpmNodeDefine node : nodes) {
			all.add(node);
			if (NodeType.SUBPROCESS.equals(node.getType())) {
				SubProcNodeDefine subNode = (SubProcNodeDefine) node;
				IBpmProcDefine bpmChildProcDefine = subNode.getBpmChildProcDefine();
				if (bpmChildProcDefine != null) {
					collectNodesWithSubProcess(bpmChildProcDefine.getBpmNodeDefineList(), all);
				}
			}
		}
	}

	@Override
	public IBpmNodeDefine getNode(String procDefId, String nodeId) {
		// The whole top level is checked before any subprocess, so a top-level node wins over a
		// nested node with the same id; null means no match at any depth.
		List<IBpmNodeDefine> nodes = findNode(procDefId);
		List<SubProcNodeDefine> subProcs = new ArrayList<SubProcNodeDefine>();
		for (IBpmNodeDefine node : nodes) {
			if (node.getNodeId().equals(nodeId)) {
				return node;
			}
			if (node instanceof SubProcNodeDefine) {
				subProcs.add((SubProcNodeDefine) node);
			}
		}

		if (subProcs.size() > 0) {
			return findNodeInSubProcs(subProcs, nodeId);
		}
		return null;
	}

	/**
	 * 从子流程中去查找节点
	 *
	 * @param subProcs
	 * @param nodeId
	 * @return
	 */
	private IBpmNodeDefine findNodeInSubProcs(List<SubProcNodeDefine> subProcs, String nodeId) {
		// Subprocesses are searched in order, each one's own nodes before its nested subprocesses;
		// a subprocess without a child definition is skipped.
		for (SubProcNodeDefine subProc : subProcs) {
			if (subProc.getBpmChildProcDefine() == null) {
				continue;
			}
			List<IBpmNodeDefine> nodes = subProc.getBpmChildProcDefine().getBpmNodeDefineList();
			List<SubProcNodeDefine> subSubProcs = new ArrayList<SubProcNodeDefine>();
			for (IBpmNodeDefine node : nodes) {
				if (node.getNodeId().equals(nodeId)) {
					return node;
				}
				if (node instanceof SubProcNodeDefine) {
					subSubProcs.add((SubProcNodeDefine) node);
				}
			}
			if (subSubProcs.size() > 0) {
				IBpmNodeDefine found = findNodeInSubProcs(subSubProcs, nodeId);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	public IBpmProcDefine getBpmProcDefine(String procDefId) {
		return loadBpmProcDefine(procDefId, true);
	}
	
	/**
	 * With useCache false the cache is neither read nor written, so the definition is always
	 * parsed fresh from the stored XML.
	 */
	public IBpmProcDefine getBpmProcDefine(String procDefId,boolean useCache) {
		return loadBpmProcDefine(procDefId,useCache);
	}

	/**
	 * 从数据库中获取xml，转成BpmProcDefine对象
	 *
	 * @param procDefId
	 * @return
	 */
	private BpmProcDefine loadBpmProcDefine(String procDefId,boolean useCache) {
		// A cache hit is returned directly; otherwise the record is read from the repository,
		// looked up from the application context per call, and a missing record yields null.
		BpmProcDefine bpmProcDefine = null;
		// 从缓存中获取流程定义对象
		String cacheKey = (cacheKeyGenerator.generate("procdef_" + procDefId)).getDefKey();
		if(useCache){
			bpmProcDefine = iCache.getByKey(cacheKey);
		}
		
		if (bpmProcDefine != null) {
			return bpmProcDefine;
		}
		// 从数据库中获取
		BpmDefineRepository bpmDefineRepository = AppUtil.getBean(BpmDefineRepository.class);
		BpmDefinePo defineEntity = bpmDefineRepository.get(procDefId);
		if (defineEntity == null) {
			return bpmProcDefine;
		}
		
		String bpmnXml = defineEntity.getBpmnXml();
		// Both parse failures are logged and rethrown as a BaseException carrying the definition
		// id.
		try {
			bpmProcDefine = parseBpmProcDefine(procDefId, bpmnXml);
		} catch (JAXBException e) {
			logger.error(e.getMessage(),e);
			throw new BaseException("流程定义解析失败：" + procDefId);
		} catch (IOException e) {
			logger.error(e.getMessage(),e);
			throw new BaseException("流程定义解析失败：" + procDefId);
		}
		if(useCache){
			// The cached copy expires after CacheUtil.getExpire().
			int expire = CacheUtil.getExpire();
			iCache.add(cacheKey, bpmProcDefine, expire);
		}
		return bpmProcDefine;
	}

	/**
	 * 解析定义xml
	 *
	 * @param procDefId
	 * @param bpmnXml
	 * @return
	 * @throws JAXBException
	 */
	private static BpmProcDefine parseBpmProcDefine(String procDefId, String bpmnXml)
			throws JAXBException, IOException {
		// Returns null when the XML gives no Definitions or no Process; name and key come from the
		// process element, and BpmProcDefineHandler fills in the rest of the definition.
		Definitions definitions = BpmnXmlUtil.getDefinitionsByXml(bpmnXml);
		if (definitions == null) {
			return null;
		}
		com.lc.ibps.bpmn.core.xml.element.Process process = BpmnXmlUtil.getProcess(definitions);
		if (process == null) {
			return null;
		}

		BpmProcDefine bpmProcDefine = new BpmProcDefine();

		bpmProcDefine.setProcDefineId(procDefId);
		bpmProcDefine.setProcDefineName(process.getName());
		bpmProcDefine.setProcDefineKey(process.getId());

		BpmProcDefineHandler.INSTANCE.handleBpmProcDefine(bpmProcDefine, definitions, process);

		return bpmProcDefine;
	}

	@Override
	public void cleanCache(String procDefId) {
		// The local entry is removed by the generated def key, while the queue message carries the
		// plain "procdef_" plus id string.
		CacheKey cacheKey = cacheKeyGenerator.generate("procdef_" + procDefId);
		iCache.delByKey(cacheKey.getDefKey());
		// 清除集群间缓存
		AppJmsCacheVo cacheEntity = new AppJmsCacheVo(false, "procdef_" + procDefId);
		this.jmsProducer.sendToQueue(cacheEntity);
	}
	
	@Override
	public IBpmNodeDefine getStartEvent(String procDefId) {
		// Returns the first top-level START node, or null when there is none.
		List<IBpmNodeDefine> nodes = getBpmProcDefine(procDefId).getBpmNodeDefineList();
		for (IBpmNodeDefine bpmNodeDefine : nodes) {
			if (bpmNodeDefine.getType().equals(NodeType.START)) {
				return bpmNodeDefine;
			}
		}
		return null;
	}
	
	/**
	 * Collects every top-level END node in definition order.
	 */
	public List<IBpmNodeDefine> findEndEvent(String procDefId){
		List<IBpmNodeDefine> children = new ArrayList<IBpmNodeDefine>();
		List<IBpmNodeDefine> nodes = getBpmProcDefine(procDefId).getBpmNodeDefineList();
		for (IBpmNodeDefine bpmNodeDefine : nodes) {
			if (bpmNodeDefine.getType().equals(NodeType.END)) {
				children.add(bpmNodeDefine);
			}
		}
		return children;
	}

	/**
	 * The nodes directly after the start event, taken from its outgoing node list.
	 */
	public List<IBpmNodeDefine> findStartNode(String procDefId) {
		IBpmNodeDefine node = getStartEvent(procDefId);
		return node.getOutgoingNodeList();
	}

	/**
	 * True only when nodeId is one of the nodes directly following the start event.
	 */
	public boolean isStartNode(String procDefId, String nodeId) {
		List<IBpmNodeDefine> nodes = findStartNode(procDefId);
		for (IBpmNodeDefine bpmNodeDefine : nodes) {
			if (bpmNodeDefine.getNodeId().equals(nodeId)) {
				return true;
			}
		}
		return false;
	}

	public boolean validNodeType(String procDefId, String nodeId, NodeType nodeType) {
		// Looks the node up through getNode, so nodes inside embedded subprocesses are found too.
		return getNode(procDefId, nodeId).getType().equals(nodeType);
	}

	/**
	 * Checks top-level nodes only.
	 */
	public boolean isContainCallActivity(String procDefId) {
		List<IBpmNodeDefine> nodes = getBpmProcDefine(procDefId).getBpmNodeDefineList();
		for (IBpmNodeDefine bpmNodeDefine : nodes) {
			if (bpmNodeDefine.getType().equals(NodeType.CALLACTIVITY)) {
				return true;
			}
		}
		return false;
	}

	public void checkInclusiveGateway(String bpmnXml){
		// Parses without caching. Inclusive gateways must come in pairs: false counts the main
		// flow, true the embedded subprocesses, so three main-flow gateways give 3 % 2 == 1 and
		// throw. XML that cannot be parsed returns without checking.
		BpmProcDefine bpmProcDefine = parseBpmProcDefineXml(bpmnXml);
		if(bpmProcDefine==null){
			return;
		}
		if(bpmProcDefine.getInclusiveGateways(false).size()%2==1){
			throw new BaseException("分支同步网关缺失，请检查主流程分支同步网关是否成对设计！");
		}
		if(bpmProcDefine.getInclusiveGateways(true).size()%2==1){
			throw new BaseException("分支同步网关缺失，请检查内嵌子流程分支同步网关是否成对设计！");
		}
	}
	
	public void checkParallelGateway(String bpmnXml){
		// Same pairing rule as the inclusive check, applied to parallel gateways.
		BpmProcDefine bpmProcDefine = parseBpmProcDefineXml(bpmnXml);
		if(bpmProcDefine==null){
			return;
		}
		if(bpmProcDefine.getParallelGateways(false).size()%2==1){
			throw new BaseException("同步网关缺失，请检查主流程同步网关是否成对设计！");
		}
		if(bpmProcDefine.getParallelGateways(true).size()%2==1){
			throw new BaseException("同步网关缺失，请检查内嵌子流程同步网关是否成对设计！");
		}
	}
	
	/**
	 * Passes a null id because the result is only checked, not stored; parse errors are logged and
	 * swallowed, giving null.
	 */
	private BpmProcDefine parseBpmProcDefineXml(String bpmnXml){
		BpmProcDefine bpmProcDefine = null;
		try {
			bpmProcDefine = parseBpmProcDefine(null,bpmnXml);
		} catch (JAXBException e) {
			logger.error(e.getMessage(),e);
		} catch (IOException e) {
			logger.error(e.getMessage(),e);
		}
		return bpmProcDefine;
	}
}
