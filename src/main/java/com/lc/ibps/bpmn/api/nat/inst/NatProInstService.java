package com.lc.ibps.bpmn.api.nat.inst;

/** 引擎流程实例服务 */
public interface NatProInstService {
}
