/*
 * Pages through the user's transaction records in a pull-to-refresh list; the intent's "type"
 * extra picks consumption or recharge records. pageNo and records are the shared state. Pulling
 * down resets to page 1 and replaces the list, while pulling up advances pageNo and appends. The
 * listeners carry each request's clearData flag back, so handleRecords knows whether to replace or
 * append and a failed page-up can roll pageNo back. A LoginEvent reloads on login and empties the
 * list on logout.
 */
package com.wallet.money.ui;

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
import com.event.LoginEvent;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.priledor.LoadingDialog;
import com.priledor.PullToRefreshView.PullToRefreshBase;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.tools.AppUtils;
import com.wallet.money.adapter.RecordAdapter;
import com.wallet.money.model.RecordList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易记录
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener {
    private ImageView backButton;
    private TextView titleView;
    private String requestPath;
    /**
     * Package-visible so RecordErrorListener can decrement it. It starts at 1 and holds the page
     * the next request asks for.
     */
    int pageNo = 1;
    private List<BaseBean> records = new ArrayList<BaseBean>();
    private RecordAdapter recordAdapter;
    private final int pageSize = 20;
    LoadingDialog loadingDialog;
    private PullToRefreshListView refreshListView;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_record);

        initViews();
        setupViews();
    }

    private void initViews() {
        backButton = (ImageView)findViewById(R.id.navBtnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.navTitle);

        refreshListView = (PullToRefreshListView)findViewById(R.id.mPullToRefreshListView);
        listView = refreshListView.getRefreshableView();
        listView.setCacheColorHint(getResources().getColor(R.color.listviewCacheColorHint));
        listView.setDivider(getResources().getDrawable(R.drawable.listviewDivider));
        listView.setDividerHeight(0);
        listView.setFooterDividersEnabled(false);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);

        loadingDialog = new LoadingDialog(this);
    }

    private void setupViews() {
        recordAdapter = new RecordAdapter(this, records);
        listView.setAdapter(recordAdapter);
        String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        // Any value other than 0 selects recharge records. A missing extra defaults to 0, which
        // selects consumption records.
        int type = getIntent().getIntExtra("type", 0); // 消费记录or充值记录
        if (type == 0) {
            requestPath = "/front/wallet/listConsumptionRecords.do?";
        } else {
            requestPath = "/front/wallet/listRechargeRecords.do?";
        }
        records.clear();
        // The first load shows the blocking dialog and appends to the list that was just cleared.
        requestRecords(true, false);
    }

    public void onEventMainThread(LoginEvent event) {
        if (event.isLoggedIn()) {
            // A reload after login keeps the current pageNo and does not clear, so that page is
            // appended to what is already listed.
            requestRecords(false, false);
        } else {
            records.clear();
            recordAdapter.notifyDataSetChanged();
        }
    }

    private void requestRecords(boolean ascLoading, final boolean clearData) {
        if (ascLoading) {
            loadingDialog.show();
            loadingDialog.setMessage("正在加载...");
        }
        Map<String, String> params = new HashMap<String, String>();
        // pno carries pageNo, so callers set pageNo before calling this method.
        params.put("account", UserSession.getTel());
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pno", String.valueOf(pageNo));
        params.put("i", String.valueOf(Math.random()));
        AppUtils.requestData(this, "http://api.wallet.example/newEnergy" + requestPath, params,
                new RecordErrorListener(this, clearData), new RecordResponseListener(this, clearData), false);

    }

    /**
     * finishRefresh runs first, so the pull indicators stop whatever the outcome.
     */
    void handleRecords(String response, boolean clearData) {
        finishRefresh();
        ApiResult result = ResponseParser.parseResponseObject(this, response,
                RecordList.FACTORY);

        if (result != null && result.isSuccess()) {
            RecordList recordList = (RecordList)result.getData();
            // The list is cleared only after a successful reply, so a failed pull-down keeps the
            // old records on screen.
            if (clearData) {
                records.clear();
            }
            // An empty page still notifies the adapter and leaves pageNo where the pull-up put it.
            if (recordList.getRecords() == null
                    || recordList.getRecords().isEmpty()) {
                AppUtils.showToast(this, R.string.no_more_data);
            } else {
                records.addAll(recordList.getRecords());
            }
            recordAdapter.notifyDataSetChanged();
        } else {
            // A failed page-up undoes its increment, so the next try asks for the same page. For
            // example, a pull-up from page 2 sets pageNo to 3, and a failure returns it to 2. A
            // pull-down or page 1 is left unchanged.
            if (!clearData && pageNo > 1) {
                this.pageNo--;
            }
            if (result.getCode() == 508) { // token无效
                LoginHelper.requestToken(this);
            } else {
                AppUtils.showToastMessage(this, result.getMessage());
            }
        }

    }

    /**
     * Package-visible so RecordErrorListener can call it. Both indicators are completed whichever
     * pull started the request, and the label is stamped with the current month, day, hour and
     * minute.
     */
    final void finishRefresh() {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        updateRefreshTime();
    }
    
    private void updateRefreshTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        String lastTime = sdf.format(new Date(System.currentTimeMillis()));
        refreshListView.setLastUpdatedLabel(lastTime);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resets to page 1 and asks for a replacing load without the dialog.
        pageNo = 1;
        requestRecords(false, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageNo++;
        requestRecords(false, false);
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
}
