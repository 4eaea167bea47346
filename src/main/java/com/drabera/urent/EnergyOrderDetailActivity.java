/*
 * Shows a rental quote for either a renewal of an existing order or a new order, then submits it.
 * onCreate reads the mode, addresses and times from the Intent, builds the views and sends a quote
 * request through postRequest, whose responses and errors go to separate listener objects that
 * hold this activity. bindOrderData fills the fee, driver and weekly price-calendar views from an
 * EnergyOrderDetail. The submit handler checks the driver fields and posts to a renewal or
 * new-order submit path, and a successful login event resends the quote for the current mode.
 */
package com.drabera.urent;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fraudmetrix.android.FMAgent;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.Request;
import com.adapter.ChargeAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvalia.EnergyOrderDetail;
import com.elvalia.EnergyOrderItem;
import com.elvalia.JsonCreator;
import com.elvalia.PriceDetail;
import com.elvalia.ProductItem;
import com.elvalia.Site;
import com.event.FinishEvent;
import com.event.LoginEvent;
import com.event.OrderListRefreshEvent;
import com.priledor.FixedListView;
import com.priledor.LoadingDialog;
import com.priledor.PriceRowView;
import com.drabera.urent.dialog.MyAlertDialog;
import com.order.ChangeTakeCarMemberActivity;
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
 * Implements OnClickListener for the phone icon and the change-driver row; other clicks go to
 * separate listener classes or to the public methods below that take a View.
 */
