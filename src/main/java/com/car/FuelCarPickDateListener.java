/*
 * Applies a picked pickup time to the fuel car address search activity: the take calendar is set
 * and checked, the return calendar moves to match, and the date labels, time labels and duration
 * text are redrawn. Rejected times reset both defaults instead.
 */
package com.car;

import android.view.View;

import com.order.DateTimeDialog;
import com.drabera.urent.image.DateFormats;

class FuelCarPickDateListener implements DateTimeDialog.OnDateTimeSetListener {
    final FuelCarAddressSearchActivity activity;

    FuelCarPickDateListener(FuelCarAddressSearchActivity fuelCarAddressSearchActivity) {
        activity = fuelCarAddressSearchActivity;
    }

    @Override
    public void onDateTimeSet(long timeInMillis) {
        // The calendar is written before checkTakeTime reads it, which is why rejection must call
        // resetDefaultTimes.
        activity.takeCalendar.setTimeInMillis(timeInMillis);
        if (!activity.checkTakeTime(activity.takeCalendar)) {
            activity.resetDefaultTimes();
            return;
        }
        // Both addresses are exclusive ones: a rental that is not short gets its return moved to one
        // day after pickup
        if (activity.takeAddress != null && activity.returnAddress != null && activity.isSpecialCar(activity.takeAddress) && activity.isSpecialCar(activity.returnAddress)) {
            // isShortRental is judged against the old return time; when it holds, the return stays
            // put.
            if (!activity.isShortRental(activity.takeCalendar, activity.returnCalendar))
                activity.returnCalendar.setTimeInMillis(24 * 60 * 60 * 1000L + timeInMillis);
            activity.quCheTimeView.setText(activity.dateFormat.format(Long.valueOf(timeInMillis)));
            activity.takeTimeView.setText(activity.formatDateLabel(activity.takeCalendar, true) + " " + activity.timeFormat.format(activity.takeCalendar.getTime()));
            activity.returnTimeView.setText(activity.formatDateLabel(activity.returnCalendar, false) + " " + activity.timeFormat.format(activity.returnCalendar.getTime()));
            activity.returnTimeLabelView.setText(activity.dateFormat.format(activity.returnCalendar.getTime()));
            activity.updateDurationText();
            return;
        }
        long returnTime;
        // A special-period pickup moves the return four days on and shows the notice, otherwise
        // two days on with it hidden, e.g. a 09:00 pickup gives 09:00 four or two days later; the
        // exclusive branch above returns before touching the notice.
        if (DateFormats.isSpecialPeriod(activity.takeCalendar)) {
            activity.toastView.setVisibility(View.VISIBLE);
            returnTime = 24 * 60 * 60 * 1000L * 4 + timeInMillis;
        } else {
            activity.toastView.setVisibility(View.GONE);
            returnTime = 24 * 60 * 60 * 1000L * 2 + timeInMillis;
        }
        activity.quCheTimeView.setText(activity.dateFormat.format(Long.valueOf(timeInMillis)));
        activity.returnCalendar.setTimeInMillis(returnTime);
        activity.returnTimeLabelView.setText(activity.dateFormat.format(activity.returnCalendar.getTime()));
        activity.returnTimeLabelView.setText(activity.dateFormat.format(activity.returnCalendar.getTime()));
        // The pickup and return views combine formatDateLabel, with true for pickup and false for
        // return, and the clock time from timeFormat.
        activity.takeTimeView.setText(activity.formatDateLabel(activity.takeCalendar, true) + " " + activity.timeFormat.format(activity.takeCalendar.getTime()));
        activity.returnTimeView.setText(activity.formatDateLabel(activity.returnCalendar, false) + " " + activity.timeFormat.format(activity.returnCalendar.getTime()));
        activity.updateDurationText();
    }
}
