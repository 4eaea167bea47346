/*
 * Shows a DateTimePickerView inside a themed dialog. When the picker reports a selection,
 * DateTimePickerListener writes it into the shared calendar field. It then passes the resulting
 * milliseconds to the OnDateTimeSetListener, if one has been set.
 */
package com.order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

public class DateTimeDialog extends Dialog implements
		DialogInterface.OnClickListener {
	private DateTimePickerView picker;
	OnDateTimeSetListener listener;
	Calendar calendar = Calendar.getInstance();

	public DateTimeDialog(Context context, int theme, long timeInMillis,
			int pickerType) {
		super(context, theme);
		picker = new DateTimePickerView(context, timeInMillis, this, pickerType);
		setContentView(picker);

		picker.setOnDateTimeSelectedListener(new DateTimePickerListener(this));

		// The calendar is seeded with the starting time, so milliseconds, which the selection
		// callback never sets, keep that time's value.
		calendar.setTimeInMillis(timeInMillis);
	}

	public void setOnDateTimeSetListener(
			OnDateTimeSetListener onDateTimeSetListener) {
		listener = onDateTimeSetListener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
	}

	public static abstract interface OnDateTimeSetListener {
		public abstract void onDateTimeSet(long timeInMillis);
	}
}
