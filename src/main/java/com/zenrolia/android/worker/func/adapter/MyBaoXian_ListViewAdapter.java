/*
 * Binds insurance records to list rows that show the policy holder's name, the policy name, the
 * insurer, the amount, the term and the start time. getView keeps a My_BaoXian_Appoint_Holder in
 * each row's tag, and updateViewHolder copies each value that is present into its TextView. It
 * turns the numeric amount and term into whole numbers with a unit suffix and shortens the time at
 * its first separator. update, add and clear manage the backing list and redraw.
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

public class MyBaoXian_ListViewAdapter extends BaseAdapter
{
	private List<Map<String,Object>> app_list;
	private Context context;
	
	 public MyBaoXian_ListViewAdapter(Context context,List<Map<String,Object>> order_rList) {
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
		return app_list==null || app_list.isEmpty()?0:app_list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// view is the row that gets returned, either the recycled convertView or a freshly
		// inflated layout.
		View view=convertView;
		My_BaoXian_Appoint_Holder viewHolder = null;

		if (convertView == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.mybaoxian_appointment_item, null);

			viewHolder = new My_BaoXian_Appoint_Holder();
			//我的保险-投保人姓名
			viewHolder.mybaoxian_my_appointment_tbr = (TextView) view.findViewById(R.id.mybaoxian_my_appointment_tbr);
			//保险名称
			viewHolder.mybaoxian_my_appointment_bxname = (TextView) view.findViewById(R.id.mybaoxian_my_appointment_bxname);
			//保险公司
			viewHolder.mybaoxian_my_appointment_bxgongsi = (TextView) view.findViewById(R.id.mybaoxian_my_appointment_bxgongsi);
			//保险费用
			viewHolder.mybaoxian_my_appointment_bxfeiyong = (TextView) view.findViewById(R.id.mybaoxian_my_appointment_bxfeiyong);
			//保险期限
			viewHolder.mybaoxian_my_appointment_bxqixian = (TextView) view.findViewById(R.id.mybaoxian_my_appointment_bxqixian);
			//保险生效时间
			viewHolder.mybaoxian_my_appointment_bxshengxiaotime = (TextView) view.findViewById(R.id.mybaoxian_my_appointment_bxshengxiaotime);
			
			view.setTag(viewHolder);

		}
		else
		{
			view = convertView;
			viewHolder = (My_BaoXian_Appoint_Holder) view.getTag();
		}

		Map<String, Object> data = (Map<String, Object>) getItem(position);
		updateViewHolder(viewHolder, data);

		return view;

	}
	@SuppressLint("NewApi")
	private void updateViewHolder(My_BaoXian_Appoint_Holder viewHolder, Map<String, Object> data)
	{
		
		//投保人姓名
		String name=(String)data.get("XINGMING");
		// A field is written only when its value is present, so when a key is missing a recycled
		// row keeps that field's text from its previous record.
		if(name!=null){
			viewHolder.mybaoxian_my_appointment_tbr.setText(name);
		}
		
		//保险名称
		String baoxian_name=(String)data.get("BAOXIANMINGCHENG");
		if(baoxian_name!=null){
			viewHolder.mybaoxian_my_appointment_bxname.setText(baoxian_name);
		}
		
		//保险公司
		String baoxian_gongsi=(String)data.get("BAOXIANGONGSI");
		if(baoxian_gongsi!=null){
			viewHolder.mybaoxian_my_appointment_bxgongsi.setText(baoxian_gongsi);
		}
		
		//保险费用
		Double baoxian_feiyong=(Double)data.get("BAOXIANJINE");
		if(baoxian_feiyong!=null){
			int intfeiyong = (int) baoxian_feiyong.doubleValue();
			viewHolder.mybaoxian_my_appointment_bxfeiyong.setText(intfeiyong+"元");
		}
		
		//保险期限
		Double baoxian_qixian=(Double)data.get("BAOXIANQIXIAN");
		if(baoxian_qixian!=null){
			// The term is truncated the same way, so 2.0 shows as 2年.
			int intqixian = (int) baoxian_qixian.doubleValue();
			viewHolder.mybaoxian_my_appointment_bxqixian.setText(intqixian+"年");
		}
		
		//保险时间
		String baoxian_time=(String)data.get("SHIJIAN");
		if(baoxian_time!=null){
			if(baoxian_time!=null){
				// The class "[  ]" splits at any character it lists, such as a space, and index 0
				// keeps the part before the first match, so a date followed by a space and a time
				// keeps only the date; with no match the whole string stays.
				baoxian_time = baoxian_time.split("[  ]")[0]; //分隔日期的时候，可以用“.”和空字符组合；穿过去的是正则表达式
			}else{
				baoxian_time="";
			}
			viewHolder.mybaoxian_my_appointment_bxshengxiaotime.setText(baoxian_time);
		}
		
	}
	

	public void update(List<Map<String,Object>> data)
	{
		app_list = data;
		notifyDataSetChanged();
	}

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
