/*
 * Gives static access to the Spring context that injected this bean, for bean lookup, property
 * reading and event publishing. Every static method depends on setApplicationContext having run
 * first.
 */
package com.lc.ibps.base.core.util;

import java.util.Properties;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationEvent;

/**
 * 持有Spring上下文（上下文中第一个bean）
 */
public class AppUtil implements ApplicationContextAware {
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static ApplicationContext getContext() {
		return context;
	}

	public static <T> T getBean(Class<T> clazz) {
		return context.getBean(clazz);
	}

	/**
	 * 取配置：先环境（系统属性），再上下文的appProperties
	 */
	public static String getProperty(String key, String defaultValue) {
		// For example, with no environment value and appProperties holding the key, that value is
		// used; with neither, defaultValue is returned.
		String value = context.getEnvironment().getProperty(key);
		// The containsBean check keeps the lookup from throwing when no appProperties bean is
		// defined.
		if (value == null && context.containsBean("appProperties")) {
			value = context.getBean("appProperties", Properties.class).getProperty(key);
		}
		return value == null ? defaultValue : value;
	}

	public static void publishEvent(ApplicationEvent event) {
		context.publishEvent(event);
	}
}
