/*
 * Shows the home tab of the rental app: a pull-to-refresh list of hot car models for the current
 * city, topped by a banner, four portal entries (fuel car, new energy, charging, activity) and a
 * new-energy car type header. onCreate prepares image options and onCreateView inflates the root
 * view; onActivityCreated then wires the headers, dialogs and listeners, registers with EventBus
 * and starts the first loads. loadHotCars sends two requests, one for the new-energy car type and
 * one for a page of hot cars, whose results come back through listener classes that receive this
 * fragment. City state lives in static fields of MyApplication; a city change arriving by EventBus
 * event or by activity result 421 updates the title and reloads from page 1.
 */
package com.drabera.urent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.adapter.CarTypeAdapter;
import com.afinal.FinalBitmap;
import com.car.FuelCarAddressSearchActivity;
import com.elvalia.BaseBean;
import com.elvalia.HotCarModel;
import com.elvalia.JsonCreator;
import com.elvalia.PlateInfo;
import com.elvalia.RentalItem;
import com.event.CityChangeEvent;
import com.event.CityListEvent;
import com.drabera.urent.image.ImageLoaderUtil;
import com.priledor.BannerViewPager;
import com.priledor.CarListPresenter;
import com.priledor.CityPickerDialog;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.priledor.ServiceHotlineDialog;
import com.drabera.urent.dialog.MyAlertDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taltatro.CarSeckillMainSelectActivity;
import com.tools.AppUtils;
import com.tools.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import org.json.JSONObject;

