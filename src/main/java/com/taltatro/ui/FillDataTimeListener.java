package com.taltatro.ui;

import com.order.DateTimeDialog;
import com.drabera.urent.image.DateFormats;

/**
 * Applies a picked pickup time only if checkPickupTime accepts it. A rejected pick leaves the
 * calendar and both labels unchanged.
 */
class FillDataTimeListener implements DateTimeDialog.OnDateTimeSetListener {
    final CarSecKillTypeFillDataActivity activity;

    FillDataTimeListener(CarSecKillTypeFillDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long millis) {
        if (activity.checkPickupTime(millis)) {
            activity.getCarCalendar.setTimeInMillis(millis);
            activity.getCarTimeText.setText(DateFormats.DISPLAY_FORMAT.format(activity.getCarCalendar.getTime()));
            activity.returnCarTimeText.setText(DateFormats.DISPLAY_FORMAT.format(activity.returnCarCalendar.getTime()));
        }
    }
}
