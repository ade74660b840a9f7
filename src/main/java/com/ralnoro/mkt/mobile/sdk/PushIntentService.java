/*
 * Handles intents for the SDK one at a time on the IntentService worker thread, choosing a handler
 * by the action string. Push payloads are parsed into a PushMessage, tracked as a spot_change
 * event and handed to MessageDisplayer. Opened notifications track their action event and then
 * either launch the app or pass the link to the registered delegate. Location updates and exits
 * from the INDEX fence start a geofence task; other fence transitions update the stored current
 * fence, are tracked and broadcast locally, and enters may start a beacon scan. The shared
 * preferences are opened lazily in onHandleIntent, before any handler reads them.
 */
package com.ralnoro.mkt.mobile.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationResult;
import com.ralnoro.mkt.mobile.sdk.location.GeofenceManager;
import com.ralnoro.mkt.mobile.sdk.message.MessageDelegate;
import com.ralnoro.mkt.mobile.sdk.message.MessageDisplayer;
import com.ralnoro.mkt.mobile.sdk.message.PushMessage;
import com.ralnoro.mkt.mobile.sdk.model.Attribute;
import com.ralnoro.mkt.mobile.sdk.tasks.TaskFactory;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A service that handles new push messages, opened notifications, location updates and
 * geofence transitions for the SDK.
 */
public class PushIntentService extends IntentService {
  public static final String TAG = "e";

  /**
   * The geofence and location actions are built from the fully qualified class name, while the
   * other actions use the simple name, so senders must use these constants for the equals checks
   * in onHandleIntent to match.
   */
  public static final String GEOFENCE_TRANSITION_ACTION = PushIntentService.class.getName() +
    ".geofenceTransition";
  public static final String LOCATION_UPDATE_ACTION = PushIntentService.class.getName() +
    ".locationUpdate";
  public static final String NEW_PUSH_MESSAGE_ACTION = PushIntentService.class.getSimpleName() +
    ".newPushMessage";
  public static final String NOTIFICATION_OPENED_ACTION = PushIntentService.class.getSimpleName()
    + ".notificationOpened";
  public static final String DEVICE_ID_EXTRA = PushIntentService.class.getSimpleName() +
    ".deviceID";
  public static final String PUSH_DATA_EXTRA = PushIntentService.class.getSimpleName() +
    ".pushData";
  public static final String PUSH_TOKEN_EXTRA = PushIntentService.class.getSimpleName() +
    ".pushToken";
  public static final String NOTIFICATION_ID_EXTRA =
      PushIntentService.class.getSimpleName() + "notificationId";
  public static final String NOTIFICATION_TASK_ID_EXTRA =
      PushIntentService.class.getSimpleName() + "notificationTaskId";
  public static final String NOTIFICATION_CREATIVE_ID_EXTRA =
      PushIntentService.class.getSimpleName() + "notificationCreativeId";
  public static final String NOTIFICATION_EVENT_ID_EXTRA =
      PushIntentService.class.getSimpleName() + "notificationEventId";
  public static final String NOTIFICATION_SPOT_ID_EXTRA =
      PushIntentService.class.getSimpleName() + "notificationSpotId";

  /**
   * These two extras are read only when a notification is opened: the action event id names the
   * tracked event, and a blank or missing link launches the app instead of calling a delegate.
   */
  public static final String NOTIFICATION_ACTION_EVENT_ID_EXTRA =
      PushIntentService.class.getSimpleName() + "notificationActionEventId";
  public static final String NOTIFICATION_ACTION_LINK_EXTRA =
      PushIntentService.class.getSimpleName() + "notificationActionLink";

  /**
   * IntentService uses this name for its worker thread.
   */
  public PushIntentService() {
    super(PushIntentService.class.getSimpleName());
  }

  /**
   * Opened on the first handled intent and kept for this service instance; the geofence handler
   * reads and writes its current.fence key.
   */
  private SharedPreferences sharedPreferences = null;

  @Override
  protected void onHandleIntent(Intent intent) {
    if (intent == null) {
      Logger.warn(TAG, "Discarding null intent");
      return;
    }

    Logger.debug(TAG, "Handling action: " + intent.getAction());

    // This has to run before dispatch, because handleGeofenceTransition uses the preferences
    // without a null check.
    if (sharedPreferences == null) {
      sharedPreferences = getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context
        .MODE_PRIVATE);
    }

    String action = intent.getAction();

