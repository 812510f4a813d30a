/*
 * Shows the user agreement by loading HTML held in a string resource into a WebView. A back row
 * finishes the page, and analytics calls are paired on resume and pause.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

/**
 * 用户协议：协议正文来自字符串资源 youhuxieyi
 */
public class YouHuXieYi_Activity extends Activity {
	private RelativeLayout all_tab_title_back_layout;//返回
	private TextView title_text;//标题
	private WebView youhuxieyi_webview;//协议内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youhuxieyi);
		PushAgent.getInstance(this).onAppStart();
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("用户协议");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		youhuxieyi_webview = (WebView) findViewById(R.id.youhuxieyi_webview);
		// The markup is parsed as text/html in UTF-8. There is no base URL, so relative links in
		// it have nothing to resolve against.
		youhuxieyi_webview.loadDataWithBaseURL(null, getString(R.string.youhuxieyi),
				"text/html", "utf-8", null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
