/*
 * Holds the BeanFactory interface that the bean classes implement, plus static helpers that parse
 * a reply with ResponseParser and react to it. Each helper parses the text itself, so calling two
 * helpers on the same reply parses it twice.
 */
package com.elvalia;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drabera.urent.image.ErrorHandler;
import com.drabera.urent.image.LoginHelper;
import com.drabera.urent.image.ResponseParser;
import com.tools.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds beans from JSON and reads the reply envelope ({code, msg/datas, data/datas}).
 */
public class JsonCreator {

	public interface BeanFactory {
		Object createFromJSONObject(JSONObject json) throws JSONException;
	}

	/**
	 * Maps a volley error to a user message. A timeout and a network failure each get their own
	 * text, and every other error gets the generic server message, including null, since
	 * instanceof is false for null.
	 */
	public static String formatErrorResults(VolleyError error) {
		if (error instanceof TimeoutError) {
			return "连接超时,请稍后重试";
		}
		if (error instanceof NetworkError) {
			return "网络连接失败,请检查网络";
		}
		return "服务器异常,请稍后重试";
	}

	/**
	 * True when the reply is not a success; its message is shown. Code 508 (login expired)
	 * fetches a new token instead, and the token login posts a LoginEvent.
	 */
	public static boolean showServerMsgIfException(Activity activity, String response) {
		// No factory is passed, because this method reads only the success state and the code.
		ApiResult result = ResponseParser.parseResponseObject(activity, response, null);
		if (result.isSuccess()) {
			return false;
		}
		// Code 508 does not go to ErrorHandler, so its message is never shown from here.
		if (result.getCode() == 508) {
			LoginHelper.requestToken(activity);
		} else {
			ErrorHandler.handleResult(activity, result);
		}
		return true;
	}

	/**
	 * For an action reply (cancel, delete): shows the server's message and returns true when the
	 * action failed.
	 */
	public static boolean showServerMsgAndCheckFailed(Activity activity, String response) {
		ApiResult result = ResponseParser.parseResponseObject(activity, response, null);
		// The message is shown whether or not the action succeeded, so a success text also appears
		// as a toast.
		if (!TextUtils.isEmpty(result.getMessage())) {
			AppUtils.showToastMessage(activity, result.getMessage());
		}
		return !result.isSuccess();
	}

	/**
	 * The order in the reply's data object, or null when the reply is not a success.
	 */
	public static CarRentalOrder getOrderDetail(Activity activity, String response) {
		ApiResult result = ResponseParser.parseResponseObject(activity, response, CarRentalOrder.FACTORY);
		// Returns null both for a failed reply and when the caller ignores the message, so callers
		// that need to know why must use another helper.
		return result.isSuccess() ? (CarRentalOrder) result.getData() : null;
	}
}
