package com.taltatro.ui;

import com.order.DateTimeDialog;
import com.drabera.urent.image.DateFormats;

/**
 * Applies a picked pickup time only if checkGetCarTime accepts it. A rejected pick leaves the
 * calendar and both labels as they were.
 */
class AlterDataTimeListener implements DateTimeDialog.OnDateTimeSetListener {
    final CarSecKillTypeAlterDataActivity activity;

    AlterDataTimeListener(CarSecKillTypeAlterDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long millis) {
        if (activity.checkGetCarTime(millis)) {
            activity.getCarCalendar.setTimeInMillis(millis);
            activity.getCarTimeText.setText(DateFormats.DISPLAY_FORMAT.format(activity.getCarCalendar.getTime()));
            activity.returnCarTimeText.setText(DateFormats.DISPLAY_FORMAT.format(activity.returnCarCalendar.getTime()));
        }
    }
}
