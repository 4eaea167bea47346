/*
 * Applies a picked pickup time to the car address search activity: the pickup calendar is set and
 * checked, then the return calendar is adjusted and the time labels and duration text are redrawn.
 */
package com.car;

import com.order.DateTimeDialog;

class CarSearchPickDateListener implements DateTimeDialog.OnDateTimeSetListener {
    final CarAddressSearchActivity activity;

    CarSearchPickDateListener(CarAddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long timeInMillis) {
        // The calendar is written before checkPickupTime reads it, so a rejected time must fall
        // back to resetDefaultTimes.
        activity.pickupCalendar.setTimeInMillis(timeInMillis);
        if (!activity.checkPickupTime(activity.pickupCalendar)) {
            activity.resetDefaultTimes();
            return;
        }
        // If both addresses are exclusive, a rental that is not short gets its return set to pickup
        // plus one day (86,400,000 ms).
        if (activity.pickupAddress != null && activity.returnAddress != null && activity.isExclusiveAddress(activity.pickupAddress) && activity.isExclusiveAddress(activity.returnAddress)) {
            activity.quCheTimeView.setText(activity.dateFormat.format(Long.valueOf(timeInMillis)));
            // isShortRental is judged against the old return time; when it holds, the return is
            // kept as it was.
            if (!activity.isShortRental(activity.pickupCalendar, activity.returnCalendar))
                activity.returnCalendar.setTimeInMillis(timeInMillis + 24 * 60 * 60 * 1000L);
            activity.returnTimeView.setText(activity.dateFormat.format(activity.returnCalendar.getTime()));
            activity.updateDurationText();
            return;
        } else {
            activity.quCheTimeView.setText(activity.dateFormat.format(Long.valueOf(timeInMillis)));
            // Other addresses get a return two days after pickup, e.g. a 10:00 pickup gives 10:00
            // two days later, 172,800,000 ms on.
            activity.returnCalendar.setTimeInMillis(timeInMillis + 24 * 60 * 60 * 1000L * 2);
            activity.returnTimeView.setText(activity.dateFormat.format(activity.returnCalendar.getTime()));
            activity.returnTimeView.setText(activity.dateFormat.format(activity.returnCalendar.getTime()));
            activity.updateDurationText();
            return;
        }
    }
}
