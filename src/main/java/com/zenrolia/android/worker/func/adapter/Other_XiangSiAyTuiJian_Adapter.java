/*
 * Binds a list of string-keyed maps to rows of the xsay_adapter layout for an
 * OtherAuntDetailActivity, one map per row. getView inflates a row once and caches its child views
 * in an Aunt_Deatail_Work_Info_Holder stored as the row's tag. When the ListView recycles a row,
 * getView takes that holder back from the tag instead. updateViewHolder then copies the map's
 * values into the text fields, two counts truncated to whole numbers, the rating bar's star count
 * and a portrait queued on the ImageLoader. update and add replace or extend the backing list and
 * notify the view so it redraws.
 */
package com.zenrolia.android.worker.func.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrolia.android.worker.func.activity.OtherAuntDetailActivity;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class Other_XiangSiAyTuiJian_Adapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Held by reference, not copied, so add() appends into whatever list the caller passed.
	 * getCount() reads its size directly, so it must be non-null from construction on.
	 */
	private List<Map<String, Object>> work_info_List;
	private OtherAuntDetailActivity auntdetailactivity;
	private ImageLoader asyncImageLoader;

	public Other_XiangSiAyTuiJian_Adapter(OtherAuntDetailActivity auntdetailactivity, List<Map<String, Object>> work_info_List) {
		this.work_info_List = work_info_List;
		this.auntdetailactivity = auntdetailactivity;
		asyncImageLoader = ImageLoader.getInstance(auntdetailactivity);
	}

	@Override
	public int getCount() {
		return work_info_List.size();
	}

	@Override
	public Object getItem(int position) {
		return work_info_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so a row's id changes when update() or add() reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Aunt_Deatail_Work_Info_Holder viewHolder;
		if (convertView == null) {
			// Inflating with a null parent means the layout_* attributes on the layout's root are
			// not resolved against the ListView.
			convertView = LayoutInflater.from(auntdetailactivity).inflate(R.layout.xsay_adapter, null);
			viewHolder = new Aunt_Deatail_Work_Info_Holder();
			viewHolder.xsay_sxay_headimg = (ImageView) convertView.findViewById(R.id.sxay_headimg);
			viewHolder.xsay_name = (TextView) convertView.findViewById(R.id.xsay_name);
			viewHolder.xsay_type = (TextView) convertView.findViewById(R.id.xsay_type);
			viewHolder.xsay_nl = (TextView) convertView.findViewById(R.id.xsay_nl);
			viewHolder.xsay_age = (TextView) convertView.findViewById(R.id.xsay_age);
			viewHolder.xsay_jg = (TextView) convertView.findViewById(R.id.xsay_jg);
			viewHolder.xsay_jy = (TextView) convertView.findViewById(R.id.xsay_jy);
			viewHolder.xsay_zgts = (TextView) convertView.findViewById(R.id.xsay_zgts);
			viewHolder.xsay_hp = (TextView) convertView.findViewById(R.id.xsay_hp);
			viewHolder.xs_ratingbar = (RatingBar) convertView.findViewById(R.id.xs_ratingbar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Aunt_Deatail_Work_Info_Holder) convertView.getTag();
			// A recycled row would otherwise keep showing the portrait bound at its earlier
			// position until the new image is set.
			viewHolder.xsay_sxay_headimg.setImageDrawable(auntdetailactivity.getResources().getDrawable(R.drawable.touxiang));
		}
		Map<String, Object> map = work_info_List.get(position);
		Log.e("position", "position" + position);
		updateViewHolder(viewHolder, map);
		return convertView;
	}

	private void updateViewHolder(Aunt_Deatail_Work_Info_Holder viewHolder, Map<String, Object> data) {
		String xsay_name = (String) data.get("XINGMING");
		viewHolder.xsay_name.setText(xsay_name);
		String xsay_type = (String) data.get("LEIXING");
		viewHolder.xsay_type.setText(xsay_type);
		String xsay_nl = (String) data.get("NENGLI");
		viewHolder.xsay_nl.setText(xsay_nl);
		String xsay_age = (String) data.get("NIANLING");
		viewHolder.xsay_age.setText(xsay_age);
		String xsay_jg = (String) data.get("JIGUAN");
		viewHolder.xsay_jg.setText(xsay_jg);
		String xsay_jy = (String) data.get("GONGZUOJINGYAN");
		viewHolder.xsay_jy.setText(xsay_jy);
		// A missing ZAIGANGTIANSHU shows "0". Otherwise the Double is truncated, so 12.7 becomes
		// 12 and shows "12".
		Double double_ts = (Double) data.get("ZAIGANGTIANSHU");
		if (double_ts != null) {
			int int_ts = (int) double_ts.doubleValue();
			String str_ts = String.valueOf(int_ts);
			viewHolder.xsay_zgts.setText(str_ts);
		} else {
			viewHolder.xsay_zgts.setText("0");
		}
		// HAOPINGSHU and PINGJUNFEN are unboxed with no null check, so every row map must hold
		// both as Double values.
		Double double_hp = (Double) data.get("HAOPINGSHU");
		int int_hp = (int) double_hp.doubleValue();
		String str_hp = String.valueOf(int_hp);
		viewHolder.xsay_hp.setText(str_hp);
		
		String imgurl = (String) data.get("IMGURL");
		System.out.println("imgurl======>"+imgurl);
		
		// The URL goes into the image view's tag before the load is queued with the same URL and
		// view.
		viewHolder.xsay_sxay_headimg.setTag(imgurl);
		asyncImageLoader.addTask(imgurl, viewHolder.xsay_sxay_headimg);
		
		Double double_pj = (Double) data.get("PINGJUNFEN");

		int int_pj = (int) double_pj.doubleValue();
		
		System.out.println("星星评级====》"+int_pj);
		
		// setNumStars changes how many stars the bar draws, not the rating it shows; PINGJUNFEN
		// 4.6 truncates to 4 and draws four stars.
		viewHolder.xs_ratingbar.setNumStars(int_pj);

	}

	public void update(List<Map<String, Object>> data) {
		this.work_info_List = data;
		this.notifyDataSetChanged();
	}

	public void add(final List<Map<String, Object>> data) {
		// With no list yet, the caller's list is adopted by reference. Otherwise the new rows are
		// appended in place to the current list.
		if (work_info_List == null) {
			work_info_List = data;
			Log.e("aunt_deatail_work_map_list", "aunt_deatail_work_map_list" + work_info_List.size());
		} else {
			work_info_List.addAll(data);
		}
		this.notifyDataSetChanged();
		// Both notifications fire, first the change and then the invalidation, on every add.
		this.notifyDataSetInvalidated();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * True whenever a list reference is held, even an empty one.
	 */
	public boolean hasData() {
		if (work_info_List == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onClick(View view) {
	}
}
