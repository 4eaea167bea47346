// Stand-in for the UnionPay payment plug-in's entry (a billing service, not rebuilt): it opens the
// stand-in PayActivity, which answers "cancel" (not paid). Only a test's own call to setPaid marks an
// order as paid; nothing in the app or the stand-ins calls it.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UPPayAssistEx {
	public static final String EXTRA_ORDER = "tn";
	private static final Set<String> paidOrders = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * spId, sysProvider and mode are ignored; only the order reaches the pay screen.
	 */
	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String orderInfo, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra(EXTRA_ORDER, orderInfo);
		activity.startActivityForResult(intent, 10);
	}

	/** For tests only: the next payment of this order (the "datas" the app hands on) succeeds. */
	public static void setPaid(String orderInfo) {
		paidOrders.add(orderInfo);
	}

	/** Whether a test marked this order as paid; used by PayActivity. */
	public static boolean isPaid(String orderInfo) {
		return orderInfo != null && paidOrders.remove(orderInfo);
	}
}
