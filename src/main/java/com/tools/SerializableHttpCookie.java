/*
 * Lets an HttpCookie pass through Java serialization. Both fields are transient, so after
 * deserialization only overrideCookie, rebuilt in readObject, holds the cookie.
 */
package com.tools;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;

public class SerializableHttpCookie implements Serializable {
 
  private transient final HttpCookie cookie;
  private transient HttpCookie overrideCookie;
 
  public SerializableHttpCookie(HttpCookie cookie) {
    this.cookie = cookie;
  }
 
  /**
   * A deserialized instance returns the rebuilt overrideCookie. A freshly constructed one returns
   * the cookie it was given.
   */
  public HttpCookie getCookie() {
    HttpCookie bestCookie = cookie;
    if (overrideCookie != null) {
      bestCookie = overrideCookie;
    }

    return bestCookie;
  }

  // HttpCookie is not Serializable: write its fields, and read them back into overrideCookie.
  private void writeObject(ObjectOutputStream out) throws IOException {
    HttpCookie c = getCookie();
    out.writeObject(new Object[] {c.getName(), c.getValue(), c.getDomain(), c.getPath(), c.getMaxAge(), c.getSecure(), c.getVersion()});
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    Object[] f = (Object[]) in.readObject();
    // Indices must match the array order in writeObject. maxAge, secure and version come back as
    // boxed Long, Boolean and Integer, because they were autoboxed when written.
    overrideCookie = new HttpCookie((String) f[0], (String) f[1]);
    overrideCookie.setDomain((String) f[2]);
    overrideCookie.setPath((String) f[3]);
    overrideCookie.setMaxAge((Long) f[4]);
    overrideCookie.setSecure((Boolean) f[5]);
    overrideCookie.setVersion((Integer) f[6]);
  }
}
