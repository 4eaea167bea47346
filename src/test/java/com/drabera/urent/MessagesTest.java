/*
 * Checks the message list that the me tab opens. Its loads fail every time, so each load is
 * checked by its failure toast. The openFromMeTab helper goes through the real tab click and
 * starts the screen from the intent the tab sent, and other tests can reuse it.
 */
package com.drabera.urent;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message list opened from the me tab: its request URL is blank, so each load reports the failure. */
public class MessagesTest extends AppTest {

	/** Opens the main screen's me tab, taps the view, and opens the screen it starts. */
	static <T extends Activity> T openFromMeTab(int viewId, Class<T> cls) {
		MainFragmentTabActivity main = Robolectric.buildActivity(MainFragmentTabActivity.class).setup().get();
		main.findViewById(R.id.tab_rb_e).performClick();
		main.meFragment.getView().findViewById(viewId).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// The screen is built from the intent the tab started, so any extras the tab put on it
		// carry over.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void messagesReportFailedLoadsAndPullDownLoadsAgain() {
		MeInformationActivity a = openFromMeTab(R.id.message_tv, MeInformationActivity.class);
		waitUntil(() -> ShadowToast.showedToast("加载数据失败，请重试！"));
		// Clearing the toasts means the next wait can only pass on the reload's own failure toast.
		ShadowToast.reset();
		a.refreshView.doPullRefreshing(true, 0);
		waitUntil(() -> ShadowToast.showedToast("加载数据失败，请重试！"));
		// A failed reload leaves the page number at 1 and the list empty.
		assertEquals(1, a.pageNo);
		assertEquals(0, a.refreshView.getRefreshableView().getCount());
		a.findViewById(R.id.navBtnBack).performClick();
		assertTrue(a.isFinishing());
	}
}
