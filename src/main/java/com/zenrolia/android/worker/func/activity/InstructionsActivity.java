/*
 * Shows a fixed usage-instructions screen with a title bar whose back area closes it. On create it
 * reports app start to the Umeng push agent, and it pairs analytics onResume and onPause calls to
 * time the visit.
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
 * <Pre>
 * 使用说明
 * </Pre>
 */
public class InstructionsActivity extends Activity {
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instructions);
		// 友盟推送
		PushAgent.getInstance(this).onAppStart();
		
		all_tab_title_back_layout=(RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText(getString(R.string.sysm));
		// The back area only finishes this screen; no result is returned.
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InstructionsActivity.this.finish();
				
			}
		});

		
		
	}
	 protected void onResume() {
		super.onResume();
		//友盟统计
		 MobclickAgent.onResume(this);
	 }
	@Override
	public void onPause() {
		super.onPause();
		//友盟统计
		 MobclickAgent.onPause(this); //统计时长
	}
}
