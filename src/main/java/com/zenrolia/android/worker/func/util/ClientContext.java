/*
 * Instance methods over one static HashMap, so every ClientContext sees the same values. The map
 * is unsynchronized, and the no-argument getter returns the live map.
 */
package com.zenrolia.android.worker.func.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内的全局缓存；所有实例共用同一个map
 */
public class ClientContext {

    private static final Map<String, Object> overallcache = new HashMap<String, Object>();

    public Map<String, Object> getOverallcache() {
        return overallcache;
    }

    public Object getOverallcache(String key) {
        return overallcache.get(key);
    }

    public void setOverallcache(String key, Object value) {
        overallcache.put(key, value);
    }
}
