/*
 * Loads an existing seckill order by the order number passed in the intent, shows its car, places,
 * times and read-only contact details, and lets the user change the pickup and return places and
 * the pickup time before posting the changes. Control runs onCreate → initViews → initListeners →
 * loadCarData. Its response is routed by url in handleResponse, which fills the screen through
 * showCarInfo, applies applyOrderStatus, then requests the modification notes that showDetailItems
 * renders. checkGetCarTime validates a chosen pickup time against the current time and the
 * activity window and moves the return time, while onClick_SubmitOrder either warns through a
 * dialog or posts the change. The second-based time fields and both calendars are shared state
 * that showCarInfo must fill before any time check or submit runs.
 */
package com.taltatro.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvalia.AreaInfo;
import com.elvalia.JsonCreator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.event.AddressSelectEvent;
import com.drabera.urent.AutoCarAddrSelectActivity;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.NoPasswordLoginActivity;
import com.drabera.urent.R;
import com.priledor.LoadingDialog;
import com.drabera.urent.dialog.MyAlertDialog;
import com.order.DateTimeDialog;
import com.taltatro.model.SeckillOrderDetail;
import com.tools.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.drabera.urent.image.DateFormats;
import com.drabera.urent.image.ImageLoaderUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarSecKillTypeAlterDataActivity extends BaseActivity implements View.OnClickListener {
	Handler handler = new Handler();
	/**
	 * Posted one second after load by applyOrderStatus when the order has not been modified, and
	 * removed from handler in onDestroy.
	 */
	Runnable refreshRunnable = new AlterDataCountdownTask(this);
	Handler callbackHandler = new AlterDataCountdownHandler(this);
	TextView awayTimeText, getCarTimeText, returnCarTimeText, linkManText,
			linkPhoneText, linkCardNoText;
	private Button completeButton;
	private String imageUrl;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private LinearLayout seckillDetailedLayout;
	/**
	 * The three relative paths are prefixed with the base address in postRequest and also serve as
	 * keys in handleResponse to tell the responses apart, so they must stay distinct.
	 */
	private String genModifyOrderUrl = "web/seckillActivity/genModifySecOrder.ihtml";// 修改页面获取数据url
	String modifyPersonInfoUrl = "web/seckillActivity/modifyPersonInfoForSec.ihtml";// 确认提交修改的url
	private String querySecModifyInfoUrl = "web/seckillActivity/querySecModifyInfo.ihtml";// 查询修改说明的url
	/**
	 * Hold the pickup and return area codes. showCarInfo fills them from takeAddressId and
	 * returnAddressId, onEventMainThread replaces them with a selected area's code, and
	 * buildModifyParams sends them as borrowCode and returnCode.
	 */
	String carModelId, carBrandCode;
	String orderNo;
	private ImageView carIconView;
	private TextView carNameText, dateSectionText, getCarPlaceText,
			returnCarPlaceText;
	/**
	 * Starts true to match loadCarData enabling submit; toggleAgreement keeps the flag, icon and
	 * button in step.
	 */
	boolean agreementChecked = true;
	String validityText = "", startTimeText = "", endTimeText = "";
	AreaInfo getCarPlaceInfo, returnCarPlaceInfo;
	Calendar activityStartTime, activityEndTime;
	Calendar getCarCalendar, returnCarCalendar;
	/**
	 * Times in seconds since the epoch. getCarTimeSec and returnCarTimeSec are set only in
	 * showCarInfo, so resetCarTimes always reverts to the loaded order times. initialGetCarSec
	 * detects a re-pick of the original pickup time.
	 */
	long initialGetCarSec, activityStartSec, activityEndSec, modifyTime,
			getCarTimeSec, returnCarTimeSec, rentalHours;
	/**
	 * Taken from carUseHour. It caps the return time in adjustReturnTime and is the threshold
	 * below which onClick_SubmitOrder warns instead of posting.
	 */
	private int maxRentalHours;
	LoadingDialog loadingDialog;
	private ImageView agreementView;
	SeckillOrderDetail orderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_seckill_alter_data);
		// Shows a placeholder while loading and on failure, caches in memory and on disk, and
		// decodes as RGB_565, which uses half the memory of ARGB_8888.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.showImageOnLoading(R.drawable.ico_no_pic).showImageOnFail(R.drawable.ico_no_pic).cacheInMemory(true)
				.cacheOnDisk(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoaderUtil.getImageLoader(this);
		loadingDialog = new LoadingDialog(this);
		// Filled by CarSeckillPayResultActivity.openAlterDataPage under the same key; every
		// request of this screen carries it.
		orderNo = getIntent().getStringExtra("orderNo");
		initViews();
	}

	private void initViews() {
		agreementView = (ImageView) findViewById(R.id.agreement);
		((TextView) findViewById(R.id.navTitle)).setText("修改订单");
		seckillDetailedLayout = (LinearLayout) findViewById(R.id.seckillDetailed);
		awayTimeText = (TextView) findViewById(R.id.away_time);
		carNameText = (TextView) findViewById(R.id.carName);
		carIconView = (ImageView) findViewById(R.id.carIcon);
		dateSectionText = (TextView) findViewById(R.id.dateSection);
		getCarPlaceText = (TextView) findViewById(R.id.getCarPlace);
		returnCarPlaceText = (TextView) findViewById(R.id.returnCarPlace);
		getCarTimeText = (TextView) findViewById(R.id.getCarTime);
		returnCarTimeText = (TextView) findViewById(R.id.returnCarTime);
		linkManText = (TextView) findViewById(R.id.linkMan);
		linkPhoneText = (TextView) findViewById(R.id.linkPhone);
		linkCardNoText = (TextView) findViewById(R.id.linkCardNo);
		completeButton = (Button) findViewById(R.id.complete_button);
		initListeners();
	}

	private void initListeners() {
		((ImageView) findViewById(R.id.navBtnBack)).setOnClickListener(this);
		agreementView.setOnClickListener(this);
		getCarPlaceText.setOnClickListener(this);
		getCarTimeText.setOnClickListener(this);
		returnCarPlaceText.setOnClickListener(this);
		// The return time gets no listener; it changes only through adjustReturnTime or
		// resetCarTimes.
		returnCarTimeText.setEnabled(false);
		completeButton.setOnClickListener(this);
		// Loading starts only after every view and listener is in place.
		loadCarData();
	}

	private void loadCarData() {
		loadingDialog.setMessage("正在获取数据...");
		loadingDialog.show();
		// The loading dialog stays open through this request and the follow-up notes request, and
		// handleResponse dismisses it.
		postRequest(buildOrderNoParams(orderNo), genModifyOrderUrl,
				SeckillOrderDetail.FACTORY);
		setSubmitEnabled(true);
	}

	private void showCarInfo(SeckillOrderDetail item) {
		// With either the picture name or the brand code missing, a fixed default image is used.
		// Otherwise the path is brandCode/carPic under the car picture folder, e.g. brand "A1" and
		// picture "b.png" give …/carpic/A1/b.png.
		if (TextUtils.isEmpty(item.carPic) || TextUtils.isEmpty(item.brandCode)) {
			imageUrl = "http://www.carrental.example/images/carpic/car_defaulte.png";
		} else {
			imageUrl = "http://www.carrental.example/images/carpic/"
					+ item.brandCode + "/" + item.carPic;
		}
		imageLoader.displayImage(imageUrl, carIconView, options);
		carModelId = item.takeAddressId;
		carBrandCode = item.returnAddressId;
		carNameText.setText(item.carName);
		getCarPlaceText.setText(item.takeAddress);
		returnCarPlaceText.setText(item.returnAddress);
		getCarCalendar = parseCalendar(item.orderStartTime);
		getCarTimeSec = getCarCalendar.getTimeInMillis() / 1000;
		// Snapshot of the loaded pickup time. Picking exactly this time again is treated by
		// checkGetCarTime as no change.
		initialGetCarSec = getCarTimeSec;
		returnCarCalendar = parseCalendar(item.orderEndTime);
		returnCarTimeSec = returnCarCalendar.getTimeInMillis() / 1000;
		getCarTimeText
				.setText(DateFormats.dateTimeFormat.format(getCarCalendar
						.getTime()));
		returnCarTimeText.setText(DateFormats.dateTimeFormat
				.format(returnCarCalendar.getTime()));
		maxRentalHours = item.carUseHour;
		activityStartTime = parseCalendar(item.seckillUseStart);
		activityEndTime = parseCalendar(item.seckillUseEnd);
		// Seconds are cleared so the activity bounds compare on whole minutes, like the current
		// time in checkGetCarTime.
		activityStartTime.set(Calendar.SECOND, 0);
		activityEndTime.set(Calendar.SECOND, 0);
		activityStartSec = activityStartTime.getTimeInMillis() / 1000;
		activityEndSec = activityEndTime.getTimeInMillis() / 1000;
		validityText = formatValidity(item.seckillUseStart, item.seckillUseEnd);
		dateSectionText.setText(validityText);
		linkManText.setText(item.realName);
		// The contact fields are shown read-only, yet their text is still sent in the modify
		// request.
		linkManText.setEnabled(false);
		linkPhoneText.setText(item.userPhone);
		linkPhoneText.setEnabled(false);
		linkCardNoText.setText(item.idCard);
		linkCardNoText.setEnabled(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.navBtnBack:
			this.finish();
			break;
		case R.id.getCarPlace:
			intent = new Intent(this, AutoCarAddrSelectActivity.class);
			// Type 0 marks the pickup selector and 1 the return selector; onEventMainThread
			// branches the same way on the event type.
			intent.putExtra("constant_type", 0);
			intent.putExtra("constant_data",
					getString(R.string.get_car_addr_title));
			startActivity(intent);
			break;
		case R.id.returnCarPlace:
			intent = new Intent(this, AutoCarAddrSelectActivity.class);
			intent.putExtra("constant_type", 1);
			intent.putExtra("constant_data",
					getString(R.string.return_car_addr_title));
			startActivity(intent);
			break;
		case R.id.getCarTime:
			// The picker opens at the currently shown pickup time.
			DateTimeDialog dateTimePickDialogUtil = new DateTimeDialog(this,
					R.style.hintDialog, getCarCalendar.getTimeInMillis(), 1);
			dateTimePickDialogUtil
					.setOnDateTimeSetListener(new AlterDataTimeListener(this));
			dateTimePickDialogUtil.show();
			break;
		case R.id.agreement:
			toggleAgreement();
			break;
		case R.id.complete_button:
			onClick_SubmitOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * Accepts a picked time in milliseconds and returns true only when it passes every check and
	 * the return time has been adjusted. Any rejection shows a toast, restores both times and
	 * returns false. Checks run in order: past, before activity start, after activity end, within
	 * 2 h of now, under 2 h before activity end. Example: now 10:00, activity 08:00–20:00. A pick
	 * of 11:00 fails the 2 h lead, 19:00 fails the 2 h minimum before end, and 13:00 passes.
	 */
	boolean checkGetCarTime(long millis) {
		boolean retValue = false;
		long timeSec = millis / 1000;
		// Re-picking the loaded time only restores the display and still returns false.
		if (this.initialGetCarSec == timeSec) {
			resetCarTimes();
		} else {
			Calendar calendar = Calendar.getInstance();
			// Only seconds are cleared; the current milliseconds remain, which the division by
			// 1000 drops.
			calendar.set(Calendar.SECOND, 0);
			long currentSec = calendar.getTimeInMillis() / 1000;
			if (timeSec < currentSec) {
				AppUtils.showToastMessage(this, "选取时间不能早于当前时间");
				resetCarTimes();
			} else if (timeSec < activityStartSec) {
				AppUtils.showToastMessage(this, "取车时间不能在活动开始时间之前");
				resetCarTimes();
			} else if (timeSec > activityEndSec) {
				AppUtils.showToastMessage(this, "取车时间不能在活动结束时间之后");
				resetCarTimes();
			} else if (timeSec - currentSec < 2 * 60 * 60) {
				AppUtils.showToastMessage(this, "取车时间需在当前2个小时后取车");
				resetCarTimes();
			} else if (activityEndSec - timeSec < 2 * 60 * 60) {
				AppUtils.showToastMessage(this, "活动只支持2个小时起租");
				resetCarTimes();
			} else {
				adjustReturnTime(timeSec);
				retValue = true;
			}
		}
		return retValue;
	}

	/**
	 * Rewrites both calendars and both labels from the loaded second values, undoing any change
	 * made by adjustReturnTime.
	 */
	private void resetCarTimes() {
		getCarCalendar.setTimeInMillis(getCarTimeSec * 1000);
		returnCarCalendar.setTimeInMillis(returnCarTimeSec * 1000);
		String getCarTimeString = DateFormats.dateTimeFormat
				.format(getCarCalendar.getTime());
		String returnCarTimeString = DateFormats.dateTimeFormat
				.format(returnCarCalendar.getTime());
		getCarTimeText.setText(getCarTimeString);
		returnCarTimeText.setText(returnCarTimeString);
	}

	/**
	 * hours is the whole number of hours from pickup to activity end, truncated. From 2 up to
	 * maxRentalHours, return is set to the activity end; above it, return becomes pickup plus
	 * maxRentalHours. Example: pickup 10:00, end 20:00 gives 10 h, so with a limit of 4 the return
	 * is 14:00, and with a limit of 24 it is 20:00. Only the calendar changes, not
	 * returnCarTimeText.
	 */
	private void adjustReturnTime(long timeSec) {
		long diffSec = activityEndSec - timeSec;
		long hours = diffSec / 60 / 60;
		if (2 <= hours && hours <= maxRentalHours) {
			returnCarCalendar.setTimeInMillis(activityEndSec * 1000);
		}
		if (hours > maxRentalHours) {
			long targetMillis = timeSec * 1000 + maxRentalHours * 60 * 60
					* 1000;
			returnCarCalendar.setTimeInMillis(targetMillis);
		}
	}

	public void onClick_SubmitOrder() {
		// Difference of hour counts since the epoch, each floored. Pickup 10:30 and return 14:00
		// give 14 − 10 = 4 hours.
		rentalHours = returnCarCalendar.getTimeInMillis() / 1000 / 60 / 60
				- getCarCalendar.getTimeInMillis() / 1000 / 60 / 60;
		if (rentalHours < maxRentalHours) {
			showTimeWarning();
		} else {
			// This add changes getCarCalendar itself, not a copy, before it is formatted for the
			// request.
			getCarCalendar.add(Calendar.SECOND, 56);
			startTimeText = DateFormats.apiDateFormat.format(getCarCalendar
					.getTime());
			endTimeText = DateFormats.apiDateFormat.format(returnCarCalendar
					.getTime());
			postRequest(buildModifyParams(startTimeText, endTimeText, orderNo,
					carModelId, carBrandCode, linkManText.getText().toString(),
					linkPhoneText.getText().toString(), linkCardNoText
							.getText().toString()), modifyPersonInfoUrl, null);
			// The dialog is shown after posting; handleResponse dismisses it on code 200, 201 or
			// 300, or on a JSON error.
			loadingDialog.setMessage("正在提交修改...");
			loadingDialog.show();
		}
	}

	public void showTimeWarning() {
		// Remaining time from the chosen pickup to the activity end, passed to formatDuration in
		// seconds.
		long diffMillis = activityEndTime.getTimeInMillis()
				- getCarCalendar.getTimeInMillis();
		String diffString = DateFormats.formatDuration(diffMillis / 1000);
		String msg = "温馨提醒,取车时间"
				+ DateFormats.hintDateFormat.format(getCarCalendar.getTime())
				+ "距离活动车辆使用截止时间"
				+ DateFormats.hintDateFormat.format(activityEndTime.getTime())
				+ "仅剩" + diffString + ",请确认下是否要修改订单?";
		MyAlertDialog myAlertDialog = new MyAlertDialog(this);
		myAlertDialog.hideTitle();
		myAlertDialog.setMessageText(msg);
		// Both listeners receive the dialog instance, which they need in order to act on it.
		myAlertDialog.addSecondaryButton("  取 消    ",
				new AlterDataDismissListener(this, myAlertDialog));
		myAlertDialog.addButton("  确定    ", new AlterDataSubmitListener(this,
				myAlertDialog));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
	}

	private void toggleAgreement() {
		if (agreementChecked) {
			agreementView.setImageResource(R.mipmap.icon_noselect);
			setSubmitEnabled(false);
			agreementChecked = false;
		} else {
			agreementView.setImageResource(R.mipmap.icon_select);
			setSubmitEnabled(true);
			agreementChecked = true;
		}
	}

	/**
	 * Locks (false) or unlocks the agreement, the places, the pickup time and the submit button.
	 */
	void setEditable(boolean b) {
		agreementView.setEnabled(b);
		getCarPlaceText.setEnabled(b);
		getCarTimeText.setEnabled(b);
		returnCarPlaceText.setEnabled(b);
		setSubmitEnabled(b);
	}

	/**
	 * Disabling swaps the background and turns off clickability, while the button stays enabled,
	 * so setEnabled alone would not reflect this state.
	 */
	void setSubmitEnabled(boolean b) {
		if (b) {
			completeButton.setBackgroundResource(R.drawable.btn_submit_order);
			completeButton.setClickable(true);
		} else {
			completeButton.setBackgroundResource(R.color.circularseek_color);
			completeButton.setClickable(false);
		}
	}

	private Map<String, String> buildOrderNoParams(String orderNo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderNo", orderNo);
		// A random value under "i" makes the parameters of every request differ. loadCarData
		// passes the real order number, while the notes request passes an empty one.
		params.put("i", String.valueOf(Math.random()));
		return params;
	}

	final Map<String, String> buildModifyParams(String startTimeText,
			String endTimeText, String orderNo, String carModelId,
			String carBrandCode, String username, String phone, String idcard) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("startTime", startTimeText);
		params.put("endTime", endTimeText);
		params.put("orderNo", orderNo);
		// Server keys differ from field names: pickup code → borrowCode, return code → returnCode.
		params.put("borrowCode", carModelId);
		params.put("returnCode", carBrandCode);
		params.put("idCard", idcard);
		params.put("userPhone", phone);
		params.put("realName", username);
		params.put("i", String.valueOf(Math.random()));
		return params;
	}

	void postRequest(Map<String, String> params, String url,
			JsonCreator.BeanFactory factory) {
		// Errors and responses go to listeners built with this activity; the response listener
		// also keeps the url and factory that handleResponse later receives.
		AppUtils.postRequest(this, "https://www.carrental.example/" + url, params,
				new AlterDataErrorListener(this), new AlterDataResponseListener(
						this, url, factory), true);
	}

	/**
	 * Dispatches on the request url. Code 200 is handled per url, while 300 (login required) and
	 * 201 (show the server message) apply to any url. A JSONException closes the loading dialog.
	 */
	void handleResponse(String response, String url,
			JsonCreator.BeanFactory factory) {
		try {
			final JSONObject jsonObject = new JSONObject(response);
			int code = jsonObject.getInt("code");
			// optString yields an empty string when datas is missing, so a 201 without datas shows
			// an empty toast instead of throwing.
			String message = jsonObject.optString("datas");
			// The url blocks handle only code 200; the 300 and 201 checks below run afterwards for
			// every url.
			if (url.equals(querySecModifyInfoUrl)) {
				if (code == 200) {
					showDetailItems(jsonObject.getString("datas"));
					// This is where the dialog opened by loadCarData closes on the normal path,
					// after the notes have loaded.
					if (loadingDialog != null)
						loadingDialog.dismiss();
				}
			}
			if (url.equals(genModifyOrderUrl)) {
				if (code == 200) {
					JSONObject datas = jsonObject.getJSONObject("datas");
					modifyTime = jsonObject.getInt("modify_time") / 1000;
					orderInfo = (SeckillOrderDetail) factory
							.createFromJSONObject(datas);
					// Order matters: showCarInfo sets maxRentalHours and the times before
					// applyOrderStatus may start the countdown or lock the screen, and only then
					// are the notes requested.
					showCarInfo(orderInfo);
					applyOrderStatus(orderInfo);
					postRequest(buildOrderNoParams(""), querySecModifyInfoUrl,
							null);
				}
			}
			if (url.equals(modifyPersonInfoUrl)) {
				if (code == 200) {
					if (loadingDialog != null)
						loadingDialog.dismiss();
					AppUtils.showToastMessage(getApplicationContext(),
							"资料修改成功!");
					finish();
				}
			}
			// A login-required reply closes this screen and opens the login page.
			if (code == 300) {
				if (loadingDialog != null)
					loadingDialog.dismiss();
				AppUtils.showToastMessage(getApplicationContext(), "请先登陆!");
				Intent intent = new Intent(getApplicationContext(),
						NoPasswordLoginActivity.class);
				startActivity(intent);
				finish();
			} else if (code == 201) {
				if (loadingDialog != null)
					loadingDialog.dismiss();
				AppUtils.showToastMessage(this, message);
			}
		} catch (JSONException e) {
			// A malformed reply only closes the dialog, with no message to the user.
			if (loadingDialog != null)
				loadingDialog.dismiss();
		}
	}

	/**
	 * Type 0 updates the pickup area and code; any other type updates the return area and code.
	 */
	public void onEventMainThread(AddressSelectEvent event) {
		if (event.getType() == 0) {
			getCarPlaceInfo = (AreaInfo) event.getData();
			carModelId = getCarPlaceInfo.getAreaCode();
			getCarPlaceText.setText(getCarPlaceInfo.getAreaName());
		} else {
			returnCarPlaceInfo = (AreaInfo) event.getData();
			carBrandCode = returnCarPlaceInfo.getAreaCode();
			returnCarPlaceText.setText(returnCarPlaceInfo.getAreaName());
		}
	}

	/**
	 * Returns an empty string when either bound is empty. Otherwise it returns "有效期 : " followed
	 * by both bounds in validityFormat joined by "-".
	 */
	private String formatValidity(String seckillUseStart, String seckillUseEnd) {
		String retValue;
		if (seckillUseStart.equals("") || seckillUseStart == null
				|| seckillUseEnd.equals("") || seckillUseEnd == null) {
			retValue = "";
		} else {
			Calendar startCalendar = parseCalendar(seckillUseStart);
			Calendar endCalendar = parseCalendar(seckillUseEnd);
			String startString = DateFormats.validityFormat
					.format(startCalendar.getTime());
			String endString = DateFormats.validityFormat.format(endCalendar
					.getTime());
			retValue = "有效期 : " + startString + "-" + endString;
		}
		return retValue;
	}

	/**
	 * An unparseable string leaves the calendar at the current time instead of failing.
	 */
	private Calendar parseCalendar(String dateString) {
		Calendar retValue = Calendar.getInstance();
		try {
			retValue.setTime(DateFormats.apiDateFormat.parse(dateString));
		} catch (ParseException e) {
			/** bad format*/
		}
		return retValue;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Cancels a pending countdown so it cannot run against a destroyed activity.
			handler.removeCallbacks(refreshRunnable);
		}
	}

	/**
	 * modifyNum "0" or the literal text "null" starts the countdown after one second. Any other
	 * value hides the countdown label and locks every editable view, including the return time,
	 * and the submit button.
	 */
	private void applyOrderStatus(SeckillOrderDetail item) {
		String modifyNum = item.modifyNum;
		if (modifyNum.equals("0") || modifyNum.equals("null")) {
			handler.postDelayed(refreshRunnable, 1000);
		} else {
			awayTimeText.setVisibility(View.GONE);
			agreementView.setEnabled(false);
			getCarPlaceText.setEnabled(false);
			getCarTimeText.setEnabled(false);
			returnCarPlaceText.setEnabled(false);
			returnCarTimeText.setEnabled(false);
			setSubmitEnabled(false);
		}
	}

	/**
	 * Splits the notes on "qn" and drops the first piece. Every later piece becomes its own
	 * TextView appended to seckillDetailedLayout, so "xqnAqnRB" shows "A" and then "B" in the
	 * accent colour. replace removes every R in the piece, not only the marker.
	 */
	private void showDetailItems(String info) {
		String[] str = info.split("qn");
		LayoutInflater mInflater = LayoutInflater.from(this);
		for (int i = 0, length = str.length; i < length; i++) {
			if (i != 0) {
				String name = str[i];
				TextView textView = (TextView) mInflater.inflate(
						R.layout.seckill_textview_item, null);
				// 带R标记的条目去掉标记并以强调色显示
				if (name.contains("R")) {
					String split = name.replace("R", "");
					textView.setTextColor(getResources().getColor(
							R.color.seckill_color1));
					textView.setText(split);
				} else {
					textView.setText(name);
				}
				seckillDetailedLayout.addView(textView);
			}
		}
	}
}
