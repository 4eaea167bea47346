/*
 * On a change to the hour picker, reads the picker's current index and parses the matching
 * hourLabels entry into host.hour. It then calls setupHourPicker to refresh the picker.
 */
package com.order;

import android.widget.NumberPicker;

class HourPickerListener implements NumberPicker.OnValueChangeListener {
    final DateTimePickerView host;

    HourPickerListener(DateTimePickerView pickerView) {
        host = pickerView;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int i = host.hourPicker.getValue();
        host.hour = Integer.parseInt(host.hourLabels[i]);
        host.setupHourPicker();
    }
}
