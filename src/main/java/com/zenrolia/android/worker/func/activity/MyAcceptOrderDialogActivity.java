/*
 * A two-button dialog activity driven by the "flag" and "id" intent extras. Confirm stores the
 * flag as the order state and the parsed id as the order ID in the application singleton, then
 * closes. Cancel closes without changing anything. Resume and pause are reported to analytics.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class MyAcceptOrderDialogActivity extends Activity implements
		View.OnClickListener, HttpResponseListener {
	private TextView confirm, cancel, title;
	private String flag, orderID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsdk_layout_dialog);

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();

		initui();

	}

	private void initui() {
		title = (TextView) findViewById(com.velralia.android.R.id.title);
		Intent intent = getIntent();
		// When the extras are absent, `flag` and `orderID` remain null.
		if (intent != null) {
			flag = intent.getStringExtra("flag");
			orderID = intent.getStringExtra("id");
		}
		confirm = (TextView) findViewById(com.velralia.android.R.id.confirm);
		confirm.setOnClickListener(this);
		cancel = (TextView) findViewById(com.velralia.android.R.id.cancel);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.velralia.android.R.id.confirm:
			LogUtil.error("TAG", "=======flag===========" + flag);
			LogUtil.error("TAG", "=======orderID===========" + orderID);
			Baomu51ApplicationCustomer.getInstance().setOrderState(flag);
			// `Integer.valueOf` needs a numeric id, e.g. "42" becomes 42; a missing or non-numeric
			// id throws `NumberFormatException` before `finish`.
			Baomu51ApplicationCustomer.getInstance().setOrderID(
					Integer.valueOf(orderID));
			finish();
			break;
		case com.velralia.android.R.id.cancel:
			// Cancel leaves the singleton's order state and ID untouched.
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onStatus(int statusCode, String body) {

	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
