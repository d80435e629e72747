/*
 * Reflection helpers built on Spring's BeanWrapper and BeanUtils: an emptiness test for common
 * container types, and two ways of copying properties.
 */
package com.lc.ibps.base.core.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 对象工具
 */
public class BeanUtils {

	/**
	 * 是否为空：null、空字符串、空集合、空Map、空数组
	 */
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}
		if (o instanceof String) {
			// Only zero length counts, so a blank string such as " " is not empty.
			return ((String) o).isEmpty();
		}
		if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		}
		if (o.getClass().isArray()) {
			return Array.getLength(o) == 0;
		}
		// Any other object, including a number such as 0, is not empty.
		return false;
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}

	/**
	 * 复制非空属性
	 * 
	 * @param dest 目标
	 * @param orig 源
	 */
	public static void copyNotNullProperties(Object dest, Object orig) {
		BeanWrapper src = new BeanWrapperImpl(orig);
		BeanWrapper target = new BeanWrapperImpl(dest);
		for (PropertyDescriptor pd : src.getPropertyDescriptors()) {
			String name = pd.getName();
			// Read-only properties such as class are skipped because the target cannot write them.
			if (src.isReadableProperty(name) && target.isWritableProperty(name)) {
				Object value = src.getPropertyValue(name);
				// Null source values are skipped, so dest keeps whatever it already holds for
				// those properties.
				if (value != null) {
					target.setPropertyValue(name, value);
				}
			}
		}
	}

	/**
	 * 浅克隆对象
	 */
	public static Object cloneBean(Object bean) {
		if (bean == null) {
			return null;
		}
		// The bean's class needs a usable no-arg constructor; properties are then copied by
		// reference, so nested objects are shared with the original.
		Object clone = org.springframework.beans.BeanUtils.instantiateClass(bean.getClass());
		org.springframework.beans.BeanUtils.copyProperties(bean, clone);
		return clone;
	}
}
