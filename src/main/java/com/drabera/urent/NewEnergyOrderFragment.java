/*
 * Shows the user's energy orders as a paged pull-to-refresh list and turns row actions into
 * cancel, delete, pay and renew flows. Every server call goes through requestOrders, which sends a
 * GET to the service base URL plus a path and hands the reply to NewEnergyOrderResponseListener or
 * NewEnergyOrderErrorListener, both built with this fragment. EventBus events and pull gestures
 * set the shared page counter and first-load flag before asking for the list. The views exist only
 * after onActivityCreated, so stopRefreshing must not run before that. The adapter reports row
 * actions back through OrderStatusCallback.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.android.volley.Request;
import com.elvalia.EnergyOrderItem;
import com.elvalia.JsonCreator;
import com.elvalia.OrderPage;
import com.event.LoginEvent;
import com.event.LoginStateEvent;
import com.event.OrderChangedEvent;
import com.event.OrderRefreshEvent;
import com.priledor.PullToRefreshView.PullToRefreshBase;
import com.priledor.PullToRefreshView.PullToRefreshBase.OnRefreshListener;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.drabera.urent.dialog.MyAlertDialog;
import com.order.EnergyOrderDetail2Activity;
import com.order.OrderStatusCallback;
import com.tools.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class NewEnergyOrderFragment extends Fragment implements
        OnItemClickListener, OnRefreshListener, OrderStatusCallback {

    /**
     * Set by casting the host in onActivityCreated and null until then; it is the context for the
     * image loader, adapter and dialogs.
     */
    MainFragmentTabActivity activity;
    com.adapter.EnergyOrderAdapter adapter;
    private PullToRefreshListView refreshView;
    private com.afinal.FinalBitmap imageLoader;
    private ListView listView;
    private View rootView;
    /**
     * True whenever the next list request should start from the first page; buildParams then sends
     * pno 1 whatever page holds.
     */
    private boolean isFirstLoad = true;
    /**
     * One-based page counter, raised by pull-up and reset to 1 by pull-down and the refresh and
     * login-state events.
     */
    int page = 1;
    /**
     * The adapter is built on this same list object, so clearing it and then calling
     * notifyDataSetChanged empties the rows; replacing the reference would disconnect them.
     */
    List<EnergyOrderItem> orders = new ArrayList<EnergyOrderItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so events can arrive before the views exist.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_energy_order_fragment,
                container, false);
        return rootView;
    }

    /**
     * A successful login fetches with the current page and flag; a failed one only ends any
     * running pull animation and shows the message.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event.isSuccess()) {
            Map<String, String> params = buildParams(page, 20, isFirstLoad);
            requestOrders(params, "/front/order/list.do?", OrderPage.CREATOR, isFirstLoad, false);
        } else {
            stopRefreshing();
            AppUtils.showToastMessage(getActivity(), event.getMessage());
        }
    }

    /**
     * Rows are emptied right away so stale orders vanish while the reload is in flight.
     */
    public void onEventMainThread(OrderChangedEvent event) {
        orders.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        reloadOrders();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MainFragmentTabActivity) getActivity();
        imageLoader = com.afinal.FinalBitmap.create(activity);
        imageLoader.configLoadingImage(R.drawable.ico_no_pic);
        refreshView = (PullToRefreshListView) getView().findViewById(
                R.id.mPullToRefreshListView);
        listView = refreshView.getRefreshableView();
        listView.setCacheColorHint(getResources().getColor(
                R.color.listviewCacheColorHint));
        listView.setDivider(getResources().getDrawable(
                R.drawable.listviewDivider));
        listView.setDividerHeight(0);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
        refreshView.setPullLoadEnabled(true);
        refreshView.setPullRefreshEnabled(true);
        refreshView.setOnRefreshListener(this);
        // The fragment is passed as the OrderStatusCallback that receives each row's action.
        adapter = new com.adapter.EnergyOrderAdapter(activity, orders, this);
        listView.setAdapter(adapter);
    }

    public void onEventMainThread(OrderRefreshEvent event) {
        isFirstLoad = true;
        page = 1;
        Map<String, String> params = buildParams(page, 20, isFirstLoad);

        requestOrders(params, "/front/order/list.do?", OrderPage.CREATOR, isFirstLoad, false);
    }

    /**
     * Forces a first-page request by passing true directly; the isFirstLoad field itself keeps its
     * current value.
     */
    public void onEventMainThread(LoginStateEvent event) {
        if (event.isLoggedIn()) {
            //登录成功 loadList
            page = 1;
            Map<String, String> params = buildParams(page, 20, true);

            requestOrders(params, "/front/order/list.do?", OrderPage.CREATOR, true, false);
        } else {
            /**
             * 退出登陆时，清空本地历史订单数据
             */
            if (orders != null && adapter != null ) {
                orders.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * page is not reset here, but isFirst true makes buildParams send pno 1 anyway, for example
     * page 3 still yields pno "1".
     */
    public void reloadOrders() {
        Map<String, String> params = buildParams(page, 20, true);

        requestOrders(params, "/front/order/list.do?", OrderPage.CREATOR, true, false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isFirstLoad = true;
        page = 1;
        Map<String, String> params = buildParams(page, 20, isFirstLoad);
        // Only this list request and loadIfEmpty pass showEmptyHint true, so an empty result is
        // reported after a manual refresh.
        requestOrders(params, "/front/order/list.do?", OrderPage.CREATOR, isFirstLoad, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // From page 1 this sends pno "2"; with isFirstLoad false, buildParams passes the real page
        // number through.
        page++;
        isFirstLoad = false;
        Map<String, String> params = buildParams(page, 20, isFirstLoad);
        requestOrders(params, "/front/order/list.do?", OrderPage.CREATOR, isFirstLoad, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewEnergyOrderFragment");
    }

    /**
     * Called from outside the lifecycle to fill the list once; a non-empty list is left untouched.
     */
    public void loadIfEmpty() {
        if (orders.isEmpty()) {
            Map<String, String> params = buildParams(page, 20, true);
            requestOrders(params, "/front/order/list.do?", OrderPage.CREATOR, true, true);
        }
    }

    @Override
    public void onPause () {
        super.onPause();
        // Passes the same fragment that requestOrders hands to AppUtils.sendRequest as its first
        // argument.
        AppUtils.cancelRequests (this);
        MobclickAgent.onPageEnd("NewEnergyOrderFragment");
    }

    @Override
    public void onDestroy () {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * pno is 1 when isFirst is true and pageNo otherwise, so (4, 20, false) gives pno "4" and (4,
     * 20, true) gives "1"; "i" holds a fresh random number each call.
     */
    final Map<String, String> buildParams(int pageNo, int pageSize,
                                          boolean isFirst) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pno", String.valueOf(isFirst ? 1 : pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("i", String.valueOf(Math.random()));
        return params;
    }

    /**
     * The confirm button's listener receives the order id; the secondary button only gets the
     * dialog.
     */
    public void confirmCancel(String orderId) {
        final MyAlertDialog dialog = new MyAlertDialog(activity);
        dialog.setMessageText("您确定要取消该订单吗?");
        dialog.addSecondaryButton("  取消    ", new OrderDialogDismissListener(this, dialog));
        dialog.addButton("  确定    ", new OrderDialogConfirmListener(this, dialog, orderId));
    }

    public void confirmDelete(String orderId) {
        final MyAlertDialog dialog = new MyAlertDialog(activity);
        dialog.setMessageText("您确定要删除该订单吗?");
        dialog.addSecondaryButton("  取 消    ", new OrderDialogCloseListener(this, dialog));
        dialog.addButton("  确 定    ", new OrderDialogCancelListener(this, dialog, orderId));
    }

    /**
     * factory is null for cancel and delete calls; path already ends in "?" and is passed to the
     * response listener along with both flags.
     */
    final void requestOrders(Map<String, String> params, String path, JsonCreator.BeanFactory factory, boolean isFirstLoad, boolean showEmptyHint) {
        AppUtils.sendRequest(this, Request.Method.GET, "http://www.appservice.example/newEnergy" + path, params,
                new NewEnergyOrderErrorListener(this),
                new NewEnergyOrderResponseListener(this, factory, showEmptyHint, isFirstLoad, path), true);
    }

    /**
     * Ends both pull directions, since the caller does not know which gesture started the request,
     * then stamps the update time.
     */
    final void stopRefreshing() {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        updateRefreshTime();
    }

    /**
     * Uses the shared request path with no bean factory and showEmptyHint true.
     */
    void cancelOrder(String orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("i", String.valueOf(Math.random()));
        requestOrders(params, "/front/order/cancel.do?", null, false, true);
    }

    private void openPayStyleSelect(String orderNo, String payFee) {
        Intent intent = new Intent(activity, EnergyPayStyleSelectActivity.class);
        intent.putExtra("orderNo", orderNo);
        // payFee must be numeric text: a non-numeric price throws NumberFormatException and a null
        // one NullPointerException.
        intent.putExtra("payFee", Double.parseDouble(payFee));
        startActivity(intent);
    }

    void deleteOrder(String orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("i", String.valueOf(Math.random()));
        requestOrders(params, "/front/order/delete.do?", null, false, true);
    }

    private void openRenewActivity(EnergyOrderItem item) {
        Intent intent = new Intent(getActivity(), EnergyOrderRenewActivity.class);
        intent.putExtra("constant_data", item);
        startActivity(intent);
    }

    /**
     * The callback names map to actions: onStart asks to cancel, onSuccess opens payment,
     * onFailure asks to delete and onFinish opens renewal.
     */
    @Override
    public void onStart(EnergyOrderItem orderItem) {
        confirmCancel(orderItem.getOrderId());
    }

    @Override
    public void onSuccess(EnergyOrderItem orderItem) {
        // The order id is sent under the orderNo extra, with the item price as payFee.
        openPayStyleSelect(orderItem.getOrderId(), orderItem.getPrice());
    }

    @Override
    public void onFailure(EnergyOrderItem orderItem) {
        confirmDelete(orderItem.getOrderId());
    }

    @Override
    public void onFinish(EnergyOrderItem orderItem) {
        openRenewActivity(orderItem);
    }

    private void updateRefreshTime() {
        // Month-day and 24-hour time with no year, shown as the list's last-updated label.
        String label = new SimpleDateFormat("MM-dd HH:mm")
                .format(new Date(System.currentTimeMillis()));
        refreshView.setLastUpdatedLabel(label);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The type check skips any row that is not an EnergyOrderItem, such as a header or footer.
        Object obj = parent.getItemAtPosition(position);
        if (obj instanceof EnergyOrderItem) {
            EnergyOrderItem orderItem =  (EnergyOrderItem) obj;
            Intent intent = new Intent(getActivity(), EnergyOrderDetail2Activity.class);
            intent.putExtra("constant_data", orderItem);
            getActivity().startActivity(intent);
        }
    }
}
