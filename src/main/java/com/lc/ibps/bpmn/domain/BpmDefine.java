/*
 * Domain object for process definitions. create derives the definition key from the BPMN XML,
 * saves the definition, then saves the XML as a separate record under the same id.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineDao;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineXmlDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/** 流程定义 */
@Service
@Scope("prototype")
public class BpmDefine extends AbstractDomain<String, BpmDefinePo> {
	@Resource
	private BpmDefineDao bpmDefineDao;
	@Resource
	private BpmDefineXmlDao bpmDefineXmlDao;

	@Override
	protected void init() {
		setDao(bpmDefineDao);
	}

	/** 新建定义及其XML记录（主键相同），定义KEY取自XML中的流程ID */
	@Override
	public void create() {
		try {
			// Parsing happens before any write, so a parse failure is rethrown as a BaseException
			// carrying its message and nothing is stored. The key becomes the id of the process
			// element.
			getData().setDefKey(BpmnXmlUtil.getProcess(BpmnXmlUtil.getDefinitionsByXml(getData().getBpmnXml())).getId());
		} catch (Exception e) {
			throw new BaseException(e.getMessage());
		}
		super.create();
		// Runs after super.create, so the XML record takes the id the definition holds once it is
		// saved.
		BpmDefineXmlPo xml = new BpmDefineXmlPo();
		xml.setId(getId());
		xml.setBpmnXml(getData().getBpmnXml());
		bpmDefineXmlDao.create(xml);
	}

	/** 更新定义XML */
	public void updateBpmXmlPo(BpmDefineXmlPo xmlPo) {
		bpmDefineXmlDao.update(xmlPo);
	}
}
