/*
 * Shows a grid of images for EditskillActivity, one cell per map in the list. getView inflates a
 * cell only when none is recycled and keeps its ImageView in a
 * Home_AYiLeiXing_GridView_Adapter_Holder stored as the tag. updateViewHolder resets the cell to a
 * default drawable, then hands any LIANJIEDIZHI url to the shared ImageLoader. update and add
 * replace or extend the list and redraw.
 */
package com.zenrolia.android.worker.func.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenrolia.android.worker.func.activity.EditskillActivity;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class Edit_Skill_GridView_Adapter extends BaseAdapter implements View.OnClickListener {
	private EditskillActivity homeActivity;
	private ImageLoader asyncImageLoader;
	private List<Map<String, Object>> employerList;
	private int pos;

	public Edit_Skill_GridView_Adapter(EditskillActivity homeActivity,
			List<Map<String, Object>> resultlist_ayileixing) {
		this.homeActivity = homeActivity;
		this.employerList = resultlist_ayileixing;
		asyncImageLoader = ImageLoader.getInstance(homeActivity);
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
		// The id is the row map's hashCode, so rows with equal contents share an id; a null or
		// empty list gives 0.
		return employerList == null || employerList.isEmpty() ? 0
				: employerList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Home_AYiLeiXing_GridView_Adapter_Holder viewHolder = null;

		// Only new cells are inflated; a recycled cell reuses the holder stored in its tag.
		if (convertView == null) {
			this.pos = position;
			convertView = LayoutInflater.from(homeActivity).inflate(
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
		updateViewHolder(viewHolder, data);
		return convertView;

	}

	private void updateViewHolder(
			Home_AYiLeiXing_GridView_Adapter_Holder viewHolder,
			Map<String, Object> data) {

		// The default image is set first so a recycled cell drops the picture of its previous row
		// before the new one loads, and it keeps the default when the url is missing.
		viewHolder.leixing_img.setImageResource(R.drawable.vip_moren);

		String url = (String) data.get("LIANJIEDIZHI");
		System.out.println("url====>" + url);
		if (url != null) {
			// The url is stored as the view's tag before the view and url are passed to addTask.
			viewHolder.leixing_img.setTag(url);
			asyncImageLoader.addTask(url, viewHolder.leixing_img);
		}
	}

	/**
	 * Replaces the list with the caller's reference, null included, and redraws.
	 */
	public void update(List<Map<String, Object>> employerList) {
		this.employerList = employerList;
		notifyDataSetChanged();
	}

	/**
	 * Appends in place to the current list, or adopts the argument when no list is set yet.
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
