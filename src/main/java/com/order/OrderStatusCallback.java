/*
 * Callback contract for an operation on an EnergyOrderItem, with hooks for start, success, failure
 * and finish.
 */
package com.order;

import com.elvalia.EnergyOrderItem;

public interface OrderStatusCallback {

    public void onStart(EnergyOrderItem result);

    public void onSuccess(EnergyOrderItem result);

    public void onFailure(EnergyOrderItem result);

    public void onFinish(EnergyOrderItem result);

}
