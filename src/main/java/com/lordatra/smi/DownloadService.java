/*
 * Downloads a file from a URL carried in the start intent into a folder on external storage,
 * showing progress in notification 12. On completion that notification opens the file with the
 * intent's mime type. onHandleIntent registers a DownloadStopReceiver, which calls stopSelf;
 * onDestroy then sets the static stopped flag, and the copy loop checks it after each read. On a
 * stop the loop deletes the partial file and posts a cancelled notification. If the server's
 * reported length equals the size of a file already on disk, the fetch is skipped and the download
 * is treated as finished.
 */
package com.lordatra.smi;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

@SuppressWarnings("UnusedDeclaration")
public class DownloadService extends IntentService {

    /**
     * Set by onDestroy and cleared at the start of each onHandleIntent; once it is true, the copy
     * loop stops writing at its next chunk.
     */
    private static boolean stopped;

    private static final String CONTENT_TYPE_EXTRA = "CONTENT-TYPE"; //$NON-NLS-1$
    private static final String URL_EXTRA = "URL"; //$NON-NLS-1$
    private static final String APPNAME_EXTRA = "APPNAME"; //$NON-NLS-1$
    private static final String TYPE_EXTRA = "TYPE"; //$NON-NLS-1$

    // Encoded string table read by decode()
    private static final byte[] STRING_DATA = {};
    private static int stringSeed = 181;
    /**
     * True once the file is finished or already present; onDestroy posts the cancelled
     * notification only while it is false.
     */
    private static boolean completed = false;

    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    private File downloadFile;
    /**
     * Last percentage shown. updateProgress ignores a repeated value, so a first call with 0
     * changes nothing.
     */
    private int progress = 0;
    private String mimeType = decode(195, STRING_DATA[69], STRING_DATA[22]);
    private IntentFilter receiverFilter = new IntentFilter();
    private DownloadStopReceiver stopReceiver;

    public DownloadService() {
        // The decoded string is the worker thread name IntentService uses. The stop action is
        // added to the filter here, so onHandleIntent can register the receiver with it.
        super(decode(stringSeed - 3, -STRING_DATA[32], STRING_DATA[13] + 1));
        receiverFilter.addAction(decode(193, STRING_DATA[19], 62));
        stopReceiver = new DownloadStopReceiver(this);
    }

    // Builds a string from the encoded table, one character per step
    private static String decode(int indexKey, int lengthKey, int valueKey) {
        byte[] data = STRING_DATA;
        // Reading starts at table offset 199 - indexKey, and the first character is valueKey + 37.
        // The method writes lengthKey + 1 characters, each being the previous character minus the
        // next table byte plus one. A lengthKey of 2 yields three characters.
        int index = 199 - indexKey;
        int length = lengthKey + 1;
        int value = valueKey + 37;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        if (data == null) {
            index++;
            value = last - value + 1;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            pos++;
            byte step = data[index];
            index++;
            value = value - step + 1;
        }
    }

    private void cancelDownload() {
        // Deletes the partial file, turns the notification into a finished, dismissable one whose
        // tap sends the stop action, and broadcasts a second action; the stop branch of the copy
        // loop repeats these steps inline.
        if (downloadFile != null && downloadFile.exists()) {
            downloadFile.delete();
        }
        notificationBuilder
                .setProgress(100, 100, false)
                .setContentText(decode(stringSeed & 0x3d8, STRING_DATA[19], STRING_DATA[191]))
                .setContentTitle(decode(stringSeed & 0x3d8, STRING_DATA[19], STRING_DATA[191]))
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(this, 0, new Intent(decode(193, STRING_DATA[19], 62)), 0));
        // Every notification here uses id 12, so each notify replaces the previous state instead
        // of adding another entry.
        notificationManager.notify(12, notificationBuilder.build());
        sendBroadcast(new Intent(decode(stringSeed & 0x7e, -STRING_DATA[21], 62)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the copy loop, which may still be reading on the worker thread, to stop after its
        // current chunk.
        stopped = true;
        if (!completed) {
            notificationBuilder
                    .setProgress(100, 100, false)
                    .setContentText(decode(stringSeed & 0x3d8, STRING_DATA[19], STRING_DATA[191]))
                    .setContentTitle(decode(stringSeed & 0x3d8, STRING_DATA[19], STRING_DATA[191]))
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(this, 0, new Intent(decode(193, STRING_DATA[19], 62)), 0));
            notificationManager.notify(12, notificationBuilder.build());
        }
        // Pairs with the registerReceiver call at the start of onHandleIntent.
        unregisterReceiver(stopReceiver);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // While the download runs, a broadcast of the stop action reaches DownloadStopReceiver,
        // which stops this service.
        registerReceiver(stopReceiver, receiverFilter);
        // Both flags are static and keep their values from earlier runs, so they are reset for
        // this one.
        stopped = false;
        completed = false;
        notificationManager = (NotificationManager) getSystemService(decode(105, STRING_DATA[200], STRING_DATA[54] + 1));
        notificationBuilder = new Notification.Builder(this);

        String appName = intent.getStringExtra(decode(75, STRING_DATA[200], STRING_DATA[191] - 1));
        String contentType = intent.getStringExtra(decode(stringSeed & 0x3eb, STRING_DATA[5], -STRING_DATA[1]));
        mimeType = intent.getStringExtra(decode(STRING_DATA[205], STRING_DATA[7], STRING_DATA[7] | 0x2c));
        // The file name is the content type, a decoded separator and the app name; the same text
        // is used in the notification title.
        String appNameType = contentType + decode(27, STRING_DATA[10], STRING_DATA[43]) + appName;

        notificationBuilder.setContentTitle(decode(155, STRING_DATA[200], STRING_DATA[191]) + appNameType)
                .setContentText(decode(94, STRING_DATA[73] - 1, STRING_DATA[191]))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentInfo(decode(27, STRING_DATA[39], STRING_DATA[200]));

        // Ongoing keeps the user from swiping the notification away while downloading.
        notificationBuilder.setOngoing(true);

        File filesDir = new File(Environment.getExternalStorageDirectory() + decode(stringSeed & 0x3c3, STRING_DATA[5], STRING_DATA[16]));
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }

