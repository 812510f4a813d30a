/*
 * Collects the envelope fields through setters and flattens them with toRequestMap into a string
 * map. JsonLoader sends that map as the query string or as a JSON body. String fields left unset
 * stay null and are left out, so callers set only what an endpoint needs.
 */
package com.zenrolia.android.worker.func.conn;

import java.util.HashMap;
import java.util.Map;

/**
 * Request envelope. data is the JSON text of the business parameters.
 */
public class ReqProtocol {
	private String version;
	private String sign;
	private String dataType;
	private String token;
	private String clientId;
	private String apiKey;
	private String reqId;
	private long reqTime;
	private String data;

	public void setVersion(String version) {
		this.version = version;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setReqId(String reqId) {
		this.reqId = reqId;
	}

	public void setReqTime(long reqTime) {
		this.reqTime = reqTime;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * One entry per envelope field; fields that are null are left out.
	 */
	public Map<String, String> toRequestMap() {
		// A HashMap, so the order of entries in the query string is not fixed.
		Map<String, String> map = new HashMap<String, String>();
		put(map, "version", version);
		put(map, "sign", sign);
		put(map, "dataType", dataType);
		put(map, "token", token);
		put(map, "clientId", clientId);
		put(map, "apiKey", apiKey);
		put(map, "reqId", reqId);
		// reqTime is a primitive, so it is never left out. If it was never set, it is sent as "0";
		// otherwise it is sent as decimal milliseconds.
		put(map, "reqTime", String.valueOf(reqTime));
		put(map, "data", data);
		return map;
	}

	private static void put(Map<String, String> map, String key, String value) {
		if (value != null) {
			map.put(key, value);
		}
	}
}
