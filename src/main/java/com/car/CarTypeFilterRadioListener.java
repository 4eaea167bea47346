/*
 * Maps the checked car-type radio button to a colon-separated car-type code string on the
 * activity's filter; any other button id leaves the filter unchanged.
 */
package com.car;

import android.widget.RadioGroup;

import com.drabera.urent.R;

class CarTypeFilterRadioListener implements RadioGroup.OnCheckedChangeListener {
	
	final CarTypeFilterActivity activity;
	
	CarTypeFilterRadioListener(CarTypeFilterActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId) {
		case R.id.rb_cartype_1:
			activity.filter.setCarType("benchi:SATWO:SATHREE:SC:Minicar:zhongba:daba");
			break;
		case R.id.rb_cartype_3:
			activity.filter.setCarType("PT:SUV");
			break;
		case R.id.rb_cartype_2:
			activity.filter.setCarType("CV");
			break;
		}
	}
}
