/*
 * Registers a Spring service bean that implements NatProInstService but declares no members of its
 * own.
 */
package com.lc.ibps.bpmn.activiti;

import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;

import org.springframework.stereotype.Service;

@Service
public class NatProInstServiceImpl implements NatProInstService {
}
