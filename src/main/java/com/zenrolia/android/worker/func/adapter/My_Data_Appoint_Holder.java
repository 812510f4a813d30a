package com.zenrolia.android.worker.func.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 我的约单
 * 
 */
public class My_Data_Appoint_Holder {

	//新定单编号
	public TextView dingdan_bianhao;
	//交易状态
	public TextView dingdan_jiaoyizhuangtai;
	//家务工
	public TextView dingdan_leixing;
	//开始时间
	public TextView dingdan_kaishishijian;
	//服务时长
	public TextView dingdan_fuwushichang;
	//小时
	public TextView dingdan_goumaidanwei;
	//金额
	public TextView dingdan_jine;
	//撤销
	public TextView dingdan_caozuo2;
	//评价
	public TextView dingdan_caozuo1;
	//取消
	public TextView dingdan_caozuo3;
	/**
	 * Several list layouts share this holder. Each adapter fills only the fields its layout has,
	 * and the rest stay null.
	 */
	public LinearLayout layout_caozuo;

	
	//电话类型
	public ImageView pjkflist_hand;
	//电话名称
	public TextView pjkflist_name;
	//呼叫类型
	public TextView pjkflist_szmd;
	//呼叫号码
	public TextView pjkflist_phone;
	
	

	//编号
	public TextView appoint_code;
	//状态
	public TextView appoint_state;
	//确认时间
	public TextView appoint_time;
	//小时
	public TextView appoint_acount;
	//客户名称
	public TextView appoint_name;
	


}
