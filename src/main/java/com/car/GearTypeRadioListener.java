/*
 * Sets the activity filter's gear code from the transmission radio group: the AT button gives
 * "ZD", the MT button "SD"; other ids leave it unchanged.
 */
package com.car;

import android.widget.RadioGroup;

import com.drabera.urent.R;

class GearTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
	final CarTypeFilterActivity activity;
	
	GearTypeRadioListener(CarTypeFilterActivity a) {
		activity = a;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId) {
		case R.id.rb_TransmissionType_AT:
			activity.filter.setGearCode("ZD");
			break;
		case R.id.rb_TransmissionType_MT:
			activity.filter.setGearCode("SD");
			break;
		}		
	}
	
}
