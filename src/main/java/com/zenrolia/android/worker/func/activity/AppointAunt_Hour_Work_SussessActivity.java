/*
 * Shown after a publish succeeds: the title reads success, the back button is hidden, and two
 * links either reopen the publish form or go to the data screen. Both paths finish this activity,
 * and the second one also closes the form screen through its static instance and calls
 * MainActivity.reset.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.Bimp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

public class AppointAunt_Hour_Work_SussessActivity extends Activity implements View.OnClickListener,
		HttpResponseListener {

	/**
	 * Instance field, not static, used only as the Intent context in onClick.
	 */
	private AppointAunt_Hour_Work_SussessActivity appointaunt_hour_work_sussessactivity;
	/* 返回 */
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	/* 初始化控件 */
	private TextView jixufabu, wodejineng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu_success);
		PushAgent.getInstance(this).onAppStart();
		appointaunt_hour_work_sussessactivity = this;
		initui();
	}

	private void initui() {
		// 返回
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// The back layout is hidden, so the case for it in onClick cannot be reached by tapping
		// while it stays hidden.
		all_tab_title_back_layout.setVisibility(View.GONE);
		// 标题
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("发布成功");
		jixufabu = (TextView) findViewById(R.id.jixufabu);
		wodejineng = (TextView) findViewById(R.id.wodejineng);
		// 点击事件
		jixufabu.setOnClickListener(this);
		wodejineng.setOnClickListener(this);

	}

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

	@Override
	public void onStatus(int arg0, String arg1) {
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.jixufabu:
			// finish() only schedules closing, so the following lines still run. Bimp.esbitmap is
			// cleared before the form activity is started again.
			finish();
			Bimp.esbitmap.clear();
			Intent fb_Intent = new Intent(appointaunt_hour_work_sussessactivity, Appointment_Hour_WorkerActivity.class);
			startActivity(fb_Intent);
			break;
		case R.id.wodejineng:
			// Relies on the form activity's static instance still being set; it is finished before
			// this screen opens the data activity.
			Appointment_Hour_WorkerActivity.appointment_hour_worker_activity.finish();
			MainActivity.reset(3);
			Intent jn_Intent = new Intent(appointaunt_hour_work_sussessactivity, MyDataAppintActivity.class);
			startActivity(jn_Intent);
			finish();
			break;
		case R.id.all_tab_title_back_layout:// 返回
			finish();
			break;
		}

	}
}
