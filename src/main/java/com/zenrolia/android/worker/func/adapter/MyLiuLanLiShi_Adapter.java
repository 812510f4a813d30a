/*
 * Shows browsing history as rows of worker profiles taken from maps: name, type, skills, age,
 * native place, experience, days on duty, praise count, star count and an avatar loaded
 * asynchronously. getView reuses rows through a holder stored in the view's tag and resets the
 * avatar to a default image before each new load. update, add and clear replace or change the
 * backing list and refresh the view; onClick does nothing.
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

import com.zenrolia.android.worker.func.activity.MyLiuLanLiShi_Activity;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

/**
 * 浏览历史
 * 
 */
public class MyLiuLanLiShi_Adapter extends BaseAdapter implements View.OnClickListener
{
	private MyLiuLanLiShi_Activity myliulanlishiactivity;
	/**
	 * Must not be null when the list is shown, because getCount and getItem read it without a
	 * check.
	 */
	private List<Map<String, Object>> collect_info_List;
	private ImageLoader asyncImageLoader;
	
	
public MyLiuLanLiShi_Adapter(MyLiuLanLiShi_Activity myliulanlishiactivity,List<Map<String,Object>> collect_info_List){
	this.collect_info_List=collect_info_List;
	this.myliulanlishiactivity=myliulanlishiactivity;
	asyncImageLoader = ImageLoader.getInstance(myliulanlishiactivity);
}
	@Override
	public int getCount() {
		return collect_info_List.size();
	}

	@Override
	public Object getItem(int position) {
		return collect_info_List.get(position);
	}

	@Override
	public long getItemId(int position) { 

		// The row position serves as the id, so ids are not stable when rows are added or removed.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
         Aunt_Deatail_Work_Info_Holder viewHolder;
		
		if (convertView == null) {
			// Inflated without a parent, so the root layout parameters from the XML are not
			// applied.
			convertView = LayoutInflater.from(myliulanlishiactivity).inflate(R.layout.mycollect_item_activity, null);
			viewHolder = new Aunt_Deatail_Work_Info_Holder();
			viewHolder.collect_headimg = (ImageView) convertView.findViewById(R.id.collect_headimg);                            //头像
			viewHolder.collect_name = (TextView) convertView.findViewById(R.id.collect_name);                             //姓名
			viewHolder.collect_type = (TextView) convertView.findViewById(R.id.collect_type);                                  //类型
			viewHolder.collect_nl = (TextView) convertView.findViewById(R.id.collect_nl);                                 //能力
			viewHolder.collect_age = (TextView) convertView.findViewById(R.id.collect_age);                     //年龄
			viewHolder.collect_jg = (TextView) convertView.findViewById(R.id.collect_jg);
			viewHolder.collect_jy = (TextView) convertView.findViewById(R.id.collect_jy);
			viewHolder.collect_zgts = (TextView) convertView.findViewById(R.id.collect_zgts);	
			
			viewHolder.collect_hp = (TextView) convertView.findViewById(R.id.collect_hp);                     //好评
			viewHolder.collect_ratingbar = (RatingBar) convertView.findViewById(R.id.collect_ratingbar);     //星级评定栏	
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Aunt_Deatail_Work_Info_Holder) convertView.getTag();	
			// Shows the default avatar first, so a recycled row does not keep the previous
			// person's picture while the new one loads.
			viewHolder.collect_headimg.setImageDrawable(myliulanlishiactivity.getResources().getDrawable(R.drawable.touxiang));
		}	
		Map<String, Object> map=collect_info_List.get(position);
		Log.e("position", "position"+position);
		updateViewHolder(viewHolder, map);
		return convertView;
	}
	private void updateViewHolder(Aunt_Deatail_Work_Info_Holder viewHolder, Map<String, Object> data) {
		//姓名
		String collect_name=(String) data.get("XINGMING"); //姓名
		// Text fields are cast straight to String; a missing key sets the view to empty text.
		viewHolder.collect_name.setText(collect_name);
		
		//类型
		String collect_type=(String) data.get("LEIXING"); //工作类型
		viewHolder.collect_type.setText(collect_type);
		
		//能力
		String collect_nl=(String) data.get("NENGLI");    //检索能力
		viewHolder.collect_nl.setText(collect_nl);
		
		//年龄
		String collect_age=(String) data.get("NIANLING");   //年龄
		viewHolder.collect_age.setText(collect_age);
		
		//籍贯
		String collect_jg=(String) data.get("JIGUAN");
		viewHolder.collect_jg.setText(collect_jg);
		
		//工作经验	
		String collect_jy=(String) data.get("GONGZUOJINGYAN");
		viewHolder.collect_jy.setText(collect_jy);
		
		//在岗天数	
		Double double_ts=(Double) data.get("ZAIGANGTIANSHU"); 
		 // A missing day count shows "0"; 15.0 is shown as "15".
		 if(double_ts!=null){
		 int int_ts = (int) double_ts.doubleValue();//在岗天数	
		 String str_ts=String.valueOf(int_ts);
		 viewHolder.collect_zgts.setText(str_ts);;
		 }else{
			 viewHolder.collect_zgts.setText("0");
		 }

		//好评
		Double double_hp=(Double) data.get("HAOPINGSHU"); 
		// Unlike the day count, HAOPINGSHU is read without a null check, so each row must contain
		// it.
		int  int_hp = (int) double_hp.doubleValue();
		String str_hp=String.valueOf(int_hp);
		viewHolder.collect_hp.setText(str_hp);

		//头像
		String imgurl=(String) data.get("IMGURL");
		 System.out.println("imgurl======>"+imgurl); 
		 // The view's tag records the URL requested for this avatar.
		 viewHolder.collect_headimg.setTag(imgurl);
		 asyncImageLoader.addTask(imgurl, viewHolder.collect_headimg);
		 
		 //星星评级栏
			Double double_pj=(Double) data.get("PINGJUNFEN");
			// PINGJUNFEN is truncated, so 4.6 becomes 4, and that number is passed to setNumStars.
			int int_pj= (int) double_pj.doubleValue();
			 System.out.println("星星评级====》"+int_pj);
			viewHolder.collect_ratingbar.setNumStars(int_pj);
		 }

	public void update(List<Map<String, Object>> data) {  
		// Adopts the caller's list object, so later add and clear calls act on it.
		this.collect_info_List = data;
		notifyDataSetChanged();
	}
	public void clear(List<Map<String, Object>> data) {
		this.collect_info_List = data;
		// Empties the passed list itself, so the caller's copy is cleared too.
		this.collect_info_List.clear();
		notifyDataSetChanged();
	}
	
	public void add(List<Map<String, Object>> data) { 
		if (collect_info_List == null) {
			collect_info_List = data;
		} else {
			// Appends into the list the adapter already holds, which may be the caller's own list.
			collect_info_List.addAll(data);
		}
		notifyDataSetChanged();
		// Called after notifyDataSetChanged, so observers also receive an invalidation for the
		// same change.
		notifyDataSetInvalidated();
	}
	public void update() {
		notifyDataSetChanged();
	}
	public boolean hasData() {
		// True for an empty list; only null counts as no data.
		return collect_info_List != null; 
	}
	@Override
	public void onClick(View v) {
		
	}
 

	}
