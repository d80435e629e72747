/*
 * Caches one JAXBContext per list of classes, so repeated parsing with the same classes reuses the
 * context instead of building a new one.
 */
package com.lc.ibps.bpmn.core.xml;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/** JAXBContext 工厂：按类组合缓存（JAXBContext 线程安全，创建代价高） */
public class ContextFactory {
	private static final Map<List<Class<?>>, JAXBContext> CONTEXTS = new ConcurrentHashMap<List<Class<?>>, JAXBContext>();

	public static JAXBContext newInstance(Class<?>... classes) throws JAXBException {
		// The key depends on order: (A, B) and (B, A) are different lists and get separate
		// contexts.
		List<Class<?>> key = Arrays.asList(classes);
		JAXBContext context = CONTEXTS.get(key);
		if (context == null) {
			context = JAXBContext.newInstance(classes);
			CONTEXTS.put(key, context);
		}
		return context;
	}
}
