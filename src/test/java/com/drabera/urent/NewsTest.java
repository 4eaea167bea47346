/*
 * Checks the news tab. The tab loads its activities from the service when shown, pages them with
 * pull-up, clears them on logout, and opens each in NewsWebView. showNewsTab and refreshView are
 * the entry points the tests share. The failure test hosts the fragment alone and points the
 * server property at an address that refuses connections, then puts it back in a finally block so
 * later tests still reach the service.
 */
package com.drabera.urent;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;

import com.elvalia.ActivityInfo;
import com.event.LoginStateEvent;
import com.priledor.PullToRefreshView.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The news tab: activities from the service, paged, each opening its web page. */
public class NewsTest extends AppTest {

	/** Opens the main screen and shows its news tab. */
	static NewsFragment showNewsTab() {
		MainFragmentTabActivity main = Robolectric.buildActivity(MainFragmentTabActivity.class).setup().get();
		// Clicking this tab button is what shows newsFragment and starts its load.
		main.findViewById(R.id.tab_rb_b).performClick();
		return main.newsFragment;
	}

	static PullToRefreshListView refreshView(NewsFragment news) {
		return (PullToRefreshListView) news.getView().findViewById(R.id.mPullToRefreshListView);
	}

	@Test
	public void newsTabLoadsActivitiesWhenShownAndOpensTheirPage() {
		NewsFragment news = showNewsTab();
		ListView list = refreshView(news).getRefreshableView();
		// The service has three activities, all of which fit on the first page.
		waitUntil(() -> list.getCount() == 3);
		assertEquals("新用户注册送券", ((ActivityInfo) list.getItemAtPosition(0)).getActTitle());
		// performItemClick with a null view still fires the list's item listener.
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(news.getActivity()).getNextStartedActivity();
		assertEquals(NewsWebView.class.getName(), open.getComponent().getClassName());
		assertEquals("新用户注册送券", open.getStringExtra("title"));
		NewsWebView page = Robolectric.buildActivity(NewsWebView.class, open).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webView);
		// The page URL adds the channel id, an empty memberId because no one is logged in, and the
		// current city code to the activity's link.
		assertEquals("http://m.rentapp.example/act/a02.html?&channelId=" + AppConstants.channelId + "&memberId=&citycode="
				+ MyApplication.cityCode, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void pullUpPastTheLastPageSaysNoMoreAndLogoutClearsTheList() {
		NewsFragment news = showNewsTab();
		ListView list = refreshView(news).getRefreshableView();
		waitUntil(() -> list.getCount() == 3);
		// Calls the fragment's pull-up handler directly; with only one page, it reports that there
		// is no more data and keeps the 3 rows.
		news.onPullUpToRefresh(refreshView(news));
		waitUntil(() -> ShadowToast.showedToast(news.getString(R.string.no_more_data)));
		assertEquals(3, list.getCount());
		// A logged-out event empties the list at once, without any wait.
		EventBus.getDefault().post(new LoginStateEvent(false));
		assertEquals(0, list.getCount());
	}

	@Test
	public void failedRequestReportsNetworkError() {
		// A bare host activity keeps the main screen's own loads out of this test.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NewsFragment news = new NewsFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		// Nothing listens on this port, so the request fails; the finally block restores the
		// address even if the wait times out.
		System.setProperty("server", "http://127.0.0.1:9");
		try {
			news.loadIfEmpty();
			waitUntil(() -> ShadowToast.showedToast(news.getString(R.string.networkconnecterror)));
		} finally {
			System.setProperty("server", service.baseUrl());
		}
		assertEquals(0, refreshView(news).getRefreshableView().getCount());
	}
}
