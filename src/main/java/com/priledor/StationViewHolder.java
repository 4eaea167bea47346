/*
 * Builds and binds one station list row and handles its taps. The constructor inflates the row,
 * wires the whole item and the navigation icon to this object, then fills the texts from the bean;
 * filling happens only for a ChargingStation. Tapping the item opens the station detail screen
 * with the bean as an extra. Tapping the icon either starts navigation from MyApplication's stored
 * position to the station or, when native navigation libraries are absent, offers a download
 * prompt whose confirm button comes back to startLocating.
 */
package com.priledor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.elvalia.BaseBean;
import com.elvalia.ChargingStation;
import com.drabera.urent.MyApplication;
import com.drabera.urent.NewEnegyStationDetailAcivity;
import com.drabera.urent.R;
import com.drabera.urent.image.NaviPackDownloader;
import com.tools.AppUtils;
import com.tools.FileUtils;

/**
 * 站点列表项
 */
public class StationViewHolder implements View.OnClickListener{
    public StationViewHolder(Activity activity, BaseBean st) {
        this.activity = activity;
        this.station = st;
        initViews(activity);
        // The views must exist before binding, so initViews runs first.
        bindStation(st);
    }
    public BaseBean getStation() {
        return station;
    }
    protected void initViews(Activity activity) {
        itemView = LayoutInflater.from(activity).inflate(R.layout.station_listview_item, null);
        titleView = (TextView) itemView.findViewById(R.id.title);
        addressView = (TextView) itemView.findViewById(R.id.addr);
        distanceView = (TextView) itemView.findViewById(R.id.distance);
        fastChargeView = (TextView) itemView.findViewById(R.id.fast_tv);
        slowChargeView = (TextView) itemView.findViewById(R.id.slow_tv);
        priceView = (TextView) itemView.findViewById(R.id.moneny_tv);
        navigationIcon = (ImageView) itemView
                .findViewById(R.id.navigation_iv);
        navigationIcon.setOnClickListener(this);
        itemLayout = (LinearLayout) itemView
                .findViewById(R.id.station_item_layout);
        itemLayout.setOnClickListener(this);

    }

    public View getItemView() {
        return itemView;
    }

    public void bindStation(BaseBean st) {
        // Beans of any other type leave the inflated row's texts untouched.
        if (st instanceof ChargingStation) {
            ChargingStation t = (ChargingStation) st;
            titleView.setText(t.getName());
            addressView.setText(t.getAddress());
            if (t.getScore() != null) {
                // The score is shown with two decimals, so 3.456 becomes "3.46/km". A null score
                // leaves the distance text as inflated.
                distanceView.setText(String.format("%.2f", t.getScore()) + "/km");
            }
            // Free counts are total minus used: 10 fast points with 3 used show "共10个,7个空闲".
            int fast_n = t.getFastCount() - t.getFastUsed();
            int slow_n = t.getSlowCount() - t.getSlowUsed();
            fastChargeView.setText("共" + t.getFastCount() + "个," + fast_n
                    + "个空闲");
            slowChargeView.setText("共" + t.getSlowCount() + "个," + slow_n
                    + "个空闲");
            // Double.parseDouble throws on a null or non-numeric fee, so the fee string must
            // parse. For example, "1.5" displays as "1.50".
            double ch_money = Double.parseDouble(t.getEleFee());
            priceView.setText(String.format("%.2f", ch_money));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.station_item_layout:

                Intent intent = new Intent(activity,
                        NewEnegyStationDetailAcivity.class);
                intent.putExtra("constant_data", station);
                activity.startActivity(intent);

                break;
            case R.id.navigation_iv:
                startNavigation();
                break;
            default:
                break;
        }
    }

    /**
     * 确认安装导航功能后调用
     */
    final void startLocating() {
        NaviPackDownloader downloader = new NaviPackDownloader(activity);
        // The downloader is kept in a field, so this holder keeps a reference to it after the
        // prompt is shown.
        this.locator = downloader;
        downloader.showDownloadPrompt();
    }

    /**
     * 计算路径规划方案
     */
    private void startNavigation() {
        if (FileUtils.hasNativeLibs()) {
            // When native libs are present and appState is 2, only a toast is shown and no route
            // is launched.
            if (MyApplication.appState == 2) {
                AppUtils.showToastMessage(activity, "导航正在初始化...");
            } else {
                if (this.station != null) {
                    if (this.station instanceof ChargingStation) {
                        ChargingStation t = (ChargingStation) this.station;
                        if (this.station != null) {

                            // The origin is the app-wide latitude and longitude from
                            // MyApplication. The destination is the station's coordinates, and the
                            // station's address is passed along.
                            LatLng pLatLng = new LatLng(
                                    MyApplication.latitude,
                                    MyApplication.longitude);
                            //目标地
                            LatLng pLatLng2 = new LatLng(t.getLatitude(), t.getLongitude());
                            FileUtils.launchNavigation(pLatLng, pLatLng2, t.getAddress(), activity);
                        }
                    }
                }
            }
        } else {
            // Without native libs, appState 0 shows a downloading toast. Any other state asks
            // whether to install, and confirming calls startLocating.
            if (MyApplication.appState == 0) {
                AppUtils.showToastMessage(activity, "导航正在下载中...");
            } else {
                new AlertDialog.Builder(activity)
                        .setTitle("下载提示")
                        .setMessage("当前导航包未下载，是否安装导航功能")
                        .setPositiveButton("确定", new NavConfirmListener(this))
                        .setNegativeButton("取消", new NavCancelListener(this))
                        .show();
            }
        }

    }

    private Activity activity;
    private BaseBean station;
    private LinearLayout itemLayout;
    private TextView titleView;
    private TextView addressView;
    private TextView distanceView;
    private TextView fastChargeView;
    private TextView slowChargeView;
    private TextView priceView;
    private ImageView navigationIcon;
    private View itemView;
    private NaviPackDownloader locator;
}
