/*
 * Fetches the credit, wallet balance or coupons for the account in UserSession, stores the
 * returned data back into UserSession and tells the Listener which value changed. All three loads
 * go through request, which appends the path to one base address. handleResponse picks the store
 * and callback by comparing that path string.
 */
package com.wallet;

import android.content.Context;

import com.drabera.urent.image.UserSession;
import com.tools.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoLoader{

	private Listener listener;
	private Context context;

	public UserInfoLoader(Context context, Listener listener) {
		this.listener = listener;
		this.context = context;
	}

	public void loadCreditPoint() {
		request(context, "/front/credit/currentCreditPoint.do?");
	}

	public void loadWalletMoney() {
		request(context, "/front/wallet/getMoney.do?");
	}

	public void loadCoupons() {
		request(context, "/smalltwo/web/member/getCurrentCoupons.ihtml?");
	}

	private void request(Context context, String url) {
		Map<String, String> params = new HashMap<>();
		// Only the credit path sends type=1.
		if (url.equals("/front/credit/currentCreditPoint.do?")) {
			params.put("type", String.valueOf(1));
		}
		params.put("account",UserSession.getTel());
		// A new random value goes into every request, so otherwise identical calls never carry
		// identical parameters.
		params.put("i", String.valueOf(Math.random()));
		AppUtils.request(this, "https://www.service.example/newEnergy" + url,  params, new ContextErrorListener(this, context),new ContextSuccessListener(this, url), false);
	}

	void handleResponse(String body, String url) throws JSONException {
		JSONObject object = new JSONObject(body);
		// Replies with any code other than 200 are ignored without a callback. A missing code or
		// data field throws, and ContextSuccessListener catches it.
		if (object.getInt("code") == 200) {
			String data = object.getString("data");
			// The paths must match the strings passed to request exactly, or the data is neither
			// saved nor reported.
			if (url.equals("/front/credit/currentCreditPoint.do?")) {
				UserSession.saveCredit(data);
				if (this.listener != null) {
					this.listener.onCreditUpdated();
				}
			} else if (url.equals("/front/wallet/getMoney.do?")) {
				UserSession.saveMoney(data);
				if (this.listener != null) {
					this.listener.onWalletUpdated();
				}
			} else if (url.equals("/smalltwo/web/member/getCurrentCoupons.ihtml?")) {
				UserSession.saveCoupons(data);
				if (this.listener != null) {
					this.listener.onCouponsUpdated();
				}
			}
		}
	}

	public interface Listener {

		public void onCreditUpdated();

		public void onWalletUpdated();

		public void onCouponsUpdated();
	}

}
