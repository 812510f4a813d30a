/*
 * Lists the branch shops of the chosen city, taking them from the static
 * ConnUsActivity.list_small_shops rather than loading anything itself. onCreate sets the title,
 * wires the back bar to finish and binds the adapter; onResume and onPause report to Umeng
 * analytics.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.adapter.Shop_Info_ListViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

/**
 * 显示所选城市的分公司列表，数据是联系我们界面挑出来的ConnUsActivity.list_small_shops
 */
public class ShopsActivity extends Activity {
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private ListView shops_listview;
	private Shop_Info_ListViewAdapter shop_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops);
		PushAgent.getInstance(this).onAppStart();
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.more_shops_adress));
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		shops_listview = (ListView) findViewById(R.id.shops_listview);
		// The static list is handed to the adapter as it stands at onCreate; ConnUsActivity must
		// have filled it before this page starts, since nothing here loads or refreshes it.
		shop_adapter = new Shop_Info_ListViewAdapter(this, ConnUsActivity.list_small_shops);
		shops_listview.setAdapter(shop_adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
