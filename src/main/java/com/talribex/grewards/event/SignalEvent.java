/*
 * Empty class with no fields; only its type carries meaning.
 */
package com.talribex.grewards.event;

public class SignalEvent {
}
