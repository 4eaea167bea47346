/*
 * Lists the products of one seckill activity, whose id and title come from the intent, in a
 * pull-to-refresh list. The list is fetched with a GET on create and again on each pull-down, and
 * its response listener fills activityList. Tapping a product opens CarSecKillTypeFillDataActivity
 * with that product. Pull-up loading is turned off, so a pull-up only completes the refresh.
 * refreshRunnable is cancelled before each pull-down request and in onDestroy, so a pending
 * refresh never overlaps a new request or outlives the screen.
 */
package com.taltatro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.priledor.LoadingDialog;
import com.priledor.PullToRefreshView.PullToRefreshBase;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.taltatro.adapter.SeckillOrderListAdapter;
import com.taltatro.model.SeckillProduct;
import com.tools.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 秒杀活动界面 */
public class CarSeckillSelectActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener {
	// -----------------------------------------------------variable
	// definition
	String activityTitle, activityId;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	SeckillOrderListAdapter seckillAdapter;
	/**
	 * The adapter is built on this same list instance, so changes to it show up once the adapter
	 * is notified.
	 */
	List<BaseBean> activityList;
	LoadingDialog loadingDialog;
	SeckillProduct activityItem;
	Handler handler = new Handler();
	Runnable refreshRunnable = new SeckillSelectRefreshTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_seckill_select1);
		activityId = getIntent().getStringExtra("id");
		activityTitle = getIntent().getStringExtra("title");
		loadingDialog = new LoadingDialog(this);
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.navTitle)).setText(activityTitle);
		((ImageView) findViewById(R.id.navBtnBack)).setOnClickListener(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.mPullToRefreshListView);
		// Rows, dividers and item clicks are configured on the inner ListView, not on the wrapper.
		listView = refreshListView.getRefreshableView();
		listView.setCacheColorHint(getResources().getColor(
				R.color.listviewCacheColorHint));
		listView.setDivider(getResources().getDrawable(
				R.drawable.listviewDivider2));
		listView.setDividerHeight(20);
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(this);
		// Only pull-down refresh stays active.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(false);
		refreshListView.setOnRefreshListener(this);
		listView.setVerticalScrollBarEnabled(false);
		activityList = new ArrayList<BaseBean>();
		seckillAdapter = new SeckillOrderListAdapter(this, activityList);
		listView.setAdapter(seckillAdapter);
		// The loading dialog is shown right after the request starts and stays open until the
		// response or error listener handles it.
		requestActivityList(buildListParams(activityId), "web/seckillActivity/seckillActivityList.ihtml", SeckillProduct.FACTORY);
		loadingDialog.setMessage("正在加载数据...");
		loadingDialog.show();
	}

	private void requestActivityList(Map<String, String> params, String url, JsonCreator.BeanFactory beanFactory) {
		// Uses GET, unlike the POST requests of the edit screen; both listeners are built with
		// this activity, and the response listener also keeps the factory.
		AppUtils.request(this, Request.Method.GET,
				"https://www.carrental.example/" + url, params,
				new SeckillSelectErrorListener(this), new SeckillSelectResponseListener(this, beanFactory), true);
	}

	private Map<String, String> buildListParams(String activityId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("seckill_activity_id", activityId);
		// A random "i" makes every request's parameters differ.
		params.put("i", String.valueOf(Math.random()));
		return params;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navBtnBack:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
	}

	@Override
	public void onDestroy() {
		// The pending refresh is removed before super.onDestroy so it cannot run after teardown.
		handler.removeCallbacks(refreshRunnable);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object object = parent.getItemAtPosition(position);
		// Only SeckillProduct rows open the fill-in screen; any other item is ignored.
		if (object instanceof SeckillProduct) {
			SeckillProduct item = (SeckillProduct) object;
			Intent intent = new Intent(this,
					CarSecKillTypeFillDataActivity.class);
			intent.putExtra("CarSeckillSelectItemBo", item);
			startActivity(intent);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Any scheduled refresh is dropped so it does not repeat the request sent here.
		handler.removeCallbacks(refreshRunnable);
		requestActivityList(buildListParams(activityId), "web/seckillActivity/seckillActivityList.ihtml", SeckillProduct.FACTORY);
		updateLastUpdatedTime();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull-up loading is disabled, so this only ends the refresh state.
		finishRefresh();
	}

	private void updateLastUpdatedTime() {
		// The label shows month, day, hours and minutes in the device's local time.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String lastUpdateTime = sdf.format(new Date(System.currentTimeMillis()));
		refreshListView.setLastUpdatedLabel(lastUpdateTime);
	}

	/**
	 * Ends both refresh directions and stamps the update time; callable from outside the class
	 * because it is not private.
	 */
	final void finishRefresh() {
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
		updateLastUpdatedTime();
	}
}
