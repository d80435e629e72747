/*
 * Base for pluggable exception analysers, each naming the exception class it handles and turning
 * an Exception or Throwable into a message.
 */
package com.lc.ibps.base.core.exception.spi;

/**
 * 异常分析服务（SPI），由java.util.ServiceLoader按异常类名选取
 */
public abstract class AbstractSpiExceptionService {

	/** 处理的异常类名 */
	public abstract String getClassName();

	public abstract String doAnalysis(Exception e);

	public abstract String doAnalysis(Throwable e);
}
