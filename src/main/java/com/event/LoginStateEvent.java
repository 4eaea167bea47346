/*
 * Immutable event whose single flag tells receivers whether a member is now logged in.
 */
package com.event;

/**
 * Posted when the member logs in or out, or the member's data changed.
 */
public class LoginStateEvent {
	private final boolean loggedIn;

	public LoginStateEvent(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}
}
