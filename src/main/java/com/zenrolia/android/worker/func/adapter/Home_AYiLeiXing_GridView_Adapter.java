/*
 * Shows a grid of images, one cell per map, with one cell marked as selected. setSeclection
 * records a position in clickTemp, and updateViewHolder gives that cell one background and every
 * other cell another. Cells change only when they are bound again, so the caller calls update()
 * after changing the selection. Each bind loads the LIANJIEDIZHI url through Universal Image
 * Loader, with a placeholder for an empty or failed url, RGB_565 bitmaps, memory and disk caching,
 * and in-sample scaling.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenrolia.android.worker.func.util.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class Home_AYiLeiXing_GridView_Adapter extends BaseAdapter implements
		View.OnClickListener {
	private Context context;
	private ImageLoader asyncImageLoader;
	private List<Map<String, Object>> employerList;
	/**
	 * -1 matches no position, so no cell is marked until setSeclection is called.
	 */
	private int clickTemp = -1;
	private int pos;

	public Home_AYiLeiXing_GridView_Adapter(Context context,
			List<Map<String, Object>> resultlist_ayileixing) {
		this.context = context;
		this.employerList = resultlist_ayileixing;
		asyncImageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		return employerList == null ? 0 : employerList.size();
	}

	@Override
	public Object getItem(int position) {
		return employerList == null ? null : employerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return employerList == null || employerList.isEmpty() ? 0
				: employerList.get(position).hashCode();
	}

	/**
	 * Only stores the position; cells take the new background the next time they are bound, for
	 * example after update().
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Home_AYiLeiXing_GridView_Adapter_Holder viewHolder = null;

		if (convertView == null) {
			this.pos = position;
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ayileixing_gridview, null);

			viewHolder = new Home_AYiLeiXing_GridView_Adapter_Holder();

			// 头像
			viewHolder.leixing_img = (ImageView) convertView
					.findViewById(R.id.leixing_img);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Home_AYiLeiXing_GridView_Adapter_Holder) convertView
					.getTag();
		}

		Map<String, Object> data = (Map<String, Object>) getItem(position);
		updateViewHolder(viewHolder, data, position);
		return convertView;

	}

	private void updateViewHolder(
			Home_AYiLeiXing_GridView_Adapter_Holder viewHolder,
			Map<String, Object> data, int position) {
		// Both branches set a background, so a recycled cell that was marked is unmarked when it
		// is bound to another position.
		if (clickTemp == position) {
			viewHolder.leixing_img
					.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_front_s);
		} else {
			viewHolder.leixing_img
					.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_inferry);
		}

		// A null url still goes to displayImage, which then shows the touxiang placeholder set by
		// showImageForEmptyUri.
		String url = (String) data.get("LIANJIEDIZHI");

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.touxiang)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.touxiang).cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();		
		// The global loader is initialized with a default configuration before displayImage,
		// because that library refuses to display through an uninitialized instance.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(context));
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, viewHolder.leixing_img,
				options);
	}

	/**
	 * Replaces the list with the caller's reference and redraws.
	 */
	public void update(List<Map<String, Object>> employerList) {
		this.employerList = employerList;
		notifyDataSetChanged();
	}

	/**
	 * Appends in place, or adopts the argument when no list is set yet.
	 */
	public void add(List<Map<String, Object>> employerList) {
		if (this.employerList == null) {
			this.employerList = employerList;
		} else {
			this.employerList.addAll(employerList);
		}
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * True once a list is set, even an empty one.
	 */
	public boolean hasData() {
		return employerList != null;
	}

	@Override
	public void onClick(View v) {
	}
}
