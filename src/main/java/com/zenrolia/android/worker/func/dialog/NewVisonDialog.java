/*
 * Builds its own layout in code: a white vertical panel with a centred message and a button that
 * dismisses the dialog. An outside tap also closes it.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "已是最新版本"提示框
 */
public class NewVisonDialog extends Dialog {

	public NewVisonDialog(Context context, int theme) {
		super(context, theme);
		// Converts 20dp to pixels, for example 40 px at density 2.0, so the padding looks the same
		// on all screens.
		int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(padding, padding, padding, padding);

		TextView text = new TextView(context);
		text.setText("已是最新版本");
		text.setTextColor(Color.BLACK);
		// With one argument, setTextSize takes scaled pixels, so the 16 follows the user's font
		// size setting.
		text.setTextSize(16);
		layout.addView(text);

		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		layout.addView(ok);

		setContentView(layout);
		setCanceledOnTouchOutside(true);
	}
}
