/*
 * Shows one network-check toast on the given context for any Volley error, whatever its type, and
 * does nothing else.
 */
package com.drabera.urent;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

final class ConnectErrorListener implements Response.ErrorListener {
	final Context context;
	ConnectErrorListener(Context context)	{
		this.context=context;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.showToastMessage(context,
				"请检查网络连接!");
		return;
	}
}
