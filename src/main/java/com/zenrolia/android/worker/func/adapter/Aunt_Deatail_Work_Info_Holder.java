/*
 * Caches view references for aunt detail rows: a xsay_ group, a work-history group and a collect_
 * group.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public class Aunt_Deatail_Work_Info_Holder{
	public ImageView xsay_sxay_headimg;//头像
	public TextView xsay_name;//姓名
	public TextView xsay_age;//年龄
	public TextView xsay_hp;//好评
	public RatingBar xs_ratingbar;
	public TextView xsay_zgts;
	public TextView xsay_type;//工作类型
	public TextView xsay_nl;
	public TextView xsay_jy;
	public TextView xsay_jg;
	/**
	 * AuntDetailWork_InfoListViewAdapter assigns only these three. The other fields stay null in
	 * its rows.
	 */
	public TextView gongzuojingli_time;//时间
	public TextView gongzuojingli_dizhi;//地址
	public TextView gongzuojingli_leixing;//类型
	// collect_
		public ImageView collect_headimg;//头像
		public TextView collect_name;//姓名
		public TextView collect_age;//年龄
		public TextView collect_hp;//好评
		public RatingBar collect_ratingbar;
		public TextView collect_zgts;
		public TextView collect_type;//工作类型
		public TextView collect_nl;
		public TextView collect_jy;
		public TextView collect_jg;
}
