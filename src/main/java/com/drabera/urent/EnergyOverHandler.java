/*
 * Applies list-state changes for EnergyOver on the handler's thread. EnergyOverResponseListener
 * sends 0 after a page or a non-200 reply and 3 on an empty page, and EnergyOverErrorListener
 * sends 1 on a network failure. Codes 0 and 1 step pageNo back when loading is false and pageNo is
 * above 1. Code 2 reloads from page 1.
 */
package com.drabera.urent;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 消息处理 */
class EnergyOverHandler extends Handler {
    final EnergyOver over;

    EnergyOverHandler(EnergyOver over) {
        this.over = over;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The response listener sets loading true when a page brings items, and a pull-up
                // sets it false. A pull-up answered with a non-200 reply therefore gives its page
                // back: pageNo 4 with loading false becomes 3.
                if (!(this.over.loading || this.over.pageNo <= 1)) {
                    EnergyOver energyOver = this.over;
                    energyOver.pageNo--;
                }
                this.over.adapter.notifyDataSetChanged();
                this.over.refreshListView.onPullDownRefreshComplete();
                this.over.refreshListView.onPullUpRefreshComplete();
                this.over.refreshUpdateTime();
                return;
            case 1:
                // A failed next page steps back as in message 0, so the next pull-up asks for it again.
                if (!(this.over.loading || this.over.pageNo <= 1)) {
                    this.over.pageNo--;
                }
                if (this.over.loadType != 1 && this.over.loadType == 0) {
                    Toast.makeText(this.over, "连接超时，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
                this.over.refreshListView.onPullDownRefreshComplete();
                this.over.refreshListView.onPullUpRefreshComplete();
                return;
            case 2:
                this.over.pageNo = 1;
                this.over.loadPage(0);
                return;
            case 3:
                this.over.adapter.notifyDataSetChanged();
                this.over.refreshListView.onPullDownRefreshComplete();
                this.over.refreshListView.onPullUpRefreshComplete();
                // An empty pull-up page (loadType 1) turns off further pull-up; for any other
                // loadType the empty-data toast is shown instead.
                if (this.over.loadType == 1) {
                    this.over.refreshListView.setHasMoreData(false);
                    Toast.makeText(this.over, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(this.over, R.string.empty_hotrent_data, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
