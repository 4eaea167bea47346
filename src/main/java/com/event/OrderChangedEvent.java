package com.event;

/**
 * Posted when a new-energy order was created.
 */
public class OrderChangedEvent {
}
