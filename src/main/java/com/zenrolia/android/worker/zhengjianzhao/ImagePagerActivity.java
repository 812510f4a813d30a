/*
 * Shows a full-screen pager of images whose URLs come from a string-array extra, opening at the
 * page given by an int extra, with a text indicator of the current page. Each page is a new
 * black-backed ImageView tagged with its URL and handed to the shared ImageLoader, and a
 * page-change listener keeps the indicator text in step with the pager.
 */
package com.zenrolia.android.worker.zhengjianzhao;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.worker.func.util.ImageLoader;
import com.velralia.android.R;

/**
 * 图片查看器：全屏左右翻看 "image_urls"，从 "image_index" 开始
 */
public class ImagePagerActivity extends Activity {

	/**
	 * Keys the caller puts in the Intent: a String[] of URLs and an int start index that defaults
	 * to 0.
	 */
	private static final String EXTRA_IMAGE_URLS = "image_urls";
	private static final String EXTRA_IMAGE_INDEX = "image_index";

	private ViewPager mPager;
	private TextView indicator;
	private String[] urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
		if (urls == null) {
			// A missing extra becomes an empty array so getCount and the indicator never meet a
			// null.
			urls = new String[0];
		}
		int pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

		mPager = (ViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		mPager.setAdapter(new ImagePagerAdapter());
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		// ViewPager clamps the requested index to the pages it has, so the indicator is built from
		// getCurrentItem rather than the extra; e.g. index 5 with 3 URLs shows page 3 of 3.
		mPager.setCurrentItem(pagerPosition);
		showIndicator(mPager.getCurrentItem());
	}

	private void showIndicator(int position) {
		// Positions are shown counting from 1, out of the total number of URLs.
		indicator.setText(getString(R.string.viewpager_indicator, position + 1, urls.length));
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setBackgroundColor(Color.BLACK);
			// Each page gets a fresh view; nothing is reused, and destroyItem simply removes the
			// view from the container.
			imageView.setTag(urls[position]);
			ImageLoader.getInstance(ImagePagerActivity.this).addTask(urls[position], imageView);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The object returned by instantiateItem is the page view itself, so identity decides
			// the match.
			return view == object;
		}
	}
}
