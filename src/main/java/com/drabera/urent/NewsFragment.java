/*
 * Shows a paged pull-to-refresh list of activity items, each opening NewsWebView when tapped.
 * requestNews posts the page number and page size, and NewsResponseListener and NewsErrorListener
 * are built with the two flags it receives. handleResponse parses a raw reply into ActivityInfo
 * items, replaces or appends rows, and on failure rolls back the page counter. The pageNo field is
 * shared by the pull handlers, loadIfEmpty and the login-state event. The list view is wired in
 * onCreateView, but the adapter is attached only in onActivityCreated.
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
import android.widget.TextView;

import com.elvalia.ActivityInfo;
import com.elvalia.ApiResult;
import com.elvalia.BaseBean;
import com.event.LoginStateEvent;
import com.priledor.PullToRefreshView.PullToRefreshBase;
import com.priledor.PullToRefreshView.PullToRefreshBase.OnRefreshListener;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.tools.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.drabera.urent.image.AppInfoUtils;
import com.drabera.urent.image.ResponseParser;
import com.drabera.urent.image.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class NewsFragment extends Fragment implements OnItemClickListener,
        OnRefreshListener {
    private ListView listView;
    private View rootView;
    private PullToRefreshListView refreshView;
    private com.adapter.NewsAdapter adapter;
    private List<BaseBean> items = new ArrayList<BaseBean>();
    /**
     * One-based page counter; it is raised before a load-more request and lowered again if that
     * request fails.
     */
    int pageNo = 1;
    private final int pageSize = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_activity_main, container,
                false);
        // Hides the shared title bar's back button, since this screen is a tab page.
        rootView.findViewById(R.id.navBtnBack).setVisibility(View.GONE);
        TextView textView = (TextView) rootView.findViewById(R.id.navTitle);
        textView.setText("热门活动");
        refreshView = (PullToRefreshListView) rootView
                .findViewById(R.id.mPullToRefreshListView);
        listView = refreshView.getRefreshableView();
        listView.setCacheColorHint(getResources().getColor(
                R.color.listviewCacheColorHint));
        listView.setDivider(getResources().getDrawable(
                R.drawable.listviewDivider1));
        listView.setDividerHeight(1);
        listView.setFooterDividersEnabled(false);
        refreshView.setPullLoadEnabled(true);
        refreshView.setPullRefreshEnabled(true);
        listView.setOnItemClickListener(this);
        refreshView.setOnRefreshListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter wraps the same items list that handleResponse clears and fills.
        adapter = new com.adapter.NewsAdapter(getActivity(),
                items);
        listView.setAdapter(adapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageNo = 1;
        // showEmptyTip true also tells handleResponse to replace the list instead of appending to
        // it.
        requestNews(true, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageNo++;
        // canloadMore true makes an empty reply show the no-more-data toast instead of the
        // empty-list toast.
        requestNews(false, true);
    }

    public void loadIfEmpty() {
        if (items.isEmpty()) {
            pageNo = 1;
            requestNews(true, false);
        }
    }

    /**
     * showEmptyTip marks a first-page load and canloadMore a next-page load; the page number is
     * read from pageNo at call time.
     */
    private void requestNews(boolean showEmptyTip, boolean canloadMore) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNo", String.valueOf(pageNo));

        AppUtils.sendStringRequest(this, "http://www.appservice.example/web/active/activelist.ihtml", params,
                new NewsErrorListener(this, showEmptyTip),
                new NewsResponseListener(this, showEmptyTip, canloadMore));
    }


    /**
     * Handles a raw reply string for one page; the flags say whether it was a first-page load or a
     * load-more.
     */
    final void handleResponse(String response, boolean showEmptyTip,
                               boolean canloadMore) {
        // Runs first so the pull animation ends on every path, including an unparseable reply.
        stopRefreshing();
        ApiResult apiResult = ResponseParser.parseResponse(getActivity(),
                response, ActivityInfo.CREATOR);
        if (apiResult != null && apiResult.isSuccess()) {

            List data = (List) apiResult.getData();
            // Only a first-page load clears old rows; a next-page load appends.
            if (showEmptyTip) {
                items.clear();
            }

            // An empty first page shows the empty-list toast, while an empty later page shows
            // no-more-data; isAdded guards toasts for a detached fragment.
            if (data == null || data.isEmpty()) {
                if (showEmptyTip) {
                    if (isAdded()) {
                        AppUtils.showToast(getActivity(),
                                R.string.empty_newslist_data);
                    }
                } else if (canloadMore) {
                    if (isAdded()) {
                        AppUtils.showToast(getActivity(), R.string.no_more_data);
                    }
                }
            } else {
                items.addAll(data);
            }
            adapter.notifyDataSetChanged();
        } else {
            // A failed load-more undoes its increment so the next pull asks for the same page, for
            // example 3 fails back to 2 and the next pull asks for 3 again.
            if (!showEmptyTip && pageNo > 1) {
                pageNo--;
            }
            // An unparseable reply has no code or message to act on, so only the page rollback
            // applies.
            if (apiResult == null) {
                return;
            }
            // 登陆过期
            if (apiResult.getCode() == 300) {

                if (isAdded()) {
                    // Opens login only if LoginWebView is not already on top, so repeated expiry
                    // replies do not stack login screens.
                    if (!AppInfoUtils.isTopActivity(getActivity(),
                            LoginWebView.class.getName())) {
                        UserSession.goToLogin(getActivity());
                    }
                }
            } else {

                AppUtils.showToastMessage(getActivity(), apiResult.getMessage());
            }
        }
    }

    final void stopRefreshing() {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        updateRefreshTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any running pull animation but does not cancel the request, so a late reply still
        // reaches handleResponse.
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        MobclickAgent.onPageEnd("NewsFragment");

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void updateRefreshTime() {
        String label = new SimpleDateFormat("MM-dd HH:mm")
                .format(new Date(System.currentTimeMillis()));
        refreshView.setLastUpdatedLabel(label);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewsFragment");
    }

    public void onEventMainThread(LoginStateEvent event) {
        // Reset for both outcomes, so either the next load or the cleared list starts from page 1.
        pageNo = 1;
        if (event.isLoggedIn()) {
            // 登录成功
            requestNews(true, false);
        } else if (!items.isEmpty() && adapter != null) {

            items.clear();
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only ActivityInfo rows open a page; the share URL becomes the loaded address and fixed
        // share texts are passed along.
        Object obj = parent.getItemAtPosition(position);
        if (obj instanceof ActivityInfo) {
            ActivityInfo user = (ActivityInfo) obj;
            String url = user.getShareUrl();
            String title = user.getActTitle();
            Intent intent = new Intent(getActivity(), NewsWebView.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("contentTitle", "活动惊喜，请看星途...");
            intent.putExtra("contentText", "星途特惠专区，疯狂秒杀进行中...");
            getActivity().startActivity(intent);
        }
    }
}
