/*
 * Displays the user's paged points-detail history in a pull-to-refresh list. onCreate builds the
 * views and adapter, then loads page 1 with a dialog. Pull-down resets page to 1 and reloads,
 * while pull-up increments page and appends the next 20 entries. DetailsSuccessListener passes
 * each reply to handleResponse, and DetailsErrorListener undoes the page step. The records list is
 * shared with the adapter, so it is changed in place and followed by notifyDataSetChanged.
 */
package com.wallet.integral.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalia.ApiResult;
import com.elvalia.BaseBean;
import com.drabera.urent.image.ResponseParser;
import com.drabera.urent.image.UserSession;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.priledor.LoadingDialog;
import com.priledor.PullToRefreshView.PullToRefreshBase;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.tools.AppUtils;
import com.wallet.integral.adapter.IntegralDetailAdapter;
import com.wallet.integral.model.IntegralDetailList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralDetailsAcitivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener{

	private TextView titleText;
	private ImageView backButton;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private IntegralDetailAdapter adapter;
	private TextView toastText;
	/**
	 * Last page requested, starting at 1. It is package-visible so DetailsErrorListener can step
	 * it back after a failed pull-up.
	 */
	int page = 1;
	private final int pageSize = 20;
	/**
	 * The adapter holds this exact instance, so it must be cleared and refilled rather than
	 * reassigned.
	 */
	private List<BaseBean> records = new ArrayList<BaseBean>();
	LoadingDialog progressDialog;



	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.view_integral_details);
	        initViews();  
	        initData();
	        // The first load shows the dialog and counts as a refresh, so an empty first page
	        // makes the hint text visible.
	        loadPage(true, true);
	    }

    private void initViews() {  	
        progressDialog=new LoadingDialog(this);  
        backButton=(ImageView) findViewById(R.id.navBtnBack);  
        backButton.setOnClickListener(this);      
        titleText = (TextView) findViewById(R.id.navTitle);
        refreshListView=(PullToRefreshListView) findViewById(R.id.mPullToRefreshListView);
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
    	
    	adapter = new IntegralDetailAdapter(this,records);
      	listView.setAdapter(adapter);   	
    
        titleText.setText("积分明细"); 
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navBtnBack://后退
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
		// Incremented before sending; a failed load-more decrements it again so the same page is
		// retried next time.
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
		AppUtils.sendRequest(this,"https://www.rental-service.example/newEnergy/front/credit/consumeRecordList.do?", params, 
				new DetailsErrorListener(this,isRefreshData), new DetailsSuccessListener(this,isRefreshData));
	}
	
	
	/**
	 * Closes the pull animations and dialog before parsing. On success, a refresh clears the list,
	 * and details that are null or empty show the hint on a refresh or a no-more-data toast on a
	 * load-more. On failure, a load-more steps page back with a floor of 1, and code 300 sends the
	 * user to login instead of toasting the message.
	 */
	void handleResponse(String response,boolean isRefreshData) {
		finishRefresh();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		ApiResult loadCarResult = ResponseParser.parseResponseObject(this, response,IntegralDetailList.CREATOR);

		if (loadCarResult != null && loadCarResult.isSuccess()) {
			IntegralDetailList data = (IntegralDetailList) loadCarResult.getData();
			if(isRefreshData){
				records.clear();
			}
			// A null details list is treated the same as an empty one.
			if(data.getDetails() != null && !data.getDetails().isEmpty()){
				records.addAll(data.getDetails());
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
		    if(loadCarResult.getCode() == 300){
				UserSession.goToLogin(this);
			}else {
				AppUtils.showToastMessage(this, loadCarResult.getMessage());
			}
		}
	}


	/**
	 * Package-visible for DetailsErrorListener. It completes both pull directions and updates the
	 * last-updated label in MM-dd HH:mm form.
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
