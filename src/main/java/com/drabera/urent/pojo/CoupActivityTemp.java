/*
 * Plain data holder with public fields; the nested CoupActivity carries only the coupons string.
 */
package com.drabera.urent.pojo;

/**
 * Registration reply data: the new member and the welcome activity with its coupon code.
 */
public class CoupActivityTemp {

	public Member member;
	public CoupActivity activity;

	public static class CoupActivity {
		public String coupons;
	}
}
