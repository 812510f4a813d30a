/*
 * Feeds a pager carousel from a list of image entries. It creates one ImageView per page and
 * removes it when the pager discards that page. Each view is its own page key, which is why
 * isViewFromObject compares by identity.
 */
package com.zenrolia.android.worker.func.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrolia.android.worker.func.activity.Cnn_MessAge_Activity;
import com.zenrolia.android.worker.func.data.CnnManagerImg;
import com.zenrolia.android.worker.func.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 轮播图适配器。调用方不断增加当前页，所以页数不设上限，第 position 页显示第 position % size 张图；
 * 点击有链接的图片打开活动页 Cnn_MessAge_Activity {url, title}。
 */
public class Home_Acc_Manager_Adapter extends PagerAdapter {
	private Activity activity;
	private ArrayList<CnnManagerImg> list;
	private ImageLoader imageLoader;

	public Home_Acc_Manager_Adapter(Activity activity, ArrayList<CnnManagerImg> list, ImageLoader imageLoader) {
		this.activity = activity;
		this.list = list;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		// A null or empty list reports no pages. Otherwise the count is effectively unbounded, so
		// paging forward never reaches an end.
		return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Pages wrap around the list: with 3 images, page 7 shows image 7 % 3 = 1.
		final CnnManagerImg cnnimg = list.get(position % list.size());
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.displayImage(cnnimg.getSrc_android(), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String link = cnnimg.getLink();
				// 调用方把没有的链接拼成 "null"
				if (!Util.isEmpty(link) && !"null".equals(link)) {
					Intent intent = new Intent(activity, Cnn_MessAge_Activity.class);
					intent.putExtra("url", link);
					intent.putExtra("title", cnnimg.getTitle());
					activity.startActivity(intent);
				}
			}
		});
		// The view is added to the container before it is returned, and destroyItem later removes
		// that same object.
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
