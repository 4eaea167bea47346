/*
 * Immutable event carrying three independent flags. Any combination can be set at once, and each
 * getter returns its flag unchanged, with no check that it is 0 or 1.
 */
package com.event;

/**
 * Flags (1 = set) telling what happened to the city: located, changed, or a reload is asked.
 */
public class CityChangeEvent {
	private final int locateFlag;
	private final int cityFlag;
	private final int refreshFlag;

	public CityChangeEvent(int locateFlag, int cityFlag, int refreshFlag) {
		this.locateFlag = locateFlag;
		this.cityFlag = cityFlag;
		this.refreshFlag = refreshFlag;
	}

	public int getLocateFlag() {
		return locateFlag;
	}

	public int getCityFlag() {
		return cityFlag;
	}

	public int getRefreshFlag() {
		return refreshFlag;
	}
}
