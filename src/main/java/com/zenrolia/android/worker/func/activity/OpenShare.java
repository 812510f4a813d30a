/*
 * Opens the system share chooser with the title and link from the "lunbo_title" and "lunbo_url"
 * extras, then finishes at once.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 分享：把extra里的lunbo_title和lunbo_url交给系统的分享选择框，然后关闭自己
 */
public class OpenShare extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("lunbo_url");
		String title = getIntent().getStringExtra("lunbo_title");
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		// Joins the title and URL with a space. Title "A" with URL "B" gives "A B", a null title
		// gives only the URL, and both null gives "".
		shareIntent.putExtra(Intent.EXTRA_TEXT, (title == null ? "" : title + " ") + (url == null ? "" : url));
		startActivity(Intent.createChooser(shareIntent, "分享"));
		// Finishing right after starting the chooser keeps this screen from staying behind it.
		finish();
	}
}