    // Actions that match none of the branches below are ignored after the debug log.
    if (GEOFENCE_TRANSITION_ACTION.equals(action)) {
      handleGeofenceTransition(intent);
    } else if (NEW_PUSH_MESSAGE_ACTION.equals(action)) {
      handlePushData(intent.getStringExtra(PUSH_DATA_EXTRA));
    } else if (LOCATION_UPDATE_ACTION.equals(action)) {
      handleLocationUpdate(intent);
    } else if (NOTIFICATION_OPENED_ACTION.equals(action)) {
      String uri = intent.getStringExtra(NOTIFICATION_ACTION_LINK_EXTRA);
      handleActionEvent(
          intent.getStringExtra(NOTIFICATION_ACTION_EVENT_ID_EXTRA),
          intent.getStringExtra(NOTIFICATION_CREATIVE_ID_EXTRA),
          intent.getStringExtra(NOTIFICATION_TASK_ID_EXTRA),
          intent.getStringExtra(NOTIFICATION_SPOT_ID_EXTRA),
          uri);
    }
  }

  /**
   * Parses the JSON payload, tracks a spot_change event and routes the message by its template
   * type. A payload that fails to parse, or has no type, stops here and nothing is tracked.
   */
  private void handlePushData(String pushData) {
    Logger.debug(TAG, "Push data: " + pushData);
    PushMessage pd = (PushMessage) new JsonHandler().fromJson(pushData, PushMessage.class);

    if (pd == null) {
      Logger.warn(TAG, "Failed to parse PushData from mobile message.");
      return;
    }

    if (pd.type == null) {
      Logger.error(TAG, "No template specified on message.");
      return;
    }

    Logger.debug(TAG, "Processing mobile message with template " + pd.type);

    // For example, a prefix of mkt and a type of creative.pushNotification give the spot id
    // mkt_creative.pushNotification.
    String spotId = String.format("%s_%s", SasCollector.getInstance().getSpotIdPrefix(), pd.type);

    // creative_id and task_id are added only when present, and spot_id is always added; for push
    // notifications this same map is passed to handleMessage.
    Map<String, String> meta = new HashMap<>();
    if (pd.creativeId != null) {
      meta.put("creative_id", pd.creativeId);
    }
    if (pd.taskId != null) {
      meta.put("task_id", pd.taskId);
    }
    meta.put("spot_id", spotId);
    SasCollector.getInstance().trackEvent("spot_change", meta);

    MessageDisplayer display = new MessageDisplayer();
    // The two in-app templates must match exactly and also receive the raw JSON, while the push
    // notification template is matched ignoring case. Any other type is only logged, after the
    // spot_change event has already been tracked.
    if ("creative.mobileInAppMessage.large".equals(pd.type)
        || "creative.mobileInAppMessage.small".equals(pd.type)) {
      display.showMessage(this, pd, pushData);
    } else if ("creative.pushNotification".equalsIgnoreCase(pd.type)) {
      display.handleMessage(this, pd, meta);
    } else {
      Logger.warn(TAG, "Unrecognized message template %s", pd.type);
    }
  }

  /**
   * Tracks the notification's action event with whichever ids are present, then decides what the
   * tap does: with no link the app's launch activity is brought forward, and with a link the
   * message delegate is called.
   */
  private void handleActionEvent(String actionEventId, String creativeId, String taskId,
                                 String spotId, String link) {
    if (actionEventId != null) {
      Map<String, String> params = new HashMap<>();
      if (creativeId != null) {
        params.put("creative_id", creativeId);
      }
      if (taskId != null) {
        params.put("task_id", taskId);
      }
      if (spotId != null) {
        params.put("spot_id", spotId);
      }
      if (link != null) {
        params.put("uri", link);
      }
      SasCollector.getInstance().trackEvent(actionEventId, params);
    } else {
      Logger.warn(TAG, "No action event specified.");
    }

    // A link made only of whitespace counts as missing, so "  " also launches the app.
    if (link == null || link.trim().length() == 0) {
      // If no link was specified, bring the app to the foreground.
      // Note that the push delegate is not invoked in this case. Instead, the app is acting as
      // if the user tapped on the launcher icon.
      Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
      i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
      startActivity(i);
    } else {
      // Notify the application of the URI event.
      if (SasCollector.getInstance().getMessageDelegate() != null) {
        SasCollector.getInstance().getMessageDelegate().onAction(link,
            MessageDelegate.MessageType.PUSH_NOTIFICATION);
      } else if (SasCollector.getInstance().getLegacyMessageDelegate() != null) {
        Logger.warn(TAG, "SASMobileMessagingDelegate is deprecated. Migrate your implementations to" +
            " use SASMobileMessagingDelegate2.");
        SasCollector.getInstance().getLegacyMessageDelegate().onAction(link);
      }
    }
  }

  /**
   * Takes a Location from the plain location extra first, and otherwise the last location of a
   * fused LocationResult; if neither is present, no task runs.
   */
  private void handleLocationUpdate(Intent intent) {
    Location location = (Location) intent.getExtras().getParcelable("location");
    if (location == null && LocationResult.hasResult(intent)) {
      location = LocationResult.extractResult(intent).getLastLocation();
    }
    if (location != null) {
      Logger.debug(TAG, "Location update: " + location);
      TaskFactory.createGeofenceTask(this, location).execute();
    }
  }

  /**
   * Refreshes collector state, which requires the singleton to be a SasCollectorImpl for the cast
   * to succeed. Then, for each triggering fence, it either handles the special INDEX fence or
   * records an enter or exit. A geofencing error only logs its code.
   */
  private void handleGeofenceTransition(Intent intent) {
    ((SasCollectorImpl) SasCollector.getInstance()).refreshState();
    GeofencingEvent event = GeofencingEvent.fromIntent(intent);
    if (event.hasError()) {
      // Triggering error !
      Logger.error(TAG, "Error detecting geofence transition: " + event.getErrorCode());
    } else {
      // Transition values follow the Geofence constants: 1 is enter and 2 is exit.
      int transition = event.getGeofenceTransition();
      List<Geofence> triggers = event.getTriggeringGeofences();

      GeofenceManager manager = new GeofenceManager();

      if (triggers != null) {
        // Geofences are used as an indicator to start Bluetooth scans for registered beacons.
        for (Geofence geofence : triggers) {
          Logger.debug(TAG, "Geofence transition: " + geofence.getRequestId() + " " + (transition == 1 ? "ENTER" :
              "EXIT"));

          // The INDEX fence is never tracked or broadcast; only its exit starts a geofence task,
          // using the triggering location.
          if (geofence.getRequestId().equals("INDEX")) {
            if (transition == 2) {
              TaskFactory.createGeofenceTask(this, event.getTriggeringLocation()).execute();
            } // Only care about exit events on this "INDEX" fence.
            continue;
          }

          String eventName = null;
          Intent broadcastIntent = new Intent();

          switch (transition) {
            case 1:   // ENTERING
              // If we see the ENTER event for the same fence twice, ignore it the second time.
              String fid = sharedPreferences.getString("current.fence", null);
              // Only one fence id is stored, so entering fence B after fence A replaces A. A
              // second enter for the same id skips tracking and broadcast.
              if (fid != null && fid.equals(geofence.getRequestId())) {
                Logger.debug(TAG, "Ignoring fence transition (%s) already in this fence.", geofence
                  .getRequestId());
              } else {
                sharedPreferences.edit().putString("current.fence", geofence.getRequestId()).apply();

                eventName = "enter_geofence";
                broadcastIntent.setAction("com.ralnoro.mkt.mobile.sdk.broadcast.REGION_ENTERED");
                broadcastIntent.putExtra("com.ralnoro.mkt.mobile.sdk.broadcast.REGION_IDENTIFIER",
                  geofence.getRequestId());
              }

              // The beacon lookup also runs for a repeated enter, so scanning can be enabled again
              // for a fence the device is already inside.
              List<Attribute> beacons = manager.getFencesById(this, geofence.getRequestId());

              if (beacons != null && beacons.size() > 0) {
                // Scanning needs a permission checker that reports Bluetooth permission; a missing
                // checker is treated as no permission.
                if (SasCollector.getInstance().getPermissionChecker() == null || !SasCollector
                  .getInstance().getPermissionChecker().hasBluetoothPermission()) {
                  Logger.info(TAG, "App does not have bluetooth permissions, beacon scanning " +
                    "disabled.");
                } else {
                  ((SasCollectorImpl) SasCollector.getInstance()).enableBeaconScan(beacons,
                    geofence.getRequestId());
                }
              } else {
                Logger.debug(TAG, "No beacons registered for region: " + geofence.getRequestId());
              }
              break;
            case 2:   // EXITING
              // Any exit clears the stored fence, whichever fence the exit was for.
              sharedPreferences.edit().remove("current.fence").apply();
              eventName = "exit_geofence";
              broadcastIntent.setAction("com.ralnoro.mkt.mobile.sdk.broadcast.REGION_EXITED");
              broadcastIntent.putExtra("com.ralnoro.mkt.mobile.sdk.broadcast.REGION_IDENTIFIER",
                geofence.getRequestId());
              break;
            // Other transitions, such as dwell (4), leave eventName null, so nothing is tracked or
            // broadcast.
            default:
              break;
          }

          // eventName stays null for a repeated enter, so the broadcast intent, which then has no
          // action, is not sent.
          if (eventName != null) {
            // Record the region event and broadcast it locally.
            Map<String, String> meta = new HashMap<>();
            meta.put("geofence_id", geofence.getRequestId());
            SasCollector.getInstance().trackEvent(eventName, meta);
            // LocalBroadcastManager delivers only to receivers registered inside this app's
            // process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
          }
        }
      }
    }
  }
}
