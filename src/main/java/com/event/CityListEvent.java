package com.event;

/**
 * Posted when the city list has loaded.
 */
public class CityListEvent {
}
