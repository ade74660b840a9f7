/*
 * Shows the sponsored-data state as an ongoing, low-importance notification. The texts, the
 * enabled flag and the last result are static and set through configure(), setOptions() and
 * setResult(). The constructor registers the instance whose context and bitmap update() uses.
 * update() does nothing until a display has been constructed and setOptions(true) has been called.
 * It reposts under one fixed id, so each call replaces the previous notification.
 */
package com.lordatra.smi;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Shows the sponsored-data state to the user as an ongoing notification, when the host asked for
 * it (the showSdMessage flag of initSponsoredData).
 */
public final class SmiDisplay {

    private static final int NOTIFICATION_ID = 0x5d1;

    public static volatile boolean bitmapReady = false;

    private static SmiDisplay instance;

    /**
     * Nine slots in this order: title and text for available, not available and Wi-Fi, then
     * channel id, channel name and reason label. They are all null until configure() runs.
     */
    private static String[] texts = new String[9];

    private static boolean enabled = false;

    private static SmiResult result;

    private final Context context;

    private Bitmap bitmap;

    public SmiDisplay(Context context) {
        this.context = context.getApplicationContext();
        // The display constructed last is the one update() uses.
        instance = this;
    }

    public static void configure(String availableTitle, String availableText, String notAvailableTitle, String notAvailableText,
                                 String wifiTitle, String wifiText, String channelId, String channelName, String reasonLabel) {
        texts = new String[] {availableTitle, availableText, notAvailableTitle, notAvailableText, wifiTitle, wifiText,
                channelId, channelName, reasonLabel};
    }

    public static void setOptions(boolean showSdMessage) {
        enabled = showSdMessage;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static void setResult(SmiResult smiResult) {
        result = smiResult;
    }

    public static void update(SdState state) {
        SmiDisplay display = instance;
        if (display == null || !enabled || state == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) display.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O. Creating a channel with an id that already
            // exists does not add a second one.
            manager.createNotificationChannel(new NotificationChannel(texts[6], texts[7], NotificationManager.IMPORTANCE_LOW));
        }
        // Index of the state's title; its text sits one slot after. For example, WIFI gives 4, so
        // the title is texts[4] and the text is texts[5]. Any state other than SD_AVAILABLE and
        // WIFI maps to 2.
        int index = state == SdState.SD_AVAILABLE ? 0 : state == SdState.WIFI ? 4 : 2;
        String text = texts[index + 1];
        // The reason is appended only for SD_NOT_AVAILABLE with a reason other than NONE, giving
        // the text, ". ", the reason label and then the reason name.
        if (state == SdState.SD_NOT_AVAILABLE && result != null && result.getSdReason() != SdReason.NONE) {
            text = text + ". " + texts[8] + result.getSdReason();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(display.context, texts[6])
                .setSmallIcon(display.context.getApplicationInfo().icon)
                .setContentTitle(texts[index])
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        // The large icon is set only once bitmapReady has been raised and a bitmap has been given.
        if (bitmapReady && display.bitmap != null) {
            builder.setLargeIcon(display.bitmap);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
