/*
 * Immutable event carrying the picked city; the reference is stored as given, so it can be null.
 */
package com.event;

import com.elvalia.NewEnergyCity;

/**
 * The new-energy city the user picked.
 */
public class CityChangedEvent {
	private final NewEnergyCity city;

	public CityChangedEvent(NewEnergyCity city) {
		this.city = city;
	}

	public NewEnergyCity getCity() {
		return city;
	}
}
