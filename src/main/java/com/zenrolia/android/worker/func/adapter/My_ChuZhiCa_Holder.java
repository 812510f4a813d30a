/*
 * Holds the views of one stored-value card row: type, time, amount, detail, refund text and a
 * radio button.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

/**
 * 储值卡
 * 
 */
public class My_ChuZhiCa_Holder {
	//升降类型
	public TextView xmsx_leixing;
	//升降时间
	public TextView czc_item_time;
	//升降金额
	public TextView czc_item_money;
	//详情
	public TextView czc_item_state;
	//退款内容
	public TextView tv_tuikuainenrong;
	public RadioButton radioButton;

}
