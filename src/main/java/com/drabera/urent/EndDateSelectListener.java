/*
 * Applies a return date picked in a DateTimeDialog to NewEnegyCarAddressSearchActivity. It rejects
 * ranges the activity judges too long, then checks the time with a rule chosen by whether the
 * return day is a weekend. If the checks pass, it updates returnCalendar, the two return text
 * views and the duration. pickupCalendar must already be set, since every check compares against
 * it.
 */
package com.drabera.urent;

import java.util.Calendar;

import com.order.DateTimeDialog;
import com.tools.AppUtils;
import com.drabera.urent.image.DateFormats;

class EndDateSelectListener implements DateTimeDialog.OnDateTimeSetListener {
	final NewEnegyCarAddressSearchActivity activity;
	EndDateSelectListener(NewEnegyCarAddressSearchActivity activity)	{
		this.activity=activity;
	}

	@Override
	public void onDateTimeSet(long selectedDate) {
		// A fresh Calendar is used for the range test, so returnCalendar does not change until the
		// choice passes.
		Calendar newReturnCalendar = Calendar.getInstance();
		newReturnCalendar.setTimeInMillis(selectedDate);
		// exceedsMaxRange is checked first. On failure a toast is shown and nothing is updated.
		if (activity.exceedsMaxRange(activity.pickupCalendar, newReturnCalendar) == true) {
			AppUtils.showToastMessage(activity, "租期最长不能超过45天!");
			return;
		}

		// if isWeekend
		if(DateFormats.isWeekend(newReturnCalendar)) {
			// Weekend returns go through checkReturnTime, and a false result leaves everything
			// unchanged.
			if (activity.checkReturnTime(activity.pickupCalendar, selectedDate) == false) {
				return;
			}

			// set return time
			activity.returnCalendar.setTimeInMillis(selectedDate);
			activity.returnTimeView.setText(activity.dateFormat.format(selectedDate));
			activity.returnTimeLabel.setText(activity.formatDateLabel(activity.returnCalendar, false)+" "
					+ activity.timeFormat.format(activity.returnCalendar.getTime()));

			// update total duration
			activity.updateDurationWithOffset(activity.returnCalendar, activity.pickupCalendar);
		}else{// if  is weekday
			// Weekday returns use checkReturnTimeAfterPickup instead. Past this check, both
			// branches make the same updates.
			if (activity.checkReturnTimeAfterPickup(activity.pickupCalendar, selectedDate) == false) {
				return;
			}

			// set return time
			activity.returnCalendar.setTimeInMillis(selectedDate);
			activity.returnTimeView.setText(activity.dateFormat.format(selectedDate));
			activity.returnTimeLabel.setText(activity.formatDateLabel(activity.returnCalendar, false)+" "
					+ activity.timeFormat.format(activity.returnCalendar.getTime()));

			// update total duration
			activity.updateDurationWithOffset(activity.returnCalendar, activity.pickupCalendar);
		}
	}
}
