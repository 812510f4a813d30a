/*
 * Maps a response body onto a QulikLoginResult that holds the status, message and raw data string
 * of the parsed RespProtocol. The status is not checked, so callers must inspect getStatus
 * themselves. Only transform does any work; transform1 always returns null.
 */
package com.zenrolia.android.worker.func.bodystringtransformer;

import com.zenrolia.android.worker.func.conn.BodyStringTransformer;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;

public class QuilkLoginGetPassTransformer implements BodyStringTransformer<QuilkLoginGetPassTransformer.QulikLoginResult>{
	private static final String DEBUG_TAG = "TRANSFORMER";
	private static QuilkLoginGetPassTransformer instance;

	private static final QueryResultTransformer QUERY_RESULT_TRANSFORMER =
			QueryResultTransformer.getInstance();

	private QuilkLoginGetPassTransformer() {
	}
	
	/**
	 * Returns a fresh instance on each call and stores it in the static field.
	 */
	public static QuilkLoginGetPassTransformer getInstance() {
		instance = new QuilkLoginGetPassTransformer();
		return instance;
	}

	@Override
	public QulikLoginResult transform(String bodyString) {
		// A body that RespTransformer cannot turn into a protocol yields null instead of a result
		// object.
		RespProtocol respProtocol = RespTransformer.getInstance().transform(bodyString);
		QulikLoginResult loginResult = null;
		if(null != respProtocol) {
			loginResult = new QulikLoginResult();
			loginResult.status = respProtocol.getStatus();
			loginResult.message = respProtocol.getMessage();
			loginResult.data = respProtocol.getData();
		}

		return loginResult;
	}
	
	@Override
	public QulikLoginResult transform1(String bodyString) {
		return null;
	}

	/**
	 * Fields are written only by the enclosing class, so outside it instances are read-only.
	 */
	public static class QulikLoginResult{
		 
		private String data;
		private int status;
		private String message;
		public String getData() {
			return data;
		}
		public int getStatus() {
			return status;
		}
		public String getMessage() {
			return message;
		}
	}
}
