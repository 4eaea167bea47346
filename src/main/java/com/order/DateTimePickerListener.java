/*
 * Copies a picker selection into the owning dialog's calendar and reports the result.
 */
package com.order;

class DateTimePickerListener implements
		DateTimePickerView.DateTimeSelectCallback {
	final DateTimeDialog dialog;

	DateTimePickerListener(DateTimeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDateTimeSelected(DateTimePickerView view, int year,
			int month, int date, int hour, int minute) {
		// The fields are Calendar.YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and SECOND; MONTH
		// is zero-based, so month must be too.
		dialog.calendar.set(1, year);
		dialog.calendar.set(2, month);
		dialog.calendar.set(5, date);
		dialog.calendar.set(11, hour);
		dialog.calendar.set(12, minute);
		dialog.calendar.set(13, 0);

		if (dialog.listener != null)
			dialog.listener.onDateTimeSet(dialog.calendar.getTimeInMillis());
	}
}
