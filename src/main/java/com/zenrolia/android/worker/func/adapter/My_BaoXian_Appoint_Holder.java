package com.zenrolia.android.worker.func.adapter;

import android.widget.TextView;

/**
 * 我的保险
 * 
 */
public class My_BaoXian_Appoint_Holder {
	//姓名
	public TextView mybaoxian_my_appointment_bxname;
	//保险公司
	public TextView mybaoxian_my_appointment_bxgongsi;
	//保险期限
	public TextView mybaoxian_my_appointment_bxqixian;
	//生效时间
	public TextView mybaoxian_my_appointment_bxshengxiaotime;
	//投保人
	public TextView mybaoxian_my_appointment_tbr;
	//保险费用
	public TextView mybaoxian_my_appointment_bxfeiyong;

}
