package org.activiti.engine.impl.entity;

import org.activiti.engine.impl.pvm.process.ActivityImpl;

/** 网关满足条件汇聚事件数据（平台自己的引擎构建发出，上游Activiti不发出） */
public class GatewayMetJoinEventModel {
	public String flag;
	public String noteType;
	public ActivityImpl activity;
}
