/*
 * Shows charging stations on a Baidu map and lets the user pick one from either a marker or a
 * swipeable pager of station cards. A Volley request loads the stations, and the response listener
 * fills the stations list. sortStationsAndRefresh then scores each station by its distance from
 * the device, and refreshMarkers rebuilds the markers and the pages from that list. Markers and
 * pages are linked through two maps: stationMarkers is keyed by station id, and itemViews is keyed
 * by page position. Tapping a marker or selecting a page sets selectedStation and enlarges that
 * station's icon, while touching the map or pressing back hides the panel again. Location fixes,
 * geocoding results and city-change events each feed into the same map state.
 */
package com.drabera.urent;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.android.volley.Request;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.elvalia.BaseBean;
import com.elvalia.ChargingStation;
import com.elvalia.NewEnergyCity;
import com.event.CityChangedEvent;
import com.priledor.CityPickerDialog;
import com.priledor.SearchBox;
import com.priledor.StationViewHolder;
import com.tools.AppUtils;
import com.drabera.urent.image.CityManager;
import com.drabera.urent.image.NaviPackDownloader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for pager, click, touch, map-touch, marker-click, geocode, search-box
 * and city-picker callbacks, so all of that UI state lives in the fields below.
 */
public class OverlayActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, BaiduMap.OnMapTouchListener, BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener, SearchBox.CityAndSearchListener, CityPickerDialog.CitySelectionListener {
    ///////////////////////////////////////////////////////////////////////
    // views
    ///////////////////////////////////////////////////////////////////////
    private TextView allStationTv;
    private LinearLayout allStationLayout;
    private ImageView backBtn, gpsIv, captureIv;
    private View viewLine;
    private LinearLayout mainMapLayout, infoStationLayout;
    private ViewPager viewPager;
    private MapView mapView;
    private SearchBox searchBox;
    ///////////////////////////////////////////////////////////////////////
    // extra views
    ///////////////////////////////////////////////////////////////////////
    LinearLayout menuLayout;
    /**
     * Made public and non-final because onDestroy unregisters it and sets it to null.
     */
    public MyLocationListener locationListener = new MyLocationListener();
    /**
     * Latest fix from the location client, or null until the first fix arrives; sorting and the
     * GPS button read it.
     */
    private BDLocation currentLocation;
    private MyLocationConfiguration.LocationMode locationMode;
    BaiduMap baiduMap;
    LocationClient locationClient;
    BitmapDescriptor locationIcon;
    /**
     * Only the first fix centres the map and sorts stations; later fixes just replace
     * currentLocation.
     */
    boolean isFirstLocation = true;
    private ArrayList<BitmapDescriptor> markerIcons = new ArrayList<BitmapDescriptor>();
    private GeoCoder geoCoder = null;
    private StationPagerAdapter pagerAdapter;
    /**
     * Shared by reference with pagerAdapter, so whatever refreshMarkers puts here is what the
     * pager shows; keys run 0..n-1 in build order.
     */
    private Map<Integer, StationViewHolder> itemViews = new HashMap<Integer, StationViewHolder>();
    List<ChargingStation> stations = new ArrayList<ChargingStation>();
    /**
     * Station id to its map marker, used to match a tapped marker back to its station and to swap
     * icons.
     */
    private HashMap<String, Marker> stationMarkers = new HashMap<String, Marker>();
    /**
     * Scratch field that many methods overwrite, so it holds no lasting selection.
     */
    private Marker marker;
    /**
     * Normal-size icons for busy levels 1, 2 and 3, with big variants below for the selected
     * station; all six are recycled in onDestroy.
     */
    BitmapDescriptor idleIcon = BitmapDescriptorFactory.fromResource(R.drawable.station_idle);
    BitmapDescriptor busyIcon = BitmapDescriptorFactory.fromResource(R.drawable.station_busy);
    BitmapDescriptor fullIcon = BitmapDescriptorFactory.fromResource(R.drawable.station_full);
    BitmapDescriptor idleBigIcon = BitmapDescriptorFactory.fromResource(R.drawable.station_idle_big);
    BitmapDescriptor busyBigIcon = BitmapDescriptorFactory.fromResource(R.drawable.station_busy_big);
    BitmapDescriptor fullBigIcon = BitmapDescriptorFactory.fromResource(R.drawable.station_full_big);
    /**
     * Station last chosen by marker tap or page swipe; the detail and navigation buttons act on
     * it.
     */
    private ChargingStation selectedStation;
    /**
     * Ensures onGetGeoCodeResult removes the map child at index 1 only once, because each removal
     * shifts the remaining children down.
     */
    private boolean mapChildRemoved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay);
        // Views must come first because initLocation uses baiduMap, which initViews assigns.
        initViews();
        initLocation();
        // The first load passes a null city, so loadStations falls back to the saved or
        // application city, but it still sends an empty cityCode because isInitial is true.
        loadStations(true, null, false);
    }

    /**
     * Builds the query and fires an asynchronous GET; the response and error listeners receive
     * isInitial and changeCity and handle the result elsewhere.
     */
    private void loadStations(final boolean isInitial, String cityCode, boolean changeCity) {
        // With no explicit code, it uses the "gps_city" preference, and if that is empty it looks
        // up the code for MyApplication.cityName.
        if (cityCode == null) {
            cityCode = getSharedPreferences("currentCity", MODE_PRIVATE).getString("gps_city", "");
            if (TextUtils.isEmpty(cityCode)) {
                cityCode = CityManager.getCityCode(OverlayActivity.this, MyApplication.cityName);
            } else {
                // A saved value equal to this city name is converted to its code through
                // CityManager; any other saved value is used as is.
                if (cityCode.equals("海口市")) {
                    cityCode = CityManager.getCityCode(OverlayActivity.this, "海口市");
                }
            }
        }
        Map<String, String> pa = new HashMap<String, String>();
        // The initial load always sends an empty cityCode, whatever was computed above; only city
        // changes send a real code.
        if (isInitial) {
            pa.put("cityCode", "");
        } else {
            pa.put("cityCode", cityCode);
        }
        // Each request carries a fresh random value, so two loads for the same city never produce
        // identical query strings.
        pa.put("i", String.valueOf(Math.random()));
        AppUtils.request(this, Request.Method.GET, "http://www.station-host.example/newEnergy/front/powerStation/list.do?", pa,
                new OverlayErrorListener(this), new CityStationResponseListener(this, isInitial, changeCity), false);

    }

    /**
     * Without a fix, stations keep their current order and only the markers are rebuilt.
     */
    final void sortStationsAndRefresh(final boolean animate) {
        if (currentLocation != null) {
            LatLng currentLatlng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            int size = stations.size();
            // With an empty list it returns before refreshMarkers, so the map keeps whatever it
            // showed.
            if (size <= 0) {
                return;
            }
            LatLng targetLatlng;
            ChargingStation station;
            Double targetLat, targetLng;
            for (int i = 0; i < size; i++) {
                station = stations.get(i);
                targetLat = station.getLatitude();
                targetLng = station.getLongitude();
                // The score is the straight-line distance in kilometres; for example, 2500 m gives
                // a score of 2.5.
                double score = (DistanceUtil.getDistance(currentLatlng, new LatLng(targetLat, targetLng))) / 1000;
                station.setScore(score);
            }

            ///////////////////////////////////////////////////////////////////////
            // 排序
            ///////////////////////////////////////////////////////////////////////
            Collections.sort(stations, new StationDistanceComparator(this));
        }
        // After sorting, refreshMarkers pans to stations.get(0) when animate is true, so the first
        // station in comparator order becomes the map centre.
        refreshMarkers(animate);
    }

    /**
     * 隐藏百度放大缩小地图控件
     */
    private void hideZoomControls(MapView mapView) {
        int childMount = mapView.getChildCount();
        ZoomControls zoomControls;
        View child = null;
        // Scans the map view's direct children and hides only the first ZoomControls it finds.
        for (int i = 0; i < childMount; i++) {
            child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoomControls = (ZoomControls) child;
                zoomControls.setVisibility(View.GONE);

                break;
            }
        }
    }

    /**
     * Looks up and wires every view; pagerAdapter is created last over the shared itemViews map,
     * which is still empty at this point.
     */
    private void initViews() {
        mapView = (MapView) findViewById(R.id.bmapView);
        mapView.setOnTouchListener(this);
        baiduMap = mapView.getMap();
        // Runs right after getMap, so it only sees the children the MapView already has when the
        // layout is inflated.
        hideZoomControls(mapView);

        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapTouchListener(this);

        // 地址编码与反编码
        geoCoder = GeoCoder.newInstance();
        // Geocode results come back through onGetGeoCodeResult and onGetReverseGeoCodeResult on
        // this activity.
        geoCoder.setOnGetGeoCodeResultListener(this);

        allStationTv = (TextView) findViewById(R.id.all_station_tv);
        allStationTv.setOnClickListener(this);

        allStationLayout = (LinearLayout) findViewById(R.id.layout_all_tv);
        allStationLayout.setVisibility(View.GONE);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(OverlayActivity.this);

        backBtn = (ImageView) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        searchBox = (SearchBox) findViewById(R.id.search_box);
        searchBox.setCityAndSearchOnClickListener(this);

        // Shows the current city name if CityManager has one, otherwise a fixed default city.
        if (CityManager.currentCity != null && CityManager.currentCity.getName() != null) {
            searchBox.getCity_tv().setText(CityManager.currentCity.getName());
        } else {
            searchBox.getCity_tv().setText("海口市");
        }

        viewLine = findViewById(R.id.view_line);
        menuLayout = (LinearLayout) findViewById(R.id.menu_iv);
        menuLayout.setOnClickListener(this);
        gpsIv = (ImageView) findViewById(R.id.gps_iv);
        gpsIv.setOnClickListener(this);
        captureIv = (ImageView) findViewById(R.id.capture_iv);
        captureIv.setOnClickListener(this);
        mainMapLayout = (LinearLayout) findViewById(R.id.main_map);
        infoStationLayout = (LinearLayout) findViewById(R.id.info_station_layout);
        infoStationLayout.setVisibility(View.GONE);
        // The adapter keeps a reference to itemViews rather than a copy, so later clears and puts
        // change its page count directly.
        pagerAdapter = new StationPagerAdapter(itemViews);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Rebuilds all markers and pager items from stations. Pager keys are page positions in build
     * order, and only busy levels 1, 2 and 3 get a marker and a page. baiduMap.clear() also removes any
     * geocode marker.
     */
    public void refreshMarkers(boolean animate) {
        // The maps are cleared along with the overlays so that no entry points at a removed marker
        // or a stale page.
        baiduMap.clear();
        stationMarkers.clear();
        itemViews.clear();
        int size = stations.size();

        // Pans to the first station in list order; a list of zero stations skips the pan and the
        // loop.
        if (animate && size > 0) {
            // move to the nearest
            ChargingStation nearest = stations.get(0);
            final LatLng latLng = new LatLng(nearest.getLatitude(), nearest.getLongitude());
            final MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(latLng);
            baiduMap.animateMapStatus(status);
        }

        for (int i = 0; i < size; i++) {
            // Busy levels 1, 2 and 3 differ only in icon; for example, levels [1, 4, 3] give pages
            // 0 and 1 holding the first and third stations, and the second station gets no marker.
            if (stations.get(i).getBusyLevel() == 1) {
                LatLng latLng = new LatLng(stations.get(i).getLatitude(), stations.get(i)
                        .getLongitude());
                MarkerOptions options = new MarkerOptions().position(latLng).icon(idleIcon)
                        .zIndex(9).draggable(true);
                marker = (Marker) baiduMap.addOverlay(options);
                stationMarkers.put(stations.get(i).getId(), marker);
                StationViewHolder itemView = new StationViewHolder(OverlayActivity.this,
                        stations.get(i));
                // The key is the next page position, and onMarkerClick finds it through
                // pageIndexOf.
                itemViews.put(itemViews.size(), itemView);
            }
            if (stations.get(i).getBusyLevel() == 2) {
                LatLng latlng = new LatLng(stations.get(i).getLatitude(), stations.get(i).getLongitude());
                MarkerOptions options2 = new MarkerOptions().position(latlng)
                        .icon(busyIcon).zIndex(9).draggable(true);
                marker = (Marker) baiduMap.addOverlay(options2);
                stationMarkers.put(stations.get(i).getId(), marker);
                StationViewHolder itemView2 = new StationViewHolder(OverlayActivity.this, stations.get(i));
                itemViews.put(itemViews.size(), itemView2);
            }
            if (stations.get(i).getBusyLevel() == 3) {
                LatLng latlng = new LatLng(stations.get(i).getLatitude(), stations.get(i).getLongitude());
                MarkerOptions options3 = new MarkerOptions().position(latlng)
                        .icon(fullIcon).zIndex(9).draggable(true);
                marker = (Marker) baiduMap.addOverlay(options3);
                stationMarkers.put(stations.get(i).getId(), marker);
                StationViewHolder itemView3 = new StationViewHolder(OverlayActivity.this,
                        stations.get(i));
                itemViews.put(itemViews.size(), itemView3);
            }
            // Runs after each station, so the pager is notified once per list entry, and the
            // adapter's POSITION_NONE rebuilds every page each time.
            pagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Back first closes an open station panel and restores normal icons; only a second press
     * leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (infoStationLayout.getVisibility() == View.VISIBLE) {
            infoStationLayout.setVisibility(View.GONE);
            resetMarkerIcons(null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Matches the tapped marker to a station by object identity through stationMarkers; the plain
     * geocode marker has no entry there, so tapping it only resets icons.
     */
    @Override
    public boolean onMarkerClick(Marker mark) {
        // Icons are updated before the lookup, so the tapped marker is enlarged even if no station
        // matches it.
        resetMarkerIcons(mark);

        ChargingStation station;
        int size = stations.size();
        for (int i = 0; i < size; i++) {
            station = stations.get(i);
            String id = station.getId();
            marker = stationMarkers.get(id);
            if (marker != null) {
                if (marker == mark) {
                    selectedStation = station;
                    infoStationLayout.setVisibility(View.VISIBLE);
                    // The pager page is found through pageIndexOf because page keys follow build
                    // order, not the station's index in the list.
                    viewPager.setCurrentItem(pageIndexOf(station));
                }
            }
        }
        return false;
    }

    /**
     * Returns the itemViews key whose holder wraps this exact station object, or page 0 when none
     * does.
     */
    private int pageIndexOf(ChargingStation station) {
        for (Map.Entry<Integer, StationViewHolder> e : itemViews.entrySet()) {
            if (e.getValue().getStation() == station) {
                return e.getKey();
            }
        }
        return 0;
    }

    /**
     * Passing null restores every station's normal icon; passing a marker makes only that marker
     * big.
     */
    private void resetMarkerIcons(Marker mark) {
        /*
         * 选中的marker换成大图标，其余marker按状态恢复普通图标
         */

        int size = stations.size();
        for (int j = 0; j < size; j++) {
            String maker = stations.get(j).getId();
            marker = stationMarkers.get(maker);
            // The second branch is reached only when mark is non-null and this station's marker is
            // null or equals mark; the inner null check skips stations without a marker.
            if (mark == null || (marker != null && marker != mark)) {
                if (stations.get(j).getBusyLevel() == 1) {
                    marker.setIcon(idleIcon);
                }
                if (stations.get(j).getBusyLevel() == 2) {
                    marker.setIcon(busyIcon);
                }
                if (stations.get(j).getBusyLevel() == 3) {
                    marker.setIcon(fullIcon);
                }
            } else {
                if (marker != null) {
                    if (stations.get(j).getBusyLevel() == 1) {
                        marker.setIcon(idleBigIcon);
                    }
                    if (stations.get(j).getBusyLevel() == 2) {
                        marker.setIcon(busyBigIcon);
                    }
                    if (stations.get(j).getBusyLevel() == 3) {
                        marker.setIcon(fullBigIcon);
                    }
                }
            }
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the map still receives it for panning and
     * zooming.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Any touch on the map closes an open station panel and clears the enlarged icon.
     */
    @Override
    public void onTouch(MotionEvent event) {
        if (infoStationLayout.getVisibility() == View.VISIBLE) {
            infoStationLayout.setVisibility(View.GONE);
            resetMarkerIcons(null);
        }
    }

    /**
     * Handles geocoding started by onCitySelected: it centres the map on the city without
     * animation and drops a plain marker there.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果1", Toast.LENGTH_LONG).show();
            return;
        }
        // Clearing the map removes every station marker too, but stationMarkers and itemViews keep
        // their entries.
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(result.getLocation()));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        // The removal happens on the first successful geocode only, guarded by mapChildRemoved.
        if (!mapChildRemoved) {
            mapView.removeViewAt(1);
            mapChildRemoved = true;
        }

        // %f prints six decimal places, for example "纬度：20.044000 经度：110.198000".
        String strInfo = String.format("纬度：%f 经度：%f", result.getLocation().latitude, result.getLocation().longitude);
        Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
    }

    /**
     * Handles reverse geocoding the same way as forward results, but it shows the resolved address
     * instead of coordinates.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(result.getLocation()));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        Toast.makeText(this, result.getAddress(), Toast.LENGTH_LONG).show();
    }

    /**
     * Updates the label at once; the map moves later, when the asynchronous geocode result
     * arrives.
     */
    @Override
    public void onCitySelected(String city) {
        searchBox.getCity_tv().setText(city);
        // An empty address with a city asks for the city's own location.
        geoCoder.geocode(new GeoCodeOption().city(city).address(""));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the map in step with the pager by enlarging the page's marker and panning the map to
     * its station.
     */
    @Override
    public void onPageSelected(int position) {
        // The page position is used directly as the itemViews key.
        StationViewHolder itemView = itemViews.get(position);
        BaseBean station = itemView.getStation();
        // Only ChargingStation beans move the map and change selectedStation; other BaseBean types
        // leave both unchanged.
        if (station instanceof ChargingStation) {
            final ChargingStation m = (ChargingStation) station;
            selectedStation = m;
            resetMarkerIcons(stationMarkers.get(m.getId()));

            MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(m.getLatitude(),
                    m.getLongitude()));
            baiduMap.animateMapStatus(status);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Needs baiduMap to be set already, so it must run after initViews.
     */
    private void initLocation() {
        locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
        // FOLLOWING mode with direction enabled makes the map track the device's position and
        // heading.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true,
                locationIcon));

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll requests Baidu latitude/longitude coordinates, the system the map SDK draws in,
        // so fixes can be passed straight to LatLng.
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        // Fixes arrive asynchronously in MyLocationListener.onReceiveLocation.
        locationClient.start();
    }

    /**
     * MapView lifecycle calls are forwarded so the map pauses and resumes with the activity.
     */
    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    // 停止地图
    @Override
    protected void onDestroy() {
        // Stops drawing the location layer before the map view is destroyed.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        // Setting mapView to null makes any fix that arrives late hit the null guard in
        // onReceiveLocation instead of touching a destroyed map.
        mapView = null;
        busyIcon.recycle();
        fullIcon.recycle();
        idleIcon.recycle();
        busyBigIcon.recycle();
        fullBigIcon.recycle();
        idleBigIcon.recycle();

        // The listener is unregistered before stop, so callbacks stop before the client does.
        locationClient.unRegisterLocationListener(locationListener);
        locationListener = null;
        locationClient.stop();

        super.onDestroy();
    }

    /**
     * Dispatches by view id across the activity's own buttons and the station card buttons that
     * share this listener.
     */
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.menu_iv:
                i = new Intent(this, StationListActivity.class);
                startActivity(i);
                break;

            case R.id.all_station_tv:
                // Toggles the filter dropdown: opening shows the list and divider with the
                // dropdown arrow, and collapseStationList reverses both.
                if (allStationLayout.getVisibility() == View.GONE || allStationLayout.getVisibility() == View.INVISIBLE) {
                    allStationTv.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.icon_chargingstation), null, getResources()
                                    .getDrawable(R.drawable.dropdown_btn), null);
                    allStationLayout.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                } else {
                    collapseStationList();
                }
                break;

            case R.id.gps_iv:
                // Acts only when both saved application coordinates are non-zero, even if a live
                // fix exists.
                if (MyApplication.latitude != 0 && MyApplication.longitude != 0) {
                    // Prefers the live fix, which carries an accuracy radius; otherwise it falls
                    // back to the application-wide coordinates without accuracy.
                    if (currentLocation != null) {
                        MyLocationData locDate = new MyLocationData.Builder()
                                .accuracy(currentLocation.getRadius()).direction(100)
                                .latitude(currentLocation.getLatitude())
                                .longitude(currentLocation.getLongitude()).build();
                        baiduMap.setMyLocationData(locDate);
                        MapStatusUpdate mapstatus = MapStatusUpdateFactory.newLatLng(new LatLng(
                                currentLocation.getLatitude(), currentLocation.getLongitude()));
                        baiduMap.animateMapStatus(mapstatus);
                    } else {
                        MyLocationData locDate = new MyLocationData.Builder().direction(100)
                                .latitude(MyApplication.latitude)
                                .longitude(MyApplication.longitude).build();
                        baiduMap.setMyLocationData(locDate);
                        MapStatusUpdate mapstatus = MapStatusUpdateFactory.newLatLng(new LatLng(
                                MyApplication.latitude, MyApplication.longitude));
                        baiduMap.animateMapStatus(mapstatus);
                    }
                }
                break;

            case R.id.capture_iv:
                i = new Intent(this, EnergyGuiActivity.class);
                startActivity(i);
                break;

            case R.id.station_item_layout:
                i = new Intent(this, NewEnegyStationDetailAcivity.class);
                // selectedStation is set in onMarkerClick and onPageSelected, so it stays null
                // until a marker has been tapped or a page selected.
                i.putExtra("constant_data", selectedStation);
                startActivity(i);
                break;

            case R.id.navigation_iv:
                new NaviPackDownloader(this).startNavigation(selectedStation, this);
                break;
        }
    }

    /**
     * Hides the filter list and divider and switches the arrow to the drop-up icon; every filter
     * action calls it first.
     */
    private void collapseStationList() {
        allStationTv.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.icon_chargingstation), null, getResources()
                        .getDrawable(R.drawable.drop_up), null);
        allStationLayout.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
    }

    /**
     * Routes search-box clicks; city picks come back as a CityChangedEvent handled in
     * onEventMainThread.
     */
    @Override
    public void onCityAndSearchClick(View v) {
        switch (v.getId()) {
            case R.id.city_tv:
                Intent i = new Intent(this, SelectCityActivity.class);
                startActivity(i);
                break;

            case R.id.search_tv:
                i = new Intent(this, SearchStationActivity.class);
                // The cast relies on stations being a Serializable list, like the ArrayList it is
                // created as.
                i.putExtra("constant_data", (Serializable) stations);
                startActivity(i);
                break;
        }
    }

    // 全部充电站
    public void allStation(View v) {
        // Rebuilds all markers and pages without panning the map.
        collapseStationList();
        refreshMarkers(false);
    }

    // 空闲站
    public void feeStation(View v) {
        // Shows only idle (level 1) stations; an empty list returns before clearing, so the map
        // keeps its current markers.
        collapseStationList();
        if (stations.isEmpty()) {
            return;
        }
        // Only the map is redrawn here; itemViews and the pager still hold every station from the
        // last refreshMarkers.
        baiduMap.clear();
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).getBusyLevel() == 1) {
                LatLng latLng = new LatLng(stations.get(i).getLatitude(), stations.get(i)
                        .getLongitude());
                MarkerOptions options = new MarkerOptions().position(latLng).icon(idleIcon)
                        .zIndex(9).draggable(true);
                marker = (Marker) baiduMap.addOverlay(options);
                stationMarkers.put(stations.get(i).getId(), marker);
            }
        }
    }

    // 忙碌站
    public void busyStation(View v) {
        // Same as feeStation, but only for busy (level 2) stations.
        collapseStationList();
        if (stations.isEmpty()) {
            return;
        }
        baiduMap.clear();
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).getBusyLevel() == 2) {
                LatLng latLng = new LatLng(stations.get(i).getLatitude(), stations.get(i)
                        .getLongitude());
                MarkerOptions options = new MarkerOptions().position(latLng).icon(busyIcon)
                        .zIndex(9).draggable(true);
                marker = (Marker) baiduMap.addOverlay(options);
                stationMarkers.put(stations.get(i).getId(), marker);
            }
        }
    }

    // 爆满站
    public void fullStation(View v) {
        // Same as feeStation, but only for full (level 3) stations.
        collapseStationList();
        if (stations.isEmpty()) {
            return;
        }
        baiduMap.clear();
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).getBusyLevel() == 3) {
                LatLng latLng = new LatLng(stations.get(i).getLatitude(), stations.get(i)
                        .getLongitude());
                MarkerOptions options = new MarkerOptions().position(latLng).icon(fullIcon)
                        .zIndex(9).draggable(true);
                marker = (Marker) baiduMap.addOverlay(options);
                stationMarkers.put(stations.get(i).getId(), marker);
            }
        }
    }

    /**
     * Handles a CityChangedEvent by closing the panel, storing the new city and reloading stations
     * for it.
     */
    public void onEventMainThread(CityChangedEvent cityChangedEvent) {
        // Resets icons while the old markers still exist, before the reload replaces them.
        infoStationLayout.setVisibility(View.GONE);
        resetMarkerIcons(null);
        NewEnergyCity city = cityChangedEvent.getCity();
        CityManager.currentCity = city;
        searchBox.getCity_tv().setText(city.getName());
        // isInitial is false, so the request sends this city's code, and changeCity tells the
        // response listener the city switched.
        loadStations(false, city.getCode(), true);
    }

    /**
     * Receives fixes from locationClient; only the first usable fix centres the map and triggers
     * the distance sort.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix, or a fix that arrives after onDestroy set mapView to null, only shows a
            // toast and leaves currentLocation unchanged.
            if (location == null || mapView == null) {
                Toast.makeText(OverlayActivity.this, "无法定位", Toast.LENGTH_LONG).show();
                return;
            }
            // Stored before the first-fix check, so the GPS button and later sorts use the newest
            // position.
            currentLocation = location;
            if (isFirstLocation) {
                isFirstLocation = false;

                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(location.getRadius()).direction(100)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locationData);// 设置定位数据
                final MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(
                        location.getLatitude(), location.getLongitude()));
                baiduMap.animateMapStatus(status);

                // Sorts without animation because the map is already panning to the user's
                // position.
                sortStationsAndRefresh(false);
            }
        }
    }

    /**
     * Drops all station markers and pages, then pans to the latitude and longitude saved as
     * strings in the "currentCity" preferences.
     */
    public void showSavedLocation() {
        baiduMap.clear();
        stationMarkers.clear();
        itemViews.clear();
        SharedPreferences sp = getSharedPreferences("currentCity", MODE_PRIVATE);
        String latitude = sp.getString("latitude", "");
        String longitude = sp.getString("longitude", "");
        // If either value is missing it returns after clearing, leaving the map empty at its
        // current position.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }
        LatLng point = null;
        // Double.parseDouble throws NumberFormatException if a saved value is not a number.
        point = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        final MapStatusUpdate status = MapStatusUpdateFactory
                .newLatLng(point);
        baiduMap.animateMapStatus(status);
    }

    /**
     * A static adapter whose page count and contents come only from the shared itemViews map
     * passed in.
     */
    private static class StationPagerAdapter extends PagerAdapter {
        private int lastCount = 0;
        /**
         * Map key equals page position, so keys must be contiguous from 0 for instantiateItem to
         * find every page.
         */
        private final Map<Integer, StationViewHolder> itemViews;

        public StationPagerAdapter(Map<Integer, StationViewHolder> itemViews) {
            super();
            this.itemViews = itemViews;
        }

        @Override
        public int getCount() {
            // The count changes as refreshMarkers fills or clears the shared map;
            // notifyDataSetChanged must follow each change.
            return itemViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself, so the key object and the view are the
            // same.
            return view == obj;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Clears focus from a focused page before removing it, so the ViewPager does not keep
            // focus on a detached child.
            View itemView = (View) object;
            if (itemView != null) {
                ViewPager viewPager = (ViewPager) container;
                if (itemView == viewPager.findFocus()) {
                    viewPager.clearChildFocus(itemView);
                }
                viewPager.removeView(itemView);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager destroy and re-create every page on each notify,
            // so reused keys show their new holders.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            // Records the count at notify time before the pager refreshes.
            lastCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // A missing key returns null and adds nothing to the container.
            StationViewHolder itemView = itemViews.get(position);
            View view = itemView != null ? itemView.getItemView() : null;
            // The holder is rebound on every instantiation, so a re-created page shows its
            // station's current fields.
            if (itemView != null) {
                itemView.bindStation((ChargingStation) itemView.getStation());
                // A view still attached from an earlier pass is detached first, because addView
                // throws IllegalStateException for a child that already has a parent.
                if (view.getParent() != null) {
                    ViewPager viewPager = (ViewPager) container;
                    if (view == viewPager.findFocus()) {
                        viewPager.clearChildFocus(view);
                    }
                    viewPager.removeView(view);
                }
                ((ViewPager) container).addView(view);
            }

            // The returned view is the key that isViewFromObject and destroyItem receive.
            return view;
        }
    }
}
