/*
 * Plays one video from the URL passed in the "videourl" extra, with a MediaController for play,
 * pause and seeking. The back bar finishes the page; onResume and onPause report to Umeng
 * analytics.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

/**
 * 播放门店视频，地址由extra "videourl"传入
 */
public class ShiPinBoFangActivity extends Activity {
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private VideoView video_view;
	private String videourl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shipinbofang);
		PushAgent.getInstance(this).onAppStart();
		// The caller must supply this extra; it is parsed straight into a Uri with no check.
		videourl = getIntent().getStringExtra("videourl");
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("门店视频");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		video_view = (VideoView) findViewById(R.id.video_view);
		video_view.setMediaController(new MediaController(this));
		video_view.setVideoURI(Uri.parse(videourl));
		// Called right after the URI is set; VideoView starts playback once the stream has been
		// prepared.
		video_view.start();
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
