/*
 * Posts a ConfirmEvent on the default EventBus and closes DistributeOver: true for orderFlag
 * "noTakeOrder" and false for "closeOrder". With any other flag a click does nothing.
 */
package com.drabera.urent;

import android.view.View;

import com.event.ConfirmEvent;

import de.greenrobot.event.EventBus;

class DistributeOverConfirmListener implements View.OnClickListener {
    final DistributeOver over;

    DistributeOverConfirmListener(DistributeOver over) {
        this.over = over;
    }

    @Override
    public void onClick(View view) {
        // orderFlag must be non-null here, because equals is called on it.
        if (this.over.orderFlag.equals("noTakeOrder")) {
            // 没有待取车订单
            EventBus.getDefault().post(new ConfirmEvent(true));
            this.over.finish();
        }else if (this.over.orderFlag.equals("closeOrder")) {
            EventBus.getDefault().post(new ConfirmEvent(false));
            this.over.finish();
        }
    }
}
