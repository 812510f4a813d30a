package com.zenrolia.android.worker.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velralia.android.R;

/**
 * 首页的加载框：同一时间只有一个。关闭可在任意线程调用，可重复调用。
 */
public class ProcessDialogUtils {

	private static Dialog progressDialog;

	/** 显示加载框（主线程调用） */
	public static void showProcessDialog(Context context) {
		closeProgressDilog();
		Dialog dialog = new Dialog(context, R.style.CustomProgressStyle);
		dialog.setContentView(R.layout.round_process_dialog);
		dialog.setCanceledOnTouchOutside(false);
		synchronized (ProcessDialogUtils.class) {
			progressDialog = dialog;
		}
		dialog.show();
	}

	/** 关闭加载框；没有显示时什么也不做 */
	public static void closeProgressDilog() {
		final Dialog dialog;
		synchronized (ProcessDialogUtils.class) {
			dialog = progressDialog;
			progressDialog = null;
		}
		if (dialog == null) {
			return;
		}
		Runnable dismiss = new Runnable() {
			@Override
			public void run() {
				try {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (IllegalArgumentException e) {
					// 所在的Activity已经销毁
				}
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			dismiss.run();
		} else {
			new Handler(Looper.getMainLooper()).post(dismiss);
		}
	}
}
