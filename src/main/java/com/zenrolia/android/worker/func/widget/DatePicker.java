/*
 * Compound view of three NumberPickers for year, month and day in equal-width columns, all
 * starting at today's date. Every wheel reports its changes to this class. The class recomputes
 * the month length, limits the day range and then gives the OnChangeListener the full date and its
 * weekday. The year wheel covers only this year and next.
 */
package com.zenrolia.android.worker.func.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 日期选择器：年、月、日三个滚轮，初始为今天。月份从1开始。
 */
public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

	private NumberPicker yearPicker, monthPicker, dayPicker;
	private OnChangeListener onChangeListener;

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);

		// Each mkPicker call also adds its wheel as a child, so the call order fixes the on-screen
		// order: year, month, day.
		yearPicker = mkPicker(year, year + 1, year);
		monthPicker = mkPicker(1, 12, calendar.get(Calendar.MONTH) + 1);
		dayPicker = mkPicker(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	private NumberPicker mkPicker(int min, int max, int value) {
		NumberPicker picker = new NumberPicker(getContext());
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);// 不弹出键盘
		picker.setOnValueChangedListener(this);
		// Width 0 with weight 1 gives the three wheels equal shares of the row.
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		return picker;
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		Calendar calendar = Calendar.getInstance();
		// clear resets the time fields, so only the picked date affects the calculation.
		calendar.clear();
		// Day 1 is set before asking for the maximum, so moving to February from the 31st does not
		// roll over into March.
		calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
		// 年、月变化后，日的最大值跟着变
		dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		// setMaxValue above has already lowered a day that exceeds the new maximum. Example: 31
		// March, then month 2 in a non-leap year, gives a maximum of 28 and day 28.
		calendar.set(Calendar.DAY_OF_MONTH, dayPicker.getValue());
		if (onChangeListener != null) {
			onChangeListener.onChange(yearPicker.getValue(), monthPicker.getValue(),
					dayPicker.getValue(), calendar.get(Calendar.DAY_OF_WEEK));
		}
	}

	public interface OnChangeListener {
		/** month 从1开始，day 为当月第几天，day_of_week 为 Calendar.DAY_OF_WEEK */
		void onChange(int year, int month, int day, int day_of_week);
	}
}
