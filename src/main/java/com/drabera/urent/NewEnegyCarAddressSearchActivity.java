/*
 * Lets the user pick pickup and return sites and times for a rental, then hands them to the order
 * screen. onCreate sets the layout and loads cities. initViews then finds the views, seeds both
 * calendars through initDefaultTimes and shows the first duration. This order matters because
 * initDefaultTimes writes into the views and the duration reads both calendars. Site choices come
 * back as AddressSelectEvent objects after onClick launches CarAddrSelectActivity with type 0 or
 * 1, and time choices go through DateTimeDialog. Every method shares the two Site fields, the two
 * Calendar fields and the views, and onClickSubmit reads them all to build the order Intent.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.event.AddressSelectEvent;
import com.elvalia.Site;
import com.drabera.urent.image.DateFormats;
import com.drabera.urent.image.UserSession;
import com.order.DateTimeDialog;
import com.tools.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class NewEnegyCarAddressSearchActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Both stay null until an address event arrives. onClickSubmit refuses to continue while
     * either is null, and hideAirportComment does nothing until both are set.
     */
    Site pickupAddress;
    Site returnAddress;

    /**
     * Set in initDefaultTimes before any click can reach them, so onClick and the duration methods
     * dereference them without null checks.
     */
    Calendar pickupCalendar;
    Calendar returnCalendar;

    TextView pickupAddressView;
    TextView returnAddressView;
    TextView pickupTimeView;
    TextView returnTimeView;

    TextView durationView;
    TextView tipView;

    TextView pickupTimeLabel;
    TextView returnTimeLabel;

    /**
     * Built in initDefaultTimes with the default locale. dateFormat fills the date views and
     * timeFormat the HH:mm part of the labels.
     */
    SimpleDateFormat dateFormat;
    SimpleDateFormat timeFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_enegy_car_address_search_activity);
        MyApplication.loadCities(this);


        initViews();
    }

    /**
     * Type 0 is the pickup site, matching the constant_type 0 that the btnQuChe branch sends to
     * CarAddrSelectActivity. Any other type, such as the 1 sent by btnHuanChe, is treated as the
     * return site. The data is cast to Site, so another payload type throws ClassCastException.
     * After either update the airport note is re-evaluated with the current calendars.
     */
    public void onEventMainThread(AddressSelectEvent event) {
        if (event.getType() == 0) {//取车地
            pickupAddress = (Site) event.getData();
            pickupAddressView.setText(pickupAddress.getSiteName());
            hideAirportComment(pickupCalendar, returnCalendar);
        } else {
            returnAddress = (Site) event.getData();
            returnAddressView.setText(returnAddress.getSiteName());
            hideAirportComment(pickupCalendar, returnCalendar);
        }
    }


    /**
     * Read only by updateDurationWithOffset, which adds this hour before splitting the span into
     * days and hours. It starts true.
     */
    boolean addOneHour = true;//计算时长时是否多算一小时

    private void initViews() {
        tipView = (TextView) findViewById(R.id.tost1_tv);

        TextView sdtitle = (TextView) findViewById(R.id.navTitle);
        sdtitle.setText("预约用车");
        ImageView navBack = (ImageView) findViewById(R.id.navBtnBack);
        navBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        durationView = (TextView) findViewById(R.id.timesum);
        pickupAddressView = (TextView) findViewById(R.id.txtQuChe);
        returnAddressView = (TextView) findViewById(R.id.txtHuanChe);
        pickupTimeView = (TextView) findViewById(R.id.txtQuCheTime);
        returnTimeView = (TextView) findViewById(R.id.txtTimeReturn);
        pickupTimeLabel = (TextView) findViewById(R.id.take_time_tv);
        returnTimeLabel = (TextView) findViewById(R.id.return_time_tv);
        // Must run after the text views above are found, since it writes to them, and before
        // updateDuration, which reads both calendars it creates.
        initDefaultTimes();

        findViewById(R.id.btnQuChe).setOnClickListener(this);
        findViewById(R.id.btnHuanChe).setOnClickListener(this);
        findViewById(R.id.btnTimeBorrow).setOnClickListener(this);
        findViewById(R.id.btnTimeReturn).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);

        updateDuration(returnCalendar, pickupCalendar);
    }

    //计算时长
    public void updateDuration(Calendar returnCalendar, Calendar pickupCalendar) {
        // The millisecond difference is divided down to whole hours, truncating any remainder. A
        // span of 2 days 3 hours 40 minutes gives 51 hours, shown as 2天3小时, while exactly 48 hours
        // shows 2天 with no hour part. A negative span yields negative days and hours.
        int hours = (int) (((returnCalendar.getTimeInMillis() - pickupCalendar
                .getTimeInMillis()) / 60) / 60 / 1000);
        int days = hours / 24;
        int remainedHours = hours % 24;
        // On a special date the label counts calendar days inclusively instead, and reads the
        // fields rather than the parameters. Each year crossed adds that year's length, taken as
        // the DAY_OF_YEAR of Dec 31 (365 or 366). For a pickup on day 364 of a 365-day year and a
        // return on day 2 of the next, the count is 2 + 365 - 364 + 1 = 4 days.
        if (DateFormats.isSpecialDate(this.pickupCalendar)) {
            int dayofy1 = this.pickupCalendar.get(Calendar.DAY_OF_YEAR);
            int dayofy2 = this.returnCalendar.get(Calendar.DAY_OF_YEAR);
            for (int y = this.pickupCalendar.get(Calendar.YEAR); y < this.returnCalendar.get(Calendar.YEAR); y++)
                dayofy2 += new GregorianCalendar(y, Calendar.DECEMBER, 31).get(Calendar.DAY_OF_YEAR);
            int day = dayofy2 - dayofy1 + 1;
            durationView.setText(day + "天");
        } else {
            if (remainedHours == 0) {
                durationView.setText(days + "天");
            } else durationView.setText(days + "天" + remainedHours + "小时");

        }
    }

    /**
     * Same as updateDuration, except one hour is added first when addOneHour is set. For example,
     * 47 hours 30 minutes truncates to 47, becomes 48, and shows 2天. The special-date branch
     * ignores the added hour because it counts calendar days.
     */
    public void updateDurationWithOffset(Calendar returnCalendar, Calendar pickupCalendar) {
        int hours = (int) (((returnCalendar.getTimeInMillis() - pickupCalendar
                .getTimeInMillis()) / 60) / 60 / 1000);
        if (addOneHour) {
            hours += 1;
        }
        int days = hours / 24;
        int remainedHours = hours % 24;
        if (DateFormats.isSpecialDate(this.pickupCalendar)) {
            int dayofy1 = this.pickupCalendar.get(Calendar.DAY_OF_YEAR);
            int dayofy2 = this.returnCalendar.get(Calendar.DAY_OF_YEAR);
            for (int y = this.pickupCalendar.get(Calendar.YEAR); y < this.returnCalendar.get(Calendar.YEAR); y++)
                dayofy2 += new GregorianCalendar(y, Calendar.DECEMBER, 31).get(Calendar.DAY_OF_YEAR);
            int day = dayofy2 - dayofy1 + 1;
            durationView.setText(day + "天");
        } else {
            if (remainedHours == 0) {
                durationView.setText(days + "天");
            } else durationView.setText(days + "天" + remainedHours + "小时");

        }
    }

    /**
     * 提交按钮监听
     */
    public void onClickSubmit(View v) {
        // Checks run in a fixed order and only the first failure is toasted. Login is checked
        // last, so a signed-out user is sent to login only once all four inputs are present.
        if (pickupAddress == null) {
            AppUtils.showToastMessage(NewEnegyCarAddressSearchActivity.this, "请输入取车地址！");
        } else if (returnAddress == null) {
            AppUtils.showToastMessage(NewEnegyCarAddressSearchActivity.this, "请输入还车地址！");
        } else if (pickupCalendar == null) {
            AppUtils.showToastMessage(NewEnegyCarAddressSearchActivity.this, "请输入取车日期！");
        } else if (returnCalendar == null) {
            AppUtils.showToastMessage(NewEnegyCarAddressSearchActivity.this, "请输入还车日期！");
        } else if (!UserSession.isLoggedIn()) {
            UserSession.goToLogin(this);

        } else {
            // Both Site objects go in as extras, so Site must be a type putExtra accepts. Times
            // are passed as strings formatted by DateFormats.formatDate, and constant_data1 is
            // always 1 from this screen.
            Intent intent = new Intent(
                    NewEnegyCarAddressSearchActivity.this,
                    EnergyOrderDetailActivity.class);
            intent.putExtra("constant_return_addr", returnAddress);
            intent.putExtra("constant_get_addr", pickupAddress);
            intent.putExtra("constant_data1", 1);
            intent.putExtra("constant_get_time",
                    DateFormats.formatDate(pickupCalendar.getTime()));
            intent.putExtra("constant_return_time",
                    DateFormats.formatDate(returnCalendar.getTime()));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTimeBorrow://取车时间
            {
                // Both dialogs open on the calendar's current time, with mode 1 for pickup and 2
                // for return, and each listener receives this activity.
                DateTimeDialog dtd = new DateTimeDialog(NewEnegyCarAddressSearchActivity.this, R.style.hintDialog, pickupCalendar.getTimeInMillis(),
                        1);
                dtd.setOnDateTimeSetListener(new StartDateSelectListener(this));
                dtd.show();
                break;
            }
            case R.id.btnTimeReturn: {//还车时间
                DateTimeDialog dtd = new DateTimeDialog(NewEnegyCarAddressSearchActivity.this,
                        R.style.hintDialog, returnCalendar.getTimeInMillis(),
                        2);
                dtd.setOnDateTimeSetListener(new EndDateSelectListener(this));
                dtd.show();
                break;
            }
            case R.id.btnQuChe: {//取车地址
                Intent intent = new Intent(
                        NewEnegyCarAddressSearchActivity.this,
                        CarAddrSelectActivity.class);
                // The type extra matches the value onEventMainThread tests: 0 here for pickup, 1
                // in the next case for return.
                intent.putExtra("constant_data", getString(R.string.get_car_addr_title));
                intent.putExtra("constant_type", 0);
                startActivity(intent);
            }
            break;
            case R.id.btnHuanChe: {//还车地址
                Intent intent = new Intent(
                        NewEnegyCarAddressSearchActivity.this,
                        CarAddrSelectActivity.class);
                intent.putExtra("constant_data", getString(R.string.return_car_addr_title));
                intent.putExtra("constant_type", 1);
                startActivity(intent);

            }
            break;
            case R.id.btnSubmit:
                onClickSubmit(v);
                break;
        }
    }

    //验证取车时间
    boolean checkPickupTime(long dateTime) {
        // Hours ahead are truncated, so a time 1 hour 59 minutes away gives s = 1 and is refused
        // with the under-two-hours toast, while 2 hours 0 minutes passes. A past time is caught
        // first by before(now), whose toast takes priority.
        boolean checked = false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);

        Calendar now = Calendar.getInstance();
        long s = (calendar.getTimeInMillis() - now.getTimeInMillis()) / (60 * 60 * 1000);

        if (calendar.before(now)) {
            AppUtils.showToastMessage(NewEnegyCarAddressSearchActivity.this, "选取时间不能早于当前时间");
        } else if (s < 2) {
            AppUtils.showToastMessage(NewEnegyCarAddressSearchActivity.this, "暂不支持2小时内取车");
        } else {
            // The note check is given the candidate time rather than pickupCalendar, since this
            // method does not update the field.
            hideAirportComment(calendar, returnCalendar);
            checked = true;
        }
        return checked;
    }

    /**
     * 45 days is 1080 hours. Because the hour count is truncated, 45 days plus 59 minutes returns
     * false and 45 days plus 1 hour returns true.
     */
    final boolean exceedsMaxRange(Calendar pickupCalendar, Calendar returnCalendar) {
        long betweenHours = (returnCalendar.getTimeInMillis() - pickupCalendar.getTimeInMillis()) / (60 * 60 * 1000);
        return betweenHours > 45 * 24;//超过45天
    }

    private void initDefaultTimes() {
        // Pickup defaults to now plus 2 hours 5 minutes, which clears the two-hour minimum in
        // checkPickupTime as long as fewer than five minutes pass before it is checked.
        pickupCalendar = Calendar.getInstance();
        pickupCalendar.setTimeInMillis(System.currentTimeMillis());
        pickupCalendar.add(Calendar.HOUR_OF_DAY, 2);
        pickupCalendar.add(Calendar.MINUTE, 5);

        returnCalendar = Calendar.getInstance();
        // Return is one day after now on special dates and two days otherwise, then shifted by the
        // same 2 hours 5 minutes, so the default span is exactly 24 or 48 hours. The tip is shown
        // only in the special case.
        if (DateFormats.isSpecialDate(pickupCalendar)) {
            tipView.setVisibility(View.VISIBLE);
            returnCalendar.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            tipView.setVisibility(View.GONE);
            returnCalendar.add(Calendar.DAY_OF_MONTH, 2);
        }
        returnCalendar.add(Calendar.HOUR_OF_DAY, 2);
        returnCalendar.add(Calendar.MINUTE, 5);

        dateFormat = new SimpleDateFormat("MM月dd日");

        timeFormat = new SimpleDateFormat("HH:mm");

        pickupTimeView.setText(dateFormat.format(pickupCalendar.getTime()));
        returnTimeView.setText(dateFormat.format(returnCalendar.getTime()));

        pickupTimeLabel.setText(formatDateLabel(pickupCalendar, true) + " " + timeFormat.format(pickupCalendar.getTime()));
        returnTimeLabel.setText(formatDateLabel(returnCalendar, false) + " " + timeFormat.format(returnCalendar.getTime()));
    }

    boolean checkReturnTime(Calendar pickupCalendar, long dateTime) {
        boolean checked;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);

        // Each instant is first cut to whole hours since the epoch and then subtracted, so this
        // counts hour boundaries crossed rather than elapsed time. Pickup 10:55 and return 11:05
        // give 1 and pass, while 10:05 and 10:55 give 0 and are refused.
        long s = calendar.getTimeInMillis() / 1000 / 60 / 60
                - pickupCalendar.getTimeInMillis() / 1000 / 60 / 60;

        if (s < 1) {
            AppUtils.showToastMessage(NewEnegyCarAddressSearchActivity.this, "抱歉,只支持一小时起租");
            checked = false;
        } else {
            checked = true;
            // The note check uses the stored returnCalendar, not dateTime.
            hideAirportComment(pickupCalendar, returnCalendar);
        }
        return checked;
    }

    boolean checkReturnTimeAfterPickup(Calendar pickupCalendar, long dateTime) {
        boolean checkSuccess;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);

        // Same hour-boundary count as checkReturnTime, but any positive value passes, so only a
        // return inside or before the pickup's hour is refused.
        long s2 = calendar.getTimeInMillis() / 1000 / 60 / 60
                - pickupCalendar.getTimeInMillis() / 1000 / 60 / 60;

        if (s2 > 0) {
            checkSuccess = true;
            hideAirportComment(pickupCalendar, returnCalendar);
        } else {
            AppUtils.showToastMessage(NewEnegyCarAddressSearchActivity.this, "抱歉,还车时间要大于取车时间");
            checkSuccess = false;
        }
        return checkSuccess;
    }

    /**
     * useToday compares only DAY_OF_YEAR with the current day, so the same day of year in another
     * year also reads 今天. Otherwise it recurses with false to get the weekday name.
     */
    String formatDateLabel(Calendar calendar, Boolean useToday) {
        String val;
        if (useToday) {
            Calendar today = Calendar.getInstance();
            int todayOfYear = today.get(Calendar.DAY_OF_YEAR);
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            if (dayOfYear == todayOfYear) {
                val = "今天";
            } else {
                val = formatDateLabel(calendar, false);
            }
        } else {
            // A null calendar can only reach this branch when useToday is false, because the true
            // branch reads it first. Null and any unmatched DAY_OF_WEEK both fall back to the
            // Monday label.
            if (calendar == null) {

                val = "星期一";
            } else if (Calendar.MONDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
                val = "星期一";
            } else if (Calendar.TUESDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
                val = "星期二";
            } else if (Calendar.WEDNESDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
                val = "星期三";
            } else if (Calendar.THURSDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
                val = "星期四";
            } else if (Calendar.FRIDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
                val = "星期五";
            } else if (Calendar.SATURDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
                val = "星期六";
            } else if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
                val = "星期日";
            } else {
                val = "星期一";
            }
        }

        return val;
    }

    private void hideAirportComment(Calendar pickup, Calendar tackback) {
        // Whole hours between the two calendars, truncated.
        long hhs = (tackback.getTimeInMillis() - pickup.getTimeInMillis()) / (60 * 60 * 1000);

        // Nothing happens until both sites are chosen. Because && binds tighter than ||, the note
        // is hidden when the span is at least 26 hours or when neither site name contains 机场.
        // Otherwise its visibility is left as is, and no path here makes it visible again.
        if (pickupAddress != null && returnAddress != null) {
            TextView tvComment = (TextView) findViewById(R.id.tv_fee_oneday_airport_comment);
            if (hhs >= 26 || !pickupAddress.getSiteName().contains("机场") && !returnAddress.getSiteName().contains("机场")) {
                tvComment.setVisibility(View.GONE);
            }
        }
    }

}
