package com.event;

/**
 * Posted when a new-energy order was cancelled or deleted.
 */
public class EnergyOrderRefreshEvent {
}
