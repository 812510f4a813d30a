/*
 * Lists rows of fragment_item_pingjiakefulist from a list of string-keyed maps, reusing recycled
 * rows through a My_Data_Appoint_Holder kept in the row's tag. updateViewHolder writes LEIXING and
 * SHIJIAN, plus the JINE amount behind a leading plus sign. update, add and clear replace, extend
 * or empty the list and notify the view. A null list counts as empty.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.worker.func.util.ImageLoader;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class PingJiaKeFuList_Adapter extends BaseAdapter {
	private List<Map<String, Object>> app_list;
	private int iId;
	private Context context;
	private ImageLoader asyncImageLoader;

	public PingJiaKeFuList_Adapter(Context context, List<Map<String, Object>> lis) {
		app_list = lis;
		this.context = context;
		asyncImageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		return app_list == null ? 0 : app_list.size();
	}

	@Override
	public Object getItem(int position) {
		return app_list == null ? null : app_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the map's content-based hashCode; a null or empty list gives 0.
		return app_list == null || app_list.isEmpty() ? 0 : app_list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		My_Data_Appoint_Holder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_item_pingjiakefulist, null);
			viewHolder = new My_Data_Appoint_Holder();
			viewHolder.pjkflist_name = (TextView) convertView.findViewById(R.id.pjkflist_name);
			viewHolder.pjkflist_szmd = (TextView) convertView.findViewById(R.id.pjkflist_szmd);
			viewHolder.pjkflist_phone = (TextView) convertView.findViewById(R.id.pjkflist_phone);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (My_Data_Appoint_Holder) convertView.getTag();
		}
		Map<String, Object> data = (Map<String, Object>) getItem(position);
		updateViewHolder(viewHolder, data);
		return convertView;
	}

	@SuppressLint("NewApi")
	private void updateViewHolder(My_Data_Appoint_Holder viewHolder, Map<String, Object> data) {
		String xingming = (String) data.get("LEIXING");
		// A null LEIXING, like a null SHIJIAN below, leaves the text a recycled row showed before.
		if (xingming != null) {
			viewHolder.pjkflist_name.setText(xingming);
		}

		Double phones = (Double) data.get("JINE");
		
		// JINE is concatenated as a Double, so 25 shows as "+25.0" and a missing value as "+null".
		// A negative amount keeps its own sign after the plus, so -3 shows as "+-3.0".
		viewHolder.pjkflist_phone.setText("+"+phones);

		String mendian = (String) data.get("SHIJIAN");
		if (mendian != null) {
			viewHolder.pjkflist_szmd.setText(mendian);
		}
	}

	public void update(List<Map<String, Object>> data) {
		app_list = data;
		this.notifyDataSetChanged();
	}

	/**
	 * With no list yet, the caller's list is adopted by reference; otherwise the new rows are
	 * appended in place.
	 */
	public void add(final List<Map<String, Object>> data) {
		if (app_list == null) {
			app_list = data;
		} else {
			app_list.addAll(data);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Adopts the given list and empties it in place, so the caller's own list is cleared as well.
	 */
	public void clear(List<Map<String, Object>> data) {
		app_list = data;
		app_list.clear();
		this.notifyDataSetChanged();
	}

	public void update() {
		this.notifyDataSetChanged();
	}

	/**
	 * True whenever a list reference is held, even an empty one.
	 */
	public boolean hasData() {
		if (app_list == null) {
			return false;
		} else {
			return true;
		}
	}

}
