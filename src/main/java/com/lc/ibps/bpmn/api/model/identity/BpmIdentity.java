/*
 * An executor identity made of an id, a name and a type text.
 */
package com.lc.ibps.bpmn.api.model.identity;

/** 执行人身份 */
public interface BpmIdentity {
	String getId();

	String getName();

	String getType();
}
