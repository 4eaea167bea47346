/*
 * Drives the order confirmation screen of a car rental flow. It takes pickup and return addresses,
 * times and a car from the launching intent and posts them to the order-generation endpoint. It
 * then renders the returned quote as a weekly price calendar, itemised fees and an optional list
 * of per-day add-on services. Coupon and voucher amounts picked in child screens come back through
 * onActivityResult, and updateDiscounts caps them together against the rental fee and a
 * server-supplied limit. A non-blank sourceOrderNo puts the screen in renewal mode, which blocks
 * coupon, voucher and pickup-person changes and sends the final request to the renewal endpoint.
 */
package com.order;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afinal.FinalBitmap;
import com.elvalia.CarInfo;
import com.event.FinishEvent;
import com.event.LoginStateEvent;
import com.drabera.urent.AppConstants;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.NewsWebView;
import com.drabera.urent.R;
import com.drabera.urent.pojo.Address;
import com.drabera.urent.pojo.CarModel;
import com.drabera.urent.pojo.Coupon;
import com.priledor.InfoTipDialog;
import com.priledor.LoadingDialog;
import com.priledor.PriceRowView;
import com.drabera.urent.dialog.MyAlertDialog;
import com.drabera.urent.image.UserSession;
import com.tools.AppUtils;
import com.tools.ListViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 提交订单页面
 */
