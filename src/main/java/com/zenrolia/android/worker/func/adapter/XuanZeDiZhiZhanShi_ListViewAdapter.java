/*
 * Shows saved addresses for XuanZeDiZhiZhanShi_Activity, one map per row, with CHENGSHI, SUOZAIQU,
 * DIZHI, LIANXIREN and SHOUJIHAO each in its own text view. getView inflates or recycles a row,
 * keeps its views in a Discountcoupon_Info_Holder tag and hands the row map to updateViewHolder.
 * Rows carry no click handling. update, add and clear replace, extend or empty the list before a
 * redraw.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.activity.XuanZeDiZhiZhanShi_Activity;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class XuanZeDiZhiZhanShi_ListViewAdapter extends BaseAdapter {
	private List<Map<String, Object>> order_rList;
	XuanZeDiZhiZhanShi_Activity xuanzedizhi_activity;
	private Context context;
	/**
	 * Each bind overwrites these fields, so they keep the last bound row's values, and nothing
	 * else in this class reads them.
	 */
	private String city = "";
	private String quyu = "";
	private String xiangxidizhi = "";
	private String phone = "";
	private String name = "";
	/**
	 * Set only when a new row view is inflated, so it holds the map of the last position that
	 * needed a fresh view.
	 */
	private Map<String, Object> map;

	public XuanZeDiZhiZhanShi_ListViewAdapter(Context context,
			XuanZeDiZhiZhanShi_Activity xuanzediscountcoupon,
			List<Map<String, Object>> order_rList) {
		this.order_rList = order_rList;
		this.context = context;
		this.xuanzedizhi_activity = xuanzediscountcoupon;
	}

	@Override
	public int getCount() {
		return order_rList == null ? 0 : order_rList.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getItem(int position) {
		return order_rList == null ? null
				: (Map<String, Object>) order_rList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return order_rList == null || order_rList.isEmpty() ? 0 : order_rList
				.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Discountcoupon_Info_Holder viewHolder = null;

		if (convertView == null) {

			// Layouts are inflated from the activity; the stored context plays no part here.
			convertView = LayoutInflater.from(
					this.xuanzedizhi_activity).inflate(
					R.layout.xuanzedizhizhanshi_itme, null);

			viewHolder = new Discountcoupon_Info_Holder();
			viewHolder.xuanze_layout = (RelativeLayout) convertView
					.findViewById(R.id.xuanze_layout);
			viewHolder.xzdz_city = (TextView) convertView
					.findViewById(R.id.xzdz_chengshi);
			viewHolder.xzdz_quyu = (TextView) convertView
					.findViewById(R.id.xzdz_quyu);

			viewHolder.xzdz_qx = (TextView) convertView
					.findViewById(R.id.xzdz_xiangxidizhi);

			viewHolder.xzdz_phone = (TextView) convertView
					.findViewById(R.id.xzdz_phone);

			viewHolder.xzdz_name = (TextView) convertView
					.findViewById(R.id.xzdz_name);

			map = (Map<String, Object>) getItem(position);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (Discountcoupon_Info_Holder) convertView.getTag();
		}

		updateViewHolder(viewHolder, (Map<String, Object>) getItem(position));

		return convertView;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	private void updateViewHolder(Discountcoupon_Info_Holder viewHolder,
			Map<String, Object> data) {

		// The city is shown as stored, without the 市 suffix that the ShouYe address adapter
		// appends.
		if (data != null && data.get("CHENGSHI") != null) {
			city = data.get("CHENGSHI").toString();
			viewHolder.xzdz_city.setText(city);
		}
		if (data != null && data.get("SUOZAIQU") != null) {
			quyu = data.get("SUOZAIQU").toString();
			viewHolder.xzdz_quyu.setText(quyu);
		}
		if (data != null && data.get("DIZHI") != null) {
			xiangxidizhi = data.get("DIZHI").toString();
			viewHolder.xzdz_qx.setText(xiangxidizhi);
		}
		// Absent keys skip setText, which leaves a recycled row showing the text of its previous
		// item.
		if (data != null && data.get("LIANXIREN") != null) {
			name = data.get("LIANXIREN").toString();
			viewHolder.xzdz_name.setText(name);
		}
		if (data != null && data.get("SHOUJIHAO") != null) {
			phone = data.get("SHOUJIHAO").toString();
			viewHolder.xzdz_phone.setText(phone);
		}
	}

	public void update(List<Map<String, Object>> data) {

		this.order_rList = data;

		notifyDataSetChanged();
	}

	public void clear(List<Map<String, Object>> data) {

		// Adopts and empties the given list in place; a null argument throws NullPointerException.
		this.order_rList = data;

		order_rList.clear();

		notifyDataSetChanged();
	}

	public void add(List<Map<String, Object>> data) {

		// A null list adopts the argument; otherwise its items are appended to the held list.
		if (order_rList == null) {

			order_rList = data;
		} else {

			order_rList.addAll(data);
		}

		notifyDataSetChanged();
	}

	/** 更新列表 */
	public void update() {
		notifyDataSetChanged();
	}

	/** 是否有数据 */
	public boolean hasData() {
		// Returns true even for an empty list.
		return order_rList != null;
	}
}
