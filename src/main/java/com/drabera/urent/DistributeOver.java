/*
 * Shown when an order dispatch ends, either because no merchant took the order or because it was
 * closed; the "orderFlag" extra chooses the message and button text in the first list header. A
 * second header shows a car and a new-energy button that appears only in cities marked as
 * new-energy. Below the headers is a paged search list: pulling down reloads page 1, and scrolling
 * up asks for the next page. Both cases go through requestList to DistributeOverDataListener.
 * Tapping a result opens AutoCarAddressActivity, and Back always returns to the main tab screen.
 */
package com.drabera.urent;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.adapter.OrderAdapter;
import com.afinal.FinalBitmap;
import com.elvalia.BaseBean;
import com.elvalia.SearchCarModel;
import com.elvalia.CarSearchResult;
import com.elvalia.JsonCreator;
import com.elvalia.PlateInfo;
import com.elvalia.RentalItem;
import com.priledor.PullToRefreshView.PullToRefreshBase;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.tools.AppUtils;
import com.tools.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//派单结束
public class DistributeOver extends BaseActivity 
                            implements AdapterView.OnItemClickListener , PullToRefreshBase.OnRefreshListener {
    
    /**
     * Sent as pageSize on every list request.
     */
    private final int pageSize = 20;
	
    RentalItem selectedCar;
    
    private ListView listView;
    
    /**
     * Current page: reset to 1 on pull-down and incremented before each pull-up request.
     */
    int pageNo = 1;
    boolean isRefresh = true;
    
    RelativeLayout newEnergyCarButton;
    
    View carHeaderView;
    
	List<BaseBean> orderList;
	
	private FinalBitmap imageLoader;
	
	OrderAdapter adapter;
	
	View emptyView;
	
	 private PullToRefreshListView pullListView;
	 
	 String orderFlag = "";
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
		setContentView(R.layout.distribute_over);
		
		// The caller must pass orderFlag, because it is compared with equals below.
		orderFlag = getIntent().getStringExtra("orderFlag");
		
		imageLoader = FinalBitmap.create(this);
		imageLoader.configLoadingImage(R.drawable.ico_no_pic);
		
		TextView title = (TextView) findViewById(R.id.navTitle);
		title.setText("派单结束");
		ImageView back = (ImageView) findViewById(R.id.navBtnBack);
		back.setOnClickListener(new DistributeOverCloseListener(this));
		
		orderList = new ArrayList<BaseBean>();
		
		pullListView = (PullToRefreshListView) findViewById(R.id.mPullToRefreshListView);
		listView = pullListView.getRefreshableView();
		listView.setCacheColorHint(getResources().getColor(R.color.listviewCacheColorHint));
		listView.setDivider(getResources().getDrawable(R.drawable.listviewDivider));
		listView.setDividerHeight(1);
		listView.setSelector(R.drawable.listview_select);
		listView.setFooterDividersEnabled(false);
		pullListView.setPullLoadEnabled(false);
		pullListView.setScrollLoadEnabled(true);
		
		adapter = new OrderAdapter(this, orderList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		emptyView = LayoutInflater.from(this).inflate(R.layout.distribute_over_bg, null);
		TextView text = (TextView) emptyView.findViewById(R.id.text);
		Button tryAgin = (Button) emptyView.findViewById(R.id.try_agin);
		// Any other flag leaves the layout's default text and button label.
		if (orderFlag.equals("noTakeOrder")) {//没有商家接单
			text.setText("抱歉，没有商家接单\n试试其他车型？");
			tryAgin.setText("再试一次");
		}else if (orderFlag.equals("closeOrder")) {//订单结束
			text.setText("订单已关闭\n试试其他车型？");
			tryAgin.setText("返回首页");
		}
		tryAgin.setOnClickListener(new DistributeOverConfirmListener(this));
		// Added before initHeaderView, so this message header sits above the car header; header
		// rows take list positions.
		listView.addHeaderView(emptyView);
		initHeaderView();
		
		 pullListView.setOnRefreshListener(this);
		// The first load asks for page 1 with the progress indicator shown.
		requestList(buildRequestParams(pageNo, pageSize ,true),
				CarSearchResult.SEARCH_CAR_PATH,SearchCarModel.CREATOR, true);
	}
	
    final void backToHome () {
		Intent intent = new Intent(this, MainFragmentTabActivity.class);
		// CLEAR_TOP with NEW_TASK brings the existing main tab activity forward and closes the
		// activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
		// Back does not just finish this screen; it always goes to the home tabs.
		backToHome();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void requestList(Map<String,String> params ,String path,
			JsonCreator.BeanFactory factory,boolean showProgressBar) {
		
		AppUtils.postRequest(this, Request.Method.GET, 
                "http://www.carrent.example/" + path, 
                params, new DistributeOverErrorListener(this),
                new DistributeOverDataListener(this, factory,showProgressBar), true);
	}
	
	//下拉刷新
 	@Override
 	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
 		// A refresh requests page 1 (see buildRequestParams), and paging starts again from it.
 		isRefresh = true; 
 		pageNo = 1;
 		requestList(buildRequestParams(pageNo, pageSize,isRefresh),CarSearchResult.SEARCH_CAR_PATH
 				,SearchCarModel.CREATOR, true);
 	}
 	//上拉加载
 	@Override
 	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
 		// Incremented before the request, so the first pull-up asks for page 2; no progress
 		// indicator is shown while scrolling.
 		pageNo ++;
 		isRefresh = false;
 		requestList(buildRequestParams(pageNo, pageSize,isRefresh),CarSearchResult.SEARCH_CAR_PATH
 				,SearchCarModel.CREATOR, false);
 	}
 	/**
 	 * Ends both the pull-down and pull-up states, because the caller may not know which one
 	 * started the load, and then stamps the time.
 	 */
 	final void finishRefresh() {
		 pullListView.onPullDownRefreshComplete();
	     pullListView.onPullUpRefreshComplete();
	     updateRefreshTime();
	 }
 	
 	private Map<String,String> buildRequestParams(int pageNum ,int pageCount ,boolean isRefresh){
 		Map<String,String> params = new HashMap<String, String>();
 		// A refresh always sends page 1 whatever pageNum is; otherwise pageNum is sent, e.g. a
 		// pull-up with pageNo 3 sends "3".
 		int num = isRefresh? 1:pageNum;
 		params.put("cityCode", MyApplication.getCurrentCityCode());
 		params.put("pageSize", String.valueOf(pageCount));
 		params.put("pageNo",  String.valueOf(num));
 		params.put("i", String.valueOf(Math.random()));
 		return params;
 	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Runs before the network check, so it takes place even when the tap is then refused.
		MyApplication.finishAll();
		NetworkInfo info = NetworkUtil.getNetworkInfo(this);
 		// With no active network, only a toast is shown and the screen stays put.
 		if (info == null){
 			AppUtils.showToastMessage(this, "请检测网络连接");
 			return;
 		}
 		Object data = parent.getItemAtPosition(position);
 		// Headers added with addHeaderView(View) carry null data, so taps on either header are
 		// ignored here.
 		if (null != data){
 			// Non-header rows must be SearchCarModel objects.
 			SearchCarModel item = (SearchCarModel) data;
 			Intent intent = new Intent(this,AutoCarAddressActivity.class);
 			intent.putExtra("constant_data", item);
 			startActivity(intent);
 		}
	}
	//更新刷新时间
     private void updateRefreshTime(){
  	  // Formats the current time as month-day hour:minute for the pull-to-refresh label.
  	  SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
  	  Date curDate = new Date(System.currentTimeMillis());
  	  String str = df.format(curDate);
  	  pullListView.setLastUpdatedLabel(str);
    }   
   
     /**
      * initHeaderView must have run, since this fills carHeaderView's fields and shows the rent
      * with a per-day suffix, e.g. 199 becomes "199/天".
      */
     void bindCarHeader(RentalItem selectedCar){
 		
 		ImageView headerIcon = (ImageView) carHeaderView.findViewById(R.id.leftIcon);
 		imageLoader.display(headerIcon, selectedCar.getImage(), R.drawable.ico_no_pic);
 		
 		TextView title = (TextView) carHeaderView.findViewById(R.id.car_at);
 		TextView carType = (TextView) carHeaderView.findViewById(R.id.title);
 		TextView carDetail = (TextView) carHeaderView.findViewById(R.id.car_gps);
 		TextView price = (TextView) carHeaderView.findViewById(R.id.car_price);
 		
 		title.setText(selectedCar.getDetail());
 		carType.setText(selectedCar.getName());
 		price.setText(selectedCar.getRent()+"/天");
 		
 		updateNewEnergyButton();
   }
     
    private void updateNewEnergyButton() {
		// Visibility changes only when it differs from the target state.
		if (isNewEnergyCity()) {
			if (newEnergyCarButton.getVisibility() == View.GONE) {
				newEnergyCarButton.setVisibility(View.VISIBLE);
			}
		}else {
			if (newEnergyCarButton.getVisibility() == View.VISIBLE) {
				newEnergyCarButton.setVisibility(View.GONE);
			}
		}
	}
	
	private boolean isNewEnergyCity() {
		
		// The first city whose plateNumber equals cityName decides the result: true only if its
		// newEnergy flag is "1".
		for (PlateInfo p : MyApplication.cities) {
			if (p.plateNumber.equals(MyApplication.cityName)) {
				if (p.newEnergy.equals("1")) {
					return true;
				}
				return false;
			}
		}
		
		// When the city list is empty, only 海口市 counts as a new-energy city; a non-empty list with
		// no match gives false.
		if (MyApplication.cities.size() <= 0
				&& MyApplication.cityName.equals("海口市")) {
			return true;
		}
		
		return false;
	}
	
	private void initHeaderView() {
     	// Inflated without a parent, then added as a list header; the new-energy button starts
     	// hidden until bindCarHeader decides.
     	carHeaderView = LayoutInflater.from(this).inflate(R.layout.hot_rent_item1, null);
     	
     	newEnergyCarButton = (RelativeLayout) carHeaderView.findViewById(R.id.new_engry_car_bt);
     	listView.addHeaderView(carHeaderView);
     	newEnergyCarButton.setVisibility(View.GONE);
     	newEnergyCarButton.setOnClickListener(new OnekeyRentClickListener(this));
     }
	
     /**
      * Asks for car type 1 under the newEnergy path, and the response listener is given the path
      * too.
      */
     final void requestCarList(String path,JsonCreator.BeanFactory factory) {
 		
 		Map<String,String> params = new HashMap<String, String>();
 		params.put("carTypeId", "1");
 		params.put("i", String.valueOf(Math.random()));
 		
 		AppUtils.postRequest(this, Request.Method.GET, 
 		                "http://www.carrent.example/newEnergy" + path,
 		                params, new DistributeOverNetErrorListener(this), new DistributeOverCarTypeListener(this, factory,path),true);
 	}
}
