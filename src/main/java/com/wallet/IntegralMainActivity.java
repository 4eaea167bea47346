/*
 * Screen showing the user's credit points and a list of exchangeable goods. onCreate loads the
 * goods list through IntegralSuccessListener and IntegralErrorListener, both of which end in
 * finishRefresh. Each onResume first shows the credit cached in UserSession, then asks
 * UserInfoLoader for a fresh value, which returns through onCreditUpdated. Rows navigate to the
 * exchange record and credit detail screens.
 */
package com.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvalia.ApiResult;
import com.elvalia.BaseBean;
import com.drabera.urent.image.LoginHelper;
import com.drabera.urent.image.ResponseParser;
import com.drabera.urent.image.UserSession;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.tools.AppUtils;
import com.wallet.integral.adapter.ExchangeCouponAdapter;
import com.wallet.integral.model.ExchangeGoods;
import com.wallet.integral.ui.ExchangeRecordActivity;
import com.wallet.integral.ui.IntegralDetailsAcitivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralMainActivity extends BaseActivity implements View.OnClickListener, UserInfoLoader.Listener{
	
	private ImageView backButton;
	private Button rechargeButton;
	private TextView creditNumText;
	private RelativeLayout detailsLayout;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ExchangeCouponAdapter adapter;
	/**
	 * The same list instance is handed to the adapter, so changing it and calling
	 * notifyDataSetChanged updates the list view.
	 */
	private List<BaseBean> records = new ArrayList<BaseBean>();
	private UserInfoLoader presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_integral_main);
		
		// initViews must run before initAdapter, because initAdapter attaches the adapter to
		// listView, which initViews looks up.
		initViews();
		initAdapter();
		loadCreditCenter();
	}

	private void initViews() 
	{
		creditNumText = (TextView) findViewById(R.id.credit_num);
		
		//返回显示框
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.mPullToRefreshListView);
		listView = (ListView) refreshListView.getRefreshableView();
		listView.setCacheColorHint(getResources().getColor(R.color.listviewCacheColorHint));
		listView.setDivider(getResources().getDrawable(R.drawable.listviewDivider1));
		listView.setDividerHeight(1);
		listView.setFooterDividersEnabled(false);
		// Both pull gestures are disabled, so finishRefresh only resets indicator state and the
		// time label.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(false);
		
		detailsLayout = (RelativeLayout) findViewById(R.id.layout_integral_details);
		detailsLayout.setOnClickListener(this);
		
		rechargeButton = (Button) findViewById(R.id.btn_recharge);
		rechargeButton.setOnClickListener(this);
	}
	
	private void initAdapter()
	{
		adapter = new ExchangeCouponAdapter(this,records);
		listView.setAdapter(adapter);
		
		presenter = new UserInfoLoader(this,this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(UserSession.getCredit())) {
			creditNumText.setText(UserSession.getCredit());
		}
		// The reply arrives later through onCreditUpdated, so the cached value shown above may be
		// replaced a moment after.
		presenter.loadCreditPoint();
	}

	private void loadCreditCenter() {
		Map<String, String> params = new HashMap<>();
		params.put("account",UserSession.getTel());
		// type is sent as the string "1".
		params.put("type",String.valueOf(1));
		AppUtils.request(this, "https://www.service.example/newEnergy/front/credit/creditCenter.do?",  params, new IntegralErrorListener(this),new IntegralSuccessListener(this));
	}

	void handleCreditResult(String result) {
		// Runs before parsing, so the indicator resets on every outcome, including a null parse
		// result.
		finishRefresh();
		ApiResult apiResult = ResponseParser.parseResponseObject(this, result, ExchangeGoods.CREATOR);
		if (apiResult != null && apiResult.isSuccess()) {
			ExchangeGoods lists = (ExchangeGoods) apiResult.getData();
			// An empty goods list keeps the previous rows; the credit number is also left alone in
			// that case, though the adapter is still notified.
			if (!lists.getGoods().isEmpty()) {
				records.clear();
				records.addAll(lists.getGoods());
				if (!TextUtils.isEmpty(lists.getCurrentPoint())) {
					creditNumText.setText(lists.getCurrentPoint());
				}
				
				if (!TextUtils.isEmpty(lists.getCurrentPoint())){
					UserSession.saveCredit(lists.getCurrentPoint());
				}

			}
			// Runs on every successful result, whether or not the rows were replaced.
			adapter.notifyDataSetChanged();
		}else if (apiResult != null && apiResult.getCode() == 508) {
			// 508: the server asks for a new login
			LoginHelper.requestToken(this);
		} else if (apiResult != null) {
			// Any other non-null result shows the server's message; a null result shows nothing.
			AppUtils.showToastMessage(this, apiResult.getMessage());
		}
	}

	final void finishRefresh() 
	{
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
		updateRefreshTime();
	}

	private void updateRefreshTime() {
		// Labels look like month-day then hour:minute in 24-hour time, with no year.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		String text = dateFormat.format(new Date(System.currentTimeMillis()));
		refreshListView.setLastUpdatedLabel(text);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.back_btn:
			finish();
			break;
		case R.id.btn_recharge:
			// This button opens the exchange record screen, not a recharge screen.
			startActivity(new Intent(this, ExchangeRecordActivity.class));
			break;
		case R.id.layout_integral_details:
			startActivity(new Intent(this, IntegralDetailsAcitivity.class));
			break;
		}
	}

	@Override
	public void onCreditUpdated() {
		// An empty cached credit leaves the previously shown number in place.
		if (!TextUtils.isEmpty(UserSession.getCredit())) {
			creditNumText.setText(UserSession.getCredit());
		}
	}

	/**
	 * Wallet and coupon updates leave this screen unchanged.
	 */
	@Override
	public void onWalletUpdated() {
	}

	@Override
	public void onCouponsUpdated() {
	}


}
