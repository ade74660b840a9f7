/*
 * Routes an incoming message either to an in-app view over the current activity or to a system
 * notification. handleMessage chooses by whether SasCollector reports a current activity: when
 * there is none, it builds a notification through showNotification and applyNotificationChannel.
 * showMessage instead picks the large dialog or the small bottom fragment by message type. Both
 * in-app paths first remove any fragment under the shared tag "sas.mobile.message.tag". They then
 * download the image and attach the new view only in the download callback, passing the raw push
 * JSON and the local image path as arguments. Notification settings such as the icon and the
 * channel id come from one SharedPreferences file.
 */
package com.ralnoro.mkt.mobile.sdk.message;

import android.app.Activity;
import android.app.Fragment;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.ralnoro.mkt.mobile.sdk.PushIntentService;
import com.ralnoro.mkt.mobile.sdk.SasCollector;
import com.ralnoro.mkt.mobile.sdk.tasks.ImageDownloadTask;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

public class MessageDisplayer {

    private static final String TAG = "b";

    /**
     * Dispatches on the exact type string; any other type, including null, is ignored without
     * logging.
     */
    public void showMessage(final Context context, final PushMessage message,final String pushData) {
        if ("creative.mobileInAppMessage.large".equals(message.type)) {
            showLargeMessage(context, message, pushData);
        } else if ("creative.mobileInAppMessage.small".equals(message.type)) {
            showSmallMessage(context, message, pushData);
        }
    }

    /**
     * Needs a current activity, a content block and an image URL, otherwise it only logs. The
     * activity captured here is the one the dialog is shown on once the download finishes, even if
     * another activity has become current by then.
     */
    private void showLargeMessage(final Context context, final PushMessage pushMessage, final String pushData) {
        final Activity activity = SasCollector.getInstance().getCurrentActivity();

        if (activity != null && pushMessage.content != null && pushMessage.content.imageUrl != null) {
            // Removes the previous message now, before the download, so the tag is free when the
            // callback adds the new dialog.
            this.dismissExistingMessage(activity);

            new ImageDownloadTask(context, new ImageDownloadTask.DownloadCallback() {
                @Override
                public void onImageDownloaded(final String imagePath) {
                    Logger.debug(TAG, "Creating large mobile message");

                    // The dialog receives the push payload as its JSON string and the downloaded
                    // image as a file path, under the same keys SmallMessageFragment reads in
                    // onCreateView.
                    InAppMessageDialog chat = new InAppMessageDialog();
                    Bundle args = new Bundle();
                    // pass on the push notification message
                    args.putString("push_data", pushData);
                    args.putString("bmp_parcel",imagePath);
                    chat.setArguments(args);

                    // show the dialog
                    chat.show(activity.getFragmentManager(), "sas.mobile.message.tag");
                }
            }).execute(pushMessage.content.imageUrl);
        } else {
            Logger.info(TAG, "No current activity, unable to show mobile message");
        }
    }

    /**
     * Same checks and flow as the large variant, but the result is a plain fragment added over the
     * activity's content view rather than a dialog.
     */
    private void showSmallMessage(final Context context,
                                  final PushMessage pushMessage, final String pushData) {
        // check to make sure we have what we need to show the message
        final Activity activity = SasCollector.getInstance().getCurrentActivity();
        if (activity != null && pushMessage.content != null && pushMessage.content.imageUrl != null) {
            // clear existing mobile messages
            dismissExistingMessage(activity);
            // add the new mobile message
            new ImageDownloadTask(context, new ImageDownloadTask.DownloadCallback() {
                @Override
                public void onImageDownloaded(final String imagePath) {
                    Logger.debug(TAG, "Creating small mobile message");
                    SmallMessageFragment chat = new SmallMessageFragment();
                    Bundle args = new Bundle();
                    // pass on the push notification message
                    args.putString("push_data", pushData);
                    args.putString("bmp_parcel", imagePath);
                    chat.setArguments(args);
                    // Adding to android.R.id.content lays the fragment's full-size root over the
                    // app's own layout; the shared tag lets dismissExistingMessage find it later.
                    activity.getFragmentManager().beginTransaction()
                            .add(android.R.id.content, chat, "sas.mobile.message.tag").commit();
                }
            }).execute(pushMessage.content.imageUrl);
        } else {
            Logger.info(TAG, "No current activity, unable to show mobile message");
        }
    }

