package org.activiti.engine.impl.entity;

/** 子流程开始或结束事件数据（平台自己的引擎构建发出，上游Activiti不发出） */
public class SubProcessStartOrEndEventModel {
	private String noteType;
	private String nodeId;

	public String getNoteType() {
		return noteType;
	}

	public void setNoteType(String noteType) {
		this.noteType = noteType;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
}
