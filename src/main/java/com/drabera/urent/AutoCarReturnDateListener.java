/*
 * Applies a return time picked in the date-time dialog. The pick is first written into
 * returnCalendar so the activity's duration check can see it. Then one of three things happens:
 * every time is reset with initTimes, the new return time is committed and shown, or the earlier
 * value is restored.
 */
package com.drabera.urent;

import com.order.DateTimeDialog;
import com.tools.AppUtils;

class AutoCarReturnDateListener implements DateTimeDialog.OnDateTimeSetListener {
    final AutoCarAddressActivity activity;

    AutoCarReturnDateListener(AutoCarAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long date) {
        // Previous return time, kept so that a rejected pick can be put back.
        long chosen = activity.returnCalendar.getTimeInMillis();
        activity.returnCalendar.setTimeInMillis(date);
        if (activity.isOverMaxDuration(activity.pickupCalendar, activity.returnCalendar)) {
            AppUtils.showToastMessage(activity, "租期最长不能超过45天!");
            activity.initTimes();

        } else if (activity.checkReturnTime(activity.pickupCalendar, date)) {
            activity.returnCalendar.setTimeInMillis(date);
            activity.returnTimeView.setText(activity.dateFormat.format(date));
            activity.returnTimeText.setText(activity.formatDayLabel(activity.returnCalendar, false) + " "
                    + activity.timeFormat.format(activity.returnCalendar.getTime()));
            activity.updateDuration();
        } else {
            activity.returnCalendar.setTimeInMillis(chosen);
        }
    }
}
