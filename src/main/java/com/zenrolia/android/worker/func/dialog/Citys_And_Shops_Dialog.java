/*
 * Dialog that sets a fixed list layout in its constructor and closes on an outside tap. The caller
 * supplies the theme and fills the list.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Dialog;
import android.content.Context;

import com.velralia.android.R;

/**
 * 城市、区域（小区）列表对话框：调用方取 R.id.citys_and_shops_listview 设置适配器
 */
public class Citys_And_Shops_Dialog extends Dialog {

	public Citys_And_Shops_Dialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.citys_and_shops_dialog);
		setCanceledOnTouchOutside(true);
	}
}
