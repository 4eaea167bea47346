/*
 * Immutable event whose flag is true when the user confirmed and false otherwise.
 */
package com.event;

/**
 * The user's answer to a confirm dialog.
 */
public class ConfirmEvent {
	private final boolean confirmed;

	public ConfirmEvent(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public boolean isConfirmed() {
		return confirmed;
	}
}
