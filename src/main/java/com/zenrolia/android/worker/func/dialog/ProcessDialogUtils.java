/*
 * Static front for a private ProcessListDialogUtils instance. The home loading dialog therefore
 * has its own slot, and showing or closing it never touches the list dialog.
 */
package com.zenrolia.android.worker.func.dialog;

import android.content.Context;

/**
 * 首页的加载框：同一时间只有一个。关闭可在任意线程调用，可重复调用。
 * 与 ProcessListDialogUtils 同一做法，但和它的加载框互不影响。
 */
public class ProcessDialogUtils {

	private static final ProcessListDialogUtils homeDialog = new ProcessListDialogUtils();

	/** 显示加载框（主线程调用） */
	public static void showProcessDialog(Context context) {
		homeDialog.show(context);
	}

	/** 关闭加载框；没有显示时什么也不做 */
	public static void closeProgressDilog() {
		homeDialog.close();
	}
}
