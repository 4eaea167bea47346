/*
 * Lists the member's coupons page by page in a pull-to-refresh list. Each load posts pageNo and
 * pageSize, and the result comes back through ListResponseListener or ListErrorListener, which
 * share the package-visible pageNo, loadingDialog and finishRefresh. A refresh replaces the
 * coupons list and a pull-up appends to it; the adapter reads that same list. A refresh is started
 * by first creation, pull-down, a login event or a successful exchange. The top-right button opens
 * ExchangeDialog, and its success callback reloads the list.
 */
package com.wallet.coupons.ui;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalia.ApiResult;
import com.elvalia.BaseBean;
import com.event.LoginEvent;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.priledor.LoadingDialog;
import com.priledor.PullToRefreshView.PullToRefreshBase;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.tools.AppUtils;
import com.drabera.urent.image.LoginHelper;
import com.drabera.urent.image.ResponseParser;
import com.wallet.UserInfoLoader;
import com.wallet.coupons.adapter.CouponsAdapter;
import com.wallet.coupons.dialog.ExchangeDialog;
import com.wallet.coupons.model.WalletCoupon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的优惠券Activity
 */
public class MyCouponsActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, UserInfoLoader.Listener,
		ExchangeDialog.ExchangeListener {
	/**
	 * Package-visible so that the list listeners can dismiss it when a request finishes.
	 */
	LoadingDialog loadingDialog;

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private CouponsAdapter adapter;
	private TextView titleView, emptyView;
	private ImageView backButton;
	private ImageView addButton;

	private ExchangeDialog exchangeDialog;
	private UserInfoLoader refreshHelper;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.view_my_coupons);
		this.initViews();
		this.initData();
	}

	/**
	 * 初始化UI
	 */
	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		titleView = (TextView) this.findViewById(R.id.navTitle);

		refreshListView = (PullToRefreshListView) findViewById(R.id.mPullToRefreshListView);
		listView = refreshListView.getRefreshableView();

		listView.setCacheColorHint(getResources().getColor(
				R.color.listviewCacheColorHint));
		listView.setDivider(getResources().getDrawable(
				R.drawable.listviewDivider1));
		// 视图之间的距离
		listView.setDividerHeight(15);
		// 去掉尾部的分割线
		listView.setFooterDividersEnabled(false);

		refreshListView.setPullLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setOnRefreshListener(this);
		
		emptyView = (TextView)findViewById(R.id.toast_tv);
		emptyView.setVisibility(View.GONE);

		addButton = (ImageView) this.findViewById(R.id.navTopRight);
		addButton.setOnClickListener(this);
		addButton.setImageResource(R.drawable.btn_addition);
		addButton.setVisibility(View.VISIBLE);

		backButton = (ImageView) this.findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(this);
		
		// Built once here and shown again on every tap of the add button.
		exchangeDialog = new ExchangeDialog(this, this);
		exchangeDialog.getWindow().setGravity(Gravity.CENTER);
		

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		refreshHelper = new UserInfoLoader(this, this);
		
		// The adapter holds this same list instance, so each change to coupons below is followed
		// by notifyDataSetChanged.
		adapter = new CouponsAdapter(this, coupons);

		listView.setAdapter(adapter);

		titleView.setText("我的优惠券");
		// The first load shows the loading dialog and counts as a refresh.
		loadCoupons(true, true);
	}

	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down goes back to the first page and replaces the whole list.
		pageNo = 1;
		loadCoupons(false, true);
	}

	/**
	 * When logged in, the page at the current pageNo is reloaded as a refresh. On logout, the list
	 * is emptied without any request.
	 */
	public void onEventMainThread(LoginEvent event) {
		if (event.isLoggedIn()) {
			loadCoupons(false, true);
		} else {
			coupons.clear();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request is sent, and both failure paths step it back.
		pageNo++;
		loadCoupons(false, false);
	}

	/**
	 * The current page, counted from 1. It is package-visible because ListErrorListener decrements
	 * it.
	 */
	int pageNo = 1;
	private final int pageSize = 20;

	private List<BaseBean> coupons = new ArrayList<BaseBean>();

	private void loadCoupons(boolean showLoading, boolean isRefresh) {
		if (showLoading) {
			loadingDialog.show();
			loadingDialog.setMessage("正在加载...");
		}

		String url = "http://www.carrental.example/web/member/couponslistAll.ihtml";
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(pageSize));
		params.put("pageNo", String.valueOf(pageNo));
		// A random value is added so that repeated requests for the same page never carry
		// identical parameters.
		params.put("i", String.valueOf(Math.random()));
		AppUtils.postRequest(this, url, params, new ListErrorListener(
				MyCouponsActivity.this, isRefresh), new ListResponseListener(
				MyCouponsActivity.this, isRefresh),false);
	}

	/**
	 * finishRefresh runs first, so both pull indicators stop whatever the result. On success a
	 * refresh clears the list before adding the page. An empty page shows the empty view on a
	 * refresh, or a no-more-data toast on a load-more that keeps the rows already loaded.
	 */
	void handleResponse(String response, boolean isRefresh) {
		finishRefresh();
		ApiResult<List<BaseBean>> apiResult = ResponseParser.parseResponse(
				this, response, WalletCoupon.CREATOR);
		if (apiResult != null && apiResult.isSuccess()) {
			List<BaseBean> data = apiResult.getData();

			if (isRefresh) {
				coupons.clear();
			}
			// An empty load-more page is not stepped back. For example, if pulling up to page 3
			// returns nothing, pageNo stays 3, so the next pull-up asks for page 4.
			if (data != null && !data.isEmpty()) {
				emptyView.setVisibility(View.GONE);
				coupons.addAll(data);
			} else {
				if (isRefresh) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					AppUtils.showToast(this, R.string.no_more_data);
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			// Only a failed load-more steps pageNo back, so the same page is asked for on the next
			// pull-up.
			if (!isRefresh && pageNo > 1) {
				pageNo--;
			}
			// 服务器返回508时重新获取登录凭证
			if (apiResult.getCode() == 508) {
				LoginHelper.requestToken(this);
			} else {
				AppUtils.showToastMessage(this, apiResult.getMessage());
			}
		}
	}

	/**
	 * Called after every finished request, whether it succeeded or failed. It stops both the
	 * pull-down and pull-up states no matter which one started the load, then updates the
	 * last-updated label.
	 */
	final void finishRefresh() {
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
		updateRefreshTime();
	}

	/**
	 * 更新刷新的时间
	 */
	private void updateRefreshTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String text = sdf.format(new Date(System.currentTimeMillis()));
		refreshListView.setLastUpdatedLabel(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navBtnBack:
			this.finish();
			break;
		case R.id.navTopRight:
			exchangeDialog.show();
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
			android.view.WindowManager.LayoutParams p = exchangeDialog.getWindow().getAttributes();  //获取对话框当前的参数值  
	        // The width is set only after show(). Integer arithmetic rounds it down: a 1080 px
	        // display gives 1080 * 4 / 5 = 864 px.
	        p.width = (int) (d.getWidth() * 4 / 5);   //宽度设置为屏幕的4/5  
	        exchangeDialog.getWindow().setAttributes(p);
			break;
		default:
			break;
		}
	}

	/**
	 * This UserInfoLoader.Listener callback does nothing here, and neither do onWalletUpdated and
	 * onCouponsUpdated. This screen reloads its own list instead.
	 */
	@Override
	public void onCreditUpdated() {
		
	}

	@Override
	public void onWalletUpdated() {
	}

	@Override
	public void onCouponsUpdated() {
		
	}

	@Override
	public void onSuccess() {
		loadCoupons(false, true);
		refreshHelper.loadCoupons();
	}
}
