/*
 * Receives the return date chosen in DateTimeDialog for a renewal. A value that
 * validateRentDuration accepts against startCalendar is stored, shown as date and time, and set on
 * returnCalendar. A rejected value changes nothing.
 */
package com.drabera.urent;

import java.util.Date;

import com.drabera.urent.image.DateFormats;
import com.order.DateTimeDialog;

class RenewDateSelectListener implements DateTimeDialog.OnDateTimeSetListener {
    final EnergyOrderRenewActivity activity;

    RenewDateSelectListener(EnergyOrderRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long selectedDate) {
        if (this.activity.validateRentDuration(this.activity.startCalendar, selectedDate)) {
            this.activity.lastSelectedMillis = selectedDate;
            this.activity.returnCalendar.setTimeInMillis(selectedDate);
            this.activity.returnDateText.setText(DateFormats.dateTimeFormat.format(Long.valueOf(selectedDate)));
            // Round-tripping through dateFormat leaves in returnCalendar only what that format
            // keeps, while lastSelectedMillis and the shown text keep the full chosen value.
            Date selectedDay = DateFormats.parse(DateFormats.dateFormat.format(Long.valueOf(selectedDate)));
            this.activity.returnCalendar.setTime(selectedDay);
        }
    }
}
