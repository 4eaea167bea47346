/*
 * Turns the range bar's two pin indexes into the filter activity's minimum and maximum price, in
 * steps of 100. Left pin 0 means no lower bound (-1), and 1 to 6 mean index times 100. Right pin 6
 * means no upper bound (-1), and 0 to 5 mean index times 100. Both values are stored in the
 * activity's filter and then shown in a label. An index outside 0 to 6 keeps the previous value.
 */
package com.car;

import com.edmodo.rangebar.RangeBar;

class PriceRangeChangeListener implements RangeBar.OnRangeBarChangeListener {
	final CarTypeFilterActivity activity;

	PriceRangeChangeListener(CarTypeFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex) {

		switch (leftPinIndex) {
		case 0:
			activity.minPrice = -1;
			break;
		case 1:
			activity.minPrice = Integer.valueOf(leftPinIndex * 100);
			break;
		case 2:
			activity.minPrice = Integer.valueOf(leftPinIndex * 100);
			break;
		case 3:
			activity.minPrice = Integer.valueOf(leftPinIndex * 100);
			break;
		case 4:
			activity.minPrice = Integer.valueOf(leftPinIndex * 100);
			break;
		case 5:
			activity.minPrice = Integer.valueOf(leftPinIndex * 100);
			break;
		case 6:
			activity.minPrice = Integer.valueOf(leftPinIndex * 100);
			break;
		default:
		}

		switch (rightPinIndex) {
		case 0:
			activity.maxPrice = Integer.valueOf(rightPinIndex * 100);
			break;
		case 1:
			activity.maxPrice = Integer.valueOf(rightPinIndex * 100);
			break;
		case 2:
			activity.maxPrice = Integer.valueOf(rightPinIndex * 100);
			break;
		case 3:
			activity.maxPrice = Integer.valueOf(rightPinIndex * 100);
			break;
		case 4:
			activity.maxPrice = Integer.valueOf(rightPinIndex * 100);
			break;
		case 5:
			activity.maxPrice = Integer.valueOf(rightPinIndex * 100);
			break;
		case 6:
			activity.maxPrice = -1;
			break;
		default:
		}

		activity.filter.setPrice_max(activity.maxPrice);
		activity.filter.setPrice_min(activity.minPrice);

		String buttonText = "";
		String price1 = "";
		String price2 = "";
		// Any value above 0 is shown in yuan, and anything else as "不限". For example, left 2 and
		// right 6 give min 200, max -1 and the label "价格:200元-不限", while left 0 and right 6 give
		// "价格:不限".
		if (activity.minPrice > 0) {
			price1 = activity.minPrice + "元";
		}
		else {
			price1 = "不限";
		}
		if (activity.maxPrice > 0) {
			price2 = activity.maxPrice + "元";
		}
		else {
			price2 = "不限";
		}
		if (-1 == activity.minPrice && -1 == activity.maxPrice) {
			buttonText = "价格:不限";
		}
		else {
			buttonText = "价格:" + price1 + "-" + price2;
		}
		activity.priceRangeText.setText(buttonText);
	}
}
