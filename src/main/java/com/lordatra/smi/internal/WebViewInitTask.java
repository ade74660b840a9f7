/*
 * Creates a WebView for a Context and stores it in Analytics2.webView. If that throws, it records
 * an error event through Analytics2.track. The properties hold the exception message, or its class
 * when there is no message, and a resolved connection-state key. Either way, an Analytics2 helper
 * then decides from the context, instance and result whether to set the result on SmiDisplay and
 * update it.
 */
package com.lordatra.smi.internal;

import android.content.Context;
import android.webkit.WebView;

import com.lordatra.smi.SmiDisplay;
import com.lordatra.smi.SmiResult;

import java.util.Properties;

final class WebViewInitTask
  implements Runnable
{
  final Analytics2 analytics;
  final Context context;
  final SmiResult result;

  WebViewInitTask(Context context, Analytics2 analytics, SmiResult result)
  {
    this.context = context;
    this.analytics = analytics;
    this.result = result;
  }

  // Rebuilds an encoded string from encodedBytes.
  private static String decodeString(int i, int j, int k) {
    // Length is 38 - i and the first byte is k + 69. Each next byte subtracts the encodedBytes
    // entry from 20 - j onward.
    int length = 38 - i;
    byte[] out = new byte[length];
    int value = k + 69;
    byte[] data = encodedBytes;
    int pos = 0;
    int index = 19 - j;
    int last = length - 1;
    if (data == null) {
      value = -value + last;
    }
    while (true) {
      index++;
      out[pos] = (byte) value;
      if (pos == last)
        return new String(out, 0);
      byte step = data[index];
      pos++;
      value = -step + value;
    }
  }

  private static final byte[] encodedBytes = {};
  private static int encodedInt = 123;

  @Override
  public final void run()
  {
    try {
      WebView view = new WebView(this.context);
      Analytics2.webView = view;
    }
    catch(Exception ex) {
      int masked = encodedInt & 0xD;
      decodeString(28, masked, masked | 0x16);
      int offset = -1 + encodedBytes[8];
      decodeString(offset, offset, offset);
      // Properties is a Hashtable and rejects null values. Falling back to the class keeps the
      // message entry from being null.
      Properties properties = new Properties();
      int mask = encodedInt & 0xA0;
      properties.put(decodeString(mask, mask >>> 1, 45),
          ex.getMessage() != null ? ex.getMessage() : ex.getClass());
      properties.put(decodeString(encodedInt & 0xA7, encodedBytes[25], 46),
          com.lordatra.smi.net.KeyResolver.resolve(com.lordatra.smi.net.ConnectionState.UNAVAILABLE));
      Analytics2.track(com.lordatra.smi.net.KeyResolver.resolve(com.lordatra.smi.net.ActionType.ERROR), properties);
    }

    // This runs whether or not the WebView was created, since the catch does not return.
    if (Analytics2.access$3300(this.context, this.analytics, this.result)) {
      SmiDisplay.setResult(this.result);
      SmiDisplay.update(this.analytics.getState());
    }
  }

}
