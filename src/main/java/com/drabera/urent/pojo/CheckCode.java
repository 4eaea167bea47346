/*
 * Holds just the token as a public field with no accessors.
 */
package com.drabera.urent.pojo;

/**
 * Reply of a verified check code: the token that the password reset sends on.
 */
public class CheckCode {
	public String token;
}
