/*
 * Pages coupons from the server ten at a time into a pull-to-refresh list and lets the user redeem
 * a coupon number. loadCoupons posts a page request whose listeners fill coupons, totalNum and
 * pageNo, then post codes to CouponHandler. The handler ends the refresh and rolls pageNo back
 * when nothing was added. CouponAdapter reads the coupons field directly, so the list can be
 * replaced or extended without rebinding it. Activity results reload page 1, rerun setup, or close
 * the screen.
 */
package com.drabera.urent.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.tools.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MeYouHuiActivity extends BaseActivity {
    EditText couponsNoInput;
    /**
     * Shows the total usable amount, which is set only when page 1 arrives.
     */
    TextView allCanUseMoneyText;
    private ListView listView;
    private com.afinal.FinalBitmap bitmapHelper;

    CouponAdapter adapter;
    /**
     * Parsed coupon objects as sent by the server, minus unused expired ones; the response
     * listener may swap in a new list.
     */
    List<JSONObject> coupons;

    private final int pageSize = 10;
    /**
     * Set true when a reply adds coupons and cleared before each pull-up; CouponHandler uses it to
     * undo a page step.
     */
    boolean loadSucceeded = false;
    /**
     * The 1-based page to request; after a successful reply it holds the server's page number.
     */
    int pageNo = 1;
    /**
     * Total coupon count from the last reply. It is 0 until a reply arrives, so a next-page
     * request before then reports no more data.
     */
    int totalNum = 0;
    /**
     * Mode of the latest loadCoupons call, read by the listeners and the handler to pick toasts
     * and merge rules.
     */
    int loadMode = 1;

    PullToRefreshListView refreshListView;

    /**
     * Created along with the activity, so its messages run on the main thread.
     */
    Handler handler = new CouponHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_youhui_activity);
        initViews();
    }

    private void initViews() {
        couponsNoInput = (EditText) findViewById(R.id.couponsNo);
        findViewById(R.id.navBtnBack).setOnClickListener(new YouHuiBackClickListener(this));
        allCanUseMoneyText = (TextView) findViewById(R.id.allCanUseMoney);
        ((TextView) findViewById(R.id.navTitle)).setText("我的优惠券");

        bitmapHelper = com.afinal.FinalBitmap.create(this);
        bitmapHelper.configLoadingImage(R.drawable.ico_no_pic);

        coupons = new ArrayList<JSONObject>();
        refreshListView = (PullToRefreshListView) findViewById(R.id.mPullToRefreshListView);
        listView = refreshListView.getRefreshableView();

        listView.setCacheColorHint(getResources().getColor(R.color.listviewCacheColorHint));
        listView.setDivider(getResources().getDrawable(R.drawable.listviewDivider));
        listView.setDividerHeight(1);
        listView.setFooterDividersEnabled(false);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        adapter = new CouponAdapter(this);
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new CouponRefreshListener(this));

        // The first load requests page 1 in reload mode, which clears the list when the reply
        // arrives.
        pageNo = 1;
        loadCoupons(0);
    }

    // loadMode 0 reloads from the current page, 1 loads the next page
    void loadCoupons(int _loadMode) {
        loadMode = _loadMode;
        if (1 == _loadMode) {
            // There is no next page once the rows already covered reach totalNum. With totalNum
            // 25, pageNo 2 asks for page 3 (20 < 25), but pageNo 3 stops (30 >= 25) and posts code
            // 3.
            if (pageNo * (pageSize) >= totalNum) {
                handler.sendEmptyMessage(3);
                return;
            }
            // Advanced before the reply arrives; CouponHandler steps it back if the reply adds
            // nothing.
            pageNo++;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNo", String.valueOf(pageNo));
        AppUtils.postRequest(MeYouHuiActivity.this, "http://www.rentapp.example//web/member/couponslistAll.ihtml",
                params, new CouponsErrorListener(this), new CouponsResponseListener(this));
    }

    /**
     * Layout onClick style handler. An empty trimmed number shows a toast; otherwise the number is
     * posted for redemption with listeners that receive this activity.
     */
    public void addCoupons(View view) {
        String couponsNo = couponsNoInput.getText().toString().trim();
        if ("".equals(couponsNo) || couponsNo == null) {
            Toast.makeText(MeYouHuiActivity.this, "请输入优惠券编号", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("couponsNo", String.valueOf(couponsNo));
            AppUtils.postRequest(this,
                    "http://www.rentapp.example//web/memberCoupons/exchangeCouponsForYouHuiQuan.ihtml", params,
                    new MeYouHuiLoadErrorListener(this), new MeYouHuiAddSuccessListener(this));
        }
    }

    public class CouponAdapter extends BaseAdapter {
        String placeholder = null;
        private LayoutInflater inflater;

        public CouponAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int i) {
            return coupons.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Rows are recycled through ViewHolder tags, so the views are looked up only when a row is
         * first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.me_youhui_listview_item, null);
                holder.moneyText = (TextView) convertView.findViewById(R.id.couponsMoney);
                holder.nameText = (TextView) convertView.findViewById(R.id.couponsName);
                holder.timeText = (TextView) convertView.findViewById(R.id.couponsTime);
                holder.statusText = (TextView) convertView.findViewById(R.id.usedStatus);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                String couponsEndTime = coupons.get(position).getString("endTime");
                int used = coupons.get(position).getInt("used");
                // used 1 shows the used label and background; used 0 shows the unused ones.
                if (used == 1) {//1-已使用
                    holder.statusText.setText("已使用");
                    holder.statusText.setBackgroundResource(R.drawable.me_youhui_status_2);
                } else if (used == 0) {
                    holder.statusText.setText("未使用");
                    holder.statusText.setBackgroundResource(R.drawable.me_youhui_status_1);
                }
                holder.moneyText.setText(coupons.get(position).getString("couponsMoney"));
                holder.nameText.setText(coupons.get(position).getString("couponsName"));
                String couponsStartTime = coupons.get(position).getString("startTime");
                // The validity text is the start time, a separator, the end time and a suffix, all
                // as sent by the server.
                holder.timeText.setText(couponsStartTime + "至" + couponsEndTime + "有效");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    public final class ViewHolder {
        public TextView moneyText;
        public TextView nameText;
        public TextView timeText;
        public TextView statusText;
    }

    /**
     * Labels the list with the current month-day hour:minute as its last update time.
     */
    final void updateRefreshTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        String time = sdf.format(new Date(System.currentTimeMillis()));
        refreshListView.setLastUpdatedLabel(time);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // Request code 3 reruns the whole setup, including a fresh list and a page-1 load.
            // Other codes, such as 1 from the login redirect, just reload page 1.
            if (requestCode == 3) {
                initViews();
            } else {
                pageNo = 1;
                loadCoupons(0);
            }
        } else if (Activity.RESULT_CANCELED == resultCode) {
            finish();
        }
    }

    /**
     * Both sides are reduced to midnight of their day, so a coupon ending today counts as valid
     * all day and counts as expired only from the next day.
     */
    public Boolean isExpired(String date) {
        Boolean isExpired = false;
        Calendar endTime = parseDate(date);

        Calendar ctoday = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today_str = sdf.format(ctoday.getTime());
        Calendar beginTime = parseDate(today_str);
        if (endTime.before(beginTime)) {
            isExpired = true;
        }
        return isExpired;
    }

    /**
     * Parses yyyy-MM-dd into a Calendar at midnight of that day in the default time zone; the
     * parser ignores any text after the date.
     */
    public Calendar parseDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }


}
