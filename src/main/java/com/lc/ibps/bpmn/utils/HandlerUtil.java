package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** 调用“bean名.方法名”形式的处理器，参数为任务命令 */
public class HandlerUtil {

	public static void invokeHandler(TaskFinishCmd cmd, String handler) throws Exception {
		int dot = handler.lastIndexOf('.');
		if (dot < 1) {
			throw new BaseException("处理器格式应为“bean名.方法名”：" + handler);
		}
		Object bean = AppUtil.getContext().getBean(handler.substring(0, dot));
		String methodName = handler.substring(dot + 1);
		for (Method method : bean.getClass().getMethods()) {
			if (method.getName().equals(methodName) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(cmd)) {
				try {
					method.invoke(bean, cmd);
				} catch (InvocationTargetException e) {
					throw e.getTargetException() instanceof Exception ? (Exception) e.getTargetException() : e;
				}
				return;
			}
		}
		throw new BaseException("处理器方法不存在：" + handler);
	}
}
