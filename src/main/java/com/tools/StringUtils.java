/*
 * Forwards isEmpty to AppUtils.isBlank and isPhone to AppUtils.isMobile.
 */
package com.tools;

/**
 * 字符串校验，与 AppUtils 的校验相同。
 */
public class StringUtils {

	public static boolean isEmpty(String s) {
		return AppUtils.isBlank(s);
	}

	public static boolean isPhone(String s) {
		return AppUtils.isMobile(s);
	}
}
