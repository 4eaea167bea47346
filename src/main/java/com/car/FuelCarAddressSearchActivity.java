/*
 * Screen for choosing pickup and return places and times before a lease check. onCreate takes the
 * "data" bundle from the intent or from saved state, and finishes at once without it. initViews
 * sets default times about two hours ahead and routes the buttons to onClick. Place pickers answer
 * through onActivityResult, with the target TextView id as request code, and also supply the
 * merchant's hour limits; date dialogs report to separate listener classes. Submit checks the
 * addresses, category and login, then posts the chosen times and device location to a lease-check
 * endpoint.
 */
package com.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.urent.BaseActivity;
import com.drabera.urent.MyApplication;
import com.drabera.urent.R;
import com.drabera.urent.pojo.Address;
import com.priledor.LoadingDialog;
import com.order.DateTimeDialog;
import com.tools.AppUtils;
import com.drabera.urent.image.DateFormats;
import com.drabera.urent.image.UserSession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class FuelCarAddressSearchActivity extends BaseActivity implements View.OnClickListener {
	TextView quCheView;
	TextView quCheTimeView;
	TextView huanCheView;
	TextView durationView;
	TextView returnTimeLabelView;
	/**
	 * Parsed only when the bundle's "from" is "hotrent"; otherwise it stays null.
	 */
	org.json.JSONObject carJson;
	String carJsonString;
	Address returnAddress;
	Address takeAddress;
	Calendar takeCalendar;
	Calendar returnCalendar;
	SimpleDateFormat dateFormat;
	SimpleDateFormat timeFormat;
	TextView takeTimeView; // 取车时间
	TextView returnTimeView; // 还车时间
	TextView toastView;
	LoadingDialog loadingDialog;
	/** 租赁时间限制*/
	private boolean isEndTimeLimit=false;
	/**
	 * Set from each place-picker result; checkTimeRange parses startTimeLimit and endTimeLimit as
	 * "H:mm" whenever either flag is true.
	 */
	private boolean isStartTimeLimit=false;
	private String endTimeLimit="";
	private String startTimeLimit="";
	/**
	 * Shared with the place pickers: onClick writes "title" and "isback" into it and passes it on,
	 * and it is saved whole in onSaveInstanceState.
	 */
	Bundle arguments = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuelcar_address_search);

		// A recreated activity reads the bundle saved under "instance_data" instead of the
		// intent's.
		if (savedInstanceState != null)
			restoreState(savedInstanceState);
        else
			arguments = getIntent().getBundleExtra("data");
		
		// Without arguments nothing below can run, since the bundle's "from" key is read next.
		if (arguments == null) {
			finish();
			return;
		}
		loadingDialog = new LoadingDialog(this);
		// The bundle must hold a "from" value, since toString is called on it; a carJSON that
		// fails to parse is only printed and leaves carJson null.
		if("hotrent".equals(arguments.get("from").toString())){
			try {
				carJsonString = arguments.getString("carJSON");
				carJson = new org.json.JSONObject(carJsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		initViews();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets restoreState recover the same bundle, including keys added by onClick.
		outState.putBundle("instance_data", arguments);
	}

	
	private void restoreState(Bundle savedInstanceState) {
		arguments = savedInstanceState.getBundle("instance_data");
	}
	
	private void initViews() {
		toastView = (TextView) findViewById(R.id.tost1_tv);
		((TextView) findViewById(R.id.navTitle)).setText("预约用车");
		ImageView closeView = (ImageView) findViewById(R.id.navBtnBack);
		closeView.setOnClickListener(new FuelCarSearchCloseListener(this));

		durationView = (TextView) findViewById(R.id.timesum);
		quCheView = (TextView) findViewById(R.id.txtQuChe);
		quCheTimeView = (TextView) findViewById(R.id.txtQuCheTime);
		returnTimeLabelView = (TextView) findViewById(R.id.txtTimeReturn);
		huanCheView = (TextView) findViewById(R.id.txtHuanChe);

		// Pickup defaults to now plus 2h05m with seconds cleared, e.g. 10:30:40 becomes 12:35:00,
		// just clearing the 2-hour minimum of checkTakeTime.
		takeCalendar = Calendar.getInstance();
		takeCalendar.set(Calendar.SECOND, 0); // 取消当前时间的秒
		takeCalendar.add(Calendar.HOUR_OF_DAY, 2);
		takeCalendar.add(Calendar.MINUTE, 5);

		returnCalendar = Calendar.getInstance();
		returnCalendar.set(Calendar.SECOND, 0); // 取消当前时间的秒
		// The return date is counted from today, not from the pickup, and is 4 days ahead in a
		// special period, else 2; the 2h05m is added after.
		if (DateFormats.isSpecialPeriod(takeCalendar)) { // 还车时间显示为4天后
			returnCalendar.add(Calendar.DATE, 4);
			toastView.setVisibility(View.VISIBLE);
		}
		else{
			toastView.setVisibility(View.GONE);
			returnCalendar.add(Calendar.DATE, 2);
		}
		
		returnCalendar.add(Calendar.MINUTE, 5);
		returnCalendar.add(Calendar.HOUR_OF_DAY, 2);	
		
		dateFormat = new SimpleDateFormat("MM月dd日");
		timeFormat = new SimpleDateFormat("HH:mm");
		quCheTimeView.setText(dateFormat.format(takeCalendar.getTime()));
		returnTimeLabelView.setText(dateFormat.format(returnCalendar.getTime()));

		// These two views must be found before resetDefaultTimes, which writes to them along with
		// dateFormat and timeFormat.
		takeTimeView = (TextView) findViewById(R.id.take_time_tv);
		returnTimeView = (TextView) findViewById(R.id.return_time_tv);
		// resetDefaultTimes replaces both calendars and date labels with a fresh 2-day span, so
		// from the block above only toastView's visibility remains.
		resetDefaultTimes();
		
		findViewById(R.id.btnQuChe).setOnClickListener(this);
		findViewById(R.id.btnHuanChe).setOnClickListener(this);
		findViewById(R.id.btnTimeBorrow).setOnClickListener(this);
		findViewById(R.id.btnTimeReturn).setOnClickListener(this);
		findViewById(R.id.btnSubmit).setOnClickListener(this);
		updateDurationText();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode)
		{
		case Activity.RESULT_OK:
			if (data == null) break; // back from the login, not from a place picker
			Bundle b = data.getBundleExtra("data");
			// Every picked place replaces the limits, so the last place chosen decides the hours
			// for both pickup and return.
			isStartTimeLimit=b.getBoolean("isStartTimeLimit",false);
			isEndTimeLimit=b.getBoolean("isEndTimeLimit",false);
			startTimeLimit=b.getString("startTimeLimit","");
			endTimeLimit=b.getString("endTimeLimit","");
			Address selAddress = (Address) b
					.getSerializable("address");
			// The request code is the id of the TextView to fill, set by startActivityForResult in
			// onClick.
			TextView textView = (TextView) findViewById(requestCode);
			textView.setText(selAddress.getAreaName());
			Date takeDate=takeCalendar.getTime();
			Calendar ca2=Calendar.getInstance();
			// When both places are special, return is forced to exactly one day after pickup, e.g.
			// pickup 12:35 on the 3rd gives return 12:35 on the 4th.
			if ( textView.getId() == R.id.txtQuChe )
			{
				takeAddress = selAddress;
				if(returnAddress!=null) {
					if (isSpecialCar(takeAddress) && isSpecialCar(returnAddress)) {
						ca2.setTime(takeDate);
						ca2.add(Calendar.DAY_OF_MONTH, 1);
						returnCalendar.setTime(ca2.getTime());
						returnTimeLabelView.setText(dateFormat.format(returnCalendar.getTime()));
						updateDurationText();
					}
				}
			}
			else if ( textView.getId() == R.id.txtHuanChe )
			{
				returnAddress = selAddress;
				if(takeAddress!=null) {
					if (isSpecialCar(takeAddress) && isSpecialCar(returnAddress)) {
						ca2.setTime(takeDate);
						ca2.add(Calendar.DAY_OF_MONTH, 1);
						returnCalendar.setTime(ca2.getTime());
						returnTimeLabelView.setText(dateFormat.format(returnCalendar.getTime()));
						updateDurationText();
					}
				}
			}
			updateAirportComment(takeCalendar, returnCalendar);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Both times are cut to whole hours since the epoch before subtracting, e.g. 12:35 to 15:10
	 * the next day gives 27 hours, shown as "1天3小时".
	 */
	public void updateDurationText() {
		long hours = takeCalendar.getTimeInMillis() / 1000 / 60 / 60;
		long hours2 = returnCalendar.getTimeInMillis() / 1000 / 60 / 60;
		long deltaHours = hours2 - hours;
		long days = deltaHours / 24;
		long hours3 = deltaHours % 24;
		// In a special period days are counted inclusively by date. For each year crossed, that
		// year's last day-of-year is added: Dec 30 (364) to Jan 2 (2+365=367) gives 367-364+1 = 4
		// days.
		if (DateFormats.isSpecialPeriod(takeCalendar)) { // 按自然日计算天数
			int day1 = takeCalendar.get(Calendar.DAY_OF_YEAR);
			int day2 = returnCalendar.get(Calendar.DAY_OF_YEAR);
			for (int y = takeCalendar.get(Calendar.YEAR); y < returnCalendar.get(Calendar.YEAR); y++)
				day2 += new GregorianCalendar(y, Calendar.DECEMBER, 31).get(Calendar.DAY_OF_YEAR);
			int totalDays = day2 - day1 + 1;
			durationView.setText(totalDays+"天");
		}
		else {
			if (hours3 == 0) {
				durationView.setText(days + "天");
			} else {
				durationView.setText(days + "天" + hours3 + "小时");
			}
		}
	}
	
	/**
	 * True when the area name contains "0元专属"; a null area name would throw.
	 */
	public Boolean isSpecialCar(Address address){
		if(address.getAreaName().contains("0元专属")){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure; a user who is not logged in is sent to
	 * login, whose RESULT_OK with no data is ignored in onActivityResult.
	 */
	public void onClickSubmit(View view) {
		if ( takeAddress == null )
			AppUtils.showToastMessage(this, "请输入取车地址！");
		else if ( returnAddress == null )
			AppUtils.showToastMessage(this, "请输入还车地址！");
		else if ( takeCalendar == null )
			AppUtils.showToastMessage(this, "请输入取车日期！");
		else if ( returnCalendar == null )
			AppUtils.showToastMessage(this, "请输入还车日期！");
		else if(!isSameCarCategory(takeAddress,returnAddress)){
			AppUtils.showToastMessage(this, "暂无满足符合筛选条件的车型");
		}
		else if ( !UserSession.isLoggedIn()) {
			UserSession.goToLogin(this);
		}
		else {
			requestLeaseCheck();
		}
	}
	
	/**
	 * Date buttons open a DateTimeDialog seeded with the current calendar value; place buttons
	 * open CarAddressSelectActivity for a result.
	 */
	@Override
	public void onClick(View v) {
		switch( v.getId() ) {
		case R.id.btnTimeBorrow:
	        DateTimeDialog dialog = new DateTimeDialog(this,R.style.hintDialog,takeCalendar.getTimeInMillis(),1);
			dialog.setOnDateTimeSetListener(new FuelCarPickDateListener(this));
	        dialog.show();
			break;
		case R.id.btnTimeReturn:
	        DateTimeDialog dialog2 = new DateTimeDialog(this,R.style.hintDialog,returnCalendar.getTimeInMillis(),2);
			dialog2.setOnDateTimeSetListener(new FuelCarReturnDateListener(this));
	        dialog2.show();
			break;
		case R.id.btnHuanChe:
			Intent intent2 = new Intent(this, CarAddressSelectActivity.class);
			
			// Both keys are rewritten on each launch, since the same bundle serves pickup and
			// return.
			arguments.putString("title", "还车地点");
			arguments.putBoolean("isback", true);
			intent2.putExtra("data", arguments);
			startActivityForResult(intent2, R.id.txtHuanChe);
			break;
		case R.id.btnQuChe:
			Intent intent = new Intent(this, CarAddressSelectActivity.class);
			arguments.putString("title", "取车地点");
			arguments.putBoolean("isback", false);
			intent.putExtra("data", arguments);
			startActivityForResult(intent, R.id.txtQuChe);
			break;
		case R.id.btnSubmit:
			onClickSubmit(v);
			break;
		}
		
	}

	/**
	 * 判断取还车之间的自然日数（returnDay - takeDay + 1）是否小于 days。
	 */
	final boolean isWithinDays(int days, Calendar takeCalendar, Calendar returnCalendar) {
		// Only DAY_OF_YEAR is compared: 3 Mar (62) to 5 Mar (64) gives 3, but across a year end
		// the count turns negative, e.g. 31 Dec to 1 Jan gives -363.
		int takeDay = takeCalendar.get(Calendar.DAY_OF_YEAR);
		int returnDay = returnCalendar.get(Calendar.DAY_OF_YEAR);
		int countDays = returnDay - takeDay + 1;
		if (countDays < days)
			return true;
		else
			return false;
	}
	
	/**
	 * 检查 取车时间不能早于当前时间且暂不支持2小时内取车
	 */
	boolean checkTakeTime(Calendar calendar)
	{
		//取车时间不能早于当前时间
		if(calendar.before(Calendar.getInstance())
				|| (calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis())/1000/60/60 < 2)
		{
			// Whole-hour truncation means 1h59m counts as 1 and is rejected, while exactly 2h
			// passes.
			AppUtils.showToastMessage(this, "取车时间不能早于当前时间且暂不支持2小时内取车");
			return false;
		}
		// On success the airport note is recomputed with the new pickup and the current return.
		updateAirportComment(calendar, returnCalendar);
		return true;
	}
	
	/**
	 * Pickup, and return only when isEndTimeLimit is set, must fall on its own day inside the
	 * limit window; e.g. with 08:00~20:00 a pickup at 21:00 is refused. Then pickup must not be
	 * past, the span must be at least 23 whole hours, and pickup at least 2 whole hours away.
	 */
	boolean checkTimeRange(Calendar takeCalendar, Calendar returnCalendar) {
		Calendar start=Calendar.getInstance();
		Calendar end=Calendar.getInstance();
		if(isStartTimeLimit||isEndTimeLimit){
			start.setTime(takeCalendar.getTime());
			end.setTime(takeCalendar.getTime());
			String[] s1 = startTimeLimit.split("\\:");
			int startHour=Integer.parseInt(s1[0]);
			int startMin=Integer.parseInt(s1[1]);
			start.set(Calendar.HOUR_OF_DAY, startHour);
			start.set(Calendar.MINUTE, startMin);
			String[] s2 = endTimeLimit.split("\\:");
			int endHour=Integer.parseInt(s2[0]);
			int endMin=Integer.parseInt(s2[1]);
			end.set(Calendar.HOUR_OF_DAY, endHour);
			end.set(Calendar.MINUTE, endMin);
			if(start.after(takeCalendar)||end.before(takeCalendar)){
				//取车时间需要限制的时候。
				String local=startTimeLimit+"~"+endTimeLimit;
				AppUtils.showToastMessage(this,"该商家允许取车时间为"+local);
				return false;
			}
		}
		if(isEndTimeLimit){

			start.setTime(returnCalendar.getTime());
			end.setTime(returnCalendar.getTime());
			String[] s1 = startTimeLimit.split("\\:");
			int startHour=Integer.parseInt(s1[0]);
			int startMin=Integer.parseInt(s1[1]);
			start.set(Calendar.HOUR_OF_DAY, startHour);
			start.set(Calendar.MINUTE, startMin);
			String[] s2 = endTimeLimit.split("\\:");
			int endHour=Integer.parseInt(s2[0]);
			int endMin=Integer.parseInt(s2[1]);
			end.set(Calendar.HOUR_OF_DAY, endHour);
			end.set(Calendar.MINUTE, endMin);
			if(start.after(returnCalendar)||end.before(returnCalendar)){
				//还车时间需要限制的时候。
				String local=startTimeLimit+"~"+endTimeLimit;
				AppUtils.showToastMessage(this,"该商家允许还车时间为"+local);
				return false;
			}
		}

		Calendar currentTime=Calendar.getInstance();
		if(takeCalendar.before(currentTime))
		{
			AppUtils.showToastMessage(this, "取车时间不能早于当前时间"+dateFormat.format(currentTime.getTime()));
			return false;
		}
		else if( (returnCalendar.getTimeInMillis() - takeCalendar.getTimeInMillis())/1000/60/60 < 23 )
		{
			// dateFormat has only month and day, so the message shows the date of pickup plus 23
			// hours, not the time.
			AppUtils.showToastMessage(this, "还车时间不能早于" + dateFormat.format(new Date(takeCalendar.getTimeInMillis()+23*60*60*1000)));
			return false;
		}
		else if( (takeCalendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis())/1000/60/60 < 2 )
		{
			AppUtils.showToastMessage(this, "暂不支持2小时内取车，请修改取车时间");
			return false;
		}
		// Refreshes the note only when every check passed.
		updateAirportComment(takeCalendar, returnCalendar);
		
		return true;
	}
	
	private void updateAirportComment(Calendar takeCalendar, Calendar returnCalendar) {
		// The note shows when the span is under 26 whole hours and either place has an airport
		// fee. The pickup fee wins when positive, e.g. 50 formats as "50.00".
		long offset = (returnCalendar.getTimeInMillis() - takeCalendar.getTimeInMillis()) / 1000 / 60 / 60;
		if(takeAddress==null||returnAddress==null)
			return;
		TextView airportCommentView = (TextView) findViewById(R.id.tv_fee_oneday_airport_comment);
		if ( offset < 26 && (takeAddress.airportFee > 0 || returnAddress.airportFee > 0) ) {
			double fee = takeAddress.airportFee > 0 ? takeAddress.airportFee : returnAddress.airportFee;
			String feeComment = String.format("*如取还车地包含机场且租期为1天，则需要线下额外支付%.2f元机场收发车费(租期大于2天的订单无需收取)", fee);
			airportCommentView.setText(feeComment);
			airportCommentView.setVisibility(View.VISIBLE);
		}
		else
			airportCommentView.setVisibility(View.GONE);
	}
	
	/**
	 * True for spans of 2 to 25 whole hours.
	 */
	final boolean isShortRental(Calendar takeCalendar, Calendar returnCalendar) {
		long hours = (returnCalendar.getTimeInMillis() - takeCalendar.getTimeInMillis())/1000/60/60;
		if (hours < 26 && hours >= 2)
			return true;
		else
			return false;
	}
	/**
	 * 判断租期是否超过1080小时
	 */
	final boolean isLongRental(Calendar takeCalendar, Calendar returnCalendar) {
		// 18*60 is 1080 hours; exactly 1080 whole hours (45 days) is not long.
		long hours = (returnCalendar.getTimeInMillis() - takeCalendar.getTimeInMillis())/1000/60/60;
		if (hours > 18*60)
			return true;
		else
			return false;
	}
	
	/**
	 * Unlike initViews, seconds are kept; return is now plus 2 days 2h05m, and pickup is labelled
	 * "今天" when it falls on today's day of year.
	 */
	final void resetDefaultTimes() {
		takeCalendar = Calendar.getInstance();
		takeCalendar.add(Calendar.HOUR_OF_DAY, 2);
		takeCalendar.add(Calendar.MINUTE, 5);
		
		returnCalendar = Calendar.getInstance();
		returnCalendar.add(Calendar.MINUTE, 5); 
		returnCalendar.add(Calendar.HOUR_OF_DAY, 2);
		returnCalendar.add(Calendar.DATE, 2);

		quCheTimeView.setText(dateFormat.format(takeCalendar.getTime()));
		returnTimeLabelView.setText(dateFormat.format(returnCalendar.getTime()));
		takeTimeView.setText(formatDateLabel(takeCalendar,true) + " " + timeFormat.format(takeCalendar.getTime()));
		returnTimeView.setText(formatDateLabel(returnCalendar,false) + " " + timeFormat.format(returnCalendar.getTime()));
		updateDurationText();
	}
	/**
	 * True when both places are special or neither is; a mix makes submit refuse with a toast.
	 */
	private boolean isSameCarCategory(Address takeAddress,Address returnAddress){
		if((isSpecialCar(takeAddress) && isSpecialCar(returnAddress))
				|| (!isSpecialCar(takeAddress) && !isSpecialCar(returnAddress))){
			return true;
		}
		else{
			return false;
		}
	}
	/**
	 * Times are sent as "yyyy-MM-dd HH:mm"; format accepts the millisecond long as a Number. The
	 * location comes from MyApplication's static fields.
	 */
	private void requestLeaseCheck() {

		if(loadingDialog!=null){
			loadingDialog.show();
		}
		Map<String, String> params = new HashMap<String, String>();
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		params.put("startTime",dateFormat2.format(takeCalendar.getTimeInMillis()));
		params.put("endTime",dateFormat2.format(returnCalendar.getTimeInMillis()));
		params.put("current_latitude", String.valueOf(MyApplication.latitude));
		params.put("current_lontitude",String.valueOf(MyApplication.longitude));
		String url = "https://www.rental.example/web/leasecar/checkLeaseDate.ihtml";
		AppUtils.sendRequest(this, url, params, new FuelCarSearchErrorListener(this),
				new FuelCarSubmitResponseListener(this)
		);
	}

	/**
	 * With isDepartDate false this returns the weekday name; a null calendar gets "星期一" on that
	 * path only.
	 */
	String formatDateLabel(Calendar calendar, Boolean isDepartDate) {
		if(isDepartDate){
			if (calendar.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
				return "今天";
			else
				   return formatDateLabel(calendar, false);
		}
		else {
			if (calendar == null)
				return "星期一";
			else if (Calendar.MONDAY == calendar.get(Calendar.DAY_OF_WEEK))
				return "星期一";
			else if (Calendar.TUESDAY == calendar.get(Calendar.DAY_OF_WEEK))
				return "星期二";
			else if (Calendar.WEDNESDAY == calendar.get(Calendar.DAY_OF_WEEK))
				return "星期三";
			else if (Calendar.THURSDAY == calendar.get(Calendar.DAY_OF_WEEK))
				return "星期四";
			else if (Calendar.FRIDAY == calendar.get(Calendar.DAY_OF_WEEK))
				return "星期五";
			else if (Calendar.SATURDAY == calendar.get(Calendar.DAY_OF_WEEK))
				return "星期六";
			else if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK))
				return "星期日";

			else
				return "星期一";
		}
	}
}
