package com.zenrolia.android.worker.func.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 我的技能列表的一行（MyData_AppointMent_ListViewAdapter）
 */
public class TaorenHolder {
	/** 头像 */
	public ImageView iv1;
	/** 编号 */
	public TextView tv1;
	/** 其他标签 */
	public TextView tv2;
	/** 职业标签 */
	public TextView tv3;
	/** 收费 */
	public TextView tv4;
	/** 编辑 */
	public TextView tv6;
	/** 删除 */
	public TextView tv7;
	/** 下架 / 重新上架 */
	public TextView tv8;
}
