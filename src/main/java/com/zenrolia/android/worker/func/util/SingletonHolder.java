/*
 * Holds one shared Jackson ObjectMapper and a mutable static default city; the class cannot be
 * instantiated.
 */
package com.zenrolia.android.worker.func.util;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Shared instances: the JSON mapper used for requests and responses, and the default city.
 */
public final class SingletonHolder {

	public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

	/** Set from the user's CHENGSHI by LoginTransformer.transform1; null until then. */
	public static String DEFAULT_CITY;

	private SingletonHolder() {
	}
}
