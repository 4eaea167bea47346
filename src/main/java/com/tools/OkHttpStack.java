/*
 * Lets Volley's HurlStack open its HttpURLConnections through an OkHttpClient, after the URL is
 * passed through AppUtils.toServer.
 */
package com.tools;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;

import java.net.HttpURLConnection;
import java.net.URL;

public class OkHttpStack extends HurlStack {
  private final OkHttpClient client;

  public OkHttpStack() {
    this(new OkHttpClient());
  }

  public OkHttpStack(OkHttpClient client) {
    // Rejecting null here keeps every later createConnection call from failing.
    if (client == null) throw new NullPointerException("Client must not be null.");
    this.client = client;
  }

  @Override protected HttpURLConnection createConnection(URL url) {
    return client.open(AppUtils.toServer(url));
  }
}
