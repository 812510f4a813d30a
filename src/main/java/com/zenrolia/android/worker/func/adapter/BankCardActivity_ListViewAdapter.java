/*
 * Lists bank cards, binding each map's YINHANG, KAHAO and KAIHUMING to three TextViews of a row
 * that reuses Discountcoupon_Info_Holder. A null list is treated as empty by getCount, getItem and
 * getItemId. update replaces the list, add appends or adopts, and clear empties the passed list
 * and keeps it.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenrolia.android.worker.func.activity.BankCardActivity;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class BankCardActivity_ListViewAdapter extends BaseAdapter {
	private List<Map<String, Object>> order_rList;
	/**
	 * Used as the Context for inflating rows.
	 */
	BankCardActivity xuanzedizhi_activity;
	/**
	 * city, quyu and xiangxidizhi hold the last bound row's values and are overwritten for every
	 * row: city gets YINHANG, quyu gets KAHAO, xiangxidizhi gets KAIHUMING.
	 */
	private String city = "";
	private String quyu = "";
	private String xiangxidizhi = "";

	public BankCardActivity_ListViewAdapter(
			BankCardActivity xuanzediscountcoupon,
			List<Map<String, Object>> order_rList) {
		this.order_rList = order_rList;
		this.xuanzedizhi_activity = xuanzediscountcoupon;
	}

	@Override
	public int getCount() {
		return order_rList == null ? 0 : order_rList.size();
	}

	@Override
	public Object getItem(int index) {
		return order_rList == null ? null : order_rList.get(index);
	}

	@Override
	public long getItemId(int index) {

		// The id is the row map's hashCode, so two maps with equal contents get the same id.
		// Changing a map's contents changes its id.
		return order_rList == null || order_rList.isEmpty() ? 0 : order_rList
				.get(index).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		Discountcoupon_Info_Holder viewholder = null;
		if (convertView == null) {
			view = LayoutInflater.from(this.xuanzedizhi_activity).inflate(
					R.layout.bankcard_item, null);
			viewholder = new Discountcoupon_Info_Holder();
			viewholder.xzdz_city = (TextView) view
					.findViewById(R.id.xzdz_chengshi);
			// The field-to-view pairing does not follow the names: xzdz_quyu is the xzdz_name view
			// and xzdz_qx is the xzdz_xiangxidizhi view.
			viewholder.xzdz_quyu = (TextView) view.findViewById(R.id.xzdz_name);
			viewholder.xzdz_qx = (TextView) view
					.findViewById(R.id.xzdz_xiangxidizhi);
			viewholder.img_xz = (RadioButton) view.findViewById(R.id.img_xz);
			// 绑定
			view.setTag(viewholder);

		} else {
			// 复用
			view = convertView;
			viewholder = (Discountcoupon_Info_Holder) view.getTag();
		}
		Map<String, Object> map = (Map<String, Object>) this.getItem(position);
		updateViewHolder(viewholder, map);
		return view;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	private void updateViewHolder(Discountcoupon_Info_Holder viewholder,
			Map<String, Object> map) {
		// A missing or null key skips setText, so a recycled row keeps the previous card's text in
		// that view.
		if (map != null && map.get("YINHANG") != null) {
			city = map.get("YINHANG").toString();
			viewholder.xzdz_city.setText(city + "");
		}

		// KAHAO goes to the xzdz_xiangxidizhi view, and KAIHUMING below goes to the xzdz_name
		// view.
		if (map != null && map.get("KAHAO") != null) {
			quyu = map.get("KAHAO").toString();
			viewholder.xzdz_qx.setText(quyu);
		}
		if (map != null && map.get("KAIHUMING") != null) {
			xiangxidizhi = map.get("KAIHUMING").toString();
			viewholder.xzdz_quyu.setText(xiangxidizhi);
		}

	}

	public void update(List<Map<String, Object>> order_rList) {
		this.order_rList = order_rList;
		notifyDataSetChanged();
	}

	/**
	 * 清空当前的适配器
	 * 
	 * @param order_rList
	 */
	public void clear(List<Map<String, Object>> order_rList) {
		// Adopts the passed list and then empties it, so the caller's list is cleared too. Passing
		// null throws NullPointerException.
		this.order_rList = order_rList;
		this.order_rList.clear();

		notifyDataSetChanged();

	}

	public void add(List<Map<String, Object>> order_rList) {
		// 扩充ArrayList 的大小
		if (this.order_rList == null) {
			this.order_rList = order_rList;

		} else {
			this.order_rList.addAll(order_rList);
		}
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	public boolean hasData() {
		// True once any list is set, even an empty one.
		return order_rList != null;
	}
}
