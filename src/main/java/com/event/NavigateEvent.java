/*
 * Carries a single int type, set once in the constructor.
 */
package com.event;

/**
 * Posted when the navigation data is ready, so a waiting navigation can start.
 */
public class NavigateEvent {
	private final int type;

	public NavigateEvent(int type) {
		this.type = type;
	}
}
