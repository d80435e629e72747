package com.lc.ibps.bpmn.api.service;

/** 任务服务 */
public interface BpmTaskService {
}
