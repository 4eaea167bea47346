/*
 * Confirm button of the located-city prompt. It sets the located city with its looked-up code as
 * the current city, marks the prompt as shown, closes the dialog, then posts a CityChangeEvent.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;
import com.event.CityChangeEvent;

import de.greenrobot.event.EventBus;

/**
 * Switches to the located city, asked once per run; HotFragment reloads on the event.
 */
class HotCityChooseListener implements View.OnClickListener {
	final HotFragment fragment;
	final MyAlertDialog dialog;

	HotCityChooseListener(HotFragment fragment, MyAlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		MyApplication.setCity(MyApplication.locationCity, MyApplication.getCodeByName(MyApplication.locationCity));
		// Recorded before the event is posted, so any code reacting to the event already reads the
		// prompt as shown.
		MyApplication.cityPromptShown = true;
		dialog.dismiss();
		EventBus.getDefault().post(new CityChangeEvent(0, 1, 0));
	}
}
