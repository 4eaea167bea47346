/*
 * Shows one sorted list of rental company offers for an order, fetched page by page with HTTP GET.
 * The hosting activity calls setParams before the fragment attaches. onActivityCreated then builds
 * the pull-to-refresh list, gives the same search context to the adapter and starts the first
 * load. Every load goes through buildParams and sendRequest, and the error and load listener
 * objects receive this fragment and a refresh flag. Tapping an offer opens the submit screen with
 * that offer and the stored search context.
 */
package com.car;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.adapter.OrderListAdapter;
import com.elvalia.AreaInfo;
import com.elvalia.BaseBean;
import com.elvalia.SearchCarModel;
import com.elvalia.CompanySureOrder;
import com.elvalia.JsonCreator;
import com.drabera.urent.AutoOrderSubmitActivity;
import com.drabera.urent.R;
import com.priledor.PullToRefreshView.PullToRefreshBase;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.tools.AppUtils;
import com.tools.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoOrderSortFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener 
{
	private ListView listView;

	private View rootView;

	OrderListAdapter adapter;

	private final int pageSize = 20;


	/**
	 * Paging counter: pull-down resets it to 1 and each pull-up pre-increments it, so the first
	 * pull-up asks for page 2.
	 */
	int pageIndex = 1;

	private boolean refresh = true;
	private PullToRefreshListView pullToRefreshListView;
	List<BaseBean> orders;
	AutoOrderSortFragmentActivity activity;
	
	AreaInfo startAddress;
	AreaInfo returnAddress ;
	SearchCarModel carModel;
	

	Calendar pickupTime;
	Calendar returnTime;
	
	/**
	 * Stays empty until setParams runs, and is sent as order_id on every request.
	 */
	private String orderId = "";
	/**
	 * Chooses the sort key in buildParams: 1 sorts by average price, 2 by time, and any other
	 * value sends no sort key.
	 */
	private int sortType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.order_fragment_main, container,
				false);
		return rootView;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		// The cast means this fragment can only be hosted by AutoOrderSortFragmentActivity; any
		// other host throws ClassCastException here.
		activity = (AutoOrderSortFragmentActivity) getActivity();
		orders = new ArrayList<BaseBean>();
		pullToRefreshListView = (PullToRefreshListView) getView()
				.findViewById(R.id.mPullToRefreshListView);
		listView = pullToRefreshListView.getRefreshableView();
		
		listView.setCacheColorHint(getResources().getColor(
		R.color.listviewCacheColorHint));
		listView.setDivider(getResources().getDrawable(R.drawable.listviewDivider));
		listView.setDividerHeight(1);
		listView.setSelector(R.drawable.listview_select);
		listView.setFooterDividersEnabled(false);
		// Turns off the pull-up gesture and turns on scroll-to-end loading for further pages.
		pullToRefreshListView.setPullLoadEnabled(false);
		pullToRefreshListView.setScrollLoadEnabled(true);
		
		adapter = new OrderListAdapter(activity, orders);
		// Uses the values stored by setParams, so setParams must run before this callback.
		// Otherwise the adapter gets nulls, an empty order id and sort type 0.
		adapter.setParams(startAddress,returnAddress,carModel,pickupTime,returnTime,orderId, sortType);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		pullToRefreshListView.setOnRefreshListener(this);

		// The first load sends no pageNo parameter and passes true as the refresh flag.
		loadData();

	}
	

	
	public void loadData()
	{
		String url = CompanySureOrder.COMPANY_SURE_PATH;
		Map<String, String> params = buildParams(orderId,sortType);
		sendRequest(params, url, CompanySureOrder.CREATOR, true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}



	@Override
	public void onResume() {

		super.onResume();
		MobclickAgent.onPageStart("AutoOrderSortFragment");
	}

	/**
	 * 发送请求
	 * 
	 * @param params
	 * @param url
	 * @param creator
	 * @param refresh
	 */
	@SuppressWarnings("rawtypes")
	private void sendRequest(Map<String, String> params, String url,
			JsonCreator.BeanFactory creator, boolean refresh) 
	{

		// Turns the relative path into a full address on the fixed service host.
		url = "http://www.carrental.example/" + url;
		// Both listeners get this fragment and the caller's flag: true for the first load and for
		// pull-down, false for next pages. The load listener also gets the bean factory.
		AppUtils.addRequest(this, Request.Method.GET,url, params, new AutoOrderSortErrorListener(this, refresh),
				new AutoOrderSortLoadListener(this, creator, refresh), true);

	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase o) 
	{

		refresh = true;
		// Pull-down restarts paging, and like loadData it sends no pageNo.
		pageIndex = 1;

		String url = CompanySureOrder.COMPANY_SURE_PATH;
		Map<String, String> params = buildParams(orderId, sortType);
		sendRequest(params, url, CompanySureOrder.CREATOR, refresh);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase o) 
	{
		String url = CompanySureOrder.COMPANY_SURE_PATH;
		Map<String, String> params = buildParams(orderId, sortType);
		// Pre-increment: starting from pageIndex 1 this sends pageNo=2, then 3 on the next
		// pull-up.
		params.put("pageNo", String.valueOf(++pageIndex));
		sendRequest(params, url, CompanySureOrder.CREATOR, false);

	}

	/**
	 * Completes both the pull-down and the pull-up indicator, whichever one was active, then
	 * stamps the refresh time.
	 */
	final void finishRefresh() 
	{
		// 完成刷新
		pullToRefreshListView.onPullDownRefreshComplete();
		pullToRefreshListView.onPullUpRefreshComplete();
		updateRefreshTime();
	}





	private Map<String, String> buildParams(String orderId,int sortType)
	{
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("order_id", orderId);
		// Example: sortType 2 (the first tab in the activity) adds opt_time_sort=asc and sortType
		// 1 adds avg_price_sort=asc.
		if(sortType == 1)
		{
			params.put("avg_price_sort", "asc");	
		}
		else if(sortType == 2)
		{
			params.put("opt_time_sort", "asc");
		}
		
		// A new random number on each call makes otherwise identical queries differ in their URL.
		params.put("i", String.valueOf(Math.random()));
		return params;
	}


	/**
	 * 点击列表项时触发的监听器
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{

		NetworkInfo networkInfo = NetworkUtil.getNetworkInfo(activity);
		// With no network info, only a toast appears and nothing opens.
		if(networkInfo  ==  null)
		{
			AppUtils.showToastMessage(activity,"请检测网络连接");
			return;
		}
		
		Object item = parent.getItemAtPosition(position);
		// Only CompanySureOrder rows open the submit screen; any other item does nothing.
		if(item instanceof CompanySureOrder)
		{
			CompanySureOrder companySureOrder = (CompanySureOrder) item;

			Intent intentAutoOrder = new Intent(this.getActivity(),AutoOrderSubmitActivity.class);
			// Passes the chosen offer plus the search context, under the same extra keys the
			// activity reads them from in onCreate.
			intentAutoOrder.putExtra("businessbo",companySureOrder);
			intentAutoOrder.putExtra("constant_get_addr", startAddress);
			intentAutoOrder.putExtra("constant_return_addr", returnAddress);
			intentAutoOrder.putExtra("constant_data", carModel);
			intentAutoOrder.putExtra("constant_get_time", pickupTime);
			intentAutoOrder.putExtra("constant_return_time", returnTime);
			activity.startActivity(intentAutoOrder);
		}

	}

	private void updateRefreshTime() 
	{
		// The label shows month-day and 24-hour time.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String time = sdf.format(new Date(System.currentTimeMillis()));
		pullToRefreshListView.setLastUpdatedLabel(time);
	}


	/**
	 * Stores the search context and sort choice by reference. It must be called before
	 * onActivityCreated, which hands them to the adapter and starts loading.
	 */
	public void setParams(AreaInfo startAddress, AreaInfo returnAddress,
			SearchCarModel carModel, Calendar pickupTime, Calendar returnTime,String orderId, int sortType)
	{
		this.startAddress = startAddress;
		this.returnAddress = returnAddress;
		this.carModel = carModel;
		this.pickupTime = pickupTime;
		this.returnTime = returnTime;
		this.orderId = orderId;
		this.sortType = sortType;
	}
	
	
	
	
}
