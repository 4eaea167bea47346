/*
 * Builds and submits an order for a flash-sale car rental: the user picks pickup and return places
 * and a pickup time and fills in contact details, while the screen keeps a fee quote up to date.
 * At startup it reads the sale item from the intent, turns its usage window into epoch seconds,
 * and sets default times. It then runs a chain of requests: the place list, then the service item
 * text, then a fee quote, with each response handler starting the next. A place change (arriving
 * as an event) or a pickup time change (from a dialog) sends a new quote request based on the
 * shared pickup and return calendars and place codes. Submitting validates the form, may ask for
 * confirmation, posts the order and hands the server's code to a result screen.
 */
package com.taltatro.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvalia.AreaInfo;
import com.elvalia.ApiResult;
import com.elvalia.BaseBean;
import com.elvalia.FeeDetail;
import com.elvalia.JsonCreator;
import com.elvalia.OrderList;
import com.drabera.urent.image.DateFormats;
import com.drabera.urent.image.ImageLoaderUtil;
import com.drabera.urent.image.ResponseParser;
import com.drabera.urent.image.UserSession;
import com.event.AddressSelectEvent;
import com.drabera.urent.AutoCarAddrSelectActivity;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.MyApplication;
import com.drabera.urent.NoPasswordLoginActivity;
import com.drabera.urent.R;
import com.priledor.LoadingDialog;
import com.drabera.urent.dialog.MyAlertDialog;
import com.order.DateTimeDialog;
import com.taltatro.model.SeckillProduct;
import com.tools.AppUtils;
import com.tools.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so every tappable view is routed through the single switch in
 * onClick.
 */
public class CarSecKillTypeFillDataActivity extends BaseActivity implements OnClickListener {
	/**
	 * 秒杀参数
	 */
	SeckillProduct seckillItem;
	/**
	 * 秒杀提交订单Action
	 */
	String submitOrderUrl = "/web/seckillActivity/seckillSubmitOrder.ihtml";
	/**
	 * 获取站点Action
	 */
	private String areaUrl = "web/systemArea/zcArea2.ihtml";
	/**
	 * 详情参数Action
	 */
	private String genOrderInfoUrl = "web/seckillActivity/querySecKillInfoForGenOrder.ihtml";
	/**
	 * 明细数据Action
	 */
	private String submitInfoUrl = "web/seckillActivity/querySecSubmitInfo.ihtml";
	
	/**
	 * Filled by imageLoader using imageOptions, so a placeholder shows while loading and when
	 * loading fails.
	 */
	private ImageView carIcon;
	/**
	 * 支付金额
	 */
	private TextView payMoneyText;
	/**
	 * 车辆名称
	 */
	private TextView carNameText;
	/**
	 * 显示日期区间
	 */
	private TextView dateSectionText;
	/**
	 * 取车地点
	 */
	private TextView getCarPlaceText;
	/**
	 * 还车地点
	 */
	private TextView returnCarPlaceText;
	/**
	 * 取车时间
	 */
	TextView getCarTimeText;
	/**
	 * 还车时间
	 */
	TextView returnCarTimeText;
	/**
	 * 联系人
	 */
	TextView linkManText;
	/**
	 * 联系电话
	 */
	TextView linkPhoneText;
	/**
	 * 身份证
	 */
	TextView linkCardNoText;
	/**
	 * 提交订单
	 */
	private Button submitButton;
	/**
	 * 遮罩透明背景
	 */
	private View hideView;
	/**
	 * 加载dialog
	 */
	LoadingDialog loadingDialog;
	/**
	 * 获取价格详情
	 */
	FeeDetail priceDetail;
	/**
	 * 取车地点相关信息
	 */
	AreaInfo getPlace;
	/**
	 * 还车地点相关信息
	 */
	AreaInfo returnPlace;
	/**
	 * 取车地点ID
	 */
	String getCarPlaceId;
	/**
	 * 还车地点ID
	 */
	String returnCarPlaceId;
	/**
	 * 计时器
	 */
	Handler handler = new Handler();
	/**
	 * 计时器Runnable
	 */
	Runnable counter = new FillDataCountdownTask(this);
	/**
	 * Created with this activity as its argument.
	 */
	Handler messageHandler = new FillDataCountdownHandler(this);
	/**
	 * 显示倒计时
	 */
	TextView awayTimeText;
	/**
	 * 同意协议信息
	 */
	private ImageView agreementCheck;
	/**
	 * 同意协议状态
	 */
	boolean agreementChecked = true;
	/**
	 * Anchor for detailPopup; its height is used as the popup's offset from the bottom of the
	 * screen.
	 */
	LinearLayout detailDialogLayout;
	/**
	 * Stays empty unless the sale item has both a start and an end time.
	 */
	String validPeriod = "";
	/**
	 * 显示详情
	 */
	View perfectDetailView;
	/**
	 * 订单详情布局
	 */
	private LinearLayout detailContainer;
	/**
	 * 详情
	 */
	private TextView detailText;
	/**
	 * 详情的Popuwindow
	 */
	PopupWindow detailPopup;
	/**
	 * 服务费
	 */
	private TextView serviceFeeText;
	/**
	 * 租车费
	 */
	private TextView rentalFeeText;
	/**
	 * 安心服务
	 */
	private TextView safeFeeText;
	/**
	 * 空车接还
	 */
	private TextView emptyDriveFeeText;
	/**
	 * 违章处理费
	 */
	private TextView illegalFeeText;
	/**
	 * 秒杀类型 1:可抢购 2:未开始 4:已抢光
	 */
	int seckillType;
	/**
	 * 时间编辑
	 */
	Calendar getCarCalendar;
	/**
	 * Paired with getCarCalendar; refreshTimes replaces both, and queryDetail and order submission
	 * read both.
	 */
	Calendar returnCarCalendar;
	/**
	 * 活动使用起止时间
	 */
	String startTimeText = "";
	/**
	 * Raw end-time string from the sale item, parsed with the dateTimeFormat pattern.
	 */
	String endTimeText = "";
	/**
	 * 提交数据
	 */
	String activityQuantityId;
	/**
	 * Taken from the item's car id and sent as carNo in both the fee quote and the order.
	 */
	String carNo;
	/**
	 * Both order times are overwritten on every queryDetail call and again just before the order
	 * is posted.
	 */
	String orderStartTime = "";
	String orderEndTime = "";
	/**
	 * 车辆最大租赁时间
	 */
	int maxRentalHours;
	/**
	 * 租赁时长
	 */
	long rentalHours;


