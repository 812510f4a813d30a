/*
 * Shows the first-launch welcome page; tapping the start button records the welcome flag as on,
 * opens MainActivity and closes itself. onResume and onPause report to Umeng analytics.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.Welcome;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

/**
 * 首次启动的欢迎页：点击开始后记下引导页已看过，下次启动由启动页直接进入主页
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {

	private Button iv_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		PushAgent.getInstance(this).onAppStart();

		iv_start = (Button) findViewById(R.id.iv_start);
		iv_start.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_start:
			// 保存引导页开关，SplashActivity.routeActivity读取
			Welcome w = new Welcome();
			// The flag is set before the same object is handed to both the save call and
			// setWelcome.
			w.setKaiguan(true);
			Baomu51ApplicationCustomer.getInstance().savaWelcome(w);
			Baomu51ApplicationCustomer.getInstance().setWelcome(w);
			Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
			startActivity(intent);
			// Finishing right after startActivity keeps this page off the back stack, so Back from
			// MainActivity doesn't return here.
			finish();
			break;
		default:
			break;
		}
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
}