    /**
     * Posts a notification only when no activity is current; while one is, the push is dropped
     * with a debug log. The spot id comes from the push data map and is null when the key is
     * absent.
     */
    public void handleMessage(final Context context, final PushMessage pushMessage, final Map<String, String> data) {
        // Is the app in focus? If so, ignore the push notification
        if (SasCollector.getInstance().getCurrentActivity() == null) {
            // With an image, the callback swaps the URL for the downloaded file path, because
            // showNotification decodes imageUrl as a local file.
            if(pushMessage.content.imageUrl != null) {
                new ImageDownloadTask(context, new ImageDownloadTask.DownloadCallback() {
                    @Override
                    public void onImageDownloaded(String url){
                        pushMessage.content.imageUrl = url;
                        final String spotId = data.get("spot_id");
                        MessageDisplayer.this.showNotification(context, pushMessage, spotId);
                    }
                }).execute(pushMessage.content.imageUrl);
            } else {
                final String spotId = data.get("spot_id");
                MessageDisplayer.this.showNotification(context, pushMessage, spotId);
            }
            // Tracked right after the download is started, not from its callback, so the event is
            // sent whether or not showNotification later returns early.
            SasCollector.getInstance().trackEvent("spot_viewable", data);
        } else {
            Logger.debug(TAG, "Ignoring push notification, app is in focus.");
        }
    }

