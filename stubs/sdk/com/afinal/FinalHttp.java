// Stand-in for afinal's FinalHttp: a GET over plain HttpURLConnection on a background thread (the URL
// goes through AppUtils.toServer, the app's service setting); the callback runs on the main thread.
package com.afinal;

import android.os.Handler;
import android.os.Looper;

import com.afinal.http.AjaxCallBack;
import com.tools.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FinalHttp {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void get(final String url, final AjaxCallBack<String> callBack) {
		callBack.onStart();
		// A new thread per request here; afinal's FinalHttp runs requests on its own thread pool.
		new Thread(() -> fetch(url, callBack)).start();
	}

	private void fetch(String url, final AjaxCallBack<String> callBack) {
		int status = 0;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(AppUtils.toServer(url)).openConnection();
			try {
				status = connection.getResponseCode();
				InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
				final String body = in == null ? "" : read(in);
				if (status >= 400) {
					throw new IOException("HTTP " + status + " " + body);
				}
				mainHandler.post(() -> callBack.onSuccess(body));
			} finally {
				connection.disconnect();
			}
		} catch (final IOException e) {
			final int errorNo = status;
			mainHandler.post(() -> callBack.onFailure(e, errorNo, e.getMessage()));
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
