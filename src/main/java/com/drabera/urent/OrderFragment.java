/*
 * Shows the signed-in member's orders in a pull-to-refresh list and gives each row one action
 * button that depends on the order's state. loadOrders posts the page request, and the listeners
 * it is given call back through the static entry points into parseOrderList. parseOrderList either
 * replaces or extends the shared orders list, redraws the adapter and closes both refresh
 * indicators. EventBus login and order-refresh events reset pageNo to 1 and then reload or clear
 * the list. Row clicks lead to cancel, delete, confirm, pay, alter or detail flows, each of which
 * posts a request or starts an activity.
 */
package com.drabera.urent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afinal.FinalBitmap;
import com.event.LoginStateEvent;
import com.event.OrderListRefreshEvent;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.drabera.urent.dialog.MyAlertDialog;
import com.order.OrderDetailActivity;
import com.order.PayStyleSelectActivity;
import com.taltatro.ui.CarSecKillTypeAlterDataActivity;
import com.tools.AppUtils;
import com.tools.NetworkUtil;
import com.umeng.analytics.MobclickAgent;
import com.drabera.urent.image.AppInfoUtils;
import com.drabera.urent.image.DateFormats;
import com.drabera.urent.image.UserSession;
import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明：订单列表
 */
public class OrderFragment extends Fragment {
    private ListView listView;
    private PullToRefreshListView refreshListView;
    private OrderListAdapter adapter;
    private View rootView;
    private FinalBitmap imageLoader;
    /**
     * The adapter reads rows straight from this list. Only parseOrderList and the logout branch of
     * the login event change it, and every list change is followed by notifyDataSetChanged.
     */
    private List<JSONObject> orders = new ArrayList<JSONObject>();
    /**
     * getView sets this to 1 when it binds a row whose activityType is 1, and nothing in this
     * class sets it back to 0; openSecKillPayActivity sends whatever value it holds.
     */
    private int seckillFlag;
    /**
     * 当前页数
     */
    int pageNo = 1;
    /**
     * 每页展示个数
     */
    private int pageSize = 30;
    private boolean loading = false;
    private Handler handler = new Handler();
    String pendingOrderNo;

    // Entry points for the list listeners, which cannot reach the private methods.
    static void handleOrderListResponse(OrderFragment fragment, String response, boolean isPullDown,
                                        boolean showEmptyHint) throws JSONException {
        fragment.parseOrderList(response, isPullDown, showEmptyHint);
    }

