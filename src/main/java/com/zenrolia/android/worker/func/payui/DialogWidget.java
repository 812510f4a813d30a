/*
 * Wraps a Dialog that shows a caller-supplied view pinned to the bottom of the screen at full
 * width. The constructor does all setup, and show and dismiss forward to the dialog.
 */
package com.zenrolia.android.worker.func.payui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velralia.android.R;

/**
 * 从底部弹出、显示给定内容（支付密码键盘）的对话框
 */
public class DialogWidget {

	private Dialog dialog;

	public DialogWidget(Activity activity, View contentView) {
		dialog = new Dialog(activity, R.style.MyPayDialog);
		dialog.setContentView(contentView);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// The window is sized after setContentView, so it spans the screen width and is as tall as
		// the content.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
