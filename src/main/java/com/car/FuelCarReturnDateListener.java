/*
 * Validates a picked return time for the fuel car search activity against four rules in order, and
 * only when all pass writes it to returnCalendar and redraws the return labels and duration text.
 */
package com.car;

import java.util.Calendar;

import com.order.DateTimeDialog;
import com.tools.AppUtils;
import com.drabera.urent.image.DateFormats;

class FuelCarReturnDateListener implements DateTimeDialog.OnDateTimeSetListener {
    final FuelCarAddressSearchActivity activity;

    FuelCarReturnDateListener(FuelCarAddressSearchActivity fuelCarAddressSearchActivity) {
        activity = fuelCarAddressSearchActivity;
    }

    @Override
    public void onDateTimeSet(long timeInMillis) {
        // The candidate stays in a separate Calendar, so each rejection leaves returnCalendar and
        // the labels unchanged and only shows a message; a failed checkTimeRange shows nothing
        // here.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeInMillis);
        // The first matching rule wins: exclusive addresses must keep a short rental, then the
        // rental must not be too long, then a special-period pickup is refused when
        // isWithinDays(5, ...) holds.
        if (activity.checkTimeRange(activity.takeCalendar, instance))  {
            if (activity.takeAddress != null && activity.returnAddress != null && activity.isSpecialCar(activity.takeAddress) && activity.isSpecialCar(activity.returnAddress) && !activity.isShortRental(activity.takeCalendar, instance))
                AppUtils.showToastMessage(activity, "0元专属租期只能为一天，想租更长时间可以先租一天0元专属在续租");
            else if (activity.isLongRental(activity.takeCalendar, instance))
                AppUtils.showToastMessage(activity, "租期最长不能超过45天!");
            else if (DateFormats.isSpecialPeriod(activity.takeCalendar) && activity.isWithinDays(5, activity.takeCalendar, instance))
                AppUtils.showToastMessage(activity, "租期最短不能小于5天!");
            else {
                activity.returnCalendar.setTimeInMillis(timeInMillis);
                activity.returnTimeLabelView.setText(activity.dateFormat.format(Long.valueOf(timeInMillis)));
                activity.returnTimeView.setText(activity.formatDateLabel(activity.returnCalendar, false) + " " + activity.timeFormat.format(activity.returnCalendar.getTime()));
                activity.updateDurationText();
            }
        }
    }
}
