/*
 * Closes the NewEnegyCarAddressSearchActivity it was built with when the bound view is clicked,
 * with no further checks.
 */
package com.drabera.urent;

import android.view.View;

class FinishClickListener implements View.OnClickListener	{
	final NewEnegyCarAddressSearchActivity activity;
	FinishClickListener(NewEnegyCarAddressSearchActivity activity)	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {activity.finish();}
	
}
