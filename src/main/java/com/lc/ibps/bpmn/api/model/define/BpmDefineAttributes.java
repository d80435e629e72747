/*
 * Serializable bean of process-wide settings: three on/off switches and the names of a previous
 * handler and a post handler.
 */
package com.lc.ibps.bpmn.api.model.define;

import java.io.Serializable;

/** 流程级属性（bpm:attributes） */
public class BpmDefineAttributes implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive booleans default to false, so an unset switch reads as off. In NodeAttributes, by
	 * contrast, null means unset.
	 */
	private boolean allowTransTo;
	private boolean skipFirstNode;
	private boolean skipExecutorEmpty;
	/**
	 * The handler names are plain strings, and this bean does nothing to resolve them.
	 */
	private String prevHandler;
	private String postHandler;

	public boolean isAllowTransTo() {
		return allowTransTo;
	}

	public void setAllowTransTo(boolean allowTransTo) {
		this.allowTransTo = allowTransTo;
	}

	public boolean isSkipFirstNode() {
		return skipFirstNode;
	}

	public void setSkipFirstNode(boolean skipFirstNode) {
		this.skipFirstNode = skipFirstNode;
	}

	public boolean isSkipExecutorEmpty() {
		return skipExecutorEmpty;
	}

	public void setSkipExecutorEmpty(boolean skipExecutorEmpty) {
		this.skipExecutorEmpty = skipExecutorEmpty;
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