public class EnergyOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private EnergyOrderItem orderData;
	/**
	 * Static, so the flag is shared by every instance and outlives this one; it is set to true
	 * only when a new order (mode 1) is submitted.
	 */
	private static boolean orderSubmitted = false;
	/**
	 * Shown only while a new order is submitted; quote loading uses progressDialog instead.
	 */
	LoadingDialog loadingDialog;

	private ImageView backIcon;
	private ImageView shareIcon;

	private ImageView carImage;
	private TextView carNameText;
	private TextView transmissionText;
	private TextView totalFeeText;
	private Button submitButton;

	private ImageView gotoInfoIcon;
	private FixedListView chargesList;
	private ChargeAdapter chargesAdapter;

	private LinearLayout changeTakeCarLayout;

	// calendar
	LinearLayout priceCalendarLayout;
	ImageView foldIcon;

	// order
	private TextView rentFeeText;
	private TextView takeTimeText;
	private TextView takeAddrText;
	private TextView rentDaysText;
	private TextView returnTimeText;
	private TextView returnAddrText;

	private LinearLayout orderLayout;
	private LinearLayout foldLayout;
	private ImageView takeCarInfoIcon;
	private TextView depositRentText;
	private TextView depositIllegalText;
	private TextView couponUsedText;
	private TextView voucherUsedText;
	private TextView voucherCouponMaxText;
	private TextView takeCarNameText;
	private TextView takeCarPhoneText;
	private TextView takeCarIdText;
	private TextView refundDaysText;
	// end order

	private Button cancelButton;
	/**
	 * Created in initViews and switched by updateLayoutState; onDestroy assumes it exists.
	 */
	private Dialog progressDialog;
	private RelativeLayout contentLayout;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	String extraInfo;
	private ImageView telIcon;

	/**
	 * Read only in new-order mode, where their site ids go into the quote and submit parameters.
	 */
	Site takeAddress;
	Site returnAddress;

	/**
	 * Date strings from the Intent, sent unchanged as startDate and endDate; getTime must also be
	 * parseable by DateFormats.parseTime.
	 */
	private String getTime;
	private String returnTime;

	// manage 7 linearLayouts for each day
	private List<LinearLayout> timeColumns = new ArrayList<>();
	/** Used for render charges */
	private List<ProductItem> charges = new ArrayList<>();
	// 0为续租模式, 1为新订单模式
	private int mode = 0;

	/**
	 * Order matters: mode must be read before initViews, which sets button text and click state
	 * from it, and orderData must be set before initViews loads its image. Mode defaults to 1 when
	 * the extra is absent; only mode 0 reads orderData, and only mode 1 reads the take and return
	 * site ids.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.energy_order_detail_activity);
		loadingDialog = new LoadingDialog(this);

		returnAddress = (Site) getIntent().getSerializableExtra("constant_return_addr");
		takeAddress = (Site) getIntent().getSerializableExtra("constant_get_addr");
		getTime = getIntent().getStringExtra("constant_get_time");
		returnTime = getIntent().getStringExtra("constant_return_time");

		refundDaysText = (TextView) findViewById(R.id.tv_refunddays1);
		// Only ever makes the refund text visible; when the pick-up time does not qualify, the
		// view keeps the visibility set by the layout.
		updateRefundDaysVisibility(getTime);

		mode = getIntent().getIntExtra("constant_data1", 1);
		if (mode == 0) {
			orderData = (EnergyOrderItem) getIntent().getSerializableExtra("constant_data");
		}

		initViews();
		/**
		 * create order
		 */
		if (mode == 0) {
			// Renewal quote, sent with the original order id and the new end date.
			postRequest(buildRenewParams(returnTime), "/front/order/reletGenOrder.do?",
					EnergyOrderDetail.CREATOR);
		} else {
			postRequest(buildOrderParams(getTime, returnTime, String.valueOf(takeAddress.getSiteId()),
					String.valueOf(returnAddress.getSiteId())), "/front/order/genOrder.do?",
					EnergyOrderDetail.CREATOR);
		}

	}

	/**
	 * Dismisses the progress dialog if it is still showing before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Parses the pick-up time with DateFormats.parseTime and asks DateFormats whether that moment
	 * qualifies for the refund-days notice.
	 */
	private void updateRefundDaysVisibility(String getTime) {
		Date date = DateFormats.parseTime(getTime);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		if (DateFormats.isRefundDaysApplicable(calendar))
			refundDaysText.setVisibility(View.VISIBLE);
	}

	/**
	 * After a successful login the quote is requested again for the current mode.
	 */
	public void onEventMainThread(Object event) {
		// 监听登录事件
		if (event instanceof LoginEvent) {
			// EventBus delivers events to methods of this name on the main thread, whatever thread
			// posted them.
			LoginEvent loginEvent = (LoginEvent) event;
			if (loginEvent.isSuccess()) {
				// On success state 2 hides the content, shows the progress dialog and resends the
				// same quote request onCreate sent; on failure state 0 hides the content and the
				// event's message is shown.
				updateLayoutState(2);
				if (mode == 0) {
					postRequest(buildRenewParams(returnTime), "/front/order/reletGenOrder.do?",
							EnergyOrderDetail.CREATOR);
				} else {
					postRequest(buildOrderParams(getTime, returnTime, String.valueOf(takeAddress.getSiteId()),
							String.valueOf(returnAddress.getSiteId())), "/front/order/genOrder.do?",
							EnergyOrderDetail.CREATOR);
				}
			} else {
				updateLayoutState(0);
				// Error
				String msg = loginEvent.getMessage();
				AppUtils.showToastMessage(this, msg);
			}
		} else if (event instanceof FinishEvent) {
			finish(); // 关闭当前订单页面
		}
	}

	// 续租
	private Map<String, String> buildRenewParams(String returnTime) {
		// Quote parameters for a renewal; reads orderData, so it is valid only in mode 0, and
		// includes the device location from MyApplication.
		Map<String, String> params = new HashMap<String, String>();
		params.put("endDate", returnTime);
		params.put("originalOrderId", orderData.getOrderId());
		params.put("current_latitude", String.valueOf(MyApplication.latitude));
		params.put("current_lontitude", String.valueOf(MyApplication.longitude));
		// A fresh random value per call makes every request's parameter set differ, even when all
		// other values repeat.
		params.put("i", String.valueOf(Math.random()));
		return params;
	}

	/**
	 * Quote parameters for a new order; merchantId and carTypeId are fixed at 1 and the site ids
	 * arrive already converted to strings.
	 */
	private Map<String, String> buildOrderParams(String getTime, String returnTime, String startId, String endId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("startDate", getTime);
		params.put("endDate", returnTime);
		params.put("takeAddressId", startId);
		params.put("returnAddressId", endId);
		params.put("merchantId", String.valueOf(1));
		params.put("carTypeId", String.valueOf(1));
		params.put("current_latitude", String.valueOf(MyApplication.latitude));
		params.put("current_lontitude", String.valueOf(MyApplication.longitude));
		params.put("i", String.valueOf(Math.random()));
		return params;
	}

	/**
	 * Every request is a GET to a fixed host plus the given path, which ends with '?'. The path
	 * and factory go to the response listener; quote calls pass EnergyOrderDetail.CREATOR while
	 * both submit calls pass null.
	 */
	private void postRequest(Map<String, String> params, String url, JsonCreator.BeanFactory factory) {
		// 只有提交订单时显示加载框
		if (url.equals("/front/order/submitOrder.do?") && loadingDialog != null) {
			loadingDialog.show();
			loadingDialog.setMessage("正在下单...");
		}
		String urlString = "https://www.greenride.example/newEnergy" + url;
		AppUtils.sendRequest(this, Request.Method.GET, urlString, params, new EnergyOrderDetailErrorListener(this),
				new EnergyOrderSubmitListener(this, factory, url), true);
	}

	// 1: 显示内容, 0: 隐藏内容, 2: 加载中
	void updateLayoutState(int status) {
		// Values other than 0, 1 and 2 change nothing. States 0 and 2 both hide the content; only
		// 2 shows the progress dialog.
		if (status == 1) {
			progressDialog.dismiss();
			contentLayout.setVisibility(View.VISIBLE);
		} else if (status == 0) {
			progressDialog.dismiss();
			contentLayout.setVisibility(View.GONE);
		} else if (status == 2) {
			progressDialog.show();
			contentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run before any call to updateLayoutState, since it creates progressDialog and finds
	 * contentLayout; it ends the loading setup with updateLayoutState(2) so the content stays
	 * hidden while the first quote is requested.
	 */
	private void initViews() {

		/** init top navigation bar */
		telIcon = (ImageView) findViewById(R.id.navTopRight);
		telIcon.setVisibility(View.VISIBLE);
		telIcon.setImageResource(R.mipmap.tel_app);
		telIcon.setOnClickListener(this);
		// Images show a placeholder while loading and on failure, are cached in memory and on
		// disk, and decode as RGB_565, two bytes per pixel.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.ico_no_pic)
				.showImageOnFail(R.drawable.ico_no_pic).cacheInMemory(true).cacheOnDisk(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoaderUtil.getImageLoader(this);
		carImage = (ImageView) findViewById(R.id.leftIcon);
		// orderData is set only in renewal mode, so for a new order no image is requested here and
		// bindOrderData later loads the car type image.
		if (orderData != null) {
			if (!TextUtils.isEmpty(orderData.getImages())) {
				imageLoader.displayImage(orderData.getImages(), carImage, imageOptions);
			}
		}
		submitButton = (Button) findViewById(R.id.btn_submit_order);
		// Renewal and new order differ in the button text, the info arrow, and whether the driver
		// row and driver-info icon respond to clicks.
		if (mode == 0)
			submitButton.setText("立即续租");
		else
			submitButton.setText("立即租用");
		carImage = (ImageView) findViewById(R.id.leftIcon);
		progressDialog = new Dialog(this, R.style.new_circle_progress);
		progressDialog.setContentView(R.layout.layout_progressbar1);
		contentLayout = (RelativeLayout) findViewById(R.id.layout_ui);
		updateLayoutState(2);
		gotoInfoIcon = (ImageView) findViewById(R.id.goto_info);
		if (mode == 0)
			gotoInfoIcon.setVisibility(View.GONE);
		else
			gotoInfoIcon.setVisibility(View.VISIBLE);
		chargesList = (FixedListView) findViewById(R.id.list_charges);
		// The adapter holds the same charges list that bindOrderData clears and refills, so
		// notifyDataSetChanged is enough to refresh it.
		chargesAdapter = new ChargeAdapter(this, charges);
		chargesList.setAdapter(chargesAdapter);
		changeTakeCarLayout = (LinearLayout) findViewById(R.id.btn_change_takecar);
		// In renewal mode the driver row gets no listener, so the driver cannot be changed.
		if (mode != 0)
			changeTakeCarLayout.setOnClickListener(this);

		// 价格日历折叠布局
		priceCalendarLayout = (LinearLayout) findViewById(R.id.div_price_calendar);
		foldIcon = (ImageView) findViewById(R.id.iv_fold);
		carNameText = (TextView) findViewById(R.id.tv_car_name);
		transmissionText = (TextView) findViewById(R.id.tv_transmission);
		voucherCouponMaxText = (TextView) findViewById(R.id.tv_vouchercoupon_max);
		orderLayout = (LinearLayout) findViewById(R.id.layout_order);
		orderLayout.setVisibility(View.GONE);
		rentFeeText = (TextView) findViewById(R.id.tv_fee_rent);
		takeTimeText = (TextView) findViewById(R.id.tv_time_take);
		takeAddrText = (TextView) findViewById(R.id.tv_addr_take);
		rentDaysText = (TextView) findViewById(R.id.tv_rent_days);
		returnTimeText = (TextView) findViewById(R.id.tv_time_return);
		returnAddrText = (TextView) findViewById(R.id.tv_addr_return);
		((TextView) findViewById(R.id.navTitle)).setText(getString(R.string.order_detail));
		shareIcon = (ImageView) findViewById(R.id.navTopShareRight);
		// Hidden at start although its share listener is attached.
		shareIcon.setVisibility(View.GONE);
		shareIcon.setOnClickListener(new EnergyOrderShareListener(this));
		backIcon = (ImageView) findViewById(R.id.navBtnBack);
		backIcon.setOnClickListener(new EnergyOrderCloseListener(this));
		cancelButton = (Button) findViewById(R.id.btn_submit_cancel_order);
		cancelButton.setVisibility(View.GONE);

		totalFeeText = (TextView) findViewById(R.id.tv_fee_total);
		foldLayout = (LinearLayout) findViewById(R.id.iv_icon_fold);
		foldLayout.setOnClickListener(new EnergyOrderFoldListener(this));
		takeCarInfoIcon = (ImageView) findViewById(R.id.iv_takecar_info);
		takeCarInfoIcon.setOnClickListener(new EnergyOrderEditListener(this));
		// setOnClickListener above makes the view clickable, so this call must come after it for
		// renewal mode to end up not clickable.
		if (mode == 0)
			takeCarInfoIcon.setClickable(false);
		else
			takeCarInfoIcon.setClickable(true);
		depositRentText = (TextView) findViewById(R.id.tv_fee_deposit_rent);
		depositIllegalText = (TextView) findViewById(R.id.tv_fee_deposit_illegal);
		couponUsedText = (TextView) findViewById(R.id.tv_fee_coupon_used_money);
		voucherUsedText = (TextView) findViewById(R.id.tv_fee_voucher_used_money);

		takeCarNameText = (TextView) findViewById(R.id.tv_takecar_name);
		takeCarPhoneText = (TextView) findViewById(R.id.tv_takecar_telnum);
		takeCarIdText = (TextView) findViewById(R.id.tv_takecar_idnum);

		// Index 0 holds the Sunday column (linTime7) and indexes 1 to 6 Monday to Saturday, so a
		// weekday w with 1 for Sunday maps to index w - 1. Clearing first keeps the list at seven
		// entries if initViews runs again.
		timeColumns.clear();
		timeColumns.add((LinearLayout) findViewById(R.id.linTime7));
		timeColumns.add((LinearLayout) findViewById(R.id.linTime1));
		timeColumns.add((LinearLayout) findViewById(R.id.linTime2));
		timeColumns.add((LinearLayout) findViewById(R.id.linTime3));
		timeColumns.add((LinearLayout) findViewById(R.id.linTime4));
		timeColumns.add((LinearLayout) findViewById(R.id.linTime5));
		timeColumns.add((LinearLayout) findViewById(R.id.linTime6));
	}

	/**
	 * Fills every order view from a quote response. Expects non-null price details and charges,
	 * and rent, day, deposit, coupon and voucher strings that parse as numbers. Each call adds
	 * calendar rows without removing ones already added.
	 */
	void bindOrderData(EnergyOrderDetail data) {
		if (!TextUtils.isEmpty(data.getCarTypeImage())) {
			imageLoader.displayImage(data.getCarTypeImage(), carImage, imageOptions);
		}
		carNameText.setText(data.getCarTypeName());
		transmissionText.setText(data.getCarTypeDetail());
		takeTimeText.setText(DateFormats.format(DateFormats.FORMAT_ORDER_TIME, DateFormats.parseDate(data.getTakeDate())));
		takeAddrText.setText(data.getTakeAddress());
		String day = data.getDay();
		// Drops a trailing '.0' so '3.0' shows as 3天, while '2.5' stays as it is; only the part
		// before the first dot is kept.
		if (day != null && ('0' == day.charAt(day.length() - 1)) && ('.' == day.charAt(day.length() - 2))) {
			String[] strs = day.split("\\.");
			day = strs[0];
		}

		rentDaysText.setText(day + "天");
		returnTimeText.setText(DateFormats.format(DateFormats.FORMAT_ORDER_TIME, DateFormats.parseDate(data.getReturnDate())));
		returnAddrText.setText(data.getReturnAddress());
		totalFeeText.setText(data.getPrice());
		takeCarNameText.setText(data.getMemberName());
		takeCarPhoneText.setText(data.getPhone());
		if (TextUtils.isEmpty(data.getIdCard()))
			takeCarIdText.setText("");
		else
			takeCarIdText.setText(data.getIdCard());

		List<PriceDetail> priceDetails = data.getPriceDetails();
		// With price-calendar rows the rent is their sum, and each price must parse as a whole
		// number ('120' and '150' give 270元); without rows it is rent times days as floats, so
		// rent '100' and day '2.5' give 250.0元.
		if (priceDetails.size() > 0) {
			int total = 0;
			for (int i = 0; i < priceDetails.size(); i++) {
				total += Integer.parseInt(priceDetails.get(i).getPrice());
			}
			rentFeeText.setText(total + "元");
		} else {
			float total = Float.parseFloat(data.getRent()) * Float.parseFloat(data.getDay());
			rentFeeText.setText(String.valueOf(total) + "元");
		}
		// A zero deposit always shows as '0.0元', whatever form the string had, such as '0' or
		// '0.00'.
		if (Float.parseFloat(data.getRentDeposit()) == 0)
			depositRentText.setText("0.0元");
		else
			depositRentText.setText(data.getRentDeposit() + "元");
		depositIllegalText.setText(data.getIllegalDeposit() + "元");
		couponUsedText.setText(data.getCoupons() + "元");
		voucherUsedText.setText(data.getVouchers() + "元");

		float voucher_coupon = Float.parseFloat(data.getCoupons()) + Float.parseFloat(data.getVouchers());
		String _str = String.valueOf(voucher_coupon);

		// Refilled in place because the adapter keeps a reference to this list, not a copy made
		// here.
		charges.clear();
		charges.addAll(data.getCharges());
		chargesAdapter.notifyDataSetChanged();

		fillCalendarColumns(data);
	}

	/**
	 * Lays out the price calendar as a week grid: blank rows pad the columns before the take
	 * date's weekday, one row is added per price detail whose date matches the day the loop has
	 * reached, and blank rows pad to the end of that week. Nothing is drawn when day is empty.
	 */
	private void fillCalendarColumns(EnergyOrderDetail data) {
		if (!TextUtils.isEmpty(data.getDay())) {
			float dayCount = Float.parseFloat(data.getDay());
			int endCount = (int) Math.ceil(dayCount);
			int count = (int) Math.floor(dayCount);
			String tk_date = data.getTakeDate();

			Date today = DateFormats.parseDate(tk_date);
			Calendar cal = Calendar.getInstance();
			cal.setTime(today);

			// Treated as 1 for Sunday through 7 for Saturday, matching the Sunday check below and
			// the index mapping of timeColumns.
			int weekday = DateFormats.getDayOfWeek(tk_date);
			// 先补齐多余占位
			if (1 == weekday) { // if today is SUN
				for (int i = 2; i < 8; i++) {
					PriceRowView view = new PriceRowView(this, "", "");
					LinearLayout linearLayout = timeColumns.get(i - 1);
					linearLayout.addView(view);
				}
			} else {
				for (int i = 2; i < weekday; i++) {
					PriceRowView view = new PriceRowView(this, "", "");
					LinearLayout linearLayout = timeColumns.get(i - 1);
					linearLayout.addView(view);
				}
			}

			// 填充真实行
			int i = weekday;
			// i starts at the take date's weekday and advances once per price detail, whether or
			// not a row was added, wrapping from Saturday (7) to Sunday (1); the calendar date
			// advances in step.
			List<PriceDetail> priceDetails = new ArrayList<>();
			priceDetails.addAll(data.getPriceDetails());
			for (int j = 0; j < priceDetails.size(); j++) {

				// 判断时间
				Date tempDate = DateFormats.parseWithPattern(priceDetails.get(j).getDate(), DateFormats.FORMAT_DAY); // 将价格日历的日期转成Date类型做比较
				// A row is added only when the detail's day equals the day the loop has reached,
				// and it goes into that weekday's column.
				if (DateFormats.compareDate(tempDate, today) == 0) { // 当前日期匹配了
					PriceRowView view = new PriceRowView(this,
							DateFormats.format(DateFormats.FORMAT_PRICE_DAY, today), priceDetails.get(j).getPrice());
					LinearLayout linearLayout = timeColumns.get(i - 1);
					linearLayout.addView(view);
				}

				i++;
				if (8 == i)
					i = 1;
				cal.add(Calendar.DAY_OF_YEAR, 1); // 更改日历为下一天
				today = cal.getTime(); // 更改日期为下一天
			}

			// After the loop i is the weekday after the last day. A value of 2 means the week
			// ended on Sunday, so no padding is needed; 1 means it ended on Saturday and only
			// Sunday needs a blank.
			if (2 == i)
				return; // 刚刚好结束
			if (1 == i) { // 最后一个是周日
				PriceRowView view = new PriceRowView(this, "", "");
				LinearLayout linearLayout = timeColumns.get(0);
				linearLayout.addView(view);
				return;
			}

			// 补齐占位空格
			for (; i <= 8; i++) {
				PriceRowView view = new PriceRowView(this, "", "");

				if (i == 8) {
					LinearLayout linearLayout = timeColumns.get(0);
					linearLayout.addView(view);
				} else {
					LinearLayout linearLayout = timeColumns.get(i - 1);
					linearLayout.addView(view);
				}
			}
		}
	}

	/**
	 * Posts OrderListRefreshEvent to the default bus before the normal back handling; the
	 * navigation back icon uses its own listener instead.
	 */
	@Override
	public void onBackPressed() {
		EventBus.getDefault().post(new OrderListRefreshEvent());
		super.onBackPressed();
	}

	/**
	 * Opens the service agreement page in NewsWebView; request code 0 is not handled in
	 * onActivityResult, so its result is ignored.
	 */
	public void showAgreement(View v) {
		Intent intent = new Intent(this, NewsWebView.class);
		intent.putExtra("url", "http://m.greenride.example/help/serviceAgreement.html?os=app&noheader=1");
		intent.putExtra("isBannerFlag", 1);
		intent.putExtra("title", "用户协议");
		intent.putExtra("margin", 0);
		startActivityForResult(intent, 0);
	}

	/**
	 * Shows the same customer service dialog as the phone icon in onClick.
	 */
	public void telephoneCall(View v) {
		callService();
	}

	/**
	 * Builds a dialog asking whether to call customer service; the cancel and confirm actions live
	 * in listener objects that receive the dialog.
	 */
	private void callService() {
		MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.hideTitle();
		dialog.setMessageText("是否拨打客服电话:12340000 ?");
		dialog.addSecondaryButton("  取消    ", new DialogCancelListener(this, dialog));
		dialog.addButton("  确定    ", new EnergyOrderCallServiceListener(this, dialog));
	}

	/**
	 * The submit button is enabled only while the agreement box is checked; the view passed in
	 * must be a CheckBox.
	 */
	public void onUserAgreementChecked(View checked) {
		CheckBox checkBox = (CheckBox) checked;
		submitButton.setEnabled(checkBox.isChecked());
	}

	/**
	 * Initialises ShareSDK before building the one-key share. The link carries the current user's
	 * id from UserSession as recommendId, and the same link serves as the title link, the URL and
	 * the site URL.
	 */
	final void showShare() {

		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(getString(R.string.share));
		// titleUrl QQ和QQ空间跳转链接
		String shareUrlStr = "http://m.greenride.example/loginReg/invitationReg.html?recommendId=" + UserSession.getId();
		oks.setTitleUrl(shareUrlStr);
		// text是分享文本，所有平台都需要这个字段
		oks.setText("领取20元租金代金券,下单就可当钱花...");
		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		oks.setImagePath("");
		String shareImageUrlStr = "http://www.greenride.example/images/app/share/weiXinShare.jpg";
		oks.setImageUrl(shareImageUrlStr);
		oks.setUrl(shareUrlStr);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("绿行出行,您值得拥有");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(shareUrlStr);
		// 启动分享GUI

		oks.show(this);

	}

	/**
	 * Only an OK result for the change-driver request updates the driver views from the 'data'
	 * bundle, which must be present with its three keys. That request code is the change-driver
	 * row's view id, passed in onClick.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == R.id.btn_change_takecar) {
				Bundle _bundle = data.getBundleExtra("data");
				String takecar_name = _bundle.getString("takecar_name");
				String takecar_telnum = _bundle.getString("takecar_telnum");
				String takecar_idnum = _bundle.getString("takecar_idnum");
				takeCarNameText.setText(takecar_name);
				takeCarPhoneText.setText(takecar_telnum);
				if (TextUtils.isEmpty(takecar_idnum))
					takeCarIdText.setText("");
				else
					takeCarIdText.setText(takecar_idnum);
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 新订单
	private Map<String, String> buildSubmitParams(String startDate, String endDate, String startAddress, String endAddress, String takeCarPerson, String mobilePhone, String idCard, String szfs) {
		// Submission parameters for a new order: the quote fields without location, plus the
		// driver's name, phone and id number, the offlinePay flag and a device token from FMAgent.
		Map<String, String> params = new HashMap<String, String>();
		params.put("startDate", startDate);
		params.put("endDate", endDate);
		params.put("takeAddressId", startAddress);
		params.put("returnAddressId", endAddress);
		params.put("merchantId", String.valueOf(1));
		params.put("carTypeId", String.valueOf(1));
		params.put("takeCarPerson", takeCarPerson);
		params.put("mobilePhone", mobilePhone);
		params.put("idCard", idCard);
		params.put("offlinePay", szfs);
		params.put("i", String.valueOf(Math.random()));
		params.put("tokenid_tongdun", FMAgent.onEvent()); // 获取tokenid的方法
		return params;
	}

	// 续租提交
	private Map<String, String> buildReletSubmitParams(String returnTime) {
		// Renewal submission sends only the new end date and the original order id; it reads
		// orderData, so it is used only in mode 0.
		Map<String, String> params = new HashMap<String, String>();
		params.put("endDate", returnTime);
		params.put("originalOrderId", orderData.getOrderId());
		params.put("i", String.valueOf(Math.random()));
		return params;
	}

	/**
	 * Checks name, phone and id number in that order and shows a toast for the first empty one;
	 * nothing is sent unless all three have text.
	 */
	public void onClick_SubmitOrder(View v) {
		String takecarname = takeCarNameText.getText().toString();
		String takecarphone = takeCarPhoneText.getText().toString();
		String takecarid = takeCarIdText.getText().toString();
		if (TextUtils.isEmpty(takecarname)) {
			AppUtils.showToastMessage(this, "姓名不能为空!");
		} else if (TextUtils.isEmpty(takecarphone)) {
			AppUtils.showToastMessage(this, "手机号码不能为空!");
		} else if (TextUtils.isEmpty(takecarid)) {
			AppUtils.showToastMessage(this, "身份证号不能为空!");
		} else {
			if (mode == 0) {
				postRequest(buildReletSubmitParams(returnTime), "/front/order/reletSubmitOrder.do?", null); // 续租提交
			} else {
				// Set only on this new-order path and before the request is sent; being static, it
				// stays true for later instances in the same process.
				orderSubmitted = true;
				// offlinePay is always '0' on this path.
				String szfs = String.valueOf(0);
				postRequest(buildSubmitParams(getTime, returnTime, String.valueOf(takeAddress.getSiteId()),
						String.valueOf(returnAddress.getSiteId()), takeCarNameText.getText().toString(),
						takeCarPhoneText.getText().toString(), takeCarIdText.getText().toString(), szfs),
						"/front/order/submitOrder.do?", null); // 新订单提交
			}
		}
	}

	/**
	 * Handles the phone icon and the change-driver row; the row is registered only outside renewal
	 * mode.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.navTopRight:
			callService();
			break;
		case R.id.btn_change_takecar:
			Intent intent = new Intent(EnergyOrderDetailActivity.this, ChangeTakeCarMemberActivity.class);
			intent.putExtra("takecar_name", takeCarNameText.getText().toString());
			intent.putExtra("takecar_telnum", takeCarPhoneText.getText().toString());
			intent.putExtra("takecar_idnum", takeCarIdText.getText().toString());
			// The view id doubles as request code so onActivityResult can recognise this result;
			// the current driver values go along as extras.
			startActivityForResult(intent, v.getId());
			break;
		}
	}
}
