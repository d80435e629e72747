/*
 * Serializable bean of per-node settings: two executor-empty switches, a reject type and section,
 * and the names of a previous handler and a post handler.
 */
package com.lc.ibps.bpmn.api.model.define;

import java.io.Serializable;

/** 节点属性（bpm:attributes），布尔值为空表示未设置 */
public class NodeAttributes implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Booleans allow three states, and null means the node did not set the value, so a
	 * caller can fall back to other settings. Unboxing a null into a boolean throws
	 * NullPointerException.
	 */
	private Boolean allowExecutorEmpty;
	private Boolean skipExecutorEmpty;
	private String rejectType;
	private String rejectSection;
	private String prevHandler;
	private String postHandler;

	/**
	 * Returns Boolean, not boolean, so the result may be null. Test it with Boolean.TRUE.equals
	 * instead of using it directly in a condition.
	 */
	public Boolean isAllowExecutorEmpty() {
		return allowExecutorEmpty;
	}

	public void setAllowExecutorEmpty(Boolean allowExecutorEmpty) {
		this.allowExecutorEmpty = allowExecutorEmpty;
	}

	public Boolean isSkipExecutorEmpty() {
		return skipExecutorEmpty;
	}

	public void setSkipExecutorEmpty(Boolean skipExecutorEmpty) {
		this.skipExecutorEmpty = skipExecutorEmpty;
	}

	public String getRejectType() {
		return rejectType;
	}

	public void setRejectType(String rejectType) {
		this.rejectType = rejectType;
	}

	public String getRejectSection() {
		return rejectSection;
	}

	public void setRejectSection(String rejectSection) {
		this.rejectSection = rejectSection;
	}

	public String getPrevHandler() {
		return prevHandler;
	}

	public void setPrevHandler(String prevHandler) {
		this.prevHandler = prevHandler;
	}

	public String getPostHandler() {
		return postHandler;
	}

	public void setPostHandler(String postHandler) {
		this.postHandler = postHandler;
	}
}
