/*
 * Runs banner pager actions that arrive as message codes: 2 reloads page 1, 4 advances the
 * carousel and 1 reports a load failure. Other codes, including 0 and 3, do nothing.
 */
package com.priledor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BannerHandler extends Handler {
	final BannerViewPager pager;

	BannerHandler(BannerViewPager pager) {
		this.pager = pager;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			pager.loadPage(1);
			break;
		case 4:
			// The guard means an empty adapter never gets setCurrentItem. Past the last page the
			// carousel wraps; for example, with 3 pages, item 2 moves to item 0.
			if (pager.viewPager.getAdapter().getCount() > 0) {
				int nextItem;
				int currentItem = pager.viewPager.getCurrentItem();

				if (currentItem + 1 < pager.viewPager.getAdapter().getCount()) {
					nextItem = currentItem + 1;
				} else {
					nextItem = 0;
				}

				pager.viewPager.setCurrentItem(nextItem, true);
			}
			break;
		case 1:
			// Only page 0 shows the failure toast; pages 1 and 2 and any other value stay silent.
			if ((pager.page != 1) && (pager.page != 2)) {
				if (pager.page == 0) {
					Toast.makeText(pager.getContext(), "加载数据失败，请重试！",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
}
