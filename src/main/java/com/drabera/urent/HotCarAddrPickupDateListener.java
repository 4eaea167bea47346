/*
 * Applies a newly picked pickup time on the booking screen and derives a matching return time. A
 * time refused by checkPickupTime hands control to resetTimes. When both addresses pass
 * isSpecialCar, the return time is kept or moved to one day later. Otherwise the return time
 * becomes two days after pickup, or four on a holiday with the tip views shown. Each path that
 * continues rewrites the pickup and return text views and the day count.
 */
package com.drabera.urent;

import android.text.format.DateUtils;
import android.view.View;

import com.drabera.urent.image.DateFormats;
import com.order.DateTimeDialog;

class HotCarAddrPickupDateListener implements DateTimeDialog.OnDateTimeSetListener {
    final HotCarAddrActivity activity;

    HotCarAddrPickupDateListener(HotCarAddrActivity activity) {
        this.activity=activity;
    }

    public void onDateTimeSet(long date) {
        // 修改接车时间后还车时间自动基于接车时间加上两天，对于节假日来说就是加上四天
        activity.pickupCalendar.setTimeInMillis(date);
        //时间设置的对不对啊，又限制
        if(!activity.checkPickupTime(activity.pickupCalendar)){
            activity.resetTimes();//恢复初值
            return;
        }
        //      0元专属车的逻辑判断，如果已经选择了地址就要判断是不是0元专属车区域，0元专属车租期只能是固定一天
        if(activity.pickupAddress!=null&&activity.returnAddress!=null&&activity.isSpecialCar(activity.pickupAddress)
                &&activity.isSpecialCar(activity.returnAddress)){
            // An existing return time that still gives a valid duration is kept; otherwise it
            // becomes exactly 24 hours after pickup, e.g. a pickup at 10:00 returns at 10:00 the
            // next day.
            if(!activity.isValidDuration(activity.pickupCalendar,activity.returnCalendar)){
                //还车时间设置成一天
                activity.returnCalendar.setTimeInMillis(date+ DateUtils.DAY_IN_MILLIS);
            }
            activity.pickupTimeView.setText(activity.dateFormat.format(date));
            activity.takeTimeView.setText(activity.getDateLabel(activity.pickupCalendar, true) + " " + activity.timeFormat.format(activity.pickupCalendar.getTime()));
            activity.returnTimeTextView.setText(activity.getDateLabel(activity.returnCalendar, false) + " " + activity.timeFormat.format(activity.returnCalendar.getTime()));
            activity.returnTimeView.setText(activity.dateFormat.format(activity.returnCalendar.getTime()));
            activity.updateDaysLabel();
            return;
        }

        long returnDate;
        // 判断节假日
        if (DateFormats.isHoliday(activity.pickupCalendar)) {
            // 显示提醒
            activity.tipView1.setVisibility(View.VISIBLE);
            activity.tipView2.setVisibility(View.VISIBLE);
            // Offsets are added in milliseconds to the raw picked time, so the return keeps the
            // pickup's clock time; e.g. a holiday pickup on the 1st at 09:00 returns on the 5th at
            // 09:00.
            returnDate = date + 4* DateUtils.DAY_IN_MILLIS;
        } else {
            // 隐藏提醒
            activity.tipView1.setVisibility(View.GONE);
            activity.tipView2.setVisibility(View.GONE);
            returnDate = date + 2 * DateUtils.DAY_IN_MILLIS;
        }
        activity.pickupTimeView.setText(activity.dateFormat.format(date));// 更新接车时间
        activity.returnCalendar.setTimeInMillis(returnDate);
        activity.returnTimeView.setText(activity.dateFormat
                .format(activity.returnCalendar.getTime()));// 更新还车时间
        activity.returnTimeView.setText(activity.dateFormat
                .format(activity.returnCalendar.getTime()));// 更新还车时间
        String pickupLabel = activity.getDateLabel(activity.pickupCalendar,
                true);// 获取接车日期描述标签
        activity.takeTimeView.setText(pickupLabel + " "
                + activity.timeFormat.format(activity.pickupCalendar.getTime()));
        String returnLabel = activity.getDateLabel(activity.returnCalendar, false);// 获取还车日期描述标签
        activity.returnTimeTextView.setText(returnLabel + " "
                + activity.timeFormat.format(activity.returnCalendar.getTime()));// 更新还车时间标签
        // The day count is updated only after both calendars hold the new pair.
        activity.updateDaysLabel();// 更新总天数显示
    }
}
