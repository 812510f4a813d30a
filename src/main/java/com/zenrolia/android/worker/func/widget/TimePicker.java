/*
 * Wraps one NumberPicker that scrolls through the 24 hours of the day with zero-padded labels, and
 * forwards each change as the plain hour value to one optional listener. The wheel starts on the
 * device's current hour, and its children are kept from taking focus so no keyboard appears.
 */
package com.zenrolia.android.worker.func.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 小时选择器：0-23点的滚轮（显示为 HH:00），初始为当前小时
 */
public class TimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

	private NumberPicker hourPicker;
	private OnChangeListener onChangeListener;

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		String[] hours = new String[24];
		for (int i = 0; i < 24; i++) {
			// Hours below ten get a leading zero so every label has two digits, e.g. 7 becomes
			// "07:00" and 15 becomes "15:00"; label i is shown for picker value i.
			hours[i] = (i < 10 ? "0" + i : String.valueOf(i)) + ":00";
		}
		hourPicker = new NumberPicker(context);
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		hourPicker.setDisplayedValues(hours);
		hourPicker.setValue(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		hourPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);// 不弹出键盘
		hourPicker.setOnValueChangedListener(this);
		addView(hourPicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (onChangeListener != null) {
			onChangeListener.onChange(newVal);
		}
	}

	public interface OnChangeListener {
		/** hour 为 0-23 */
		void onChange(int hour);
	}
}
