/*
 * Shows a list of question and answer maps as rows in a list view. getView inflates
 * common_problem_item only when there is no recycled row. It keeps the title and count text views
 * in a holder stored as the row's tag and fills them through updateViewHolder. update, add and
 * clear replace or change the shared list by reference and then call notifyDataSetChanged.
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

public class CommonProblem_ListViewAdapter extends BaseAdapter {

	private List<Map<String, Object>> app_list;
	private Context context;
	private int iId;

	public CommonProblem_ListViewAdapter(Context context,
			List<Map<String, Object>> order_rList) {
		app_list = order_rList;
		this.context = context;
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
		return app_list == null || app_list.isEmpty() ? 0 : app_list.get(
				position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		My_Data_Appoint_Holder viewHolder;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.common_problem_item, null);
			viewHolder = new My_Data_Appoint_Holder();
			viewHolder.appoint_name = (TextView) view
					.findViewById(R.id.message_notification_title);
			viewHolder.appoint_acount = (TextView) view
					.findViewById(R.id.message_notification_count);

			view.setTag(viewHolder);
		} else {
			viewHolder = (My_Data_Appoint_Holder) view.getTag();
		}
		Map<String, Object> map = (Map<String, Object>) getItem(position);
		updateViewHolder(viewHolder, map);
		return view;
	}

	@SuppressLint("NewApi")
	private void updateViewHolder(My_Data_Appoint_Holder viewHolder,
			Map<String, Object> data) {

		// A missing WENTIMIAOSHU or DAAN value shows 无 instead, so a recycled row never keeps the
		// text of the map it showed before.
		String tiwen = (String) data.get("WENTIMIAOSHU");
		if (tiwen != null) {
			viewHolder.appoint_name.setText(tiwen);
		} else {
			viewHolder.appoint_name.setText("无");
		}

		String substance = (String) data.get("DAAN");
		if (substance != null) {
			viewHolder.appoint_acount.setText(substance);
		} else {
			viewHolder.appoint_acount.setText("无");
		}
	}

	public void update(List<Map<String, Object>> data) {
		app_list = data;
		notifyDataSetChanged();
	}

	/**
	 * When no list is held yet, the given list itself becomes the backing list, so later adds
	 * change the caller's list.
	 */
	public void add(List<Map<String, Object>> data) {
		if (app_list == null)
			app_list = data;
		else
			app_list.addAll(data);
		notifyDataSetChanged();
	}

	public void clear(List<Map<String, Object>> data) {
		app_list = data;
		app_list.clear();
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * Only checks that a list is set, not that it has rows; an empty list still returns true.
	 */
	public boolean hasData() {
		return app_list != null;
	}

}
