/*
 * Holds the text and layout views of one shop row, looked up once in
 * Shop_Info_ListViewAdapter.getView so its click handlers and text setters reach them through the
 * row's tag.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Shop_Holder {
	public TextView shop_name;
	public TextView shop_time_long;
	public TextView shop_content;
	public TextView shop_phone;
	public TextView tv_kftwo;
	public TextView tv_kfthree;
	public TextView tv_kfone;
	public TextView tv_dz;
	public LinearLayout shop_video_layout;
	public RelativeLayout layout_three;
	public RelativeLayout layout_dz;
	public RelativeLayout layout_kfone;
	public RelativeLayout layout_kftwo;

}
