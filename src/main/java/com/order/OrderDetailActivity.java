/*
 * Shows one rental order's details and lets the user act on it. onCreate builds the views, reading
 * the order number and the remaining payment countdown from the launching intent's "data" bundle,
 * then posts the order number to the detail endpoint as operation 4. parseOrderDetail fills the
 * screen from the JSON held in orderDetailJson and sets the state fields baseState, payState,
 * payType, activityType and the borrow and return times. Those fields decide updateOrderState's
 * labels and buttons, and which confirmation dialog onClick_SubmitOrder opens; that dialog's
 * confirm button carries an operation code. Other paths open the renewal, payment, member-editing,
 * agreement, share and customer-service screens or dialogs.
 */
package com.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.adapter.CarServiceAdapter;
import com.afinal.FinalBitmap;
import com.event.LoginStateEvent;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.NewsWebView;
import com.drabera.urent.R;
import com.priledor.LoadingDialog;
import com.priledor.PriceRowView;
import com.drabera.urent.dialog.MyAlertDialog;
import com.tools.AppUtils;
import com.tools.ListViewUtils;
import com.drabera.urent.image.DateFormats;
import com.drabera.urent.image.UserSession;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the detail JSON; the value 1 marks a flash-sale order, which changes the cancel
     * message, the dialog button labels and the state 9 text.
     */
    int activityType;
    /**
     * Set to 1 only when activityType is 1, and passed to the payment screen as "seckillOrder"; it
     * is never reset to 0 within this class.
     */
    int seckillFlag;
    String orderNo;
    private String returnTime;
    private String borrowTime;
    private String payCompany;

    /**
     * Raw detail response text: refreshOrderDetail parses it, and goRenewOrder forwards it
     * unchanged to the renewal screen.
     */
    String orderDetailJson;

    /**
     * Order state code taken from "baseState"; updateOrderState and onClick_SubmitOrder both
     * switch on it, and values outside 0 to 10 leave the state label and buttons as the layout set
     * them.
     */
    private int baseState;
    private int payState;
    int payType;

    /**
     * Relative paths joined onto the service host in postOrderAction; only orderDetailUrl is used
     * directly within this class, by onCreate.
     */
    String deleteOrderUrl = "web/memberOrder/deleteOrder.ihtml";
    String cancelOrderUrl = "web/memberOrder/cancelOrder.ihtml";
    String orderConfirmUrl = "web/memberOrder/orderConfirm.ihtml";
    String orderDetailUrl = "web/memberOrder/orderDetail.ihtml";
    /**
     * Total taken from "payFee": shown with two decimals and passed to the payment screen as
     * "payFee".
     */
    private double totalPayFee;
    double couponUsedMoney = 0;
    double voucherMoney = 0;
    double rentalFee = 0;
    private double safeFee = 0;
    private double emptyDriveFee = 0;
    private double factorageFee = 0;
    private double serviceFee = 0;

    private FinalBitmap imageLoader;
    RelativeLayout detailLayout;
    LinearLayout priceCalendarLayout;
    private TextView rentDaysText;
    private TextView totalFeeText;
    LoadingDialog loadingDialog;
    ImageView foldIcon;
    private Button cancelOrderButton;//取消订单按钮
    private ImageView takeCarInfoIcon;//编辑取车人信息
    private LinearLayout infoTipLayout;//温馨提示
    private ImageView dummyLine;//破损线
    private ImageView shareButton;//分享
    private LinearLayout foldLayout;//折叠显示
    private ImageView telIcon;//电话
    /**
     * Parsed service objects handed to CarServiceAdapter; filled only when the JSON's
     * isAddCarService flag is true.
     */
    List<JSONObject> addCarServices;
    ListView carServiceList;
    CarServiceAdapter carServiceAdapter;
    /**
     * Seven day columns in linTime1 to linTime7 order; the price calendar addresses them by index
     * 0 to 6.
     */
    ArrayList<LinearLayout> timeLayouts;

    //订单支付有效时间
    long cancelCountdown = -1;
    /**
     * Kept as a field so onDestroy can cancel it; created only when cancelCountdown is positive.
     */
    private OrderCountDownTimer countDownTimer;
    TextView countDownText;//订单倒计时

    /**
     * Counts down the payment window in countDownText, refreshing the text on each tick and
     * showing a finished message at zero.
     */
    class OrderCountDownTimer extends CountDownTimer {

        public OrderCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countDownText.setText("剩余时间：计时完毕");
        }

        @Override
        public void onTick(long l) {
            // Converts milliseconds to whole minutes and leftover seconds: 125400 ms gives 125 s,
            // which is 2 minutes and 5 seconds, shown as "2分5秒".
            long totalSeccends = l / 1000;
            long totalMinutes = totalSeccends / 60;
            long secconds = totalSeccends - totalMinutes * 60;
            countDownText.setText("剩余时间：" + totalMinutes + "分" + secconds + "秒");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run before postOrderAction, because it sets orderNo, loadingDialog and
        // detailLayout, all of which postOrderAction uses.
        setContentView(R.layout.order_detail_activity);
        initViews();
        postOrderAction(4, orderNo, orderDetailUrl);
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing into countDownText after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initViews() {

        //接收参数,获取订单id
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
            // Defaults to -1 when the key is absent. A positive value starts the timer in
            // parseOrderDetail, and 0 makes updateOrderState show the expired label for an unpaid
            // online-payment order.
            cancelCountdown = bundle.getLong("cancelDown", -1);
        }

        //加载对话框
        loadingDialog = new LoadingDialog(this);

        imageLoader = FinalBitmap.create(this);
        // Placeholder shown while car images load.
        imageLoader.configLoadingImage(R.drawable.ico_no_pic);

        //订单详情页布局
        detailLayout = (RelativeLayout) findViewById(R.id.layout_detail);
        //订单详情价格布局
        priceCalendarLayout = (LinearLayout) findViewById(R.id.div_price_calendar);
        //订单详情租期显示
        rentDaysText = (TextView) findViewById(R.id.tv_rent_days);

        //取消订单按钮
        cancelOrderButton = (Button) findViewById(R.id.btn_submit_cancel_order);
        cancelOrderButton.setOnClickListener(new CancelOrderClickListener(this));

        //编辑取车人信息
        takeCarInfoIcon = (ImageView) findViewById(R.id.iv_takecar_info);

        //温馨提示布局
        infoTipLayout = (LinearLayout) findViewById(R.id.ll_infotip);
        infoTipLayout.setOnClickListener(new ShowTipClickListener(this));

        //破损线
        dummyLine = (ImageView) findViewById(R.id.iv_dummy_line);
        // Forces software rendering for this one view.
        dummyLine.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        //客服电话
        telIcon = (ImageView) findViewById(R.id.navTopRight);
        telIcon.setVisibility(View.VISIBLE);
        telIcon.setImageResource(R.mipmap.tel_app);
        telIcon.setOnClickListener(this);

        //分享
        shareButton = (ImageView) findViewById(R.id.navTopShareRight);
        //折叠
        foldIcon = (ImageView) findViewById(R.id.iv_fold);
        foldLayout = (LinearLayout) findViewById(R.id.iv_icon_fold);
        foldLayout.setOnClickListener(new ToggleDetailClickListener(this));
        // The share button is hidden, although its listener is still attached.
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(new ShareClickListener(this));

        takeCarInfoIcon.setOnClickListener(new EditProfileClickListener(this));

        countDownText = (TextView) findViewById(R.id.timeCount);

        //标题
        TextView titleTextView = (TextView) findViewById(R.id.navTitle);
        titleTextView.setText("订单详情");
        //返回
        ImageView backButton = (ImageView) findViewById(R.id.navBtnBack);
        backButton.setOnClickListener(new CloseAndRefreshClickListener(this));
    }

    /**
     * Re-parses whatever orderDetailJson currently holds; parseOrderDetail uses append and
     * addView, so each call adds to the text and rows already on screen.
     */
    final void refreshOrderDetail() {
        parseOrderDetail(orderDetailJson);
    }

    @Override
    public void onBackPressed() {
        // Posts a LoginStateEvent(true) on the default EventBus before the normal back handling,
        // so subscribers are notified whenever the user leaves this way.
        EventBus.getDefault().post(new LoginStateEvent(true));
        super.onBackPressed();
    }

    private void parseOrderDetail(String val) {
        // The list is rebuilt on every parse; the calendar code below depends on this seven-column
        // order.
        timeLayouts = new ArrayList<LinearLayout>();
        timeLayouts.add((LinearLayout) findViewById(R.id.linTime1));
        timeLayouts.add((LinearLayout) findViewById(R.id.linTime2));
        timeLayouts.add((LinearLayout) findViewById(R.id.linTime3));
        timeLayouts.add((LinearLayout) findViewById(R.id.linTime4));
        timeLayouts.add((LinearLayout) findViewById(R.id.linTime5));
        timeLayouts.add((LinearLayout) findViewById(R.id.linTime6));
        timeLayouts.add((LinearLayout) findViewById(R.id.linTime7));

        totalFeeText = (TextView) findViewById(R.id.tv_fee_total);

        try {
            // Every field is read from the "datas" object. A missing required key throws
            // JSONException, which is caught at the end, so later fields stay unfilled and the
            // screen shows only what was set before the failure.
            JSONObject json = new JSONObject(val).getJSONObject("datas");

            //订单状态
            payState = json.getInt("payState");
            baseState = json.getInt("baseState");
            payType = json.getInt("payType");

            //汽车信息
            JSONObject carInfo = json.getJSONObject("orderCarInfo");

            //还车时间
            returnTime = carInfo.getString("returnTime");
            borrowTime = carInfo.getString("borrowTime");

            //支付公司
            if (json.has("payCompany")) {
                payCompany = json.getString("payCompany");
            }

            //1秒杀订单
            activityType = json.getInt("activityType");
            if (activityType == 1) {
                //秒杀订单
                seckillFlag = 1;
            }

            // The timer starts before the state is applied, so for state 4 the countdown text is
            // shown and then hidden again just below.
            if (cancelCountdown > 0) {
                countDownText.setVisibility(View.VISIBLE);
                countDownTimer = new OrderCountDownTimer(cancelCountdown, 1000);
                countDownTimer.start();
            }


            if (baseState == 4) {
                countDownText.setVisibility(View.GONE);
            }


            // 订单状态
            updateOrderState(baseState);

            // 取车人信息
            TextView tv = (TextView) findViewById(R.id.tv_takecar_name);
            JSONObject member = json.getJSONObject("tackCarMember");
            tv.setText("姓　　名：" + member.getString("memberName"));

            tv = (TextView) findViewById(R.id.tv_takecar_telnum);
            tv.setText("手机号码：" + member.getString("mobilePhone"));

            tv = (TextView) findViewById(R.id.tv_takecar_idnum);
            tv.setText("身份证号：" + member.getString("idCard"));

            // 车辆图片 品牌code/图片
            String carPic = carInfo.getString("carPic");
            String url;
            // A blank car picture falls back to the default image; otherwise the path is built
            // from the brand code and the picture name.
            if (!AppUtils.isBlank(carPic)) {
                url = "http://www.rental.example/images/carpic/" + carInfo.getString("brandCode")
                        + "/" + carPic;
            } else {
                url = "http://www.rental.example/images/carpic/car_defaulte.png";
            }
            ImageView iv = (ImageView) findViewById(R.id.leftIcon);
            imageLoader.display(iv, url, R.drawable.ico_no_pic);

            // 租期-取车时间
            tv = (TextView) findViewById(R.id.tv_time_take);
            // append adds the formatted time after the label text that is already in the layout.
            tv.append(AppUtils.formatDateTime(carInfo.getString("borrowTime")));

            // 租期-还车时间
            tv = (TextView) findViewById(R.id.tv_time_return);
            tv.append(AppUtils.formatDateTime(carInfo.getString("returnTime")));

            // 取车详细地址
            tv = (TextView) findViewById(R.id.tv_addr_take);
            tv.append(carInfo.getString("borrowDetail"));

            // 还车详细地址
            tv = (TextView) findViewById(R.id.tv_addr_return);
            tv.append(carInfo.getString("returnDetail"));

            // 租期天数
            String days = json.getString("rentalDays");
            // A value ending in ".0" loses its fraction, so "3.0" becomes "3" and shows as "3天",
            // while "2.5" stays as it is. When the value ends in '0', it must have at least two
            // characters.
            char lastIndex = days.charAt(days.length() - 1);
            if (lastIndex == '0' && (days.charAt(days.length() - 2) == '.')) {
                days = days.split("\\.")[0];
            }
            rentDaysText.setText(days + "天");

            //每天价格详情
            String datesPriceTwo = carInfo.getString("datesPriceTwo");
            if (AppUtils.isBlank(datesPriceTwo)) {
                findViewById(R.id.div_price_calendar).setVisibility(View.GONE);
            } else {
                // Entries are comma-separated, each as "date#column#price". Column values above 1
                // go to layout column-2 (2 to 7 map to 0 to 5), and 0 or 1 go to column+5 (5 or
                // 6). Empty rows are added first so the first entry lines up in its column.
                String columns[] = datesPriceTwo.split(",");
                int timeCol = Integer.parseInt(columns[0].split("#")[1]);
                // Example: if the first column is 4, the loop runs for i = 2 and 3 and pads
                // layouts 0 and 1, so the first price lands in layout 2.
                if (timeCol > 1) {
                    for (int i = 2; i < timeCol; i++) {
                        timeLayouts.get(i - 2).addView(new PriceRowView(this, "", ""));
                    }
                } else {
                    // A first column of 0 pads layouts 0 to 4, so it lands in 5; a first column of
                    // 1 also pads 5, so it lands in 6.
                    for (int i = 0; i < 5; i++) {
                        timeLayouts.get(i).addView(new PriceRowView(this, "", ""));
                    }
                    if (1 == timeCol) {
                        timeLayouts.get(5).addView(new PriceRowView(this, "", ""));
                    }
                }
                int lastColIndex = 0;
                for (int i = 0; i < columns.length; i++) {
                    timeCol = Integer.parseInt(columns[i].split("#")[1]);
                    if (timeCol > 1) {
                        lastColIndex = timeCol - 2;
                    } else {
                        lastColIndex = timeCol + 5;
                    }
                    PriceRowView priceRowView = new PriceRowView(this,
                            columns[i].split("#")[0].substring(5), "￥" + columns[i].split("#")[2]);
                    timeLayouts.get(lastColIndex).addView(priceRowView);
                }
                // Pads the columns after the last entry with blank rows, for example layouts 4 to
                // 6 when the last entry went to layout 3.
                for (int i = lastColIndex + 1; i < 7; i++) {
                    timeLayouts.get(i).addView(new PriceRowView(this, "", ""));
                }
            }

            // 车名
            tv = (TextView) findViewById(R.id.tv_car_name);
            tv.setText(carInfo.getString("carName"));

            // 汽车详情 CVT | 中级轿车5座
            tv = (TextView) findViewById(R.id.tv_transmission);
            String carDetail = carInfo.getString("gearName") + " | "
                    + carInfo.getString("carTypeName")
                    + carInfo.getInt("seating") + "座";
            tv.setText(carDetail);

            // 退款时间说明
            String returnDays = json.getString("returnDays");
            tv = (TextView) findViewById(R.id.tv_refunddays);
            String tip = String.format("取车时支付，还车后%s个自然日内退还", returnDays);
            tv.setText(tip);

            //总金额
            totalPayFee = getFeeValue(json, "payFee");
            totalFeeText.setText(String.format("%.2f元", totalPayFee));//总费用
            //租车费用
            rentalFee = getFeeValue(json, "rentalFee");
            ((TextView) findViewById(R.id.tv_fee_rent)).setText(String.format("%.1f元", rentalFee));
            //保险费用
            safeFee = getFeeValue(json, "safeFee");
            ((TextView) findViewById(R.id.tv_fee_insurance)).setText(String.format("%.1f元", safeFee));
            //空车费用
            emptyDriveFee = getFeeValue(json, "emptDriveFee");
            ((TextView) findViewById(R.id.tv_fee_empty_drive)).setText(String.format("%.1f元", emptyDriveFee));
            //手续费
            factorageFee = getFeeValue(json, "factorageFee");
            ((TextView) findViewById(R.id.tv_fee_counter)).setText(String.format("%.1f元", factorageFee));
            //租车押金
            ((TextView) findViewById(R.id.tv_fee_deposit_rent)).setText(String.format("%.1f元", getFeeValue(json, "depositFee")));
            //违章押金
            ((TextView) findViewById(R.id.tv_fee_deposit_illegal)).setText(String.format("%.1f元", getFeeValue(json, "illegalFee")));
            //代金券面额
            voucherMoney = getFeeValue(json, "voucher");
            //附加服务费
            serviceFee = getFeeValue(json, "serviceFee");
            ((TextView) findViewById(R.id.tv_fee_service)).setText(String.format("%.1f元", serviceFee));


            //是否勾选附加服务
            if (json.getBoolean("isAddCarService")) {
                // addCarService holds a JSON array encoded as a string, so it is parsed a second
                // time into objects before the adapter is built.
                String serviceString = json.getString("addCarService");
                JSONArray serviceArray = new JSONArray(serviceString);
                addCarServices = new ArrayList<>();
                //封装信息
                int length = serviceArray.length();
                JSONObject tempObject = null;
                for (int i = 0; i < length; i++) {
                    tempObject = serviceArray.getJSONObject(i);
                    addCarServices.add(tempObject);
                }
                // This must follow filling addCarServices, because showCarServices builds its
                // adapter from that list.
                showCarServices();
            }

            //优惠券信息
            JSONObject couponsInfo = json.getJSONObject("couponsInfo");
            if (couponsInfo == null) {
                couponUsedMoney = 0;
            } else {
                //优惠金额
                couponUsedMoney = couponsInfo.getDouble("usedMoney");
                ((TextView) findViewById(R.id.tv_fee_coupon_used_money)).setText(couponUsedMoney + "元");
                ((TextView) findViewById(R.id.tv_fee_voucher_used_money)).setText(voucherMoney + "元");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单状态显示
     */
    private void updateOrderState(int baseState) {
        //订单状态
        TextView orderStateTextView = (TextView) findViewById(R.id.tv_order_state);

        //底部按钮
        Button footerButton = (Button) findViewById(R.id.btn_submit_order);

        // Each state appends its label to the existing state text and sets the footer and cancel
        // buttons. The footer is hidden whenever this screen offers no action for that state.
        switch (baseState) {
            case 0:
                orderStateTextView.append("待商家接单");//0
                footerButton.setText("取消订单");
                footerButton.setBackgroundResource(R.drawable.btn_submit_cancel_order_2);
                cancelOrderButton.setVisibility(View.GONE);
                break;
            case 1:
                // payType 1 and 0 show the same pending label with only the cancel button visible.
                // For payType 0, a countdown of exactly 0 switches the label to the expired text.
                if (payType == 1) {
                    orderStateTextView.append("商家已接单，待支付");
                    footerButton.setText("确认订单");
                    footerButton.setVisibility(View.GONE);
                    cancelOrderButton.setVisibility(View.VISIBLE);
                } else if (payType == 0) {
                    if (cancelCountdown == 0) {
                        orderStateTextView.append("订单已过期");
                        footerButton.setVisibility(View.GONE);
                        cancelOrderButton.setVisibility(View.VISIBLE);
                    } else {
                        orderStateTextView.append("商家已接单，待支付");//1
                        footerButton.setText("支付订单");
                        footerButton.setVisibility(View.GONE);
                        cancelOrderButton.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                orderStateTextView.append("订单已支付，待取车");//2
                footerButton.setText("取消订单");
                footerButton.setVisibility(View.VISIBLE);
                footerButton.setBackgroundResource(R.drawable.btn_submit_cancel_order_2);
                cancelOrderButton.setVisibility(View.GONE);
                break;
            case 3:
                // With a known return time that has been reached, the renew button is hidden. If
                // the return time has not been reached, or is empty, the button stays visible.
                if (!TextUtils.isEmpty(returnTime)) {
                    if (DateFormats.isTimeReached(DateFormats.parseDateTime(returnTime))) {
                        orderStateTextView.append("已取车(车辆使用中)");//3
                        footerButton.setText("续租订单");
                        footerButton.setVisibility(View.GONE);
                        cancelOrderButton.setVisibility(View.GONE);
                    } else {
                        orderStateTextView.append("已取车(车辆使用中)");//3
                        footerButton.setText("续租订单");
                        footerButton.setVisibility(View.VISIBLE);
                        cancelOrderButton.setVisibility(View.GONE);
                    }
                } else {
                    orderStateTextView.append("已取车(车辆使用中)");//3
                    footerButton.setText("续租订单");
                    footerButton.setVisibility(View.VISIBLE);
                    cancelOrderButton.setVisibility(View.GONE);
                }
                break;
            case 4:
                orderStateTextView.append("订单已过期");//4
                footerButton.setText("删除订单");
                footerButton.setVisibility(View.VISIBLE);
                footerButton.setBackgroundResource(R.drawable.btn_submit_cancel_order_2);
                cancelOrderButton.setVisibility(View.GONE);
                break;
            case 5:
                orderStateTextView.append("车辆已抢光");//5
                footerButton.setVisibility(View.INVISIBLE);
                cancelOrderButton.setVisibility(View.GONE);
                break;
            case 6:
                orderStateTextView.append("已还车");//6
                footerButton.setVisibility(View.INVISIBLE);
                cancelOrderButton.setVisibility(View.GONE);
                break;
            case 7:
                orderStateTextView.append("违章处理中");//7
                footerButton.setVisibility(View.INVISIBLE);
                cancelOrderButton.setVisibility(View.GONE);
                break;
            case 8:
                orderStateTextView.append("完成订单");//8
                footerButton.setText("删除订单");
                footerButton.setVisibility(View.INVISIBLE);
                footerButton.setBackgroundResource(R.drawable.btn_submit_cancel_order_2);
                cancelOrderButton.setVisibility(View.GONE);
                break;
            case 9:
                // Flash-sale orders always read as cancelled. Other orders read as cancelled once
                // the borrow time has been reached, and as cancelled with a refund pending before
                // that or when the time is empty.
                if (activityType == 1) {
                    orderStateTextView.append("订单已取消");
                } else {
                    if (!TextUtils.isEmpty(borrowTime)) {
                        if (DateFormats.isTimeReached(DateFormats.parseDateTime(borrowTime))) {
                            orderStateTextView.append("订单已取消");//9
                            footerButton.setVisibility(View.INVISIBLE);
                            cancelOrderButton.setVisibility(View.GONE);
                        } else {
                            orderStateTextView.append("订单取消，退款中");//9
                            footerButton.setVisibility(View.INVISIBLE);
                            cancelOrderButton.setVisibility(View.GONE);
                        }
                    } else {
                        orderStateTextView.append("订单取消，退款中");//9
                        footerButton.setVisibility(View.INVISIBLE);
                        cancelOrderButton.setVisibility(View.GONE);
                    }
                }
                // These lines apply to every state-9 path, including the flash-sale one, which
                // sets no buttons itself.
                footerButton.setVisibility(View.INVISIBLE);
                cancelOrderButton.setVisibility(View.GONE);
                break;
            case 10:
                orderStateTextView.append("线下支付，待取车");//10
                footerButton.setVisibility(View.INVISIBLE);
                cancelOrderButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Swallows every exception from getDouble, so an absent key, a null or non-numeric text all
     * yield 0.0 instead of stopping the parse.
     */
    private double getFeeValue(JSONObject json, String feeField) {
        double value = 0.0;
        try {
            value = json.getDouble(feeField);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 显示网站协议
     */
    public void showAgreement(View view) {
        // Opens the agreement page with request code 0. If that screen returns result code 0,
        // onActivityResult finishes this activity as well.
        final Intent it = new Intent(this, NewsWebView.class);
        it.putExtra("url", "http://m.rental.example/help/serviceAgreement.html?noheader=1");
        it.putExtra("isBannerFlag", 1);
        it.putExtra("title", "用户协议");
        it.putExtra("margin", 0);
        startActivityForResult(it, 0);
    }

    /**
     * 订单支付同意用户协议按钮选中事件
     */
    public void onUserAgreementChecked(View view) {
        CheckBox cb = (CheckBox) view;
        Button submitButton = (Button) findViewById(R.id.btn_submit_order);
        // The submit button is enabled only while the agreement box is checked.
        submitButton.setEnabled(cb.isChecked());
    }


    /**
     * 跳转修改取车人信息
     */
    public void changeTakeCarMember(View view) {
        final Intent changeTakeCarMemberIntent = new Intent(this,
                ChangeTakeCarMemberActivity.class);
        String takeCarName = ((TextView) findViewById(R.id.tv_takecar_name))
                .getText().toString();
        String telNo = ((TextView) findViewById(R.id.tv_takecar_telnum))
                .getText().toString();
        String identityNo = ((TextView) findViewById(R.id.tv_takecar_idnum))
                .getText().toString();
        // Strips the label before the full-width colon that parseOrderDetail added. If no colon is
        // present, indexOf gives -1, so substring(0) keeps the whole text.
        changeTakeCarMemberIntent.putExtra("takecar_name",
                takeCarName.substring(takeCarName.indexOf("：") + 1));
        changeTakeCarMemberIntent.putExtra("takecar_telnum",
                telNo.substring(telNo.indexOf("：") + 1));
        changeTakeCarMemberIntent.putExtra("takecar_idnum",
                identityNo.substring(identityNo.indexOf("：") + 1));
        // The view id is used as the request code; onActivityResult applies the result only when
        // it matches R.id.btn_change_takecar.
        startActivityForResult(changeTakeCarMemberIntent, view.getId());
    }

    public void onClick_SubmitOrder(View view) {
        // Chooses the dialog's operation code from the state: 2 for cancelling, 3 for confirming
        // offline payment, 5 for paying and 1 for deleting. State 3 goes straight to renewal, and
        // other states do nothing.
        switch (baseState) {
            //取消订单
            case 0://待商家接单
            case 2://订单已支付，待取车
                // Paid flash-sale orders get a no-refund warning. A paid order in state 2 whose
                // borrow time has been reached gets the message from toast_user1, and everything
                // else gets the plain confirmation.
                if (activityType == 1 && payState == 1) {
                    showConfirmDialog(2, "秒杀订单概不退款,您确认取消吗？");
                } else {
                    Calendar returnTime = Calendar.getInstance();
                    returnTime.setTime(DateFormats.parseDate(borrowTime));
                    if (DateFormats.isTimeReached(returnTime) && baseState == 2 && payState == 1) {
                        showConfirmDialog(2, getResources().getString(R.string.toast_user1));
                    } else {
                        showConfirmDialog(2, "您确定要取消该订单吗？");
                    }
                }
                break;
            case 1://待支付
                // Any positive payState takes the offline-confirmation path (operation 3); 0 or
                // below asks to pay online (operation 5).
                if (payState > 0) {//线下
                    showConfirmDialog(3, "您要确认线下支付该订单吗？");
                } else {
                    showConfirmDialog(5, "您确定要支付该订单吗？");
                }
                break;
            case 3://车辆使用中
                goRenewOrder();
                break;
            case 4://订单过期
            case 8://已完成订单
                showConfirmDialog(1, "您确定要删除该订单吗？");
                break;
        }
    }

    void showConfirmDialog(int operation, String msg) {
        String yesText = "  取消    ";
        String noText = "  确定    ";
        Calendar returnTime = Calendar.getInstance();
        returnTime.setTime(DateFormats.parseDate(borrowTime));
        // For a non-flash-sale order that is paid, in state 2 and past its borrow time, the
        // buttons read no/yes instead of cancel/confirm. This check runs for every operation, not
        // only cancellation.
        if (DateFormats.isTimeReached(returnTime) && baseState == 2 && payState == 1 && activityType != 1) {
            yesText = "  否    ";
            noText = "  是    ";
        }

        MyAlertDialog orderSubmitDialog = new MyAlertDialog(this);
        orderSubmitDialog.hideTitle();
        orderSubmitDialog.setMessageText(msg);
        // The secondary button only closes the dialog; the primary button carries the operation
        // code to ActionDispatchClickListener.
        orderSubmitDialog.addSecondaryButton(yesText, new DismissClickListener(this, orderSubmitDialog));
        orderSubmitDialog.addButton(noText, new ActionDispatchClickListener(this, orderSubmitDialog, operation));
    }

    private void goRenewOrder() {
        Intent intent = new Intent(getApplicationContext(), OrderRenewStep1Activity.class);
        Bundle bundle = new Bundle();
        //设置订单id
        bundle.putString("orderNo", orderNo);
        // Sends the raw detail JSON so the renewal screen receives the same data this screen
        // parsed, and then finishes so the detail screen does not stay behind it.
        bundle.putString("jsonOrderDetail", orderDetailJson);
        intent.putExtra("data", bundle);
        this.startActivity(intent);
        finish();
    }

    /**
     * 跳转支付方式
     */
    final void goPayStyleSelect() {
        Intent intent = new Intent(this, PayStyleSelectActivity.class);
        intent.putExtra("orderNo", orderNo);
        // Passes the parsed total, the payment company and the flash-sale flag, then closes this
        // screen.
        intent.putExtra("payFee", totalPayFee);
        intent.putExtra("payCompany", payCompany);
        intent.putExtra("seckillOrder", seckillFlag);//1是秒杀订单
        this.startActivity(intent);
        finish();
    }

    public void telephoneCall(View v) {
        callCustomerService();
    }

    private void callCustomerService() {
        MyAlertDialog customerServiceDialog = new MyAlertDialog(this);
        customerServiceDialog.hideTitle();
        customerServiceDialog.setMessageText("是否拨打客服电话:95000000 ?");
        customerServiceDialog.addSecondaryButton("  取消    ", new CloseDialogClickListener(this, customerServiceDialog));
        // Confirming is handled by CallServiceClickListener; cancelling closes the dialog through
        // CloseDialogClickListener.
        customerServiceDialog.addButton("  确定    ", new CallServiceClickListener(this, customerServiceDialog));

    }

    /**
     * 订单动作请求
     */
    final void postOrderAction(final int operation, String orderId, String subUrl) {
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();

        // Only the detail fetch (operation 4) hides the content while loading, so the user does
        // not see an empty layout. The loading dialog is shown for every operation.
        if (operation == 4) {
            detailLayout.setVisibility(View.GONE);
        }
        Map<String, String> paramMap = new HashMap<>();
        // The order number is the only request parameter; the base host is joined with the
        // sub-path. The error and success listeners both receive this activity, and the success
        // listener also receives the operation code.
        paramMap.put("orderNo", orderId);//订单ID
        String url = "https://www.rental.example/" + subUrl;


        AppUtils.postRequest(this, url, paramMap, new OrderDetailErrorListener(this), new OrderOperationListener(this, operation));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 (RESULT_CANCELED) from any child screen finishes this activity. Only an OK
        // result from the member-editing request rewrites the three member lines, keeping their
        // label prefixes.
        if (resultCode == 0) {
            finish();
        } else if (resultCode == RESULT_OK && requestCode == R.id.btn_change_takecar) {
            Bundle member = data.getBundleExtra("data");
            ((TextView) findViewById(R.id.tv_takecar_name)).setText("姓　　名：" + member.getString("takecar_name"));
            ((TextView) findViewById(R.id.tv_takecar_telnum)).setText("手机号码：" + member.getString("takecar_telnum"));
            ((TextView) findViewById(R.id.tv_takecar_idnum)).setText("身份证号：" + member.getString("takecar_idnum"));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the top-right phone icon is handled here; the other views register their own
        // listener objects.
        switch (v.getId()) {
            case R.id.navTopRight:
                callCustomerService();
                break;
        }
    }


    /**
     * 分享
     */
    final void showShare() {
        // Initializes the share SDK on every call, then fills one share sheet. The title link, the
        // link and the site link all include the current UserSession id as the recommending user.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        //标题
        oks.setTitle(getString(R.string.share));
        oks.setTitleUrl("http://m.rental.example/loginReg/invitationReg.html?recommendId=" + UserSession.getId());
        oks.setText("领取20元租金代金券,下单就可当钱花...");
        oks.setImagePath("");
        oks.setImageUrl("http://www.rental.example/images/app/share/weiXinShare.jpg");
        oks.setUrl("http://m.rental.example/loginReg/invitationReg.html?recommendId=" + UserSession.getId());
        oks.setComment("示例出行,您值得拥有");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://m.rental.example/loginReg/invitationReg.html?recommendId=" + UserSession.getId());
        oks.show(this);
    }

    /**
     * 显示附加服务
     */
    public void showCarServices() {
        //显示布局
        LinearLayout orderDetailCarService = (LinearLayout) findViewById(R.id.car_service1);
        View dummyLine1 = findViewById(R.id.flat1);
        View dummyLine2 = findViewById(R.id.flat2);
        View dummyLine3 = findViewById(R.id.flat3);
        // The three separator views and the service container are made visible only when the order
        // has add-on services.
        dummyLine1.setVisibility(View.VISIBLE);
        dummyLine2.setVisibility(View.VISIBLE);
        dummyLine3.setVisibility(View.VISIBLE);
        orderDetailCarService.setVisibility(View.VISIBLE);


        //添加适配器
        carServiceList = (ListView) orderDetailCarService.findViewById(R.id.add_car_service);
        carServiceList.setDivider(getResources().getDrawable(R.drawable.listviewDivider));
        carServiceList.setSelector(R.drawable.listview_select);
        carServiceList.setFooterDividersEnabled(false);
        //设置数据源适配器
        carServiceAdapter = new CarServiceAdapter(this, addCarServices);

        carServiceList.setAdapter(carServiceAdapter);
        // Called after setAdapter so that the height helper works from the adapter that was just
        // set.
        ListViewUtils.setListViewHeightBasedOnChildren(carServiceList);
    }


}
