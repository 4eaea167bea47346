/*
 * On a change to the minute picker, reads the picker's current index and parses the matching
 * minuteLabels entry into host.minute. It then calls setupMinutePicker to refresh the picker.
 */
package com.order;

import android.widget.NumberPicker;

class MinutePickerListener implements NumberPicker.OnValueChangeListener {
    final DateTimePickerView host;

    MinutePickerListener(DateTimePickerView pickerView) {
        host = pickerView;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int i = host.minutePicker.getValue();
        host.minute = Integer.parseInt(host.minuteLabels[i]);
        host.setupMinutePicker();
    }
}
