/*
 * Shows a static layout of sample photos under a title row whose back area finishes the screen.
 * The only other logic is the push start call and the analytics resume and pause calls.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

/**
 * 个人认证的示例照片（正面、反面、手持）
 */
public class SamplePersonalActivity extends Activity {

	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sample_personal);
		PushAgent.getInstance(this).onAppStart();

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("示例");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The MobclickAgent resume and pause calls are paired, so this screen's analytics session
	 * opens and closes with its visibility.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