	/**
	 * Images are loaded through this loader with imageOptions and carImageUrl.
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	private String carImageUrl;

	// 服务站点数据
	private OrderList priceResult;
	// 秒杀活动的有效期区间
	Calendar activityStartCalendar;
	/**
	 * Also used by showQueueWarning to state how long the car can be used.
	 */
	Calendar activityEndCalendar;
	/**
	 * Epoch seconds with seconds zeroed, so comparisons against the current time (also zeroed)
	 * work at minute precision.
	 */
	long activityStartSeconds;
	long activityEndSeconds;
	/**
	 * 秒杀信息
	 */
	String leaseId = "";
	// 提交订单后,拿到订单ID
	String activityOrderId;

	// 倒计时剩余秒数
	long countdownSeconds;


	/**
	 * The fields copied here must be set before initViews, because the chain it starts reads
	 * activityEndSeconds, seckillType and maxRentalHours.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_seckill_fill_data);
		// RGB_565 uses two bytes per pixel instead of four, which halves the memory each decoded
		// car image takes.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.ico_no_pic)
				.showImageOnFail(R.drawable.ico_no_pic).cacheInMemory(true).cacheOnDisk(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoaderUtil.getImageLoader(this);
		loadingDialog = new LoadingDialog(this);
		seckillItem = (SeckillProduct) getIntent().getSerializableExtra("CarSeckillSelectItemBo");
		// 接口中的秒杀类型为int型
		seckillType = seckillItem.getState();
		// These values are copied once from the sale item; the quote and order requests send the
		// quantity id and car number unchanged.
		activityQuantityId = seckillItem.getActivityQuantityId();
		carNo = seckillItem.getCarId();
		leaseId = seckillItem.getCompanyId();
		startTimeText = seckillItem.getSeckillUseStart();
		endTimeText = seckillItem.getSeckillUseEnd();
		// Caps how far the return time may sit after pickup and decides whether submission shows a
		// short-rental warning.
		maxRentalHours = seckillItem.getCarUseHour();
		// 获取有效期
		validPeriod = formatValidity(startTimeText, endTimeText);
		// parseCalendar falls back to the current time when a string does not parse, so a bad
		// bound becomes "now".
		activityStartCalendar = parseCalendar(startTimeText);
		activityEndCalendar = parseCalendar(endTimeText);
		// 秒数清零
		activityStartCalendar.set(Calendar.SECOND, 0);
		activityEndCalendar.set(Calendar.SECOND, 0);
		// 转时间戳
		activityStartSeconds = activityStartCalendar.getTimeInMillis() / 1000;
		activityEndSeconds = activityEndCalendar.getTimeInMillis() / 1000;
		initViews();
	}

	/**
	 * Runs initViews, then bindListeners, then fillViews, so views exist before listeners are set
	 * and before any data arrives.
	 */
	private void initViews() {
		detailDialogLayout = (LinearLayout) findViewById(R.id.detailDialog);
		agreementCheck = (ImageView) findViewById(R.id.agreement);
		detailText = (TextView) findViewById(R.id.detail);
		TextView tv_title = (TextView) findViewById(R.id.navTitle);
		tv_title.setText("立即抢购");
		detailContainer = (LinearLayout) findViewById(R.id.seckillDetailed);
		awayTimeText = (TextView) findViewById(R.id.away_time);
		carNameText = (TextView) findViewById(R.id.carName);
		carIcon = (ImageView) findViewById(R.id.carIcon);
		dateSectionText = (TextView) findViewById(R.id.dateSection);
		getCarPlaceText = (TextView) findViewById(R.id.getCarPlace);
		returnCarPlaceText = (TextView) findViewById(R.id.returnCarPlace);
		getCarTimeText = (TextView) findViewById(R.id.getCarTime);
		returnCarTimeText = (TextView) findViewById(R.id.returnCarTime);
		linkManText = (TextView) findViewById(R.id.linkMan);
		linkPhoneText = (TextView) findViewById(R.id.linkPhone);
		linkCardNoText = (TextView) findViewById(R.id.linkCardNo);
		hideView = findViewById(R.id.hide_);
		submitButton = (Button) findViewById(R.id.submitBotton);
		perfectDetailView = LayoutInflater.from(this).inflate(R.layout.car_seckill_perfect_detail, null);
		// The popup is created without focus and ignores outside touches; the mask view hideView
		// closes it instead.
		detailPopup = new PopupWindow(perfectDetailView, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, false);
		detailPopup.setAnimationStyle(R.style.dialog_animation);
		detailPopup.setOutsideTouchable(false);
		detailPopup.setBackgroundDrawable(new BitmapDrawable());
		detailPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// 软键盘弹出时调整窗口大小
		detailPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		bindListeners();
	}

	private void bindListeners() {
		((ImageView) findViewById(R.id.navBtnBack)).setOnClickListener(this);
		agreementCheck.setOnClickListener(this);
		detailText.setOnClickListener(this);
		getCarTimeText.setOnClickListener(this);
		getCarPlaceText.setOnClickListener(this);
		returnCarPlaceText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		hideView.setOnClickListener(this);
		// 填充各种数据
		fillViews();
	}

