/*
 * Shows the seckill activities for the selected city and opens a product screen when one is
 * tapped. The list is fetched by GET with the city code at startup, on pull-down and on a
 * city-change event. The response and error listeners are separate classes that read and write
 * this activity's package-private fields (seckillItems, adapter, loadingDialog) and call
 * finishRefresh. seckillItems is the same list object the adapter holds, so it must be changed in
 * place and never replaced. The title bar's right button shows the city name and opens a city
 * picker dialog.
 */
package com.taltatro;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;
import com.event.CityChangeEvent;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.MyApplication;
import com.drabera.urent.R;
import com.priledor.LoadingDialog;
import com.priledor.PullToRefreshView.PullToRefreshBase;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.priledor.SeckillCityDialog;
import com.taltatro.adapter.SeckillMainListAdapter;
import com.taltatro.model.SeckillActivityBrief;
import com.taltatro.ui.CarSeckillSelectActivity;
import com.tools.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarSeckillMainSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener , PullToRefreshBase.OnRefreshListener{
    /**
     * Shared by reference with the adapter and refilled by MainSelectResponseListener; assigning a
     * new list here would leave the adapter showing the old one.
     */
    List<BaseBean>seckillItems;
    SeckillMainListAdapter adapter;
    LoadingDialog loadingDialog;
    SeckillCityDialog selectDialog;

    private boolean firstLoad = true;
    TextView rightButton;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_seckill_select);
        loadingDialog = new LoadingDialog(this);
        initViews();
    }

    /**
     * Wires the title bar and the pull-to-refresh list, then sends the first request. The adapter
     * is attached before the request because the response listener notifies it when data arrives.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.navTitle)).setText("优行特惠专区");
        ((ImageView) findViewById(R.id.navBtnBack)).setOnClickListener(this);
        rightButton =(TextView)findViewById(R.id.navTopBtnRight);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(MyApplication.cityName);

        setupRightIcon();
        rightButton.setOnClickListener(this);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mPullToRefreshListView);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setCacheColorHint(getResources().getColor(R.color.listviewCacheColorHint));
        listView.setDivider(getResources().getDrawable(R.drawable.listviewDivider));
        listView.setDividerHeight(20);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
        // Pull-up and scroll loading are off, so only a pull-down starts a refresh and there is no
        // paging.
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(false);
        pullToRefreshListView.setOnRefreshListener(this);
        listView.setVerticalScrollBarEnabled(false);
        seckillItems =  new ArrayList() ;
        adapter = new SeckillMainListAdapter(this, seckillItems);
        listView.setAdapter(adapter);
        requestList(buildParams(MyApplication.cityCode), "web/seckillActivity/seckillActivityNameList.ihtml", SeckillActivityBrief.FACTORY);
        loadingDialog.setMessage("正在加载数据...");
        loadingDialog.show();
    }

    /**
     * Prefixes a fixed host to the relative path and hands the request to AppUtils with listeners
     * bound to this activity. The factory tells the response parser which bean type to build from
     * the returned data.
     */
    private void requestList(Map<String, String> map, String url, JsonCreator.BeanFactory factory) {
        String baseUrl = "http://www.sample-host.example/" + url;
        AppUtils.request(this, Request.Method.GET, baseUrl, map, new MainSelectErrorListener(this),new MainSelectResponseListener(this,factory), true);
    }

    /**
     * Sends the city code under "province" and a random number under "i", so repeated requests for
     * one city still differ in their query parameters.
     */
    private Map<String, String> buildParams(String city) {
        Map<String, String> map = new HashMap();
        map.put("province", city);
        map.put("i", String.valueOf(Math.random()));
        return map;
    }


    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(logTag);
    }
    private void setupRightIcon(){
        Drawable drawable = getResources().getDrawable(R.drawable.dropdown_btn);
        //必须调用以下方法。
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightButton.setCompoundDrawables(null, null, drawable, null);  //设置在右边
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navBtnBack:
                this.finish();
                break;
            case R.id.navTopBtnRight:
                showSelectDialog();
                break;

        }
    }

    /**
     * Builds a new dialog on every tap. The full-width setting is written to the window attributes
     * after show().
     */
    private void showSelectDialog() {
        selectDialog = new SeckillCityDialog(this);
        selectDialog.show();
        selectDialog.setTitleVisible(true);
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

        WindowManager.LayoutParams p = selectDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth()); // 宽度设置为屏幕宽度
        selectDialog.getWindow().setAttributes(p); // 设置生效
    }



    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(logTag);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // getItemAtPosition reads through the list's adapter. The type check ignores any item that
        // is not a SeckillActivityBrief.
        Object item = adapterView.getItemAtPosition(position);
        if (item instanceof SeckillActivityBrief) {
            SeckillActivityBrief clickObject = (SeckillActivityBrief) item;
            Intent intent = new Intent(this,CarSeckillSelectActivity.class);
            // The product screen receives the activity id and title under the keys "id" and
            // "title".
            intent.putExtra("id", clickObject.activityId);
            intent.putExtra("title", clickObject.seckillTitle);
            startActivity(intent);
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        updateRefreshTime();
        requestList(buildParams(MyApplication.cityCode), "web/seckillActivity/seckillActivityNameList.ihtml", SeckillActivityBrief.FACTORY);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        finishRefresh();
    }
    private void updateRefreshTime() {
        // The label uses month-day hour:minute in the device's default time zone.
        String label = new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        // 更新时间
        pullToRefreshListView.setLastUpdatedLabel(label);
    }
    /**
     * Closes both pull directions and stamps the update time. It is package-visible so both
     * request listeners can end the refresh after success or failure.
     */
    final void finishRefresh(){
        pullToRefreshListView.onPullDownRefreshComplete();
        pullToRefreshListView.onPullUpRefreshComplete();
        updateRefreshTime();
    }
    /**
     * Reads MyApplication.cityName and cityCode, so these must already hold the new city when the
     * event arrives. The old items stay on screen until the response replaces them.
     */
    public void onEventMainThread(CityChangeEvent event) {
        loadingDialog.setMessage("正在加载数据...");
        loadingDialog.show();
        rightButton.setText(MyApplication.cityName);
        requestList(buildParams(MyApplication.cityCode), "web/seckillActivity/seckillActivityNameList.ihtml", SeckillActivityBrief.FACTORY);
    }
}
