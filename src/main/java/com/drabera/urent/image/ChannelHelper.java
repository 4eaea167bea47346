/*
 * Resolves a distribution channel string by trying three sources in order: a static field cached
 * for the life of the process, a value in default shared preferences saved together with the
 * versionCode it was saved under, and finally the name of a META-INF entry in the installed APK. A
 * channel found in the APK is written back to preferences, so later launches skip the zip scan. An
 * app update changes versionCode, which makes the saved value stale and forces a rescan.
 */
package com.drabera.urent.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelHelper {
	/**
	 * Empty means not yet resolved. The defaultChannel returned by getChannel is never stored
	 * here, so a miss rescans the APK on every call.
	 */
	private static String channel = "";

	public static String getChannel(Context context, String defaultChannel) {
		if (!TextUtils.isEmpty(channel)) {
			return channel;
		}

		channel = readSavedChannel(context);
		if (!TextUtils.isEmpty(channel)) {
			return channel;
		}
		
		channel = readChannelFromApk(context, "cztchannel");
        if (!TextUtils.isEmpty(channel)) {
        	saveChannel(context, channel);
        	return channel;
        }			

		return defaultChannel;
	}

	private static String readChannelFromApk(Context context, String prefix) {
		String channel = "";
		String sourceDir = context.getApplicationInfo().sourceDir;
		prefix = "META-INF/" + prefix;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.startsWith(prefix)) {
					channel = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The channel is everything after the first underscore of the matched entry name, e.g.
		// META-INF/cztchannel_abc_x gives abc_x. With no match, channel stays empty, split yields
		// one element and the result is empty.
		String[] split = channel.split("_");
        if (split != null && split.length >= 2) {
        	return channel.substring(split[0].length() + 1);
        } else {
        	return "";
        }
	}

	private static void saveChannel(Context context, String channel) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("cztchannel", channel);
		// Stores the versionCode beside the channel so readSavedChannel can reject the value after
		// an update.
		editor.putInt("cztchannel_version", getVersionCode(context));
		editor.commit();
	}

	private static String readSavedChannel(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		int version = getVersionCode(context);
		// -1 is what getVersionCode returns when the lookup fails, and it is also the default for
		// a missing saved version; either case reports no saved channel.
		if (version == -1) {
			return "";
		}
		int versionInPref = pref.getInt("cztchannel_version", -1);
		if (versionInPref == -1) {
			return "";
		}
		
		if (version != versionInPref) {
			return "";
		} else {
			return pref.getString("cztchannel", "");
		}
	}

	private static int getVersionCode(Context context) {
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return -1;
	}
}
