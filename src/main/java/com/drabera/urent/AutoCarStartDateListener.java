/*
 * Applies a pickup time chosen in the date-time dialog. Only if checkPickupTime accepts it are the
 * pickup calendar and its two labels updated, the return time recomputed from it, and the duration
 * refreshed. A rejected pick changes nothing.
 */
package com.drabera.urent;

import java.util.Calendar;

import com.order.DateTimeDialog;

class AutoCarStartDateListener implements DateTimeDialog.OnDateTimeSetListener {
    final AutoCarAddressActivity activity;

    AutoCarStartDateListener(AutoCarAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long date) {
        if (activity.checkPickupTime(date)) {
            activity.pickupCalendar.setTimeInMillis(date);
            activity.pickupTimeView.setText(activity.dateFormat.format(date));
            activity.pickupTimeText.setText(activity.formatDayLabel(activity.pickupCalendar, true) + " "
                    + activity.timeFormat.format(activity.pickupCalendar.getTime()));

            // Return time defaults to two days after pickup
            activity.returnCalendar.setTimeInMillis(date);
            // Calendar.add rolls over month ends: a pickup at 10:00 on the 30th of a 31-day month
            // gives a return at 10:00 on the 1st of the next month.
            activity.returnCalendar.add(Calendar.DAY_OF_MONTH, 2);
            activity.returnTimeView.setText(activity.dateFormat.format(activity.returnCalendar.getTime()));
            activity.returnTimeText.setText(activity.formatDayLabel(activity.returnCalendar, false) + " "
                    + activity.timeFormat.format(activity.returnCalendar.getTime()));
            activity.updateDuration();
        }
    }
}
