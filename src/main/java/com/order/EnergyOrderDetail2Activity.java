/*
 * Shows one new-energy rental order. The order passed in the intent extra "constant_data" supplies
 * the id, image and take date, and that id is sent to the detail endpoint through requestServer.
 * The parsed reply is laid out by showOrderDetail, which binds the remaining views and calls
 * fillOrderInfo; fillOrderInfo sets the buttons that fit the status and builds the weekly price
 * grid in fillTimeSlots. Pay, cancel, delete, renew and call actions start in onClick, and cancel
 * and delete first show a confirm dialog, then reuse requestServer with no factory. orderStatus,
 * set from the reply, also decides which cancel prompt appears.
 */
package com.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.adapter.ChargeAdapter;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvalia.JsonCreator.BeanFactory;
import com.elvalia.CarRentalOrder;
import com.elvalia.EnergyOrderItem;
import com.elvalia.JsonCreator;
import com.elvalia.PriceDetail;
import com.elvalia.ProductItem;
import com.event.LoginEvent;
import com.event.OrderListRefreshEvent;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.EnergyOrderRenewActivity;
import com.drabera.urent.EnergyPayStyleSelectActivity;
import com.drabera.urent.NewsWebView1;
import com.drabera.urent.R;
import com.priledor.FixedListView;
import com.priledor.PriceRowView;
import com.drabera.urent.dialog.MyAlertDialog;
import com.tools.AppUtils;
import com.drabera.urent.image.DateFormats;
import com.drabera.urent.image.ImageLoaderUtil;
import com.drabera.urent.image.UserSession;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新能源订单详情页面
 * 
 * @ClassName: EnergyOrderDetail2Activity
 * @Description: 新能源订单详情页面
 */

public class EnergyOrderDetail2Activity extends BaseActivity implements OnClickListener {

	private Button btnCancelOrder;
	private FixedListView chargeListView;
	private ChargeAdapter chargeAdapter;
	private Button btnDelOrder; // 删除订单
	private TextView refundDaysText; // 退款时间

	private TextView totalFeeText;
	private TextView rentFeeText; // 租车费用
	private TextView rentDaysText;

	private TextView depositRentText; // 租金押金
	private TextView illegalDepositText;// 违章押金
	private ImageView dummyLine;
	ImageView foldIcon;
	private LinearLayout foldLayout;

	private TextView transmissionText;

	private TextView orderStateText;
	LinearLayout priceCalendarLayout;// 价格日历布局

	private ImageView leftIcon;
	private ImageView shareIcon;
	private ImageView phoneIcon;

	/**
	 * Index 0 holds the Sunday layout and indexes 1 to 6 hold Monday to Saturday, so a weekday
	 * value w maps to index w - 1. showOrderDetail rebuilds this list before fillTimeSlots reads
	 * it.
	 */
	private List<LinearLayout> timeSlotLayouts = new ArrayList<LinearLayout>();// 周一到周日多个布局

	private Button btnSubmitOrder; // 提交订单按钮
	private Button btnRenewOrder; // 续租订单按钮
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	TextView countdownText;
	private String orderNumber; // 订单号
	/**
	 * Set from the reply in fillOrderInfo. It stays 0 until the detail arrives, so
	 * showCancelOrderDialog uses the plain prompt before then.
	 */
	private int orderStatus;

	double rentPrice = 0;
	double depositPrice = 0;
	double illegalPrice = 0;
	private double rentDiscount = 0;
	private double depositDiscount = 0;
	private double rentDaysValue = 0;
	private double illegalDiscount = 0;

	private com.afinal.FinalBitmap bitmapLoader;
	private List<ProductItem> chargeItems = new ArrayList<ProductItem>();
	int orderDays;

