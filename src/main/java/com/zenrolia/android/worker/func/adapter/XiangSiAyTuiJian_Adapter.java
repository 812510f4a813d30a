/*
 * Fills a list of profile rows for AuntDetailActivity from maps that hold text fields, a
 * days-on-duty count, a praise count, an average score and a head image URL. getView inflates or
 * recycles a row and caches its views in an Aunt_Deatail_Work_Info_Holder tag. updateViewHolder
 * then binds one map and queues the head image on the loader. update and add replace or extend the
 * list and redraw it.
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

import com.zenrolia.android.worker.func.activity.AuntDetailActivity;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class XiangSiAyTuiJian_Adapter extends BaseAdapter implements
		View.OnClickListener {

	private List<Map<String, Object>> work_info_List;

	private ImageLoader asyncImageLoader;

	private AuntDetailActivity auntdetailactivity;

	public XiangSiAyTuiJian_Adapter(AuntDetailActivity auntdetailactivity,
			List<Map<String, Object>> work_info_List) {
		this.work_info_List = work_info_List;
		this.auntdetailactivity = auntdetailactivity;
		
		// The loader comes from ImageLoader.getInstance with the activity as its context, and it
		// serves every row's image request.
		asyncImageLoader = ImageLoader.getInstance(auntdetailactivity);
	}

	@Override
	public int getCount() {
		// There is no null check here, so the list must be set before the list view asks for a
		// count.
		return work_info_List.size();
	}

	@Override
	public Object getItem(int position) {
		return work_info_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Aunt_Deatail_Work_Info_Holder viewHolder = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(auntdetailactivity).inflate(
					R.layout.xsay_adapter, null);
			
			viewHolder = new Aunt_Deatail_Work_Info_Holder();

			viewHolder.xsay_sxay_headimg = (ImageView) convertView
					.findViewById(R.id.sxay_headimg);
			
			viewHolder.xsay_name = (TextView) convertView
					.findViewById(R.id.xsay_name);
			
			viewHolder.xsay_type = (TextView) convertView
					.findViewById(R.id.xsay_type);
			
			viewHolder.xsay_nl = (TextView) convertView
					.findViewById(R.id.xsay_nl);
			
			viewHolder.xsay_age = (TextView) convertView
					.findViewById(R.id.xsay_age);
			
			viewHolder.xsay_jg = (TextView) convertView
					.findViewById(R.id.xsay_jg);
			
			viewHolder.xsay_jy = (TextView) convertView
					.findViewById(R.id.xsay_jy);
			
			viewHolder.xsay_zgts = (TextView) convertView
					.findViewById(R.id.xsay_zgts);
			
			viewHolder.xsay_hp = (TextView) convertView
					.findViewById(R.id.xsay_hp);

			
			viewHolder.xs_ratingbar = (RatingBar) convertView.findViewById(R.id.xs_ratingbar);
					
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (Aunt_Deatail_Work_Info_Holder) convertView.getTag();
			
			// A recycled row first gets the default touxiang drawable, so the previous row's photo
			// does not stay visible while the new one loads.
			viewHolder.xsay_sxay_headimg.setImageDrawable(auntdetailactivity
					.getResources().getDrawable(R.drawable.touxiang));

		}

		Map<String, Object> map = work_info_List.get(position);

		Log.e("position", "position" + position);

		updateViewHolder(viewHolder, map);

		return convertView;
	}

	private void updateViewHolder(Aunt_Deatail_Work_Info_Holder viewHolder,
			Map<String, Object> data) {

		// 姓名
		String xsay_name = (String) data.get("XINGMING");

		viewHolder.xsay_name.setText(xsay_name);

		// 希望从事的职业
		String xsay_type = (String) data.get("LEIXING");
		viewHolder.xsay_type.setText(xsay_type);

		// 能力
		String xsay_nl = (String) data.get("NENGLI");
		
		viewHolder.xsay_nl.setText(xsay_nl);
		
		// 年龄
		String xsay_age = (String) data.get("NIANLING");
		viewHolder.xsay_age.setText(xsay_age);
		
		//籍贯
		String xsay_jg = (String) data.get("JIGUAN");
		viewHolder.xsay_jg.setText(xsay_jg);
		
		//工作经验
		String xsay_jy = (String) data.get("GONGZUOJINGYAN");
		viewHolder.xsay_jy.setText(xsay_jy);
		
		//在岗天数
		
		Double double_ts = (Double) data.get("ZAIGANGTIANSHU");
		
		// The days count falls back to "0" when it is absent; a value of 12.0 is shown as "12".
		if (double_ts != null) {
			
			int int_ts = (int) double_ts.doubleValue();
			
			String str_ts = String.valueOf(int_ts);
			viewHolder.xsay_zgts.setText(str_ts);
			
		} else {
			viewHolder.xsay_zgts.setText("0");
		}
		
		//好评数
		Double double_hp = (Double) data.get("HAOPINGSHU");

		// The praise count is unboxed without a null check, so HAOPINGSHU must be present as a
		// Double; the int cast drops the fraction, so 7.9 shows as "7".
		int int_hp = (int) double_hp.doubleValue();
		String str_hp = String.valueOf(int_hp);
		viewHolder.xsay_hp.setText(str_hp);

		// 从网络上加载图片（头像）
		String imgurl = (String) data.get("IMGURL");

		System.out.println("imgurl======>" + imgurl);

		// 对tag的设置是为了防止加载的图片出现错位
		viewHolder.xsay_sxay_headimg.setTag(imgurl);

		// 异步加载图片
		asyncImageLoader.addTask(imgurl, viewHolder.xsay_sxay_headimg);

		//评级
		
		Double double_pj = (Double) data.get("PINGJUNFEN");

		// PINGJUNFEN must also be a non-null Double, and the cast truncates it, so 4.6 becomes 4.
		int int_pj = (int) double_pj.doubleValue();
		
		System.out.println("星星评级====》"+int_pj);
		// The truncated score sets how many stars the bar draws.
		viewHolder.xs_ratingbar.setNumStars(int_pj);
		
	}

	public void update(List<Map<String, Object>> data) {
		this.work_info_List = data;

		notifyDataSetChanged();
	}

	/**
	 * A null list adopts the argument and logs its size; otherwise the new maps are appended to
	 * the held list, which may be the caller's original list.
	 */
	public void add(List<Map<String, Object>> data) {

		if (work_info_List == null) {

			work_info_List = data;

			Log.e("aunt_deatail_work_map_list", "aunt_deatail_work_map_list"
					+ this.work_info_List.size());

		} else {
			work_info_List.addAll(data);

		}

		notifyDataSetChanged();
		notifyDataSetInvalidated();
	}

	public void update() {
		notifyDataSetChanged();
	}

	public boolean hasData() {
		// Returns true for an empty list as long as it is not null.
		return work_info_List != null;
	}

	/**
	 * The body is empty, so clicks routed to this adapter do nothing.
	 */
	@Override
	public void onClick(View v) {
	}

}
