/*
 * Lists cash-detail rows through a cached My_Data_Appoint_Holder. ZHUANGTAI fills the title view,
 * SHIJIAN the count view, and JINE the time view with a leading minus. Any missing value shows
 * "无", so every view is rewritten on each bind. update replaces the list, add appends or adopts,
 * and clear empties the passed list and keeps it.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class CashDetailListViewAdapter extends BaseAdapter {
	private List<Map<String, Object>> app_list;
	private Context context;
	private int iId;

	public CashDetailListViewAdapter(Context context,
			List<Map<String, Object>> order_rList) {
		this.app_list = order_rList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return app_list == null ? 0 : app_list.size();
	}

	@Override
	public Object getItem(int index) {
		return app_list == null ? null : app_list.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The id is the row map's hashCode, so maps with equal contents share an id.
		return app_list == null || app_list.isEmpty() ? 0 : app_list.get(index)
				.hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		My_Data_Appoint_Holder viewholder = null;
		// Inflates once per new row and keeps the holder in the view's tag for reuse.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.cash_details_item, null);
			viewholder = new My_Data_Appoint_Holder();
			viewholder.appoint_name = (TextView) view
					.findViewById(R.id.message_notification_title);
			viewholder.appoint_acount = (TextView) view
					.findViewById(R.id.message_notification_count);
			viewholder.appoint_time = (TextView) view
					.findViewById(R.id.message_notification_time);
			// 绑定
			view.setTag(viewholder);

		} else {
			// 复用
			view = convertView;
			viewholder = (My_Data_Appoint_Holder) view.getTag();
		}
		Map<String, Object> map = (Map<String, Object>) this.getItem(position);
		updateViewHolder(viewholder, map);

		return view;
	}

	@SuppressLint("NewApi")
	private void updateViewHolder(My_Data_Appoint_Holder viewholder,
			Map<String, Object> map) {

		// Values are cast to String, so any other type throws ClassCastException. Every branch
		// sets text, so recycled rows never keep old values.
		String user_id = (String) map.get("ZHUANGTAI");
		if (user_id != null) {
			viewholder.appoint_name.setText(user_id);
		} else {
			viewholder.appoint_name.setText("无");
		}

		// JINE must be a Double. Its text comes from Double.toString after "-", so 50.0 shows as
		// "-50.0" and 12.5 as "-12.5".
		Double user_time = (Double) map.get("JINE");
		if (user_time != null) {
			viewholder.appoint_time.setText("-"+user_time);
		} else {
			viewholder.appoint_time.setText("无");
		}
		String user_count = (String) map.get("SHIJIAN");
		if (user_count != null) {
			viewholder.appoint_acount.setText(user_count);
		} else {
			viewholder.appoint_acount.setText("无");
		}

	}

	public void update(List<Map<String, Object>> order_rList) {
		this.app_list = order_rList;
		notifyDataSetChanged();
	}

	public void add(List<Map<String, Object>> order_rList) {
		// 扩充ArrayList 的大小
		if (this.app_list == null) {
			this.app_list = order_rList;
		} else {

			this.app_list.addAll(order_rList);

		}
		notifyDataSetChanged();
	}

	public void clear(List<Map<String, Object>> order_rList) {

		// Adopts the passed list and then empties it, so the caller's list is cleared too. Passing
		// null throws NullPointerException.
		this.app_list = order_rList;
		this.app_list.clear();

		notifyDataSetChanged();

	}

	public void update() {
		notifyDataSetChanged();
	}

	public boolean hasData() {
		// True once any list is set, even an empty one.
		return app_list != null;
	}
}