public class HotFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Current page of the hot-car list; reset to 1 when a CityListEvent arrives.
	 */
	int pageNo = 1;

	/**
	 * Rows requested per page, sent as the pageSize parameter.
	 */
	private final int pageSize = 20;

	/**
	 * Host activity, set in onActivityCreated; click handlers and dialogs use it as their context,
	 * so they need that step to have run first.
	 */
	MainFragmentTabActivity activity;

	TextView cityNameView;

	/**
	 * Starts at 480, is replaced by the banner's viewHeight and then lowered by 120 in
	 * onActivityCreated; e.g. a viewHeight of 480 leaves 360.
	 */
	int bannerHeight = 480;

	RelativeLayout topNavLayout;

	ServiceHotlineDialog loadingDialog;

	CityPickerDialog waitDialog;

	/**
	 * Backing list handed to CarTypeAdapter, so changes made to it show once the adapter is
	 * notified.
	 */
	List<BaseBean> carItems = new ArrayList<BaseBean>();

	CarTypeAdapter listAdapter;

	/**
	 * Last car row clicked; used to clear its selected flag when a different car is clicked.
	 */
	HotCarModel selectedCar;

	// 登陆的图片
	ImageView loginImageView;

	ImageButton telButton;

	TextView cityTextView;

	private View rootView;

	View energyHeaderView;

	/**
	 * Holds a car type; the energy header itself is filled by bindCarTypeItem from whatever item
	 * it is given.
	 */
	RentalItem selectedCarType;

	private FinalBitmap bitmapLoader;

	private PullToRefreshListView refreshListView;
	private ListView listView;

	// “一键租车”主题页
	// 燃油车
	private LinearLayout fuelCarLayout;
	// 新能源
	private LinearLayout electricCarLayout;
	// 充电桩
	private LinearLayout chargingLayout;
	private LinearLayout activityLayout;
	// “一键租车”地址搜索按钮
	private LinearLayout oneKeyRentLayout;
	private LinearLayout oneKeyRent1Layout;
	private ImageView fuelCarImage;
	private ImageView electricCarImage;
	private ImageView chargingImage;
	private ImageView activityImage;
	Animation showAnimation, hideAnimation;
	private RelativeLayout newEnergyButton;

	private ImageLoader imageLoader;

	private DisplayImageOptions imageOptions;

	private List<JSONObject> jsonItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here, before onActivityCreated, because loadPortalImages uses these options
		// together with imageLoader; RGB_565 bitmaps need less memory than ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		imageLoader = ImageLoaderUtil.getImageLoader(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// cityNameView is set up here so that onActivityCreated can attach its click listener;
		// cityTextView is looked up from the same view id.
		rootView = inflater.inflate(R.layout.hot_activity_main, container, false);
		cityNameView = (TextView) rootView.findViewById(R.id.navTopTextCity);
		cityNameView.setText(MyApplication.cityName);
		topNavLayout = (RelativeLayout) rootView.findViewById(R.id.topNav);
		cityTextView = (TextView) rootView.findViewById(R.id.navTopTextCity);
		loginImageView = (ImageView) rootView.findViewById(R.id.iamge_login);

		showAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.list_item_visi);
		showAnimation.setRepeatMode(2);//reverse
		hideAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.list_item_gone);
		hideAnimation.setRepeatMode(2);//reverse
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches clicks for the four portal entries in the car header; the new-energy and
		// charging entries open only when isCityOpen is true, and otherwise show a dialog saying
		// the city is not open.
		switch (v.getId()) {
			case R.id.layout_fuel_car: // 燃油车
				// The "from" value inside the "data" bundle tells the address search screen that
				// it was opened from one-key rent.
				Intent i = new Intent(activity, FuelCarAddressSearchActivity.class);
				Bundle data = new Bundle();
				data.putString("from", "onekeyrent");
				i.putExtra("data", data);
				startActivity(i);
				break;
	
			case R.id.layout_electric_car: // 新能源
				if (isCityOpen()) {
					Intent electricIntent = new Intent(activity, EnergyHomePageActivity.class);
					activity.startActivity(electricIntent);
				} else {
					// The dialog is built with one button whose listener receives the dialog so it
					// can close it.
					final MyAlertDialog changeCityDialog = new MyAlertDialog(activity);
					changeCityDialog.hideTitle();
					changeCityDialog.setMessageText("该城市未开通，敬请期待!");
					changeCityDialog.setAltStyle(true);
					changeCityDialog.addButton("  确定    ",
							new HotCityDialogDismissListener(this, changeCityDialog));
				}
				break;
	
			case R.id.layout_charging: // 充电桩
				if (isCityOpen()) {
					Intent chargingIntent = new Intent(activity, OverlayActivity.class);
					activity.startActivity(chargingIntent);
				} else {
					final MyAlertDialog changeCityDialog = new MyAlertDialog(activity);
					changeCityDialog.hideTitle();
					changeCityDialog.setMessageText("该城市未开通，敬请期待!");
					changeCityDialog.setAltStyle(true);
					changeCityDialog.addButton("  确定    ",
							new HotNoticeDialogDismissListener(this, changeCityDialog));
				}
				break;
	
			case R.id.layout_activity:
				Intent seckillIntent = new Intent(activity, CarSeckillMainSelectActivity.class);
				activity.startActivity(seckillIntent);
				break;
		}
	}

	// 在Activity创建的时候调用
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Everything below depends on the view tree from onCreateView and on the host activity,
		// which is why the setup runs here and not in onCreate.
		activity = (MainFragmentTabActivity) getActivity();
		// Registration makes the onEventMainThread methods receive events; onDestroy removes it.
		EventBus.getDefault().register(this);
		bitmapLoader = FinalBitmap.create(getActivity());
		bitmapLoader.configLoadingImage(R.drawable.ico_no_pic);
		// The banner is created first to read its height and becomes the first list header.
		BannerViewPager bannerView = new BannerViewPager(activity);
		bannerHeight = bannerView.viewHeight;
		// 从底部显示的,拨打热线对话框
		telButton = (ImageButton) getView().findViewById(R.id.navTopBtnTel);
		telButton.setOnClickListener(phoneClickListener);
		// 城市选择
		cityNameView.setOnClickListener(new HotCityClickListener(this));
		loadingDialog = new ServiceHotlineDialog(activity);
		// 等待对话框
		waitDialog = new CityPickerDialog(activity);
		waitDialog.setCitySelectionListener(new HotCitySelectedListener(this));
		// The hotline dialog's window is anchored to the bottom of the screen and given a slide
		// style, so it opens from the bottom when the phone button is tapped.
		Window loadingWin = loadingDialog.getWindow();
		loadingWin.setGravity(Gravity.BOTTOM);
		loadingWin.setWindowAnimations(R.style.dialog_animation);
		jsonItems = new ArrayList<JSONObject>();
		refreshListView = (PullToRefreshListView) getView().findViewById(R.id.mPullToRefreshListView);
		listView = refreshListView.getRefreshableView();
		// Headers appear in the order they are added: banner, then the portal layout, then the
		// energy header added by addEnergyHeader.
		listView.addHeaderView(bannerView);
		
		View carLayout = LayoutInflater.from(activity).inflate(R.layout.hot_rent_item, null);
		fuelCarLayout = (LinearLayout) carLayout.findViewById(R.id.layout_fuel_car);
		fuelCarLayout.setOnClickListener(this);
		electricCarLayout = (LinearLayout) carLayout.findViewById(R.id.layout_electric_car);
		electricCarLayout.setOnClickListener(this);
		chargingLayout = (LinearLayout) carLayout.findViewById(R.id.layout_charging);
		chargingLayout.setOnClickListener(this);
		activityLayout = (LinearLayout) carLayout.findViewById(R.id.layout_activity);
		activityLayout.setOnClickListener(this);

		fuelCarImage = (ImageView) carLayout.findViewById(R.id.iv_fuel_car);
		electricCarImage = (ImageView) carLayout.findViewById(R.id.iv_electric_car);
		chargingImage = (ImageView) carLayout.findViewById(R.id.iv_charging);
		activityImage = (ImageView) carLayout.findViewById(R.id.iv_activity);

		oneKeyRentLayout = (LinearLayout) carLayout.findViewById(R.id.oneKeyRent);
		oneKeyRentLayout.setOnClickListener(new OneKeyRentAddressClickListener(this));

		oneKeyRent1Layout = (LinearLayout) carLayout.findViewById(R.id.oneKeyRent1);
		
		oneKeyRent1Layout.setOnClickListener(new  EnergyCityOpenCheckListener(this));
		
		// Headers are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(carLayout);

		addEnergyHeader();// 增加“进入新能源按钮”
		
		bannerHeight = bannerHeight - 120;
		listView.setOnScrollListener(new HotScrollListener(this));
		listView.setCacheColorHint(getResources().getColor(R.color.listviewCacheColorHint));
		listView.setDivider(getResources().getDrawable(R.drawable.listviewDivider));
		listView.setDividerHeight(0);
		listView.setSelector(R.drawable.listview_select);
		listView.setFooterDividersEnabled(false);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(true);
		listAdapter = new CarTypeAdapter(getActivity(), carItems);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		listView.setVerticalScrollBarEnabled(false);
		refreshListView.setOnRefreshListener(new HotRefreshListener(this));
		// First load; the field pageNo is 1 here, and isRefresh true forces page 1 in any case.
		loadHotCars(true, pageNo);
		
		loadPortalImages();
	}

	private void loadPortalImages() {
		// Each URL ends in a random "i" value, so every call requests a new URL and image caches
		// keyed by URL do not return an older copy of a portal image.
		imageLoader.displayImage("http://www.rental.example/images/portal/pic_1.png?i="+String.valueOf(Math.random()), fuelCarImage, imageOptions);
		imageLoader.displayImage("http://www.rental.example/images/portal/pic_2.png?i="+String.valueOf(Math.random()), electricCarImage, imageOptions);
		imageLoader.displayImage("http://www.rental.example/images/portal/pic_3.png?i="+String.valueOf(Math.random()), chargingImage, imageOptions);
		imageLoader.displayImage("http://www.rental.example/images/portal/pic_4.png?i="+String.valueOf(Math.random()), activityImage, imageOptions);
	}

	/**
	 * Shows the bottom service hotline dialog; the id check means only the phone button reacts.
	 */
	private View.OnClickListener phoneClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int resid = v.getId();
			if (resid == R.id.navTopBtnTel) {
				loadingDialog.show();
			}
		}
	};

	/**
	 * Fills the energy header's icon, detail, name and rent from the given car type, then
	 * re-checks whether the new-energy button should show for the current city.
	 */
	void bindCarTypeItem(RentalItem carTypeItem) {
		ImageView imageView = (ImageView) energyHeaderView.findViewById(R.id.leftIcon);
		bitmapLoader.display(imageView, carTypeItem.getImage(), R.drawable.ico_no_pic);
		TextView atTime = (TextView) energyHeaderView.findViewById(R.id.car_at);
		TextView carName = (TextView) energyHeaderView.findViewById(R.id.title);
		TextView price = (TextView) energyHeaderView.findViewById(R.id.car_price);
		atTime.setText(carTypeItem.getDetail());
		carName.setText(carTypeItem.getName());
		price.setText(carTypeItem.getRent());
		updateEnergyButton();
	}

	/**
	 * Inflates the new-energy header and adds it as the third list header; its button starts
	 * hidden and is shown only after updateEnergyButton finds the city open.
	 */
	private void addEnergyHeader() {
		energyHeaderView = LayoutInflater.from(activity).inflate(R.layout.hot_rent_item1, null);
		newEnergyButton = (RelativeLayout) energyHeaderView.findViewById(R.id.new_engry_car_bt);
		listView.addHeaderView(energyHeaderView);
		newEnergyButton.setVisibility(View.GONE);
		newEnergyButton.setOnClickListener(new NewEnergyAddressClickListener(this));
	}

	/**
	 * Shows the button when isCityOpen is true and hides it otherwise; the checks change
	 * visibility only when it differs from the wanted state.
	 */
	final void updateEnergyButton() {
		if (isCityOpen()) {
			if (newEnergyButton.getVisibility() == View.GONE) {
				newEnergyButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (newEnergyButton.getVisibility() == View.VISIBLE) {
				newEnergyButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns true without a lookup only when the city list is empty and cityName equals the one
	 * named city. Otherwise it scans the city list for an entry whose plateNumber equals cityName
	 * and returns whether its newEnergy flag is "1". Example: an empty list and any other city
	 * name gives no match in the loop, so false.
	 */
	final boolean isCityOpen() {
		if (MyApplication.cities.size() > 0 || !MyApplication.cityName.equals("海口市")) {
			for (PlateInfo info : MyApplication.cities) {
				if (info.plateNumber.equals(MyApplication.cityName)) {
					return info.newEnergy.equals("1");
				}
			}
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end calls are paired in onResume and onPause so the analytics can time
		// the page.
		MobclickAgent.onPageStart("HotFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HotFragment");
	}

	@Override
	public void onDestroy() {
		// Unregistering before the fragment goes away stops EventBus from keeping a reference to
		// it and delivering events to it afterwards.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Always fetches the new-energy car type first, then one page of hot cars for the current city
	 * code. The pageNo parameter shadows the field; when isRefresh is true, page 1 is sent
	 * whatever is passed. The response listener gets isRefresh and pageNo as well.
	 */
	void loadHotCars(boolean isRefresh, int pageNo) {
		requestEnergyData("/front/carType/get.do?", RentalItem.CREATOR);
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityCode", MyApplication.getCurrentCityCode());
		params.put("pageSize", String.valueOf(pageSize));
		if (isRefresh)
			params.put("pageNo", String.valueOf(1));
		else
			params.put("pageNo", String.valueOf(pageNo));
		
		params.put("i", String.valueOf(Math.random()));// 随机数
		String url = "http://www.rental.example/web/leasecar/hotSell.ihtml?";//拉取该城市热点车型
		AppUtils.requestForFragment(this, url, params, new HotErrorListener(this),
				new HotCityListResponseListener(this, isRefresh, pageNo));
	}

	/**
	 * Ends both pull-down and pull-up animations, whichever one started the load; the "last
	 * updated" label changes only after a refresh.
	 */
	void finishRefresh(boolean isRefresh) {
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
		if (isRefresh) {
			updateRefreshTime();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			// 421 is the request code for city selection; with RESULT_OK the title shows the new
			// MyApplication.cityName and the list reloads from page 1. Other codes and results are
			// ignored.
			case 421: {
				TextView textCity = (TextView) rootView.findViewById(R.id.navTopTextCity);
				textCity.setText(MyApplication.cityName);
				loadHotCars(true, pageNo);
			}
				break;
			default:
				break;
			}
		}
	}

	private void updateRefreshTime() {
		// The label shows month-day and 24-hour time of the moment the refresh finished.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		String extratime = format.format(new Date(System.currentTimeMillis()));
		refreshListView.setLastUpdatedLabel(extratime);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (NetworkUtil.getNetworkInfo(activity) != null) {
			Object item = parent.getItemAtPosition(position);
			LinearLayout containerLayout = (LinearLayout) view.findViewById(R.id.div_seller);
			// Headers added with addHeaderView(view) carry no data, so getItemAtPosition returns
			// null for them. The click then does nothing. Non-header rows must be HotCarModel for
			// the cast below.
			if (item != null) {
				// Clicking a car row toggles its selected flag; a different car selected before is
				// cleared first, so at most one row stays selected. Only when a row becomes
				// selected does CarListPresenter fill that row's div_seller container, and
				// notifyDataSetChanged redraws the rows with their new flags.
				HotCarModel clickedItem = (HotCarModel) item;
				if (null != selectedCar) {
					if (!selectedCar.getCarId().equals(clickedItem.getCarId())) {
						selectedCar.setSelected(false);
					}
				}
				selectedCar = clickedItem;
				if (clickedItem.isSelected()) {
					clickedItem.setSelected(false);
				} else {
					clickedItem.setSelected(true);
					CarListPresenter presenter = new CarListPresenter(getActivity(), containerLayout, clickedItem);
					presenter.initListView();
				}
				listAdapter.notifyDataSetChanged();
			}
		} else {
			AppUtils.showMessage(activity, "请检测网络连接");
		}
	}

	/**
	 * Estimates scroll offset from the first visible child: minus its top, plus the first position
	 * times its height, plus the list height once any row past the first is on top. Examples:
	 * position 0 with top -30 gives 30; position 2, child height 100, top -10 and list height 800
	 * gives 10 + 200 + 800 = 1010. Returns 0 when the list has no children.
	 */
	public int getListScrollY() {
		View view = listView.getChildAt(0);
		if (view != null) {
			int firstPosition = listView.getFirstVisiblePosition();
			int top = view.getTop();
			int position = firstPosition >= 1 ? listView.getHeight() : 0;
			return -top + firstPosition * view.getHeight() + position;
		}
		return 0;
	}

	/**
	 * GET request to the new-energy host with carTypeId 1 and a random "i"; the response listener
	 * gets the factory and url to build beans from the reply.
	 */
	private void requestEnergyData(String url, JsonCreator.BeanFactory factory) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("carTypeId", "1");// 新能源carTypeId为1
		params.put("i", String.valueOf(Math.random()));
		AppUtils.request(activity,
				Request.Method.GET,
				"http://www.rental.example/newEnergy" + url,
				params,
				new HotFragmentErrorHandler(this),
				new HotCarTypeResponseListener(this,
						factory, url), true);
	}

	/**
	 * True when locationCity maps to a non-empty city code, i.e. the located city is one the app
	 * serves.
	 */
	public boolean hasCity() {
		return !MyApplication.getCodeByName(MyApplication.locationCity).equals("");
	}

	// Your handler for received Events
	public void onEventMainThread(CityChangeEvent cityChangeEvent) {
		// Exactly one branch runs per event, in this priority: a location result once the city
		// list is loaded and before the prompt has been shown, then a city change, then a plain
		// refresh.
		if (cityChangeEvent.getLocateFlag() == 1 && !MyApplication.cities.isEmpty() && !MyApplication.cityPromptShown) {
			if (hasCity()) {
				// 切换城市 ----弹窗提示
				if (!MyApplication.cityName.equals(MyApplication.locationCity)) {
					MyAlertDialog leaseWayDialog = new MyAlertDialog(activity);
					leaseWayDialog.hideTitle();
					SpannableString textAnnotation = buildHighlightText("您当前城市为 : ", MyApplication.locationCity, "\n是否切换?");
					leaseWayDialog.setMessageSpannable(textAnnotation);
					leaseWayDialog.addSecondaryButton("  取消    ", new HotServiceDialogDismissListener(this,
							leaseWayDialog));
					leaseWayDialog.addButton("  确定    ", new HotCityChooseListener(this, leaseWayDialog));
				}
			} else {
				// The located city has no code: the dialog reports it and offers to pick another
				// city.
				MyAlertDialog leaseWayDialog = new MyAlertDialog(activity);
				leaseWayDialog.hideTitle();
				SpannableString textAnnotation = buildHighlightText("抱歉!", MyApplication.locationCity, "暂未开通示例服务,是否去选择其它城市?");
				leaseWayDialog.setMessageSpannable(textAnnotation);
				leaseWayDialog.addSecondaryButton("  取消    ", new HotTipDialogDismissListener(this, leaseWayDialog));
				leaseWayDialog.addButton("  确定    ", new HotDialogShowDismissListener(this, leaseWayDialog));
			}
		} else if (cityChangeEvent.getCityFlag() == 1) {
			// A city change updates the title, reloads page 1 and re-checks the new-energy button
			// for the new city.
			cityNameView.setText(MyApplication.cityName);
			loadHotCars(true, pageNo);
			updateEnergyButton();
		} else if (cityChangeEvent.getRefreshFlag() == 1) {
			loadHotCars(true, pageNo);
			updateEnergyButton();
		}
	}

	public void onEventMainThread(CityListEvent messageEvent) {
		// A new city list resets paging and reloads from page 1.
		cityNameView.setText(MyApplication.cityName);
		pageNo = 1;
		loadHotCars(true, pageNo);
	}

	/**
	 * Joins pre, text and suffix and colors only the middle part. Example: pre "ab", text "xyz",
	 * suffix "!" gives "abxyz!" with the span from 2 to 5, which covers "xyz"; EXCLUSIVE_EXCLUSIVE
	 * keeps text inserted at either edge outside the span.
	 */
	private SpannableString buildHighlightText(String pre, String text, String suffix) {
		int firstIndex = pre.length();
		int endIndex = text.length();
		int color_red = getResources().getColor(R.color.bt_youhui);
		StringBuffer textAnnotationBuffer = new StringBuffer().append(pre).append(text).append(suffix);
		SpannableString textAnnotation = new SpannableString(textAnnotationBuffer.toString());
		textAnnotation.setSpan(new ForegroundColorSpan(color_red), firstIndex, firstIndex + endIndex,
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return textAnnotation;
	}

}
