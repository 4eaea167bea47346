/*
 * Collects pickup and return places and times for a car booking, then asks the server to check the
 * lease dates. onCreate takes the "data" bundle from saved state or the intent and, for the
 * "hotrent" source, parses its car JSON; initViews then seeds both times relative to now. Each
 * place button launches CarAddressSelectActivity with the shared dataBundle, using the target
 * TextView id as the request code. onActivityResult stores the returned Address and merchant time
 * limits and may move the return time. Submitting runs ordered checks, and the last one calls
 * checkLeaseDate, which sends the formatted times and device coordinates through
 * AppUtils.requestData with listeners bound to this activity.
 */
package com.car;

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
import com.drabera.urent.image.UserSession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 预约用车输入界面
 */
public class CarAddressSearchActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * quCheView and huanCheView show the chosen area names; their layout ids are also the request
     * codes for the picker, so onActivityResult finds them again with findViewById(requestCode).
     */
    TextView quCheView;
    TextView quCheTimeView;
    TextView huanCheView;
    TextView timeSumView;
    TextView returnTimeView;

    /**
     * Set only when the bundle's from value is hotrent; left null if parsing throws.
     */
    JSONObject carJsonObject;
    String carJsonString;

    /**
     * Null until a place is returned by the picker; onClickSubmit refuses to continue while either
     * one is null.
     */
    Address returnAddress;
    Address pickupAddress;

    /**
     * Pickup and return instants. They supply the duration text, the airport-fee note, the start
     * value of each date dialog and the submit request.
     */
    Calendar pickupCalendar;
    Calendar returnCalendar;

    /**
     * Display format: year, month and day, then 24-hour time without seconds.
     */
    SimpleDateFormat dateFormat;

    // 提交时显示的加载框
    LoadingDialog loadingDialog;
    /**
     * Merchant window flags and "HH:mm" strings, overwritten by each picker result;
     * checkRentPeriod splits the strings on ':' and parses both halves as integers.
     */
    private boolean endTimeLimited = false;
    private boolean startTimeLimited = false;
    /**
     * 商家允许的最晚时间
     */
    private String endTimeLimit = "";
    /**
     * 商家允许的最早时间
     */
    private String startTimeLimit = "";
    /**
     * The caller's "data" extras; title and isback are written into it before each picker launch,
     * and it is saved under "instance_data" so recreation restores it.
     */
    Bundle dataBundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 取Bundle，恢复状态信息
        if (savedInstanceState != null) {
            // On recreation the saved bundle is used instead of the intent extra, so values
            // written into it before a picker launch survive.
            loadInstanceState(savedInstanceState);
        } else {
            dataBundle = getIntent().getBundleExtra("data");
        }

        // Without the bundle nothing can be picked, so the screen closes; the return keeps
        // initViews from running on null state.
        if (dataBundle == null) {
            finish();
            return;
        }

        loadingDialog = new LoadingDialog(this);

        // For the hot-city source the car arrives as a JSON string; a parse failure is only logged
        // and carJsonObject stays null.
        if ("hotrent".equals(dataBundle.get("from").toString())) { // 热门城市租车

            try {
                carJsonString = dataBundle.getString("carJSON");
                carJsonObject = new JSONObject(carJsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the same key that loadInstanceState reads, so the two must stay in step.
        outState.putBundle("instance_data", dataBundle);
    }

    private void loadInstanceState(Bundle instanceState) {
        dataBundle = instanceState.getBundle("instance_data");
    }

    private void initViews() {

        // Builds the screen, wires the buttons to onClick, and seeds both times before the first
        // duration text is drawn.
        this.setContentView(R.layout.car_address_search_activity);
        TextView navTitle = (TextView) this.findViewById(R.id.navTitle);
        navTitle.setText("预约用车");

        ImageView navBtnBack = (ImageView) this.findViewById(R.id.navBtnBack);
        navBtnBack.setOnClickListener(new CarSearchCloseListener(this));

        timeSumView = (TextView) this.findViewById(R.id.timesum);
        quCheView = (TextView) this.findViewById(R.id.txtQuChe);
        quCheTimeView = (TextView) this.findViewById(R.id.txtQuCheTime);
        returnTimeView = (TextView) this.findViewById(R.id.txtTimeReturn);
        huanCheView = (TextView) this.findViewById(R.id.txtHuanChe);

        // First default: pickup 2h05m from now and return 2 days later at the same clock time,
        // seconds zeroed. For example, at 10:00 the pickup is 12:05 and the return is 12:05 two
        // days later.
        pickupCalendar = Calendar.getInstance();
        pickupCalendar.set(Calendar.SECOND, 0);
        pickupCalendar.add(Calendar.HOUR_OF_DAY, 2);
        pickupCalendar.add(Calendar.MINUTE, 5);

        returnCalendar = Calendar.getInstance();
        returnCalendar.set(Calendar.SECOND, 0);
        returnCalendar.add(Calendar.DAY_OF_MONTH, 2);
        returnCalendar.add(Calendar.MINUTE, 5);
        returnCalendar.add(Calendar.HOUR_OF_DAY, 2);

        dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

        // 初始化预约取车时间
        quCheTimeView.setText(dateFormat.format(pickupCalendar.getTime()));
        // 初始化预约还车时间
        returnTimeView.setText(dateFormat.format(returnCalendar.getTime()));

        // 恢复默认租期时间
        resetDefaultTimes();

        // By here resetDefaultTimes has replaced both calendars: pickup at now plus 2h05m, return
        // at now plus 3 days 2h05m, seconds kept. These are the values shown and used later.
        this.findViewById(R.id.btnQuChe).setOnClickListener(this);
        this.findViewById(R.id.btnHuanChe).setOnClickListener(this);
        this.findViewById(R.id.btnTimeBorrow).setOnClickListener(this);
        this.findViewById(R.id.btnTimeReturn).setOnClickListener(this);
        this.findViewById(R.id.btnSubmit).setOnClickListener(this);

        // With the reset window this normally reads 3天0小时.
        updateDurationText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled. A null intent means the return came from login, so nothing is
        // read.
        switch (resultCode) {
        case RESULT_OK:
            if (intent == null) break; // back from the login, not from a place picker

            Bundle data = intent.getBundleExtra("data");

            // The flags and strings are replaced on every pick, so the window from the most
            // recently chosen place is the one checkRentPeriod applies.
            startTimeLimited = data
                    .getBoolean("isStartTimeLimit", false);

            endTimeLimited = data
                    .getBoolean("isEndTimeLimit", false);

            startTimeLimit = data.getString("startTimeLimit", "");

            endTimeLimit = data.getString("endTimeLimit", "");

            Address address = (Address) data
                    .getSerializable("address");

            // The request code is the id of the TextView given to startActivityForResult, so this
            // finds the view for the place just picked.
            TextView txtView = (TextView) findViewById(requestCode);
            txtView.setText(address.getAreaName());

            // 取车时间
            Date time = pickupCalendar.getTime();
            // 用于计算新的还车时间
            Calendar nextDayCalendar = Calendar.getInstance();

            // Once both places are set and share a type, the return time is rebuilt from the
            // pickup time. Both exclusive gives pickup + 1 day. Both public gives + 3 days when
            // the pickup changed and + 2 days when the return changed. Mixed types leave it
            // unchanged. For example, a pickup at 12:05 and a new public return place give a
            // return at 12:05 two days later.
            if (txtView.getId() == R.id.txtQuChe) {
                pickupAddress = address;

                // 专属改专属，还车时间+1天
                if (returnAddress != null
                        && isExclusiveAddress(pickupAddress)
                                .booleanValue()
                        && isExclusiveAddress(returnAddress)
                                .booleanValue()) {

                    // The new time is built on a separate calendar and copied in, so
                    // pickupCalendar is never modified here.
                    nextDayCalendar.setTime(time);
                    nextDayCalendar.add(Calendar.DAY_OF_MONTH, 1);

                    returnCalendar.setTime(nextDayCalendar.getTime());
                    returnTimeView.setText(dateFormat
                            .format(returnCalendar.getTime()));
                    updateDurationText();
                }
                // 非专属改非专属，还车时间+3天
                if (returnAddress != null
                        && !isExclusiveAddress(pickupAddress)
                                .booleanValue()
                        && !isExclusiveAddress(returnAddress)
                                .booleanValue()) {

                    nextDayCalendar.setTime(time);
                    nextDayCalendar.add(Calendar.DAY_OF_MONTH, 3);

                    returnCalendar.setTime(nextDayCalendar.getTime());
                    returnTimeView.setText(dateFormat
                            .format(returnCalendar.getTime()));
                    updateDurationText();
                }

            } else if (txtView.getId() == R.id.txtHuanChe) {
                returnAddress = address;

                // 专属改专属，还车时间+1天
                if (pickupAddress != null
                        && isExclusiveAddress(pickupAddress)
                                .booleanValue()
                        && isExclusiveAddress(returnAddress)
                                .booleanValue()) {

                    nextDayCalendar.setTime(time);
                    nextDayCalendar.add(Calendar.DAY_OF_MONTH, 1);

                    returnCalendar.setTime(nextDayCalendar.getTime());
                    returnTimeView.setText(dateFormat
                            .format(returnCalendar.getTime()));
                    updateDurationText();
                }
                // 非专属改非专属，还车时间+2天
                if (pickupAddress != null
                        && !isExclusiveAddress(pickupAddress)
                                .booleanValue()
                        && !isExclusiveAddress(returnAddress)
                                .booleanValue()) {

                    nextDayCalendar.setTime(time);
                    nextDayCalendar.add(Calendar.DAY_OF_MONTH, 2);

                    returnCalendar.setTime(nextDayCalendar.getTime());
                    returnTimeView.setText(dateFormat
                            .format(returnCalendar.getTime()));
                    updateDurationText();
                }

            }

            // 根据情况显示机场停车费用提示
            showAirportFeeComment(pickupCalendar, returnCalendar);

            break;
        default:
            break;
        }
    }

    /**
     * 描述：更新提单预约实际租时文本信息.
     */
    public void updateDurationText() {

        // Both instants are cut to whole epoch hours before subtracting, so minutes can add an
        // hour. For example, 12:59 to 13:01 the next day is 24h02m but counts 25 hours, giving
        // 1天1小时.
        long start = (pickupCalendar.getTimeInMillis()) / 1000 / 60 / 60;
        long end = (returnCalendar.getTimeInMillis()) / 1000 / 60 / 60;
        long duration = end - start;
        // Splits whole hours into days and leftover hours, e.g. 50 hours gives 2天2小时.
        long distanceDay = duration / 24;// 相差天数
        long distanceHour = duration % 24;// 相差小时数

        timeSumView.setText(distanceDay + "天" + distanceHour + "小时");

    }

    /**
     * 描述：判断是否专属地址.
     * 
     * @param data
     *            the data
     * @return the boolean
     */
    public Boolean isExclusiveAddress(Address data) {

        // A place counts as exclusive only if its area name contains "0元专属". The result is a boxed
        // Boolean that callers unbox with booleanValue.
        Boolean badr = false;

        String areaType = data.getAreaName();// 地址名称含有0元专属的为专属地址
        if (areaType.contains("0元专属")) {

            badr = true;
        }

        return badr;
    }

    public void onClickSubmit(View v) {

        // The checks stop at the first failure and show a toast. The address-type match is checked
        // before login, and only the last branch reaches the server check.
        if (pickupAddress == null) {
            AppUtils.showToastMessage(this, "请输入取车地址！");
        }

        else if (returnAddress == null) {
            AppUtils.showToastMessage(this, "请输入还车地址！");
        }

        else if (pickupCalendar == null) {
            AppUtils.showToastMessage(this, "请输入取车日期！");
        }

        else if (returnCalendar == null) {
            AppUtils.showToastMessage(this, "请输入还车日期！");
        } else if (!isSameAddressType(pickupAddress, returnAddress)) {
            AppUtils.showToastMessage(this, "暂无满足符合筛选条件的车型");
        }

        // 判断用户是否登录
        else if (!UserSession.isLoggedIn()) {
            // A user who is not logged in is sent to login. The later RESULT_OK with a null intent
            // is skipped in onActivityResult.
            UserSession.goToLogin(this);
        } else {

            checkLeaseDate();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        // 取车时间
        case R.id.btnTimeBorrow:
            // Each dialog opens at the current calendar value. The last argument is 1 for pickup
            // and 2 for return, and the listener gets this activity.
            DateTimeDialog dialog1 = new DateTimeDialog(this,
                    R.style.hintDialog, pickupCalendar.getTimeInMillis(),
                    1);
            dialog1.setOnDateTimeSetListener(new CarSearchPickDateListener(this));
            dialog1.show();
            break;
        // 还车时间
        case R.id.btnTimeReturn:
            DateTimeDialog dialog2 = new DateTimeDialog(this,
                    R.style.hintDialog, returnCalendar.getTimeInMillis(),
                    2);
            dialog2.setOnDateTimeSetListener(new CarSearchReturnDateListener(this));
            dialog2.show();

            break;

        // 选择取车地点
        case R.id.btnQuChe:

            Intent intent = new Intent(CarAddressSearchActivity.this,
                    CarAddressSelectActivity.class);

            // Title and isback go into the shared dataBundle rather than a copy, so the picker
            // sees them and onSaveInstanceState keeps them.
            dataBundle.putString("title", "取车地点");
            dataBundle.putBoolean("isback", false);

            intent.putExtra("data", dataBundle);
            startActivityForResult(intent, R.id.txtQuChe);

            break;

        // 选择还车地点
        case R.id.btnHuanChe:

            Intent intent1 = new Intent(CarAddressSearchActivity.this,
                    CarAddressSelectActivity.class);

            dataBundle.putString("title", "还车地点");
            dataBundle.putBoolean("isback", true);

            intent1.putExtra("data", dataBundle);
            startActivityForResult(intent1, R.id.txtHuanChe);

            break;

        case R.id.btnSubmit:
            onClickSubmit(v);

            break;
        default:
            break;
        }

    }

    /**
     * Refuses past times and anything less than two whole hours ahead. Integer division truncates,
     * so a pickup 2h59m ahead passes and 1h59m ahead fails. On success the airport note is
     * refreshed against the current return time.
     */
    boolean checkPickupTime(Calendar pickupTime) {

        boolean result = false;
        if (pickupTime.before(Calendar.getInstance())
                || (pickupTime.getTimeInMillis() - Calendar.getInstance()
                        .getTimeInMillis()) / 3600000L < 2) {
            AppUtils.showToastMessage(this, "取车时间不能早于当前时间且暂不支持2小时内取车");
        } else {
            result = true;
            // 根据情况显示机场停车费用提示
            showAirportFeeComment(pickupTime, returnCalendar);
        }
        return result;
    }

    boolean checkRentPeriod(Calendar pickupTime, Calendar returnTime) {
        // 商家允许的起止时间
        Calendar limitTimes = Calendar.getInstance();
        Calendar limitTimes1 = Calendar.getInstance();
        // The window is placed on the pickup's own date. For example, with limits 08:00 and 20:00,
        // a pickup at 21:30 is after the end limit, so a toast shows and false is returned.
        // Whenever either flag is set, both strings are split and parsed.
        if (startTimeLimited || endTimeLimited) {
            limitTimes.setTime(pickupTime.getTime());
            limitTimes1.setTime(pickupTime.getTime());
            // 允许的开始时间
            String[] split = startTimeLimit.split("\\:");
            limitTimes.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
            limitTimes.set(Calendar.MINUTE, Integer.parseInt(split[1]));
            // 允许的结束时间
            String[] split2 = endTimeLimit.split("\\:");
            limitTimes1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split2[0]));
            limitTimes1.set(Calendar.MINUTE, Integer.parseInt(split2[1]));
            if (limitTimes.after(pickupTime) || limitTimes1.before(pickupTime)) {
                AppUtils.showToastMessage(this, "该商家允许取车时间为"
                        + startTimeLimit + "~" + endTimeLimit);
                return false;
            }
        }

        // The same window is applied to the return time's date, but only when the end flag is set.
        if (endTimeLimited) {
            limitTimes.setTime(returnTime.getTime());
            limitTimes1.setTime(returnTime.getTime());
            // 允许的开始时间
            String[] split = startTimeLimit.split("\\:");
            limitTimes.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
            limitTimes.set(Calendar.MINUTE, Integer.parseInt(split[1]));
            // 允许的结束时间
            String[] split2 = endTimeLimit.split("\\:");
            limitTimes1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split2[0]));
            limitTimes1.set(Calendar.MINUTE, Integer.parseInt(split2[1]));
            if (limitTimes.after(returnTime) || limitTimes1.before(returnTime)) {
                AppUtils.showToastMessage(this, "该商家允许还车时间为"
                        + startTimeLimit + "~" + endTimeLimit);
                return false;
            }
        }

        // After the merchant checks, the rules run in order: pickup not in the past, at least 23
        // whole hours of rental, and at least 2 whole hours of lead time. Only passing all three
        // returns true.
        Calendar calendar = Calendar.getInstance();
        if (pickupTime.before(calendar)) {
            AppUtils.showToastMessage(this, "取车时间不能早于当前时间"
                    + dateFormat.format(calendar.getTime()));
        }
        else if (((returnTime.getTimeInMillis() - pickupTime
                .getTimeInMillis()) / 3600000) < 23) {
            AppUtils.showToastMessage(this, "还车时间不能早于"
                    + (dateFormat.format(new Date(pickupTime.getTimeInMillis()
                            + (1000 * 60 * 60 * 23)))));
        } else if (((pickupTime.getTimeInMillis() - Calendar.getInstance()
                .getTimeInMillis()) / 3600000) < 2) {
            AppUtils.showToastMessage(this, "暂不支持2小时内取车，请修改取车时间");
        } else {
            // 根据情况显示机场停车费用提示
            showAirportFeeComment(pickupTime, returnTime);
            return true;
        }
        return false;
    }

    /**
     * 描述：机场地址1天租车，还车引起额外机场停车费提示.
     */
    private void showAirportFeeComment(Calendar pickupTime, Calendar returnTime) {

        // The rental length is truncated to whole hours. Until both places are chosen the note
        // view is left as it is.
        long durationHours = ((returnTime.getTimeInMillis() - pickupTime
                .getTimeInMillis()) / 3600000);

        if (pickupAddress == null || returnAddress == null) {
            return;
        }

        TextView commentView = (TextView) findViewById(R.id.tv_fee_oneday_airport_comment);

        // The note shows under 26 hours when either place has a fee. The pickup fee is used when
        // positive, otherwise the return fee; for example, fees of 0 and 30 show 30.00.
        if (durationHours < 26
                && (pickupAddress.airportFee > 0 || returnAddress.airportFee > 0)) {
            // 如果租期小于26小时，并且取车/还车地包含机场，则需要显示一个提示
            double shownAirportFee = pickupAddress.airportFee > 0 ? pickupAddress.airportFee
                    : returnAddress.airportFee;

            commentView
                    .setText(String
                            .format("*如取还车地包含机场且租期为1天，则需要线下额外支付%.2f元机场收发车费(租期大于2天的订单无需收取)",
                                    shownAirportFee));
            commentView.setVisibility(View.VISIBLE);
        } else {
            commentView.setVisibility(View.GONE);
        }
    }

    /**
     * 描述：是否为短租(>=2 && <26小时).
     * 
     * @param start
     *            the start
     * @param end
     *            the end
     * @return true, if is short rental
     */
    final boolean isShortRental(Calendar start, Calendar end) {
        // True for whole-hour lengths from 2 up to 25. For example, 25h59m truncates to 25 and
        // counts, while 26 hours does not.
        long pickupHours = (end.getTimeInMillis() - start.getTimeInMillis()) / 3600000;
        if (pickupHours < 26 && pickupHours >= 2) {
            return true;
        } else {
            return false;
        }
    }

    final boolean isOverLongRental(Calendar start, Calendar end) {
        long pickupHours = (end.getTimeInMillis() - start.getTimeInMillis()) / 3600000;
        // Above 1080 hours (45 days); exactly 45 days is not over.
        if (pickupHours > 24 * 45) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 描述：恢复默认选取的租期时间
     */
    final void resetDefaultTimes() {
        // 取车时间
        pickupCalendar = Calendar.getInstance();
        pickupCalendar.add(Calendar.HOUR_OF_DAY, 2);
        pickupCalendar.add(Calendar.MINUTE, 5);
        // 还车时间
        returnCalendar = Calendar.getInstance();
        returnCalendar.add(Calendar.DAY_OF_MONTH, 3);
        returnCalendar.add(Calendar.MINUTE, 5);
        returnCalendar.add(Calendar.HOUR_OF_DAY, 2);

        dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

        // 初始化预约取车时间
        quCheTimeView.setText(dateFormat.format(pickupCalendar.getTime()));
        // 初始化预约还车时间
        returnTimeView.setText(dateFormat.format(returnCalendar.getTime()));
    }

    /**
     * 描述：是否一类地址（专属-专属，公共-公共）.
     * 
     * @param pickup
     *            the pickup address
     * @param ret
     *            the return address
     * @return true, if both addresses are of the same type
     */
    private boolean isSameAddressType(Address pickup, Address ret) {
        // True when both places are exclusive or both are not, i.e. their exclusivity is equal.
        return (isExclusiveAddress(pickup) && isExclusiveAddress(ret))
                || (!isExclusiveAddress(pickup) && !isExclusiveAddress(ret));
    }

    /**
     * 检测租期是否符合要求
     */
    private void checkLeaseDate() {

        // The loading dialog is shown before the request is sent; its result goes to the two
        // listeners built with this activity.
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        Map<String, String> params = new HashMap<String, String>();

        // The server format has no seconds. SimpleDateFormat.format accepts the long millis as a
        // Number.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        params.put("startTime", format.format(pickupCalendar.getTimeInMillis()));
        params.put("endTime", format.format(returnCalendar.getTimeInMillis()));

        // Device coordinates come from MyApplication's static fields and are sent as strings under
        // the keys shown.
        params.put("current_latitude", String.valueOf(MyApplication.latitude));
        params.put("current_lontitude",
                String.valueOf(MyApplication.longitude));

        AppUtils.requestData(this, "https://www.app.example/web/leasecar/checkLeaseDate.ihtml", params, new CarSearchErrorListener(this), new CarSearchResponseListener(this));
    }
}
