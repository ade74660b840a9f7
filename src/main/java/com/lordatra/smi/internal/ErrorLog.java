/*
 * Holds private static hooks. logError reads an exception's message but keeps nothing.
 */
package com.lordatra.smi.internal;

public final class ErrorLog {
  private static void logError(final Exception e) {
    e.getMessage();
  }

  private static void flush() {

  }
  
  private static void reset() { }
}
