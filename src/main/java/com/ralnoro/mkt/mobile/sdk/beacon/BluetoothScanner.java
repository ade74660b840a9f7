/*
 * Wraps a BluetoothAdapter's LE scan calls. startScan reports whether the scan began, and stopScan
 * must be given the same callback that started the scan.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothScanner {
  private BluetoothAdapter adapter = null;

  /**
   * Create a bluetooth scanner.
   *
   * @param adapter The BluetoothAdapter to use for scanning.
   */
  public BluetoothScanner(BluetoothAdapter adapter) {
    this.adapter = adapter;
  }

  public boolean startScan(BluetoothAdapter.LeScanCallback callback) {
    return adapter.startLeScan(callback);
  }

  public void stopScan(BluetoothAdapter.LeScanCallback callback) {
    adapter.stopLeScan(callback);
  }
}
