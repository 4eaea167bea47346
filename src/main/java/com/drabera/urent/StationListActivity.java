/*
 * Lists charging stations for a city, with a popup that filters them by busy level. On creation it
 * wires the views, binds a StationAdapter to the stations list and loads stations for the current
 * city, or a default when none is set. Filter callbacks rebuild stations from allStations and
 * notify the adapter; a CityChangedEvent stores the new city as current and reloads. Taps open
 * station detail, the search screen with the full list, city selection or EnergyGuiActivity.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.adapter.StationAdapter;
import com.elvalia.ChargingStation;
import com.elvalia.NewEnergyCity;
import com.event.CityChangedEvent;
import com.drabera.urent.image.CityManager;
import com.priledor.CityPickerDialog;
import com.priledor.LoadingDialog;
import com.priledor.PullToRefreshView.PullToRefreshBase;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.priledor.SearchBox;
import com.priledor.StationFilterPopup;
import com.tools.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationListActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener,SearchBox.CityAndSearchListener,CityPickerDialog.CitySelectionListener,StationFilterPopup.StationFilterListener {
	
	
	private ListView listView;
	private PullToRefreshListView refreshListView;
	private TextView stationFilterView;
	private StationFilterPopup dropdownPopup;
	private ImageView backButton;
	private ImageView menuButton;
	private ImageView captureButton;
	private SearchBox searchBox;
	
	LoadingDialog loadingDialog;
	private String cityCode = "HAIKOU";
	
	StationAdapter adapter;
	
	/**
	 * The list handed to the adapter; filters clear and refill this same instance rather than
	 * assigning a new one.
	 */
	List<ChargingStation> stations = new ArrayList<ChargingStation>();
	/**
	 * Source list the filters copy from; onAllSelected restores it whole.
	 */
	List<ChargingStation> allStations = new ArrayList<ChargingStation>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station);
		initViews();
	}

	public void initViews() {
		stationFilterView = (TextView) findViewById(R.id.all_station_tv);
		stationFilterView.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.menu_iv);
		menuButton.setOnClickListener(this);
		
		// 刷新View
		refreshListView = (PullToRefreshListView) findViewById(R.id.mPullToRefreshListView);
		// Both pull gestures are turned off, so this view serves as a plain list.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(false);
		
		// 共用UI
		listView = refreshListView.getRefreshableView();
		listView.setCacheColorHint(getResources().getColor(R.color.listviewCacheColorHint)); 
		listView.setDivider(null);
		listView.setDividerHeight(50);
		listView.setFooterDividersEnabled(false);
		listView.setSelector(R.drawable.listview_select);
		listView.setOnItemClickListener(this);
		
		adapter = new StationAdapter(this, stations);
		listView.setAdapter(adapter);
		
		// Touching the list closes an open filter popup; see onTouch.
		listView.setOnTouchListener(this);
		dropdownPopup = new StationFilterPopup(this,stationFilterView);
		dropdownPopup.setFilterListener(this);
		
		captureButton = (ImageView) findViewById(R.id.capture_iv);
		captureButton.setOnClickListener(this);
		
		//设置搜索框
		searchBox = (SearchBox) findViewById(R.id.search_box);
		searchBox.setCityAndSearchOnClickListener(this);
		
		loadingDialog = new LoadingDialog(this);
		
		// A missing current city or city name falls back to the default label and a null code,
		// which loadStations replaces with HAIKOU.
		if(CityManager.currentCity == null || CityManager.currentCity.getName() == null){
			//设置默认city
			searchBox.getCity_tv().setText("海口市");
			loadStations((String)null);
		}else{
			searchBox.getCity_tv().setText(CityManager.currentCity.getName());
			loadStations(CityManager.currentCity.getCode());
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.menu_iv:
			finish();
			break;
		case R.id.all_station_tv:
			dropdownPopup.toggle(stationFilterView);
			break;
		case R.id.capture_iv:
			Intent intent = new Intent(this, EnergyGuiActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Back closes an open filter popup and resets the filter label's arrow instead of leaving the
	 * screen; otherwise normal back handling applies.
	 */
	public void onBackPressed() {
		if(dropdownPopup.isShowing() == true){
			dropdownPopup.dismissIfShowing();
			stationFilterView.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.icon_chargingstation),
					null, getResources().getDrawable(R.drawable.drop_up), null);
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (dropdownPopup != null && dropdownPopup.isShowing()) { // 如果activity销毁了就dismiss
			dropdownPopup.dismiss();
			dropdownPopup = null;
		}
		super.onDestroy();
	}

	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// getItemAtPosition goes through the ListView's own adapter, so any header added by the
		// pull-to-refresh list is accounted for, unlike indexing stations directly.
		ChargingStation station = (ChargingStation) adapterView.getItemAtPosition(position);
		
		Intent intent = new Intent(this,NewEnegyStationDetailAcivity.class);
		intent.putExtra("constant_data", station);
		startActivity(intent);
	}

	/**
	 * Any touch on the list closes an open popup and restores the label drawable the same way as
	 * onBackPressed.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (dropdownPopup != null && dropdownPopup.isShowing()) {
			dropdownPopup.dismissIfShowing();
			stationFilterView.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.icon_chargingstation),
					null, getResources().getDrawable(R.drawable.drop_up), null);
		}
		// Returning false leaves the event unconsumed, so the list still scrolls and handles item
		// taps.
		return false;
	}
	
	@Override
	public void onAllSelected() {
		stations.clear();
		stations.addAll(allStations);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Keeps stations whose busy level is 2; onFeeSelected and onFullSelected do the same for
	 * levels 1 and 3.
	 */
	@Override
	public void onBusySelected() {
		stations.clear();
		for(int i = 0; i < allStations.size(); i++){
			if(2 == allStations.get(i).getBusyLevel()){
				stations.add(allStations.get(i));
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFeeSelected() {
		stations.clear();
		for(int i = 0; i < allStations.size(); i++){
			if(1 == allStations.get(i).getBusyLevel()){
				stations.add(allStations.get(i));
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFullSelected() {
		stations.clear();
		for(int i = 0; i < allStations.size(); i++){
			if(3 == allStations.get(i).getBusyLevel()){
				stations.add(allStations.get(i));
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCityAndSearchClick(View v) {
		switch (v.getId()) {
		case R.id.city_tv:
			Intent intentCity = new Intent(this,SelectCityActivity.class);
			startActivity(intentCity);
			break;
		case R.id.search_iv:
			// The search icon only shows a toast.
			Toast.makeText(this, "搜索",Toast.LENGTH_LONG).show();
			break;
		case R.id.search_tv:
			Intent intentSearch = new Intent(this,SearchStationActivity.class);
			// allStations was created as an ArrayList, which is Serializable, so the cast succeeds
			// for that list.
			intentSearch.putExtra("constant_data", (Serializable)allStations);
			startActivity(intentSearch);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Shows the loading dialog and sends a GET for the city's station list; replies go to
	 * StationListResponseListener and failures to StationListErrorListener.
	 */
	private void loadStations(String cityCode) {
		if (loadingDialog != null) {
			loadingDialog.show();
			loadingDialog.setMessage("正在加载...");
		}
		
		// A null code, as passed from initViews when no city is set, becomes HAIKOU.
		if(cityCode == null){
			cityCode = "HAIKOU";
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityCode",cityCode);
		// A random value makes each request URL differ even for the same city, so repeated loads
		// are not identical GETs.
		params.put("i", String.valueOf(Math.random()));
		String url = "http://www.rental.example/newEnergy/front/powerStation/list.do?";

		AppUtils.sendRequest(this, Request.Method.GET, url,
				params, new StationListErrorListener(this),
				new StationListResponseListener(this), true);
	}

	/**
	 * Only the label changes here; no reload starts, unlike the CityChangedEvent handler.
	 */
	@Override
	public void onCitySelected(String city) {
		searchBox.getCity_tv().setText(city);
	}
	
	/**
	 * Stores the event's city as the shared current city, so the next initViews uses it, then
	 * updates the label and reloads.
	 */
	public void onEventMainThread(CityChangedEvent event) { 
		NewEnergyCity city = event.getCity();
		CityManager.currentCity = city;
		searchBox.getCity_tv().setText(city.getName());
		loadStations(city.getCode());
	}
}
