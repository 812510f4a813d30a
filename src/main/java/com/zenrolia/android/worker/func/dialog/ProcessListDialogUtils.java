/*
 * Tracks at most one loading dialog per instance. show closes any previous dialog, then builds,
 * records and shows a new one that an outside tap cannot cancel. close takes the recorded dialog
 * out under the lock and dismisses it on the main thread.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velralia.android.R;

/**
 * 列表等页面的加载框：同一时间只有一个。关闭可在任意线程调用，可重复调用。
 * ProcessDialogUtils（首页的加载框）用这里的做法，但有它自己的一个加载框。
 */
public class ProcessListDialogUtils {

	private static final ProcessListDialogUtils listDialog = new ProcessListDialogUtils();

	private Dialog progressDialog;

	/** 显示加载框（主线程调用） */
	public static void showProcessDialog(Context context) {
		listDialog.show(context);
	}

	/** 关闭加载框；没有显示时什么也不做 */
	public static void closeProgressDilog() {
		listDialog.close();
	}

	void show(Context context) {
		// Closing first keeps one dialog per instance: the old one is dismissed before the new one
		// is shown.
		close();
		Dialog dialog = new Dialog(context, R.style.CustomProgressStyle);
		dialog.setContentView(R.layout.round_process_dialog);
		dialog.setCanceledOnTouchOutside(false);
		synchronized (this) {
			progressDialog = dialog;
		}
		dialog.show();
	}

	void close() {
		final Dialog dialog;
		// Swapping the field to null under the lock means a second close, from any thread, finds
		// nothing and returns, so each dialog is dismissed once.
		synchronized (this) {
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
		// Dismissal must run on the main thread. Off it, the work is posted to the main looper and
		// runs later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			dismiss.run();
		} else {
			new Handler(Looper.getMainLooper()).post(dismiss);
		}
	}
}
