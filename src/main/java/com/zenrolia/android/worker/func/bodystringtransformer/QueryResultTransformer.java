/*
 * Extracts only the data result from a response body. It gives null when the body does not parse
 * or when the status is not the one each method accepts: transform accepts 0 and transform1
 * accepts 1. Status and message are dropped, so callers cannot tell these two failures apart.
 */
package com.zenrolia.android.worker.func.bodystringtransformer;

import com.zenrolia.android.worker.func.conn.BodyStringTransformer;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;

import java.util.Map;

public class QueryResultTransformer implements BodyStringTransformer<QueryResult<Map<String,Object>>> {
    private static QueryResultTransformer instance;

    private QueryResultTransformer(){
    }

    /**
     * Creates a new instance on each call; the class holds no instance state.
     */
    public static QueryResultTransformer getInstance(){
        instance = new QueryResultTransformer();
        return instance;
    }

    @Override
    public QueryResult<Map<String,Object>> transform(String bodyString) {
    	
        RespProtocol respProtocol = RespTransformer.getInstance().transform(bodyString);
        return null != respProtocol && 0 == respProtocol.getStatus() ?
                respProtocol.getDataResult() : null;
    }
    
    @Override
    public QueryResult<Map<String, Object>> transform1(String bodyString) {
	    RespProtocol respProtocol = RespTransformer.getInstance().transform(bodyString);
	    return null != respProtocol && 1 == respProtocol.getStatus() ?
	            respProtocol.getDataResult() : null;
	}
}
