package com.event;

/**
 * Asks the open screens of a flow to close.
 */
public class FinishEvent {
}
