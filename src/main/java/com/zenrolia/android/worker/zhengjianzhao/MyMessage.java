/*
 * Holds one public mutable list of strings, created empty so callers can add to it without a null
 * check.
 */
package com.zenrolia.android.worker.zhengjianzhao;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件照解析结果：每行一条
 */
public class MyMessage {

	public List<String> list = new ArrayList<String>();
}
