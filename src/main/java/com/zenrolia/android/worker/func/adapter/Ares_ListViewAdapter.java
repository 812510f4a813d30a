package com.zenrolia.android.worker.func.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.worker.func.city.QueryCondition;
import com.velralia.android.R;

import java.util.List;

/**
 * 区域列表：每行显示 Item.getValue()，点击由调用方处理
 */
public class Ares_ListViewAdapter extends BaseAdapter {
	private Activity activity;
	private List<QueryCondition.Item> ares_list;

	public Ares_ListViewAdapter(Activity activity, List<QueryCondition.Item> ares_list) {
		this.activity = activity;
		this.ares_list = ares_list;
	}

	@Override
	public int getCount() {
		return ares_list == null ? 0 : ares_list.size();
	}

	@Override
	public Object getItem(int position) {
		return ares_list == null ? null : ares_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView city_and_shop_content;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.city_and_shop_item, null);
			city_and_shop_content = (TextView) convertView.findViewById(R.id.city_and_shop_content);
			convertView.setTag(city_and_shop_content);
		} else {
			city_and_shop_content = (TextView) convertView.getTag();
		}
		city_and_shop_content.setText(ares_list.get(position).getValue());
		return convertView;
	}
}
