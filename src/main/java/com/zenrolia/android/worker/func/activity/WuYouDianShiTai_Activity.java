/*
 * Shows a fixed-title page whose only behaviour is the back row, which finishes the activity.
 * onCreate inflates the layout, starts the push agent and wires the back click. onResume and
 * onPause forward to MobclickAgent, so each resume report is matched by a pause report.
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
 * 无忧电视台
 */
public class WuYouDianShiTai_Activity extends Activity {
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wuyoudianshitai_activity);
		PushAgent.getInstance(this).onAppStart();
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("无忧电视台");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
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
