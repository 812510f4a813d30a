/*
 * JsonLoader calls onStatus before checking the status, so error responses reach it too.
 */
package com.zenrolia.android.worker.func.conn;

/**
 * Told the HTTP status and the response text ("" when empty) of each request JsonLoader sends.
 */
public interface HttpResponseListener {
	void onStatus(int statusCode, String body);
}
