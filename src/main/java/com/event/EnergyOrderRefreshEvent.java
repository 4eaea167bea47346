package com.event;

/**
 * Posted when a new-energy order was cancelled or deleted; as an OrderRefreshEvent it reloads the new-energy order list.
 */
public class EnergyOrderRefreshEvent extends OrderRefreshEvent {
}
