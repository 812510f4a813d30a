/*
 * Plain holder for the views of one order row. All fields are public and start null. The code that
 * builds the row fills them and reads them back. There is no logic here.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 小时工订单
 */
public class Order_Info_Holder {
	// 订单编码
	public TextView order_code;
	// 订单状态
	public TextView order_state;
	// 执行时长
	public TextView order_time_long;
	// 执行类型
	public TextView order_type;
	// 执行时间
	public TextView order_time;
	// 服务总额
	public TextView order_price;
	// 下单时间
	public TextView order_app_time;
	// 取消订单
	public TextView qx_order;
	public TextView order_item_xs;
	// 服务时长
	public TextView order_item_fwsc;
	public LinearLayout order_item_xdsj_layout;
	public TextView order_item_fwsj;
	public LinearLayout layout_fwsc;
}
