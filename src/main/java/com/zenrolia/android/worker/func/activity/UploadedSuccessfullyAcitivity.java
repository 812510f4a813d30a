/*
 * Confirms an upload by showing the picture count from the "NUM" extra, with a button that just
 * closes the page; onResume and onPause report to Umeng analytics.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

/**
 * 上传成功，显示extra "NUM"里的上传张数
 */
public class UploadedSuccessfullyAcitivity extends Activity {
	private TextView upload_count;
	private Button uploaded_successfully_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploaded_successfully);
		PushAgent.getInstance(this).onAppStart();
		// Read as a String, so the caller must put it as one; it is joined into the sentence, and
		// a missing extra shows up as "null".
		String num = getIntent().getStringExtra("NUM");
		upload_count = (TextView) findViewById(R.id.upload_count);
		upload_count.setText("成功上传" + num + "张图片");
		uploaded_successfully_back = (Button) findViewById(R.id.uploaded_successfully_back);
		uploaded_successfully_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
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
