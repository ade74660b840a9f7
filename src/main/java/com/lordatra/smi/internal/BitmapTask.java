/*
 * Loads a bitmap off the main thread and hands it to the shared display. doInBackground calls two
 * Analytics2 helpers in order and returns what the second one gives. onPostExecute then runs on
 * the main thread, sets that bitmap on Analytics2.display and raises SmiDisplay.bitmapReady.
 */
package com.lordatra.smi.internal;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.lordatra.smi.SmiDisplay;

final class BitmapTask extends AsyncTask
{
  final ProbeStarter starter;

  BitmapTask(ProbeStarter starter) {
    this.starter = starter;
  }

  /**
   * Does the same two calls as doInBackground, as a static helper.
   */
  private static Bitmap fetchBitmap()
  {
    Analytics2.access$2700();
    return Analytics2.access$2800();
  }

  private void applyBitmap(Bitmap paramBitmap)
  {
    Analytics2.display.setBitmap(paramBitmap);
    SmiDisplay.bitmapReady = true;
    super.onPostExecute(paramBitmap);
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    Analytics2.access$2700();
    return Analytics2.access$2800();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    // The cast holds because doInBackground returns the Bitmap from the second helper.
    Bitmap bm = (Bitmap)result;
    Analytics2.display.setBitmap(bm);
    SmiDisplay.bitmapReady = true;
    super.onPostExecute(bm);
  }

}
