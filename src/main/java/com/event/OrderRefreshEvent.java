package com.event;

/**
 * Asks the new-energy order list to reload.
 */
public class OrderRefreshEvent {
}
