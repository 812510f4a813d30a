/*
 * A second entry to the aunt detail page. It reuses AuntDetailActivity and overrides its hooks to
 * keep its own static instance, its own track list and its own similar-aunt adapter, and to mark
 * the intents it starts with its own source value.
 */
package com.zenrolia.android.worker.func.activity;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.zenrolia.android.worker.func.adapter.Other_XiangSiAyTuiJian_Adapter;
import com.zenrolia.android.worker.func.data.GuiJi_BaoMu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 阿姨详情（另一入口）：与AuntDetailActivity相同的页面，实例、轨迹列表、相似阿姨列表和来源extra各自一份
 */
public class OtherAuntDetailActivity extends AuntDetailActivity {
	/**
	 * Set by keepInstance so other code can reach the latest instance of this subclass
	 * specifically.
	 */
	public static OtherAuntDetailActivity auntdetailacitvity;
	/**
	 * Static and shared by every instance of this class; guijiList hands this list to the parent.
	 */
	public static List<GuiJi_BaoMu> list_small_guiji_baomu = new ArrayList<GuiJi_BaoMu>();

	@Override
	protected void keepInstance() {
		auntdetailacitvity = this;
	}

	@Override
	protected List<GuiJi_BaoMu> guijiList() {
		return list_small_guiji_baomu;
	}

	@Override
	protected Intent guijiIntent() {
		Intent guijiIntent = super.guijiIntent();
		guijiIntent.putExtra("otherauntdetailactivity", "otherauntdetailactivity");
		return guijiIntent;
	}

	@Override
	protected String fromExtra() {
		return "otherAuntDetailActivity";
	}

	@Override
	protected BaseAdapter makeXiangSiAdapter(List<Map<String, Object>> list) {
		return new Other_XiangSiAyTuiJian_Adapter(this, list);
	}
}
