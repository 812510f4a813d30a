/*
 * Shows a themed dialog with date and hour pickers and writes the chosen value into a given
 * TextView when confirm is pressed. The picker callbacks update a shared four-slot array, and
 * confirm formats that array. Cancel closes the dialog without touching the text.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zenrolia.android.worker.func.widget.DatePicker;
import com.zenrolia.android.worker.func.widget.TimePicker;
import com.velralia.android.R;

import java.util.Calendar;

/**
 * 日期时间选择对话框
 */
public class DateDialog {

	/**
	 * 快速预约（每天、每月）：选择日期和小时，确定后把"yyyy-MM-dd HH:00"写进textView
	 */
	public static void showDateTimePickerkuaisuyuyue(Activity activity, final TextView textView) {
		Calendar calendar = Calendar.getInstance();
		// 选中的年、月(从1开始)、日、小时；初始为当前时间，和选择器的初始值一致
		final int[] selected = { calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY) };

		final Dialog dialog = new Dialog(activity, R.style.MianShiDialogStyle);
		dialog.setContentView(R.layout.kuaisuyuyue_time_layout);
		((DatePicker) dialog.findViewById(R.id.datapicker)).setOnChangeListener(new DatePicker.OnChangeListener() {
			@Override
			public void onChange(int year, int month, int day, int day_of_week) {
				// Only year, month and day are stored; the weekday argument is ignored.
				selected[0] = year;
				selected[1] = month;
				selected[2] = day;
			}
		});
		((TimePicker) dialog.findViewById(R.id.timepicker)).setOnChangeListener(new TimePicker.OnChangeListener() {
			@Override
			public void onChange(int hour) {
				selected[3] = hour;
			}
		});
		dialog.findViewById(R.id.btn_datetime_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: a selection of {year, 3, 7, 9} becomes year-03-07 09:00. The minutes
				// are always written as :00.
				textView.setText(selected[0] + "-" + twoDigits(selected[1]) + "-" + twoDigits(selected[2]) + " "
						+ twoDigits(selected[3]) + ":00");
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btn_datetime_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Pads single-digit values with a leading zero, so 5 gives 05 while 12 stays 12.
	 */
	private static String twoDigits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
