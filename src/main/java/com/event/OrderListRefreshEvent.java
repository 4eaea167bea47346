package com.event;

/**
 * Asks the order list to reload.
 */
public class OrderListRefreshEvent {
}
