/*
 * Moves the picker's calendar by the number of steps the day wheel turned, so going from index 3
 * to 5 adds two days. It then rebuilds the day labels around the new date.
 */
package com.order;

import android.widget.NumberPicker;

import java.util.Calendar;

class DatePickerValueListener implements NumberPicker.OnValueChangeListener {
    final DateTimePickerView dateTimePicker;

	DatePickerValueListener(DateTimePickerView dateTimePicker) {
        this.dateTimePicker = dateTimePicker;
    }

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        dateTimePicker.calendar.add(Calendar.DATE, newVal - oldVal);
        dateTimePicker.setupDayPicker();
	}
}
