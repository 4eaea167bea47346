/*
 * Shows the waiting screen for an auto-dispatched order and hands off to the result screens.
 * onCreate reads the addresses, car, calendars and location code that
 * AutoCarAddressActivity.openOrderPage put in the intent. initViews schedules timerTask one second
 * later on the main-thread handler. Progress comes in through package-private fields and
 * updateCount, which reveals the first quoted car, and the dialogs route cancel, finish-waiting
 * and submit through listener objects built with this activity. goToSort and goToOver stop the
 * timer and replace this screen.
 */
package com.drabera.urent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.elvalia.AreaInfo;
import com.elvalia.AutoSendOrderPool;
import com.elvalia.BaseBean;
import com.elvalia.SearchCarModel;
import com.elvalia.CompanySureOrder;
import com.elvalia.JsonCreator;
import com.car.AutoOrderSortFragmentActivity;
import com.priledor.CircularSeekBar;
import com.priledor.LoadingDialog;
import com.drabera.urent.dialog.MyAlertDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.AppUtils;
import com.drabera.urent.image.ImageLoaderUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoOrderActivity extends BaseActivity implements View.OnClickListener
{
	private TextView titleView, countView;
	TextView timeView;
	private ImageView backButton;
	private Button cancelButton;
	Button overButton;
	/**
	 * Never assigned here; it must hold at least one item before updateCount receives a count of 1
	 * or more, because showCarInfo reads list.get(0).
	 */
	List<BaseBean> carList;

	Calendar pickupCalendar;
	Calendar returnCalendar;

	SearchCarModel carInfo;

	AreaInfo pickupAddress;
	AreaInfo returnAddress;

	LoadingDialog loadingDialog;
	CircularSeekBar seekBar;

	private LinearLayout itemLayout;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	/**
	 * The handler, timerTask and the counters below are package-private so the task and listener
	 * objects built with this activity can reach them; no method in this class changes the
	 * counters.
	 */
	Handler handler = new Handler();
	int elapsedCount = 1;
	int waitedSeconds = 0;
	boolean running = true;
	String locationCode;
	Runnable timerTask = new AutoOrderCountdownTask(this);

	CompanySureOrder selectedCar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_order_activity);
		MyApplication.addActivity(this);
		loadingDialog = new LoadingDialog(this);
		pickupAddress = (AreaInfo) getIntent().getSerializableExtra("constant_get_addr");
		returnAddress = (AreaInfo) getIntent().getSerializableExtra("constant_return_addr");
		carInfo = (SearchCarModel) getIntent().getSerializableExtra("constant_data");
		pickupCalendar = (Calendar) getIntent().getSerializableExtra("constant_get_time");
		returnCalendar = (Calendar) getIntent().getSerializableExtra("constant_return_time");
		// This same key carries an order code when this activity forwards to the sort screen.
		locationCode = getIntent().getStringExtra("constant_data1");
		initViews();
	}

	Map<String, String> buildOrderDetailParams(String orderCode)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", orderCode);
		// Asks for the order's details sorted by operation time, ascending, with a random i so
		// repeated calls differ.
		params.put("opt_time_sort", "asc");
		params.put("i", String.valueOf(Math.random()));
		return params;
	}

	final void postRequest(Map<String, String> params, String url, JsonCreator.BeanFactory factory, int typeCode)
	{
		// Every request from this screen is a GET; typeCode and the factory are passed to the
		// response listener unchanged.
		AppUtils.postRequest(this, Request.Method.GET, "http://www.rentapp.example/" + url, params, new AutoOrderErrorListener(this),
				new AutoOrderResponseListener(this, typeCode, factory),true);
	}

	private void showCarInfo(List<BaseBean> list)
	{
		itemLayout.setVisibility(View.VISIBLE);

		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.ico_no_pic)
				.showImageOnFail(R.drawable.ico_no_pic).cacheInMemory(true).cacheOnDisk(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoaderUtil.getImageLoader(this);
		TextView carTypeView = (TextView) findViewById(R.id.car_type);
		carTypeView.setVisibility(View.VISIBLE);
		TextView carNameView = (TextView) findViewById(R.id.car_name);
		TextView carPriceView = (TextView) findViewById(R.id.car_price);
		ImageView carIconView = (ImageView) findViewById(R.id.car_icon);
		TextView carAtView = (TextView) findViewById(R.id.car_at);
		Button payButton = (Button) findViewById(R.id.pay);

		BaseBean bean = list.get(0);
		// Only the first bean is used, and only when it is a CompanySureOrder; otherwise the item
		// layout becomes visible with none of its fields set by this method.
		if (bean instanceof CompanySureOrder)
		{
			if (bean != null)
			{
				selectedCar = (CompanySureOrder) bean;
				AutoSendOrderPool pool = selectedCar.getAutoSendOrderPool();
				// The image is requested only when both the pool's brandCode and the car picture
				// name are non-empty; otherwise the icon view is left as it is.
				if (!TextUtils.isEmpty(pool.brandCode) && !TextUtils.isEmpty(selectedCar.carPic))
				{
					String url = "http://www.rentapp.example/images/carpic/" + pool.brandCode + "/" + selectedCar.carPic;
					imageLoader.displayImage(url, carIconView, displayOptions);
				}
				carTypeView.setText(selectedCar.carName);
				carNameView.setText(selectedCar.companyName);
				carPriceView.setText(selectedCar.avgPrice + "/日均价");
				carAtView.setText(selectedCar.gearName + " | " + pool.carTypeName + " | " + pool.seating + "座");
				payButton.setOnClickListener(new AutoOrderSubmitClickListener(this));
			}
		}
	}

	private void initViews()
	{
		countView = (TextView) findViewById(R.id.num_tv);
		itemLayout = (LinearLayout) findViewById(R.id.item_layout);
		itemLayout.setVisibility(View.GONE);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		overButton = (Button) findViewById(R.id.over_btn);
		// The finish-waiting button starts greyed out and disabled; nothing in this class enables
		// it again.
		overButton.setTextColor(getResources().getColor(R.color.unbtn_color));
		overButton.setEnabled(false);
		overButton.setOnClickListener(this);
		seekBar = (CircularSeekBar) findViewById(R.id.circularSeekBar);
		backButton = (ImageView) findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.navTitle);
		titleView.setText("正在派单");
		timeView = (TextView) findViewById(R.id.time_tv);
		handler.postDelayed(timerTask, 1000);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.navBtnBack :
				showCancelConfirm();
				break;
			case R.id.cancel_btn :
				showCancelConfirm();
				break;
			case R.id.over_btn :
				// The merchant count shown in countView becomes the highlighted middle of the
				// finish-waiting message.
				String prefix = countView.getText().toString() + "个商家";
				SpannableString content = buildHighlightText(getString(R.string.auto_over), prefix, getString(R.string.auto_over1));
				showOverDialog(content);
				break;
			default :
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		// super is not called, so back only raises the cancel confirmation.
		showCancelConfirm();
	}

	// 高亮中间一段文字
	private SpannableString buildHighlightText(String head, String highlight, String tail)
	{
		// Span indices come from the plain pieces: a head of length 2 with the highlight 3个商家 (4
		// characters) colours characters 2 to 5, end index 6 exclusive.
		int from = head.length();
		int to = highlight.length();
		int color = getResources().getColor(R.color.bt_youhui);
		StringBuffer sb = new StringBuffer().append(head).append(highlight).append(tail);
		SpannableString content = new SpannableString(sb.toString());
		content.setSpan(new ForegroundColorSpan(color), from, from + to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return content;
	}

	public void showOverConfirm()
	{
		MyAlertDialog alertDialog = new MyAlertDialog(this);
		alertDialog.hideTitle();
		String content = "是否结束等待,选择该商家?";
		alertDialog.setMessageText(content);
		alertDialog.addSecondaryButton("  取 消    ", new AutoOrderDismissListener(this, alertDialog));
		// Confirming here goes through the same submit listener as the pay button set in
		// showCarInfo.
		alertDialog.addButton("  确 定    ", new AutoOrderSubmitClickListener(this));
	}

	public void showCancelConfirm()
	{
		MyAlertDialog alertDialog = new MyAlertDialog(this);
		alertDialog.hideTitle();
		String content = "确认要取消派单吗?";
		alertDialog.setMessageText(content);
		alertDialog.addSecondaryButton("  取 消    ", new AutoOrderCancelDismissListener(this, alertDialog));
		alertDialog.addButton("  确 定    ", new AutoOrderCancelClickListener(this, alertDialog));

	}

	public void showOverDialog(SpannableString content)
	{
		MyAlertDialog alertDialog = new MyAlertDialog(this);
		alertDialog.hideTitle();
		alertDialog.setMessageSpannable(content);
		alertDialog.addSecondaryButton("  取 消    ", new AutoOrderCloseDialogListener(this, alertDialog));
		alertDialog.addButton("  确 定    ", new AutoOrderFinishWaitListener(this, alertDialog));
	}

	void updateCount(int count)
	{
		countView.setText(count + "");
		// A count of zero only updates the number; 1 or more also fills the car card from carList.
		if (count >= 1)
		{
			showCarInfo(carList);
		}
	}

	final void goToSort(String orderCode)
	{
		// The pending tick is removed first so the timer cannot fire after this activity finishes.
		handler.removeCallbacks(timerTask);
		Intent intent = new Intent(this, AutoOrderSortFragmentActivity.class);
		// Forwards the extras this screen received, with the order code under constant_data1, then
		// finishes so back does not return to the waiting screen.
		intent.putExtra("constant_return_addr", returnAddress);
		intent.putExtra("constant_get_addr", pickupAddress);
		intent.putExtra("constant_data", carInfo);
		intent.putExtra("constant_data1", orderCode);
		intent.putExtra("constant_get_time", pickupCalendar);
		intent.putExtra("constant_return_time", returnCalendar);
		startActivity(intent);
		finish();
	}

	final void goToOver(String orderCode)
	{
		// Same timer cleanup as goToSort; the result screen receives the order code under
		// orderFlag.
		handler.removeCallbacks(timerTask);
		Intent intent = new Intent(this, DistributeOver.class);
		intent.putExtra("orderFlag", orderCode);
		startActivity(intent);
		finish();
	}
}
