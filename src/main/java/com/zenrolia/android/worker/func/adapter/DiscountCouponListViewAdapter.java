/*
 * Binds a list of coupon records, each a string-keyed map, to the rows of a list view. getView
 * inflates a row only when no recycled row is given, caches its views in a
 * Discountcoupon_Info_Holder kept as the row's tag, then calls updateViewHolder. updateViewHolder
 * fills the face value, name, validity text and status. It picks background and text colors first
 * from the coupon name and then from the status, so the status colors win where both set the same
 * view. update, add and clear replace, extend or empty the backing list, and each calls
 * notifyDataSetChanged so the list redraws.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class DiscountCouponListViewAdapter extends BaseAdapter
{
	/**
	 * The backing list may be null, and then getCount reports zero rows; update, add and clear
	 * keep the caller's list reference, so changes the caller makes later show up in the rows.
	 */
	private List<Map<String,Object>> order_rList;
	private Context context ;
	
	 public DiscountCouponListViewAdapter(Context context,List<Map<String,Object>> order_rList) {
		 this.order_rList=order_rList;
		 this.context=context;
	}
	
	@Override
	public int getCount()
	{
		return order_rList==null?0:order_rList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return order_rList==null?null:order_rList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the row map's hashCode, so two rows with equal contents get the same id; a
		// null or empty list gives 0.
		return order_rList==null || order_rList.isEmpty()?0:order_rList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Discountcoupon_Info_Holder viewHolder = null;

		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views are looked up once; a recycled row takes its holder back from the tag.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.discountcoupon_item, null);

			viewHolder = new Discountcoupon_Info_Holder();
			
			//面值
			viewHolder.yhj_mianzhi = (TextView) convertView.findViewById(R.id.yhj_mianzhi);
			//名称
			viewHolder.yhj_name = (TextView) convertView.findViewById(R.id.yhj_name);
			//时间
			viewHolder.yhj_time = (TextView) convertView.findViewById(R.id.yhj_time);
			//状态
			viewHolder.yhj_zt = (TextView) convertView.findViewById(R.id.yhj_zt);
			viewHolder.yhj_tv = (TextView) convertView.findViewById(R.id.yhj_tv);
			
			viewHolder.background=(RelativeLayout) convertView.findViewById(R.id.background);

			convertView.setTag(viewHolder);

		}
		else
		{
			viewHolder = (Discountcoupon_Info_Holder) convertView.getTag();
		}
		Log.e("AAAAA", "AAAAA"+position);

		Map<String, Object> data = (Map<String, Object>) getItem(position);
		updateViewHolder(viewHolder, data);

		return convertView;

	}
	
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	private void updateViewHolder(Discountcoupon_Info_Holder viewHolder, Map<String, Object> data)
	{
		Log.e("data", "data"+data.toString());
		String mianzhi="";
		// A missing or null MIANZHI value leaves the face value as an empty string.
		if (data != null && data.get("MIANZHI") != null)
		{
			mianzhi = data.get("MIANZHI").toString();
		}
		if(mianzhi!=null){
			// Only the text before the first dot is kept, so 50.0 shows as 50 and 12.5 as 12; a
			// value with no dot, or an empty one, is kept whole.
			mianzhi = mianzhi.split("[.]")[0];
		}else{
			mianzhi="";
		}
		viewHolder.yhj_mianzhi.setText(mianzhi);
		
		
		String name = "";
		if (data != null && data.get("MINGCHENG") != null)
		{
			name = data.get("MINGCHENG").toString();
		}
		viewHolder.yhj_name.setText(name);
		// The name picks one of two pairs of background and face-value color; an empty name takes
		// the first pair, and any other name leaves whatever the row already had.
		if(name.equals("无忧家政优惠券")||name.equals("")){
			viewHolder.background.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_narrow_left);
			viewHolder.yhj_mianzhi.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_btn_ar));
		}else if(name.equals("临时小时工优惠券")||name.equals("")){
			viewHolder.background.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_limitcamera);
			viewHolder.yhj_mianzhi.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_btn_hud));
		}
		
		String time="";
		if (data != null && data.get("YOUXIAOQI") != null)
		{
			time = data.get("YOUXIAOQI").toString();
		}
		viewHolder.yhj_time.setText(time);
		// An empty validity text hides yhj_tv; no branch in this method sets it back to visible.
		if(time.equals("")){
			viewHolder.yhj_tv.setVisibility(View.GONE);
		}
		
		
		// The status is cast to String and compared without a null check, so every row map must
		// hold a string under DANGQIANZHUANGTAI.
		String zt = (String)data.get("DANGQIANZHUANGTAI");  
		viewHolder.yhj_zt.setText(zt);
		Log.e("使用状态==========》", zt);
		//状态判断
		if(zt.equals("已使用")){
			viewHolder.yhj_zt.setVisibility(View.VISIBLE);
			viewHolder.yhj_zt.setText("已使用");
			viewHolder.background.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_narrow_both);
			viewHolder.yhj_mianzhi.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_bottom_btns));
			viewHolder.yhj_name.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_bottom_btns));
			viewHolder.yhj_tv.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_bottom_btns));
			viewHolder.yhj_time.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_bottom_btns));
		}else if(zt.equals("未使用")){
			viewHolder.yhj_zt.setVisibility(View.GONE);
			viewHolder.yhj_name.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
			viewHolder.yhj_tv.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
			viewHolder.yhj_time.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
		}else if(zt.equals("已过期")){
			viewHolder.yhj_zt.setVisibility(View.VISIBLE);
			viewHolder.yhj_zt.setText("已过期");
			viewHolder.background.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_narrow_both);
			viewHolder.yhj_mianzhi.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_bottom_btns));
			viewHolder.yhj_name.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_bottom_btns));
			viewHolder.yhj_tv.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_bottom_btns));
			viewHolder.yhj_time.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_bottom_btns));
		}
	}

	/**
	 * Replaces the list with the caller's reference, null included, and redraws.
	 */
	public void update(List<Map<String,Object>> data)
	{
		order_rList = data;
		notifyDataSetChanged();
	}

	/**
	 * Adopts the given list and then empties it, so the caller's own list is cleared too; the
	 * argument must not be null.
	 */
	public void clear(List<Map<String,Object>> data)
	{
		order_rList = data;
		order_rList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends the new rows after the current ones in place, or adopts the argument when no list is
	 * set yet.
	 */
	public void add(List<Map<String,Object>> data)
	{
		if (order_rList == null)
		{
			order_rList = data;
		}
		else
		{
			order_rList.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Redraws after the caller has changed the shared list directly.
	 */
	public void update()
	{
		notifyDataSetChanged();
	}

	/**
	 * Tells whether a list has been set, not whether it has rows; an empty list still returns
	 * true.
	 */
	public boolean hasData()
	{
		return order_rList != null;
	}
}
