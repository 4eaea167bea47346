/*
 * Lists recharge amount options from the server in a grid, followed by a locally added "其他金额"
 * entry, and sends a tap either to the payment-mode dialog or to PayOptionsActivity. loadOrders
 * sends the request. RechargeResponseListener passes the reply to handleOrderResponse, and
 * RechargeErrorListener shows an error; both paths close loadingDialog. items is shared with
 * RechargeAdapter, so each change to it is followed by notifyDataSetChanged. A LoginEvent reloads
 * the list on login and empties it on logout.
 */
package com.wallet.money.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalia.ApiResult;
import com.elvalia.BaseBean;
import com.drabera.urent.image.LoginHelper;
import com.drabera.urent.image.ResponseParser;
import com.drabera.urent.image.UserSession;
import com.event.LoginEvent;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.priledor.LoadingDialog;
import com.tools.AppUtils;
import com.wallet.money.adapter.RechargeAdapter;
import com.wallet.money.model.RechargeRecord;
import com.wallet.money.view.RechargeModeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView backButton;
    private TextView titleView;
    private GridView amountGrid;
    private RechargeAdapter amountAdapter;
    private RechargeModeDialog paymentDialog;
    LoadingDialog loadingDialog;
    private TextView balanceView; // 余额
    /**
     * This is the list handed to RechargeAdapter. It is changed in place and never replaced, so
     * the adapter always sees the current contents.
     */
    private List<BaseBean> items = new ArrayList<BaseBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_recharge);

        // initViews must run before setupViews, which uses the views it finds. Both must run
        // before loadOrders, which shows the loadingDialog that setupViews creates.
        initViews();
        setupViews();
        loadOrders();
    }

    private void initViews() {
        balanceView = (TextView)findViewById(R.id.moneny_tv);
        amountGrid = (GridView)findViewById(R.id.gview);
        amountGrid.setOnItemClickListener(this);
        backButton = (ImageView)findViewById(R.id.navBtnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.navTitle);
    }

    private void setupViews() {
        titleView.setText("充值");
        amountAdapter = new RechargeAdapter(this, items);
        amountGrid.setAdapter(amountAdapter);
        loadingDialog = new LoadingDialog(this);
        paymentDialog = new RechargeModeDialog(this);
        // The dialog window is pinned to the bottom of the screen with the dialog_animation style.
        // Its width is reset in onItemClick each time it is shown.
        Window window = paymentDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is reread on every resume, so a change made while another screen was on top
        // shows here. An empty cached value leaves the last text.
        if (!TextUtils.isEmpty(UserSession.getMoney())) {
            balanceView.setText(UserSession.getMoney());
        }
    }

    public void onEventMainThread(LoginEvent event) {
        if (event.isLoggedIn()) {
            loadOrders();
        } else {
            items.clear();
            amountAdapter.notifyDataSetChanged();
        }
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

    private void loadOrders() {
        loadingDialog.show();
        loadingDialog.setMessage("正在加载...");
        Map<String, String> params = new HashMap<String, String>();
        // A random value, so that each request's parameters differ.
        params.put("i", String.valueOf(Math.random()));
        AppUtils.requestData(this,
                "http://api.wallet.example/newEnergy/front/wallet/genOrder.do?", params,
                new RechargeErrorListener(this), new RechargeResponseListener(this));
    }
    
    void handleOrderResponse(String response) {
        ApiResult result = ResponseParser.parseResponse(this, response,
                RechargeRecord.FACTORY);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (result != null && result.isSuccess()) {
            List<RechargeRecord> items = (List<RechargeRecord>)result.getData();
            // A non-empty reply replaces the list wholesale and appends one extra RechargeRecord
            // made from the label text. An empty reply keeps the old items and shows a
            // no-more-data toast.
            if (items != null && !items.isEmpty()) {
                this.items.clear();
                this.items.addAll(items);
                RechargeRecord l = new RechargeRecord("其他金额");
                this.items.add(l);
            } else {
                AppUtils.showToast(this, R.string.no_more_data);
            }
            amountAdapter.notifyDataSetChanged();
        } else {
            // This branch asks LoginHelper for a new token; any other failure shows the server's
            // own message.
            if (result.getCode() == 508) { // token无效
                LoginHelper.requestToken(this);
            } else {
                AppUtils.showToastMessage(this, result.getMessage());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        // An entry whose id is empty goes to PayOptionsActivity, with the record under "data". Any
        // other entry opens paymentDialog for that record unless the dialog is already showing, so
        // a repeated tap does not reopen it.
        if (obj instanceof RechargeRecord) {
            RechargeRecord payItem = (RechargeRecord)obj;
            if (TextUtils.isEmpty(payItem.getId())) {
                Intent intent = new Intent(this, PayOptionsActivity.class);
                intent.putExtra("data", payItem);
                startActivity(intent);
            } else if (!paymentDialog.isShowing()) {
                paymentDialog.show();
                // On each show, the width is set to the display's full width after the window has
                // been shown.
                paymentDialog.setListener(payItem);
                Display d = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = paymentDialog.getWindow().getAttributes();
                lp.width = d.getWidth();
                paymentDialog.getWindow().setAttributes(lp);
            }
        }
    }
}
