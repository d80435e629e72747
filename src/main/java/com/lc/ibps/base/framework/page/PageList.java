/*
 * List holding one page's rows that also keeps the total row count before paging, such as 25 for a
 * 10-row page.
 */
package com.lc.ibps.base.framework.page;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 分页结果：当前页数据及总数
 */
public class PageList<E> extends ArrayList<E> {
	private static final long serialVersionUID = 1L;

	private final int totalCount;

	public PageList(Collection<E> rows, int totalCount) {
		super(rows);
		this.totalCount = totalCount;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
