/*
 * Binds a list of maps, one per collected worker record, to rows of the mycollect_item_activity
 * layout, caching each row's views in a holder kept as the view's tag. getView inflates a new row
 * or reuses a recycled one, and then updateViewHolder fills it: it copies string fields straight
 * into the text views, truncates Double counts to ints, and queues the avatar URL with the shared
 * ImageLoader. The adapter holds the caller's list by reference and does not copy it. update,
 * clear and add replace or mutate that list and then notify the ListView.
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

import com.zenrolia.android.worker.func.activity.MyCollectActivity;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class MyCollect_Adapter extends BaseAdapter implements View.OnClickListener{
	private List<Map<String, Object>> collect_info_List;
	private MyCollectActivity mycollectactivity;
	private ImageLoader asyncImageLoader;

	// 构造方法
	public MyCollect_Adapter(MyCollectActivity mycollectactivity,List<Map<String, Object>> collect_info_List) {
		this.collect_info_List=collect_info_List;
		this.mycollectactivity = mycollectactivity;
		this.asyncImageLoader = ImageLoader.getInstance(mycollectactivity);// 图片加载
	}

	@Override
	public int getCount() {// 总共listview数量
		// The list must be non-null here, even though hasData allows a null list.
		return collect_info_List.size();
	}

	@Override
	public Object getItem(int position) {
		return collect_info_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the item id, so ids change when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Aunt_Deatail_Work_Info_Holder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mycollectactivity).inflate(
					R.layout.mycollect_item_activity, null);
			
			viewHolder = new Aunt_Deatail_Work_Info_Holder();
			viewHolder.collect_headimg = (ImageView) convertView.findViewById(R.id.collect_headimg);
			viewHolder.collect_name = (TextView) convertView.findViewById(R.id.collect_name);
			viewHolder.collect_type = (TextView) convertView.findViewById(R.id.collect_type);
			viewHolder.collect_nl = (TextView) convertView.findViewById(R.id.collect_nl);
			viewHolder.collect_age = (TextView) convertView.findViewById(R.id.collect_age);
			viewHolder.collect_jg = (TextView) convertView.findViewById(R.id.collect_jg);
			viewHolder.collect_jy = (TextView) convertView.findViewById(R.id.collect_jy);
			viewHolder.collect_zgts = (TextView) convertView.findViewById(R.id.collect_zgts);
			viewHolder.collect_hp = (TextView) convertView.findViewById(R.id.collect_hp);

			viewHolder.collect_ratingbar = (RatingBar) convertView.findViewById(R.id.collect_ratingbar);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Aunt_Deatail_Work_Info_Holder) convertView.getTag();
			// A recycled row first gets the default avatar back, so the previous row's image does
			// not stay visible while this row's image is still being loaded.
			viewHolder.collect_headimg.setImageDrawable(mycollectactivity.getResources().getDrawable(R.drawable.touxiang));
		}
		
		Map<String, Object> map = collect_info_List.get(position);
		Log.e("position", "position"+position);
		//2. 更新界面
		updateViewHolder(viewHolder, map);

		return convertView;

	}
	private void updateViewHolder(Aunt_Deatail_Work_Info_Holder viewHolder,Map<String, Object> data) {		
		String collect_name = (String) data.get("XINGMING");
		viewHolder.collect_name.setText(collect_name);
		
		String collect_type = (String) data.get("LEIXING");
		viewHolder.collect_type.setText(collect_type);
		
		String collect_nl = (String) data.get("NENGLI");
		viewHolder.collect_nl.setText(collect_nl);
		
		String collect_age = (String) data.get("NIANLING");
		viewHolder.collect_age.setText(collect_age);
		
		String collect_jg = (String) data.get("JIGUAN");

		viewHolder.collect_jg.setText(collect_jg);
		
		String collect_jy= (String) data.get("GONGZUOJINGYAN");
		viewHolder.collect_jy.setText(collect_jy);
		
		// The day count arrives as a Double, and intValue truncates it (for example 12.9 becomes
		// "12"). A missing value shows "0".
		Double double_ts = (Double) data.get("ZAIGANGTIANSHU");
		if (double_ts != null) {
			int int_ts = double_ts.intValue();
			String str_ts = String.valueOf(int_ts);
			viewHolder.collect_zgts.setText(str_ts);
		} else {
			viewHolder.collect_zgts.setText("0");
		}
		
		Double double_hp = (Double) data.get("HAOPINGSHU");
		int int_hp = double_hp.intValue();
		String str_hp = String.valueOf(int_hp);
		viewHolder.collect_hp.setText(str_hp);
		
		String imgurl = (String) data.get("IMGURL");
		System.out.println("imgurl======>" + imgurl);
		// The URL is set as the ImageView's tag before the load is queued, so the tag always names
		// the image this row currently wants.
		viewHolder.collect_headimg.setTag(imgurl);
		// 异步加载头像
		asyncImageLoader.addTask(imgurl, viewHolder.collect_headimg);
		
		
		Double double_pj = (Double) data.get("PINGJUNFEN");
		int int_pj = double_pj.intValue();
		System.out.println("星星评级====》" + int_pj);
		// The average score is truncated to an int and used as the number of stars drawn, so 4.7
		// gives 4 stars.
		viewHolder.collect_ratingbar.setNumStars(int_pj);
		
	}

	public void update(List<Map<String, Object>> data) {
		this.collect_info_List = data;
		notifyDataSetChanged();
	}

	/**
	 * The given list becomes the backing list and is then emptied, so the caller's own list is
	 * cleared too.
	 */
	public void clear(List<Map<String, Object>> data) {
		this.collect_info_List = data;
		collect_info_List.clear();
		notifyDataSetChanged();
	}

	/**
	 * With no list yet, data is adopted by reference. Otherwise it is appended to the existing
	 * list, which is the same object the caller passed to the constructor or to update.
	 */
	public void add(List<Map<String, Object>> data) {

		if (null == collect_info_List)
			collect_info_List = data;
		else
			collect_info_List.addAll(data);

		notifyDataSetChanged();
		notifyDataSetInvalidated();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * This is true for any non-null list, including an empty one.
	 */
	public boolean hasData() {
		return null != collect_info_List;
	}

	@Override
	public void onClick(View v) {
	}
}
