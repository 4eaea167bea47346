/*
 * Lets the user choose pickup and return addresses and times for a car booking, then submit it as
 * an auto-dispatch order. onCreate reads the chosen car from the intent. initViews fills in
 * default times through initTimes and shows the rental length. An area request is then posted for
 * the current city. Address choices arrive as AddressSelectEvent through the event bus, and
 * submitting builds the order map from the car, both addresses and both calendars; openOrderPage
 * passes that same state on to AutoOrderActivity.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalia.AreaInfo;
import com.elvalia.SearchCarModel;
import com.elvalia.JsonCreator;
import com.elvalia.OrderList;
import com.event.AddressSelectEvent;
import com.event.ConfirmEvent;
import com.priledor.LoadingDialog;
import com.order.DateTimeDialog;
import com.tools.AppUtils;
import com.drabera.urent.image.DateFormats;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 用车地址选择与时间展示
 */
public class AutoCarAddressActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * Both calendars are created in initTimes before any click handler or updateDuration reads
	 * them, and the time dialogs start from their millis.
	 */
	Calendar pickupCalendar;
	Calendar returnCalendar;

	SearchCarModel carInfo;
	/**
	 * Only the address buttons read this; while it is null the address picker is started without
	 * the constant_data1 list.
	 */
	OrderList locationInfo;

	AreaInfo pickupAddress;
	AreaInfo returnAddress;
	LoadingDialog loadingDialog;

	TextView pickupAddressView;
	TextView returnAddressView;
	TextView durationView;

	TextView pickupTimeView;
	TextView returnTimeView;

	TextView pickupTimeText;
	TextView returnTimeText;
	Button submitButton;

	SimpleDateFormat dateFormat;
	SimpleDateFormat timeFormat;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
		setContentView(R.layout.new_enegy_car_address_search_activity);
		carInfo = (SearchCarModel) getIntent().getSerializableExtra("constant_data");
		initViews();
		// This must exist before postRequest is called with a null factory, because that call
		// shows it; the area request below passes OrderList.CREATOR, so no dialog appears for it.
		loadingDialog = new LoadingDialog(this);
		postRequest(buildAreaParams(), "web/systemArea/zcArea2.ihtml", OrderList.CREATOR);
	}

	@Override
	public void onBackPressed()
	{
		finish();
		super.onBackPressed();
	}

	private void initViews()
	{
		((TextView) findViewById(R.id.navTitle)).setText("预约用车");
		((ImageView) findViewById(R.id.navBtnBack)).setOnClickListener(new AutoCarAddressCloseListener(this));
		durationView = (TextView) findViewById(R.id.timesum);
		pickupAddressView = (TextView) findViewById(R.id.txtQuChe);
		returnAddressView = (TextView) findViewById(R.id.txtHuanChe);

		pickupTimeView = (TextView) findViewById(R.id.txtQuCheTime);
		returnTimeView = (TextView) findViewById(R.id.txtTimeReturn);

		pickupTimeText = (TextView) findViewById(R.id.take_time_tv);
		returnTimeText = (TextView) findViewById(R.id.return_time_tv);

		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setText("立即派单");
		// initTimes must follow the lookups above because it writes into the four time views, and
		// it must come before updateDuration, which reads both calendars.
		initTimes();

		findViewById(R.id.btnQuChe).setOnClickListener(this);
		findViewById(R.id.btnHuanChe).setOnClickListener(this);
		findViewById(R.id.btnTimeBorrow).setOnClickListener(this);
		findViewById(R.id.btnTimeReturn).setOnClickListener(this);
		findViewById(R.id.btnSubmit).setOnClickListener(this);

		updateDuration();
	}

	public void updateDuration()
	{
		// Each epoch time is floored to whole hours before subtracting. The defaults (now+2h5m and
		// now+2d2h5m) give 48, shown as 2 days, and 50 would show 2 days 2 hours. A pickup 20
		// minutes before an hour boundary with a return 10 minutes after it counts as one hour.
		int hours = (int) (returnCalendar.getTimeInMillis() / DateUtils.HOUR_IN_MILLIS - pickupCalendar.getTimeInMillis()
				/ DateUtils.HOUR_IN_MILLIS);
		int days = hours / 24;
		int subhours = hours % 24;
		if (subhours == 0)
		{
			durationView.setText(days + "天");
		}
		else
		{
			durationView.setText(days + "天" + subhours + "小时");
		}
	}

	public void onEventMainThread(AddressSelectEvent event)
	{
		// Type 0 matches the constant_type the pickup button sends to AutoCarAddrSelectActivity;
		// every other type, including the 1 the return button sends, sets the return address.
		if (event.getType() == 0)
		{
			pickupAddress = (AreaInfo) event.getData();
			pickupAddressView.setText(pickupAddress.getAreaName());
		}
		else
		{
			returnAddress = (AreaInfo) event.getData();
			returnAddressView.setText(returnAddress.getAreaName());
		}
	}

	public void onClickSubmit(View src)
	{
		if (pickupAddress == null)
		{
			AppUtils.showToastMessage(this, "请输入取车地址！");
		}
		else if (returnAddress == null)
		{
			AppUtils.showToastMessage(this, "请输入还车地址！");
		}
		else if (pickupCalendar == null)
		{
			AppUtils.showToastMessage(this, "请输入取车日期！");
		}
		else if (returnCalendar == null)
		{
			AppUtils.showToastMessage(this, "请输入还车日期！");
		}
		else
		{
			Map<String, String> params = buildOrderParams(carInfo, pickupAddress, returnAddress,
					DateFormats.formatDateTime(pickupCalendar.getTime()), DateFormats.formatDateTime(returnCalendar.getTime()));
			// A null factory makes postRequest show the loading dialog for this order request.
			postRequest(params, "/web/auToSendOrder/auToSendOrder.ihtml?", null);
		}
	}

	public void onEventMainThread(ConfirmEvent event)
	{
		// A confirmed event resends the same order request that onClickSubmit builds; any other
		// outcome closes this screen.
		if (event.isConfirmed())
		{
			Map<String, String> params = buildOrderParams(carInfo, pickupAddress, returnAddress,
					DateFormats.formatDateTime(pickupCalendar.getTime()), DateFormats.formatDateTime(returnCalendar.getTime()));
			postRequest(params, "/web/auToSendOrder/auToSendOrder.ihtml?", null);
		}
		else if (!event.isConfirmed())
		{
			finish();
		}
	}

	@Override
	public void onClick(View src)
	{
		switch (src.getId())
		{
			case R.id.btnTimeBorrow :
			{
				// The dialog opens at the current pickup time; the trailing 1 here and the 2 for
				// the return dialog are passed to DateTimeDialog unchanged.
				DateTimeDialog dialog = new DateTimeDialog(this, R.style.hintDialog, pickupCalendar.getTimeInMillis(), 1);
				dialog.setOnDateTimeSetListener(new AutoCarStartDateListener(this));
				dialog.show();
				break;
			}
			case R.id.btnTimeReturn :
			{
				DateTimeDialog dialog = new DateTimeDialog(this, R.style.hintDialog, returnCalendar.getTimeInMillis(), 2);
				dialog.setOnDateTimeSetListener(new AutoCarReturnDateListener(this));
				dialog.show();
				break;
			}
			case R.id.btnQuChe :
			{
				Intent intent = new Intent(this, AutoCarAddrSelectActivity.class);
				intent.putExtra("constant_type", 0);
				// The picker gets its mode in constant_type and a title in constant_data; once
				// area data is loaded it also gets the pickup candidates in constant_data1.
				intent.putExtra("constant_data", getString(R.string.get_car_addr_title));
				if (locationInfo != null)
					intent.putExtra("constant_data1", locationInfo.getBorrowItems());
				startActivity(intent);
				break;
			}
			case R.id.btnHuanChe :
			{
				Intent intent = new Intent(this, AutoCarAddrSelectActivity.class);
				intent.putExtra("constant_type", 1);
				intent.putExtra("constant_data", getString(R.string.return_car_addr_title));
				if (locationInfo != null)
					intent.putExtra("constant_data1", locationInfo.getBackItems());
				startActivity(intent);
				break;
			}
			case R.id.btnSubmit :
			{
				onClickSubmit(src);
				break;
			}
		}
	}

	/**
	 * 检查取车时间：不能早于当前时间，且需在两小时之后
	 */
	boolean checkPickupTime(long startTime)
	{
		Calendar selectPickup = Calendar.getInstance();
		selectPickup.setTimeInMillis(startTime);
		Calendar currentPickup = Calendar.getInstance();
		// Past times are rejected first, then anything under two hours ahead as measured by
		// DateFormats.hoursBetween; the defaults from initTimes sit five minutes past that mark
		// when the screen opens.
		if (selectPickup.before(currentPickup))
		{
			AppUtils.showToastMessage(this, "选取时间不能早于当前时间");
			return false;
		}
		else if (DateFormats.hoursBetween(currentPickup, selectPickup) < 2)
		{
			AppUtils.showToastMessage(this, "暂不支持2小时内取车");
			return false;
		}
		return true;
	}

	boolean isOverMaxDuration(Calendar pickup,Calendar returnCalendar2)
	{
		// Integer division truncates to whole hours before the comparison with 1080 (45 days), so
		// exactly 45 days gives false and 45 days plus one hour gives true.
		long diff=(returnCalendar2.getTimeInMillis()-pickup.getTimeInMillis())/DateUtils.HOUR_IN_MILLIS;
		if(diff>24*45)
			return true;
		return false;
	}
	final void initTimes()
	{
		pickupCalendar = Calendar.getInstance();
		// Pickup defaults to now plus 2 hours 5 minutes; the return adds 2 days to the same
		// offset, so the two start 48 hours apart.
		pickupCalendar.add(Calendar.HOUR_OF_DAY, 2);
		pickupCalendar.add(Calendar.MINUTE, 5);

		returnCalendar = Calendar.getInstance();
		returnCalendar.add(Calendar.DAY_OF_MONTH, 2);
		returnCalendar.add(Calendar.MINUTE, 5);
		returnCalendar.add(Calendar.HOUR_OF_DAY, 2);

		// No locale is passed, so these patterns format with the device default locale.
		dateFormat = new SimpleDateFormat("MM月dd日");
		timeFormat = new SimpleDateFormat("HH:mm");

		pickupTimeView.setText(dateFormat.format(pickupCalendar.getTime()));
		returnTimeView.setText(dateFormat.format(returnCalendar.getTime()));

		// 今天 和 （星期几时间）
		pickupTimeText.setText(formatDayLabel(pickupCalendar, true) + " " + timeFormat.format(pickupCalendar.getTime()));
		// Only the pickup label can read as today; the return label always shows a weekday name.
		returnTimeText.setText(formatDayLabel(returnCalendar, false) + " " + timeFormat.format(returnCalendar.getTime()));
	}

	boolean checkReturnTime(Calendar pickup, long returnTime)
	{
		Calendar selectReturnTime = Calendar.getInstance();
		selectReturnTime.setTimeInMillis(returnTime);
		// The return must be at least 24 hours after the given pickup, as measured by
		// hoursBetween; 23 hours is rejected with the one-day-minimum message.
		if (DateFormats.hoursBetween(pickup, selectReturnTime) < 24)
		{
			AppUtils.showToastMessage(this, "抱歉,只支持一天起租");
			return false;
		}
		else
		{
			return true;
		}
	}

	String formatDayLabel(Calendar value, Boolean today)
	{
		String day = "星期一";
		if (today)
		{
			// Only day-of-year numbers are compared; when they differ, the method calls itself
			// with today false to get the weekday name.
			int time = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			int dayofyear = value.get(Calendar.DAY_OF_YEAR);
			if (dayofyear == time)
				day = "今天";
			else
				day = formatDayLabel(value, false);
		}
		else
		{
			if (value == null)
				day = "星期一";
			else if (Calendar.MONDAY == value.get(Calendar.DAY_OF_WEEK))
				day = "星期一";
			else if (Calendar.TUESDAY == value.get(Calendar.DAY_OF_WEEK))
				day = "星期二";
			else if (Calendar.WEDNESDAY == value.get(Calendar.DAY_OF_WEEK))
				day = "星期三";
			else if (Calendar.THURSDAY == value.get(Calendar.DAY_OF_WEEK))
				day = "星期四";
			else if (Calendar.FRIDAY == value.get(Calendar.DAY_OF_WEEK))
				day = "星期五";
			else if (Calendar.SATURDAY == value.get(Calendar.DAY_OF_WEEK))
				day = "星期六";
			else if (Calendar.SUNDAY == value.get(Calendar.DAY_OF_WEEK))
				day = "星期日";
		}
		return day;
	}

	private Map<String, String> buildAreaParams()
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("areaCode", MyApplication.getCurrentCityCode());
		// A fresh random number under i makes the parameters of every request differ.
		params.put("i", String.valueOf(Math.random()));
		return params;
	}

	private Map<String, String> buildOrderParams(SearchCarModel carInfo, AreaInfo pickupAddr, AreaInfo returnAddr, String startTime,
			String endTime)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("brandCode", carInfo.getBrandCode());
		// priceScep is fixed to ALL. The other entries come straight from the car model and the
		// two area codes, and the current position is read from MyApplication's static
		// coordinates.
		params.put("priceScep", "ALL");
		params.put("carType", carInfo.getCarType());
		params.put("gearCode", carInfo.getGearCode());
		params.put("borrowCode", pickupAddr.getAreaCode());
		params.put("returnCode", returnAddr.getAreaCode());
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("carName", carInfo.getCarName());
		params.put("gearName", carInfo.getGearName());
		params.put("displacement", carInfo.getDisplacement());
		params.put("carTypeName", carInfo.getCarTypeName());
		params.put("seating", carInfo.getSeating());
		params.put("serialCode", carInfo.getSerialCode());
		params.put("current_latitude", String.valueOf(MyApplication.latitude));
		params.put("current_lontitude", String.valueOf(MyApplication.longitude));
		params.put("i", String.valueOf(Math.random()));
		return params;
	}

	private void postRequest(Map<String, String> params, String url, JsonCreator.BeanFactory factory)
	{
		// Only requests without a factory show the loading dialog. The relative url is appended to
		// a fixed host, and both listener objects receive this activity.
		if (factory == null)
		{
			loadingDialog.show();
		}
		AppUtils.postRequest(this, "http://www.rentapp.example/" + url, params, new AutoCarAddressErrorListener(this),
				new AutoCarAddressResponseListener(this, factory));
	}
	
	void openOrderPage(String locationCode)
	{
		// These extra keys match the ones AutoOrderActivity.onCreate reads, with locationCode
		// under constant_data1.
		Intent intent = new Intent(this, AutoOrderActivity.class);
		intent.putExtra("constant_return_addr", returnAddress);
		intent.putExtra("constant_get_addr", pickupAddress);
		intent.putExtra("constant_data", carInfo);
		intent.putExtra("constant_data1", locationCode);
		intent.putExtra("constant_get_time", pickupCalendar);
		intent.putExtra("constant_return_time", returnCalendar);
		startActivity(intent);
	}
}
