/*
 * Static screen that shows an instructions layout under a title bar whose back area closes the
 * activity; onResume and onPause report each visible period to analytics.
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
 * 充值卡介绍
 *
 */
public class CzkInstructionsActivity extends Activity{
 
	//头部标题部分的布局对象 
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_czkinstructions);
		PushAgent.getInstance(this).onAppStart();
		
		all_tab_title_back_layout=(RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText(getString(R.string.sysm));
		
	
		
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			finish();
				
			}
		});

	}
	

	/**
	 * Paired with onPause, so each time the screen is visible it is recorded as one session.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计===》
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		// 友盟统计====》
		MobclickAgent.onPause(this);
	}
	
}
