/*
 * Shows a paged, pull-to-refresh list of rental cars that match the pickup and return areas and
 * times passed in by the launching screen, optionally narrowed by a filter chosen in
 * CarTypeFilterActivity. loadPage builds the POST parameters from those inputs, the current filter
 * and the page counter, and hands the response to separate success and error listener classes.
 * CarTypeSearchHandler receives message codes, such as the one sent when no further page exists.
 * The inner CarTypeAdapter draws rows from the shared carList, and a row whose position is in
 * expandedPositions also shows a seller panel built by CarTypeResultController. A filter returned
 * from the filter screen resets the page counter to 1 and reloads.
 */
package com.car;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.drabera.urent.pojo.Address;
import com.drabera.urent.pojo.CarModel;
import com.drabera.urent.pojo.CarTypeFilter;
import com.drabera.urent.image.ImageLoaderUtil;
import com.priledor.LoadingDialog;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.tools.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarTypeSearchActivity extends BaseActivity implements View.OnClickListener{

    Animation showAnimation, hideAnimation;
    LoadingDialog loadingDialog;
    /**
     * List positions whose seller panel should be open. getView reads it, and a filter change
     * clears it so that old positions do not stay open against new results.
     */
    HashSet<Integer> expandedPositions;
    ImageView arrowIcon;
    LinearLayout filterLayout;
    Calendar borrowDate;
    Calendar returnDate;
    Address borrowAddress;
    Address returnAddress;

    /**
     * Records the kind of the latest loadPage call: 1 means fetch the next page, and any other
     * value re-requests the current pageIndex.
     */
    int loadType = 1;


    CarModel carModel;

    int selectedPosition = -1;

    CarTypeAdapter adapter;

    private ListView listView;

    AdapterView.OnItemClickListener itemClickListener = new  CarTypeSearchItemClickListener(this);

    PullToRefreshListView refreshListView;
    boolean pageLoaded = false;
    List<JSONObject> carList;
    /**
     * One-based page number sent as pageNo. loadPage only increments it for loadType 1, and
     * onActivityResult resets it to 1 before a filtered reload.
     */
    int pageIndex = 1;
    /**
     * Starts at 0, so a next-page request made before any response stops at once, because 1*10 >=
     * 0.
     */
    int totalCount = 0;
    private final int pageSize = 10;
    CarTypeFilter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The launcher's "data" bundle supplies both addresses and both dates. loadPage, which
        // initViews calls straight away, dereferences all four, so a missing value fails on the
        // first request.
        Bundle myBundle = getIntent().getBundleExtra("data");
        if (myBundle != null) {
            this.returnAddress = (Address) myBundle.getSerializable("addressReturn");
            this.borrowAddress = (Address) myBundle.getSerializable("addressBorrow");
            this.borrowDate = (Calendar) myBundle.getSerializable("mDateBorrow");
            this.returnDate = (Calendar) myBundle.getSerializable("mDateReturn");
        }

        this.initViews();

    }

    private void initViews() {
        // The loading dialog is shown before the layout is set, so it covers the first page load
        // started at the end of this method.
        this.loadingDialog = new LoadingDialog(this);
        this.loadingDialog.show();

        this.expandedPositions = new HashSet<Integer>();

        setContentView(R.layout.car_type_search_activity);
        TextView navTitle = (TextView) findViewById(R.id.navTitle);
        navTitle.setText("选择车型");

        this.showAnimation = AnimationUtils.loadAnimation(this, R.anim.list_item_visi);
        this.showAnimation.setRepeatMode(Animation.REVERSE);
        this.hideAnimation = AnimationUtils.loadAnimation(this, R.anim.list_item_gone);
        this.hideAnimation.setRepeatMode(Animation.REVERSE);

        ImageView backButton = (ImageView) findViewById(R.id.navBtnBack);
        backButton.setOnClickListener(new CarTypeSearchCloseListener(this));

        TextView navRightButton = (TextView) findViewById(R.id.navTopBtnRight);
        navRightButton.setVisibility(View.VISIBLE);
        navRightButton.setOnClickListener(this);

        this.carList = new ArrayList<JSONObject>();


        this.refreshListView = (PullToRefreshListView) findViewById(R.id.mPullToRefreshListView);
        this.listView = this.refreshListView.getRefreshableView();
        this.listView.setCacheColorHint(getResources().getColor(R.color.listviewCacheColorHint));
        this.listView.setDivider(getResources().getDrawable(R.drawable.listviewDivider));
        this.listView.setDividerHeight(1);
        this.listView.setSelector(R.drawable.listview_select);
        this.listView.setFooterDividersEnabled(false);

        // Both pull directions are enabled. CarTypeSearchRefreshListener decides which loadPage
        // type each gesture triggers.
        this.refreshListView.setPullLoadEnabled(true);
        this.refreshListView.setPullRefreshEnabled(true);
        this.adapter = new CarTypeAdapter(this);

        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);

        this.refreshListView.setOnRefreshListener(new CarTypeSearchRefreshListener(this));

        // Type 0 requests the current pageIndex, which is still 1 here, without the end-of-list
        // check.
        this.loadPage(0);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking is paired with onPageEnd in onPause, so each visible period is
        // counted under logTag.
        MobclickAgent.onPageStart(logTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
    }

    /**
     * Formats the current time as month-day hour:minute and shows it as the pull-to-refresh
     * header's last-updated label.
     */
    final void updateRefreshTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        String text = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        this.refreshListView.setLastUpdatedLabel(text);
    }

    Handler handler = new CarTypeSearchHandler(this);

    /**
     * For loadType 1 the page is advanced before the request. For example, with pageIndex 2 and
     * totalCount 25, 2*10=20 is less than 25, so pageIndex becomes 3 and pageNo=3 is sent. With
     * totalCount 20, 20>=20, so message 3 is sent and no request is made.
     */
    void loadPage(int loadType) {
        this.loadType = loadType;
        if (1 == loadType) {
            // no further page to load
            if (this.pageIndex*this.pageSize >= totalCount) {
                this.handler.sendEmptyMessage(3);

                return;
            } else {
                this.pageIndex++;
            }
        }

        // Filter parameters form the base map, and the fixed search fields are then put on top. A
        // filter key with the same name as one of them is overwritten.
        Map<String, String> params = null;
        if (filter != null) { //存在过滤条件
            params = filter.toAJAXParamHashMap();
        } else {
            params = new HashMap<String, String>();
        }
        params.put("borrowCode", this.borrowAddress.getAreaCode());
        params.put("returnCode", this.returnAddress.getAreaCode());
        // Times go out as "yyyy-MM-dd HH:mm:ss" in the device's default time zone, taken from the
        // Calendar values given at launch.
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            params.put("startTime", URLEncoder.encode(sdf.format(this.borrowDate.getTime()), "utf-8"));
            params.put("endTime", URLEncoder.encode(sdf.format(this.returnDate.getTime()), "utf-8"));
            params.put("startTime", sdf.format(this.borrowDate.getTime()));
            params.put("endTime", sdf.format(this.returnDate.getTime()));
        } catch (UnsupportedEncodingException ignored) {

        }
        // Results are always requested sorted by ascending price, ten per page.
        params.put("orderBy", "price_asc");
        params.put("pageNo", String.valueOf(this.pageIndex));
        params.put("pageSize", String.valueOf(this.pageSize));
        AppUtils.postRequest(this, "http://www.host.example//web/leasecar/searchcar.ihtml", params, new CarTypeSearchLoadErrorListener(this), new CarTypeSearchLoadSuccessListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current filter and list stay as they
        // are.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode){
            // The request code is the filter button's id, matching the one passed to
            // startActivityForResult in onClick.
            case R.id.navTopBtnRight:
                if (this.filterLayout != null && this.arrowIcon != null) {
                    this.expandedPositions.clear();
                    this.filterLayout.setVisibility(View.GONE);
                    this.arrowIcon.setImageResource(R.drawable.downpcase);
                }
                // A RESULT_OK reply is expected to carry a "data" bundle. The filter it holds,
                // which may be null, replaces the previous one for every later page.
                Bundle myBundle = data.getBundleExtra("data");
                this.filter = (CarTypeFilter)myBundle.getSerializable("filter");
                this.pageIndex = 1;
                this.loadPage(0);
                break;
            default:
        }
    }

    /**
     * Checks the four inputs in a fixed order: borrow date, return date, pickup address and return
     * address. Only the first missing one is reported, in a dialog, before returning.
     */
    public void onClickSubmit(View view) {
        if (this.borrowDate == null) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请输入租车日期！")
                    .create();
            alertDialog.show();
            return;
        }
        if (this.returnDate == null) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请输入还车日期！")
                    .create();
            alertDialog.show();
            return;
        }
        if (this.borrowAddress == null) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请输入取车地址！")
                    .create();
            alertDialog.show();
            return;
        }
        if (this.returnAddress == null) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请输入还车地址！")
                    .create();
            alertDialog.show();
            return;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navTopBtnRight:
                switch (v.getId()){
                    case R.id.navTopBtnRight:
                        // Opens the filter screen for a result. The reply comes back through
                        // onActivityResult with this button's id as the request code.
                        Intent myIntent = new Intent(CarTypeSearchActivity.this, CarTypeFilterActivity.class);
                        startActivityForResult(myIntent, R.id.navTopBtnRight);
                        break;
                    default:
                }
                break;
        }
    }


    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById for these
     * five fields.
     */
    public final class ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView locationView;
        public TextView descView;
        public TextView priceView;
    }

    public class CarTypeAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private DisplayImageOptions displayOptions;
        private ImageLoader imageLoader;

        public CarTypeAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);

            // Shows the no-picture drawable both while an image loads and when it fails. It caches
            // in memory and on disk, and decodes as RGB_565, which uses two bytes per pixel
            // instead of four.
            this.displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .showImageOnLoading(R.drawable.ico_no_pic).showImageOnFail(R.drawable.ico_no_pic)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            this.imageLoader = ImageLoaderUtil.getImageLoader(CarTypeSearchActivity.this);
        }

        @Override
        public int getCount() {
            // The list reads carList directly, so the adapter only sees changes to it after
            // notifyDataSetChanged is called.
            return carList.size();
        }

        @Override
        public Object getItem(int position) {
            return carList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position itself, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row is inflated only when no recycled view is offered. Otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.listview_item_car_type, null);
                holder.iconView = (ImageView)convertView.findViewById(R.id.leftIcon);
                holder.nameView = (TextView)convertView.findViewById(R.id.title);
                holder.locationView = (TextView)convertView.findViewById(R.id.car_at);
                holder.descView = (TextView)convertView.findViewById(R.id.car_desc);
                holder.priceView = (TextView)convertView.findViewById(R.id.car_price);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }

            final JSONObject carItem = carList.get(position);
            String carIconUrl = "";
            try {
                // The seller panel and its arrow are looked up on every call, because each panel's
                // open state depends on the position, not on the recycled view.
                final LinearLayout sellerLayout = (LinearLayout) convertView.findViewById(R.id.div_seller);
                final ImageView imageArrowView = (ImageView) convertView.findViewById(R.id.imageView);

                // A recycled view may still show another row's open panel. It is hidden when this
                // position is not expanded. The panel is built when it is hidden or was built for
                // another position, so a visible panel of this same row is left as it is.
                if (!CarTypeSearchActivity.this.expandedPositions.contains(position) && sellerLayout.getVisibility() == View.VISIBLE){
                    sellerLayout.setVisibility(View.GONE);
                    imageArrowView.setImageResource(R.drawable.downpcase);
                } else if (CarTypeSearchActivity.this.expandedPositions.contains(position) && (sellerLayout.getVisibility() == View.GONE
                        || !Integer.valueOf(position).equals(sellerLayout.getTag(R.id.div_seller)))) {
                    imageArrowView.setImageResource(R.drawable.uppcase);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addressReturn", CarTypeSearchActivity.this.returnAddress);
                    bundle.putSerializable("addressBorrow", CarTypeSearchActivity.this.borrowAddress);
                    bundle.putSerializable("mDateBorrow", CarTypeSearchActivity.this.borrowDate);
                    bundle.putSerializable("mDateReturn", CarTypeSearchActivity.this.returnDate);
                    String carNo = carItem.getString("carNo");
                    // Building a panel also overwrites the activity's carModel, so that field
                    // holds the model of the row whose panel was built most recently.
                    CarTypeSearchActivity.this.carModel = CarModel.fromJSON(carItem.toString());
                    bundle.putSerializable("mCarModel", CarTypeSearchActivity.this.carModel);
                    bundle.putString("carNo", carNo);
                    CarTypeResultController carTypeResultController = new CarTypeResultController(CarTypeSearchActivity.this, sellerLayout, bundle);
                    carTypeResultController.init();
                    // The position is tagged under the panel's id, so a later getView for another
                    // position sees a mismatch and rebuilds the panel instead of showing stale
                    // seller data.
                    sellerLayout.setTag(R.id.div_seller, position);
                    sellerLayout.setVisibility(View.VISIBLE);
                }

                holder.nameView.setText(carItem.getString("carName"));
                carIconUrl = carItem.getString("carPic");
                // A non-blank carPic is placed under the carpic folder in a subfolder named by
                // brandCode. A blank one uses the shared default car image.
                if (!AppUtils.isBlank(carIconUrl)){
                    carIconUrl = "http://www.host.example/images/carpic/" + carItem.getString("brandCode") + "/" + carItem.getString("carPic");
                } else {
                    carIconUrl = "http://www.host.example/images/carpic/car_defaulte.png";
                }
                holder.priceView.setText(carItem.getString("carPrice"));
                // Joins the fields into one summary line. For example, gearName "AT", displacement
                // "1.6", carTypeName "SUV" and seating "5" give "AT1.6|SUV|5座".
                holder.locationView.setText(carItem.getString("gearName") + carItem.getString("displacement") + "|" + carItem.getString("carTypeName") + "|" + carItem.getString("seating") + "座");
            } catch (JSONException e){
                e.printStackTrace();
            }
            // Runs outside the try so the icon is rebound on every call. If a JSON field is
            // missing, the image uses whatever URL carIconUrl last held.
            this.imageLoader.displayImage(carIconUrl, holder.iconView, this.displayOptions);


            return convertView;
        }

    }
}
