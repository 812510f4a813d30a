/*
 * Collects an ayi number from the user and opens SearchBianHaoList with it as the "bianhao" extra.
 * onCreate wires the back bar to finish the page and the search button to check the input and
 * launch the search; onResume and onPause report the page to Umeng analytics.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

/**
 * 按编号找阿姨：输入编号，到SearchBianHaoList显示结果
 */
public class SearchBianHaoActivity extends Activity {
	/**
	 * Holds the most recently created instance; the click handler uses it as the Context for both
	 * the toast and the Intent.
	 */
	public static SearchBianHaoActivity searchbianhaoactivity;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private EditText search_editext_bh;
	private Button search_btn_cz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchbianhao_activity);
		PushAgent.getInstance(this).onAppStart();
		searchbianhaoactivity = this;
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("编号找阿姨");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		search_editext_bh = (EditText) findViewById(R.id.search_editext_bh);
		search_btn_cz = (Button) findViewById(R.id.search_btn_cz);
		search_btn_cz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The input is trimmed before the check, so text made only of spaces counts as
				// empty and shows the prompt instead of starting a search.
				String bianhao = search_editext_bh.getText().toString().trim();
				if (Util.isEmpty(bianhao)) {
					Toast.makeText(searchbianhaoactivity, "请输入阿姨编号", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(searchbianhaoactivity, SearchBianHaoList.class);
				// This key must match the one SearchBianHaoList reads in its onCreate.
				intent.putExtra("bianhao", bianhao);
				startActivity(intent);
			}
		});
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
