/*
 * Reuses the whole paging and request flow of PingJiaKeFuActivity and changes only its two hooks:
 * the row type sent to the server and the adapter that draws the rows.
 */
package com.zenrolia.android.worker.func.activity;

import android.widget.BaseAdapter;

import com.zenrolia.android.worker.func.adapter.PingJiaAyiList_Adapter;

import java.util.List;
import java.util.Map;

/**
 * 我的钱包第二页：支出明细（i_g_qianbaomingxi，leixing 支出），其余同收入明细
 */
public class PingJiaayiActivity extends PingJiaKeFuActivity {

	@Override
	protected BaseAdapter newAdapter(List<Map<String, Object>> list) {
		return new PingJiaAyiList_Adapter(getActivity(), list);
	}

	@Override
	protected String leixing() {
		return "支出";
	}
}
