/*
 * Lists one label per map for SearchAuntActivity, taken from the map's MINGCHENG value. getView
 * inflates or recycles a row and caches its single TextView in a My_ChuZhiCa_Holder tag. update,
 * add and clear replace, extend or empty the backing list before a redraw.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.worker.func.activity.SearchAuntActivity;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class XiangMuShaiXuan_ListViewAdapter extends BaseAdapter {

	private List<Map<String, Object>> app_list;
	private Context context;
	private SearchAuntActivity mActivity;

	public XiangMuShaiXuan_ListViewAdapter(SearchAuntActivity mActivity,
			List<Map<String, Object>> order_rList) {
		this.app_list = order_rList;
		this.mActivity = mActivity;
	}

	@Override
	public int getCount() {
		return app_list == null ? 0 : app_list.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getItem(int position) {
		return app_list == null ? null
				: (Map<String, Object>) app_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are map hash codes, so maps with equal contents share an id.
		return app_list == null || app_list.isEmpty() ? 0 : app_list.get(
				position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		My_ChuZhiCa_Holder viewHolder = null;
		if (view == null) {

			LayoutInflater inflater = LayoutInflater.from(mActivity);
			view = inflater.inflate(R.layout.xiangmushaixuan_item, null);

			viewHolder = new My_ChuZhiCa_Holder();

			viewHolder.xmsx_leixing = (TextView) view
					.findViewById(R.id.xmsx_leixing);

			view.setTag(viewHolder);

		} else {

			viewHolder = (My_ChuZhiCa_Holder) view.getTag();
		}

		Map<String, Object> data = (Map<String, Object>) getItem(position);

		updateViewHolder(viewHolder, data);

		return view;
	}

	@SuppressLint("NewApi")
	private void updateViewHolder(My_ChuZhiCa_Holder viewHolder,
			Map<String, Object> data) {

		// MINGCHENG must be a String or absent: any other type throws ClassCastException, and an
		// absent value shows empty text.
		String leixing = (String) data.get("MINGCHENG");

		viewHolder.xmsx_leixing.setText(leixing);
	}

	public void update(List<Map<String, Object>> data) {
		this.app_list = data;
		notifyDataSetChanged();
	}
	
	public void add(List<Map<String, Object>> data) {

		// A null list adopts the argument; otherwise the argument's items are appended to the held
		// list.
		if (app_list == null) {
			
			app_list = data;
		} else {
			
			app_list.addAll(data);
		}
		notifyDataSetChanged();
	}
	
	public void clear(List<Map<String, Object>> data) {
		
		// Adopts and empties the given list in place, so the caller's copy is emptied as well.
		this.app_list = data;
		
		app_list.clear();
		
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/** 是否有数据 */
	public boolean hasData() {
		// Returns true even when the list is empty.
		return app_list != null;
	}
}
