package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.bpmn.api.service.BpmDefineService;

import org.springframework.stereotype.Service;

@Service
public class BpmDefineServiceImpl implements BpmDefineService {
}
