/*
 * Shows a paged list of promotional car offers for the borrow and return places and times passed
 * in the intent's "data" bundle. onCreate copies those four values into fields and then calls
 * initViews, which builds the pull-to-refresh list and ends with loadData(0). loadData merges the
 * optional filter's parameters with the places, times, sort order and page, and sends them through
 * AppUtils.sendRequest with separate error and response listener objects. CarListAdapter draws
 * each JSONObject in carList as one row. The filter button opens CarTypeFilterActivity for a
 * result, and an OK result stores the new filter and reloads from page one.
 */
package com.drabera.urent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afinal.FinalBitmap;
import com.car.CarTypeFilterActivity;
import com.drabera.urent.pojo.Address;
import com.drabera.urent.pojo.CarModel;
import com.drabera.urent.pojo.CarTypeFilter;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.tools.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠活动列表页
 */
public class ActivityListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only in onCreate from the intent bundle and read by loadData to build the request, so
     * they must be set before initViews runs.
     */
    Calendar borrowDate, returnDate;// 借车、还车时间
    Address borrowAddress, returnAddress;// 借车、还车地点
    CarModel carModel;

    /**
     * Must run after onCreate has read the bundle, because its last step, loadData(0), formats the
     * dates and reads the address codes.
     */
    private void initViews() {
        setContentView(R.layout.car_type_search_activity);
        TextView title = ((TextView) findViewById(R.id.navTitle));
        title.setText("优惠活动");
        ((ImageView) findViewById(R.id.navBtnBack)).setOnClickListener(new ActivityListCloseListener(this));

        // The right button's own view id later doubles as the request code for the filter screen,
        // and onActivityResult matches on that same id.
        TextView rightButton = (TextView) findViewById(R.id.navTopBtnRight);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        //图片获取类
        bitmapUtil = FinalBitmap.create(this);
        // getView also passes ico_no_pic to display, so rows whose picture fails to load show the
        // same fallback image.
        bitmapUtil.configLoadFailImage(R.drawable.ico_no_pic);// 读取失败时显示的图片

        // 数据源
        carList = new ArrayList<JSONObject>();
        // Rows live in the ListView wrapped by the pull-to-refresh view, and all list styling
        // below is applied to that inner view.
        refreshListView = (PullToRefreshListView)findViewById(R.id.mPullToRefreshListView);
        // 设置可刷新
        listView = (ListView) refreshListView.getRefreshableView();
        listView.setCacheColorHint(getResources().getColor(R.color.listviewCacheColorHint));
        listView.setDivider(getResources().getDrawable(R.drawable.listviewDivider));//divider
        listView.setDividerHeight(1);
        listView.setSelector(R.drawable.listview_select);
        listView.setFooterDividersEnabled(false);

        refreshListView.setPullLoadEnabled(false);// 没有下拉刷新事件
        refreshListView.setScrollLoadEnabled(true);// 上拉加载事件

        // The adapter reads carList directly on every call, so anything that changes carList must
        // call notifyDataSetChanged for the list to redraw.
        adapter = new CarListAdapter(this);
        listView.setAdapter(adapter);// 加载车辆列表
        listView.setOnItemClickListener(itemClickListener);

        //设置监听事件
        refreshListView.setOnRefreshListener(new ActivityListRefreshListener(this));
        loadData(0);// 第一次加载数据
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under logTag, and onPause ends it with the same tag, so the two
        // calls stay paired.
        MobclickAgent.onPageStart(logTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
    }

    /**
     * 更新刷新的时间
     */
    final void updateRefreshTime() {
        // Gives month-day hour:minute as the label, with no year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        String label = sdf.format(new Date(System.currentTimeMillis()));
        refreshListView.setLastUpdatedLabel(label);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no bundle the four fields stay null.
        Bundle b = getIntent().getBundleExtra("data");
        if (b != null) {
            returnAddress = (Address) b.getSerializable("addressReturn");
            borrowAddress = (Address) b.getSerializable("addressBorrow");
            borrowDate = (Calendar) b.getSerializable("mDateBorrow");
            returnDate = (Calendar) b.getSerializable("mDateReturn");
        }
        initViews();
    }

    public class CarListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public CarListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return carList.size();
        }

        @Override
        public Object getItem(int position) {
            return carList.get(position);
        }

        @Override
        public long getItemId(int id) {
            // The row id is just the position.
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no view to recycle, and its child views are
            // cached in the tag so reused rows skip findViewById.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.listview_item_activity, parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.leftIcon);
                holder.title = (TextView)convertView.findViewById(R.id.title);
                holder.carAt = (TextView)convertView.findViewById(R.id.car_at);
                holder.desc = (TextView)convertView.findViewById(R.id.car_desc);
                holder.price = (TextView)convertView.findViewById(R.id.car_price);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Starts empty so that, if the JSON read fails before carPic is assigned, display
            // still gets a non-null string.
            String carPic = "";
            JSONObject car = carList.get(position);
            try {
                holder.title.setText(car.getString("carName"));
                carPic = car.getString("carPic");
                // A non-blank picture name gives a URL built from brandCode and the file name, and
                // a blank one uses the shared default car image.
                if (!AppUtils.isBlank(carPic)) {
                    carPic = "http://www.carrental.example/images/carpic/" + car.getString("brandCode") + "/" + car.getString("carPic");
                } else {
                    carPic = "http://www.carrental.example/images/carpic/defaut/car_defaulte.png";
                }
                holder.price.setText("￥" + car.getString("carPrice") + "/天");
                holder.carAt.setText(car.getString("gearName") + "档 " + car.getString("displacement"));
                holder.desc.setText(car.getString("carTypeName") + " " + car.getString("seating") + "座");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Kept outside the try so an image request is made for every row, even when the text
            // fields failed.
            bitmapUtil.display(holder.icon, carPic, R.drawable.ico_no_pic);

            return convertView;
        }

    }

    public final class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView carAt;
        public TextView desc;
        public TextView price;
    }

    /**
     * loadType 0 loads the first page again, and 1 asks for the next page.
     */
    void loadData(final int loadType) {
        // 分页 加载更多
        this.loadType = loadType;
        // Load-more only. With pageSize 10, pageNo 2 and totalCount 25, 20 < 25, so page 3 is
        // requested. With totalCount 20 nothing is sent and message 3 goes to the handler instead.
        // Type 0 restarts from page 1.
        if (1 == this.loadType) {
            if (pageNo * pageSize < totalCount) {//有更多数据需要加载
                pageNo++;
            } else {//说明已经全部加载完毕
                handler.sendEmptyMessage(3);
                return;
            }
        } else {
            pageNo = 1;
        }

        // Filter parameters go in first, so the fixed keys below replace any filter entry with the
        // same name.
        HashMap<String, String> map;
        if (filter != null) {
            map = filter.toAJAXParamHashMap();
        } else {
            map = new HashMap<String, String>();
        }
        map.put("borrowCode", borrowAddress.getAreaCode());//借车地点(区域编码）
        map.put("returnCode", returnAddress.getAreaCode());//还车地点(区域编码）
        // Both times are sent as year-month-day hour:minute:second.
        SimpleDateFormat stf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        map.put("startTime", stf.format(borrowDate.getTime()));
        map.put("endTime", stf.format(returnDate.getTime()));
        map.put("orderBy", "price_asc");//排序方式：price_asc 价格升序
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        AppUtils.sendRequest(this, "http://www.carrental.example//web/active/activelist.ihtml", map, new ActivityListErrorListener(this), new ActivityListResponseListener(this));
    }

    /**
     * Multiplied by pageNo in loadData to count the rows already requested.
     */
    private final int pageSize = 10;
    int pageNo = 1;
    /**
     * Starts at 0, so a load-more before any reply finds 1 × 10 < 0 false and only sends message 3
     * to the handler.
     */
    int totalCount = 0;
    PullToRefreshListView refreshListView;
    private ListView listView;
    CarListAdapter adapter;
    CarTypeFilter filter;
    List<JSONObject> carList;
    AdapterView.OnItemClickListener itemClickListener = new CarItemClickListener(this);
    boolean loading = false;
    /**
     * 加载数据类型：0 初始加载，1 上拉加载
     */
    int loadType = 1;
    private FinalBitmap bitmapUtil;
    /**
     * Results count only with RESULT_OK, and the request code is the right button's id set in
     * onClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case R.id.navTopBtnRight://接收从筛选页面传过来的值
                    // Replaces any earlier filter, and loadData(0) then resets pageNo to 1 so the
                    // new results start from the top.
                    filter = ((CarTypeFilter) intent.getBundleExtra("data").getSerializable("filter"));
                    loadData(0);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navTopBtnRight://跳转到筛选条件筛选界面
                // Equal to R.id.navTopBtnRight, so onActivityResult can match the reply to this
                // button.
                int btnNo = v.getId();
                Intent intent = new Intent(this, CarTypeFilterActivity.class);
                startActivityForResult(intent, btnNo);
                break;
        }
    }

    /**
     * Given message 3 by loadData when every page has already been requested.
     */
    Handler handler = new ActivityListHandler(this);

    /**
     * Checks the four values in order and shows a dialog for the first one that is null, then
     * stops.
     */
    public void onClickSubmit(View v) {
        if (borrowDate == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示").setMessage("请输入租车日期！").create().show();
            return;
        }

        if (returnDate == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示").setMessage("请输入还车日期！").create().show();
            return;
        }

        if (borrowAddress == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示").setMessage("请输入租车日期！").create().show();
            return;
        }

        if (returnAddress == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示").setMessage("请输入还车日期！").create().show();
            return;
        }
    }
}
