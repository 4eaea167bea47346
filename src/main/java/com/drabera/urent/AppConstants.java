/*
 * Process-wide mutable static values; channelId is read when order submission is reported to
 * analytics.
 */
package com.drabera.urent;

public class AppConstants {
    public static String channelId = "0";
    public static String sessionToken = "";
    public static String deviceId = "";
}
