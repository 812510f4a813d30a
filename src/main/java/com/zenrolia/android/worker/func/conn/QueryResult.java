/*
 * Pairs rows with their page info. The constructor replaces null arguments with an empty list or
 * the default page info of size 10. getDataInfo returns the stored list itself, so callers can
 * modify it.
 */
package com.zenrolia.android.worker.func.conn;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a query response with their page info. Neither is ever null.
 */
public class QueryResult<T> {
	private List<T> dataInfo = new ArrayList<T>();
	private PageInfo pageInfo = PageInfo.defaultPageInfo();

	QueryResult(List<T> dataInfo, PageInfo pageInfo) {
		if (dataInfo != null) {
			this.dataInfo = dataInfo;
		}
		if (pageInfo != null) {
			this.pageInfo = pageInfo;
		}
	}

	public List<T> getDataInfo() {
		return dataInfo;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}
}
