/*
 * Static helpers shared by the app. Every network call funnels into request, which builds a
 * FormRequest, tags it and adds it to MyApplication.requestQueue; the many other request names
 * only forward to it, using POST and no caching by default. File uploads bypass Volley and run on
 * their own thread, then post the result back to the main thread. The rest are toasts, one shared
 * loading dialog, a device id, and input checks for phone numbers, ID numbers and special
 * characters.
 */
package com.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.drabera.urent.MyApplication;
import com.drabera.urent.image.DateFormats;
import com.drabera.urent.image.UserSession;
import com.priledor.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 通用工具：网络请求（Volley，经 MyApplication.requestQueue）、提示、校验。
 */
public class AppUtils {

	/**
	 * Exactly 11 digits with a leading 1, with no spaces or country prefix.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[0-9]{10}$");
	/**
	 * Matches 18 characters: six area digits, an eight-digit birth date, three digits, and a final
	 * digit or X in either case.
	 */
	private static final Pattern ID_CARD = Pattern
			.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$");
	/**
	 * Used with find, so a single listed ASCII or full-width punctuation mark anywhere makes
	 * containsSpecialChar true.
	 */
	private static final Pattern SPECIAL_CHAR = Pattern
			.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘’；：“”。，、？]");

	/**
	 * The one loading dialog tracked at a time across the app; showProgress replaces it.
	 */
	private static LoadingDialog progress;

	/**
	 * 服务地址设置：系统属性 server（如 http://127.0.0.1:8080）设置时，请求发往该地址，保留原路径与参数。
	 */
	public static String toServer(String url) {
		String server = System.getProperty("server");
		if (server == null || server.length() == 0) {
			return url;
		}
		try {
			URL u = new URL(url);
			// Trailing slashes are dropped from server and u.getFile supplies the path plus query,
			// without any fragment; a URL with path /api/x and query a=1 becomes server +
			// /api/x?a=1.
			return server.replaceAll("/+$", "") + u.getFile();
		} catch (MalformedURLException e) {
			// An unparsable URL is returned unchanged.
			return url;
		}
	}

	public static URL toServer(URL url) {
		try {
			return new URL(toServer(url.toString()));
		} catch (MalformedURLException e) {
			return url;
		}
	}

	/**
	 * 所有请求的唯一实现：GET 把参数接在 URL 后，其它方法以表单提交；按 tag 标记，供 cancelRequests 取消。
	 */
	public static void request(Object tag, int method, String url, Map<String, String> params,
			Response.ErrorListener errorListener, Response.Listener<String> listener, boolean shouldCache) {
		if (method == Request.Method.GET) {
			// GET carries its parameters in the query string; nulling params keeps a form body
			// from being built.
			url = appendParams(url, params);
			params = null;
		}
		FormRequest request = new FormRequest(method, url, params, listener, errorListener);
		// cancelRequests later matches requests by this tag.
		request.setTag(tag);
		request.setShouldCache(shouldCache);
		MyApplication.requestQueue.add(request);
	}

	/**
	 * Without a method, the request is a POST.
	 */
	public static void request(Object tag, String url, Map<String, String> params,
			Response.ErrorListener errorListener, Response.Listener<String> listener, boolean shouldCache) {
		request(tag, Request.Method.POST, url, params, errorListener, listener, shouldCache);
	}

	public static void request(Object tag, String url, Map<String, String> params,
			Response.ErrorListener errorListener, Response.Listener<String> listener) {
		// Without shouldCache, caching is off.
		request(tag, Request.Method.POST, url, params, errorListener, listener, false);
	}

	/**
	 * This and the following overloads add nothing; each forwards to the request overload with the
	 * same arguments.
	 */
	public static void postRequest(Object tag, int method, String url, Map<String, String> params,
			Response.ErrorListener errorListener, Response.Listener<String> listener, boolean shouldCache) {
		request(tag, method, url, params, errorListener, listener, shouldCache);
	}

	public static void postRequest(Object tag, String url, Map<String, String> params,
			Response.ErrorListener errorListener, Response.Listener<String> listener, boolean shouldCache) {
		request(tag, url, params, errorListener, listener, shouldCache);
	}

	public static void postRequest(Object tag, String url, Map<String, String> params,
			Response.ErrorListener errorListener, Response.Listener<String> listener) {
		request(tag, url, params, errorListener, listener);
	}

	public static void sendRequest(Object tag, int method, String url, Map<String, String> params,
			Response.ErrorListener errorListener, Response.Listener<String> listener, boolean shouldCache) {
		request(tag, method, url, params, errorListener, listener, shouldCache);
	}

	public static void sendRequest(Object tag, String url, Map<String, String> params,
			Response.ErrorListener errorListener, Response.Listener<String> listener, boolean shouldCache) {
		request(tag, url, params, errorListener, listener, shouldCache);
	}

	public static void sendRequest(Object tag, String url, Map<String, String> params,
			Response.ErrorListener errorListener, Response.Listener<String> listener) {
		request(tag, url, params, errorListener, listener);
	}

	public static void requestData(Object tag, String url, Map<String, String> params,
			Response.ErrorListener errorListener, Response.Listener<String> listener, boolean shouldCache) {
		request(tag, url, params, errorListener, listener, shouldCache);
	}

	public static void requestData(Object tag, String url, Map<String, String> params,
			Response.ErrorListener errorListener, Response.Listener<String> listener) {
		request(tag, url, params, errorListener, listener);
	}

	public static void postForm(Object tag, String url, Map<String, String> params,
			Response.ErrorListener errorListener, Response.Listener<String> listener) {
		request(tag, url, params, errorListener, listener);
	}

	public static void sendStringRequest(Object tag, String url, Map<String, String> params,
			Response.ErrorListener errorListener, Response.Listener<String> listener) {
		request(tag, url, params, errorListener, listener);
	}

	public static void requestForFragment(Object tag, String url, Map<String, String> params,
			Response.ErrorListener errorListener, Response.Listener<String> listener) {
		request(tag, url, params, errorListener, listener);
	}

	public static void requestWithMethod(Object tag, int method, String url, Map<String, String> params,
			Response.ErrorListener errorListener, Response.Listener<String> listener, boolean shouldCache) {
		request(tag, method, url, params, errorListener, listener, shouldCache);
	}

	public static void addRequest(Object tag, int method, String url, Map<String, String> params,
			Response.ErrorListener errorListener, Response.Listener<String> listener, boolean shouldCache) {
		request(tag, method, url, params, errorListener, listener, shouldCache);
	}

	/**
	 * A null tag or a queue that does not exist yet cancels nothing instead of throwing.
	 */
	public static void cancelRequests(Object tag) {
		if (tag != null && MyApplication.requestQueue != null) {
			MyApplication.requestQueue.cancelAll(tag);
		}
	}

	private static String appendParams(String url, Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// Separator: '?' when the URL has none, nothing when it already ends in '?' or '&',
		// otherwise '&'; so url a?b=1 with c=x y becomes a?b=1&c=x+y.
		if (url.indexOf('?') < 0) {
			sb.append('?');
		} else if (!url.endsWith("?") && !url.endsWith("&")) {
			sb.append('&');
		}
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Keys and values are form-encoded in UTF-8, a null value becomes empty, and the
				// order follows the map's iteration.
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8")).append('&');
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this is not expected to run.
			throw new RuntimeException(e);
		}
		// Drops the trailing '&'; params is non-empty here, so there is always one.
		sb.setLength(sb.length() - 1);
		return sb.toString();
	}

	/** 表单参数的字符串请求；未声明字符集的回复按 UTF-8（JSON 的默认）读。 */
	private static class FormRequest extends StringRequest {
		/**
		 * Null for GET requests, whose parameters went into the URL.
		 */
		private final Map<String, String> params;

		FormRequest(int method, String url, Map<String, String> params, Response.Listener<String> listener,
				Response.ErrorListener errorListener) {
			super(method, url, listener, errorListener);
			this.params = params;
		}

		@Override
		protected Map<String, String> getParams() {
			return params;
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			try {
				// The charset is taken from the Content-Type header when the reply declares one.
				String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
				// The cache entry comes from the response headers and is used only when
				// shouldCache was set.
				return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
			} catch (UnsupportedEncodingException e) {
				return Response.error(new VolleyError(e));
			}
		}
	}

	/**
	 * 上传文件（multipart/form-data），在后台线程执行，回调在主线程。
	 */
	public static void uploadFile(Context context, String url, String fileField, String filePath,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// Each upload gets a fresh thread, and its URL goes through toServer here.
		new Thread(new UploadTask(toServer(url), fileField, filePath, listener, errorListener)).start();
	}

	/** 先在后台线程上传，再把自己投递到主线程送回结果。 */
	private static class UploadTask implements Runnable {
		private final String url, fileField, filePath;
		private final Response.Listener<String> listener;
		private final Response.ErrorListener errorListener;
		/**
		 * Tells apart the two runs of the same object: first the upload on the worker thread, then
		 * the delivery on the main thread.
		 */
		private boolean done;
		private String result;
		/**
		 * Filled by upload: result on a 2xx reply, error otherwise; the main-thread run reads
		 * whichever one is set.
		 */
		private VolleyError error;

		UploadTask(String url, String fileField, String filePath, Response.Listener<String> listener,
				Response.ErrorListener errorListener) {
			this.url = url;
			this.fileField = fileField;
			this.filePath = filePath;
			this.listener = listener;
			this.errorListener = errorListener;
		}

		@Override
		public void run() {
			if (!done) {
				upload();
				done = true;
				// Posting this same Runnable gives it a second run, with done true, which delivers
				// the outcome on the main thread.
				new Handler(Looper.getMainLooper()).post(this);
			} else if (error == null) {
				// A null error means success; a missing listener just drops the outcome.
				if (listener != null) listener.onResponse(result);
			} else if (errorListener != null) {
				errorListener.onErrorResponse(error);
			}
		}

		private void upload() {
			// A random UUID makes it unlikely that the boundary also appears inside the file
			// bytes.
			String boundary = "----" + UUID.randomUUID().toString();
			try {
				HttpURLConnection conn = MyApplication.httpClient.open(new URL(url));
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				File file = new File(filePath);
				OutputStream out = conn.getOutputStream();
				// One part header: the form field name, the file's own name, and a generic binary
				// content type.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
						.getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				copy(in, out);
				in.close();
				// The closing delimiter, the boundary followed by two dashes, ends the multipart
				// body.
				out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
				out.close();
				// Reading the status code sends the request and waits for the reply.
				int code = conn.getResponseCode();
				if (code >= 200 && code < 300) {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					copy(conn.getInputStream(), body);
					result = body.toString("UTF-8");
				} else {
					// A non-2xx status gives a ServerError without the response body.
					error = new ServerError();
				}
				conn.disconnect();
			} catch (IOException e) {
				// Any I/O failure, including a missing file, becomes a NetworkError.
				error = new NetworkError(e);
			}
		}
	}

	/**
	 * Copies in 4KB chunks until end of stream; neither stream is closed here.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}

	/**
	 * 把图片存为缓存目录下的 JPEG 文件，返回路径；失败返回 null。
	 */
	public static String saveBitmap(Context context, String fileName, Bitmap bitmap) {
		// An existing file with that name in the cache directory is overwritten.
		File file = new File(context.getCacheDir(), fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 设备标识：ANDROID_ID，取不到时用保存在偏好里的随机 UUID。
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// isBlank also rejects an id made only of whitespace.
		if (!isBlank(id)) {
			return id;
		}
		SharedPreferences prefs = context.getSharedPreferences("urent", Context.MODE_PRIVATE);
		id = prefs.getString("device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so later calls and later launches get the same id back.
			prefs.edit().putString("device_id", id).commit();
		}
		return id;
	}

	public static int dpToPx(Context context, int dp) {
		return UserSession.dpToPx(context, dp);
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToastMessageShort(Context context, String message) {
		showToastMessage(context, message);
	}

	public static void showMessage(Context context, String message) {
		showToastMessage(context, message);
	}

	public static void showProgress(Context context) {
		// Closes any earlier dialog first, so only one is tracked.
		dismissProgress();
		progress = new LoadingDialog(context);
		progress.show();
	}

	public static void dismissProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		// Cleared even when the dialog was not showing, so the next call starts fresh.
		progress = null;
	}

	public static void dismissProgress(Context context) {
		dismissProgress();
	}

	/** "yyyy-MM-dd HH:mm:ss" 转为显示格式。 */
	public static String formatDateTime(String dateTime) {
		return DateFormats.formatDateString(dateTime, DateFormats.FORMAT_ORDER_TIME);
	}

	public static boolean isBlank(String s) {
		// Whitespace-only text counts as blank, since trim strips characters up to the space.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isMobile(String s) {
		return s != null && MOBILE.matcher(s).matches();
	}

	public static boolean isIdCard(String s) {
		return s != null && ID_CARD.matcher(s).matches();
	}

	public static boolean containsSpecialChar(String s) {
		return s != null && SPECIAL_CHAR.matcher(s).find();
	}

	/** 长度超过 max 时为 true。 */
	public static boolean isLongerThan(String s, int max) {
		// Null is never longer; a 5-character string with max 5 gives false.
		return s != null && s.length() > max;
	}

	/** 按 18 位身份证中的出生日期（第 7-14 位）判断是否已满 18 岁。 */
	public static boolean isAdult(String idCard) {
		// Only 18-character numbers are checked; anything else is not adult.
		if (idCard == null || idCard.length() != 18) {
			return false;
		}
		Calendar adult = Calendar.getInstance();
		// Clearing zeroes the time fields, so the adult moment is the very start of the 18th
		// birthday.
		adult.clear();
		// Characters 6-9 are the year, plus 18; 10-11 the month, minus 1 because Calendar months
		// start at 0; 12-13 the day. Non-digits there make parseInt throw.
		adult.set(Integer.parseInt(idCard.substring(6, 10)) + 18, Integer.parseInt(idCard.substring(10, 12)) - 1,
				Integer.parseInt(idCard.substring(12, 14)));
		// Not after now means adult, so a person counts as adult from the first moment of their
		// 18th birthday.
		return !adult.after(Calendar.getInstance());
	}

	public static boolean isMinor(String idCard) {
		// Null or wrong-length input therefore counts as a minor.
		return !isAdult(idCard);
	}
}
