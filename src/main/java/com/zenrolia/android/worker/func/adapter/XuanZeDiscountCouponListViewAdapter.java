/*
 * Binds coupon rows for the coupon-picking activity and returns the checked coupon to it. Each row
 * is a map with MIANZHI, MINGCHENG, YOUXIAOQI, DANGQIANZHUANGTAI and ID entries. getView inflates
 * a row view or reuses one along with its cached holder. updateViewHolder writes the face value,
 * name and validity text, chooses the background and text colors from the name and the status
 * string, and sets a checked-change listener on the row's radio button. Checking that button puts
 * the whole-number face value and the coupon id into an Intent, sets result code 1 and finishes
 * the activity.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.activity.XuanZeDiscountCoupon;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

/**
 * 选择优惠券适配器类
 */
public class XuanZeDiscountCouponListViewAdapter extends BaseAdapter 
{
	
	XuanZeDiscountCoupon xuanzediscountcoupon;
	private  List<Map<String,Object>> order_rList;
	private int index = -1;

	public XuanZeDiscountCouponListViewAdapter(XuanZeDiscountCoupon xuanzediscountcoupon,List<Map<String,Object>> order_rList) 
	{
		this.order_rList = order_rList;
		this.xuanzediscountcoupon = xuanzediscountcoupon;
	}

