/*
 * Groups direct references to the views of one aunt list row, so an adapter can bind data without
 * repeated findViewById lookups. It carries no behaviour.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.zhengjianzhao.NoScrollGridView;

/**
 * All fields are public and unset until an adapter assigns them after inflating a row. Any field
 * it skips stays null.
 */
public class AuntListItemViewHolder {
	public	ImageView img_renzheng;
	public ImageView search_nurse_headimg;
	public TextView search_nurse_age;
	public TextView search_nurse_name;
	public NoScrollGridView shouye_tupian_GridView;
	public TextView search_nurse_good_comments;
	public TextView search_nurse_earning;
	public TextView search_nurse_online_days;
	public TextView search_nurse_workage;
	public TextView search_nurse_animal;
	public TextView search_nurse_constellation;
	public TextView search_nurse_birthdayplace;
	public Button wyyy;
	public LinearLayout search_nurse_qulike_appointment_layout;
	public LinearLayout linearLayout_biaoqianyuyue;
	public TextView tv_zanwubiaoqianyuyue;
	public Button dx_icon;
	public TextView tv_leingxing,tv_jiage,tv_yichengjiaodanshu,tv_nianling;
	public Button lxdh_num;
	public TextView miaoshu;
	public TextView tv_juli,search_item_bh;
	public ImageView img_xingbie;
	 
}