	/**
	 * 填充各种数据
	 */
	private void fillViews() {
		// 联系人
		linkManText.setText(UserSession.getName());
		// 联系电话
		linkPhoneText.setText(UserSession.getTel());
		// 身份证
		linkCardNoText.setText(UserSession.getIdCard());
		// This dialog stays up until a quote, order, code 300 or code 201 response dismisses it.
		loadingDialog.setMessage("正在获取数据...");
		loadingDialog.show();
		// 车名
		carNameText.setText(seckillItem.carName);
		// carPic is a relative path appended to the site address; an empty path uses the default
		// car picture.
		if (!TextUtils.isEmpty(seckillItem.carPic)) {
			carImageUrl = "http://www.carrental.example/" + seckillItem.carPic;
		} else {
			carImageUrl = "http://www.carrental.example/images/carpic/car_defaulte.png";
		}
		imageLoader.displayImage(carImageUrl, carIcon, imageOptions);
		// 设置默认时间 取车时间从当前顺延2个小时起步
		refreshTimes();
		// 有效期
		dateSectionText.setText(validPeriod);
		// 获取服务站点
		postRequest(buildAreaParams(), areaUrl, OrderList.CREATOR);
		// 根据不同秒杀类型初始化提交按钮.
		updateSubmitButton(true, seckillType);
		// 倒计时
		startCountdown();
	}

	/**
	 * 中间商品详情显示
	 *
	 * @param feeDetail
	 */

