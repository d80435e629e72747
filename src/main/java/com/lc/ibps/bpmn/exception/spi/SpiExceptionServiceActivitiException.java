/*
 * Turns an Activiti engine exception into a message for the user, with a special text when an
 * exclusive gateway has no outgoing path. getClassName names the exception type it serves.
 */
package com.lc.ibps.bpmn.exception.spi;

import cn.hutool.core.util.ReUtil;

import com.lc.ibps.base.core.exception.spi.AbstractSpiExceptionService;

import org.activiti.engine.ActivitiException;

public class SpiExceptionServiceActivitiException extends AbstractSpiExceptionService{

	@Override
	public String getClassName() {
		return ActivitiException.class.getName();
	}

	@Override
	public String doAnalysis(Exception e) {
		StringBuilder sb = new StringBuilder();
		String msg = e.getMessage();
		if(msg.startsWith("No outgoing sequence flow of the exclusive gateway")){
			// Takes the first single-quoted identifier, quotes included; for a message naming
			// 'gw_1' it yields "'gw_1'". Any other message is passed through unchanged.
			String eg = ReUtil.get("'[a-zA-Z\\_]{1}[a-zA-Z\\d\\_]*'", msg, 0);
			sb.append("网关").append(eg).append("没有可选路径可执行，请检查网关条件是否覆盖完整！");
		}else{
			sb.append(e.getMessage());
		}
		return sb.toString();
	}
	@Override
	public String doAnalysis(Throwable e) {
		StringBuilder sb = new StringBuilder();
		String msg = e.getMessage();
		if(msg.startsWith("No outgoing sequence flow of the exclusive gateway")){
			String eg = ReUtil.get("'[a-zA-Z\\_]{1}[a-zA-Z\\d\\_]*'", msg, 0);
			// Same handling as the Exception overload, but the gateway name is wrapped in 【】
			// brackets.
			sb.append("网关【").append(eg).append("】没有可选路径可执行，请检查网关条件是否覆盖完整！");
		}else{
			sb.append(e.getMessage());
		}
		return sb.toString();
	}

}
