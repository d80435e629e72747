package org.activiti.engine.impl.entity;

import org.activiti.engine.impl.pvm.process.ActivityImpl;

/** 网关不满足条件汇聚事件数据 */
public class GatewayUnmetJoinEventModel {
	public String flag;
	public String noteType;
	public ActivityImpl activity;
}