public class OrderSubmitActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout infoTipLayout;//取车提示
	private TextView rentDaysText;//租期天数
	private TextView takeCarNameView;//取车人姓名
	private TextView takeCarPhoneView;//取车人电话
	private TextView takeCarIdNumView;//取车人身份证号
	/**
	 * Pickup person details are kept apart from their views. loadOrderDetail fills them from the
	 * user session, changeTakeCarMember can replace them, and onClick_SubmitOrder validates and
	 * sends them.
	 */
	private String takeCarName;
	private String takeCarPhone;
	private String takeCarIdNum;
	private TextView totalFeeText;//总费用

	private ImageView couponIcon;//优惠券
	private ImageView voucherIcon;//代金券
	private RelativeLayout submitLayout;

	LinearLayout priceCalendarLayout;//价格日历
	/**
	 * Seven price-calendar columns filled in loadOrderDetail. Column 0 receives server day index 2
	 * and column 6 receives day index 1.
	 */
	ArrayList<LinearLayout> timeSlotLayouts;//时间段
	/**
	 * Raw JSON text of the genOrder response. loadOrderDetail renders it, and the coupon and
	 * voucher click handlers parse it again for the isActive flag.
	 */
	String orderData;
	/**
	 * updateDiscounts recomputes couponMoney and voucherMoney so that together they never exceed
	 * the smaller of rentalFee and maxVoucherCoupon.
	 */
	double couponMoney = 0;//优惠券抵扣费用
	double voucherMoney = 0;//代金券抵扣费用
	double rentalFee = 0;//基本租金
	/**
	 * Default cap of 200 on coupon plus voucher deductions. It is replaced by the quote's
	 * max_voucher_coupon when that key parses as an int.
	 */
	int maxVoucherCoupon = 200;//优惠券与代金券抵扣上限
	
	LoadingDialog loadingDialog;
	DateFormat dateFormat;//时间格式化类
	
	Calendar borrowCalendar;//取车时间日历
	Calendar returnCalendar;//还车时间日历
	Address returnAddress;//还车地址
	Address borrowAddress;//取车地址
	CarModel carModel;//车型
	private CarInfo carInfo;//车辆信息
	Coupon coupon;
	
	private TextView commentView;//取车提示文字
	
	ListView serviceListView;//按次租赁
	private ServiceAdapter serviceAdapter;
	/**
	 * Add-on service entries from the quote, in server order. The adapter reads this list
	 * directly, so it must be filled before showAddCarService creates the adapter.
	 */
	List<JSONObject> addServiceList;//按次租赁车辆服务车险列表
	
	private FinalBitmap imageLoader;
	
	private LinearLayout foldLayout;
	ImageView foldIcon;
	
	private ImageView dummyLine;
	
	private ImageView telephoneIcon;//拨打电话按钮图片
	// 基础费用
	private double insuranceFee = 0;// 保险费
	private double emptyDriveFee = 0;// 空驶费
	private double factorageFee = 0;// 递送费
	private double serviceFee = 0;// 车辆服务费
	double totalFee;// 费用总计
	
	/**
	 * Voucher balance reported by the quote (myVoucher), or 0 when absent. onClickVoucher offers
	 * at most this amount.
	 */
	private double voucherAvailable = 0;//可用的代金券
	private int maxInputLength;
	
	/**
	 * Non-blank only when the screen is opened to renew an existing order. Every renewal branch
	 * tests it with AppUtils.isBlank.
	 */
	private String sourceOrderNo;//原预定订单号
	
	/**
	 * Selected add-on services keyed by addServiceCode. The map is created only when the quote
	 * sets isAddCarService, so otherwise it stays null and addServiceFeeSum returns 0.
	 */
	Map<String, JSONObject> addServiceMap;
	/**
	 * Set once the quote includes add-on services. onClick_SubmitOrder walks addServiceMap only
	 * when this is true.
	 */
	boolean isAddCarService = false;
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.order_submit_activity);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// All trip inputs come from the "data" bundle extra. genOrder reads the addresses,
		// calendars and car right after, so they must be present.
		Bundle bundle = this.getIntent().getBundleExtra("data");
		if (bundle != null) {
			returnAddress = (Address) bundle.getSerializable("addressReturn");
			borrowAddress = (Address) bundle.getSerializable("addressBorrow");
			borrowCalendar = (Calendar) bundle.getSerializable("mDateBorrow");
			returnCalendar = (Calendar) bundle.getSerializable("mDateReturn");
			carModel = (CarModel) bundle.getSerializable("mCarModel");
			// Car data comes from either a CarModel or a CarInfo. Every later branch checks
			// carModel first and falls back to carInfo.
			if (carModel == null) {
				carInfo = (CarInfo) bundle.getSerializable("constant_data");
			}
			try {
				sourceOrderNo = bundle.getString("renew_orderNo");//原预定订单号
			} catch (Exception e) {
			}
		}
		loadingDialog = new LoadingDialog(this);
		this.initViews();
		// initViews must run first, because genOrder hides submitLayout, which initViews looks up.
		this.genOrder();
	}
	
	/**
	 * A successful login re-requests the quote, and a FinishEvent closes this screen.
	 */
	public void onEventMainThread(Object event) {
		if(event instanceof LoginStateEvent) {
			LoginStateEvent e = (LoginStateEvent) event;
			if(e.isLoggedIn()) {
				genOrder();
			}
		} else if(event instanceof FinishEvent) {
			this.finish();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume, so page time is reported for each visit.
		MobclickAgent.onPageEnd("OrderSubmitActivity");
	}
	
	/**
	 * @Description: 初始化控件
	 */
	private void initViews(){
		((TextView) this.findViewById(R.id.navTitle)).setText("订单详情");
		telephoneIcon = (ImageView)findViewById(R.id.navTopRight);
		telephoneIcon.setVisibility(View.VISIBLE);
		telephoneIcon.setImageResource(R.mipmap.tel_app);
		telephoneIcon.setOnClickListener(this);
		submitLayout = (RelativeLayout) this.findViewById(R.id.layout_submit);
		// Hidden until showContent has a quote to display; genOrder hides it again on each reload.
		submitLayout.setVisibility(View.GONE);
		((ImageView) this.findViewById(R.id.navBtnBack)).setOnClickListener(new BackClickListener(this));
		rentDaysText = (TextView) findViewById(R.id.tv_rent_days);
		couponIcon = (ImageView) this.findViewById(R.id.icon_coupons);
		voucherIcon = (ImageView) this.findViewById(R.id.icon_voucher);
		
		takeCarNameView = (TextView) this.findViewById(R.id.tv_takecar_name);
		takeCarPhoneView = (TextView) this.findViewById(R.id.tv_takecar_telnum);
		takeCarIdNumView = (TextView) this.findViewById(R.id.tv_takecar_idnum);
		
		//取车提示
		commentView = (TextView) this.findViewById(R.id.showConmnet_tv);
		commentView.setOnClickListener(this);
		infoTipLayout = (LinearLayout) this.findViewById(R.id.ll_infotip);
		infoTipLayout.setOnClickListener(this);
		
		//价格日历
		dummyLine = (ImageView)findViewById(R.id.iv_dummy_line);
		dummyLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
		foldLayout = (LinearLayout) this.findViewById(R.id.iv_icon_fold);
		foldIcon = (ImageView) this.findViewById(R.id.iv_fold);
		priceCalendarLayout = (LinearLayout) this.findViewById(R.id.div_price_calendar);
		foldLayout.setOnClickListener(new ToggleFeeClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// The tip row and its text open the same tip dialog, and the top-right phone icon opens
		// the service call prompt.
		switch(v.getId()) {
		case R.id.ll_infotip:
		case R.id.showConmnet_tv:
			//取车提示
			this.showTakeCarTipDialog();
			break;
		case R.id.navTopRight:
			this.showServiceCallDialog();
			break;
		}
	}

	/**
	 * @Description: 取车提示
	 */
	private void showTakeCarTipDialog(){
		InfoTipDialog infoTipDialog = new InfoTipDialog(this);
		infoTipDialog.setTitle("提示");
		infoTipDialog.setMessage("若用户选择异地还车,租赁商派司机去异地把车开回来产生的费用");
		infoTipDialog.addButton("确定",new DialogDismissClickListener(this,infoTipDialog));
	}

	/**
	 * @Description: 展示订单内容
	 */
	final void showContent(){
		// Reveals the submit area and renders orderData, so orderData must already hold the quote
		// JSON.
		submitLayout.setVisibility(View.VISIBLE);
		this.loadOrderDetail(orderData);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderSubmitActivity");
	}

	/**
	 * @Description: 加载订单详情
	 */
	@SuppressLint("CutPasteId")
	private void loadOrderDetail(String orderDetail) {
		imageLoader = FinalBitmap.create(this);
		imageLoader.configLoadingImage(R.drawable.ico_no_pic);
		String carPic = "";

		// The picture path is built from the brand code and picture name of whichever car source
		// is set. A default picture is used when the name is blank.
		if (carModel != null) {
			if (AppUtils.isBlank(carModel.getCarPic())) {
				carPic = "http://www.rental.example/images/carpic/car_defaulte.png";
			} else {
				carPic = "http://www.rental.example/images/carpic/"
						+ carModel.getBrandCode() + "/" + carModel.getCarPic();
			}
		} else {
			if (AppUtils.isBlank(carInfo.getCarPic())) {
				carPic = "http://www.rental.example/images/carpic/car_defaulte.png";
			} else {
				carPic = "http://www.rental.example/images/carpic/"
						+ carInfo.getBrandCode() + "/" + carInfo.getCarPic();
			}
		}

		imageLoader.display(this.findViewById(R.id.leftIcon), carPic,
				R.drawable.ico_no_pic);

		// The column layouts are looked up on each render. clearAddedRows then strips rows a
		// previous render added, so reloading after login does not duplicate the calendar.
		this.timeSlotLayouts = new ArrayList<LinearLayout>();
		this.timeSlotLayouts.add((LinearLayout) this
				.findViewById(R.id.linTime1));
		this.timeSlotLayouts.add((LinearLayout) this
				.findViewById(R.id.linTime2));
		this.timeSlotLayouts.add((LinearLayout) this
				.findViewById(R.id.linTime3));
		this.timeSlotLayouts.add((LinearLayout) this
				.findViewById(R.id.linTime4));
		this.timeSlotLayouts.add((LinearLayout) this
				.findViewById(R.id.linTime5));
		this.timeSlotLayouts.add((LinearLayout) this
				.findViewById(R.id.linTime6));
		this.timeSlotLayouts.add((LinearLayout) this
				.findViewById(R.id.linTime7));
		for (LinearLayout column : this.timeSlotLayouts) {
			this.clearAddedRows(column);
		}

		this.totalFeeText = (TextView) this.findViewById(R.id.tv_fee_total);

		try {
			// If a required key (datas, datesPriceTwo, rentalDays, returnDays) is missing,
			// JSONException leaves the rest of the screen unfilled. Optional fees go through
			// getDoubleOrZero instead.
			JSONObject rootObject = new JSONObject(orderDetail);

			// Each render resets the pickup person to the logged-in user from UserSession,
			// overwriting any earlier change made through changeTakeCarMember.
			takeCarNameView.setText(UserSession.getName());
			takeCarName = UserSession.getName();
			takeCarPhoneView.setText(UserSession.getTel());
			takeCarPhone = UserSession.getTel();
			takeCarIdNumView.setText(UserSession.getIdCard());
			takeCarIdNum = UserSession.getIdCard();
			String dateBorrow = dateFormat.format(borrowCalendar.getTime());
			String dateReturn = dateFormat.format(returnCalendar.getTime());

			// appendToLabel keeps each label's layout text as a prefix, so repeated renders show
			// that prefix followed by the new value once.
			this.appendToLabel((TextView) this.findViewById(R.id.tv_time_take), AppUtils
					.formatDateTime(dateBorrow));
			this.appendToLabel((TextView) this.findViewById(R.id.tv_time_return),
					AppUtils.formatDateTime(dateReturn));
			this.appendToLabel((TextView) this.findViewById(R.id.tv_addr_return), returnAddress.getDetail());
			this.appendToLabel((TextView) this.findViewById(R.id.tv_addr_take), borrowAddress.getDetail());

			JSONObject datas = rootObject.getJSONObject("datas");

			// Comma-separated entries in the form date#dayIndex#price.
			String myTimeSlotString = datas.getString("datesPriceTwo");

			// A whole number of days such as 3.0 is shown as 3, while 2.5 keeps its fraction.
			String rentalDays = datas.getString("rentalDays");
			if (rentalDays.charAt(rentalDays.length() - 1) == '0'
					&& rentalDays.charAt(rentalDays
							.length() - 2) == '.') {
				rentalDays = rentalDays.split("\\.")[0];
			}

			rentDaysText.setText(rentalDays + "天");
			
			// With no price entries, the whole calendar block is hidden.
			if(AppUtils.isBlank(myTimeSlotString)){
				findViewById(R.id.div_price_calendar).setVisibility(View.GONE);
			} else {
				String[] timeSlotList = myTimeSlotString.split(",");
				// The first entry's day index sets how many blank cells lead the first row. For
				// example, index 4 pads columns 0 and 1, so the first price lands in column 2.
				// Index 1 pads columns 0 to 5 and index 0 pads columns 0 to 4, matching the
				// columns 6 and 5 they map to below.
				Integer indexOfStart = Integer.parseInt(timeSlotList[0].split("#")[1]);
				if( indexOfStart > 1) {

					for(int i=2; i < indexOfStart; i++) {
						this.timeSlotLayouts.get(i-2).addView(new PriceRowView(this, "", ""));
					}

				} else {

					for(int i=0; i < 5; i++) {
						this.timeSlotLayouts.get(i).addView(new PriceRowView(this, "", ""));
					}

					if( 1 == indexOfStart ) {

						this.timeSlotLayouts.get(5).addView(new PriceRowView(this, "", ""));

					}
				}

				Integer dayOfWeek = 0;

				for(int i=0; i < timeSlotList.length; i++) {

					// Day indexes 2 to 7 map to columns 0 to 5, index 1 maps to column 6 and index
					// 0 maps to column 5. Each row therefore runs from index 2 to index 1.
					Integer indexOfDays = Integer.parseInt(timeSlotList[i].split("#")[1]);
					if( indexOfDays > 1) {
						dayOfWeek = indexOfDays - 2;
					} else {
						dayOfWeek = indexOfDays + 5;
					}

					// The cell label drops the first five characters of the date part; the third
					// part is shown as the price text.
					PriceRowView priceRow = new PriceRowView(this, timeSlotList[i].split("#")[0].substring(5), timeSlotList[i].split("#")[2]);
					this.timeSlotLayouts.get(dayOfWeek).addView(priceRow);

				}

				// Blank cells fill the rest of the row holding the last price.
				for(int i=dayOfWeek+1; i < 7; i++) {
					this.timeSlotLayouts.get(i).addView(new PriceRowView(this, "", ""));
				}
			}
			if (carModel != null) {
				((TextView) this.findViewById(R.id.tv_car_name))
						.setText(carModel.getCarName());
				((TextView) this.findViewById(R.id.tv_transmission))
						.setText((carModel.getGearName())
								+ carModel.getDisplacement() + "|"
								+ carModel.getCarTypeName()
								+ carModel.getSeating() + "座");
			} else {
				((TextView) this.findViewById(R.id.tv_car_name)).setText(carInfo
						.getCarName());
				((TextView) this.findViewById(R.id.tv_transmission))
						.setText((carInfo.getGearName())
								+ carInfo.getDisplacement() + "|"
								+ carInfo.getCarTypeName()
								+ carInfo.getSeating() + "座");
			}
			try {
				// Add-on services are optional. A missing flag, a malformed list or any other
				// error in this block is swallowed, and showAddCarService is then not reached.
				boolean isAddCarServiceBoo = datas
						.getBoolean("isAddCarService");
				if (isAddCarServiceBoo) {
					addServiceMap = new HashMap<String, JSONObject>();
					isAddCarService = true;
					JSONArray addCarService = new JSONArray(
							datas.getString("addCarService"));
					addServiceList = new ArrayList<JSONObject>();
					int countService = addCarService.length();
					for (int i = 0; i < countService; i++) {
						JSONObject addArray = addCarService.getJSONObject(i);
						addServiceList.add(addArray);
					}
					this.showAddCarService();
				}
			}catch (Exception e) {
			}


			// returnDays is required; its absence throws and ends the render here.
			String refundDays = datas.getString("returnDays");

			((TextView) this.findViewById(R.id.tv_refunddays)).setText(String
					.format("取车时支付，还车后%s个自然日内退还", refundDays));

			// Each fee is 0 when absent or not numeric. depositFee and illegalFee are only
			// displayed and never enter totalFee.
			rentalFee = this.getDoubleOrZero(datas, "rentalFee");
			((TextView) this.findViewById(R.id.tv_fee_rent)).setText(String
					.format("%.1f元", rentalFee));
			
			insuranceFee = this.getDoubleOrZero(datas, "safeFee");
			((TextView) this.findViewById(R.id.tv_fee_insurance)).setText(String
					.format("%.1f元", insuranceFee));
			
			emptyDriveFee = this.getDoubleOrZero(datas, "emptDriveFee");
			((TextView) this.findViewById(R.id.tv_fee_empty_drive)).setText(String
					.format("%.1f元", emptyDriveFee));
			
			factorageFee = this.getDoubleOrZero(datas, "factorageFee");
			((TextView) this.findViewById(R.id.tv_fee_counter)).setText(String
					.format("%.1f元", factorageFee));
			
			((TextView) this.findViewById(R.id.tv_fee_deposit_rent)).setText(String
					.format("%.1f元", this.getDoubleOrZero(datas, "depositFee")));
			((TextView) this.findViewById(R.id.tv_fee_deposit_illegal)).setText(String
					.format("%.1f元", this.getDoubleOrZero(datas, "illegalFee")));

			serviceFee = this.getDoubleOrZero(datas, "serviceFee");
			((TextView) this.findViewById(R.id.tv_fee_service)).setText(String
					.format("%.1f元", serviceFee));

			voucherAvailable = getDoubleOrZero(datas, "myVoucher");
			
			try {
				// If the key is absent or not an int, the previous cap is kept.
				maxVoucherCoupon = datas.getInt("max_voucher_coupon");
			} catch(Exception e) {
			}
			
			// refreshTotalFee also reapplies any coupon or voucher already chosen against the new
			// rentalFee.
			this.refreshTotalFee();
			
			this.updateOneDayFeeViews();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void updateOneDayFeeViews() {
		// Whole hours between pickup and return, truncated. A trip of 25 hours 59 minutes counts
		// as 25, so the one-day note shows for any trip under 26 hours.
		long borrowTime = borrowCalendar.getTimeInMillis();
		long returnTime = returnCalendar.getTimeInMillis();
		long hours = (returnTime - borrowTime) / (3600 * 1000);//取、还车时间差(单位:小时)
		if(hours < 26) {
			this.findViewById(R.id.tv_fee_oneday_comment).setVisibility(View.VISIBLE);
			// The airport fee rows appear when either address has area code 1 or 3, or an area
			// name containing 机场, unless either name contains 0元专属. These views are only ever made
			// visible here and never hidden again on a later render.
			boolean isSpecial = borrowAddress.getAreaName().contains("0元专属") ||
					returnAddress.getAreaName().contains("0元专属");//特殊车辆(地址包含 '0元专属'字符)
			if(!isSpecial) { //0元专属车辆无需展示 "机场服务费"
				if("1".equals(returnAddress.getAreaCode()) || "3".equals(returnAddress.getAreaCode()) ||
						"1".equals(borrowAddress.getAreaCode()) || "3".equals(borrowAddress.getAreaCode()) ||
						returnAddress.getAreaName().contains("机场") ||
						borrowAddress.getAreaName().contains("机场")) { //机场服务费
					this.findViewById(R.id.divider_fee_oneday_airport).setVisibility(View.VISIBLE);
					this.findViewById(R.id.tv_fee_oneday_airport_comment).setVisibility(View.VISIBLE);
					this.findViewById(R.id.div_fee_oneday_airport).setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * @Description: 获取指定键中的数字
	 */
	private double getDoubleOrZero(JSONObject obj, String key) {
		// Any failure, such as a missing key or a non-numeric value, yields 0. A fee the server
		// omits therefore adds nothing to the total.
		double result = 0;
		try {
			result = obj.getDouble(key);
		} catch (Exception ignore) {
		}
		return result;
	}

	private void appendToLabel(TextView view, CharSequence value) {
		// On first use, the label's original text is cached in a tag keyed by the view's own id.
		// That text is restored before each append.
		Object label = view.getTag(view.getId());
		if (label == null) {
			label = view.getText().toString();
			view.setTag(view.getId(), label);
		}
		view.setText((CharSequence) label);
		view.append(value);
	}

	private void clearAddedRows(LinearLayout column) {
		// The first call records the column's child count from the layout. Later calls remove
		// everything past that count: with 2 layout rows and 5 added rows, the call is
		// removeViews(2, 5).
		Object base = column.getTag(column.getId());
		if (base == null) {
			column.setTag(column.getId(), column.getChildCount());
		} else {
			column.removeViews((Integer) base, column.getChildCount() - (Integer) base);
		}
	}

	/**
	 * @Description: 生成订单
	 */
	private void genOrder() {
		// The submit area is hidden while a new quote is requested; showContent reveals it again.
		if (loadingDialog != null) {
			loadingDialog.show();
			submitLayout.setVisibility(View.GONE);
		}

		// Sends the same trip parameters as onClick_SubmitOrder, but without the pickup person,
		// coupon or voucher.
		Map<String, String> dict = new HashMap<String, String>();
		dict.put("borrowCode", borrowAddress.getAreaCode());
		dict.put("returnCode", returnAddress.getAreaCode());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dict.put("startTime", sdf.format(borrowCalendar.getTime()));
		dict.put("endTime", sdf.format(returnCalendar.getTime()));
		if (carModel != null) {
			dict.put("carNo", carModel.getCarNo());
		} else {
			dict.put("carNo", carInfo.getCarNo());
		}

		// A random number is added, so each request's parameters differ from the last.
		dict.put("i", String.valueOf(Math.random()));

		// Renewals pass the original order number under the key sourcOrder, the same key
		// onClick_SubmitOrder uses.
		if(!AppUtils.isBlank(sourceOrderNo)) {
			dict.put("sourcOrder", sourceOrderNo);
		}
		
		AppUtils.postRequest(this, "https://www.rental.example//web/order/genOrder.ihtml", dict, new SubmitErrorListener(this), new SubmitResponseListener(this));
	}
	
	/**
	 * @Description: 显示用户协议
	 */
	public void showAgreement(View view) {
		Intent agreement = new Intent(this, NewsWebView.class);
		
		agreement.putExtra("url", "http://m.rental.example/help/serviceAgreement.html?os=app&noheader=1");
		
		agreement.putExtra("isBannerFlag", 1);
		agreement.putExtra("title", "用户协议");
		
		agreement.putExtra("margin", 0);
		this.startActivityForResult(agreement, 0);
	}
	
	/**
	 * @Description: 提交订单按钮状态
	 */
	public void onUserAgreementChecked(View view) {
		CheckBox userAgreement = (CheckBox) view;
		// The submit button is enabled only while the agreement box is ticked. onClick_SubmitOrder
		// also checks the box itself.
		findViewById(R.id.btn_submit_order).setEnabled(userAgreement.isChecked());
	}

	/**
	 * @Description: 更换取车人
	 */
	public void changeTakeCarMember(View view) {
		// In renewal mode the pickup person is fixed, so a message is shown and nothing opens.
		if(!AppUtils.isBlank(sourceOrderNo)) {
			AppUtils.showToastMessage(getApplicationContext(), "续租不能修改取车人！");
			return;
		}
		Intent intent = new Intent(this, ChangeTakeCarMemberActivity.class);
		intent.putExtra("takecar_name", takeCarName);
		intent.putExtra("takecar_telnum", takeCarPhone);
		intent.putExtra("takecar_idnum", takeCarIdNum);
		// The clicked view's id becomes the request code, which onActivityResult matches against
		// R.id.btn_change_takecar.
		startActivityForResult(intent, view.getId());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// RESULT_OK results are routed by request code: 1 regenerates the quote, and the other
		// codes are the view ids passed by the click handlers.
		if (RESULT_OK == resultCode) {
			
			switch(requestCode) {
				
			case 1:
				this.genOrder();
				break;
			case R.id.btn_change_takecar:
				//取车人信息
				Bundle bundle = data.getBundleExtra("data");
				// The returned pickup person replaces both the labels and the fields that
				// submission validates.
				String takeCarName = bundle.getString("takecar_name");
				String takeCarTelNum = bundle.getString("takecar_telnum");
				String takeCarIdNum = bundle.getString("takecar_idnum");
				takeCarNameView.setText(takeCarName);
				takeCarPhoneView.setText(takeCarTelNum);
				takeCarIdNumView.setText(takeCarIdNum);
				this.takeCarName = takeCarName;
				this.takeCarPhone = takeCarTelNum;
				this.takeCarIdNum = takeCarIdNum;
				
				break;
			case R.id.btn_use_coupon:
				//使用优惠券
				Bundle couponBundle = data.getBundleExtra("data");
				Serializable selectedCoupon = couponBundle.getSerializable("coupon");
				// An empty string under the coupon key means the user cleared the selection.
				if("".equals(selectedCoupon)) {//未选择优惠券
					this.coupon = null;
					couponIcon.setImageResource(R.mipmap.icon_coupons);
				} else {//选择优惠券
					this.coupon = (Coupon)selectedCoupon;
					couponIcon.setImageResource(R.mipmap.icon_coupons_a);
				}
				// Recomputing caps the new coupon against rentalFee and trims the voucher to
				// whatever room is left.
				this.refreshTotalFee();
				break;
			case R.id.btn_use_voucher:
				//使用代金券
				Bundle voucherBundle = data.getBundleExtra("data");
				// -1 marks a missing amount, so only an explicit value of 0 or more changes the
				// voucher; a value of 0 clears it.
				double usedVoucherMoney = voucherBundle.getDouble("voucher", -1);
				if(usedVoucherMoney >= 0){
					voucherMoney = usedVoucherMoney;
					this.refreshTotalFee();
					if(usedVoucherMoney > 0){
						voucherIcon.setImageResource(R.mipmap.icon_voucher_a);
					} else {
						voucherIcon.setImageResource(R.mipmap.icon_voucher);
					}
				}
				break;
			}
		} else if (resultCode == RESULT_CANCELED) {
			if(null != data && "login".equals(data.getStringExtra("from"))) {
				finish();
			}
		}
	}
	
	final void refreshTotalFee(){
		
		// Discounts are capped first, so the total uses the capped amounts. For example, rentalFee
		// 150, insurance 30, service fee 20, a 40 coupon and a 110 voucher give 150 + 30 + 20 - 40
		// - 110 = 50.
		updateDiscounts();
		
		((TextView) findViewById(R.id.tv_fee_coupon_used_money)).setText(couponMoney + "元");
		((TextView) findViewById(R.id.tv_fee_voucher_used_money)).setText(voucherMoney + "元");
		
		totalFee = addServiceFeeSum()// 按次车辆服务费用
				+ serviceFee// 车辆服务费
				+ rentalFee // 租金
				+ emptyDriveFee // 空驶费
				+ factorageFee // 递送费
				+ insuranceFee // 保险费
				- couponMoney//优惠券
				- voucherMoney;//代金券
		
		totalFeeText.setText(String.format("%.1f元", totalFee));
	}

	/**
	 * @Description: 按次租车服务费用
	 */
	private double addServiceFeeSum() {
		// Each selected service costs addServiceFee times rentDays, for example 15 × 2.0 = 30. Any
		// parse failure, or a null map when the quote has no services, makes the whole sum 0.
		double fee;
		try {
			fee = 0;
			for (String o : addServiceMap.keySet()) {
				double rentalDays = Double.parseDouble(addServiceMap.get(o)
						.getString("rentDays"));
				fee += Double.parseDouble(addServiceMap.get(o).getString(
						"addServiceFee"))
						* rentalDays;
			}
		} catch (Exception e) {
			fee = 0;
		}
		return fee;
	}
	
	/**
	 * @Description: 更新优惠券&代金券抵扣金额
	 */
	private void updateDiscounts(){
		
		//更新优惠券抵扣费用
		if(coupon != null){
			// scale is applied as a percentage, so a coupon worth 50 with scale 80 deducts 40.
			couponMoney = coupon.getCouponsMoney() * coupon.scale / 100.0;
		} else {
			couponMoney = 0;
		}
		
		// The ceiling is shared by both discounts. rentalFee 150 with a cap of 200 gives a ceiling
		// of 150, and after a 40 coupon the voucher is trimmed to at most 110.
		double couponCap = Math.min(rentalFee, this.maxVoucherCoupon);//优惠券抵扣金额上限: 基本租金和1:1额度中更小者
		//优惠券不能超过上限
		couponMoney = Math.min(couponCap, couponMoney);
		
		//更新代金券抵扣费用
		if(voucherMoney >= 0){
			double maxVoucherMoney = couponCap - couponMoney;
			voucherMoney = Math.min(maxVoucherMoney, voucherMoney);
		}
	}
	
	/**
	 * @Description: 代金券
	 */
	public void onClickVoucher(View view) {
		// Adds the applied voucher amount back onto totalFee before a new voucher is picked. When
		// the result returns, refreshTotalFee recomputes totalFee from scratch.
		this.totalFee += voucherMoney;// 释放前一次voucher的占用
		String orderDetail = "";
		// If the quote cannot be parsed, the isActive flag stays empty and does not block
		// vouchers.
		try {
			JSONObject jsonObject = new JSONObject(orderData);
			orderDetail = jsonObject.getJSONObject("datas").getString(
					"isActive");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Checks run in order: renewal, then promotional area names, then the quote's isActive
		// flag. The voucher picker opens only when none of them applies.
		if(!AppUtils.isBlank(sourceOrderNo)) {
			AppUtils.showToastMessage(this.getApplicationContext(), "续租不能使用代金券！");
		} else if(this.borrowAddress.getAreaName().contains("首日免租") || this.returnAddress.getAreaName().contains("首日免租")) {
			
			AppUtils.showToastMessage(this.getApplicationContext(), "首日免租活动不能使用代金券！");
			
		} else if(this.borrowAddress.getAreaName().contains("0元专属") || this.returnAddress.getAreaName().contains("0元专属")) {
			
			AppUtils.showToastMessage(this.getApplicationContext(),
					"0元专属活动不能使用代金券！");
			
		} else if (orderDetail.equals("Y")) {
			
			AppUtils.showToastMessage(this.getApplicationContext(),
					"在首日租车免费等特殊活动中不能再使用优惠券");
			
		} else {
			
			Intent intent = new Intent(this, OrderUseVoucherActivity.class);
			Bundle bundle = new Bundle();
			//代金券抵扣金额的上限为：1:1额度与基本费用中的较小者减去优惠券抵扣
			double usedLimit = Math.min(rentalFee, maxVoucherCoupon) - couponMoney;
			//取上限与现有代金券的最低值
			double voucherLimit = Math.min(voucherAvailable, usedLimit);
			
			// The picker's limit is min(balance, min(rentalFee, cap) - couponMoney). For example,
			// a balance of 300, rentalFee 150, cap 200 and a 40 coupon give min(300, 110) = 110.
			bundle.putDouble("voucher", voucherLimit);
			intent.putExtra("data", bundle);
			this.startActivityForResult(intent, view.getId());
		}
		
	}
	
	/**
	 * @Description: 优惠券
	 */
	public void onClickCoupon(View view) {
		String orderDetail = "";
		try {
			JSONObject jsonObject = new JSONObject(orderData);
			orderDetail = jsonObject.getJSONObject("datas").getString("isActive");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(!AppUtils.isBlank(sourceOrderNo)) {
			AppUtils.showToastMessage(this, "续租不能使用优惠券！");
		} else if(this.borrowAddress.getAreaName().contains("首日免租") || this.returnAddress.getAreaName().contains("首日免租")) {
			
			AppUtils.showToastMessage(this, "首日免租活动不能使用优惠券！");
			
		} else if(this.borrowAddress.getAreaName().contains("0元专属") || this.returnAddress.getAreaName().contains("0元专属")) {
			
			AppUtils.showToastMessage(this, "0元专属活动不能使用优惠券！");
			
		} else if (orderDetail.equals("Y")) {
			
			AppUtils.showToastMessage(this, "特殊活动及节假日期间无法使用优惠券");
			
		} else {
			
			Intent intent = new Intent(this, OrderUseCouponActivity.class);
			Bundle bundle = new Bundle();
			// The current coupon (null if none), the rental fee and the cap go to the picker. Its
			// result returns under this view's id.
			bundle.putSerializable("coupon", this.coupon);
			bundle.putDouble("rentalFee", this.rentalFee); // 最高金额数
			bundle.putInt("coupon_voucher_max", this.maxVoucherCoupon);
			intent.putExtra("data", bundle);
			this.startActivityForResult(intent, view.getId());
		}
	}
	
	/**
	 * Caches a row's child views on first inflation, so recycled rows skip the lookups.
	 */
	public final class ServiceViewHolder {
		public TextView nameText;
		public TextView feeText;
		public ImageView checkIcon;
	}

	public class ServiceAdapter extends BaseAdapter {

		final OrderSubmitActivity outer = OrderSubmitActivity.this;
		private LayoutInflater layoutInflater;

		public ServiceAdapter(Context context) {
			this.layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// addServiceList must not be null; loadOrderDetail fills it before showAddCarService
			// creates this adapter.
			return addServiceList.size();
		}

		@Override
		public Object getItem(int position) {
			return addServiceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ServiceViewHolder holder = null;

			// With no recycled row available, a row is inflated and its holder stored as the
			// view's tag.
			if (view == null) {
				holder = new ServiceViewHolder();
				view = layoutInflater.inflate(
						R.layout.item_anfeishi, null);

				holder.nameText = (TextView) view
						.findViewById(R.id.tx_addServiceName);
				holder.feeText = (TextView) view
						.findViewById(R.id.tx_addServiceFee);
				holder.checkIcon = (ImageView) view.findViewById(R.id.tx_isChoice);
				view.setTag(holder);
			} else {
				holder = (ServiceViewHolder) view.getTag();
			}
			final JSONObject item = (JSONObject) addServiceList.get(position);

			LinearLayout linearLayout = (LinearLayout) view
					.findViewById(R.id.service_item);
			ImageView serviceImgView = (ImageView) view
					.findViewById(R.id.tx_isChoice);

			// Listeners are attached again on every bind, so a recycled row acts on its current
			// item.
			linearLayout.setOnClickListener(new AddServiceToggleListener(this, item, serviceImgView));

			LinearLayout note_service = (LinearLayout) view
					.findViewById(R.id.service_note);
			note_service.setOnClickListener(new AddServiceNoteClickListener(this, item));
			boolean isChecked;
			try {
				holder.nameText.setText(item.getString("addServiceName"));
				holder.feeText.setText(item.getString("addServiceFee") + "元/天");
				isChecked = item.getBoolean("hasChecked");
				if (isChecked) {
					holder.checkIcon.setImageResource(R.drawable.is_selecte);
					// In renewal mode, checked items are added to addServiceMap as their rows
					// bind, and every check icon is disabled.
					if (!AppUtils.isBlank(sourceOrderNo)) {
						String addServiceCode = item.getString("addServiceCode");
						addServiceMap.put(addServiceCode, item);
						holder.checkIcon.setEnabled(false);
                    }
				} else {
					holder.checkIcon.setImageResource(R.drawable.un_selecte);
					if (!AppUtils.isBlank(sourceOrderNo)) {
						holder.checkIcon.setEnabled(false);
					}
				}
			} catch (JSONException e) {
			}

			return view;
		}

	}

	/**
	 * Validates the agreement box and the pickup person, then posts the final order. Any failed
	 * check shows a message and sends nothing.
	 */
	public void onClick_SubmitOrder(View view) {

		CheckBox cb_read_agreement = (CheckBox) this
				.findViewById(R.id.cb_read_agreement);
		if (!cb_read_agreement.isChecked()) {

			AppUtils.showToastMessage(this, "请先确认勾选同意用户协议！");
			return;
		}

		Map<String, String> dict = new HashMap<String, String>();

		dict.put("borrowCode", borrowAddress.getAreaCode());
		dict.put("returnCode", returnAddress.getAreaCode());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dict.put("startTime", sdf.format(borrowCalendar.getTime()));
		dict.put("endTime", sdf.format(returnCalendar.getTime()));

		if (carModel != null) {
			dict.put("carNo", carModel.getCarNo());
		} else {
			dict.put("carNo", carInfo.getCarNo());
		}

		if(isAddCarService){
			// Each selected service is sent as its code mapped to "true".
			for(Object  o : addServiceMap.keySet()) {
				dict.put((String) o, "true");
			}
		}

		// 优惠券
		if (this.couponMoney > 0) {
			// Only a coupon whose capped value is above 0 sends its number. Otherwise couponsNo is
			// empty, the same as having no coupon.
			dict.put("couponsNo", coupon.getCouponsNo());
		} else {
			dict.put("couponsNo", "");
		}

		dict.put("offlinePay", "0");

		// Names for which isLongerThan(name, 20) holds are rejected before submitting.
		this.maxInputLength = 20;

		// Checks run in this order: name blank or too long, phone blank, then ID blank, badly
		// formatted or belonging to a minor. The first failure shows its message and stops.
		if (AppUtils.isBlank(takeCarName)) {
			AppUtils.showToastMessage(this, "请填写取车人姓名！");
		} else if (AppUtils
				.isLongerThan(takeCarName, maxInputLength)) {
			AppUtils.showToastMessage(this,
					"取车人姓名似乎太长了！来个短点的吧！");
		} else {

			dict.put("memberName", takeCarName);// 取车用户名

			if (AppUtils.isBlank(takeCarPhone)) {
				AppUtils.showToastMessage(this,
						"请填写取车人电话号码！");
			} else {

				dict.put("mobilePhone", takeCarPhone);// 取车电话

				if (AppUtils.isBlank(takeCarIdNum)) {

					AppUtils.showToastMessage(this,
							"请填写取车人身份证号！");

				} else if (!AppUtils
						.isIdCard(takeCarIdNum)) {
					AppUtils.showToastMessage(this,
							"身份证号格式错误，请确认！");
				} else if (AppUtils
						.isMinor(takeCarIdNum)) {
					AppUtils.showToastMessage(this,
							"取车人年龄必须大于18岁！");
				} else {

					dict.put("idCard", takeCarIdNum);// 身份证件号码
					// The voucher sent is the capped amount from the last refreshTotalFee, as text
					// such as 110.0.
					dict.put("voucher", String.valueOf(voucherMoney));// 代金券抵扣的费用

					String url = "/web/order/submitOrder.ihtml";
					// Renewals post to the renewal path and carry the original order number.
					if (!AppUtils.isBlank(sourceOrderNo)) {
						url ="/web/order/reletOrder.ihtml";//续租订单
						dict.put("sourcOrder", sourceOrderNo);
					}

					// The loading dialog is shown only once every check has passed, just before
					// the request.
					loadingDialog.show();

					AppUtils.postRequest(this,
							"https://www.rental.example/" + url, dict,
							new SubmitFailureListener(this), new OrderSubmitResponseListener(this));
				}
			}
		}
		
	}
	
	/**
	 * @Description: 拨打客服电话
	 */
	public void telephoneCall(View v) {
		this.showServiceCallDialog();
	}
	
	private void showServiceCallDialog(){
		MyAlertDialog callOfficerDialog = new MyAlertDialog(this);
		callOfficerDialog.hideTitle();
		callOfficerDialog.setMessageText("是否拨打客服电话:95000000 ?");
		callOfficerDialog.addSecondaryButton("  取消    ", new DismissSubmitClickListener(this, callOfficerDialog));
		callOfficerDialog.addButton("  确定    ", new CallServiceSubmitClickListener(this, callOfficerDialog));
	}

	final void onOrderCommitted(String orderData) {
		String eventName = null;
		// Renewals and new orders are reported under different analytics event names, each tagged
		// with the app's channel id. The committed-order screen opens after that.
		if (!AppUtils.isBlank(this.sourceOrderNo)) {
			eventName = "submit_order_renew_android";
		} else {
			eventName = "submit_order_android";
		}
		Map<String, String> value = new HashMap<String, String>();
		value.put("channelId", AppConstants.channelId);
		MobclickAgent.onEvent(this, eventName, value);
		Intent startIntent = new Intent(this, OrderHasCommitActivity.class);
		this.startActivity(startIntent);
	}

	public void showAddCarService() {
		// Reveals the service block and its three separators and binds a new adapter over
		// addServiceList. The list height helper runs last, after the adapter is set.
		LinearLayout car_service = (LinearLayout) findViewById(R.id.car_service1);
		View flat1 = findViewById(R.id.flat1);
		View flat2 = findViewById(R.id.flat2);
		View flat3 = findViewById(R.id.flat3);
		flat1.setVisibility(View.VISIBLE);
		flat2.setVisibility(View.VISIBLE);
		flat3.setVisibility(View.VISIBLE);
		car_service.setVisibility(View.VISIBLE);
		serviceListView = (ListView) car_service
				.findViewById(R.id.add_car_service);
		serviceListView.setDivider(getResources().getDrawable(R.drawable.listviewDivider));
		serviceListView
				.setSelector(R.drawable.listview_select);
		serviceListView.setFooterDividersEnabled(false);
		this.serviceAdapter = new ServiceAdapter(this);
		this.serviceListView.setAdapter(serviceAdapter);
		ListViewUtils.setListViewHeightBasedOnChildren(serviceListView);

	}

}
