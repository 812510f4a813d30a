/*
 * The parsing contract JsonLoader uses for a response body. Callers pick transform or transform1
 * for each endpoint.
 */
package com.zenrolia.android.worker.func.conn;

/**
 * Turns a response body into a result. The two variants differ in which status counts as success.
 */
public interface BodyStringTransformer<T> {
	T transform(String bodyString);

	T transform1(String bodyString);
}
