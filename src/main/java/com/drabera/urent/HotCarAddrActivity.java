/*
 * Booking screen for a rental car: the user picks pickup and return places through
 * HotAddrSelectActivity and times through DateTimeDialog, and the screen shows the rental length
 * and an airport-fee note. onCreate and initViews fill in default times and wire the buttons, and
 * onClick sends each tap to a dialog, a place picker or the submit check. onActivityResult stores
 * the chosen address and the shop's time window, and may move the return time. pickupCalendar,
 * returnCalendar, pickupAddress and returnAddress are shared state that updateDaysLabel,
 * updateAirportFee and the check methods all read. Submitting checks the inputs and login, then
 * posts the lease dates to the server.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalia.CarInfo;
import com.drabera.urent.pojo.Address;
import com.priledor.LoadingDialog;
import com.order.DateTimeDialog;
import com.tools.AppUtils;
import com.drabera.urent.image.DateFormats;
import com.drabera.urent.image.UserSession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HotCarAddrActivity extends BaseActivity implements View.OnClickListener {

    TextView tipView1;
    TextView tipView2;
    TextView timeSumView;
    TextView pickupCarView;
    TextView pickupTimeView;
    TextView returnCarView;
    TextView returnTimeView;
    TextView takeTimeView;
    TextView returnTimeTextView;
    /**
     * Serializable data taken from the launching intent and passed unchanged to each place picker
     * under the same "constant_data" key.
     */
    CarInfo constantData;
    SimpleDateFormat timeFormat;
    SimpleDateFormat dateFormat;
    /**
     * Pickup and return times; the labels, the length text, the fee note and the date checks are
     * all computed from these two calendars.
     */
    Calendar pickupCalendar;
    Calendar returnCalendar;
    LoadingDialog loadingDialog;
    /**
     * Stay null until the matching place picker returns a result; onClickSubmit refuses to
     * continue while either one is null.
     */
    Address pickupAddress;
    Address returnAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuelcar_address_search);

        // The loading dialog is created once here and shown only when the lease-date request
        // starts.
        loadingDialog = new LoadingDialog(HotCarAddrActivity.this);
        constantData = (CarInfo) getIntent().getSerializableExtra("constant_data");
        initViews();
    }

    /**
     * 初始化控件方法
     */
    private void initViews() {

        TextView navTitleView = (TextView) findViewById(R.id.navTitle);
        navTitleView.setText("预约用车");

        ImageView navBtnBack = (ImageView) findViewById(R.id.navBtnBack);
        navBtnBack.setOnClickListener(new HotCarAddrCloseListener(this));

        tipView1 = (TextView) findViewById(R.id.tost_tv);
        tipView2 = (TextView) findViewById(R.id.tost1_tv);
        timeSumView = (TextView) findViewById(R.id.timesum);

        pickupCarView = (TextView) findViewById(R.id.txtQuChe);
        pickupTimeView = (TextView) findViewById(R.id.txtQuCheTime);
        returnTimeView = (TextView) findViewById(R.id.txtTimeReturn);
        returnCarView = (TextView) findViewById(R.id.txtHuanChe);

        // Default pickup is now plus 2 hours 5 minutes with seconds set to zero, e.g. 10:30:40
        // becomes 12:35:00.
        pickupCalendar = Calendar.getInstance();
        pickupCalendar.set(Calendar.SECOND, 0);
        pickupCalendar.add(Calendar.HOUR_OF_DAY, 2);
        pickupCalendar.add(Calendar.MINUTE, 5);

        returnCalendar = Calendar.getInstance();
        returnCalendar.set(Calendar.SECOND, 0);

        // The default return adds 4 days instead of 2 when DateFormats.isLateOrder reports true
        // for the pickup, and the two tip views are shown only in that case.
        if (DateFormats.isLateOrder(pickupCalendar)) {
            returnCalendar.add(Calendar.DAY_OF_MONTH, 4);
            tipView1.setVisibility(View.VISIBLE);
            tipView2.setVisibility(View.VISIBLE);
        } else {
            tipView1.setVisibility(View.GONE);
            tipView2.setVisibility(View.GONE);
            returnCalendar.add(Calendar.DAY_OF_MONTH, 2);
        }

        returnCalendar.add(Calendar.MINUTE, 5);
        returnCalendar.add(Calendar.HOUR_OF_DAY, 2);

        dateFormat = new SimpleDateFormat("MM月dd日");
        timeFormat = new SimpleDateFormat("HH:mm");

        pickupTimeView.setText(dateFormat.format(pickupCalendar.getTime()));
        returnTimeView.setText(dateFormat.format(returnCalendar.getTime()));

        takeTimeView = (TextView) findViewById(R.id.take_time_tv);
        returnTimeTextView = (TextView) findViewById(R.id.return_time_tv);
        // resetTimes builds new calendars for both fields from the current time and also fills the
        // weekday and clock labels, so it needs dateFormat, timeFormat and every label view found
        // above before it runs.
        resetTimes();

        findViewById(R.id.btnQuChe).setOnClickListener(this);
        findViewById(R.id.btnHuanChe).setOnClickListener(this);
        findViewById(R.id.btnTimeBorrow).setOnClickListener(this);
        findViewById(R.id.btnTimeReturn).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        updateDaysLabel();
    }

    /**
     * Time-window settings from the latest place-picker result; whichever place was picked last
     * overwrites them, and checkTimeRange reads them.
     */
    private boolean isStartTimeLimit = false;
    private boolean isEndTimeLimit = false;

    private String endTimeLimit = "";
    private String startTimeLimit = "";

    /**
     * 对activity返回值进行处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; a cancelled picker leaves the addresses, limits and times as
        // they were.
        switch (resultCode) {
            case RESULT_OK:
                if (data == null) break; // back from the login, not from a place picker
                Bundle mResult = data.getBundleExtra("data");

                isStartTimeLimit = mResult.getBoolean("isStartTimeLimit", false);
                isEndTimeLimit = mResult.getBoolean("isEndTimeLimit", false);

                // The limits are expected as "HH:mm" text, because checkTimeRange splits them on
                // the colon whenever either flag is true.
                startTimeLimit = mResult.getString("startTimeLimit", "");
                endTimeLimit = mResult.getString("endTimeLimit", "");

                Address address = (Address) mResult.getSerializable("address");

                // The request code is the id of the label view the picker was started for (see
                // onClick), so this lookup finds the label to update.
                TextView txtResult = (TextView) findViewById(requestCode);
                txtResult.setText(address.getAreaName());

                Date timeRent = pickupCalendar.getTime();
                Calendar returnTime = Calendar.getInstance();

                if (txtResult.getId() == R.id.txtQuChe) {

                    pickupAddress = address;
                    if (returnAddress != null) {
                        // When both places are special, the return is moved to exactly one day
                        // after pickup, e.g. pickup 12:35 on the 5th gives return 12:35 on the
                        // 6th, and the length label is refreshed.
                        if (isSpecialCar(pickupAddress) && isSpecialCar(returnAddress)) {
                            returnTime.setTime(timeRent);
                            returnTime.add(Calendar.DATE, 1);
                            returnCalendar.setTime(returnTime.getTime());
                            returnTimeView.setText(dateFormat.format(returnCalendar.getTime()));
                            updateDaysLabel();
                        }
                    }
                } else if (txtResult.getId() == R.id.txtHuanChe) {

                    returnAddress = address;

                    if (pickupAddress != null) {
                        if (isSpecialCar(pickupAddress) && isSpecialCar(returnAddress)) {
                            returnTime.setTime(timeRent);
                            returnTime.add(Calendar.DATE, 1);
                            returnCalendar.setTime(returnTime.getTime());
                            returnTimeView.setText(dateFormat.format(returnCalendar.getTime()));
                            updateDaysLabel();
                        }
                    }

                }
                // Runs after every place result so the airport note follows the new address even
                // when the times did not change.
                updateAirportFee(pickupCalendar, returnCalendar);

                break;
            default:
                break;
        }
    }

    /**
     * 更新时间标签的方法
     */
    public void updateDaysLabel() {

        // Dividing epoch milliseconds down to whole hours makes the difference a count of whole
        // hours, e.g. pickup 12:35 and return 14:35 two days later gives 50 hours, shown as 2 days
        // 2 hours.
        long currentTimeStamp = pickupCalendar.getTimeInMillis() / 1000 / 60 / 60;
        long futureTimeStamp = returnCalendar.getTimeInMillis() / 1000 / 60 / 60;

        long difference = futureTimeStamp - currentTimeStamp;
        long differenceDays = difference / 24;
        long differenceHours = difference % 24;

        // For a late order the length is counted in calendar days, inclusive of both ends, no
        // matter what the clock times are.
        if (DateFormats.isLateOrder(pickupCalendar)) {
            int currentDate = pickupCalendar.get(Calendar.DAY_OF_YEAR);
            int futureDate = returnCalendar.get(Calendar.DAY_OF_YEAR);
            Calendar yearCal = (Calendar) pickupCalendar.clone();
            // Adds the day count of each year crossed, so that day-of-year values from different
            // years can be compared. For example, pickup on Dec 30 of a non-leap year (day 364)
            // and return on Jan 3 (day 3) give 3 + 365 − 364 + 1 = 5 days.
            for (int y = pickupCalendar.get(Calendar.YEAR); y < returnCalendar.get(Calendar.YEAR); y++) {
                yearCal.set(Calendar.YEAR, y);
                futureDate += yearCal.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            timeSumView.setText((futureDate - currentDate + 1) + "天");

        } else {
            // A whole number of days, such as 48 hours, is shown without the hours part.
            if (differenceHours == 0) {
                timeSumView.setText(differenceDays + "天");
            } else {
                timeSumView.setText(differenceDays + "天" + differenceHours + "小时");
            }
        }
    }

    /**
     * 判断是否为特殊汽车的方法
     *
     * @param cAddress
     *            汽车地址
     * @return 返回false or true，不是特殊汽车为false;至特殊汽车为true;
     */
    public Boolean isSpecialCar(Address cAddress) {
        // An address counts as special only when its area name contains the fixed marker text; the
        // address and its area name must not be null.
        if (cAddress.getAreaName().contains("0元专属")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 预定按钮点击事件方法
     */
    public void onClickSubmit(View view) {
        // Checks run in order and only the first failing one shows a message; login is checked
        // last, so the server request is made only for complete, matching input from a logged-in
        // user.
        if (pickupAddress == null) {
            AppUtils.showToastMessage(HotCarAddrActivity.this, "请输入取车地址！");
        } else if (returnAddress == null) {
            AppUtils.showToastMessage(HotCarAddrActivity.this, "请输入还车地址！");
        } else if (pickupCalendar == null) {
            AppUtils.showToastMessage(HotCarAddrActivity.this, "请输入取车日期！");
        } else if (returnCalendar == null) {
            AppUtils.showToastMessage(HotCarAddrActivity.this, "请输入还车日期！");
        } else if (!isCarTypeMatch(pickupAddress, returnAddress)) {
            AppUtils.showToastMessage(HotCarAddrActivity.this, "暂无满足符合筛选条件的车型");
        } else if (!UserSession.isLoggedIn()) {
            UserSession.goToLogin(HotCarAddrActivity.this);
        } else {
            requestCheckLeaseDate();
        }
    }

    /**
     * 融合点击方法的方法
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btnTimeBorrow:
                // The dialog opens at the current pickup time in milliseconds; the pickup and
                // return dialogs differ only in the start time, the mode value and the listener
                // that gets the chosen time.
                DateTimeDialog dateTimeDialog = new DateTimeDialog(HotCarAddrActivity.this, R.style.hintDialog, pickupCalendar.getTimeInMillis(), 1);
                dateTimeDialog.setOnDateTimeSetListener(new HotCarAddrPickupDateListener(this));
                dateTimeDialog.show();

                break;
            case R.id.btnTimeReturn:
                DateTimeDialog dateTimeDialog1 = new DateTimeDialog(HotCarAddrActivity.this, R.style.hintDialog, returnCalendar.getTimeInMillis(), 2);
                dateTimeDialog1.setOnDateTimeSetListener(new HotCarAddrReturnDateListener(this));
                dateTimeDialog1.show();

                break;

            case R.id.btnQuChe:
                // The "isback" extra is false for the pickup picker and true for the return
                // picker, and the request code is the id of the label that onActivityResult fills.
                intent = new Intent(HotCarAddrActivity.this, HotAddrSelectActivity.class);
                intent.putExtra("title", "取车地点");
                intent.putExtra("isback", false);
                intent.putExtra("constant_data", constantData);
                startActivityForResult(intent, R.id.txtQuChe);
                break;
            case R.id.btnHuanChe:
                intent = new Intent(HotCarAddrActivity.this, HotAddrSelectActivity.class);
                intent.putExtra("title", "还车地点");
                intent.putExtra("isback", true);
                intent.putExtra("constant_data", constantData);
                startActivityForResult(intent, R.id.txtHuanChe);
                break;
            case R.id.btnSubmit:
                onClickSubmit(v);
                break;
        }
    }

    /**
     * 对时间处理的方法
     */
    boolean checkPickupTime(Calendar calendar) {
        // A time in the past fails at once. A time less than 2 whole hours ahead falls through to
        // the final false, because the hours are truncated, so 1 h 59 min counts as 1. Only a time
        // that passes both checks refreshes the airport note.
        if (calendar.before(Calendar.getInstance())) {
            AppUtils.showToastMessage(HotCarAddrActivity.this, "取车时间不能早于当前时间且暂不支持2小时内取车");
            return false;
        } else if ((calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / 1000 / 60 / 60 < 2) {
            AppUtils.showToastMessage(HotCarAddrActivity.this, "取车时间不能早于当前时间且暂不支持2小时内取车");
        } else {
            updateAirportFee(calendar, returnCalendar);
            return true;
        }
        return false;
    }

    /**
     * 对取还车时间范围检查的方法
     */
    boolean checkTimeRange(Calendar pickUpCalendar, Calendar returnCalendar) {
        // Both calendars start as copies of the time being checked, so only their hour and minute
        // are replaced and the window is tested on that same date.
        Calendar nowStartForStartTime = Calendar.getInstance();
        Calendar nowEndForStartTime = Calendar.getInstance();

        // The pickup is checked against the window when either flag is set, and it passes when
        // start ≤ pickup ≤ end, e.g. a window of 08:00~20:00 rejects a pickup at 21:00.
        if (isStartTimeLimit || isEndTimeLimit) {
            nowStartForStartTime.setTime(pickUpCalendar.getTime());
            nowEndForStartTime.setTime(pickUpCalendar.getTime());
            String[] timeStartLimit = startTimeLimit.split("\\:");
            nowStartForStartTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeStartLimit[0]));
            nowStartForStartTime.set(Calendar.MINUTE, Integer.parseInt(timeStartLimit[1]));

            String[] timeEndLimit = endTimeLimit.split("\\:");
            nowEndForStartTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeEndLimit[0]));
            nowEndForStartTime.set(Calendar.MINUTE, Integer.parseInt(timeEndLimit[1]));

            if (nowStartForStartTime.after(pickUpCalendar) || nowEndForStartTime.before(pickUpCalendar)) {
                AppUtils.showToastMessage(HotCarAddrActivity.this, "该商家允许取车时间为" + startTimeLimit + "~" + endTimeLimit);
                return false;
            }
        }

        // The return time is tested against the same start and end strings, on the return's own
        // date.
        if (isEndTimeLimit) {
            nowStartForStartTime.setTime(returnCalendar.getTime());
            nowEndForStartTime.setTime(returnCalendar.getTime());
            String[] timeStartLimit = startTimeLimit.split("\\:");
            nowStartForStartTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeStartLimit[0]));
            nowStartForStartTime.set(Calendar.MINUTE, Integer.parseInt(timeStartLimit[1]));
            String[] timeEndLimit = endTimeLimit.split("\\:");
            nowEndForStartTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeEndLimit[0]));
            nowEndForStartTime.set(Calendar.MINUTE, Integer.parseInt(timeEndLimit[1]));
            if (nowStartForStartTime.after(returnCalendar) || nowEndForStartTime.before(returnCalendar)) {
                AppUtils.showToastMessage(HotCarAddrActivity.this, "该商家允许还车时间为" + startTimeLimit + "~" + endTimeLimit);
                return false;
            }
        }

        Calendar nowTime = Calendar.getInstance();
        if (pickUpCalendar.before(nowTime)) {
            AppUtils.showToastMessage(HotCarAddrActivity.this, "取车时间不能早于当前时间" + dateFormat.format(nowTime.getTime()));
            return false;
        } else if ((returnCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis()) / 1000 / 60 / 60 < 23) {
            AppUtils.showToastMessage(HotCarAddrActivity.this, "对不起，系统暂不支持小于1天的预定！");
            return false;
        } else if ((pickUpCalendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / 1000 / 60 / 60 < 2) {
            AppUtils.showToastMessage(HotCarAddrActivity.this, "暂不支持2小时内取车，请修改取车时间");
            return false;
        } else {
            updateAirportFee(pickUpCalendar, returnCalendar);
            return true;
        }
    }

    /**
     * 更新机场费金额
     */
    private void updateAirportFee(Calendar start, Calendar end) {
        // Whole hours of rental; the note is updated only once both addresses are known, and
        // otherwise its visibility is left as it is.
        long hours = (end.getTimeInMillis() - start.getTimeInMillis()) / 1000 / 60 / 60;
        if (pickupAddress != null && returnAddress != null) {
            TextView txtView = (TextView) findViewById(R.id.tv_fee_oneday_airport_comment);
            // Shown for rentals under 26 whole hours when either place has a positive airport fee;
            // the fee shown is the pickup's if positive, else the return's. A 48-hour rental hides
            // the note.
            if (hours < 26 && (pickupAddress.airportFee > 0 || returnAddress.airportFee > 0)) {
                txtView.setText(String.format("*如取还车地包含机场且租期为1天，则需要线下额外支付%.2f元机场收发车费(租期大于2天的订单无需收取)", pickupAddress.airportFee > 0 ? pickupAddress.airportFee : returnAddress.airportFee));
                txtView.setVisibility(View.VISIBLE);
            } else {
                txtView.setVisibility(View.GONE);
            }
        }
    }

    final boolean isValidDuration(Calendar start, Calendar end) {
        long hours = (end.getTimeInMillis() - start.getTimeInMillis()) / 1000 / 60 / 60;
        // True only for a length of 2 to 25 whole hours, inclusive.
        return !(hours >= 26 || hours < 2);
    }

    final boolean isLongRental(Calendar start, Calendar end) {
        long hours = (end.getTimeInMillis() - start.getTimeInMillis()) / 1000 / 60 / 60;
        // More than 1080 whole hours, which is 45 days, counts as long.
        if (hours > 1080) {
            return true;
        }
        return false;
    }

    /**
     * 处理获取时间并判断方法
     *
     * @param days
     *            占用时间
     */
    final boolean isDaysLessThan(final int days, Calendar start, Calendar end) {
        // Counts days inclusively from the two DAY_OF_YEAR values only, e.g. days 100 and 102 give
        // 3, so passing days = 4 returns true.
        int currentDate = start.get(Calendar.DAY_OF_YEAR);
        int futureDate = end.get(Calendar.DAY_OF_YEAR);

        if (futureDate - currentDate + 1 < days) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 重新确定时间为当前时间的两小时后到两天后（节假日为四天后）的方法
     */
    final void resetTimes() {

        pickupCalendar = Calendar.getInstance();
        pickupCalendar.add(Calendar.HOUR_OF_DAY, 2);
        pickupCalendar.add(Calendar.MINUTE, 5);

        // Return is two days after pickup at the same clock time, because both get the same 2h05m
        // offset; four days for a late order, as onCreate gives.
        returnCalendar = Calendar.getInstance();
        // The late-order check looks at the new pickup calendar, which was already moved forward
        // by 2 hours 5 minutes.
        returnCalendar.add(Calendar.DAY_OF_MONTH, DateFormats.isLateOrder(pickupCalendar) ? 4 : 2);
        returnCalendar.add(Calendar.MINUTE, 5);
        returnCalendar.add(Calendar.HOUR_OF_DAY, 2);

        pickupTimeView.setText(dateFormat.format(pickupCalendar.getTime()));
        returnTimeView.setText(dateFormat.format(returnCalendar.getTime()));

        // The pickup label may read as today, while the return label always shows a weekday name.
        takeTimeView.setText(getDateLabel(pickupCalendar, true) + " " + timeFormat.format(pickupCalendar.getTime()));
        returnTimeTextView.setText(getDateLabel(returnCalendar, false) + " " + timeFormat.format(returnCalendar.getTime()));
    }

    /**
     * 判断是否为同一类型汽车的方法
     *
     * @param pickupAddress
     *            提车Address
     * @param returnAddress
     *            还车Address
     * @return 同需要为同一类型汽车才能提交，并返回true；否则为false
     */
    private boolean isCarTypeMatch(Address pickupAddress, Address returnAddress) {

        if (isSpecialCar(pickupAddress) && isSpecialCar(returnAddress))
            return true;

        if (!isSpecialCar(pickupAddress) && !isSpecialCar(returnAddress))
            return true;
        return false;
    }

    /**
     * 检测时间范围的方法
     */
    private void requestCheckLeaseDate() {

        if (loadingDialog != null) {
            loadingDialog.show();
        }

        // The request sends both times in the form "yyyy-MM-dd HH:mm" and the device location kept
        // in MyApplication; the outcome is handled by the two listener objects passed to
        // AppUtils.postRequest.
        String url = "http://www.carrental.example/web/leasecar/checkLeaseDate.ihtml";
        Map<String, String> map = new HashMap<String, String>();
        // This local formatter hides the "MM月dd日" field of the same name inside this method.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        map.put("startTime", dateFormat.format(pickupCalendar.getTimeInMillis()));
        map.put("endTime", dateFormat.format(returnCalendar.getTimeInMillis()));
        map.put("current_latitude", String.valueOf(MyApplication.latitude));
        map.put("current_lontitude", String.valueOf(MyApplication.longitude));
        AppUtils.postRequest(HotCarAddrActivity.this, url, map, new HotCarAddrErrorListener(this), new CheckDateSuccessListener(this));

    }

    /**
     * 获取时间标签的方法
     */
    String getDateLabel(Calendar calendar, Boolean isToday) {

        // Today is detected by day of year alone; any other day falls back to the weekday name
        // from the branch below.
        if (isToday) {

            Calendar cal = Calendar.getInstance();

            int enddate = cal.get(Calendar.DAY_OF_YEAR);

            int startdate = calendar.get(Calendar.DAY_OF_YEAR);

            if (startdate == enddate)
                return "今天";
            else
                return getDateLabel(calendar, false);

        } else {
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and a null calendar
            // gets the same label as Monday.
            if (calendar == null) {
                return "星期一";
            } else if (2 == calendar.get(Calendar.DAY_OF_WEEK)) {
                return "星期一";
            } else if (3 == calendar.get(Calendar.DAY_OF_WEEK)) {
                return "星期二";
            } else if (4 == calendar.get(Calendar.DAY_OF_WEEK)) {
                return "星期三";
            } else if (5 == calendar.get(Calendar.DAY_OF_WEEK)) {
                return "星期四";
            } else if (6 == calendar.get(Calendar.DAY_OF_WEEK)) {
                return "星期五";
            } else if (7 == calendar.get(Calendar.DAY_OF_WEEK)) {
                return "星期六";
            } else if (1 == calendar.get(Calendar.DAY_OF_WEEK)) {
                return "星期日";
            } else {
                return "星期一";
            }

        }

    }

}
