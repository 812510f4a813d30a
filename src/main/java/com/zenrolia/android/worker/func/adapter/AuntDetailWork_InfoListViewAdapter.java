/*
 * Lists work-history rows: each map's XIADAN_SHIJIAN, XIANGXIDIZHI and GENBIAOQIAN strings go into
 * three TextViews through a cached Aunt_Deatail_Work_Info_Holder. update swaps in a new list, and
 * add appends to the current one or adopts the given list. Both then notify the list view.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.navisdk.R;

import java.util.List;
import java.util.Map;

public class AuntDetailWork_InfoListViewAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> work_info_List;

	public AuntDetailWork_InfoListViewAdapter(Context context,
			List<Map<String, Object>> order_rList) {
		// Keeps the caller's list reference itself, so add() appends into that same list.
		this.context = context;
		this.work_info_List = order_rList;

	}

	@Override
	public int getCount() {
		// Assumes a non-null list; hasData reports whether one is set.
		return this.work_info_List.size();
	}

	@Override
	public Object getItem(int index) {

		return this.work_info_List.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The id is just the position.
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Aunt_Deatail_Work_Info_Holder viewholder = null;
		View view = null;

		// Inflates and looks up the views once per new row and stores the holder in the view's
		// tag. Recycled rows fetch the holder back instead of searching again.
		if (convertView == null) {

			// 获得view的布局
			view = LayoutInflater.from(this.context).inflate(
					R.layout.nsdk_layout_rg_space_search, null);
			// 获得组件
			viewholder = new Aunt_Deatail_Work_Info_Holder();

			viewholder.gongzuojingli_time = (TextView) view
					.findViewById(com.velralia.android.R.id.gongzuojingli_time);
			viewholder.gongzuojingli_dizhi = (TextView) view
					.findViewById(com.velralia.android.R.id.gongzuojingli_dizhi);
			viewholder.gongzuojingli_leixing = (TextView) view
					.findViewById(com.velralia.android.R.id.gongzuojingli_leixing);
			// 绑定
			view.setTag(viewholder);

		} else {
			// 复用
			view = convertView;
			viewholder = (Aunt_Deatail_Work_Info_Holder) view.getTag();
		}
		Map<String, Object> map = this.work_info_List.get(position);
		updateViewHolder(viewholder, map);
		return view;
	}

	private void updateViewHolder(Aunt_Deatail_Work_Info_Holder viewholder,
			Map<String, Object> map) {

		// Each value is cast to String, so a non-String value throws ClassCastException. A missing
		// key skips setText, so a recycled row keeps the previous row's text.
		String money = (String) map.get("XIADAN_SHIJIAN");
		if (money != null) {

			viewholder.gongzuojingli_time.setText(money);
		}
		String uid = (String) map.get("XIANGXIDIZHI");
		if (uid != null) {

			viewholder.gongzuojingli_dizhi.setText(uid);

		}
		String leixing = (String) map.get("GENBIAOQIAN");
		if (leixing != null) {

			viewholder.gongzuojingli_leixing.setText(leixing);

		}

	}

	public void update(List<Map<String, Object>> order_rList) {
		this.work_info_List = order_rList;
		notifyDataSetChanged();
	}

	/**
	 * With no list yet, the given list is adopted as is. Otherwise its items are appended to the
	 * current one.
	 */
	public void add(List<Map<String, Object>> order_rList) {
		// 扩充ArrayList 的大小
		if (this.work_info_List == null) {
			this.work_info_List = order_rList;
			Log.e("aunt_deatail_work_map_list", "aunt_deatail_work_map_list"
					+ this.work_info_List.size());
		} else {

			this.work_info_List.addAll(order_rList);

		}
		notifyDataSetChanged();
		notifyDataSetInvalidated();

	}

	public void update() {
		notifyDataSetChanged();
	}

	public boolean hasData() {
		// True once any list is set, even an empty one.
		return work_info_List != null;
	}
}
