/*
 * Displays a fixed screen titled with the more_attention_wx string, whose only control, the title
 * back area, finishes it. onCreate drops the window title, starts the push agent, sets the layout
 * and stores this instance in a static field before initui binds the back control.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class AttentionWXActivity extends Activity implements View.OnClickListener,
		HttpResponseListener {

	/**
	 * Set to the most recently created instance in onCreate; the shown code never reads or clears
	 * it.
	 */
	private static AttentionWXActivity attentionwxactivity;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		setContentView(R.layout.nsdk_layout_rg_more_horizontal_list_item);
		attentionwxactivity = this;
		initui();
	}

	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) this
				.findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
		title_text = (TextView) this.findViewById(com.velralia.android.R.id.title_text);
		title_text.setText(getString(com.velralia.android.R.string.more_attention_wx));
		all_tab_title_back_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.velralia.android.R.id.all_tab_title_back_layout:
			finish();
			break;
		}
	}

	/**
	 * No request is made here, so the callback is empty.
	 */
	@Override
	public void onStatus(int statusCode, String body) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below so analytics can time this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