	/**
	 * fillOrderInfo starts RemainingTimeTimer only when this value is above zero, so the initial
	 * -1 leaves the countdown text untouched.
	 */
	long remainingMillis = -1;
	/**
	 * The order passed in by the caller. onClick, the dialogs and the refund-window checks read
	 * its id, price and take date, not the server reply.
	 */
	EnergyOrderItem orderInfo;
	private RemainingTimeTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.energy_order_detail2_activity);
		// 图片加载显示选项
		 imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showImageOnLoading(R.drawable.ico_no_pic)
				.showImageOnFail(R.drawable.ico_no_pic)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		 imageLoader = ImageLoaderUtil.getImageLoader(this);
		Intent intent = getIntent();

		// Without this extra, orderNumber stays null and the left icon is not bound here.
		orderInfo = (EnergyOrderItem) intent
				.getSerializableExtra("constant_data");
		if (orderInfo != null) {

			orderNumber = orderInfo.getOrderId();

			leftIcon = (ImageView) findViewById(R.id.leftIcon);
			// An empty image URL keeps the layout's own drawable in place.
			if (!TextUtils.isEmpty(orderInfo.getImages())) {
				imageLoader.displayImage(orderInfo.getImages(), leftIcon, imageOptions);
			}
		}

		bitmapLoader = com.afinal.FinalBitmap.create(this);
		bitmapLoader.configLoadingImage(R.drawable.ico_no_pic);
		// initViews must run before the request, so the action buttons already exist, hidden, when
		// updateOrderState later reveals them.
		initViews();

		requestOrderDetail(orderNumber);

	}

	/**
	 * Binds the views needed before the reply arrives. Every action button starts GONE, and
	 * updateOrderState makes visible only those that fit the status. The top-right icon is reused
	 * as a phone button that opens the call dialog.
	 */
	private void initViews() {

		rentFeeText = (TextView) findViewById(R.id.tv_fee_rent);
		phoneIcon = (ImageView) findViewById(R.id.navTopRight);
		phoneIcon.setVisibility(View.VISIBLE);
		phoneIcon.setImageResource(R.mipmap.tel_app);
		phoneIcon.setOnClickListener(this);
		chargeListView = (FixedListView) findViewById(R.id.list_charges);
		// The adapter wraps chargeItems itself, so showOrderDetail refreshes it by refilling that
		// list and notifying, not by creating a new adapter.
		chargeAdapter = new ChargeAdapter(this, chargeItems);
		chargeListView.setAdapter(chargeAdapter);
		refundDaysText = (TextView) findViewById(R.id.tv_refunddays1);

		btnDelOrder = (Button) findViewById(R.id.btn_submit_del_order);
		btnDelOrder.setOnClickListener(this);
		btnDelOrder.setVisibility(View.GONE);

		btnCancelOrder = (Button) findViewById(R.id.btn_submit_cancel_order);
		btnCancelOrder.setOnClickListener(this);
		btnCancelOrder.setVisibility(View.GONE);

		btnSubmitOrder = (Button) findViewById(R.id.btn_submit_order);
		btnSubmitOrder.setOnClickListener(this);
		btnSubmitOrder.setVisibility(View.GONE);

		btnRenewOrder = (Button) findViewById(R.id.btn_submit_renew_order_tv);
		btnRenewOrder.setOnClickListener(this);
		btnRenewOrder.setVisibility(View.GONE);

		depositRentText = (TextView) findViewById(R.id.tv_fee_deposit_rent);

		illegalDepositText = (TextView) findViewById(R.id.tv_fee_deposit_illegal);

	}

	/**
	 * 点击操作
	 */
	@Override
	public void onClick(View v) {

		Intent intent;
		// Routes each tap by view id. Ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.btn_submit_order:// 新能源用户支付租车费用

			intent = new Intent(this, EnergyPayStyleSelectActivity.class);
			intent.putExtra("orderNo", orderInfo.getOrderId());
			// The amount to pay comes from the intent order's price string, parsed to a double,
			// not from the fetched detail.
			intent.putExtra("payFee", Double.parseDouble(orderInfo.getPrice()));
			startActivity(intent);

			break;
		case R.id.btn_submit_cancel_order:// 取消订单
			showCancelOrderDialog(orderInfo.getOrderId());
			break;
		case R.id.btn_submit_del_order:// 删除订单
			showDeleteOrderDialog(orderInfo.getOrderId());
			break;
		case R.id.btn_submit_renew_order_tv:// 续租订单
			intent = new Intent(this, EnergyOrderRenewActivity.class);
			// The renewal screen receives the same order object under the same extra key that this
			// screen reads.
			intent.putExtra("constant_data", orderInfo);
			startActivity(intent);

			break;
				
		case R.id.navTopRight:

			showCallDialog();

			break;
		default:
			break;
		}
	}

	/** 取消订单 */
	public void showCancelOrderDialog(String orderId) {
		String promptContent = "是否取消订单？";
		String cancelText = "  取消    ";
		String confirmText = "  确定    ";

		// Parses the intent order's take time into a calendar for the refund-window test below.
		// Both conditions must hold, so any status other than 7 keeps the plain question.
		Calendar calendar = Calendar.getInstance();
		Date takeCarDate = DateFormats.parseDateTime(orderInfo.getTakeDate());
		calendar.setTime(takeCarDate);

		// 已付待取车且在退款时间范围内，改用退款提示
		if (DateFormats.isInRefundWindow(calendar) && orderStatus == 7) {
			promptContent = getResources().getString(R.string.toast_user1);
			cancelText = "  否    ";
			confirmText = "  是    ";
		}

		MyAlertDialog dialog = new MyAlertDialog(EnergyOrderDetail2Activity.this);
		dialog.hideTitle();
		dialog.setMessageText(promptContent);

		dialog.addSecondaryButton(cancelText, new EnergyOrderDismissDialogClickListener(this, dialog));

		dialog.addButton(confirmText, new ConfirmCancelOrderClickListener(this, dialog, orderId));
	}
	
	/**
	 * 在退款时间范围内显示退款日期
	 */
	private void showRefundDaysIfNeeded(){
		// Reveals the refund-days text only when the take time lies inside the refund window.
		// Outside it, the text keeps its layout visibility, and nothing here hides it again.
		Calendar calendar = Calendar.getInstance();
		Date takeCarDate = DateFormats.parseDateTime(orderInfo.getTakeDate());
		calendar.setTime(takeCarDate);
	
		if(DateFormats.isInRefundWindow(calendar)){
			refundDaysText.setVisibility(View.VISIBLE);
		}
	}

	void requestCancelOrder(String orderId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		// The random i value makes every request URL differ, even for the same order.
		map.put("i", String.valueOf(Math.random()));

		// A null factory marks this as an action request. On success the order lists are told to
		// reload and this screen closes.
		requestServer(map, null, "/front/order/cancel.do?");
	}

	/**
	 * Mirrors requestCancelOrder against the delete endpoint, so a success likewise reloads the
	 * order lists and closes this screen.
	 */
	final void requestDeleteOrder(String orderId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		map.put("i", String.valueOf(Math.random()));

		requestServer(map, null, "/front/order/delete.do?");

	}

	/** 删除订单 */
	public void showDeleteOrderDialog(String orderId) {
		// Unlike the cancel prompt, the delete question never changes with status or refund
		// window.
		String promptContent = "是否删除订单？";
		String cancelText = "  取消    ";
		String confirmText = "  确定    ";

		MyAlertDialog dialog = new MyAlertDialog(EnergyOrderDetail2Activity.this);
		dialog.hideTitle();
		dialog.setMessageText(promptContent);
		dialog.addSecondaryButton(cancelText, new EnergyOrderDismissDialogClickListener(this, dialog));

		dialog.addButton(confirmText, new ConfirmDeleteOrderClickListener(this, dialog, orderId));
	}

	/**
	 * Binds the views that only the loaded reply needs, then fills them. It must run before
	 * fillOrderInfo, which writes to rentDaysText, transmissionText and countdownText, all found
	 * here.
	 */
	void showOrderDetail(CarRentalOrder orderDetail) {// 显示订单详情及价格日历
		showRefundDaysIfNeeded();

		priceCalendarLayout = (LinearLayout) findViewById(R.id.div_price_calendar);
		rentDaysText = (TextView) findViewById(R.id.tv_rent_days);
		transmissionText = (TextView) findViewById(R.id.tv_transmission);
		dummyLine = (ImageView) findViewById(R.id.iv_dummy_line);
		dummyLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		shareIcon = (ImageView) findViewById(R.id.navTopShareRight);
		foldIcon = (ImageView) findViewById(R.id.iv_fold);
		foldLayout = (LinearLayout) findViewById(R.id.iv_icon_fold);
		foldLayout.setOnClickListener(new EnergyOrderFoldClickListener(this));
		// A zero deposit in any spelling, such as "0" or "0.00", parses to 0 and is shown as 0.0元.
		// Other values are shown as sent.
		if (Float.parseFloat(orderDetail.getRentDeposit()) == 0) {// 租金押金判断
			depositRentText.setText("0.0元");
		} else {
			depositRentText.setText(orderDetail.getRentDeposit() + "元");
		}
		illegalDepositText
				.setText(orderDetail.getIllegalDeposit() + "元");

		// The share icon is hidden but still wired to the share listener, so making it visible is
		// enough to enable sharing.
		shareIcon.setVisibility(View.GONE);
		shareIcon.setOnClickListener(new EnergyOrderShareClickListener(this));

		countdownText = (TextView) findViewById(R.id.timeCount);
		((TextView) findViewById(R.id.navTitle)).setText("订单详情");
		ImageView navBtnBack = (ImageView) findViewById(R.id.navBtnBack);

		// Refills the list the adapter already holds, so old charges are replaced rather than
		// appended.
		chargeItems.clear();
		chargeItems.addAll(orderDetail.getCharges());
		chargeAdapter.notifyDataSetChanged();
		navBtnBack.setOnClickListener(new RefreshListAndFinishClickListener(this));

		// Adds Sunday first, then Monday to Saturday, which gives the w - 1 index mapping that
		// fillTimeSlots expects.
		timeSlotLayouts.clear();
		timeSlotLayouts.add((LinearLayout) findViewById(R.id.linTime7)); // 日
		timeSlotLayouts.add((LinearLayout) findViewById(R.id.linTime1)); // 周一
		timeSlotLayouts.add((LinearLayout) findViewById(R.id.linTime2)); // 周二
		timeSlotLayouts.add((LinearLayout) findViewById(R.id.linTime3)); // 周三
		timeSlotLayouts.add((LinearLayout) findViewById(R.id.linTime4)); // 周四
		timeSlotLayouts.add((LinearLayout) findViewById(R.id.linTime5)); // 周五
		timeSlotLayouts.add((LinearLayout) findViewById(R.id.linTime6)); // 周六

		fillOrderInfo(orderDetail);
	}

	@Override
	public void onBackPressed() {
		// Posts the refresh before finishing, so the order list screens reload after the user
		// leaves the detail.
		EventBus.getDefault().post(new OrderListRefreshEvent());
		super.onBackPressed();
	}

	private void fillOrderInfo(CarRentalOrder orderDetail) {
		// Reads the status first, because updateOrderState and the buttons it reveals depend on
		// it. A non-numeric orderState or payType throws NumberFormatException here.
		totalFeeText = (TextView) findViewById(R.id.tv_fee_total);
		orderStatus = Integer.parseInt(orderDetail.orderState);

		orderDays = Integer.parseInt(orderDetail.payType);
		// 有剩余时间时启动倒计时
		if (remainingMillis > 0) {
			countdownText.setVisibility(View.VISIBLE);
			// Ticks once a second, counting down from remainingMillis. The instance is kept in
			// countDownTimer.
			countDownTimer = new RemainingTimeTimer(
					remainingMillis, 1000);
			countDownTimer.start();
		}

		orderStateText = (TextView) findViewById(R.id.tv_order_state);
		updateOrderState(orderStatus);
		TextView carUser = (TextView) findViewById(R.id.tv_takecar_name);

		transmissionText.setText(orderDetail.carTypeDetail);
		// Each label prefix is five characters long, which changeTakeCarMember relies on when it
		// strips it. The take and return time and address lines below use append, so they extend
		// the label text already in the layout.
		carUser.setText("姓　　名：" + orderDetail.memberName);
		((TextView) findViewById(R.id.tv_takecar_telnum))
				.setText("手机号码：" + orderDetail.mobilePhone);
		((TextView) findViewById(R.id.tv_takecar_idnum))
				.setText("身份证号：" + orderDetail.idCard);

		((TextView) findViewById(R.id.tv_time_take))
				.append(AppUtils.formatDateTime(orderDetail.takeDate));

		((TextView) findViewById(R.id.tv_time_return))
				.append(AppUtils.formatDateTime(orderDetail.returnDate));
		((TextView) findViewById(R.id.tv_addr_take))
				.append(orderDetail.takeAddress);
		((TextView) findViewById(R.id.tv_addr_return))
				.append(orderDetail.returnAddress);

		// Drops a trailing .0 from the day count, so "3.0" becomes "3", while "2.5" and "3" stay
		// as they are. A value of one character skips the check.
		String day = orderDetail.day;
		if (day != null && day.length() > 1 && day.charAt(day.length() - 1) == '0'
				&& day.charAt(day.length() - 2) == '.') {
			day = day.split("\\.")[0];
		}
		// The total shown is orderSource formatted to two decimals; for example, "300" gives
		// 300.00元.
		rentDaysText.setText(day + "天");
		((TextView) findViewById(R.id.tv_car_name))
				.setText(orderDetail.carTypeName);
		((TextView) findViewById(R.id.tv_fee_total)).setText(String.format(
				"%.2f元", Double.parseDouble(orderDetail.orderSource)));

		// When per-day prices exist, the rent is their sum, each parsed as an int: "100" and "120"
		// give 220元. When there are none, it falls back to rentalFee times day as floats: 150 and
		// 2 give 300.0元.
		List<PriceDetail> ali = orderDetail.getPriceDetails();// 租车费用
		if (ali.size() > 0) {
			int rentFee = 0;
			for (int i = 0; i < ali.size(); i++) {
				rentFee = rentFee + Integer.parseInt(ali.get(i).getPrice());
			}
			rentFeeText.setText(rentFee + "元");
		} else {
			rentFeeText.setText(String.valueOf(Float
					.parseFloat(orderDetail.rentalFee)
					* Float.parseFloat(orderDetail.day))
					+ "元");
		}

		// The price grid is built last, once the views above and timeSlotLayouts are ready.
		fillTimeSlots(orderDetail);
	}


	private void fillTimeSlots(CarRentalOrder orderDetail) {
		// Lays the daily prices into seven weekday columns whose rows run Monday to Sunday. An
		// empty day string leaves the grid blank.
		if (!TextUtils.isEmpty(orderDetail.day)) {
			float days = Float.parseFloat(orderDetail.day);
			int orderDay = (int) Math.ceil(days);
			int daysInt = (int) Math.floor(days);

			Date currentDate = DateFormats.parseDate(orderDetail
					.takeDate);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(currentDate);

			// 取车时间星期
			int tackCarWeek = DateFormats.getWeekDayIndex(orderDetail.takeDate);

			// 取车日之前填充空白布局
			if (tackCarWeek == 1) {
				// A Sunday take (1) has every other day before it in its row, so Monday to
				// Saturday, indexes 1 to 6, each get a blank row.
				for (int i = 2; i < 8; i++) {
					timeSlotLayouts.get(i - 1).addView(
							new PriceRowView(this, "", ""));
				}
			} else {
				// For any other take day, the columns from Monday up to the day before get blanks.
				// A Wednesday take (4) blanks only indexes 1 and 2, for Monday and Tuesday.
				for (int i = 2; i < tackCarWeek; i++) {
					timeSlotLayouts.get(i - 1).addView(
							new PriceRowView(this, "", ""));
				}
			}

			// 按日期填入每日价格
			int curWeek = tackCarWeek;
			List<PriceDetail> ali1 = new ArrayList<PriceDetail>();
			ali1.addAll(orderDetail.getPriceDetails());
			// Each detail consumes one day and one column. A row is added only when the detail's
			// date equals the expected date, but curWeek and the calendar advance either way, so a
			// detail with a different date leaves its column empty.
			for (int i = 0; i < ali1.size(); i++) {

				Date date = DateFormats.parseDateWithFormat(
						ali1.get(i).getDate(),
						DateFormats.SOURCE_PATTERN);
				if (DateFormats.compareDates(date, currentDate) == 0) {
					String dateString = DateFormats.formatDate(
							DateFormats.DISPLAY_PATTERN,
							currentDate);
					timeSlotLayouts.get(curWeek - 1).addView(
							new PriceRowView(this, dateString, ali1
									.get(i).getPrice()));
				}

				// After Saturday (7), the column wraps to Sunday (1).
				if (++curWeek == 8) {
					curWeek = 1;
				}
			
				// Moves the expected date forward one day, in step with curWeek.
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				currentDate = calendar.getTime();
			}
			// 最后一行剩余位置填充空白布局
				if (curWeek == 2) {
					// 本行已填满
				} else if (curWeek == 1) {
					// curWeek 1 means Saturday was filled last, so only the Sunday column needs a
					// blank to close the row.
					timeSlotLayouts
								.get(0).addView(
								new PriceRowView(this, "", ""));
				} else {
					// In the remaining cases, blanks run from curWeek to Saturday, and the pass at
					// 8 blanks Sunday. For example, a Wednesday take with three prices ends at
					// curWeek 7, which blanks Saturday and then Sunday.
					for (; curWeek <= 8; ++curWeek) {
						if(curWeek==8){
							timeSlotLayouts.get(0)
								.addView(
								new PriceRowView(this, "", ""));
						}else{
							int xx=curWeek-1;
							timeSlotLayouts
									.get(xx).addView(
									new PriceRowView(this, "", ""));
						}
					}
				}
		}
	}

	// 支付状态（1：待付款，4：已过期，7：已付待取车，10：已取车，13：违章处理中，16：押金已退还，19：订单取消，22：退款中，25：退款成功）
	private void updateOrderState(int status) {
		// Makes visible the buttons that fit each status; initViews left them all GONE. Pending
		// payment gets cancel and pay, paid gets cancel, picked up gets renew, and states 4, 16,
		// 19 and 25 get delete. Any code without a branch changes neither the text nor the
		// buttons.
		if (status == 1) {
			// 待付款时显示取消订单按钮
			btnCancelOrder.setVisibility(View.VISIBLE);
			btnSubmitOrder.setVisibility(View.VISIBLE);
			orderStateText.setText("订单状态 : 待付款");
		} else if (status == 7) {
			btnCancelOrder.setVisibility(View.VISIBLE);
			orderStateText.setText("订单状态 : 已付待取车");
		} else if (status == 10) {
			btnRenewOrder.setVisibility(View.VISIBLE);
			orderStateText.setText("订单状态 : 已取车");
		} else if (status == 13) {
			orderStateText.setText("订单状态 : 违章处理中");
		} else if (status == 16) {
			btnDelOrder.setVisibility(View.VISIBLE);
			orderStateText.setText("订单状态 : 押金已退还");
		} else if (status == 22) {
			// Status 22 reads as cancelled while the intent order's take time is in the refund
			// window, and as refunding otherwise. No button is shown either way.
			Calendar calendar = Calendar.getInstance();
			Date takeCarDate = DateFormats
					.parseDateTime(orderInfo.getTakeDate());
			calendar.setTime(takeCarDate);

			// 在退款时间范围内显示为订单已取消
			if (DateFormats.isInRefundWindow(calendar)) {
				orderStateText.setText("订单状态 : 订单已取消");
			}else{
				orderStateText.setText("订单状态 : 退款中");
			}
			
		} else if (status == 25) {
			btnDelOrder.setVisibility(View.VISIBLE);
			orderStateText.setText("订单状态 : 退款成功");
		} else if (status == 4) {
			btnDelOrder.setVisibility(View.VISIBLE);
			orderStateText.setText("订单状态 : 订单已过期");
		}  else if(status == 19){
			btnDelOrder.setVisibility(View.VISIBLE);
			orderStateText.setText("订单状态 : 订单取消");
		}
	}

	/**
	 * Passes CarRentalOrder.FACTORY so the reply is parsed into an order. This request also runs
	 * again after a successful login.
	 */
	private void requestOrderDetail(String orderNo) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderNo", orderNo);
		map.put("i", String.valueOf(Math.random()));
		requestServer(map, CarRentalOrder.FACTORY,
				"/front/order/detail.do?");
	}

	/**
	 * Sends a GET to the service base URL plus url, with params. Errors show a short toast built
	 * by JsonCreator.formatErrorResults. Replies go to OrderResponseListener together with the
	 * factory and url.
	 */
	private void requestServer(final Map<String, String> params,
			final BeanFactory factory, final String url) {

		// The progress indicator is dismissed on both the error path and the response path.
		// A reply to cancel or delete posts EnergyOrderRefreshEvent and closes the screen.
		AppUtils.showProgress(this);
		AppUtils.sendRequest(this, Method.GET, "https://www.service.example/newEnergy" + url, params,
				new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						AppUtils.dismissProgress();
						AppUtils.showToastMessageShort(EnergyOrderDetail2Activity.this,
								JsonCreator.formatErrorResults(error));

					}

				}, new OrderResponseListener(this, factory, url), true);

	}

	public void showAgreement(View view) {
		// Opens the user agreement in the in-app web view, passing its title and layout flags as
		// extras.
		Intent intent = new Intent(this, NewsWebView1.class);
		intent.putExtra("url", "http://m.service.example/help/serviceAgreement.html");
		intent.putExtra("isBannerFlag", 1);
		intent.putExtra("title", "用户协议");
		intent.putExtra("margin", 0);
		startActivityForResult(intent, 0);

	}

	public void telephoneCall(View view) {
		showCallDialog();

	}

	private void showCallDialog() {
		MyAlertDialog dialog = new MyAlertDialog(
				EnergyOrderDetail2Activity.this);
		dialog.hideTitle();
		dialog.setMessageText("是否拨打客服电话:55501234 ?");
		dialog.addSecondaryButton("  取消    ", new EnergyOrderDismissDialogClickListener(this, dialog));

		dialog.addButton("  确定    ", new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL dials at once without showing the dialer, which requires the
				// CALL_PHONE permission.
				Intent phoneIntent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:55501234"));
				startActivity(phoneIntent);
			}
		});
	}

	public void onUserAgreementChecked(View view) {
		CheckBox checkBox = (CheckBox) view;
		// Enables the submit button only while the agreement box is checked.
		findViewById(R.id.btn_submit_order).setEnabled(checkBox.isChecked());
	}

	public void changeTakeCarMember(View view) {
		// Each substring(1+4) cuts off the five-character label prefix set in fillOrderInfo,
		// leaving only the name, phone or id number. The tapped view's id doubles as the request
		// code.
		Intent intent = new Intent(this, ChangeTakeCarMemberActivity.class);
		intent.putExtra("takecar_name", ((TextView) findViewById(R.id.tv_takecar_name)).getText().toString().substring(1+4));
		intent.putExtra("takecar_telnum", ((TextView) findViewById(R.id.tv_takecar_telnum)).getText().toString().substring(1+4));
		intent.putExtra("takecar_idnum", ((TextView) findViewById(R.id.tv_takecar_idnum)).getText().toString().substring(1+4));
		startActivityForResult(intent, view.getId());
	}
	

	/**
	 * EventBus delivers login results here on the main thread. A success reloads this order; a
	 * failure shows the event's message.
	 */
	public void onEventMainThread(LoginEvent event) {
		if (event.isSuccess()) { // 刷新当前订单
			requestOrderDetail(orderNumber);
		} else {
			AppUtils.showToastMessage(this, event.getMessage());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	final void showShare() {
		// Initializes ShareSDK before each share and builds a one-key share whose links carry the
		// current user's id from UserSession as recommendId.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://m.service.example/loginReg/invitationReg.html?recommendId="
				+ UserSession.getId());

		// text是分享文本
		oks.setText("领取20元租金代金券,下单就可当钱花...");
		// imagePath是图片的本地路径
		oks.setImagePath("");
		// imageUrl是图片的网络路径
		oks.setImageUrl("http://www.service.example/images/app/share/weiXinShare.jpg");
		// url是分享链接
		oks.setUrl("http://m.service.example/loginReg/invitationReg.html?recommendId="+UserSession.getId());
		// comment是对这条分享的评论
		oks.setComment("乐行出行,您值得拥有");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://m.service.example/loginReg/invitationReg.html?recommendId="+UserSession.getId());

		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 剩余取车时间计时器
	 * 
	 */
	class RemainingTimeTimer extends CountDownTimer {

		public RemainingTimeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			countdownText.setText("剩余时间:计时完毕");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Splits the remaining time into whole minutes and leftover seconds; for example,
			// 125000 ms gives 2 minutes and 5 seconds.
			long minutes = millisUntilFinished / 1000 / 60;
			long seconds = millisUntilFinished / 1000 - 60 * minutes;

			countdownText.setText("剩余时间:" + minutes + "分" + seconds + "秒");

		}

	}
}
