/*
 * Two buffer states, EMPTY and READY, and no others.
 */
package com.lordatra.smi.nio;

enum BufferState {
    EMPTY,
    READY
}
