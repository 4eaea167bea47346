/*
 * Handles a tap on a car row in the result list by reading the row's JSON. A sold-out car gets an
 * alert. A car with pickup or return hour limits gets the controller's time-limit dialog. Any
 * other car, or any row whose JSON cannot be read, goes to the controller's order submission.
 */
package com.car;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class CarItemClickListener implements AdapterView.OnItemClickListener {
	final CarTypeResultController owner;
	/**
	 * Rebuilt on each limited click before it is handed to showLimitDialog, so no text carries
	 * over from an earlier tap.
	 */
	String message;

	CarItemClickListener(CarTypeResultController owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Object object = parent.getItemAtPosition(position);
			if (object != null) {
				if (object instanceof JSONObject) {
					// quantity arrives as a string, and the value 0 is what marks the car as sold
					// out here.
					int quantity = Integer.parseInt(((JSONObject) object).getString("quantity"));
					if (quantity == 0) {
						new AlertDialog.Builder(owner.activity).setMessage("已抢光，请选择其它车型!")
								.setPositiveButton("确定", new EmptyDialogClickListener(this)).show();
					}
					else {
						boolean isStartTimeLimit = ((JSONObject) parent.getAdapter().getItem(position))
								.getBoolean("isStartTimeLimit");
						boolean isEndTimeLimit = ((JSONObject) parent.getAdapter().getItem(position))
								.getBoolean("isEndTimeLimit");
						if (isStartTimeLimit || isEndTimeLimit) {
							String startTime = ((JSONObject) parent.getAdapter().getItem(position)).getString("startTimeLimit");
							String endTime = ((JSONObject) parent.getAdapter().getItem(position)).getString("endTimeLimit");
							if (isStartTimeLimit) {
								message = "该车在" + startTime + "-" + endTime + "之外无法取车，请您修改取车时间。";
							}
							if (isEndTimeLimit) {
								message = "该车在" + startTime + "-" + endTime + "之外无法还车，请您修改还车时间。";
							}
							// Checked last so that, with both flags set, the combined
							// pickup-and-return text replaces either single-flag text.
							if (isStartTimeLimit && isEndTimeLimit) {
								message = "该车在" + startTime + "-" + endTime + "之外无法取还车，请您修改取还车时间。";
							}
							owner.showLimitDialog(message);
						}
						else {
							owner.openOrderSubmit(parent, position);
						}

					}
				}
			}
		} catch (JSONException e) {
			// A missing flag, time or quantity key lands here, and the row is then treated as
			// orderable.
			owner.openOrderSubmit(parent, position);
		}
	}
}
