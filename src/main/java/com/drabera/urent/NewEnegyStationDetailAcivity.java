/*
 * Shows one charging station passed in as the constant_data extra, fills the header views straight
 * from that object, then fetches its charging piles over the network and lists them. onCreate
 * builds the image options, loader and loading dialog before initViews, which uses all three and
 * ends by calling loadPiles. The list first gets an adapter over an empty list. The response
 * replaces both the list and the adapter, and makes the container visible only if parsing returns
 * items. Tapping a pile opens a screen chosen by its flag, and the phone icon opens the hotline
 * dialog if a phone number was present.
 */
package com.drabera.urent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvalia.ChargingStation;
import com.drabera.urent.image.ImageLoaderUtil;
import com.drabera.urent.pojo.NewEnegyStationItem;
import com.priledor.FixedListView;
import com.priledor.LoadingDialog;
import com.priledor.ServiceHotlineDialog;
import com.tools.AppUtils;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新能源充电桩详情
 */
public class NewEnegyStationDetailAcivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Used for the station image: memory and disk caching, a placeholder while loading and on
     * failure, and RGB_565 bitmaps.
     */
    private DisplayImageOptions options;
    // 充电桩
    ChargingStation station;
    private ImageLoader imageLoader;// ImageLoader init
    // 充电桩数据
    List<NewEnegyStationItem> stations;
    // 充电桩内容
    LinearLayout stationListContainer;
    StationAdapter adapter;
    // 充电桩主题名称
    private TextView titleTv;
    // 充电桩地址
    private TextView addressTv;
    // 客服电话
    private TextView mTelTv;
    private ImageView telIv;
    private FixedListView stationList;// 充电桩列表
    private ImageView image;
    // 电费
    private TextView ele_tv;
    private TextView servicefee_tv;
    private TextView total_tv;
    private TextView fast_tv;
    private TextView slow_tv;
    private ImageView baidu_nav_tv;// 百度地图导航
    private TextView distance_tv;

    // 电话拨打
    private ServiceHotlineDialog phoneDialog;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_ennegy_charging_station_detail);
        // Cast to ChargingStation. A missing extra leaves station null, and initViews dereferences
        // it at once.
        station = (ChargingStation) getIntent().getSerializableExtra("constant_data");
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageOnLoading(R.mipmap.example_pic)
                .showImageOnFail(R.mipmap.example_pic)
                .cacheInMemory(true).cacheOnDisk(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoaderUtil.getImageLoader(this);
        loadingDialog = new LoadingDialog(this);
        initViews();
    }

    private void initViews() {
        // 电话
        telIv = (ImageView) findViewById(R.id.detaile_tel_iv);
        telIv.setOnClickListener(this);
        // 地址
        addressTv = (TextView) findViewById(R.id.detail_addr_tv);
        addressTv.setText(station.getAddress());
        // 联系电话
        mTelTv = (TextView) findViewById(R.id.detail_tel_tv);
        mTelTv.setText(station.getPhone());

        // 电话拨打对话框
        String tel = station.getPhone();
        // The dialog is created only for a non-empty number. Otherwise phoneDialog stays null and
        // onClick ignores the phone icon. It is anchored to the bottom of the screen with the
        // dialog animation.
        if (!TextUtils.isEmpty(tel)) {
            phoneDialog = new ServiceHotlineDialog(this, tel);
            Window dialogWindow = phoneDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialog_animation);
        }
        // 图片
        image = (ImageView) findViewById(R.id.image_iv);
        if (!TextUtils.isEmpty(station.getImages())) {
            // LOAD IMAGE
            imageLoader.displayImage(station.getImages(), image, options);
        }
        // 电费
        ele_tv = (TextView) findViewById(R.id.detail_ele_tv);
        // A non-empty fee must parse as a number or parseDouble throws NumberFormatException. It
        // is rounded to two decimals, so 0.8 shows as 0.80/度. An empty or null value is shown raw
        // before the unit, and the service fee below follows the same rule.
        if (!TextUtils.isEmpty(station.getEleFee())) {
            double d = Double.parseDouble(station.getEleFee());
            ele_tv.setText(String.format("%.2f", d) + "/度");
        } else {
            ele_tv.setText(station.getEleFee() + "/度");
        }
        // 服务费
        servicefee_tv = (TextView) findViewById(R.id.detail_servicefee_tv);
        if (!TextUtils.isEmpty(station.getServiceFee())) {
            double d = Double.parseDouble(station.getServiceFee());
            servicefee_tv.setText(String.format("%.2f", d) + "/度");
        } else {
            servicefee_tv.setText(station.getServiceFee() + "/度");
        }
        // 充电枪总数
        total_tv = (TextView) findViewById(R.id.detail_station_total_tv);
        // Total guns is the fast count plus the slow count. Free counts below are count minus
        // used, so 8 fast guns with 3 used shows 共8个,5个空闲.
        int total = station.getFastCount() + station.getSlowCount();
        total_tv.setText(total + "");
        // 距离
        distance_tv = (TextView) findViewById(R.id.distance_tv);
        // The %.2f pattern needs getScore to return a floating type. A value of 1.5 shows as
        // 1.50/km.
        distance_tv.setText(String.format("%.2f", station.getScore()) + "/km");
        // 快充慢充
        fast_tv = (TextView) findViewById(R.id.detail_fast_tv);
        slow_tv = (TextView) findViewById(R.id.detail_slow_tv);
        // 快冲空闲数量，剩余数量
        int fastfree = station.getFastCount() - station.getFastUsed();
        // 慢冲,total-使用总数，空闲总数
        int slowfree = station.getSlowCount() - station.getSlowUsed();

        // 设置快冲总数，空闲数量
        fast_tv.setText("共" + station.getFastCount() + "个," + fastfree + "个空闲");
        slow_tv.setText("共" + station.getSlowCount() + "个," + slowfree + "个空闲");

        stationListContainer = (LinearLayout) findViewById(R.id.newenegyitem);

        // 百度导航
        baidu_nav_tv = (ImageView) findViewById(R.id.baidu_nav_tv);
        // Navigation taps go to StationDetailClickListener, which receives this activity.
        baidu_nav_tv.setOnClickListener(new StationDetailClickListener(this));


        // 充电桩列表
        stations = new ArrayList<NewEnegyStationItem>();
        // 隐藏或者显示充电桩基本信息
        if (!stations.isEmpty()) {
            stationListContainer.setVisibility(View.VISIBLE);
        }

        // The list is looked up inside the container, so the layout must nest
        // mPullToRefreshListView under newenegyitem.
        stationList = (FixedListView) stationListContainer
                .findViewById(R.id.mPullToRefreshListView);
        stationList.setCacheColorHint(getResources().getColor(
                R.color.listviewCacheColorHint));
        // 下划线
        stationList.setDivider(getResources().getDrawable(
                R.drawable.listviewDivider));
        // 选中颜色
        stationList.setSelector(R.drawable.listview_select);
        stationList.setFooterDividersEnabled(false);
        // Starts with an adapter over the empty list so the view has one before the response
        // arrives. loadPiles swaps in a new adapter rather than updating this one.
        adapter = new StationAdapter(
                NewEnegyStationDetailAcivity.this,
                stations);

        stationList.setAdapter(adapter);
        stationList.setOnItemClickListener(this);
        // 充电桩主题名称
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(station.getName());
        // 加载充电桩
        loadPiles(station.getId());
    }

    private void loadPiles(final String id) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // The station id is sent as powerStationId, and the random value in i makes each request's
        // parameters distinct.
        params.put("powerStationId", id);
        // 无cache请求
        params.put("i", String.valueOf(Math.random()));

        AppUtils.sendRequest(NewEnegyStationDetailAcivity.this,
                Request.Method.GET, "http://service.example/newEnergy/front/pile/list.do?",
                params, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        // On failure the dialog is dismissed and the list keeps whatever it showed
                        // before.
                        hideloading();
                    }
                }, new Response.Listener<String>() {

                    public void onResponse(String response) {

                        try {
                            // The dialog is dismissed before parsing, so it closes even when a
                            // JSONException is thrown. The exception is only printed.
                            hideloading();
                            stations = ChargingStation.parseStationItemsByPiles(response);// 充电桩列表
                            // A null or empty result keeps the previous adapter and leaves the
                            // container's visibility unchanged.
                            if (stations != null && !stations.isEmpty()) {
                                stationListContainer.setVisibility(View.VISIBLE);
                                adapter = new StationAdapter(
                                        NewEnegyStationDetailAcivity.this,
                                        stations);
                                stationList.setAdapter(adapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, false);

    }

    /**
     * Called from both the error and the success path of loadPiles.
     */
    private void hideloading() {
        loadingDialog.dismiss();
    }

    /**
     * 返回
     */
    public void over(View v) {
        finish();
    }

    /**
     * Holds the four child views of one row so that recycled rows skip the findViewById lookups.
     */
    public final class StationItemHolder {
        public ImageView iconView;
        public TextView numberView;
        public TextView codeView;
        public TextView statusView;
    }

    public class StationAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<NewEnegyStationItem> items;
        private Context c;

        /**
         * Keeps a reference to the given list, and uses the context for inflating rows and loading
         * resources.
         */
        public StationAdapter(Context context, List<NewEnegyStationItem> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            c = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup group) {
            StationItemHolder holder;
            // A null view means there is no row to recycle, so a new one is inflated and its
            // holder stored as the tag. A recycled view reuses its tag.
            if (null == view) {
                holder = new StationItemHolder();
                view = inflater.inflate(
                        R.layout.new_ennegy_detail_item, null);
                holder.iconView = (ImageView) view.findViewById(R.id.icon_iv);
                holder.numberView = (TextView) view.findViewById(R.id.number_tv);
                holder.codeView = (TextView) view.findViewById(R.id.code_tv);
                holder.statusView = (TextView) view.findViewById(R.id.status_tv);
                view.setTag(holder);
            } else {
                holder = (StationItemHolder) view.getTag();
            }

            Object o = getItem(position);

            if (o instanceof NewEnegyStationItem) {
                // Charge type 1 gets the fast icon and any other value the slow one. Status is a
                // string parsed to int, so a non-numeric value throws NumberFormatException.
                // Status 1 shows the free text, and anything else shows the busy text in the
                // service color.
                NewEnegyStationItem item = (NewEnegyStationItem) o;
                holder.numberView.setText(item.getName());
                holder.codeView.setText(item.getCode());

                // 充电类型快充图标
                if (item.getChargeType() == 1) {
                    Drawable drawable = c.getResources().getDrawable(R.mipmap.icon_fast2x);
                    holder.iconView.setImageDrawable(drawable);
                } else {
                    // 慢充
                    Drawable drawable = c.getResources().getDrawable(R.mipmap.icon_slow2x);
                    holder.iconView.setImageDrawable(drawable);
                }
                // 充电桩状态为1时显示空闲
                if (Integer.parseInt(item.getStatus()) == 1) {
                    holder.statusView.setText(c
                            .getString(R.string.fee_station_detail));
                } else {
                    holder.statusView.setTextColor(c.getResources().getColor(
                            R.color.new_enegy_service));
                    holder.statusView.setText(c
                            .getString(R.string.busy_station_detail));
                }
            }

            return view;
        }
    }// end adapter

    /**
     * 充电桩列表
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items come from the adapter, so each is a NewEnegyStationItem. Flags 1 to 3 open
        // FeeStationActivity, 4 opens ServicesActicity, and any other flag does nothing.
        NewEnegyStationItem item = (NewEnegyStationItem) parent
                .getItemAtPosition(position);
        switch (item.flag) {
            case 1:
                startActivity(new Intent(NewEnegyStationDetailAcivity.this,
                        FeeStationActivity.class));
                break;
            case 2:
                startActivity(new Intent(NewEnegyStationDetailAcivity.this,
                        FeeStationActivity.class));
                break;
            case 3:
                startActivity(new Intent(NewEnegyStationDetailAcivity.this,
                        FeeStationActivity.class));
                break;
            case 4:
                startActivity(new Intent(NewEnegyStationDetailAcivity.this,
                        ServicesActicity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detaile_tel_iv:
                if (phoneDialog == null) {
                    break;
                }
                // The width is applied after show, stretching the bottom-anchored dialog to the
                // full display width.
                phoneDialog.show();

                // 设置Dialog宽度为屏幕宽度
                WindowManager windowManager = getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = phoneDialog.getWindow().getAttributes();
                lp.width = display.getWidth();// 宽度
                phoneDialog.getWindow().setAttributes(lp);

                break;
            default:
                break;
        }

    }
}
