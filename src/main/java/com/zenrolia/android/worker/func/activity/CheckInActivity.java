/*
 * Shows a static screen titled "审核中" whose title-bar layout closes the activity; it makes no
 * network calls and does nothing in onStatus.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

/**
 * 您的个人信息还在审核中，请稍候
 * 
 */
public class CheckInActivity extends Activity implements OnClickListener,
		HttpResponseListener {
	// 标题栏控件
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_in);
		// Umeng push reports the app start for this activity.
		PushAgent.getInstance(this).onAppStart();
		// 初始化控件
		initui();

	}

	private void initui() {
		// 标题栏
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// 导航标题
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("审核中");
		all_tab_title_back_layout.setOnClickListener(this);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getHeight();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// 标题栏
		case R.id.all_tab_title_back_layout:
			// Finishing returns the user to the previous activity in the task.
			CheckInActivity.this.finish();
			break;
		}
	}

	/**
	 * Required by HttpResponseListener; this screen issues no requests, so the callback is empty.
	 */
	@Override
	public void onStatus(int statusCode, String body) {

	}

	/**
	 * 友盟统计，软件启动数据
	 * 
	 * @see com.umeng.analytics.MobclickAgent#onResume
	 */
	public void onResume() {
		super.onResume();
		// Umeng statistics; paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	/**
	 * @see com.umeng.analytics.MobclickAgent#onPause
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
