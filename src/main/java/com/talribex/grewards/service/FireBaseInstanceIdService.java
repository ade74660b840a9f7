/*
 * Runs as the messaging service for two jobs. When Firebase issues a new token, the token is sent
 * to the server through DevicePresenter, but only for a signed-in user; the service passes itself
 * as the ResultView, so fetchGeneric supplies the request and results are only logged. When a
 * message arrives, every data pair is copied into an intent for PushNotificationClickActivity,
 * wrapped in a PendingIntent and shown as a notification. onCreate must run first, because it
 * injects apiService and creates the presenter.
 */
package com.talribex.grewards.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.presenter.DevicePresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.activities.PushNotificationClickActivity;
import com.talribex.grewards.view.contract.ResultView;

import java.util.Map;

/**
 * Sends a new push token of a signed-in user to the server, and shows an arriving push as a
 * notification that opens PushNotificationClickActivity with the push's data.
 */
public class FireBaseInstanceIdService extends FirebaseMessagingService implements ResultView {

    /**
     * Package-private so FireBaseInstanceIdService_MembersInjector in the same package can assign
     * it during the injection in onCreate.
     */
    ApiService apiService;

    private DevicePresenter devicePresenter;

    @Override
    public void onCreate() {
        super.onCreate();
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectFireBaseInstanceIdService(this);
        // Created after injection, so apiService is already set when fetchGeneric is reached
        // through the presenter.
        devicePresenter = new DevicePresenter(this);
    }

    @Override
    public void onNewToken(String token) {
        // An empty log status means no signed-in user, and the new token is then not sent.
        if (StringUtils.isNotEmpty(UserPreferences.getLogStatus(this))) {
            devicePresenter.registerDevice(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this),
                    "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this), token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Intent intent = new Intent(this, PushNotificationClickActivity.class);
        // Every data key becomes an intent extra of the same name, so the opened activity sees the
        // raw push fields.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context; CLEAR_TOP
        // reuses a running PushNotificationClickActivity in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The time-based request code keeps each PendingIntent separate; with a shared code,
        // FLAG_UPDATE_CURRENT would replace the extras of an earlier, still-visible notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Title and text come first from the data keys subject and message; a notification
        // payload, when present, overrides both.
        String title = data.get("subject");
        String message = data.get("message");
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            message = remoteMessage.getNotification().getBody();
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "grewards_push";
        // Channels exist only from API 26 (O); creating a channel that already exists with the
        // same id does not make a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // A time-based id gives each push its own notification instead of replacing the previous
        // one.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }

    @Override
    public rx.Observable<GenericResponse> fetchGeneric(String mobile, String deviceId, String os, String userId, String token, String pushToken) {
        // Builds the device-token request from the user's headers plus the new push token.
        return apiService.sendDeviceToken(mobile, deviceId, os, userId, token, "YOUR_API_KEY", pushToken);
    }

    @Override
    public void showMessage2(String message) {
        // There is no screen in a service, so failures are only logged at error level.
        Log.e("FireBaseInstanceId", message);
    }

    @Override
    public void showResult(GenericResponse result) {
        Log.d("FireBaseInstanceId", String.valueOf(result.getMessage()));
    }
}
