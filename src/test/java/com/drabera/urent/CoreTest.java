/*
 * Covers three pieces the screens rest on: AppUtils' request helpers against the service,
 * DateFormats' server parse and display pattern, and PullToRefreshListView's rule for loading more
 * at the list end. The network test collects each callback in an atomic reference and waits on
 * both, because the answers arrive off the test thread. The list test counts pull-up and pull-down
 * calls with atomic counters and drives the end-of-list path by hand through onScrollStateChanged.
 */
package com.drabera.urent;

import android.app.Activity;
import android.content.Context;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.ServerError;
import com.drabera.urent.image.DateFormats;
import com.priledor.PullToRefreshView.PullToRefreshBase;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.tools.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: the request helper, the date formats, list paging. */
public class CoreTest extends AppTest {

	@Test
	public void requestsReachTheServiceAndFailuresGoToTheErrorListener() {
		Context ctx = RuntimeEnvironment.getApplication();
		// toServer swaps the app host for the service's base URL and keeps the rest as it is, the
		// double slash and the query included.
		assertEquals(service.baseUrl() + "//web/a.ihtml?x=1", AppUtils.toServer("http://www.app.example//web/a.ihtml?x=1"));
		AtomicReference<Object> ok = new AtomicReference<>(), failed = new AtomicReference<>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", "1");
		// In both calls the error listener is failed::set and the success listener is ok::set, in
		// that order.
		AppUtils.postRequest(ctx, "http://www.app.example//web/mainweb/checkVersion.ihtml", params, failed::set, ok::set);
		// A path the service does not know: only the error listener should fire, and with a
		// ServerError.
		AppUtils.request(ctx, Request.Method.GET, "http://www.app.example/web/no-such-path.ihtml?", params, failed::set, ok::set, false);
		// Both requests are in flight at once, and the wait ends only when each has filled its own
		// reference.
		waitUntil(() -> ok.get() != null && failed.get() != null);
		assertTrue(ok.get().toString().contains("\"code\""));
		assertTrue(failed.get() instanceof ServerError);
	}

	@Test
	public void dateFormatsParseServerTimesAndShowThemWithoutSeconds() {
		// The seconds are dropped in display and not rounded: 08:30:59 shows as 08:30.
		assertEquals("2026-12-15 08:30", DateFormats.displayFormat.format(DateFormats.parseDateTime("2026-12-15 08:30:59")));
		// A day/month/year string does not match the server pattern, so parseDateTime gives null.
		assertNull(DateFormats.parseDateTime("15/12/2026"));
	}

	@Test
	public void reachingTheEndLoadsMoreOnlyWhileThereIsMore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView list = new PullToRefreshListView(activity);
		activity.setContentView(list);
		AtomicInteger loads = new AtomicInteger(), refreshes = new AtomicInteger();
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
				refreshes.incrementAndGet();
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
				loads.incrementAndGet();
			}
		});
		// Turns on loading more on scroll, the path that the idle scroll states below drive.
		list.setScrollLoadEnabled(true);
		ListView listView = list.getRefreshableView();
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		// Layout runs through the looper, so the last visible position reaches 1 only once both
		// rows are laid out.
		waitUntil(() -> listView.getLastVisiblePosition() == 1);
		list.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// A second idle event at the end while the first load is still open must not start another
		// load, so the count stays 1.
		list.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, loads.get());
		// With no more data, completing the pull-up and reaching the end again starts nothing.
		list.setHasMoreData(false);
		list.onPullUpRefreshComplete();
		list.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, loads.get());
		// A completed pull-down refresh clears the no-more state, so the next idle event at the
		// end loads again and the count goes to 2.
		list.doPullRefreshing(true, 0);
		waitUntil(() -> refreshes.get() == 1);
		list.onPullDownRefreshComplete();
		list.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(2, loads.get());
	}
}
