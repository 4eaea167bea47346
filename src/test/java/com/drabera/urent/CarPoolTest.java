/*
 * Drives the two car-pool activities under Robolectric. Each screen is built through setup() and
 * its navigation bar is read through text(...). The request form must show its title and done
 * button, and its back button must finish it. The detail screen must list thirty share rows,
 * answer its filter button with only a toast, and finish on back.
 */
package com.drabera.urent;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlavio.WoYaoYueBanActivity;
import com.lorlavio.YueBanDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The two car-pool screens: the request form and a post's details. */
public class CarPoolTest extends AppTest {

	@Test
	public void requestFormShowsItsTitleAndDoneButtonAndGoesBack() {
		// setup() takes the activity through create, start and resume, so every view asserted
		// below is already inflated and shown.
		WoYaoYueBanActivity a = Robolectric.buildActivity(WoYaoYueBanActivity.class).setup().get();
		assertEquals("我要约伴", text(a, R.id.navTitle));
		assertTrue(a.findViewById(R.id.navTopBtnRight).isShown());
		assertEquals("完成", text(a, R.id.navTopBtnRight));
		a.findViewById(R.id.navBtnBack).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void detailListsTravelSharesFiltersAndGoesBack() {
		YueBanDetailActivity a = Robolectric.buildActivity(YueBanDetailActivity.class).setup().get();
		assertEquals("约伴详情", text(a, R.id.navTitle));
		LinearLayout shares = a.findViewById(R.id.ll_recommend_passenger);
		// Thirty rows numbered 0 to 29, so only the first and the last are read to pin both the
		// count and the numbering.
		assertEquals(30, shares.getChildCount());
		assertEquals("旅游分享0", ((TextView) shares.getChildAt(0)).getText().toString());
		assertEquals("旅游分享29", ((TextView) shares.getChildAt(29)).getText().toString());
		assertEquals("筛选", text(a, R.id.navTopBtnRight));
		a.findViewById(R.id.navTopBtnRight).performClick();
		assertEquals("点击了筛选按钮", ShadowToast.getTextOfLatestToast());
		// Checked before the back click, so that finishing can be tied to the back button and not
		// to the filter button.
		assertFalse(a.isFinishing());
		a.findViewById(R.id.navBtnBack).performClick();
		assertTrue(a.isFinishing());
	}
}
