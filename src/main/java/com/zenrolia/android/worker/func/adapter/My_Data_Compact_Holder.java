package com.zenrolia.android.worker.func.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 我的合同
 * 
 */
public class My_Data_Compact_Holder {
	//编号	
	public TextView compact_code;
	//状态
	public TextView compact_state;
	//雇主
	public TextView compact_name;
	//已经支付
	public TextView compact_pjay;
	//服务时长
	public TextView compact_time;
	//签约小时
	public TextView compact_acount;
	//签约日期（上岗日期）
	public TextView compact_compact_time;
	//服务时长
	public TextView duration;
	//接受
	public TextView accept;
	//拒绝
	public TextView refuse;
	
	/**
	 * Status image shown with the status text. Like every field here, it is null until an adapter
	 * assigns it.
	 */
	public ImageView compact_state_img;
}
