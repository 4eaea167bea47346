/*
 * Closes BNGuideActivity when the navigation SDK reports that guidance has ended; other actions
 * reported to notifyOtherAction are ignored.
 */
package com.drabera.urent;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

/** 导航监听器 */
class NaviGuideListener implements BNRouteGuideManager.OnNavigationListener {
    final BNGuideActivity activity;

    NaviGuideListener(BNGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNaviGuideEnd() {
        this.activity.finish();
    }

    @Override
    public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
    }
}
