/*
 * Shows an order preview for a rental car trip and submits the order. onCreate reads the pickup
 * and return areas, the car data, the business info and the two times from Intent extras, and
 * genOrder then posts them to get a quote. initView and fillPage build the page from a quote JSON
 * string: the price calendar, the fee rows and an optional list of add-on services. The fee
 * fields, the chosen coupon, the voucher amount and selectedServices are shared state, and
 * updateTotal turns them into totalFee whenever a picker result comes back. Submitting checks the
 * agreement box and the pickup person's details, posts the order, and onOrderSubmitted opens the
 * payment screen when the response code is "200".
 */
package com.drabera.urent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afinal.FinalBitmap;
import com.car.AutoOrderSortFragmentActivity;
import com.elvalia.AreaInfo;
import com.elvalia.SearchCarModel;
import com.elvalia.CompanySureOrder;
import com.event.FinishEvent;
import com.drabera.urent.pojo.Address;
import com.drabera.urent.pojo.CarModel;
import com.drabera.urent.pojo.Coupon;
import com.priledor.PriceRowView;
import com.drabera.urent.dialog.MyAlertDialog;
import com.order.ChangeTakeCarMemberActivity;
import com.order.OrderUseCouponActivity;
import com.order.OrderUseVoucherActivity;
import com.order.PayStyleSelectActivity;
import com.tools.AppUtils;
import com.tools.ListViewUtils;
import com.umeng.analytics.MobclickAgent;
import com.drabera.urent.image.UserSession;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoOrderSubmitActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Coupon amount actually deducted, set by calcDiscounts. It is capped so that it never exceeds
	 * min(rentalFee, maxVoucherCoupon).
	 */
	double couponDiscount = 0;
	/**
	 * Voucher amount deducted. It is stored from the voucher picker result, then calcDiscounts
	 * clamps it to the capped rent that is left after the coupon.
	 */
	double voucherDiscount = 0;
	double rentalFee = 0;
	private ImageView telButton;
	/**
	 * Upper limit on the part of the rent that coupon and voucher together may cover. It stays 200
	 * unless the quote supplies "max_voucher_coupon".
	 */
	int maxVoucherCoupon = 200;
	private TextView totalFeeText;

	private TextView rentDaysText;
	private ImageView dummyLine;

	private LinearLayout infoTipLayout;
	LinearLayout priceCalendarLayout;
	private LinearLayout foldIconLayout;
	private ImageView voucherIcon;
	
	ImageView foldIcon;
	/**
	 * The seven column layouts of the price calendar, index 0 to 6. fillPage appends one
	 * PriceRowView per cell into them.
	 */
	ArrayList<LinearLayout> timeLayouts;
	private ServiceAdapter serviceAdapter;
	private ImageView couponIcon;


	private String takeCarName;
	private String takeCarTelNum;
	private String takeCarIdNum;
	/**
	 * When this is non-blank the order is handled as a renewal: coupon, voucher and pickup-person
	 * changes are refused, the order goes to the relet endpoint, and add-on service icons are
	 * disabled.
	 */
	private String sourceOrderNo;

	CarModel carModel;
	 /**
	  * updateTotal rebuilds this from scratch. onClickVoucher is the only other method that
	  * changes it.
	  */
	 double totalFee;
	private double insuranceFee = 0;
	private double emptyDriveFee = 0;
	private double factorageFee = 0;
	private double serviceFee = 0; // 租车服务费
	/**
	 * Voucher balance taken from the quote. It is the upper bound on the amount offered to the
	 * voucher picker.
	 */
	private double myVoucher = 0;

	CompanySureOrder businessInfo;

	private FinalBitmap imageLoader;
	private AreaInfo pickupAddrBundle;
	private AreaInfo returnAddrBundle;
	Address returnAddress;
	Address pickupAddress;
	Calendar pickupTime;
	Calendar returnTime;
	DateFormat dateFormat;
	List<JSONObject> addServices;
	/**
	 * Add-on services the user picked, keyed by service code, each holding the service's JSON. It
	 * stays null when the quote lists no add-on services.
	 */
	Map<String,JSONObject> selectedServices;
	Coupon selectedCoupon; // 所选优惠券
	/**
	 * Set only when the quote lists add-on services. On submit it decides whether the keys of
	 * selectedServices are sent.
	 */
	boolean hasAddCarService = false;

	ListView addServiceList;
	private SearchCarModel carData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		pickupAddrBundle = (AreaInfo) getIntent().getSerializableExtra(
				"constant_get_addr");
		returnAddrBundle = (AreaInfo) getIntent().getSerializableExtra(
				"constant_return_addr");
		carData = (SearchCarModel) getIntent().getSerializableExtra(
				"constant_data");
		businessInfo = (CompanySureOrder) getIntent().getSerializableExtra("businessbo");
		// CarModel combines the search result with the business info. The car number and the
		// display fields are read from it later.
		carModel =new CarModel(carData,businessInfo);
		
		pickupAddress = new Address(pickupAddrBundle.getAreaCode(),
				pickupAddrBundle.getAreaName(), pickupAddrBundle.getDetail(), 0);
		returnAddress = new Address(returnAddrBundle.getAreaCode(),
				returnAddrBundle.getAreaName(), returnAddrBundle.getDetail(), 0);
		pickupTime = (Calendar) getIntent().getSerializableExtra(
				"constant_get_time");
		returnTime = (Calendar) getIntent().getSerializableExtra(
				"constant_return_time");

		genOrder();
	}

	/**
	 * Builds a confirmation dialog with a secondary cancel button and a confirm button, both wired
	 * to listener objects that receive the dialog.
	 */
	public void showCancelDialog() {
		final MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.hideTitle();
		dialog.setMessageText("确认要取消订单吗?");
		dialog.addSecondaryButton("  取 消    ",
				new CancelDialogListener(this, dialog));
		dialog.addButton("  确 定    ",
				new BackToMainClickListener(this, dialog));
	}

	public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderSubmitActivity");
    }
	/**
	 * Sets the layout and wires the back button, the phone button, the tip area and the fold
	 * toggle, then calls fillPage. Every findViewById in fillPage and in later handlers depends on
	 * this layout being set first.
	 */
	void initView(String busiJson) {
		setContentView(R.layout.auto_order_submit_activity);

		TextView navTitle = (TextView) findViewById(R.id.navTitle);
		navTitle.setText("订单预览");

		// 返回
		ImageView btn = (ImageView) findViewById(R.id.navBtnBack);
		btn.setOnClickListener(new SubmitClickListener(this));

		telButton = (ImageView) findViewById(R.id.navTopRight);
		telButton.setVisibility(View.VISIBLE);
		telButton.setImageResource(R.mipmap.tel_app);
		telButton.setOnClickListener(this);

		rentDaysText = (TextView) findViewById(R.id.tv_rent_days);
		couponIcon = (ImageView) findViewById(R.id.icon_coupons);
		voucherIcon = (ImageView) findViewById(R.id.icon_voucher);

		infoTipLayout = (LinearLayout) findViewById(R.id.ll_infotip);
		infoTipLayout.setOnClickListener(new ShowTipDialogListener(this));

		dummyLine = (ImageView) findViewById(R.id.iv_dummy_line);

		dummyLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		foldIconLayout = (LinearLayout) findViewById(R.id.iv_icon_fold);
		foldIcon = (ImageView) findViewById(R.id.iv_fold);
		priceCalendarLayout = (LinearLayout) findViewById(R.id.div_price_calendar);
		foldIconLayout.setOnClickListener(new FoldToggleListener(this));

		fillPage(busiJson);
	}

	public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderSubmitActivity");
    }
	@Override
	public void onBackPressed() {
		// The back key returns to the sort page with the original extras instead of just
		// finishing.
		returnToSortPage();
	}

	/**
	 * Fills every view from the quote JSON. A JSONException in the required fields ("datas",
	 * "datesPriceTwo", "rentalDays") is only printed, and the rest of the page stays unfilled.
	 */
	private void fillPage(String busiJson) {
		imageLoader = FinalBitmap.create(this);
		// 设置loading图片
		imageLoader.configLoadingImage(R.drawable.ico_no_pic);
		String baseUrl = "http://www.rentalapp.example/";
		String carImageUrl = "";
		// The image URL is built from the brand code and the picture name; a default image path is
		// used when the picture name is blank.
		if (!AppUtils.isBlank(carModel.getCarPic())) {
			carImageUrl = baseUrl + "images/carpic/" + carModel.getBrandCode() + "/"
					+ carModel.getCarPic();
		} else {
			carImageUrl = baseUrl + "images/carpic/car_defaulte.png";
		}
		imageLoader.display(findViewById(R.id.leftIcon), carImageUrl,
				R.drawable.ico_no_pic);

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
			JSONObject busiJsonInfo = new JSONObject(busiJson);
			TextView tvTakecarName = (TextView) findViewById(R.id.tv_takecar_name);
			tvTakecarName.setText("姓　　名："+ UserSession.getName());
			takeCarName = tvTakecarName.getText().toString().substring(5);

			TextView tvTakecarTelnum = (TextView) findViewById(R.id.tv_takecar_telnum);
			tvTakecarTelnum.setText("手机号码："+ UserSession.getTel());
			takeCarTelNum = tvTakecarTelnum.getText().toString().substring(5);

			TextView tvTakecarIdnum = (TextView) findViewById(R.id.tv_takecar_idnum);
			tvTakecarIdnum.setText("身份证号："+ UserSession.getIdCard());
			takeCarIdNum = tvTakecarIdnum.getText().toString().substring(5);

			String beginTime = dateFormat.format(pickupTime.getTime());
			String endTime = dateFormat.format(returnTime.getTime());
			((TextView) findViewById(R.id.tv_time_take)).append(AppUtils.formatDateTime(beginTime));
			((TextView) findViewById(R.id.tv_time_return)).append(AppUtils.formatDateTime(endTime));
			((TextView) findViewById(R.id.tv_addr_return)).append(returnAddress.getDetail());
			((TextView) findViewById(R.id.tv_addr_take)).append(pickupAddress.getDetail());

			JSONObject jsonObj = busiJsonInfo.getJSONObject("datas");

			// 价格日历
			String pricesStr = jsonObj.getString("datesPriceTwo");
			// rentalDays is shown as a double, so 2 days appears as "2.0天".
			rentDaysText.setText(jsonObj.getDouble("rentalDays") + "天");
			if (AppUtils.isBlank(pricesStr)) {
				findViewById(R.id.div_price_calendar).setVisibility(View.GONE);
			} else {
				// Each comma-separated entry is split on "#". Part 0 is a date whose first five
				// characters are dropped for display, part 1 is a day index that picks the column,
				// and part 2 is the price.
				String pricesArray[] = pricesStr.split(",");
				Integer startDay = Integer
						.parseInt(pricesArray[0].split("#")[1]);
				// 起始日之前补空格
				if (startDay > 1) {
					// Blank cells go in front of the first price. Example: startDay 4 gives j = 2
					// and 3, so columns 0 and 1 get blanks and the first price lands in column 2
					// (4 − 2). With startDay 2 no blanks are added.
					for (int j = 2; j < startDay; j++) {
						timeLayouts.get(j - 2).addView(
								new PriceRowView(this, "", ""));
					}
				}
				else {
					// 添加5个空
					for (int k = 0; k < 5; k++) {
						// With startDay 1, columns 0 to 5 get blanks and the first price lands in
						// column 6 (1 + 5). Any smaller index adds only these five blanks.
						timeLayouts.get(k).addView(
								new PriceRowView(this, "", ""));
					}
					// 开始日为1时再添加一个空
					if (1 == startDay)
						timeLayouts.get(5)
								.addView(new PriceRowView(this, "", ""));
				}

				// 需填充线条位置
				Integer linePosition = 0;
				// Maps the index to a column: 2 to 7 become columns 0 to 5, and 1 becomes column
				// 6. For example 5 goes to column 3. Entries are appended in order, so each column
				// grows downward row by row.
				for (int i = 0; i < pricesArray.length; i++) {
					Integer remainder = Integer.parseInt(pricesArray[i].split(
							"#")[1]);
					if (remainder > 1)
						linePosition = remainder - 2;
					else
						linePosition = remainder + 5;
					PriceRowView priceRowView = new PriceRowView(this,
							pricesArray[i].split("#")[0].substring(5),
							pricesArray[i].split("#")[2]);
					priceRowView
							.setBackgroundColor(getResources().getColor(
									R.color.order_detail_time));
					timeLayouts.get(linePosition).addView(priceRowView);
				}
				// 填充空
				for (int k5 = linePosition + 1; k5 < 7; k5++) {
					// Fills the columns after the last used one with blanks to finish the row. If
					// the last entry went into column 6, nothing is added.
					timeLayouts.get(k5).addView(new PriceRowView(this, "", ""));
				}
			}

			((TextView) findViewById(R.id.tv_car_name)).setText(carModel.getCarName());
			((TextView) findViewById(R.id.tv_transmission)).setText(carModel.getGearName() +"|"+carModel.getCarTypeName());
			((TextView) findViewById(R.id.tv_seating)).setText(carModel.getSeating()+"座");
			// 是否有附加车服务
			try {
			// If isAddCarService or addCarService is missing or malformed, the empty catch below
			// swallows the error. The service list stays hidden, selectedServices stays null and
			// hasAddCarService stays false.
			boolean isAddCar = jsonObj.getBoolean("isAddCarService");
			if (isAddCar){
				selectedServices = new HashMap<String, JSONObject>();
				hasAddCarService = true;
				// addCarService holds a JSON array encoded as a string, so it is read with
				// getString and parsed a second time.
				JSONArray jsonArray = new JSONArray(jsonObj.getString("addCarService"));
				
				addServices = new ArrayList<JSONObject>();
				for (int i = 0, len = jsonArray.length(); i < len; ++i) {
					JSONObject tmp = jsonArray.getJSONObject(i);
					addServices.add(tmp);
				}
				
				initAddServiceList();
			}
			} catch (Exception e) {
			}
			
			// getDoubleField returns 0 for any missing or non-numeric field. A missing fee
			// therefore shows "0.0元" and adds nothing to the total.
			rentalFee = getDoubleField(jsonObj, "rentalFee");
			((TextView) findViewById(R.id.tv_fee_rent)).setText(String.format("%.1f元",rentalFee));
			insuranceFee = getDoubleField(jsonObj, "safeFee");
			((TextView) findViewById(R.id.tv_fee_insurance)).setText(String.format("%.1f元",insuranceFee));
			emptyDriveFee = getDoubleField(jsonObj, "emptDriveFee");
			((TextView) findViewById(R.id.tv_fee_empty_drive)).setText(String.format("%.1f元",emptyDriveFee));
			factorageFee = getDoubleField(jsonObj, "factorageFee");
			((TextView) findViewById(R.id.tv_fee_counter)).setText(String.format("%.1f元",factorageFee));
			((TextView) findViewById(R.id.tv_fee_deposit_rent)).setText(String.format("%.1f元",getDoubleField(jsonObj, "depositFee")));
			((TextView) findViewById(R.id.tv_fee_deposit_illegal)).setText(String
					.format("%.1f元",getDoubleField(jsonObj, "illegalFee")));
			serviceFee = getDoubleField(jsonObj, "serviceFee");
			((TextView) findViewById(R.id.tv_fee_service)).setText(String.format("%.1f元",serviceFee));
			myVoucher = getDoubleField(jsonObj, "myVoucher");
			try {
				// If the quote omits this field, the current value (200 at first) is kept.
				maxVoucherCoupon = jsonObj.getInt("max_voucher_coupon");
			} catch (Exception e) {
			}
			// Must run after all the fee fields above are set, because updateTotal adds them up.
			updateTotal();
			updateOneDayFeeVisibility();
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Handles event objects passed to this activity. A FinishEvent closes the page, and any other
	 * object is ignored.
	 */
	public void onEventMainThread(Object obj) {
		if (obj instanceof FinishEvent) {
			finish();
		}
	}

	private void updateOneDayFeeVisibility() {
		// 租期不足26小时时显示一日费用说明，涉及机场时再显示机场说明
		long hours = (returnTime.getTimeInMillis() - pickupTime.getTimeInMillis()) / 3600000;
		if (hours < 26) {
			findViewById(R.id.tv_fee_oneday_comment).setVisibility(View.VISIBLE);
			boolean should = false;
			// An area name containing "0元专属" at either end suppresses the airport note, even when
			// an airport code or name matches.
			if (pickupAddress.getAreaName().contains("0元专属")
					|| returnAddress.getAreaName().contains("0元专属")) {
				should = true;
			}
			if (!should) {
				// The airport note and its divider appear when either end has area code "1" or
				// "3", or an area name that contains "机场".
				if ("1".equals(returnAddress.getAreaCode())
						|| "3".equals(returnAddress.getAreaCode())
						|| "1".equals(pickupAddress.getAreaCode())
						|| "3".equals(pickupAddress.getAreaCode())
						|| returnAddress.getAreaName().contains("机场")
						|| pickupAddress.getAreaName().contains("机场")) {
					findViewById(R.id.divider_fee_oneday_airport).setVisibility(View.VISIBLE);
					findViewById(R.id.tv_fee_oneday_airport_comment).setVisibility(View.VISIBLE);
					findViewById(R.id.div_fee_oneday_airport).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Returns 0.0 when the key is missing, null or not numeric, because every exception from
	 * getDouble is swallowed.
	 */
	private double getDoubleField(JSONObject json, String key) {
		double retVal = 0.0;
		try {
			retVal = json.getDouble(key);
		} catch (Exception e) {
		}
		return retVal;
	}

	/**
	 * Click handler referenced from the layout. It opens the same call dialog as the top-right nav
	 * button.
	 */
	public void telephoneCall(View view) {
		callCustomerService();
	}

	private void callCustomerService() {
		final MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.hideTitle();
		dialog.setMessageText("是否拨打客服电话:95000000 ?");
		dialog.addSecondaryButton("  取消    ", new DismissDialogListener(this,
				dialog));
		dialog.addButton("  确定    ", new CallServiceListener(this, dialog));
	}

	// 传订单参数获取订单报价
	private void genOrder() {
		// Builds the quote request from both area codes, the two times formatted as yyyy-MM-dd
		// HH:mm:ss, and the car number. "sourcOrder" is added only for a renewal.
		Map<String, String> params = new HashMap<String, String>();
		params.put("borrowCode", pickupAddress.getAreaCode());
		params.put("returnCode", returnAddress.getAreaCode());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		params.put("startTime", sdf.format(pickupTime.getTime()));
		params.put("endTime", sdf.format(returnTime.getTime()));

		params.put("carNo", carModel.getCarNo());
		if (!AppUtils.isBlank(sourceOrderNo)) {
			params.put("sourcOrder", sourceOrderNo);
		}

		// The progress indicator is shown before posting. The outcome is handled by the two
		// listener objects passed to postForm.
		AppUtils.showProgress(this);
		AppUtils.postForm(this, "http://www.rentalapp.example/"
				+ "/web/order/genOrder.ihtml", params, new PreviewErrorListener(
				this), new PreviewResponseListener(this));
	}

	/**
	 * 显示用户条例
	 * 
	 * @param view
	 */
	public void showAgreement(View view) {
		// Opens the agreement page in NewsWebView1. Its result comes back to onActivityResult with
		// request code 0.
		Intent intent = new Intent(this, NewsWebView1.class);
		intent.putExtra("url",
				"http://m.rentalapp.example/help/serviceAgreement.html?os=app");
		intent.putExtra("isBannerFlag", 1);
		intent.putExtra("title", "用户协议");
		intent.putExtra("margin", 0);
		startActivityForResult(intent, 0);
	}

	/** 勾选用户协议 */
	public void onUserAgreementChecked(View view) {
		CheckBox checkBox = (CheckBox) view;
		// The submit button is enabled only while the box is checked. onClick_SubmitOrder checks
		// the box again before posting.
		findViewById(R.id.btn_submit_order).setEnabled(checkBox.isChecked());
	}

	/**
	 * 取车人信息中的“修改”按钮
	 * 
	 * @param view
	 */
	public void changeTakeCarMember(View view) {
		// Renewals keep the original pickup person, so this only shows a toast.
		if (!AppUtils.isBlank(sourceOrderNo)) {
			AppUtils.showToastMessage(getApplicationContext(), "续租不能修改取车人！");
		} else {
			Intent intent = new Intent(this, ChangeTakeCarMemberActivity.class);
			intent.putExtra("takecar_name", takeCarName);
			intent.putExtra("takecar_telnum", takeCarTelNum);
			intent.putExtra("takecar_idnum", takeCarIdNum);
			// The clicked view's id is used as the request code. onActivityResult handles it under
			// R.id.btn_change_takecar.
			startActivityForResult(intent, view.getId());
		}
	}

	/**
	 * 接收取车人、优惠券或代金券返回信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode: 0 is Activity.RESULT_CANCELED and -1 is Activity.RESULT_OK.
		// Inside RESULT_OK, requestCode tells which screen answered.
		switch (resultCode) {

		case 0:
			// A canceled result that carries from=login closes this page.
			if (data != null && "login".equals(data.getStringExtra("from"))) {
				finish();
			}
			break;
		case -1:
			switch (requestCode) {
			case 1:
				// Request code 1 asks for a new quote using the current fields.
				genOrder();
				break;
			case R.id.btn_change_takecar:
				// Both the labels and the take-car fields are updated. Submission reads the labels
				// back, so the two must stay the same.
				Bundle bundle = data.getBundleExtra("data");
				String name = bundle.getString("takecar_name");
				String telNum = bundle.getString("takecar_telnum");
				String idNum = bundle.getString("takecar_idnum");
				((TextView) findViewById(R.id.tv_takecar_name))
						.setText("姓　　名："+name);
				((TextView) findViewById(R.id.tv_takecar_telnum))
						.setText("手机号码："+telNum);
				((TextView) findViewById(R.id.tv_takecar_idnum))
						.setText("身份证号："+idNum);
				// 更新使用人数据
				takeCarName = name;
				takeCarTelNum = telNum;
				takeCarIdNum = idNum;
				break;
			case R.id.btn_use_coupon:
				Serializable coupon;
				Bundle bundleCoupon = data.getBundleExtra("data");

				coupon = bundleCoupon.getSerializable("coupon");
				// 选择不使用优惠券
				if ("".equals(coupon)) {
					selectedCoupon = null;
					couponIcon.setImageResource(R.mipmap.icon_coupons);

				}
				// 选择优惠券
				else {
					selectedCoupon = (Coupon) coupon;
					couponIcon.setImageResource(R.mipmap.icon_coupons_a);
				}
				updateTotal();
				break;
			case R.id.btn_use_voucher:
				// The default is -1 when the amount is missing, so a result without it leaves the
				// voucher unchanged.
				double voucher = data.getBundleExtra("data").getDouble(
						"voucher", -1);
				// 只有返回金额不小于0时才使用
				if (voucher >= 0) {
					voucherDiscount = voucher;
					updateTotal();

					// The icon follows the returned amount: the active icon for any amount above
					// zero, the plain icon for zero.
					if (voucher > 0) {
						voucherIcon.setImageResource(R.mipmap.icon_voucher_a);
					} else {
						voucherIcon.setImageResource(R.mipmap.icon_voucher);
					}
				}

			default:
				break;
			}
		}
	}

	/**
	 * Clamps the discounts, shows them, then adds the add-on, service, rent, empty-drive, counter
	 * and insurance fees and subtracts both discounts. Example: rent 300, insurance 50, service
	 * 20, other fees 0, coupon 40, voucher 160 → 170.0元.
	 */
	final void updateTotal() {
		calcDiscounts();
		((TextView) findViewById(R.id.tv_fee_coupon_used_money))
				.setText(couponDiscount + "元");
		((TextView) findViewById(R.id.tv_fee_voucher_used_money))
		.setText(voucherDiscount + "元");
		totalFee=calcAddServiceFee() + serviceFee + rentalFee
				+ emptyDriveFee + factorageFee + insuranceFee
				- couponDiscount - voucherDiscount;
		
		totalFeeText.setText(String.format("%.1f元",totalFee));
	}

	/**
	 * 计算所选附加服务费用
	 */
	private double calcAddServiceFee(){
		// Adds addServiceFee × rentDays for each selected service, so fee "20" with rentDays "3"
		// adds 60. Any exception makes the whole sum 0, including a null selectedServices when the
		// quote had no add-on list.
		double result = 0;
		try {
			Set<String> keys = selectedServices.keySet();
			for (String key : keys) {
				double days = Double.parseDouble(selectedServices.get(key).getString("rentDays"));
				result += Double.parseDouble(selectedServices.get(key).getString("addServiceFee"))*days;
			}
		} catch (Exception e) {
			result = 0;
		}
		return result;
	}
	
	/**
	 * 计算优惠和代金券抵扣金额
	 */
	private void calcDiscounts() {
		// 优惠券：先计算出可使用优惠券获得的优惠金额
		if (selectedCoupon != null) {
			// scale is treated as a percentage: couponsMoney 50 with scale 80 gives 40.
			couponDiscount = selectedCoupon.getCouponsMoney()
					* selectedCoupon.scale / 100.0;
		} else
			couponDiscount = 0;
		// 再计算出支付的租金，用优惠券进行减除
		double rentPayment = Math.min(rentalFee, maxVoucherCoupon);
		couponDiscount = Math.min(rentPayment, couponDiscount);
		// 代金券：与支付的租金和优惠券差额进行比较
		if (voucherDiscount >= 0) {
			voucherDiscount = Math.min(rentPayment - couponDiscount,
					voucherDiscount);
		}
	}

	/**
	 * 点击使用或更改代金券按钮
	 * 
	 * @param view
	 */
	public void onClickVoucher(View view) {
		// 加回之前的代金券金额
		totalFee = totalFee + voucherDiscount;
		// Vouchers are refused for renewals and for areas named with "首日免租" or "0元专属", checked in
		// that order.
		if (!AppUtils.isBlank(sourceOrderNo)) {
			AppUtils.showToastMessage(getApplicationContext(), "续租不能使用代金券！");
		} else if (pickupAddress.getAreaName().contains("首日免租")
				|| returnAddress.getAreaName().contains("首日免租")) {
			AppUtils.showToastMessage(getApplicationContext(), "首日免租活动不能使用代金券！");
		} else if (pickupAddress.getAreaName().contains("0元专属")
				|| returnAddress.getAreaName().contains("0元专属")) {
			AppUtils.showToastMessage(getApplicationContext(), "0元专属活动不能使用代金券！");
		} else {
			Intent intent = new Intent(this, OrderUseVoucherActivity.class);
			Bundle bundle = new Bundle();
			// 差额公式： 代金券金额  = min（代金金额， min（rentPayment， maxCan） - 优惠券金额）
			double rentPayment = Math.min(rentalFee, maxVoucherCoupon);
			double max = rentPayment - couponDiscount;
			double right = Math.min(myVoucher, max);
			bundle.putDouble("voucher", right);
				intent.putExtra("data", bundle);
				startActivityForResult(intent, view.getId());
		}
	}

	/**
	 * 点击使用或更改优惠券按钮
	 * 
	 * @param view
	 */
	public void onClickCoupon(View view) {
		if (!AppUtils.isBlank(sourceOrderNo)) {
			AppUtils.showToastMessage(getApplicationContext(), "续租不能使用优惠券！");
		} else if (pickupAddress.getAreaName().contains("首日免租")
				|| returnAddress.getAreaName().contains("首日免租")) {
			AppUtils.showToastMessage(getApplicationContext(), "首日免租活动不能使用优惠券！");
		} else if (pickupAddress.getAreaName().contains("0元专属")
				|| returnAddress.getAreaName().contains("0元专属")) {
			AppUtils.showToastMessage(getApplicationContext(), "0元专属活动不能使用优惠券！");
		} else {
			Intent intent = new Intent(this, OrderUseCouponActivity.class);
			Bundle bundle = new Bundle();
			// The picker receives the current coupon (possibly null), the rent and the cap. Its
			// result is handled under R.id.btn_use_coupon when that button was the clicked view.
			bundle.putSerializable("coupon", selectedCoupon);
			bundle.putDouble("rentalFee", rentalFee);
			bundle.putInt("coupon_voucher_max", maxVoucherCoupon);
			intent.putExtra("data", bundle);
			startActivityForResult(intent, view.getId());
		}
	}

	/*
	 * 付款
	 */
	public void autoOrderPay(View v) {

		// Click handler from the layout that starts order submission.
		onClick_SubmitOrder();
	}

	/*
	 * 提交订单
	 */
	public void onClick_SubmitOrder() {
		// 协议勾选检查
		CheckBox checkBox = (CheckBox) findViewById(R.id.cb_read_agreement);
		// The agreement check runs first. Without it, no request is built.
		if (!checkBox.isChecked()) {
			AppUtils.showToastMessage(this, "请先确认勾选同意用户协议！");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("borrowCode", pickupAddress.getAreaCode());
			params.put("returnCode", returnAddress.getAreaCode());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			params.put("startTime", sdf.format(pickupTime.getTime()));
			params.put("endTime", sdf.format(returnTime.getTime()));
			params.put("carNo", carModel.getCarNo());
			// 有附加车服务
			if(hasAddCarService){
				Set<String> keys = selectedServices.keySet();
				for (String key : keys) {
					// Each selected service code is sent as its own parameter with the value
					// "true".
					params.put(key, "true");
				}
			}

			// The coupon number is sent only when a coupon discount above zero applies; otherwise
			// an empty string is sent.
			params.put("couponsNo", couponDiscount > 0 ? selectedCoupon
					.getCouponsNo() : "");
			params.put("offlinePay", "0");

			// 取车人信息
			TextView tvCarName = (TextView) findViewById(R.id.tv_takecar_name);
			// The pickup details are read back from the labels by dropping the five-character
			// prefix. The labels therefore hold the current values, including those set by the
			// change screen.
			String takecarMember = tvCarName.getText().toString().substring(5);
			if (AppUtils.isBlank(takecarMember)) {
				AppUtils.showToastMessage(this, "请填写取车人姓名！");
				return;
			} else {
				params.put("memberName", takecarMember);
			}
			TextView tvCarTele = (TextView) findViewById(R.id.tv_takecar_telnum);
			String takecarTele = tvCarTele.getText().toString().substring(5);
			if (AppUtils.isBlank(takecarTele)) {
				AppUtils.showToastMessage(this, "请填写取车人电话号码！");
				return;
			} else {
				params.put("mobilePhone", takecarTele);
			}

			TextView tvCarIdcard = (TextView) findViewById(R.id.tv_takecar_idnum);
			String takecarIdCard = tvCarIdcard.getText().toString().substring(5);
			// The ID number is checked in order: blank, format through isIdCard, then isMinor. The
			// first failure shows a toast and returns without posting.
			if (AppUtils.isBlank(takecarIdCard)) {
				AppUtils.showToastMessage(this, "请填写取车人身份证号！");
				return;
			} else if (!AppUtils.isIdCard(takecarIdCard)) {
				AppUtils.showToastMessage(this, "身份证号格式错误，请确认！");
				return;
			} else if (AppUtils.isMinor(takecarIdCard)) {
				AppUtils.showToastMessage(this, "取车人年龄必须大于18岁！");
				return;
			} else {
				params.put("idCard", takecarIdCard);
			}
			params.put("order_id", businessInfo.orderId);

			// The voucher is sent as Double's default text, for example "160.0".
			params.put("voucher", String.valueOf(voucherDiscount));

		// Endpoint for normal orders in this flow. A renewal switches to the relet path and adds
		// sourcOrder.
		String uritype = "web/auToSendOrder/submitOrderForAutoSend.ihtml?";
			if (!AppUtils.isBlank(sourceOrderNo)) {
				uritype = "/web/order/reletOrder.ihtml";
				params.put("sourcOrder", sourceOrderNo);
			}
			AppUtils.showProgress(this);
			AppUtils.postForm(this, "http://www.rentalapp.example/"
					+ uritype, params,
					new RequestFailedListener(this),
					new OrderSubmitResponseListener(this));
		}
	}

	/**
	 * The analytics event is sent before the response is checked, so it fires for whatever
	 * response arrives. Only code "200" leads to payment; other codes do nothing here.
	 */
	final void onOrderSubmitted(String busiJson) {
		// 下单成功统计
		String successTag;
		// 如果订单号不为空，说明是续租
		if(!AppUtils.isBlank(sourceOrderNo)){
			successTag = "submit_order_renew_android";
		}else{
			successTag = "submit_order_android";
		}
		//统计
		Map<String, String> params = new HashMap<String, String>();
		params.put("channelId", AppConstants.channelId);
		MobclickAgent.onEvent(this, successTag, params);
		try {
			JSONObject resultJson = new JSONObject(busiJson);
			String code = resultJson.getString("code");
			if ("200".equals(code)) {
				JSONObject jsonObj = resultJson.getJSONObject("datas");
				String orderNo = jsonObj.getString("orderNo");
				String payFee = jsonObj.getString("payFee");
				startPayActivity(orderNo, payFee);
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	private void startPayActivity(String orderNo, String payFee) {
		 Intent intent = new Intent(AutoOrderSubmitActivity.this,
		 PayStyleSelectActivity.class);
		 intent.putExtra("orderNo", orderNo);
		 // payFee is parsed to a double for the payment screen. This page then finishes, so going
		 // back does not return to it.
		 intent.putExtra("payFee", Double.parseDouble(payFee));
		 startActivity(intent);
		finish();
	}

	/**
	 * 取消
	 */
	public void over(View view) {

		showCancelDialog();
	}

	@Override
	public void onClick(View v) {
		// Only the top-right phone button is handled here. Other clickable parts use their own
		// listeners or layout handlers.
		switch (v.getId()) {
		case R.id.navTopRight:
			 callCustomerService();
			break;
		default:
			break;
		}
	}
	/**
	 * Rebuilds the extras under the same keys that onCreate reads, plus businessInfo.orderId as
	 * "constant_data1", then finishes this page.
	 */
	public void returnToSortPage(){

		Intent intent = new Intent(this, 
				AutoOrderSortFragmentActivity.class);
		intent.putExtra("constant_return_addr",
				returnAddrBundle);
		intent.putExtra("constant_get_addr",pickupAddrBundle);
		intent.putExtra("constant_data", carData);
		
		intent.putExtra("constant_data1", businessInfo.orderId);
		intent.putExtra("constant_get_time",pickupTime);
		intent.putExtra("constant_return_time",returnTime);
		startActivity(intent);
		finish();
	}
//设置车服务列表
	public void initAddServiceList() {
		// Shows the service section and its three spacers. addServices must already be filled,
		// because the adapter reads it immediately.
		LinearLayout carServiceLinear = (LinearLayout) findViewById(R.id.car_service1);
		View flatSpace1 = findViewById(R.id.flat1);
		View flatSpace2 = findViewById(R.id.flat2);
		View flatSpace3 = findViewById(R.id.flat3);
		flatSpace1.setVisibility(View.VISIBLE);
		flatSpace2.setVisibility(View.VISIBLE);
		flatSpace3.setVisibility(View.VISIBLE);
		carServiceLinear.setVisibility(View.VISIBLE);
		addServiceList = (ListView) carServiceLinear.findViewById(R.id.add_car_service);
		addServiceList.setDivider(getResources().getDrawable(R.drawable.listviewDivider));
		addServiceList.setSelector(R.drawable.listview_select);
		addServiceList.setFooterDividersEnabled(false);
		serviceAdapter = new ServiceAdapter(this);
		addServiceList.setAdapter(serviceAdapter);
		ListViewUtils.setListViewHeightBasedOnChildren(addServiceList);// 根据内容重新设置ListView高度
	}

	/**
	 * List adapter over addServices. Rows are recycled, and each row's views are kept in a
	 * ViewHolder.
	 */
	public class ServiceAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		final AutoOrderSubmitActivity activity = AutoOrderSubmitActivity.this;

		public ServiceAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// addServices must not be null; it is built only when the quote has add-on services.
			return addServices.size();
		}

		@Override
		public Object getItem(int position) {
			return addServices.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_anfeishi, null);
				holder.serviceNameView = (TextView) convertView
						.findViewById(R.id.tx_addServiceName);
				holder.serviceFeeView = (TextView) convertView
						.findViewById(R.id.tx_addServiceFee);
				holder.checkIcon = (ImageView) convertView
						.findViewById(R.id.tx_isChoice);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final JSONObject addServiceChecked = addServices.get(position);
			LinearLayout txLayout = (LinearLayout) convertView.findViewById(R.id.service_item);
			final ImageView checkIcon = (ImageView) convertView.findViewById(R.id.tx_isChoice);
			
			// Listeners are set again on every bind, so a recycled row acts on the JSON item it
			// currently shows.
			txLayout.setOnClickListener(new ServiceSelectClickListener(this,addServiceChecked, checkIcon));
			LinearLayout serviceNote = (LinearLayout) convertView.findViewById(R.id.service_note);
			serviceNote.setOnClickListener(new ServiceNoteClickListener(this,addServiceChecked));
			try {
				holder.serviceNameView.setText(addServiceChecked.getString("addServiceName"));
				holder.serviceFeeView.setText(addServiceChecked.getString("addServiceFee") + "元/天");
				boolean hasChecked = addServiceChecked.getBoolean(
						"hasChecked");
				// hasChecked comes from the service JSON. In a renewal, checked services are added
				// to selectedServices under addServiceCode, and the check icon is disabled whether
				// or not the service is checked.
				if (hasChecked) {
					holder.checkIcon.setImageResource(R.drawable.is_selecte);
					if(!AppUtils.isBlank(sourceOrderNo)){
						String addServiceCode = addServiceChecked.getString("addServiceCode");
						selectedServices.put(addServiceCode, addServiceChecked);
						holder.checkIcon.setEnabled(false);
					}
				}
				else {
					holder.checkIcon.setImageResource(R.drawable.un_selecte);
					if(!AppUtils.isBlank(sourceOrderNo)){
						holder.checkIcon.setEnabled(false);
					}
				}
			} catch (JSONException e) {

			}
			return convertView;
		}
	}

	/**
	 * Keeps the name, fee and check-icon views of one row, stored as the row view's tag.
	 */
	public final class ViewHolder {
		public TextView serviceNameView;
		public TextView serviceFeeView;
		public ImageView checkIcon;
	}
}
