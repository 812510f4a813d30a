/*
 * Shows the wage passed in the gongzi extra as its digits followed by "元/月", and offers three ways
 * out. Back and next only close this screen. Back-home also closes GongZiJiSuanQi_Activity through
 * its static gongzijisuanqi_activity field and calls MainActivity.reset(0), so that activity must
 * have set the field before this screen opens.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

public class BaoMuGongZiResult_SussessActivity extends Activity implements
		View.OnClickListener, HttpResponseListener {
	private TextView title_text, btn_gzjs_result_back_home, tv_showgongzi;
	private RelativeLayout all_tab_title_back_layout;
	private Button btn_bmjs_result_next;
	private String gongzi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baomugongzijisuanresult_sussess);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		initui();
	}

	private void initui() {
		gongzi = getIntent().getStringExtra("gongzi");
		System.out.println("工资=====BaoMuGongZiResult_SussessActivity===》"
				+ gongzi);
		if (null != gongzi) {
			gongzi = gongzi.trim();
		}
		String strgongzi = "";
		// Keeps only the ASCII digits 0–9 (char codes 48 to 57) and drops signs, separators,
		// decimal points and units, e.g. " 3,500.50元" becomes "350050". A null or blank extra
		// gives an empty string, so the screen shows just "元/月".
		if (null != gongzi && !"".equals(gongzi)) {
			for (int i = 0; i < gongzi.length(); i++) {
				if (gongzi.charAt(i) >= 48 && gongzi.charAt(i) <= 57) {
					strgongzi += gongzi.charAt(i);
				}
			}
		}
		System.out.println("strgongzi======>" + strgongzi);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text
				.setText(getString(R.string.bm_gongzijisuanqi_result_title));

		tv_showgongzi = (TextView) findViewById(R.id.tv_showgongzi);
		tv_showgongzi.setText(strgongzi + "元/月");

		btn_bmjs_result_next = (Button) findViewById(R.id.btn_bmjs_result_next);
		btn_bmjs_result_next.setOnClickListener(this);
		btn_gzjs_result_back_home = (TextView) findViewById(R.id.btn_gzjs_result_back_home);
		btn_gzjs_result_back_home.setOnClickListener(this);
	}

	@Override
	public void onStatus(int statusCode, String body) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Next only closes this screen and returns to whichever activity started it.
		case R.id.btn_bmjs_result_next:
			finish();
			break;
		case R.id.btn_gzjs_result_back_home:
			finish();
			// Closes the calculator screen behind this one and sends MainActivity to tab 0 through
			// reset, so back-home skips the whole calculator flow.
			GongZiJiSuanQi_Activity.gongzijisuanqi_activity.finish();
			MainActivity.reset(0);
			break;
		case R.id.all_tab_title_back_layout:
			finish();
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
