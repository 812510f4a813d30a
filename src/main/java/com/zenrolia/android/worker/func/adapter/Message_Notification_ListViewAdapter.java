/*
 * Binds notification records to list rows that show a title, a body and a creation time, using
 * My_Data_Appoint_Holder as the row cache. getView inflates message_notification_item only for new
 * rows and keeps the holder in the tag. updateViewHolder fills the three texts from BIAOTI, TISHI
 * and CREATED_ON, and uses the fixed text "无" when a value is missing. update, add and clear
 * change the backing list and redraw.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class Message_Notification_ListViewAdapter extends BaseAdapter
{
	private List<Map<String,Object>> app_list;
	private Context context;
	private int iId;
	
	 public Message_Notification_ListViewAdapter(Context context,List<Map<String,Object>> order_rList) {
		 this.app_list=order_rList;
		 this.context=context;
	}
	
	@Override
	public int getCount()
	{
		return app_list==null?0:app_list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return app_list==null?null:app_list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the map's hashCode; a null or empty list gives 0.
		return app_list==null || app_list.isEmpty()?0:app_list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		My_Data_Appoint_Holder viewHolder = null;

		// A new row is inflated and its three TextViews are looked up once; a recycled row reads
		// them back from its tag.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.message_notification_item, null);

			viewHolder = new My_Data_Appoint_Holder();
			//标题
			viewHolder.appoint_name = (TextView) convertView.findViewById(R.id.message_notification_title);
			//内容
			viewHolder.appoint_acount = (TextView) convertView.findViewById(R.id.message_notification_count);
			//时间
			viewHolder.appoint_time = (TextView) convertView.findViewById(R.id.message_notification_time);		

			convertView.setTag(viewHolder);

		}
		else
		{
			viewHolder = (My_Data_Appoint_Holder) convertView.getTag();
		}

		Map<String, Object> data = (Map<String, Object>) getItem(position);
		updateViewHolder(viewHolder, data);

		return convertView;

	}
	@SuppressLint("NewApi")
	private void updateViewHolder(My_Data_Appoint_Holder viewHolder, Map<String, Object> data)
	{
		
		// Each value is cast to String, so a non-string value under these keys throws
		// ClassCastException. Because a null value writes the fallback text, every bind overwrites
		// all three texts, even on a recycled row.
		String title=(String)data.get("BIAOTI");
		if(title!=null){
			viewHolder.appoint_name.setText(title);
		}else{
			viewHolder.appoint_name.setText("无");
		}
		
		String count=(String)data.get("TISHI");
		if(count!=null){
			viewHolder.appoint_acount.setText(count);
		}else{
			viewHolder.appoint_acount.setText("无");
		}
		
		String time=(String)data.get("CREATED_ON");
		if(time!=null){
			viewHolder.appoint_time.setText(time);
		}else{
			viewHolder.appoint_time.setText("无");
		}
		
	}
	

	public void update(List<Map<String,Object>> data)
	{
		app_list = data;
		notifyDataSetChanged();
	}

	/**
	 * Appends in place, or adopts the argument when no list is set yet.
	 */
	public void add(List<Map<String,Object>> data)
	{
		if (app_list == null)
		{
			app_list = data;
		}
		else
		{
			app_list.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Adopts the given list and empties it, so the caller's list is cleared too; the argument must
	 * not be null.
	 */
	public void clear(List<Map<String,Object>> data)
	{
		app_list = data;
		app_list.clear();
		notifyDataSetChanged();
	}

	public void update()
	{
		notifyDataSetChanged();
	}

	/**
	 * True once a list is set, even an empty one.
	 */
	public boolean hasData()
	{
		return app_list != null;
	}
}
