/*
 * Shows one image full screen: the URL from the intent extra "photo_imgd" goes to the shared
 * ImageLoader for the single ImageView, and a tap on the image closes the screen.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

/**
 * 全屏显示一张图片（头像大图），点击关闭
 */
public class ImageShower extends Activity {

	private ImageView datu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageshower);
		PushAgent.getInstance(this).onAppStart();

		String url = getIntent().getStringExtra("photo_imgd");
		datu = (ImageView) findViewById(R.id.datu);
		ImageLoader.getInstance().displayImage(url, datu);
		datu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Passing 0 for both animations removes the closing transition, so the picture
				// vanishes at once.
				overridePendingTransition(0, 0);
			}
		});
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