	@Override
	public int getCount() 
	{
		// A null list counts as empty, so no rows are shown until a list is supplied.
		return order_rList == null ? 0 : order_rList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return order_rList == null ? null : order_rList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Rows with equal map contents share an id, because the id is the map's hashCode.
		return order_rList == null || order_rList.isEmpty() ? 0 : order_rList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final Discountcoupon_Info_Holder viewHolder;
		if ( convertView == null ) 
		{
			// A fresh view gets a holder stored with setTag; recycled views reuse it at the else
			// branch without further lookups.
			convertView = LayoutInflater.from(xuanzediscountcoupon).inflate(R.layout.xuanzediscountcoupon_item, null);
			viewHolder = new Discountcoupon_Info_Holder();
			
			
			viewHolder.yhj_mianzhi = (TextView) convertView.findViewById(R.id.yhj_mianzhi);
			viewHolder.yhj_name = (TextView) convertView.findViewById(R.id.yhj_name);
			viewHolder.yhj_time = (TextView) convertView.findViewById(R.id.yhj_time);
			viewHolder.yhj_zt = (TextView) convertView.findViewById(R.id.yhj_zt);
			viewHolder.yhj_tv = (TextView) convertView.findViewById(R.id.yhj_tv);
			viewHolder.background = (RelativeLayout) convertView.findViewById(R.id.background);
			viewHolder.img_xz = (RadioButton) convertView.findViewById(R.id.img_xz);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Discountcoupon_Info_Holder) convertView.getTag();
		}
		Map<String, Object> data = (Map<String, Object>) getItem(position);
		Log.e("AAAAA", "AAAAA"+position);
		updateViewHolder(viewHolder, data);
		return convertView;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	private void updateViewHolder(final Discountcoupon_Info_Holder viewHolder, final Map<String, Object> data)
	{
		Log.e("data", "data"+data.toString());
		
		String mianzhi = "";
		if(data!=null&&data.get("MIANZHI")!=null){
			mianzhi = data.get("MIANZHI").toString();
		}
		if(mianzhi!=null){
			// Keeps only the text before the first dot, so "50.0" becomes "50"; a string with no
			// dot, such as "50", is unchanged.
			mianzhi = mianzhi.split("[.]")[0];
		} else{
			mianzhi = "";
		}
		
		viewHolder.yhj_mianzhi.setText(mianzhi);
		
		
		//点击事件
		viewHolder.img_xz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a change to checked does anything; unchecking is ignored.
				if(isChecked){
					viewHolder.img_xz.setButtonDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_fullview_prj_right_pressed_night);
					notifyDataSetChanged();
					String mianzhi = "";
					if(data!=null&&data.get("MIANZHI")!=null){
						mianzhi = data.get("MIANZHI").toString();
					}
					if(mianzhi!=null){
						mianzhi = mianzhi.split("[.]")[0];
					} else{
						mianzhi = "";
					}
					String youhuijuanid = "";
					if(data!=null&&data.get("ID")!=null){
						youhuijuanid = data.get("ID").toString();
					}
					if(youhuijuanid!=null){
						// The id gets the same dot split as the face value, so an id read as 7.0
						// becomes "7".
						youhuijuanid = youhuijuanid.split("[.]")[0];
					} else{
						youhuijuanid = "";
					}
					Intent intent=new Intent();
					intent.putExtra("mianzhi",mianzhi);
					intent.putExtra("youhuijuanid",youhuijuanid);
					// The calling activity receives result code 1 with the extras mianzhi and
					// youhuijuanid.
					xuanzediscountcoupon.setResult(1, intent);
					xuanzediscountcoupon.finish();
				}
			}
		});
		
		String name = "";
		if(data!=null&&data.get("MINGCHENG")!=null){
			name = data.get("MINGCHENG").toString();
		}
		viewHolder.yhj_name.setText(name);
		
		// An empty name or the first literal selects the first background and color, and the
		// second literal selects the second pair. Any other name leaves in place whatever
		// background and color the recycled view already had.
		if(name.equals("无忧家政优惠券")||name.equals("")){
			viewHolder.background.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_narrow_left);
			viewHolder.yhj_mianzhi.setTextColor(xuanzediscountcoupon.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_btn_ar));
		}else if(name.equals("临时小时工优惠券")||name.equals("")){
			viewHolder.background.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_limitcamera);
			viewHolder.yhj_mianzhi.setTextColor(xuanzediscountcoupon.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_btn_hud));
		}
		
		String time = "";
		if(data!=null&&data.get("YOUXIAOQI")!=null){
			time = data.get("YOUXIAOQI").toString();
		}
		viewHolder.yhj_time.setText(time);
		
		// A non-empty validity string does not reset yhj_tv's visibility, so a reused view keeps
		// whatever visibility it last had.
		if(time.equals("")){
			viewHolder.yhj_tv.setVisibility(View.GONE);
		}
		
		
		// DANGQIANZHUANGTAI must be a non-null String, because the cast, the log call and equals
		// below depend on it.
		String zt = (String) data.get("DANGQIANZHUANGTAI");
		viewHolder.yhj_zt.setText(zt);
		Log.e("使用状态==========》", zt);
		// Three status literals are handled. The first disables the radio button and applies one
		// shared color and the both-sides background. The second hides the status label, colors
		// the texts and enables the button. The third disables the button and recolors the face
		// value and background. Any other status keeps the recycled view's previous settings.
		if(zt.equals("已使用")){
			viewHolder.img_xz.setClickable(false);
			viewHolder.background.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_narrow_both);
			viewHolder.yhj_mianzhi.setTextColor(xuanzediscountcoupon.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_bottom_btns));
			viewHolder.yhj_name.setTextColor(xuanzediscountcoupon.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_bottom_btns));
			viewHolder.yhj_tv.setTextColor(xuanzediscountcoupon.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_bottom_btns));
			viewHolder.yhj_time.setTextColor(xuanzediscountcoupon.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_bottom_btns));
		}else if(zt.equals("未使用")){
			viewHolder.yhj_zt.setVisibility(View.GONE);
			viewHolder.yhj_name.setTextColor(xuanzediscountcoupon.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
			viewHolder.yhj_tv.setTextColor(xuanzediscountcoupon.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
			viewHolder.yhj_time.setTextColor(xuanzediscountcoupon.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
			viewHolder.img_xz.setClickable(true);
		}else if(zt.equals("已过期")){
			viewHolder.img_xz.setClickable(false);
			viewHolder.yhj_mianzhi.setTextColor(xuanzediscountcoupon.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_bottom_btns));
			viewHolder.background.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_narrow_both);
		}
		
	}

	/**
	 * 用于更新整个listView（单纯刷新，不添加数据）<br>
	 * 
	 * @param data 
	 * 			刷新后的数据集合
	 * 
	 */
	public void update(List<Map<String,Object>> data){
		// Keeps the given list by reference without copying it; passing null empties the view.
		order_rList = data;
		this.notifyDataSetChanged();
	}
	
	public void clear(List<Map<String,Object>> data){
		// Adopts the given list and empties it in place, so the caller's list is cleared too; a
		// null argument throws.
		order_rList = data;
		order_rList.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * 用于在 listView 的基础上添加数据
	 * @param data
	 * 			添加的数据集合
	 */
    public void add(List<Map<String,Object>> data) {
    	// With no list yet, the given list is adopted as is; otherwise its rows are appended to
    	// the current list, which must be mutable.
    	if(order_rList == null)
    		order_rList = data;
    	else
    		order_rList.addAll(data);
		this.notifyDataSetChanged();
    }

	/**
	 * 用于刷新 listView
	 */
    public void update(){
        this.notifyDataSetChanged();
    }
    public boolean hasData(){
    	// True once any list is set, even if it holds no rows.
    	return order_rList != null;
    }
    
}