    static void requestOrders(OrderFragment fragment, boolean isPullDown, boolean showEmptyHint) {
        fragment.loadOrders(isPullDown, showEmptyHint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than with the view lets events arrive before
        // onActivityCreated has built the adapter, which is why the logout branch checks adapter
        // for null. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.order_fragment_main, container,
                false);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.mPullToRefreshListView);
        listView = refreshListView.getRefreshableView();
        listView.setCacheColorHint(getResources().getColor(
                R.color.listviewCacheColorHint));
        listView.setDivider(getResources().getDrawable(
                R.drawable.listviewDivider));
        // A height of 0 means the divider drawable set above takes no space between rows.
        listView.setDividerHeight(0);
        listView.setFooterDividersEnabled(false);
        // Both gestures are on: pull-down reloads from the top and replaces the list, and pull-up
        // asks for more rows and appends them.
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is done here, not in onCreateView, because the loader and adapter need
        // getActivity(), and listView must already exist from onCreateView.
        imageLoader = FinalBitmap.create(getActivity());
        imageLoader.configLoadingImage(R.drawable.ico_no_pic);
        adapter = new OrderFragment.OrderListAdapter(getActivity());
        listView.setAdapter(adapter);
        // The listener gets this fragment and reaches the private load and parse methods through
        // the static entry points above.
        refreshListView.setOnRefreshListener(new OrderRefreshListener(this));

    }



    /**
     * Fetches only when nothing is loaded. It runs as a pull-down with the empty-list toast on,
     * and it sends pageNo as it stands without resetting it.
     */
    public void loadOrdersIfEmpty() {
        if (orders.isEmpty()) {
            loadOrders(true, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics times each visible period of this page.
        MobclickAgent.onPageStart("OrderFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Requests in this class are posted with this fragment as their first argument, and the
        // same object is passed here on pause.
        AppUtils.cancelRequests(this);
        MobclickAgent.onPageEnd("OrderFragment");
    }

    /**
     * On login the list restarts at page 1 and is loaded as a pull-down, so it replaces the old
     * rows, with no empty toast. On logout the rows are dropped at once.
     */
    public void onEventMainThread(LoginStateEvent event) {
        if (event.isLoggedIn()) {
            this.pageNo = 1;
            loadOrders(true, false);
        } else {
            this.pageNo = 1;
            // The event can arrive after onCreate but before onActivityCreated has created the
            // adapter, so both null checks are needed.
            if (this.orders != null && this.adapter != null) {
                this.orders.clear();
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /** A submitted, paid or offline-paid order: reload as after a login. */
    public void onEventMainThread(OrderListRefreshEvent event) {
        onEventMainThread(new LoginStateEvent(true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The current pageNo is sent unchanged. isPullDown decides whether the response replaces or
     * extends the list. showEmptyHint decides whether an empty page shows a toast.
     */
    private void loadOrders(boolean isPullDown, boolean showEmptyHint) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("pageSize", String.valueOf(pageSize));
        param.put("pageNo", String.valueOf(pageNo));

        // The error and response listeners are built with the same flags, so the reply is handled
        // in the mode this request was sent with.
        AppUtils.postRequest(
                OrderFragment.this,
                "https://www.carhire.example/web/memberOrder/orderList.ihtml",
                param,
                new OrderListErrorListener(this, isPullDown),
                new OrderListResponseListener(this, isPullDown, showEmptyHint));
    }

    /**
     * Expects JSON with an int "code". For 200, "datas" is an array of order objects; for other
     * codes other than 300, "datas" is a message string. Missing or mistyped fields throw
     * JSONException to the caller before finishRefresh runs. Example: a pull-up with 30 rows
     * loaded that returns 12 leaves 42 rows. A pull-down that returns 0 leaves an empty list and
     * shows the empty toast if showEmptyHint is set.
     */
    private void parseOrderList(String response, boolean isPullDown,
                                boolean showEmptyHint) throws JSONException {
        JSONObject result = new JSONObject(response);
        int code = result.getInt("code");
        if (code == 200) {
            if (isPullDown) {
                // Clearing first is what makes a pull-down a full replacement and not an append.
                orders.clear();
            }
            JSONArray datas = result.getJSONArray("datas");
            // Parsing into a temporary list first means that if any element fails, orders gets
            // nothing from this page rather than part of it.
            List<JSONObject> items = new ArrayList<JSONObject>();
            int size = datas.length();
            for (int i = 0; i < size; i++) {
                items.add(datas.getJSONObject(i));
            }
            if (items.size() > 0) {
                orders.addAll(items);
            } else if (isAdded() && showEmptyHint) {
                AppUtils.showToast(getActivity(), R.string.empty_orderlist_data);
            }
            adapter.notifyDataSetChanged();
            finishRefresh();
        } else {
            // A failed pull-up moves pageNo back by one. A pull-down leaves it unchanged.
            if (!isPullDown) {
                pageNo--;
            }
            finishRefresh();
            if (code == 300) {
                // For code 300 the login screen is opened, but not if the password-free login
                // activity is already on top, so a second one is not stacked.
                if (!AppInfoUtils.isTopActivity(getActivity(), NoPasswordLoginActivity.class.getName())) {
                    UserSession.goToLogin(getActivity());
                }
            } else {
                String message = result.getString("datas");
                if (isAdded()) {
                    AppUtils.showToastMessage(getActivity(), message);
                }
            }
        }
    }

    /**
     * 完成刷新
     */
    final void finishRefresh() {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        updateRefreshTime();
    }


    /**
     * Has no list of its own: count and items come from the outer orders list, and the item id is
     * just the position.
     */
    public class OrderListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public OrderListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return orders.size();
        }

        public Object getItem(int position) {
            return orders.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Overwritten each time an activityType 1 row is bound, so it holds the value from the
         * last such row. It is only read within that same getView call.
         */
        private String lastModifyNum;
        private Handler handler = new Handler();

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Only new rows are inflated and given a holder stored in their tag; recycled rows
            // reuse their holder. Every bind must therefore set visibility and text on all paths,
            // or a recycled row shows the previous order's values.
            if (convertView == null) {
                OrderFragment.OrderViewHolder holder = new OrderFragment.OrderViewHolder();
                convertView = inflater.inflate(R.layout.order_listview_item,
                        null, false);
                holder.buttonLayout = (LinearLayout) convertView
                        .findViewById(R.id.linBtn);
                holder.teHuiIcon = (ImageView) convertView
                        .findViewById(R.id.tehui);
                holder.carIcon = (ImageView) convertView
                        .findViewById(R.id.leftIcon);
                holder.rentTimeView = (TextView) convertView
                        .findViewById(R.id.time_rent);
                holder.gearSeatView = (TextView) convertView
                        .findViewById(R.id.gearname_seating);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.title);
                holder.moneyView = (TextView) convertView
                        .findViewById(R.id.money_and_gearname);
                holder.operateButton = (Button) convertView
                        .findViewById(R.id.btn_operate);
                holder.stateView = (TextView) convertView
                        .findViewById(R.id.txt_state);
                holder.cancelDownView = (TextView) convertView
                        .findViewById(R.id.cancelDown);
                convertView.setTag(holder);
            }

            OrderFragment.OrderViewHolder holder = (OrderFragment.OrderViewHolder) convertView.getTag();

            try {

                JSONObject order = (JSONObject) orders.get(position);
                String carName = order.getString("carName");
                // A missing activityType counts as 3, which is never the seckill value 1.
                int activityType = order.has("activityType") ? order.getInt("activityType") : 3;
                String sourceOrdr = null;
                // Any failure while reading "sourcOrder", including a missing key, leaves it null.
                // If a value is present, the title gets the renewal suffix.
                try {
                    sourceOrdr = order.getString("sourcOrder");
                } catch (Exception e) {
                }
                if (sourceOrdr != null) {
                    carName = carName + "(续 租)";
                }

                // Becomes true only for an activityType 1 row with a nonzero modifyTime, still
                // inside its change window and not yet modified.
                boolean canAlter = false;
                if (activityType == 1) {
                    holder.teHuiIcon.setVisibility(View.VISIBLE);
                    String payTimeStr = order.getString("payTime");
                    int modifyTime = order.getInt("modifyTime");//修改时长
                    lastModifyNum = order.getString("modifyNum");//修改次数
                    seckillFlag = 1;
                    if (modifyTime != 0 && payTimeStr != null) {
                        Calendar payTime = parseDate(payTimeStr);
                        Calendar now = Calendar.getInstance();
                        // Both sides are in whole minutes since the epoch. For example, paid at
                        // 10:00 with modifyTime 30 gives a deadline of 10:30, so at 10:20 avaiable
                        // is true. If payTime cannot be parsed, parseDate returns the current time
                        // and the window counts from now.
                        int before = modifyTime + (int) (payTime.getTimeInMillis() / 1000 / 60);
                        int now1 = (int) (now.getTimeInMillis() / 1000 / 60);
                        boolean avaiable = before > now1;
                        // A modifyNum of "0", or the literal text "null", counts as never
                        // modified.
                        boolean avaiableOnce = lastModifyNum.equals("0") || lastModifyNum.equals("null");
                        if (avaiable && avaiableOnce) {
                            canAlter = true;
                        }
                    }
                } else {
                    holder.teHuiIcon.setVisibility(View.GONE);
                }
                holder.titleView.setText(carName);
                String gearName = order.getString("gearName");
                // Rounded to two decimals for the label, so 88 shows as "88.00".
                String payFeeStr = String.format("%.2f", order.getDouble("payFee"));
                String seating = order.getString("seating");
                holder.moneyView.setText("共支付: ￥" + payFeeStr);
                holder.gearSeatView.setText(gearName + "挡" + seating + "座");
                holder.cancelDownView.setVisibility(View.GONE);
                String borrowTime = order.getString("borrowTime");
                // Drops the last three characters, so a value ending in "12:30:45" is shown as
                // "12:30". The string must be at least three characters long.
                String borrowTime_Str = borrowTime.substring(0, borrowTime.length() - 3);
                holder.rentTimeView.setText("取车时间: " + borrowTime_Str);
                String orderNo = order.getString("orderNo");
                int baseStatus = order.getInt("baseState");
                int payType = order.getInt("payType");
                String state = "";
                String operate = "";
                // -2 marks a missing cancelDown. It matches neither the == 0 test nor the > 0
                // test, so the default awaiting-payment text stays.
                long cancelDown = -2;
                if (order.has("cancelDown")) {
                    cancelDown = order.getLong("cancelDown");
                }
                // Any baseState without a case leaves state and operate empty and keeps the button
                // visibility the recycled row had.
                switch (baseStatus) {
                    case 0:
                        state = "待商家接单";
                        operate = "取消订单";
                        holder.operateButton.setVisibility(View.VISIBLE);
                        holder.operateButton.setTextColor(getResources().getColor(R.color.order_text_color));
                        holder.operateButton.setBackgroundResource(R.drawable.orderlist_cancel_item_btn);
                        // The last visibility call wins, so in state 0 the button is hidden. Its
                        // colour and background are still set for when the row is reused.
                        holder.operateButton.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.operateButton.setVisibility(View.VISIBLE);
                        state = "商家已接单，待支付";
                        operate = "支付订单";
                        holder.operateButton.setBackgroundResource(R.drawable.orderlist_item_btn);
                        holder.operateButton.setTextColor(getResources().getColor(R.color.nav_menu_bg));
                        // payType 1 orders are confirmed instead of paid. Only payType 0 shows the
                        // payment countdown below.
                        if (payType == 1) {
                            operate = "确认订单";
                        }
                        if (payType == 0) {
                            if (cancelDown == 0) {
                                holder.operateButton.setVisibility(View.GONE);
                                state = "订单已过期";
                            } else if (cancelDown > 0) {

                                // cancelDown is in milliseconds. 45000 gives 45 s, which shows the
                                // one-minute text. 150000 gives 150 s, which shows 150/60+1 = 3
                                // minutes. Exactly 60000 still takes the first branch. Values from
                                // 1 to 999 give 0 seconds, match neither branch and keep the
                                // default text.
                                if (0 < cancelDown / 1000 && cancelDown / 1000 <= 60) {
                                    state = "已抢购成功，请1分钟内支付";
                                    operate = "支付订单";
                                    holder.operateButton.setTextColor(getResources().getColor(R.color.nav_menu_bg));
                                } else if (cancelDown / 1000 > 60) {
                                    if (activityType == 1) {
                                        state = "已抢购成功，请" + (cancelDown / 1000 / 60 + 1) + "分钟内支付";
                                    } else {
                                        state = "商家已接单，请" + (cancelDown / 1000 / 60 + 1) + "分钟内支付";
                                    }
                                    operate = "支付订单";
                                    holder.operateButton.setTextColor(getResources().getColor(R.color.nav_menu_bg));
                                }

                            }
                        }
                        break;
                    case 2:
                        holder.operateButton.setVisibility(View.VISIBLE);
                        holder.operateButton.setTextColor(getResources().getColor(R.color.order_text_color));
                        holder.operateButton.setBackgroundResource(R.drawable.orderlist_cancel_item_btn);
                        state = "已支付，待取车";
                        // canAlter is only ever true for activityType 1, so this is the only way a
                        // paid row gets a visible alter button. Otherwise the button is hidden.
                        if (activityType == 1 && canAlter) {
                            state = "订单只可以修改一次";
                            operate = "修改订单";
                        } else {
                            operate = "取消订单";
                            holder.operateButton.setVisibility(View.GONE);
                        }

                        break;
                    case 3:
                        String returnTime = order.getString("returnTime");
                        // The renew button is shown only when returnTime is empty or not after
                        // now. A return time still in the future keeps the same text but hides the
                        // button.
                        if (TextUtils.isEmpty(returnTime) || !DateFormats.isAfterNow(parseDate(returnTime))) {
                            holder.operateButton.setVisibility(View.VISIBLE);
                            state = "已取车(车辆使用中)";
                            operate = "续租车辆";
                            holder.operateButton.setBackgroundResource(R.drawable.orderlist_item_btn);
                            holder.operateButton.setTextColor(getResources().getColor(R.color.nav_menu_bg));
                        } else {
                            state = "已取车(车辆使用中)";
                            operate = "续租车辆";
                            holder.operateButton.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        holder.operateButton.setVisibility(View.VISIBLE);
                        holder.operateButton.setTextColor(getResources().getColor(R.color.order_text_color));
                        holder.operateButton.setBackgroundResource(R.drawable.orderlist_cancel_item_btn);
                        state = "订单已取消";
                        operate = "删除订单";
                        holder.operateButton.setVisibility(View.GONE);
                        break;
                    case 6:
                        holder.operateButton.setVisibility(View.INVISIBLE);
                        state = "已还车(待违章查询)";
                        operate = "";
                        break;
                    case 5:
                        operate = "删除订单";
                        state = "车辆已抢光";
                        holder.operateButton.setVisibility(View.VISIBLE);
                        holder.operateButton.setTextColor(getResources().getColor(R.color.order_text_color));
                        holder.operateButton.setBackgroundResource(R.drawable.orderlist_cancel_item_btn);
                        holder.operateButton.setVisibility(View.GONE);
                        break;
                    case 7:
                        holder.operateButton.setVisibility(View.INVISIBLE);
                        state = "违章处理中";
                        operate = "";
                        break;
                    case 8:
                        holder.operateButton.setVisibility(View.VISIBLE);
                        holder.operateButton.setTextColor(getResources().getColor(R.color.order_text_color));
                        holder.operateButton.setBackgroundResource(R.drawable.orderlist_cancel_item_btn);
                        String orderTime = order.getString("orderTime");
                        // getView never assigns orderTimeView when it builds a holder, so this
                        // check skips the write.
                        if (holder.orderTimeView != null) {
                            holder.orderTimeView.setText(orderTime);
                        }
                        state = "完成订单";
                        operate = "删除订单";
                        holder.operateButton.setVisibility(View.GONE);
                        break;
                    case 10:
                        holder.operateButton.setVisibility(View.INVISIBLE);
                        state = "线下支付，待取车";
                        operate = "";
                        break;
                    // A cancelled seckill order always reads as cancelled. For other orders, a
                    // borrowTime still in the future means cancelled; an empty or past borrowTime
                    // means the refund is in progress.
                    case 9:
                        holder.operateButton.setVisibility(View.INVISIBLE);
                        if (activityType == 1) {
                            state = "订单已取消";
                            operate = "";
                        } else {
                            String cancelBorrowTime = order.getString("borrowTime");
                            if (!TextUtils.isEmpty(cancelBorrowTime)
                                    && DateFormats.isAfterNow(DateFormats.parseCalendar(cancelBorrowTime))) {
                                state = "订单已取消";
                                operate = "";
                            } else {
                                state = "订单取消，退款中";
                                operate = "";
                            }
                        }

                        break;
                }

                // Text is applied once after the switch, so every branch only has to fill the two
                // local strings.
                holder.operateButton.setText(operate);
                holder.stateView.setText(state);

                // A fresh listener is made on each bind with the current order, so a recycled row
                // acts on the order it now shows and not the one it showed before.
                holder.operateButton.setOnClickListener(new OperateClickListener(
                        order, canAlter));
                String imageUrlStr = "";
                String carPic = order.getString("carPic");
                // The image path uses the order's brandCode as a folder. A blank carPic falls back
                // to the default car image.
                if (!AppUtils.isBlank(carPic)) {
                    String brandcode = (String) orders.get(position).get(
                            "brandCode");
                    // 以品牌区分图片
                    imageUrlStr = "http://www.carhire.example/images/carpic/" + brandcode + "/" + carPic;
                } else {
                    imageUrlStr = "http://www.carhire.example/images/carpic/car_defaulte.png";
                }
                imageLoader.display(holder.carIcon, imageUrlStr,
                        R.drawable.ico_no_pic);
                holder.buttonLayout.setOnClickListener(new DetailClickListener(order));
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToastMessage(getActivity(), "数据格式错误!");
            }

            return convertView;
        }

        /**
         * Reads orderNo when it is built, so a row without one throws inside getView. A missing
         * cancelDown stays 0 here, not the -2 that getView uses.
         */
        class DetailClickListener implements View.OnClickListener {
            JSONObject order;
            String orderNo;
            long cancelDown;

            DetailClickListener(JSONObject order) throws JSONException {
                this.order = order;
                orderNo = order.getString("orderNo");
                if (order.has("cancelDown")) {
                    cancelDown = order.getLong("cancelDown");
                }
            }

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(OrderFragment.this.getActivity(), OrderDetailActivity.class);
                Bundle data = new Bundle();
                // 可以自己把要传的数据打包放到Bundle中传进去
                data.putString("orderNo", orderNo);
                data.putLong("cancelDown", cancelDown);
                // The values are nested in a Bundle under the "data" extra, not set as separate
                // top-level extras.
                intent.putExtra("data", data);
                getActivity().startActivity(intent);
            }

        }

        /**
         * Copies the fields it needs when the row is bound; clicks use that copy and not the
         * current contents of the list.
         */
        class OperateClickListener implements View.OnClickListener {
            Boolean canModify = false;
            JSONObject order;
            private String orderNo;
            private int baseState;
            private int payType;
            int cancelDown = 0;
            private String payFeeText;
            int activityType;
            private String payCompany;
            private String borrowTime;

            OperateClickListener(JSONObject order,
                                 boolean canModify) throws JSONException {
                this.order = order;
                this.canModify = canModify;
                this.orderNo = order.getString("orderNo");
                this.baseState = order.getInt("baseState");
                this.payType = order.getInt("payType");
                // This keeps the full value, so 88 becomes "88.0", while the row label uses two decimals.
                this.payFeeText = String.valueOf(order.getDouble("payFee"));
                if (order.has("cancelDown")) {
                    cancelDown = order.getInt("cancelDown");
                }
                if (order.has("activityType")) {
                    activityType = order.getInt("activityType");
                }
                if (order.has("payCompany")) {
                    payCompany = order.getString("payCompany");
                }
                if (order.has("borrowTime")) {
                    borrowTime = order.getString("borrowTime");
                }

            }

            @Override
            public void onClick(View v) {
                // A null network info is taken as no connection, and the click returns before any
                // request or dialog.
                if (NetworkUtil.getNetworkInfo(getActivity()) == null) {
                    AppUtils.showToastMessage(getActivity(), "请检测网络连接");
                    return;
                }
                // States 0 and 2 open either the alter screen or the cancel dialog. State 1
                // confirms, opens seckill payment or opens normal payment. State 3 fetches the
                // detail. States 4, 5 and 8 ask to delete. Any other state does nothing on click.
                switch (baseState) {
                    case 0:
                    case 2:
                        if (canModify) {
                            openSecKillAlterActivity(orderNo);
                        } else {
                            showCancelOrderDialog(borrowTime, orderNo, activityType, baseState);
                        }
                        break;
                    case 1:
                        if (payType == 1) {
                            confirmOrder(orderNo);
                        } else if (activityType == 1) {
                            openSecKillPayActivity(orderNo, cancelDown);
                        } else {
                            openPayActivity(orderNo, payFeeText, payCompany);
                        }
                        break;
                    case 3:
                        openOrderDetail(orderNo);
                        break;
                    case 4:
                    case 5:
                    case 8:
                        showDeleteOrderDialog(orderNo);
                        break;
                }
            }

        }
    }

    /**
     * Caches a row's child views in its tag. getView never fills orderTimeView, so it stays null.
     */
    public final class OrderViewHolder {
        public TextView titleView;
        public TextView moneyView;
        public TextView gearSeatView;
        public TextView orderTimeView;
        public TextView stateView;
        public TextView rentTimeView;
        public TextView cancelDownView;
        public Button operateButton;
        public ImageView carIcon;
        public LinearLayout buttonLayout;
        public ImageView teHuiIcon;

    }

    /**
     * 显示取消订单对话框
     */

    public void showCancelOrderDialog(String borrowTime, final String orderNo, int activityType, int baseState) {
        // The seckill no-refund warning or the plain question is used, unless the order is paid
        // (state 2) and its borrow time is still ahead. In that case the resource string replaces
        // both.
        String message = activityType == 1 ? "秒杀订单概不退款，您确认取消吗？" : "您确定要取消该订单吗?";
        Calendar time = Calendar.getInstance();
        time.setTime(DateFormats.parseDate(borrowTime));
        if (DateFormats.isAfterNow(time) && baseState == 2) {
            message = getResources().getString(R.string.toast_user1);
        }
        MyAlertDialog dialog = new MyAlertDialog(getActivity());
        dialog.hideTitle();
        dialog.setMessageText(message);
        String text = "  取消    ";
        dialog.addSecondaryButton(text, new DismissOnClickListener(this, dialog));
        text = "  确定    ";
        // The confirm listener gets the dialog and orderNo. The secondary button only gets the
        // dialog.
        dialog.addButton(text, new CancelOrderConfirmListener(this,
                dialog, orderNo));
    }


    /**
     * 打开秒杀修改订单的页面
     */
    public void openSecKillAlterActivity(String orderNo) {
        Intent intent = new Intent(getActivity(), CarSecKillTypeAlterDataActivity.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

    /**
     * Same shape as the cancel dialog, but the confirm listener is the delete-action one.
     */
    public void showDeleteOrderDialog(String orderNo) {
        MyAlertDialog dialog = new MyAlertDialog(getActivity());
        dialog.hideTitle();
        dialog.setMessageText("您确定要删除该订单吗?");
        String text = "  取消    ";
        dialog.addSecondaryButton(text, new CloseDialogClickListener(this, dialog));
        text = "  确定    ";
        dialog.addButton(text, new DialogActionClickListener(this, dialog, orderNo));
    }

    /**
     * 取消订单
     */
    final void cancelOrder(String orderNo) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("orderNo", orderNo);
        AppUtils.postRequest(OrderFragment.this, "https://www.carhire.example//web/memberOrder/cancelOrder.ihtml",
                param, new CancelOrderErrorListener(this),
                new CancelOrderResponseListener(this));
    }

    /**
     * Used for state 1 orders with payType 1, in place of going to payment.
     */
    private void confirmOrder(String orderNo) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("orderNo", orderNo);
        AppUtils.postRequest(OrderFragment.this,
                "https://www.carhire.example//web/memberOrder/orderConfirm.ihtml", param,
                new OrderLoadErrorListener(this),
                new OrderConfirmResponseListener(this));
    }

    private void openPayActivity(final String orderNo, final String payFee,
                                 String payCompany) {
        Intent intent = new Intent(getActivity(), PayStyleSelectActivity.class);
        intent.putExtra("orderNo", orderNo);
        // Parses the text made by OperateClickListener back into a double, so "88.0" becomes 88.0.
        intent.putExtra("payFee", Double.parseDouble(payFee));
        intent.putExtra("payCompany", payCompany);
        startActivity(intent);
    }

    private void openSecKillPayActivity(final String orderNo, int cancelDown) {
        Intent intent = new Intent(getActivity(), PayStyleSelectActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("seckillOrder", seckillFlag);
        // Converts milliseconds to whole seconds, so 150000 is sent as 150.
        intent.putExtra("payTimes", cancelDown / 1000);
        startActivity(intent);
    }

    private void openOrderDetail(String orderNo) {
        fetchOrderDetail(orderNo);
    }

    private void fetchOrderDetail(String orderNo) {

        Map<String, String> param = new HashMap<String, String>();
        param.put("orderNo", orderNo);
        // null is passed as the error listener, so only the response listener takes part in this
        // request.
        AppUtils.postRequest(
                OrderFragment.this,
                "https://www.carhire.example/web/memberOrder/orderDetail.ihtml",
                param,
                null,
                new OrderDetailResponseListener(this, orderNo));
    }

    /**
     * 删除订单
     */
    final void deleteOrder(String orderNo) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("orderNo", orderNo);
        AppUtils.postRequest(OrderFragment.this, "https://www.carhire.example/web/memberOrder/deleteOrder.ihtml",
                param, new OrderDeleteErrorListener(this),
                new OrderDeleteResponseListener(this));
    }

    private void updateRefreshTime() {
        // Shows month-day hour:minute in the default locale, with a new formatter on each call.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date(System.currentTimeMillis());
        String time = mDateFormat.format(date);
        refreshListView.setLastUpdatedLabel(time);
    }


    /**
     * 将字符串转换成Calendar
     */
    private Calendar parseDate(String str) {
        Calendar cal = Calendar.getInstance();
        try {
            Date date = DateFormats.dateTimeFormat.parse(str);
            cal.setTime(date);
        } catch (ParseException e) {
        }
        return cal;
    }
}
