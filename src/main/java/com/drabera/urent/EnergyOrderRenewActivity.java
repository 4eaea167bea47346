/*
 * Lets the user pick a new return time for renewing an existing order, then opens
 * EnergyOrderDetailActivity in renewal mode. The renewal starts at the original return time, and
 * the proposed return defaults to two days later. onClick_ok passes both as date strings, together
 * with the order's addresses and the order itself.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalia.EnergyOrderItem;
import com.elvalia.Site;
import com.order.DateTimeDialog;
import com.tools.AppUtils;
import com.drabera.urent.image.DateFormats;

import java.util.Calendar;
import java.util.Date;

public class EnergyOrderRenewActivity extends BaseActivity {

	private EnergyOrderItem orderData;

	private TextView carNameText;
	private TextView carDetailText;
	private TextView takeAddrText;
	private TextView returnAddrText;

	private TextView takeTimeText;
	private TextView returnTimeText;
	private TextView takeCarTimeText;
	long lastSelectedMillis;
	Calendar startCalendar,returnCalendar;
	TextView returnDateText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_renew_step1_activity);
		// orderData must be present, since initViews reads it straight away.
		orderData = (EnergyOrderItem) getIntent().getSerializableExtra("constant_data");
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.navTitle)).setText("续租");
		// 绑定返回事件
		ImageView backBtn = (ImageView) findViewById(R.id.navBtnBack);
		backBtn.setOnClickListener(new EnergyRenewCloseListener(this));
		// 【车辆相关信息】数据绑定
		carNameText = (TextView) findViewById(R.id.tv_car_name);
		carNameText.setText(orderData.getCarType());
		carDetailText = (TextView) findViewById(R.id.tv_car_detail);
		if (!TextUtils.isEmpty(orderData.getCarTypeDetail()))
			carDetailText.setText(orderData.getCarTypeDetail());
		takeAddrText = (TextView) findViewById(R.id.tv_addr_take);
		takeAddrText.setText("取车:" + orderData.getTakeAddress());
		returnAddrText = (TextView) findViewById(R.id.tv_addr_return);
		returnAddrText.setText("还车:" + orderData.getReturnAddress());
		takeTimeText = (TextView) findViewById(R.id.tv_time_take);
		takeTimeText.setText("取车时间:" + DateFormats.formatDateString(orderData.getTakeDate(), DateFormats.FORMAT_RENEW_TIME));
		returnTimeText = (TextView) findViewById(R.id.tv_time_return);
		returnTimeText.setText("还车时间:" + DateFormats.formatDateString(orderData.getReturnDate(), DateFormats.FORMAT_RENEW_TIME));
		takeCarTimeText = (TextView) findViewById(R.id.txtQuCheTime);
		takeCarTimeText.setText(DateFormats.formatDateString(orderData.getReturnDate(), DateFormats.FORMAT_PICKER_TIME));

		// Fixed at the original return time; onClick_ok sends it as the renewal's start.
		startCalendar = Calendar.getInstance();
		startCalendar.setTime(DateFormats.parseDate(orderData.getReturnDate()));

		returnDateText = (TextView) findViewById(R.id.txtTimeReturn);

		Date dt = DateFormats.parseDate(orderData.getReturnDate());
		Calendar rightNow = Calendar.getInstance();
		rightNow.setTime(dt);
		rightNow.add(Calendar.DAY_OF_MONTH, 2);// 在还车时间的基础上加上2天
		// Also seeds the date picker; an original return at 10:00 on the 5th proposes 10:00 on the
		// 7th.
		returnCalendar = rightNow;

		returnDateText.setText(DateFormats.format(DateFormats.FORMAT_PICKER_TIME,rightNow.getTime()));
	}

	public void showDatePicker(View v) {
		// The picker opens at the current proposed return time, and its selection goes to
		// RenewDateSelectListener, which holds this activity.
		DateTimeDialog dateTimeDialog = new DateTimeDialog(this, R.style.hintDialog, returnCalendar.getTimeInMillis(), 2);
		dateTimeDialog.setOnDateTimeSetListener(new RenewDateSelectListener(this));
		dateTimeDialog.show();
	}

	public void onClick_ok(View v) {
		Intent intent = new Intent(this, EnergyOrderDetailActivity.class);
		// The address ids are strings that must parse as integers, or Integer.parseInt throws
		// NumberFormatException.
		Site returnAddress = new Site(orderData.getReturnAddress(), Integer.parseInt(orderData.getReturnAddressId()));
		Site takeAddress = new Site(orderData.getTakeAddress(), Integer.parseInt(orderData.getTakeAddressId()));
		intent.putExtra("constant_return_addr", returnAddress);
		intent.putExtra("constant_get_addr", takeAddress);
		intent.putExtra("constant_get_time", DateFormats.toDateString(startCalendar.getTime()));
		intent.putExtra("constant_return_time", DateFormats.toDateString(returnCalendar.getTime()));
		intent.putExtra("constant_data", orderData);
		// 0 selects renewal mode in EnergyOrderDetailActivity, which then reads orderData from
		// constant_data.
		intent.putExtra("constant_data1", 0);
		startActivity(intent);
	}

	/**
	 * Returns false and shows a toast when DateFormats.getTimeDiff reports a gap of at most 2
	 * between endDate and the start time, which is read as epoch milliseconds; otherwise returns
	 * true.
	 */
	final boolean validateRentDuration(Calendar endDate, long startDateSeconds) {
		boolean _bool = true;
		Calendar startDate = Calendar.getInstance();
		startDate.setTimeInMillis(startDateSeconds);
		if (DateFormats.getTimeDiff(endDate, startDate) <= 2) {
			AppUtils.showToastMessage(this, "抱歉,只支持一小时起租");
			_bool = false;
		}
		return _bool;
	}
}
