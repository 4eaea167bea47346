/*
 * Receives the return time picked in the date-time dialog and shows it formatted in the return
 * field. It stores the time in returnCalendar before checkRentPeriod compares that calendar with
 * the borrow calendar.
 */
package com.order;

class DateSelectedListener implements DateTimeDialog.OnDateTimeSetListener {
    final OrderRenewStep1Activity activity;


    DateSelectedListener(OrderRenewStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long datetime) {
        activity.timeReturnView.setText(activity.dateFormat.format(datetime));
        activity.returnCalendar.setTimeInMillis(datetime);
        if (activity.checkRentPeriod(activity.borrowCalendar,
                activity.returnCalendar)) {
        } else {
        }
    }
}
