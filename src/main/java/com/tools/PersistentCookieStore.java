/*
 * Keeps cookies in the JDK's in-memory store for lookups and mirrors every add and removal into
 * the cookie_store preferences, one entry per cookie. Each entry's key is built by key(), and its
 * value is the cookie serialized through SerializableHttpCookie and encoded with Base64. The
 * constructor replays the saved entries into memory, so a new instance starts with the cookies of
 * earlier runs.
 */
package com.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * 持久化的 Cookie 存储：内存中用 JDK 的 CookieStore，每个 Cookie 另存入 SharedPreferences，启动时读回，
 * 使登录会话在重启后仍有效。
 */
public class PersistentCookieStore implements CookieStore {
	private static final String PREFS_NAME = "cookie_store";

	private final CookieStore store = new CookieManager().getCookieStore();
	private final SharedPreferences prefs;

	public PersistentCookieStore(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			HttpCookie cookie = decode((String) e.getValue());
			String key = e.getKey();
			if (cookie != null && !cookie.hasExpired()) {
				store.add(URI.create(key.substring(0, key.indexOf('|'))), cookie);
			}
		}
	}

	/**
	 * Two cookies share an entry only when scheme, host, name, domain and path all match, so a
	 * newer cookie replaces the older one.
	 */
	private static String key(URI uri, HttpCookie cookie) {
		return uri.getScheme() + "://" + uri.getHost() + "|" + cookie.getName() + "|" + cookie.getDomain() + "|"
				+ cookie.getPath();
	}

	@Override
	public void add(URI uri, HttpCookie cookie) {
		store.add(uri, cookie);
		// A max age of 0 means deletion, so the saved copy is dropped. Other values, including -1
		// for a session cookie, are written and read back on the next start.
		if (cookie.getMaxAge() == 0) {
			prefs.edit().remove(key(uri, cookie)).commit();
		} else {
			prefs.edit().putString(key(uri, cookie), encode(cookie)).commit();
		}
	}

	@Override
	public List<HttpCookie> get(URI uri) {
		return store.get(uri);
	}

	@Override
	public List<HttpCookie> getCookies() {
		return store.getCookies();
	}

	@Override
	public List<URI> getURIs() {
		return store.getURIs();
	}

	@Override
	public boolean remove(URI uri, HttpCookie cookie) {
		prefs.edit().remove(key(uri, cookie)).commit();
		return store.remove(uri, cookie);
	}

	@Override
	public boolean removeAll() {
		prefs.edit().clear().commit();
		return store.removeAll();
	}

	private static String encode(HttpCookie cookie) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(new SerializableHttpCookie(cookie));
			out.close();
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			return null;
		}
	}

	private static HttpCookie decode(String text) {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
			return ((SerializableHttpCookie) in.readObject()).getCookie();
		} catch (Exception e) {
			return null;
		}
	}
}
