/*
 * Validates a picked return time for the car address search activity and, if accepted, shows it
 * and refreshes the duration text.
 */
package com.car;

import java.util.Calendar;

import com.order.DateTimeDialog;
import com.tools.AppUtils;

class CarSearchReturnDateListener implements DateTimeDialog.OnDateTimeSetListener {
    final CarAddressSearchActivity activity;

    CarSearchReturnDateListener(CarAddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long timeInMillis) {
        // The candidate is checked in a separate Calendar first, so a time failing checkRentPeriod
        // leaves returnCalendar unchanged.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeInMillis);
        if (activity.checkRentPeriod(activity.pickupCalendar, instance)) {
            // returnCalendar takes the new time before the exclusive one-day and 45-day limits are
            // checked, so each of those rejections calls resetDefaultTimes rather than keeping it.
            activity.returnCalendar.setTimeInMillis(timeInMillis);
            if (activity.pickupAddress != null && activity.returnAddress != null && activity.isExclusiveAddress(activity.pickupAddress) && activity.isExclusiveAddress(activity.returnAddress) && !activity.isShortRental(activity.pickupCalendar, activity.returnCalendar)) {
                AppUtils.showToastMessage(activity, "0元专属租期只能为一天，想租更长时间可以先租一天0元专属在续租");
                activity.resetDefaultTimes();
                return;
            } else if (activity.isOverLongRental(activity.pickupCalendar, activity.returnCalendar)) {
                AppUtils.showToastMessage(activity, "租期最长不能超过45天!");
                activity.resetDefaultTimes();
                return;
            } else {
                activity.returnTimeView.setText(activity.dateFormat.format(Long.valueOf(timeInMillis)));
                activity.updateDurationText();
                return;
            }
        }
    }
}
