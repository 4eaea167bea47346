/*
 * Wallet screen showing the balance cached in UserSession and linking to the recharge and record
 * screens. It makes no network call itself. The value shown is whatever UserSession holds at each
 * onResume, so it reflects updates saved elsewhere, such as by UserInfoLoader.loadWalletMoney.
 */
package com.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabera.urent.image.UserSession;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.wallet.money.ui.RechargeActivity;
import com.wallet.money.ui.RecordActivity;

public class WalletMainActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView backButton;
	private TextView walletNumText;
	private Button rechargeButton;
	private RelativeLayout consumptionLayout;
	private RelativeLayout rechargeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_wallet_main);
		
		initViews();
	}

	private void initViews() 
	{
		walletNumText = (TextView) findViewById(R.id.wallet_num);
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		
		rechargeButton = (Button) findViewById(R.id.btn_recharge);
		rechargeButton.setOnClickListener(this);
		
		consumptionLayout = (RelativeLayout) findViewById(R.id.record_consumption_layout);
		consumptionLayout.setOnClickListener(this);
		
		rechargeLayout = (RelativeLayout) findViewById(R.id.record_recharge_layout);
		rechargeLayout.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// An empty cached balance leaves the layout's own text.
		if (!TextUtils.isEmpty(UserSession.getMoney())) {
			walletNumText.setText(UserSession.getMoney());
		}
	}

	@Override
	public void onClick(View v) 
	{
		Intent intent;
		switch (v.getId()) 
		{
		case R.id.back_btn:
			finish();
			break;
		case R.id.btn_recharge:
			startActivity(new Intent(this, RechargeActivity.class));
			break;
		// Both record rows open the same RecordActivity. The extra "title" is the page heading,
		// and "type" selects the list: 0 for consumption records, 1 for recharge records.
		case R.id.record_consumption_layout:
			intent = new Intent(this, RecordActivity.class);
			intent.putExtra("title", "消费记录");
			intent.putExtra("type",0);
			startActivity(intent);
			break;
		case R.id.record_recharge_layout:
			intent = new Intent(this, RecordActivity.class);
			intent.putExtra("title", "充值记录");
			intent.putExtra("type",1);
			startActivity(intent);
			break;
		}
	}
}
