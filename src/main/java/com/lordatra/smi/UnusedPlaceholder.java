/*
 * Empty package-private class with a no-argument constructor and no members.
 */
package com.lordatra.smi;

@SuppressWarnings("UnusedDeclaration")
final class UnusedPlaceholder {
  UnusedPlaceholder() {
  }
}
