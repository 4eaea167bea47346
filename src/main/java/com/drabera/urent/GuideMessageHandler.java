/*
 * Dispatches navigation messages for BNGuideActivity: code 1 shows the route marker, and code 2
 * hides the navigation SDK's customized layer. Other codes are ignored.
 */
package com.drabera.urent;

import android.os.Handler;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

/** 导航消息处理 */
class GuideMessageHandler extends Handler {
    final BNGuideActivity activity;

    GuideMessageHandler(BNGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.showRouteMarker();
                return;
            case 2:
                BNRouteGuideManager.getInstance().showCustomizedLayer(false);
                return;
            default:
                return;
        }
    }
}
