/*
 * Builds the six-digit payment password keypad view and handles its taps. Digit keys append to a
 * buffer, delete removes the last digit, and each change redraws six boxes as dots. The caller
 * shows the view returned by getView, for example inside a dialog. Confirm passes the digits to
 * OnPayListener.onSurePay only when exactly six are entered and otherwise shows a toast. Both
 * cancel controls call onCancelPay, and nothing here closes the container, so that is left to the
 * caller.
 */
package com.zenrolia.android.worker.func.payui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velralia.android.R;

/**
 * 六位支付密码键盘：数字键输入，删除键删一位；输满六位后按"确定"回调 onSurePay，
 * 按"取消"或关闭图标回调 onCancelPay。
 */
public class PayPasswordView implements View.OnClickListener {

	/**
	 * A key's index in this array is the digit it enters, because onClick appends the position i,
	 * so the order must stay zero through nine.
	 */
	private static final int[] KEY_IDS = { R.id.pay_keyboard_zero, R.id.pay_keyboard_one, R.id.pay_keyboard_two,
			R.id.pay_keyboard_three, R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_sex,
			R.id.pay_keyboard_seven, R.id.pay_keyboard_eight, R.id.pay_keyboard_nine };
	private static final int[] BOX_IDS = { R.id.pay_box1, R.id.pay_box2, R.id.pay_box3, R.id.pay_box4,
			R.id.pay_box5, R.id.pay_box6 };

	private Context context;
	private View mView;
	private OnPayListener listener;
	/**
	 * Filled in BOX_IDS order; showBoxes relies on there being six boxes, one per allowed digit.
	 */
	private TextView[] boxes = new TextView[6];
	/**
	 * Holds only the entered digits and never grows past 6, because appends stop at that length.
	 */
	private StringBuilder password = new StringBuilder();

	private PayPasswordView(String money, Context context, OnPayListener listener) {
		this.context = context;
		this.listener = listener;
		mView = LayoutInflater.from(context).inflate(R.layout.item_paypassword, null);
		((TextView) mView.findViewById(R.id.pay_content)).setText("提现金额：" + money + "元");
		for (int i = 0; i < KEY_IDS.length; i++) {
			mView.findViewById(KEY_IDS[i]).setOnClickListener(this);
		}
		for (int i = 0; i < BOX_IDS.length; i++) {
			boxes[i] = (TextView) mView.findViewById(BOX_IDS[i]);
		}
		mView.findViewById(R.id.pay_keyboard_del).setOnClickListener(this);
		mView.findViewById(R.id.pay_cancel).setOnClickListener(this);
		mView.findViewById(R.id.pay_cancel_iv).setOnClickListener(this);
		mView.findViewById(R.id.pay_sure).setOnClickListener(this);
	}

	public static PayPasswordView getInstance(String money, Context context, OnPayListener listener) {
		return new PayPasswordView(money, context, listener);
	}

	public View getView() {
		return mView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Linear scan of the digit keys; a match returns early, so digit taps never reach the
		// switch below. Example: tapping the key at index 7 with "123" entered gives "1237".
		for (int i = 0; i < KEY_IDS.length; i++) {
			if (id == KEY_IDS[i]) {
				// A seventh digit tap is ignored silently.
				if (password.length() < 6) {
					password.append(i);
					showBoxes();
				}
				return;
			}
		}
		switch (id) {
		case R.id.pay_keyboard_del:
			if (password.length() > 0) {
				password.deleteCharAt(password.length() - 1);
				showBoxes();
			}
			break;
		case R.id.pay_sure:
			// Example: with "12345" entered, confirm shows the toast and keeps the digits, so one
			// more digit is still needed.
			if (password.length() == 6) {
				listener.onSurePay(password.toString());
			} else {
				Toast.makeText(context, "请输入6位支付密码", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.pay_cancel:
		case R.id.pay_cancel_iv:
			listener.onCancelPay();
			break;
		}
	}

	/** 已输入的位显示圆点 */
	private void showBoxes() {
		// Redraws every box, which also covers deletion. Example: with 4 digits entered, boxes 0
		// to 3 show a dot and boxes 4 and 5 are cleared.
		for (int i = 0; i < boxes.length; i++) {
			boxes[i].setText(i < password.length() ? "●" : "");
		}
	}

	public interface OnPayListener {
		void onSurePay(String password);

		void onCancelPay();
	}
}
