/*
 * A keyword search screen. A text watcher switches the single button's label between cancel (when
 * the box is empty) and search (when it has text). Tapping the button checks that label: cancel
 * just finishes, and search returns the typed text as "str_guanjianzi" with result code 2.
 * onCreate also toggles the soft keyboard.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velralia.android.R;

public class SouSuo_Activity extends Activity implements View.OnClickListener {
	private SouSuo_Activity souSuo_Activity;
	private EditText edt_sousuo;
	private TextView text_sousuotype;
	private String str_guanjianzi;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sousuo_activity);
		souSuo_Activity = this;
		// Can run before the views are looked up, because it only needs souSuo_Activity, which is
		// assigned on the line above.
		hintKbOne();
		edt_sousuo = (EditText) findViewById(R.id.edt_sousuo);
		text_sousuotype = (TextView) findViewById(R.id.text_sousuotype);
		text_sousuotype.setOnClickListener(this);

		edt_sousuo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2,
					int i3) {
				// Any non-empty text, even a single character, shows the search label. Clearing
				// the box back to length 0 shows cancel again.
				if (charSequence.length() >= 1) {
					text_sousuotype.setText("搜索");
				} else {
					text_sousuotype.setText("取消");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i2, int i3) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

	}

	// 切换软键盘
	private void hintKbOne() {
		InputMethodManager imm = (InputMethodManager) souSuo_Activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// toggleSoftInput flips the keyboard's current state instead of forcing it open.
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_sousuotype:
			// The button's label is the only state that decides the action, so these strings must
			// stay identical to the ones set in onTextChanged.
			if (text_sousuotype.getText().equals("取消")) {
				System.out.println("点击了==取消===》");
				finish();
			} else if (text_sousuotype.getText().equals("搜索")) {
				System.out.println("点击了==搜索===》");
				str_guanjianzi = edt_sousuo.getText().toString();
				System.out.println("str_guanjianzi===>" + str_guanjianzi);
				Intent intent = new Intent();
				intent.putExtra("str_guanjianzi", str_guanjianzi);
				setResult(2, intent);
				finish();
			}
			break;

		}

	}
}
