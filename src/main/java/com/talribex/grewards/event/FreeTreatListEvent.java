package com.talribex.grewards.event;

/**
 * Event that opens the free-treat list; the list reads nothing from it.
 */
public class FreeTreatListEvent {
}
