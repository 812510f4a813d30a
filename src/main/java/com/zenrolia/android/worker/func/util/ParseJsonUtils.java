/*
 * Turns JSON array text into a MyMessage whose list holds each element as a string.
 */
package com.zenrolia.android.worker.func.util;

import android.util.Log;

import com.zenrolia.android.worker.zhengjianzhao.MyMessage;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON解析
 */
public class ParseJsonUtils {

    /**
     * 解析JSON数组文本，每行（JSON对象文本）放入MyMessage.list的一项
     */
    public static MyMessage getMessage(String json) {
        List<String> list = new ArrayList<String>();
        try {
            // Malformed input is logged, and the list keeps the elements added before the failure,
            // so an invalid array gives an empty list rather than an exception. String elements
            // come out unquoted and objects as JSON text.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.get(i).toString());
            }
        } catch (JSONException e) {
            Log.e("ParseJsonUtils", "parse error: " + json, e);
        }
        MyMessage message = new MyMessage();
        message.list = list;
        return message;
    }
}
