package com.lc.ibps.bpmn.api.service;

/** 流程定义服务 */
public interface BpmDefineService {
}
