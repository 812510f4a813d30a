/*
 * Shows a list of maps as list view rows, each with a time, an item and an amount. getView
 * inflates the chuzhica_item layout only when no recycled row is given. It keeps the row's three
 * text views in a holder set as the row's tag and fills them from the map at that position through
 * updateViewHolder. The list is kept by reference; update, add and clear replace or change it and
 * then call notifyDataSetChanged so the list view redraws.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.worker.func.activity.MyChuXuCaActivity;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class ChuZhiCa_ListViewAdapter extends BaseAdapter {

	/**
	 * Backing rows, each a map read by key in updateViewHolder; null means no rows, and getCount
	 * then returns 0.
	 */
	private List<Map<String, Object>> app_list;
	private Context context;
	private MyChuXuCaActivity mActivity;

	public ChuZhiCa_ListViewAdapter(MyChuXuCaActivity mActivity, List<Map<String, Object>> order_rList) {
		app_list = order_rList;
		this.mActivity = mActivity;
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
		// Uses the map's hash as the id, so two maps with equal contents get the same id.
		return app_list == null || app_list.isEmpty() ? 0 : app_list.get(
				position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		My_ChuZhiCa_Holder viewHolder;
		if (convertView == null) {
			view = LayoutInflater.from(mActivity).inflate(
					R.layout.chuzhica_item, null);
			viewHolder = new My_ChuZhiCa_Holder();
			viewHolder.czc_item_time = (TextView) view
					.findViewById(R.id.czc_item_time);
			viewHolder.czc_item_state = (TextView) view
					.findViewById(R.id.czc_item_state);
			viewHolder.czc_item_money = (TextView) view
					.findViewById(R.id.czc_item_money);
			view.setTag(viewHolder);
		} else {
			// A recycled row already carries its holder as the tag, so the findViewById lookups
			// are not repeated.
			viewHolder = (My_ChuZhiCa_Holder) view.getTag();
		}
		Map<String, Object> map = (Map<String, Object>) getItem(position);
		updateViewHolder(viewHolder, map);
		return view;
	}

	
	@SuppressLint("NewApi")
	private void updateViewHolder(My_ChuZhiCa_Holder viewHolder,
			Map<String, Object> data) {
		

		String time = (String) data.get("JINGSHOUSHIJIAN");
		viewHolder.czc_item_time.setText(time);

		String state = (String) data.get("XIANGMU");
		viewHolder.czc_item_state.setText(state);

		// JINE must be present as a Double; intValue drops the fraction, so 12.9 is shown as 12元.
		Double doublemoney = (Double) data.get("JINE");
		int intmoney = doublemoney.intValue();
		String money = String.valueOf(intmoney);
		viewHolder.czc_item_money.setText(money + "元");
		viewHolder.czc_item_money.setTextSize(16);
		viewHolder.czc_item_money.setTextColor(mActivity.getResources().getColor(
				com.baidu.navisdk.R.id.nav_hud_gps_status));
	}

	public void update(List<Map<String, Object>> data) {
		app_list = data;
		notifyDataSetChanged();
	}

	public void add(List<Map<String, Object>> data) {
		if (app_list == null)
			app_list = data;
		else
			app_list.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Adopts the given list and then empties it, so the caller's list is emptied as well.
	 */
	public void clear(List<Map<String, Object>> data) {
		app_list = data;
		app_list.clear();
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * True once a list is set, even if that list is empty.
	 */
	public boolean hasData() {
		return app_list != null;
	}

}
