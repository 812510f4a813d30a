/*
 * Dialog shell that only applies the given theme and sets no content view of its own.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 清除缓存对话框（设置页只声明了该类型的字段，没有地方创建它）
 */
public class ClearHuanCun_Dialog extends Dialog {

	public ClearHuanCun_Dialog(Context context, int theme) {
		super(context, theme);
	}
}
