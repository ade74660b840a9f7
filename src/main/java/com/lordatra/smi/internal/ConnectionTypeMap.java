/*
 * Maps each ConnectionType ordinal to a small case number (WIFI 1, CELL 2, UNKNOWN 3) so a switch
 * can branch on it. A slot that is not assigned stays 0.
 */
package com.lordatra.smi.internal;

// Switch lookup table for ConnectionType.
final class ConnectionTypeMap 
{
  static final int[] $SwitchMap$com$lordatra$smi$b$v = new int[ ConnectionType.values().length ];

  static  {
    // Each assignment has its own catch, so a constant that is missing at run time leaves only its
    // own slot at 0.
    try {
      $SwitchMap$com$lordatra$smi$b$v[ConnectionType.WIFI.ordinal()]= 1;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      $SwitchMap$com$lordatra$smi$b$v[ConnectionType.CELL.ordinal()]= 2;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      $SwitchMap$com$lordatra$smi$b$v[ConnectionType.UNKNOWN.ordinal()]= 3;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
