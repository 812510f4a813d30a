/*
 * Profile menu screen. Three rows each log an analytics event and then open the screen for basic
 * info, password, or Revampbaomuxuqu_Activity, and the title row closes the screen. Creating it
 * reports an app start to the push agent, and pause and resume are reported to analytics for
 * session timing.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

/***** 个人中心 修改个人信息 界面 *****/
public class RevampMySelfDate_Activity extends Activity implements View.OnClickListener{

	
	private RelativeLayout layout_xgjbzl;
	private RelativeLayout layout_xggrmm;
	private RelativeLayout layout_xgbmxq;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	/**
	 * Set in onCreate to the newest instance. It serves as the Intent context and as the target of
	 * finish below.
	 */
	public static RevampMySelfDate_Activity revampmyselfdate_activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revamapdate);
		revampmyselfdate_activity=this;
		// Called on every creation of this screen, not just once per process.
		PushAgent.getInstance(this).onAppStart();
		inintUI();
	}

	
	/********** 初始化UI		 */
	private void inintUI() {
		title_text=(TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.xiugaiziliao));
		all_tab_title_back_layout=(RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		layout_xgjbzl=(RelativeLayout) findViewById(R.id.layout_xgjbzl);
		layout_xgjbzl.setOnClickListener(this);
		layout_xggrmm=(RelativeLayout) findViewById(R.id.layout_xggrmm);
		layout_xggrmm.setOnClickListener(this);
		layout_xgbmxq=(RelativeLayout) findViewById(R.id.layout_xgbmxq);
		layout_xgbmxq.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.layout_xgjbzl:
			// The event is logged before the target screen starts, so it is recorded even if that
			// start fails.
			MobclickAgent.onEvent(this, "wo_xiugaigerenziliao");
			intent = new Intent(revampmyselfdate_activity,
					RevampJiBenZiLiao_Activity.class);
			startActivity(intent);
			break;
		case R.id.layout_xggrmm:
			MobclickAgent.onEvent(this, "wo_xiugaigerenmima");
			intent = new Intent(revampmyselfdate_activity,
					RevampPassWord_Activity.class);
			startActivity(intent);
			break;
		case R.id.layout_xgbmxq:
			MobclickAgent.onEvent(this, "wo_chakanbaomuxuqiu");
			intent = new Intent(revampmyselfdate_activity,
					Revampbaomuxuqu_Activity.class);
			startActivity(intent);
			break;
			
		case R.id.all_tab_title_back_layout:
			revampmyselfdate_activity.finish();
			break;
		default:
			break;
		}

	}
	
	/** 在系统退至后台时 */
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume below. Both calls are needed for analytics to measure
		// time on this screen.
		MobclickAgent.onPause(this);

	}

	/** 在系统隐藏掉之后，又重新弹出来的时候，需要走这个方法  */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
