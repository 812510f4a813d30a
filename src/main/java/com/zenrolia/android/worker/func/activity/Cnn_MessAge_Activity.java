/*
 * Opens the page given by the "url" extra in a WebView, with the "title" extra in the title bar.
 * Links inside the page keep loading in the same WebView, and the default zoom follows the screen
 * density. The title-bar layout closes the screen. The left image starts OpenShare with the same
 * url and title under the keys "lunbo_url" and "lunbo_title".
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

/**
 * web界面
 * 
 */
@SuppressLint("JavascriptInterface")
public class Cnn_MessAge_Activity extends Activity implements OnClickListener {
	
	// webView 
	private WebView wb;
	// 标题栏
	private RelativeLayout all_tab_title_back_layout;
	/** 导航标题 */
	private TextView title_text;
	/** 标题 */
	private String title;
	/** 地址 */
	private String url;
	private ImageView img_title_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_link_cnn_message_);
		//启动友盟
		PushAgent.getInstance(this).onAppStart();
	
		// 标题栏
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);

		// webView
		wb = (WebView) findViewById(R.id.wb);
		// 获得地址
		url = getIntent().getStringExtra("url");
		System.out.println("Cnn_MessAge_Activity=====活动webview界面==url===>" + url);
		// 获得标题
		title = getIntent().getStringExtra("title");
		System.out.println("Cnn_MessAge_Activity=====活动webview界面===title==>"
				+ title);
		// 导航标题
		title_text = (TextView) findViewById(R.id.title_text);
		// With no title extra, the title view keeps the text from the layout.
		if (null != title) {
			title_text.setText(title);
		}

		//分享
		img_title_left=(ImageView) findViewById(R.id.img_title_left);
		img_title_left.setVisibility(View.VISIBLE);
		img_title_left.setOnClickListener(this);
		
		
		// JavaScript is enabled, the default text encoding is UTF-8, and caching is off, so each
		// load fetches the page from the network.
		wb.getSettings().setJavaScriptEnabled(true);
		wb.getSettings().setDefaultTextEncodingName("utf-8");
		// 不使用缓存
		wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wb.getSettings().setLoadWithOverviewMode(true);
		wb.getSettings().setBuiltInZoomControls(false);
		wb.getSettings().setSupportZoom(true);
		wb.requestFocus();
		wb.loadUrl(url);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Without this client, WebView would hand link clicks to an outside browser; loading the
		// url and returning true keeps navigation in this view.
		wb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// 支持多分辨率的自适应变化,通过DisplayMetrics获取手机屏幕分辨率大小,DisplayMetrics获取手机的显示指标
		int mDensity = dm.densityDpi;
		// 240 dpi maps to FAR, 160 dpi to MEDIUM, and every other density, for example 120 or 320,
		// to CLOSE.
		if (mDensity == 240) {
			wb.getSettings().setDefaultZoom(ZoomDensity.FAR);
		} else if (mDensity == 160) {
			wb.getSettings().setDefaultZoom(ZoomDensity.MEDIUM);
		} else {
			wb.getSettings().setDefaultZoom(ZoomDensity.CLOSE);
		}
		// Wide viewport together with overview mode lays the page out at its full width, then
		// zooms out to fit the screen.
		wb.getSettings().setUseWideViewPort(true);
		wb.getSettings().setLoadWithOverviewMode(true);
		
		
	}
	
	// 友盟统计,软件启动数据
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		// 标题栏
		case R.id.all_tab_title_back_layout:
			this.finish();
			break;
		//分享
		case R.id.img_title_left:
			System.out.println("点击了分享===========>");
			// Passes the page's url and title to OpenShare; both may be null when the extras were
			// missing.
			Intent intent=new Intent(this,OpenShare.class);
			intent.putExtra("lunbo_url", url);
			intent.putExtra("lunbo_title",title);
			startActivity(intent);
			break;
		}

	}

	

}
