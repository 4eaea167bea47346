package com.tools;

import java.io.Serializable;
import java.net.HttpCookie;

public class SerializableHttpCookie implements Serializable {
 
  private transient final HttpCookie cookie;
  private transient HttpCookie overrideCookie;
 
  public SerializableHttpCookie(HttpCookie cookie) {
    this.cookie = cookie;
  }
 
  public HttpCookie getCookie() {
    HttpCookie bestCookie = cookie;
    if (overrideCookie != null) {
      bestCookie = overrideCookie;
    }

    return bestCookie;
  }
}
