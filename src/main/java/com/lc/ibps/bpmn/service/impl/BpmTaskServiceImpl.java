package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.bpmn.api.service.BpmTaskService;

import org.springframework.stereotype.Service;

@Service
public class BpmTaskServiceImpl implements BpmTaskService {
}