	private void showPriceDetail(FeeDetail feeDetail) {
		// 各种费用的行布局
		LinearLayout lin1;
		// Fees arrive as strings. A value of "0" or the text "null" hides its row, so an amount
		// shown by an earlier fee query does not stay when a later query returns zero.
		LinearLayout lin2;
		LinearLayout lin3;
		LinearLayout lin4;
		LinearLayout lin5;
		LinearLayout lin6;
		lin1 = (LinearLayout) perfectDetailView.findViewById(R.id.lin1);
		lin2 = (LinearLayout) perfectDetailView.findViewById(R.id.lin2);
		lin3 = (LinearLayout) perfectDetailView.findViewById(R.id.lin3);
		lin4 = (LinearLayout) perfectDetailView.findViewById(R.id.lin4);
		lin5 = (LinearLayout) perfectDetailView.findViewById(R.id.lin5);
		lin6 = (LinearLayout) perfectDetailView.findViewById(R.id.lin6);
		// 服务费
		serviceFeeText = (TextView) perfectDetailView.findViewById(R.id.serviceFee);
		// 安心服务
		safeFeeText = (TextView) perfectDetailView.findViewById(R.id.safeFee);
		// 空车接还
		emptyDriveFeeText = (TextView) perfectDetailView.findViewById(R.id.emptyDriveFee);
		// 违章处理费
		illegalFeeText = (TextView) perfectDetailView.findViewById(R.id.illegalFee);
		// 总租赁费
		rentalFeeText = (TextView) perfectDetailView.findViewById(R.id.rentalFee);
		// 支付金额
		payMoneyText = (TextView) findViewById(R.id.payMoney);
		// 设置数据时需要判断 数据如果为0或者数据为空则不显示
		if (!feeDetail.getServiceFee().equals("0") && !feeDetail.getServiceFee().equals("null")) {
			// Each fee row is reshown when its value is nonzero, so a row hidden by an earlier
			// quote can come back.
			lin1.setVisibility(View.VISIBLE);
			serviceFeeText.setText(feeDetail.getServiceFee() + " 元");
		} else {
			lin1.setVisibility(View.GONE);
		}
		if (!feeDetail.getSafeFee().equals("0") && !feeDetail.getSafeFee().equals("null")) {
			lin2.setVisibility(View.VISIBLE);
			safeFeeText.setText(feeDetail.getSafeFee() + " 元");
		} else {
			lin2.setVisibility(View.GONE);
		}
		if (!feeDetail.getEmptyDriveFee().equals("0") && !feeDetail.getEmptyDriveFee().equals("null")) {
			lin3.setVisibility(View.VISIBLE);
			emptyDriveFeeText.setText(feeDetail.getEmptyDriveFee() + " 元");
		} else {
			lin3.setVisibility(View.GONE);
		}
		if (!feeDetail.getIllegalFee().equals("0") && !feeDetail.getIllegalFee().equals("null")) {
			lin5.setVisibility(View.VISIBLE);
			illegalFeeText.setText(feeDetail.getIllegalFee() + " 元");
		} else {
			lin5.setVisibility(View.GONE);
		}
		if (!feeDetail.getRentalFee().equals("0") && !feeDetail.getRentalFee().equals("null")) {
			lin6.setVisibility(View.VISIBLE);
			rentalFeeText.setText(feeDetail.getRentalFee() + " 元");
		} else {
			lin6.setVisibility(View.GONE);
		}
		if (!feeDetail.getPayFee().equals("0") && !feeDetail.getPayFee().equals("null")) {
			// When the pay fee is "0" or "null", the previous amount is cleared.
			payMoneyText.setText(feeDetail.getPayFee());
		} else {
			payMoneyText.setText("");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navBtnBack :// 返回按钮
			finish();
			break;
		case R.id.submitBotton : // 提交订单
			onClick_SubmitOrder();
			break;
		// 取车/还车地点相关
		case R.id.getCarPlace :
			// Type 0 marks a pickup choice; the chosen place comes back through onEventMainThread.
			Intent returnPlaceIntent = new Intent(this, AutoCarAddrSelectActivity.class);
			returnPlaceIntent.putExtra("constant_type", 0);
			returnPlaceIntent.putExtra("constant_data", getString(R.string.get_car_addr_title));
			startActivity(returnPlaceIntent);
			break;
		case R.id.returnCarPlace :
			Intent getPlaceIntent = new Intent(this, AutoCarAddrSelectActivity.class);
			getPlaceIntent.putExtra("constant_type", 1);
			getPlaceIntent.putExtra("constant_data", getString(R.string.return_car_addr_title));
			startActivity(getPlaceIntent);
			break;
		case R.id.getCarTime :
			// Only the pickup time has a click listener; the return time changes only through
			// adjustReturnTime and refreshTimes.
			DateTimeDialog dialog = new DateTimeDialog(this, R.style.hintDialog, getCarCalendar.getTimeInMillis(), 1);
			// 拿到用户选择的时间
			dialog.setOnDateTimeSetListener(new FillDataTimeListener(this));
			dialog.show();
			break;
		case R.id.agreement :
			toggleAgreement();
			break;
		case R.id.hide_ :
			// Closes the popup and fades out the mask when the mask is tapped.
			if (detailPopup != null && detailPopup.isShowing()) {
				detailPopup.dismiss();
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.umeng_socialize_fade_out);
				hideView.startAnimation(animation);
				hideView.setVisibility(View.GONE);
			}
			break;
		case R.id.detail :
			toggleDetail();
			break;
		}
	}

	/**
	 * @param pickupMillis 取车时间(毫秒)
	 * @return 检查用户选择的取车时间是否有效 早于当前时间、不在活动时间内、距当前不足两个小时或距活动结束不足两个小时都是无效时间
	 */
	boolean checkPickupTime(long pickupMillis) {
		// Checks run in a fixed order and the first failure shows its message and resets both
		// times with refreshTimes, so a rejected pick never stays on screen.
		boolean isPass = false;
		// Both sides are compared in epoch seconds with the seconds field of the current time
		// zeroed.
		long pickupTime = pickupMillis / 1000;
		// 获取当前时分秒
		Calendar currentCalendar = Calendar.getInstance();
		// 秒数清零
		currentCalendar.set(Calendar.SECOND, 0);
		long currentSeconds = currentCalendar.getTimeInMillis() / 1000;
		// 校验取车时间,如果无效不予上传,在页面状态提示
		if (pickupTime < currentSeconds) {
			// 显示当前时间
			AppUtils.showToastMessage(CarSecKillTypeFillDataActivity.this, "选取时间不能早于当前时间");
			refreshTimes();
		} else if (pickupTime < activityStartSeconds) {
			AppUtils.showToastMessage(CarSecKillTypeFillDataActivity.this, "取车时间不能在活动开始时间之前");
			refreshTimes();
		} else if (pickupTime > activityEndSeconds) {
			AppUtils.showToastMessage(CarSecKillTypeFillDataActivity.this, "取车时间不能在活动结束时间之后");
			refreshTimes();
		} else if (pickupTime - currentSeconds < (2 * 60 * 60)) {
			// For example, at 10:00 a pickup of 11:00 is inside the sale window but only 1 hour
			// away, so it is rejected here.
			AppUtils.showToastMessage(CarSecKillTypeFillDataActivity.this, "取车时间需在当前2个小时后取车");
			refreshTimes();
		} else if (activityEndSeconds - pickupTime < (2 * 60 * 60)) {
			// For example, with the sale ending at 20:00, a pickup at 19:00 leaves 1 hour and is
			// rejected.
			AppUtils.showToastMessage(CarSecKillTypeFillDataActivity.this, "活动只支持2个小时起租");
			refreshTimes();
		} else {
			isPass = true;
			// Only the return calendar is adjusted here; the pickup calendar is not changed by
			// this method.
			adjustReturnTime(pickupTime);
			// 根据取车时间逻辑算出还车时间
			// 如果还车时间在可结束时间到活动结束中间,则返回活动结束后的时间
			// 如果还车时间>可允许最大还车时间,则返回最大可允许还车时间
		}
		return isPass;
	}

	/**
	 * 重置取车和还车时间
	 *
	 */
	private void refreshTimes() {
		// Both calendars start at the current time with seconds zeroed; if the state is not 1,
		// they stay there.
		getCarCalendar = Calendar.getInstance();
		returnCarCalendar = Calendar.getInstance();
		// 秒数清零
		getCarCalendar.set(Calendar.SECOND, 0);
		returnCarCalendar.set(Calendar.SECOND, 0);
		long currentSeconds = getCarCalendar.getTimeInMillis() / 1000;
		// With under two hours left before the sale window ends, the button is disabled and the
		// time texts are not updated.
		if (activityEndSeconds - currentSeconds < 2 * 60 * 60) {
			updateSubmitButton(false, seckillType);
		} else {
			// 只在可抢购状态下计算取车时间
			if (seckillType == 1) {
				// Despite the names, these values are whole hours since the epoch, so the
				// difference is in hours.
				long activityStartMinutes = activityStartSeconds / 60 / 60;
				long currentMinutes = currentSeconds / 60 / 60;
				long deltaSeconds = activityStartMinutes - currentMinutes;
				// 当活动和当前时间之差如果大于0小于2的话,在当前基础上2小时;
				if (0 < deltaSeconds && deltaSeconds < 2) {
					// For example, at 10:20 with a sale start of 11:00 the hour difference is 1,
					// so pickup becomes 12:20; with a start of 15:00 it is 5 and pickup becomes
					// 15:00.
					getCarCalendar.add(Calendar.HOUR_OF_DAY, 2);
					// 动态计算还车时间
					adjustReturnTime(getCarCalendar.getTimeInMillis() / 1000);
				} else if (deltaSeconds >= 2) {
					// 如果差值>=2,直接在活动开始时间起步
					getCarCalendar.setTimeInMillis(activityStartSeconds * 1000);
					// 动态计算还车时间
					adjustReturnTime(getCarCalendar.getTimeInMillis() / 1000);
				} else {
					// 不大于0,默认在当前基础上+2;
					getCarCalendar.add(Calendar.HOUR_OF_DAY, 2);
					// 动态计算还车时间
					adjustReturnTime(getCarCalendar.getTimeInMillis() / 1000);
				}
			}
			// In state 4 the countdown text is replaced and the calendars keep the current time.
			if (seckillType == 4) {
				awayTimeText.setText("已抢光");
			}
			// Both times are shown with the timeFormat pattern; the requests use dateTimeFormat
			// instead.
			String getCarTime = DateFormats.timeFormat.format(getCarCalendar.getTime());
			String returnCarTime = DateFormats.timeFormat.format(returnCarCalendar.getTime());
			// 界面上显示时间
			getCarTimeText.setText(getCarTime);
			returnCarTimeText.setText(returnCarTime);
		}
	}

	/**
	 * 计算还车时间
	 */
	private void adjustReturnTime(long pickupTime) {
		// Works in whole hours since the epoch, so minutes are dropped before the difference is
		// taken.
		long activityEndMinutes = activityEndSeconds / 60 / 60;
		long pickupMinutes = pickupTime / 60 / 60;
		long deltaSeconds = activityEndMinutes - pickupMinutes;
		// For example, pickup 12:00, sale end 15:00, max 4 hours: the difference is 3, so the
		// return is set to the sale end.
		if (2 <= deltaSeconds && deltaSeconds <= maxRentalHours) {
			// 如果活动结束时间和取车时间差不小于2且不大于租赁周期,默认活动结束时间还车
			returnCarCalendar.setTimeInMillis(activityEndSeconds * 1000);
		}
		// For example, pickup 12:00, sale end 20:00, max 4 hours: the difference is 8, so the
		// return is set to 16:00; a difference under 2 leaves the return calendar as it was.
		if (deltaSeconds > maxRentalHours) {
			// 如果大于租赁周期, 默认最大才租赁周期
			returnCarCalendar.setTimeInMillis(pickupTime * 1000 + maxRentalHours * 60 * 60 * 1000);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
	}

	@Override
	protected void onDestroy() {
		// 销毁popupwindow
		if (detailPopup != null && detailPopup.isShowing()) {
			// A PopupWindow still showing when its activity is destroyed leaks its window, so it
			// is dismissed before super.onDestroy.
			detailPopup.dismiss();
			detailPopup = null;
		}
		super.onDestroy();
	}

	/**
	 * 显示详情popuwindow
	 */
	private void toggleDetail() {
		// Swaps the arrow icon on detailText between fold and unfold as the fee popup opens and
		// closes.
		if (!detailPopup.isShowing()) {
			hideView.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.umeng_socialize_fade_in);
			hideView.startAnimation(animation);
			Drawable packUp =getResources().getDrawable(R.mipmap.btn_packup11);
			packUp.setBounds(0,0,packUp.getMinimumWidth(),packUp.getMinimumHeight());
			detailText.setCompoundDrawables(null,null,packUp,null);
			// With Gravity.BOTTOM the y offset counts up from the bottom, so the popup sits just
			// above detailDialogLayout.
			detailPopup.showAtLocation(detailDialogLayout, Gravity.BOTTOM, 0, detailDialogLayout.getHeight());
		} else {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.umeng_socialize_fade_out);
			hideView.startAnimation(animation);
			hideView.setVisibility(View.GONE);
			Drawable unFold =getResources().getDrawable(R.mipmap.btn_unfold11);
			unFold.setBounds(0,0,unFold.getMinimumWidth(),unFold.getMinimumHeight());
			detailText.setCompoundDrawables(null,null,unFold,null);
			detailPopup.dismiss();
		}
	}

	/**
	 * 同意协议
	 */
	private void toggleAgreement() {
		// Unchecking always disables submission; rechecking enables it again only in state 1.
		if (agreementChecked) {
			agreementCheck.setImageResource(R.mipmap.icon_noselect);
			updateSubmitButton(false, seckillType);
			agreementChecked = false;
		} else {
			agreementCheck.setImageResource(R.mipmap.icon_select);
			// 如果秒杀的时间处于在已经抢购的状态 则按钮可用
			updateSubmitButton(true, seckillType);
			agreementChecked = true;
		}
	}

	/**
	 * 刷新按钮的状态
	 *
	 * @param enabled
	 */
	private void updateSubmitButton(boolean enabled, int type) {
		// The button works only when enabled is true and the state is 1. Any other state always gets
		// the disabled look and ignores clicks.
		if (enabled && type == 1) {
			submitButton.setBackgroundResource(R.drawable.btn_submit_order_2);
			submitButton.setClickable(true);
		} else {
			submitButton.setBackgroundResource(R.color.order_text_color);
			submitButton.setClickable(false);
		}
	}

	/**
	 * 根据输入的参数生成一条新的订单
	 */
	public void onClick_SubmitOrder() {
		// The checks run in this order, and the first missing value shows its message and stops
		// submission.
		if (getPlace == null) {
			AppUtils.showToastMessage(this, "请输入取车地址！");
			return;
		}
		if (returnPlace == null) {
			AppUtils.showToastMessage(this, "请输入还车地址！");
			return;
		}
		if (getCarCalendar == null) {
			AppUtils.showToastMessage(this, "请输入取车日期！");
			return;
		}
		if (returnCarCalendar == null) {
			AppUtils.showToastMessage(this, "请输入还车日期！");
			return;
		}
		if (!validateForm()) {
			return;
		}
		// The pickup goes out at hh:mm:50 (seconds were zeroed earlier); setting, not adding, keeps
		// a try that ends in a dialog from moving it forward.
		getCarCalendar.set(Calendar.SECOND, 50);
		// Formatted after the seconds are set, so the order carries hh:mm:50 while fee quotes
		// carry hh:mm:00.
		orderStartTime = DateFormats.dateTimeFormat.format(getCarCalendar.getTime());
		orderEndTime = DateFormats.dateTimeFormat.format(returnCarCalendar.getTime());
		// Each time is cut to whole hours before subtracting, e.g. 12:30 to 16:45 gives 16 - 12 =
		// 4 hours.
		rentalHours = returnCarCalendar.getTimeInMillis() / 1000 / 60 / 60
				- getCarCalendar.getTimeInMillis() / 1000 / 60 / 60;
		// 取还车地点包含机场且最大租赁时间不超过24小时时,先提示机场收发车费
		if (!getPlace.getIsFifty().equals("1") && !returnPlace.getIsFifty().equals("1") || maxRentalHours > 24) {
			// Since && binds tighter than ||, this branch runs when neither place has getIsFifty
			// equal to "1", or when maxRentalHours exceeds 24; a rental shorter than the maximum
			// then asks for confirmation first.
			if (rentalHours < maxRentalHours) {
				showQueueWarning();
			} else {
				// 直接上传
				postRequest(buildSubmitParams(orderStartTime, orderEndTime, getCarPlaceId, returnCarPlaceId,
						linkManText.getText().toString(), linkPhoneText.getText().toString(),
						linkCardNoText.getText().toString()), submitOrderUrl, null);
				// The loading dialog is shown after the request is queued and is dismissed by the
				// order response.
				loadingDialog.setMessage("正在前往排队...");
				loadingDialog.show();
			}
		} else {
			showConfirmDialog("如取还车地包含机场且租期为1天，则需要线下额外支付50.00元机场收发车费(租期大于2天的订单无需收取)");
		}
	}

	/**
	 * 普通确认对话框
	 *
	 * @param msg
	 */
	public void showConfirmDialog(String msg) {
		// Shows the message with cancel and confirm buttons; each button listener receives this
		// dialog.
		final MyAlertDialog dlg = new MyAlertDialog(this);
		dlg.hideTitle();
		dlg.setMessageText(msg);
		dlg.addSecondaryButton("  取 消    ", new FillDataDismissListener(this, dlg));

		dlg.addButton("  确定    ", new FillDataConfirmListener(this, dlg));
	}

	/**
	 * 租期不足最大租赁时长时 弹窗提示确认是否下单
	 */
	public void showQueueWarning() {
		// The duration runs from pickup to the sale end, not to the chosen return time, e.g. 14:00
		// to 18:00 gives 14400 seconds.
		String rentalPeriod = DateFormats.formatDuration(
				(activityEndCalendar.getTimeInMillis() - getCarCalendar.getTimeInMillis()) / 1000);
		String message = "温馨提示：取车时间" + DateFormats.displayFormat.format(getCarCalendar.getTime()) + "，距离活动车辆使用截止时间"
				+ DateFormats.displayFormat.format(activityEndCalendar.getTime()) + "，仅剩" + rentalPeriod + ",请确认是否要下单?";
		final MyAlertDialog dlg = new MyAlertDialog(this);
		dlg.hideTitle();
		dlg.setMessageText(message);
		dlg.addSecondaryButton("  取 消    ", new FillDataCancelListener(this, dlg));
		dlg.addButton("  确定    ", new FillDataSubmitListener(this, dlg));
	}

	/**
	 * 参数说明startTime 开始时间 格式：yyyy-MM-dd HH:mm:ss endTime 结束时间 格式：yyyy-MM-dd
	 * HH:mm:ss borrowCode 取车地点编码 returnCode 还车地点编码 memberName 联系人姓名 mobilePhone
	 * 联系人手机号 idCard 身份证号 carNo 车牌号 activity_quantity_id 活动数量ID
	 *
	 * @return
	 */
	final Map<String, String> buildSubmitParams(String startTime, String endTime, String borrowCode, String returnCode,
			String memberName, String mobilePhone, String idCard) {
		// carNo and activity_quantity_id come from fields, not arguments, so they always match the
		// sale item.
		Map<String, String> params = new HashMap<String, String>();
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("borrowCode", borrowCode);
		params.put("returnCode", returnCode);
		params.put("memberName", memberName);
		params.put("mobilePhone", mobilePhone);
		params.put("idCard", idCard);
		params.put("carNo", carNo);
		params.put("activity_quantity_id", activityQuantityId);
		// A random number under key i makes each request's parameters differ.
		params.put("i", String.valueOf(Math.random()));
		return params;
	}

	/**
	 * 参数说明orderNo 订单号
	 *
	 * @return
	 */
	private Map<String, String> buildOrderDetailParams(String orderNo) {
		// The area response chain calls this with an empty order number.
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderNo", orderNo);
		params.put("i", String.valueOf(Math.random()));
		return params;
	}

	/**
	 * 获取车辆取还车地点参数说明 areaCode 城市编码 leaseId 租赁ID
	 *
	 * @return
	 */
	private Map<String, String> buildAreaParams() {
		Map<String, String> params = new HashMap<String, String>();
		// The city code is looked up from the application's current city name.
		params.put("areaCode", MyApplication.getCodeByName(MyApplication.cityName));
		params.put("leaseId", leaseId);
		params.put("i", String.valueOf(Math.random()));
		return params;
	}

	/**
	 * 重新拉取订单明细及支付金额参数说明carNo 车牌号
	 *
	 * @param startTime
	 * @param endTime
	 * @param carNo
	 * @param borrowCode
	 * @param returnCode
	 * @param activityQuantityId
	 * @return
	 */
	private Map<String, String> buildCheckParams(String startTime, String endTime, String carNo, String borrowCode,
			String returnCode, String activityQuantityId) {
		// The arguments shadow the fields of the same names; queryDetail passes those fields in.
		Map<String, String> params = new HashMap<String, String>();
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("carNo", carNo);
		params.put("borrowCode", borrowCode);
		params.put("returnCode", returnCode);
		params.put("activity_quantity_id", activityQuantityId);
		params.put("i", String.valueOf(Math.random()));
		return params;
	}

	void postRequest(Map<String, String> params, String method, JsonCreator.BeanFactory creator) {
		// The action path is handed to the response listener as well, so handleResponse can branch
		// on the exact same string.
		AppUtils.postRequest(this, "https://www.carrental.example/" + method, params, new FillDataErrorListener(this),
				new FillDataResponseListener(this, method, creator), true);
	}

	void handleResponse(String str, String action, JsonCreator.BeanFactory creator) {
		try {
			// Parses the body first; a body that fails to parse, or that lacks code or datas,
			// throws JSONException, which is caught below, so nothing is shown.
			JSONObject jsonObject = new JSONObject(str);
			int code = jsonObject.getInt("code");
			// Read for every action; only the order and code 201 branches use it as text.
			String msg = jsonObject.getString("datas");
			Intent intent = new Intent(this, CarSeckillStatusResultActivity.class);
			// 根据Action 来解析返回数据
			if (action.equals(submitInfoUrl) && code == 200) {
				// The service item text is shown and then a new fee quote is requested.
				showServiceItems(jsonObject.getString("datas"));
				// 重新拉取订单明细
				queryDetail();
			}
			// 获取服务站点
			if (action.equals(areaUrl) && code == 200) {
				// Applies the default places, which sends a fee quote, and then requests the
				// service item text.
				loadPriceResult(str, creator);
				// 请求详情 传一个空的订单号
				postRequest(buildOrderDetailParams(""), submitInfoUrl, null);
			}
			// 获取价格详情
			if (action.equals(genOrderInfoUrl) && code == 200) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// Only this action passes FeeDetail.CREATOR, so creator is not null here.
				priceDetail = (FeeDetail) creator.createFromJSONObject(jsonObject.getJSONObject("datas"));
				showPriceDetail(priceDetail);
			}
			// 提交订单
			if (action.equals(submitOrderUrl)) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				if (code == 200) {
					// 提交成功后跳转到传一个活动订单ID到排队页面
					activityOrderId = jsonObject.getString("activity_order_id");
					intent.putExtra("code", code);
					intent.putExtra("activity_order_id", activityOrderId);
				} else {
					intent.putExtra("code", code);
					intent.putExtra("datas", msg);
				}
				startActivity(intent);
				finish();
			} else if (code == 300) {
				// For any action except the order, code 300 sends the user to login and closes
				// this screen; code 201 only shows the message.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				AppUtils.showToastMessage(getApplicationContext(), "请先登陆!");
				startActivity(new Intent(getApplicationContext(), NoPasswordLoginActivity.class));
				finish();
			} else if (code == 201) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				AppUtils.showToastMessage(this, msg);
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * EventBus 取车和还车地址选择
	 *
	 * @param addressSelectEvent
	 */
	public void onEventMainThread(AddressSelectEvent addressSelectEvent) {
		// Type 0 sets the pickup place and any other type sets the return place; both refresh the
		// fee quote with the new code.
		if (addressSelectEvent.getType() == 0) {
			getPlace = (AreaInfo) addressSelectEvent.getData();
			getCarPlaceId = getPlace.getAreaCode();
			getCarPlaceText.setText(getPlace.getAreaName());
			queryDetail();
		} else {
			returnPlace = (AreaInfo) addressSelectEvent.getData();
			returnCarPlaceId = returnPlace.getAreaCode();
			returnCarPlaceText.setText(returnPlace.getAreaName());
			queryDetail();
		}
	}

	private String formatValidity(String startTime, String endTime) {
		String period = "";
		// Returns an empty string unless both times are non-empty; each time is shown with the
		// dateFormat pattern.
		if (!startTime.equals("") && startTime != null && !endTime.equals("") && endTime != null) {
			Calendar startCalendar = parseCalendar(startTime);
			Calendar endCalendar = parseCalendar(endTime);
			period = "有效期 : " + DateFormats.dateFormat.format(startCalendar.getTime()) + "-"
					+ DateFormats.dateFormat.format(endCalendar.getTime());
		}
		return period;
	}

	private Calendar parseCalendar(String time) {
		// On a ParseException the calendar keeps the current time.
		Calendar myTime = Calendar.getInstance();
		try {
			myTime.setTime(DateFormats.dateTimeFormat.parse(time));

		} catch (ParseException pe) {
		}
		return myTime;
	}

	/**
	 * 加载服务站点数据
	 *
	 * @param str
	 */
	private void loadPriceResult(String str, JsonCreator.BeanFactory creator) {
		// Returns early when no parser factory is given; the area request always passes
		// OrderList.CREATOR.
		if (creator == null) {
			return;
		}
		ApiResult<BaseBean> result = ResponseParser.parseResponseObject(this, str, creator);
		if (result != null && result.isSuccess()) {
			BaseBean data = result.getData();
			if (data instanceof OrderList) {
				priceResult = (OrderList) data;
			}
		}
		// Runs even when parsing fails, applying whatever priceResult was held before.
		applyPriceResult(priceResult);
	}

	/**
	 * 把从服务器获取到的默认取还车地点显示到页面
	 *
	 * @param priceResult2
	 */
	private void applyPriceResult(OrderList priceResult2) {
		// The first entry of each list is the default place.
		// An empty list or an entry that is not an AreaInfo leaves that place as it was.
		Object getArea = priceResult2.getBorrowItems().size() > 0 ? priceResult2.getBorrowItems().get(0) : null;
		// For example, an empty return list leaves returnPlace and its code as set earlier or by
		// the user.
		Object retArea = priceResult2.getBackItems().size() > 0 ? priceResult2.getBackItems().get(0) : null;
		if (getArea instanceof AreaInfo) {
			getPlace = (AreaInfo) getArea;
			getCarPlaceId = getPlace.getAreaCode();
			getCarPlaceText.setText(getPlace.getAreaName());
		}
		if (retArea instanceof AreaInfo) {
			returnPlace = (AreaInfo) retArea;
			returnCarPlaceId = returnPlace.getAreaCode();
			returnCarPlaceText.setText(returnPlace.getAreaName());
		}
		// Shows the loading dialog again; the fee quote response started by queryDetail dismisses
		// it.
		loadingDialog.setMessage("正在获取数据...");
		loadingDialog.show();
		// 初始化数据完成后请求详情
		queryDetail();
	}

	/**
	 * 取车地点和时间变化的时候请求详情金额变化
	 */
	private void queryDetail() {
		// Reads both calendars, so they must already be set by refreshTimes; the place codes may
		// still be unset if no place was chosen.
		orderStartTime = DateFormats.dateTimeFormat.format(getCarCalendar.getTime());
		orderEndTime = DateFormats.dateTimeFormat.format(returnCarCalendar.getTime());
		postRequest(buildCheckParams(orderStartTime, orderEndTime, carNo, getCarPlaceId,
				returnCarPlaceId, activityQuantityId), genOrderInfoUrl, FeeDetail.CREATOR);
	}

	/**
	 * 不同秒杀进行不同倒计时
	 */
	private void startCountdown() {
		// 秒杀
		if (seckillType == 1) {
			// 得到结束时间和当前的时间之差
			Calendar endTime = parseCalendar(seckillItem.endTime);
			// State 1 counts down to the sale item's end time; state 2 counts down to its start
			// time.
			Calendar currentTime = Calendar.getInstance();
			countdownSeconds = endTime.getTimeInMillis() / 1000 - currentTime.getTimeInMillis() / 1000;
			// The first tick is posted one second later; no countdown is posted for any other
			// state.
			handler.postDelayed(counter, 1000);
		}
		// 未秒杀
		if (seckillType == 2) {
			// 得到活动开始时间和当前的时间之差
			Calendar activityStartTime = parseCalendar(seckillItem.startTime);
			// A start time that has already passed gives a negative count.
			Calendar currentTime = Calendar.getInstance();
			countdownSeconds = activityStartTime.getTimeInMillis() / 1000 - currentTime.getTimeInMillis() / 1000;
			handler.postDelayed(counter, 1000);
		}
	}

	/**
	 * 显示商品详情
	 *
	 * @param proInfo
	 */
	private void showServiceItems(String proInfo) {
		// 1.获取tvInfo的数据
		String[] infos = proInfo.split("qn");
		// The text is split on "qn" and the first piece is skipped, e.g. "headqnAqnBR" gives rows
		// "A" and "B".
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0, len = infos.length; i < len; ++i) {
			if (i != 0) {
				String infoStr = infos[i];

				// 2.创建布局器
				view = inflater.inflate(R.layout.seckill_textview_item, null);
				// 3.填充数据
				TextView priceTV = (TextView) view;
				// A piece containing "R" has every "R" removed and is shown in the highlight
				// color.
				if (infoStr.contains("R")) {
					String infoStr1 = infoStr.replace("R", "");
					priceTV.setTextColor(getResources().getColor(R.color.seckill_color1));
					priceTV.setText(infoStr1);
				} else {
					priceTV.setText(infoStr);
				}
				// 4.添加到ll
				detailContainer.addView(view);
			}
		}
	}

	public boolean validateForm() {
		// Checks run in order (phone, blank name, name characters, blank ID number, ID number
		// format) and only the first failure is shown.
		boolean valid = false;
		String memberName = linkManText.getText().toString();
		String phone = linkPhoneText.getText().toString();
		String idCard = linkCardNoText.getText().toString();
		// 验证手机号
		if (!StringUtils.isPhone(phone)) {
			AppUtils.showToastMessage(getApplicationContext(), "请您输入正确的手机号！");
			// 判断姓名
		} else if (AppUtils.isBlank(memberName)) {
			AppUtils.showToastMessage(this, "姓名不能为空");
		} else if (!isValidName(memberName)) {
			AppUtils.showToastMessage(this, "姓名中不能包含特殊字符且不能过长！");
		} else if (AppUtils.isBlank(idCard)) {
			AppUtils.showToastMessage(this, "身份证号不能为空");
		} else if (!Pattern.compile(("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))" + "(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$"))
				.matcher(idCard).matches()) {
			// 判断身份证号
			AppUtils.showToastMessage(this, "请输入合法的身份证号");
		} else {
			// Reached only when the ID number is 18 characters: a six-digit code and a four-digit
			// year, neither starting with 0, two month and two day digits, three digits, and a
			// final digit or X in either case.
			valid = true;
		}
		return valid;
	}

	/**
	 * 姓名中不能包含特殊字符 且不能过长
	 *
	 * @param str
	 * @return
	 */
	private boolean isValidName(String str) {
		boolean b = true;
		// Letters, digits, underscore and CJK ideographs only; matches() requires the whole string
		// to fit, so "Anne-Marie" fails on the hyphen.
		String regex = "^([A-Za-z0-9_\u4E00-\u9FA5]+)";
		boolean b1 = str.matches(regex);
		// At most 9 characters pass.
		boolean b2 = str.length() < 10;
		b = b1 && b2;
		return b;
	}
}
