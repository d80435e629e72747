package com.lc.ibps.base.framework.page;

import com.lc.ibps.api.base.page.Page;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 分页结果：当前页数据及总数
 */
public class PageList<E> extends ArrayList<E> {
	private static final long serialVersionUID = 1L;

	private final Page page;
	private final int totalCount;

	public PageList(Collection<E> rows, Page page, int totalCount) {
		super(rows);
		this.page = page;
		this.totalCount = totalCount;
	}

	public Page getPage() {
		return page;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
