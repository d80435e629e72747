/*
 * Paging parameters with a 1-based page number, so page 3 with limit 10 gives offset 20.
 */
package com.lc.ibps.api.base.page;

/**
 * 分页参数
 */
public class Page {
	private int pageNo;
	private int limit;

	public Page(int pageNo, int limit) {
		this.pageNo = pageNo;
		this.limit = limit;
	}

	public int getLimit() {
		return limit;
	}

	public int getOffset() {
		return (pageNo - 1) * limit;
	}
}
