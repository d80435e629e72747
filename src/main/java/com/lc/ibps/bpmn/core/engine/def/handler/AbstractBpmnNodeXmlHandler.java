/*
 * Base for handlers that rewrite one section of a process definition's BPMN XML and store it.
 * saveBpmnNodeXml asks the subclass's genNewXml for the full new XML, then updateXml writes it.
 * updateXml also deletes the cached definition under the key "procdef_"+defId and sends a cache
 * message with the same key to the internal queue. getNodeList is a helper for subclasses that
 * need the start, user task and sign task nodes. The class is @Transactional, so its public
 * methods run in a transaction.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.define.IBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.model.define.BpmProcDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmDefineXmlRepository;
import com.lc.ibps.components.cache.CacheKeyGenerator;
import com.lc.ibps.components.jms.IJmsProducer;
import com.lc.ibps.components.jms.model.AppJmsCacheVo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * 节点xml处理的基础实现
 * 
 *
 */
@Transactional
public abstract class AbstractBpmnNodeXmlHandler<T> implements IBpmnNodeXmlHandler<T> {
	protected Logger logger = LoggerFactory.getLogger(this.getClass());
	@Resource
	protected IBpmDefineReader bpmDefineReader;
	@Resource
	protected BpmDefineXmlRepository bpmDefineXmlRepository;
	@Resource
	protected BpmDefineRepository bpmDefineRepository;
	@Resource
	protected BpmDefine bpmDefineDomain;
	@Resource
	protected ICache<BpmProcDefine> iCache;
	
	@Resource
    private CacheKeyGenerator cacheKeyGenerator;
	
	@Resource(name = "appProducer")// 内部服务发送
    private IJmsProducer jmsProducer;
	
	
	@Override
	public void saveBpmnNodeXml(String defId, T t) {
		// The two-argument form passes an empty multiDefId.
		this.saveBpmnNodeXml(defId, "", t);
	}

	@Override
	public void saveBpmnNodeXml(String defId, String multiDefId, T t) {
		// The new XML is built from the stored definition before anything is written, so a failure
		// while generating leaves the stored XML untouched.
		String newxml = this.genNewXml(defId, multiDefId, t);
		this.updateXml(defId, newxml);
	}

	/**
	 * 更新xml，并且更新bpmndefinexml表,清空流程定义缓存
	 * 
	 * @param defId
	 * @param bpmnxml
	 */
	protected void updateXml(String defId, String bpmnxml) {
		// 更新xml
		BpmDefineXmlPo xml = bpmDefineXmlRepository.get(defId);
		// The whole stored BPMN XML is replaced, not merged.
		xml.setBpmnXml(bpmnxml);
		bpmDefineDomain.updateBpmXmlPo(xml);

		// The local cache entry is deleted after the store, so the next read loads the updated
		// definition. The queued message carries the same "procdef_" key.
		CacheKey key=cacheKeyGenerator.generate("procdef_"+defId);
		iCache.delByKey(key.getDefKey());
        // 清除缓存
		AppJmsCacheVo cacheVo = new AppJmsCacheVo(false, "procdef_" + defId);
		jmsProducer.sendToQueue(cacheVo);
	}

	/**
	 * 生成更新的xml
	 * 
	 * @param currentDefId
	 *            当前子流程定义Id
	 * @return
	 */
	protected abstract String genNewXml(String currentDefId, String multiDefId, T t);

	/**
	 * 由原先的bpmnXml生成新的xml
	 * 
	 * @param bpmnXml
	 *            原先的bpmnXml
	 * @return
	 */
	public abstract String genNewXmlByBpmnXml(String bpmnXml, String multiDefId, T t);

	/**
	 * 获取开始、用户任务及会签任务节点
	 * 
	 * @param actDefId
	 * @return
	 */
	protected List<IBpmNodeDefine> getNodeList(String actDefId) {
		List<IBpmNodeDefine> lstNode = new ArrayList<IBpmNodeDefine>();
		// Nodes of subprocesses are included. Only start, user task and sign task nodes are kept,
		// in the reader's order.
		List<IBpmNodeDefine> lstAllNode = bpmDefineReader.findNodeWithSubProcess(actDefId);
		for (IBpmNodeDefine pObj : lstAllNode) {
			if (!NodeType.START.equals(pObj.getType()) && !NodeType.USERTASK.equals(pObj.getType()) && !NodeType.SIGNTASK.equals(pObj.getType())) {
				continue;
			}
			lstNode.add(pObj);
		}
		return lstNode;
	}
}
