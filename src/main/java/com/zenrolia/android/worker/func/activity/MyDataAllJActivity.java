/*
 * Same contract screen as MyDataAllActivity, with rows drawn by MyDataAllJ_ListViewAdapter;
 * loading, request building and error handling are all inherited.
 */
package com.zenrolia.android.worker.func.activity;

import android.widget.BaseAdapter;

import com.zenrolia.android.worker.func.adapter.MyDataAllJ_ListViewAdapter;

import java.util.List;
import java.util.Map;

/**
 * 我的合同，用 MyDataAllJ_ListViewAdapter 显示
 */
public class MyDataAllJActivity extends MyDataAllActivity {

	/**
	 * Called from the parent's onCreate and wraps the same list that the parent refills on each
	 * resume.
	 */
	@Override
	protected BaseAdapter newAdapter(List<Map<String, Object>> list) {
		return new MyDataAllJ_ListViewAdapter(this, list);
	}
}
