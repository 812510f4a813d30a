/*
 * Area lists reuse the city row layout and behaviour unchanged, so both show each item's
 * getValue() text.
 */
package com.zenrolia.android.worker.func.adapter;

import android.app.Activity;

import com.zenrolia.android.worker.func.city.QueryCondition;

import java.util.List;

/**
 * 区域列表：每行显示 Item.getValue()，点击由调用方处理（与城市列表同样显示）
 */
public class Ares_ListViewAdapter extends City_ListViewAdapter {

	public Ares_ListViewAdapter(Activity activity, List<QueryCondition.Item> ares_list) {
		super(activity, ares_list);
	}
}
