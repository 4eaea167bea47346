/*
 * Checks a newly picked return time against the current pickup time and stores it only if every
 * rule passes. checkTimeRange must accept it, isSpecialCar bookings need a valid duration,
 * isLongRental must be false (the toast names 45 days), and holiday pickups need at least five
 * days. A failed checkTimeRange returns with no message; every other refusal shows a toast. In
 * every refused case returnCalendar is left unchanged.
 */
package com.drabera.urent;

import com.drabera.urent.image.DateFormats;
import com.order.DateTimeDialog;
import com.tools.AppUtils;

import java.util.Calendar;

class HotCarAddrReturnDateListener implements DateTimeDialog.OnDateTimeSetListener {
    final HotCarAddrActivity activity;

    HotCarAddrReturnDateListener(HotCarAddrActivity activity) {
        this.activity = activity;
    }

    public void onDateTimeSet(long time) {
        // A separate Calendar holds the candidate, so returnCalendar changes only after all checks
        // pass.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // 判断还车时间
        if (activity.checkTimeRange(activity.pickupCalendar, calendar)) {
            //0元专属车的不能租一天以上，要先租1天，在还车的时候续租
            if(activity.pickupAddress!=null&&activity.returnAddress!=null&&activity.isSpecialCar(activity.pickupAddress)
                    &&activity.isSpecialCar(activity.returnAddress)&&
                    !activity.isValidDuration(activity.pickupCalendar,calendar)){
                AppUtils.showToastMessage(activity, "0元专属租期只能为一天，想租更长时间可以先租一天0元专属在续租");
                return;
            }
            // 接车时间和还车时间之间不能超过45天
            if (activity.isLongRental(activity.pickupCalendar, calendar)) {
                AppUtils.showToastMessage(activity, "租期最长不能超过45天!");
            } else {
                // 节假日期间租车最少五天
                if (DateFormats.isHoliday(activity.pickupCalendar)&& activity.isDaysLessThan(5, activity.pickupCalendar,calendar)) {
                    AppUtils.showToastMessage(activity, "租期最短不能小于5天!");
                }else{
                    activity.returnCalendar.setTimeInMillis(time);
                    activity.returnTimeView
                            .setText(activity.dateFormat.format(time));// 更新还车时间
                    String returnLabel = activity.getDateLabel(activity.returnCalendar, false);// 获取日期描述标签
                    activity.returnTimeTextView.setText(returnLabel + " "
                            + activity.timeFormat.format(activity.returnCalendar.getTime()));// 更新还车时间
                    activity.updateDaysLabel();// 加载显示天数
                }
            }
        }
    }
}
