/*
 * Holds a response envelope parsed by RespTransformer. getDataResult parses the data text again on
 * each call into a fresh QueryResult of row maps. status is kept as given; judging success is left
 * to the caller.
 */
package com.zenrolia.android.worker.func.conn;

import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Response envelope: status, message and data. data is text; for query endpoints it is the JSON
 * text of {dataInfo:[rows], pageInfo:{...}}.
 */
public class RespProtocol {
	private int status;
	private String message;
	private String data;

	RespProtocol(int status, String message, String data) {
		this.status = status;
		this.message = message;
		this.data = data;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}

	/**
	 * data read as a query result, or null when data is empty or not a query result. Rows are
	 * mutable HashMaps in a mutable list; numbers with a fraction come back as Double.
	 */
	@SuppressWarnings("unchecked")
	public QueryResult<Map<String, Object>> getDataResult() {
		// Blank data gives null, not an empty result.
		if (data == null || data.trim().length() == 0) {
			return null;
		}
		try {
			Object parsed = SingletonHolder.OBJECT_MAPPER.readValue(data, Object.class);
			Object rows = parsed;
			PageInfo pageInfo = null;
			// A bare JSON array is also accepted as the rows, with default paging. An object must
			// carry dataInfo as an array, and pageInfo is used only when it is an object.
			if (parsed instanceof Map) {
				Map<String, Object> map = (Map<String, Object>) parsed;
				rows = map.get("dataInfo");
				if (map.get("pageInfo") instanceof Map) {
					Map<String, Object> page = (Map<String, Object>) map.get("pageInfo");
					// Missing or non-numeric paging fields become 0, and fractions are truncated;
					// for example, 2.7 gives 2.
					pageInfo = new PageInfo(intOf(page.get("pageIndex")), intOf(page.get("pageSize")),
							intOf(page.get("pageCount")), intOf(page.get("totalCount")));
				}
			}
			if (!(rows instanceof List)) {
				return null;
			}
			List<Map<String, Object>> dataInfo = new ArrayList<Map<String, Object>>();
			for (Object row : (List<Object>) rows) {
				// A single non-object row rejects the whole result instead of being skipped.
				if (!(row instanceof Map)) {
					return null;
				}
				dataInfo.add((Map<String, Object>) row);
			}
			return new QueryResult<Map<String, Object>>(dataInfo, pageInfo);
		} catch (Exception e) {
			return null;
		}
	}

	private static int intOf(Object value) {
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}
