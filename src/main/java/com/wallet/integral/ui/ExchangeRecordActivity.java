/*
 * Displays the user's paged exchange history in a pull-to-refresh list. onCreate builds the views
 * and adapter, then loads page 1 with a dialog. Pull-down resets page to 1 and reloads, while
 * pull-up increments page and appends. Each request sends the account, a page size of 20 and the
 * page number. RecordSuccessListener passes the reply to handleResponse, and RecordErrorListener
 * undoes the page step. The records list is shared with the adapter, so it is changed in place and
 * followed by notifyDataSetChanged.
 */
package com.wallet.integral.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalia.ApiResult;
import com.elvalia.BaseBean;
import com.drabera.urent.image.LoginHelper;
import com.drabera.urent.image.ResponseParser;
import com.drabera.urent.image.UserSession;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.priledor.LoadingDialog;
import com.priledor.PullToRefreshView.PullToRefreshBase;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.tools.AppUtils;
import com.wallet.integral.adapter.IntegralRecordAdapter;
import com.wallet.integral.model.IntegralRecordList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* @Description 兑换记录界面
*/
public class ExchangeRecordActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener{
private TextView titleText;
private ImageView backButton;
private PullToRefreshListView refreshListView;
private ListView listView;
private IntegralRecordAdapter adapter;
/**
 * Number of the last page requested, starting at 1. It is package-visible so RecordErrorListener
 * can step it back after a failed pull-up.
 */
int page = 1;
private final int pageSize = 20;
private TextView  toastText;
/**
 * This is the same list instance the adapter holds, so assigning a new list instead of clearing
 * this one would leave the adapter showing the old data.
 */
private List<BaseBean> records = new ArrayList<BaseBean>();
LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_integral_record);
		initViews();
		initData();
		// The initial load shows the dialog and counts as a refresh, so the list is cleared and an
		// empty result shows the empty hint.
		loadPage(true, true);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.navTitle);
		backButton = (ImageView) findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(this);
		progressDialog = new LoadingDialog(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.mPullToRefreshListView);
		listView = refreshListView.getRefreshableView();
		listView.setCacheColorHint(getResources().getColor(R.color.listviewCacheColorHint));
		listView.setDivider(getResources().getDrawable(R.drawable.listviewDivider1));
		listView.setDividerHeight(1);
		listView.setFooterDividersEnabled(false);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setOnRefreshListener(this);
		toastText = (TextView) findViewById(R.id.toast_tv);
		toastText.setVisibility(View.GONE);
	}

	private void initData() {
		titleText.setText("兑换记录");
		adapter = new IntegralRecordAdapter(this,records);
		listView.setAdapter(adapter);
		progressDialog = new LoadingDialog(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navBtnBack:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
		page = 1;
		loadPage(false, true);
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
		// Page is advanced before the request is sent; the failure paths decrement it again.
		++page;
		loadPage(false, false);
	}

	private void loadPage(boolean isShowProgressDialog,final boolean isRefreshData) {
		if(isShowProgressDialog){
			progressDialog.show();
			progressDialog.setMessage("正在加载...");
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", UserSession.getTel());
		params.put("pageSize", String.valueOf(pageSize));
		params.put("pno", String.valueOf(page));
		params.put("i", String.valueOf(Math.random()));
		AppUtils.sendRequest(this,"https://www.rental-service.example/newEnergy/front/credit/exchangeRecordList.do?" , params,
				new RecordErrorListener(this, isRefreshData), new RecordSuccessListener(this, isRefreshData));

	}

	/**
	 * Ends both pull animations and the dialog first, whatever the outcome. On success, a refresh
	 * clears the list before appending. An empty page shows the hint text on a refresh or a
	 * no-more-data toast on a load-more. On failure, a load-more steps page back with a floor of
	 * 1, and code 508 calls LoginHelper.requestToken instead of toasting the message.
	 */
	void handleResponse(String response,boolean isRefreshData) {
		finishRefresh();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		ApiResult integralRecordResult = ResponseParser.parseResponseObject(this, response,IntegralRecordList.CREATOR);

		if (integralRecordResult != null && integralRecordResult.isSuccess()) {
			IntegralRecordList data = (IntegralRecordList) integralRecordResult.getData();
			if(isRefreshData){
				records.clear();
			}
			if(!data.getRecords().isEmpty()){
				records.addAll(data.getRecords());
			}else{
				if (isRefreshData) {
					toastText.setVisibility(View.VISIBLE);
				}else {
					AppUtils.showToast(this, R.string.no_more_data);
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			if(!isRefreshData){
				if(page > 1){
					page--;
				}
			}
		    if(integralRecordResult.getCode() == 508){
				LoginHelper.requestToken(this);
			}else {
				AppUtils.showToastMessage(this, integralRecordResult.getMessage());
			}
		}
	}

	/**
	 * Package-visible for RecordErrorListener. It completes both pull directions so whichever one
	 * is running stops, then stamps the current time as the last-updated label.
	 */
	final void finishRefresh() {
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
		updateRefreshTime();
	}

	private void updateRefreshTime() {
		String label = new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
		refreshListView.setLastUpdatedLabel(label);
	}	
}
