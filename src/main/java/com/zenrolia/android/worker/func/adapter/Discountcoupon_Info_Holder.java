/*
 * Holds the view references that one coupon row caches in its tag, so a recycled row skips
 * findViewById; DiscountCouponListViewAdapter fills the yhj_ fields and background.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

//选择地址

public class Discountcoupon_Info_Holder 
{
	/** 名字 */
	public TextView xzdz_name;
	/** 城市 */
	public TextView xzdz_city;
	/** 区县*/
	public TextView xzdz_qx;
	/** 选择框*/
	public RadioButton img_xz;
	/** 布局*/
	public RelativeLayout xuanze_layout;
	/** 具体区域*/
	public TextView xzdz_quyu;
	public TextView xzdz_phone;
	
	/**面值*/
	public TextView yhj_mianzhi;
	
	/**优惠券名称*/
	public TextView yhj_name;
	/**优惠券时间*/
	public TextView yhj_time;
	/**优惠券状态*/
	public TextView yhj_zt;
	
	/**
	 * The row's background layout, whose drawable the coupon adapter swaps by name and by status.
	 */
	public RelativeLayout background;
	
	public TextView yhj_tv;
	
}
