/*
 * Shows the audit-success notice. The back area only finishes this screen. The done button clears
 * the shared Bimp.esbitmap collection, opens Appointment_Hour_WorkerActivity and then finishes
 * this one. The title bar is removed before the layout is set, and the Umeng push and analytics
 * hooks run as on the other screens.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.util.Bimp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 
 * 审核成功提示
 * 
 */
public class AuditSuccessActivity extends Activity implements View.OnClickListener,
		HttpResponseListener {
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;

	/**
	 * Cast as a Button, so the view with ID done in this layout must be a Button or a subclass, or
	 * initui throws ClassCastException.
	 */
	private Button done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsdk_layout_rg_selectpt_view);
		PushAgent.getInstance(this).onAppStart();
		initui();
	}

	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) this
				.findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
		title_text = (TextView) this.findViewById(com.velralia.android.R.id.title_text);
		title_text.setText("审核成功");
		all_tab_title_back_layout.setOnClickListener(this);

		done = (Button) this.findViewById(com.velralia.android.R.id.done);
		done.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.velralia.android.R.id.all_tab_title_back_layout:
			this.finish();
			break;

		case com.velralia.android.R.id.done:
			intentDone();
			break;
		}
	}

	// 处理完成
	private void intentDone() {
		// The static collection is emptied before the next screen starts, so that screen sees it
		// empty.
		Bimp.esbitmap.clear();
		Intent intent = new Intent(AuditSuccessActivity.this,
				Appointment_Hour_WorkerActivity.class);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void onStatus(int statusCode, String body) {
	}

	/**
	 * Analytics resume and pause calls are paired per screen to time each visit.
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