    private void showNotification(final Context context, final PushMessage pushMessage, final String spotId) {
        // Use the current time as ID
        final int notificationId = (int) System.currentTimeMillis();
        final SharedPreferences prefs = context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
        final ApplicationInfo appInfo;
        final int iconResourceId;
        try {
            // Get the application info
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A small icon stored under this preference key overrides the application icon from
            // ApplicationInfo.
            iconResourceId = prefs.getInt("mobile.message.icon.resource", appInfo.icon);
        } catch (PackageManager.NameNotFoundException nnfEx) {
            Logger.error(TAG, "Error loading application info: " + nnfEx.getMessage());
            // Without application info no notification is shown at all.
            return;
        }
        // build the local notification with icon and text...
        NotificationCompat.Builder nbuilder = new NotificationCompat.Builder(context);
        NotificationCompat.Style bstyle;
        {
            // A null imageUrl means text only: the expanded view shows the full message and, if
            // given, the title.
            if (pushMessage.content.imageUrl == null) {
                bstyle = new NotificationCompat.BigTextStyle().bigText(pushMessage.content.message);
                if (pushMessage.content.title != null) {
                    bstyle = ((NotificationCompat.BigTextStyle) bstyle).setBigContentTitle(pushMessage.content.title);
                }
            } else {
                try {
                    // imageUrl holds the local path written by handleMessage's download callback,
                    // not a web address.
                    FileInputStream in = new FileInputStream(new File(pushMessage.content.imageUrl));
                    Bitmap bmp = BitmapFactory.decodeStream(in);
                    in.close();
                    // A file that cannot be decoded ends the method with no notification rather
                    // than a text-only fallback.
                    if (bmp == null) {
                        Logger.error(TAG, "Error loading notification graphic");
                        return;
                    }
                    // Passing null to bigLargeIcon hides the large icon in the expanded view so
                    // the picture is not shown twice; the collapsed view still shows the bitmap as
                    // its large icon.
                    bstyle = new NotificationCompat.BigPictureStyle().bigPicture(bmp).bigLargeIcon((Bitmap) null).setSummaryText(pushMessage.content.message);
                    nbuilder.setLargeIcon(bmp);
                    if (pushMessage.content.title != null) {
                        bstyle = ((NotificationCompat.BigPictureStyle) bstyle).setBigContentTitle(pushMessage.content.title);
                    }
                } catch (Exception e) {
                    // Any read or decode failure, such as a missing file, also drops the
                    // notification.
                    Logger.error(TAG, "Error loading notification graphic: " + e.getClass().getSimpleName() + " " + e.getMessage());
                    return;
                }
            }
        }
        nbuilder.setStyle(bstyle);
        nbuilder.setSmallIcon(iconResourceId);
        if (pushMessage.content.title != null) {
            nbuilder.setContentTitle((CharSequence) pushMessage.content.title);
        } else {
            // Without a title, the app's label is used so the collapsed notification always has a
            // heading.
            nbuilder.setContentTitle(context.getPackageManager().getApplicationLabel(appInfo));
        }
        nbuilder.setContentText(pushMessage.content.message);
        // Auto-cancel removes the notification when the user taps it.
        nbuilder.setAutoCancel(true);

        // Add intent to launch the application when the notification is clicked
        {
            // Tapping starts PushIntentService with the notification, creative, task, event and
            // spot ids; only the first action's event id and link are forwarded.
            Intent intent = new Intent(context, PushIntentService.class);
            intent.setAction(PushIntentService.NOTIFICATION_OPENED_ACTION);
            intent.putExtra(PushIntentService.NOTIFICATION_ID_EXTRA, notificationId);
            intent.putExtra(PushIntentService.NOTIFICATION_CREATIVE_ID_EXTRA, pushMessage.creativeId);
            intent.putExtra(PushIntentService.NOTIFICATION_TASK_ID_EXTRA, pushMessage.taskId);
            intent.putExtra(PushIntentService.NOTIFICATION_EVENT_ID_EXTRA, pushMessage.eventId);
            intent.putExtra(PushIntentService.NOTIFICATION_SPOT_ID_EXTRA, spotId);
            if (pushMessage.actions != null && pushMessage.actions.length > 0) {
                Logger.debug(TAG, "Adding action: %s %s", pushMessage.actions[0].eventId, pushMessage.actions[0].link);
                intent.putExtra(PushIntentService.NOTIFICATION_ACTION_EVENT_ID_EXTRA, pushMessage.actions[0].eventId);
                intent.putExtra(PushIntentService.NOTIFICATION_ACTION_LINK_EXTRA, pushMessage.actions[0].link);
            } else {
                Logger.warn(TAG, "No actions in message.");
            }
            // getExtras is non-null here because extras were put above.
            for (String extra : intent.getExtras().keySet()) {
                Logger.debug(TAG, "Outbound Intent extra: %s=%s", extra, intent.getExtras().get(extra));
            }

            // Using notificationId as the request code keeps PendingIntents of notifications
            // posted at different milliseconds apart, so one message's extras do not replace
            // another's; FLAG_ONE_SHOT lets the intent fire once.
            nbuilder.setContentIntent(PendingIntent.getService(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT));
        }

        // Runs before build so the channel is part of the built notification.
        applyNotificationChannel(context, nbuilder);
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, nbuilder.build());
    }

    /**
     * From Android 8.0 on, attaches a channel id read from preferences, or the system default
     * channel id "miscellaneous" when none is stored. It leaves the builder without a channel when
     * the support library lacks setChannelId, when the channel does not exist, or when the channel
     * is blocked; in each case the caller still posts the notification.
     */
    private void applyNotificationChannel(final Context context, final NotificationCompat.Builder nbuilder) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final SharedPreferences prefs = context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
            String channelId = prefs.getString("push.notification.channel.id", null);
            // The notification channel can only be set if the setChannelId method
            // is available in the support-v4 library.
            try {
                // Reflection probes the builder's class so the code also runs against
                // support-library builds without setChannelId; getMethod throws when the method is
                // absent, and the catch turns that into an early return.
                Object o = nbuilder.getClass().getMethod("setChannelId", String.class);
                if (o == null) {
                    throw new Exception("No setChannelId method found.");
                }
            } catch (Exception nsme) {
                Logger.warn(TAG, "Error accessing notification channel API, support-v4 library dependency may need update.");
                return;
            }

            if (channelId == null) {
                Logger.debug(TAG, "Using default notification channel.");
                // fall back to the default channel
                channelId = "miscellaneous";
            }

            final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = manager.getNotificationChannel(channelId);
            // The channel must already exist; this method never creates one.
            if (notificationChannel == null) {
                Logger.error(TAG, "Notification channel %s not found", channelId);
                return;
            } else if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                // IMPORTANCE_NONE means the user blocked the channel, so no channel is set.
                Logger.warn(TAG, "Notification channel is blocked.");
                return;
            } else {
                nbuilder.setChannelId(channelId);
            }
        } else {
            Logger.info(TAG, "Pre-8.0 Android level, skipping notification channel.");
        }
    }

    /**
     * Looks up the message by the tag both show paths use and removes it the way it was added: a
     * dialog is dismissed, a plain fragment is removed by transaction. Any other fragment under
     * the tag is left in place and logged.
     */
    private void dismissExistingMessage(final Activity activity) {
        // see if the mobile message already exists
        Fragment chat = activity.getFragmentManager().findFragmentByTag("sas.mobile.message.tag");
        if (chat != null) {
            // remove the mobile message before adding a new one
            Logger.debug(TAG, "Closing existing mobile message.");
            if (chat instanceof InAppMessageDialog) {
                InAppMessageDialog dialog = (InAppMessageDialog) chat;
                dialog.dismiss();
            } else if (chat instanceof SmallMessageFragment) {
                activity.getFragmentManager().beginTransaction().remove(chat).commit();
            } else {
                Logger.error(TAG, "Unexpected fragment type (%s) for tag (%s)", chat.getClass().getName(), "sas.mobile.message.tag");
            }
        }
    }

}
