/*
 * Finds the exception service registered for ActivitiException by loading providers with
 * ServiceLoader and matching getClassName. It checks that a gateway "no outgoing sequence flow"
 * message becomes a hint to check the gateway conditions, while any other message passes through
 * unchanged.
 */
package com.lc.ibps.bpmn.exception.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lc.ibps.base.core.exception.spi.AbstractSpiExceptionService;

import java.util.ServiceLoader;

import org.activiti.engine.ActivitiException;
import org.junit.Test;

public class SpiExceptionServiceActivitiExceptionTest {

	/**
	 * Returns the first provider whose class name matches, or null. Each call loads the providers
	 * afresh.
	 */
	private AbstractSpiExceptionService find(String className) {
		for (AbstractSpiExceptionService service : ServiceLoader.load(AbstractSpiExceptionService.class)) {
			if (service.getClassName().equals(className)) {
				return service;
			}
		}
		return null;
	}

	@Test
	public void analysesGatewayMessageAndPassesOthersThrough() {
		AbstractSpiExceptionService service = find(ActivitiException.class.getName());
		assertNotNull(service);
		ActivitiException gateway = new ActivitiException(
				"No outgoing sequence flow of the exclusive gateway 'g1' could be selected for continuing the process");
		// The two overloads format the gateway id differently: the Throwable form wraps the quoted
		// id in brackets.
		assertEquals("网关'g1'没有可选路径可执行，请检查网关条件是否覆盖完整！", service.doAnalysis((Exception) gateway));
		assertEquals("网关【'g1'】没有可选路径可执行，请检查网关条件是否覆盖完整！", service.doAnalysis((Throwable) gateway));
		ActivitiException other = new ActivitiException("boom");
		assertEquals("boom", service.doAnalysis((Exception) other));
		assertEquals("boom", service.doAnalysis((Throwable) other));
	}
}
