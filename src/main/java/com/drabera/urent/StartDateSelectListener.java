/*
 * Applies a pickup date picked in a DateTimeDialog to NewEnegyCarAddressSearchActivity and derives
 * a default return date from it. After checkPickupTime accepts the choice, it clears addOneHour
 * and updates pickupCalendar and its views. It shows the tip only for weekend pickups, sets the
 * return one or two days later and refreshes the duration.
 */
package com.drabera.urent;

import android.view.View;

import java.util.Calendar;

import com.order.DateTimeDialog;
import com.drabera.urent.image.DateFormats;

class StartDateSelectListener implements DateTimeDialog.OnDateTimeSetListener	{
	final NewEnegyCarAddressSearchActivity activity;
	StartDateSelectListener(NewEnegyCarAddressSearchActivity activity)	{
		this.activity=activity;
	}
	
	@Override
	public void onDateTimeSet(long selectedDate) {
		// A rejected time leaves every field, including addOneHour, unchanged.
		if (activity.checkPickupTime(selectedDate) == false) {
			return;
		}
		
		activity.addOneHour = false;
		
		// set pickup date
		activity.pickupCalendar.setTimeInMillis(selectedDate);
		
		// if isWeekend show tip
		
		if(DateFormats.isWeekend(activity.pickupCalendar)) {
			activity.tipView.setVisibility(View.VISIBLE) ;
		} else {
			activity.tipView.setVisibility(View.GONE) ;
		}
		
		activity.pickupTimeView.setText(activity.dateFormat.format(selectedDate));
		activity.pickupTimeLabel.setText(activity.formatDateLabel(activity.pickupCalendar, true)+" "
				+ activity.timeFormat.format(activity.pickupCalendar.getTime()));
		
		// set return date
		activity.returnCalendar.setTimeInMillis(selectedDate);
		// A 10:00 pickup judged a weekend gives a return at 10:00 the next day; a weekday pickup
		// gives a return at 10:00 two days later.
		if(DateFormats.isWeekend(activity.pickupCalendar)) {
			activity.returnCalendar.add(Calendar.DATE, 1);  // 1 day later
		}else{// if  is weekday
			activity.returnCalendar.add(Calendar.DATE, 2);  // 2 days later
		}
		activity.returnTimeView.setText(activity.dateFormat.format(activity.returnCalendar.getTime()));
		activity.returnTimeLabel.setText(activity.formatDateLabel(activity.returnCalendar, false)+" "
				+ activity.timeFormat.format(activity.returnCalendar.getTime()));
		
		// update total duration
		activity.updateDurationWithOffset(activity.returnCalendar, activity.pickupCalendar);
	}
}
