/*
 * transform and transform1 run the same parse. getInstance returns a new stateless object on each
 * call.
 */
package com.zenrolia.android.worker.func.conn;

import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.util.Map;

/**
 * Reads a response body into a RespProtocol without judging its status. Returns null when the
 * body cannot be parsed; never throws.
 */
public class RespTransformer implements BodyStringTransformer<RespProtocol> {

	private RespTransformer() {
	}

	public static RespTransformer getInstance() {
		return new RespTransformer();
	}

	@Override
	@SuppressWarnings("unchecked")
	public RespProtocol transform(String bodyString) {
		try {
			Object parsed = SingletonHolder.OBJECT_MAPPER.readValue(bodyString, Object.class);
			// A body sent as one JSON string literal holds the envelope as text.
			if (parsed instanceof String) {
				parsed = SingletonHolder.OBJECT_MAPPER.readValue((String) parsed, Object.class);
			}
			if (!(parsed instanceof Map)) {
				return null;
			}
			Map<String, Object> map = (Map<String, Object>) parsed;
			Object status = map.get("status");
			// A numeric status is truncated to int. Any other value is parsed as text, so " 200 "
			// gives 200. A missing status becomes "null", fails parsing, and makes the whole
			// result null.
			int statusValue = status instanceof Number ? ((Number) status).intValue()
					: Integer.parseInt(String.valueOf(status).trim());
			Object message = map.get("message");
			Object data = map.get("data");
			// Data that is already text is kept as is. An object or array is written back to JSON
			// text so getDataResult can parse it later. A non-null message of any type becomes its
			// toString.
			String dataText = data == null || data instanceof String ? (String) data
					: SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			return new RespProtocol(statusValue, message == null ? null : message.toString(), dataText);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public RespProtocol transform1(String bodyString) {
		return transform(bodyString);
	}
}
