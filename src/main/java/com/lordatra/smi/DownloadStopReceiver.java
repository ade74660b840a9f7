/*
 * Receives the stop broadcast that DownloadService registers for and calls stopSelf on that
 * service, whose onDestroy halts the running download.
 */
package com.lordatra.smi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadStopReceiver extends BroadcastReceiver {

    final DownloadService service;

    DownloadStopReceiver(DownloadService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        service.stopSelf();
    }
}
