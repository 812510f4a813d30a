/*
 * Holds the paging numbers for a query result. RespProtocol builds it from a response, and the two
 * default factories give page 0 with sizes 10 and 100 and zero counts. nextPage changes this
 * instance in place, so every holder of the same object sees the new index.
 */
package com.zenrolia.android.worker.func.conn;

/**
 * Paging of a query result. The page index starts at 0.
 */
public class PageInfo {
	private int pageIndex;
	private int pageSize;
	private int pageCount;
	private int totalCount;

	PageInfo(int pageIndex, int pageSize, int pageCount, int totalCount) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.pageCount = pageCount;
		this.totalCount = totalCount;
	}

	public static PageInfo defaultPageInfo() {
		return new PageInfo(0, 10, 0, 0);
	}

	public static PageInfo defaultPageInfo2() {
		return new PageInfo(0, 100, 0, 0);
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * Moves this page info to the next page and returns it.
	 */
	public PageInfo nextPage() {
		pageIndex++;
		return this;
	}
}
