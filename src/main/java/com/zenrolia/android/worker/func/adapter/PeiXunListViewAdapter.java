/*
 * Shows rows of peixun_item built from a list of string-keyed maps, each row with four text
 * fields. getView reuses recycled rows through a PeiXun_Info_Holder kept in the row's tag and
 * hands the row's map to updateViewHolder. updateViewHolder copies three strings and a start value
 * cut down to its first space-separated part. A null list counts as empty, and update, add and the
 * no-argument update change or refresh the list and notify the view.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class PeiXunListViewAdapter extends BaseAdapter {
	private List<Map<String, Object>> order_rList;
	private Context context;
	/**
	 * Scratch value shared by every bind; it is reset to null before each start value is read so
	 * one row's value cannot carry into the next.
	 */
	private String pxdata;

	public PeiXunListViewAdapter(Context context, List<Map<String, Object>> lis) {
		order_rList = lis;
		this.context = context;

	}

	@Override
	public int getCount() {
		return order_rList == null ? 0 : order_rList.size();
	}

	@Override
	public Object getItem(int position) {
		return order_rList == null ? null : order_rList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the map's content-based hashCode; a null or empty list gives 0.
		return order_rList == null || order_rList.isEmpty() ? 0 : order_rList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PeiXun_Info_Holder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.peixun_item, null);
			viewHolder = new PeiXun_Info_Holder();

			viewHolder.px_school = (TextView) convertView.findViewById(R.id.px_school);
			viewHolder.px_theme = (TextView) convertView.findViewById(R.id.px_theme);
			viewHolder.px_class = (TextView) convertView.findViewById(R.id.px_class);
			viewHolder.px_data = (TextView) convertView.findViewById(R.id.px_data);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PeiXun_Info_Holder) convertView.getTag();
		}
		Map<String, Object> data = (Map<String, Object>) getItem(position);
		Log.e("AAAAA", "AAAAA" + position);
		updateViewHolder(viewHolder, data);

		return convertView;

	}

	@SuppressLint("NewApi")
	private void updateViewHolder(PeiXun_Info_Holder viewHolder, Map<String, Object> data) {
		Log.e("data", "data" + data.toString());
		String school = (String) data.get("JIGOUMINGCHENG");
		// These three setText calls run even when the value is null, which leaves the field empty
		// rather than keeping a recycled row's text.
		viewHolder.px_school.setText(school);
		String theme = (String) data.get("BANJIMINGCHENG");
		viewHolder.px_theme.setText(theme);
		String classs = (String) data.get("KECHENGNEIRONG");
		viewHolder.px_class.setText(classs);
		pxdata = null;
		// KAISHIRIQI may be any object and is read through toString(); a value with no space is
		// kept whole, and a missing one shows an empty string.
		if (data != null && data.get("KAISHIRIQI") != null) {
			pxdata = data.get("KAISHIRIQI").toString();
		}
		// keep only the date part of the start time
		pxdata = pxdata != null ? pxdata.split(" ")[0] : "";
		viewHolder.px_data.setText(pxdata);
	}

	public void update(List<Map<String, Object>> data) {
		order_rList = data;
		this.notifyDataSetChanged();
	}

	/**
	 * With no list yet, the caller's list is adopted by reference; otherwise the new rows are
	 * appended in place.
	 */
	public void add(final List<Map<String, Object>> data) {
		if (order_rList == null) {
			order_rList = data;
		} else {
			order_rList.addAll(data);
		}
		this.notifyDataSetChanged();
	}

	public void update() {
		this.notifyDataSetChanged();
	}

	/**
	 * True whenever a list reference is held, even an empty one.
	 */
	public boolean hasData() {
		if (order_rList == null) {
			return false;
		} else {
			return true;
		}
	}

}