        downloadFile = new File(filesDir.getPath(), appNameType);

        // An existing file is kept so its length can be compared with the server's; a new file has
        // length 0.
        if (!downloadFile.exists()) {
            try {
                downloadFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int fileSize = (int) downloadFile.length();

        String appVersionUrl = intent.getStringExtra(decode(123, STRING_DATA[69], stringSeed & 0x78));
        try {
            URL url = new URL(appVersionUrl);
            URLConnection connection = url.openConnection();
            connection.connect();

            int lengthOfFile = connection.getContentLength();
            // Equal lengths count as an already complete download, so nothing is fetched. A server
            // reporting -1 never matches, because a file length is not negative.
            if (lengthOfFile == fileSize) {
                completed = true;
                updateProgress(100);
                return;
            }

            // The body is read through a second stream from url.openStream. FileOutputStream
            // truncates the file, so earlier partial content is overwritten, not resumed.
            InputStream input = new BufferedInputStream(url.openStream());
            OutputStream output = new FileOutputStream(downloadFile);

            byte data[] = new byte[1024];
            long total = 0;

            int count;
            while ((count = input.read(data)) != -1) {
                if (!stopped) {
                    total += count;
                    // publishing the progress, when the server gave the length....
                    if (lengthOfFile > 0) {
                        // With lengthOfFile 2048 and total 1024 this reports 50; total is a long,
                        // so total * 100 is computed without int overflow.
                        updateProgress((int) (total * 100 / lengthOfFile));
                    }
                    output.write(data, 0, count);
                } else {
                    // Stop requested: the partial file is removed, the cancelled notification is
                    // shown and the loop ends.
                    if (downloadFile != null && downloadFile.exists()) {
                        downloadFile.delete();
                    }
                    notificationBuilder
                            .setProgress(100, 100, false)
                            .setContentText(decode(stringSeed & 0x3d8, STRING_DATA[19], STRING_DATA[191]))
                            .setContentTitle(decode(stringSeed & 0x3d8, STRING_DATA[19], STRING_DATA[191]))
                            .setSmallIcon(android.R.drawable.stat_sys_download_done)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setContentIntent(PendingIntent.getBroadcast(this, 0, new Intent(decode(193, STRING_DATA[19], 62)), 0));
                    notificationManager.notify(12, notificationBuilder.build());
                    sendBroadcast(new Intent(decode(stringSeed & 0x7e, -STRING_DATA[21], 62)));
                    break;
                }
            }

            output.flush();
            output.close();
            input.close();
            // Skipped after a stop, so the finished notification does not replace the cancelled
            // one.
            if (!stopped) {
                updateProgress(100);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void updateProgress(int percent) {
        // A value of 100 or more, or below 0, finishes the download: the notification gets an
        // intent that opens downloadFile with mimeType, completed is set and an action is
        // broadcast. Any other value updates the bar and shows the percentage as content info.
        if (progress != percent) {
            progress = percent;
            if (percent >= 100 || percent < 0) {
                Intent installIntent = new Intent(decode(STRING_DATA[10], -STRING_DATA[21], STRING_DATA[156]));
                installIntent.setDataAndType(Uri.fromFile(downloadFile), mimeType);
                completed = true;
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, installIntent, 0);
                notificationBuilder.setContentText(decode(121, STRING_DATA[93], STRING_DATA[191])).setContentTitle(decode(STRING_DATA[8], STRING_DATA[43], STRING_DATA[191])).setAutoCancel(true).setProgress(0, 0, false)
                        .setOngoing(false)
                        .setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentIntent(pendingIntent)
                        .setContentInfo("");
                notificationManager.notify(12, notificationBuilder.build());
                sendBroadcast(new Intent(decode(26, 26, 62)));
            } else {
                notificationBuilder.setProgress(100, percent, false)
                        .setContentIntent(PendingIntent.getBroadcast(this, 0, new Intent(decode(193, STRING_DATA[19], 62)), 0))
                        .setAutoCancel(true).setContentInfo(percent + decode(stringSeed & 0x7e, STRING_DATA[10], STRING_DATA[10]));
                notificationManager.notify(12, notificationBuilder.build());
            }
        }
    }
}
