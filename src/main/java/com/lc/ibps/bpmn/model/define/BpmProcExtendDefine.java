/*
 * Groups the extension part of a process definition: the attribute set, the business-object
 * definition and the global form. The attributes object is created here and has no setter, while
 * the business object and global form stay null until set.
 */
package com.lc.ibps.bpmn.model.define;

import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.form.BpmForm;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;

import java.io.Serializable;

/** 流程扩展定义：流程属性、业务对象、全局表单 */
public class BpmProcExtendDefine implements IBpmProcExtendDefine, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Never replaced, so callers change the attributes in place through the getter.
	 */
	private BpmDefineAttributes extendAttributes = new BpmDefineAttributes();
	private ProcBoDefine boDefine;
	private BpmForm globalForm;

	@Override
	public BpmDefineAttributes getExtendAttributes() {
		return extendAttributes;
	}

	public ProcBoDefine getBoDefine() {
		return boDefine;
	}

	public void setBoDefine(ProcBoDefine boDefine) {
		this.boDefine = boDefine;
	}

	public BpmForm getGlobalForm() {
		return globalForm;
	}

	public void setGlobalForm(BpmForm globalForm) {
		this.globalForm = globalForm;
	}
}
