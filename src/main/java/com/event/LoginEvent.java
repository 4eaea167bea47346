/*
 * Immutable event; isSuccess and isLoggedIn return the same flag, and the message is null when the
 * caller passes none.
 */
package com.event;

/**
 * Result of the token login to the new-energy service, with the error message on failure.
 */
public class LoginEvent {
	private final boolean success;
	private final String message;

	public LoginEvent(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isLoggedIn() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
