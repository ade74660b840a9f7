/*
 * Drives two server refreshes through RemoteServiceImpl with byte callbacks. loadAds refreshes the
 * stored ad waterfall when it is due or empty, then sorts the stored entries and hands them to the
 * waterfall listener. checkConfigUpdates polls the general config when it is due or when a
 * downloaded wallpaper type lacks its image; onConfig writes the settings to the preferences and
 * may start a wallpaper download that reports to the facade callback, otherwise FAILED is reported
 * and the widget refreshed. setCallback must come before checkConfigUpdates, because the callback
 * is read only when the config response arrives.
 */
package com.evdanex.sdk.core.runtime;

import android.content.Context;
import android.text.TextUtils;

import com.evdanex.sdk.core.cache.CacheConfig;
import com.evdanex.sdk.core.cache.CacheScheduler;
import com.evdanex.sdk.core.cache.listener.CompletionCallback;
import com.evdanex.sdk.core.cache.listener.WaterfallListener;
import com.evdanex.sdk.core.enums.WallpaperType;
import com.evdanex.sdk.core.model.result.WallpaperSetupResult;
import com.evdanex.sdk.core.preferences.AdWaterfallStorage;
import com.evdanex.sdk.core.preferences.LockscreenPrefs;
import com.evdanex.sdk.core.preferences.RealTimeWaterfallPrefs;
import com.evdanex.sdk.core.preferences.SdkSettingsPrefs;
import com.evdanex.sdk.core.preferences.WakelockPreferences;
import com.evdanex.sdk.core.remoteservices.impl.RemoteServiceImpl;
import com.evdanex.sdk.core.remoteservices.intf.ByteCallback;
import com.evdanex.sdk.core.remoteservices.intf.FacadeCallback;
import com.evdanex.sdk.core.remoteservices.intf.RemoteApi;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.widget.WidgetListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the SDK's server configuration, ad waterfall and wallpaper up to date.
 * <p/>
 * The general configuration (GetGeneralConfig) is polled when due and sets the polling intervals,
 * the slider, the offer wall, the wake lock schedule and the wallpaper to download. The ad
 * waterfall (GetAdWaterfall) is refreshed when its dwell time is over and is then handed to the ad
 * cache.
 */
public class WallpaperSetupManager {

    private final String tag = Logger.tagFor(WallpaperSetupManager.class);

    private final Context context;
    private final WidgetListener widgetListener;
    private final LockscreenPrefs lockscreenPrefs;
    /**
     * Null means no result is reported; the value is read when the config response arrives, not
     * when it is set.
     */
    private FacadeCallback<WallpaperSetupResult> callback = null;

    /**
     * @param widgetListener informed about the wallpaper download; may be null
     */
    public WallpaperSetupManager(Context context, WidgetListener widgetListener) {
        this.context = context;
        this.widgetListener = widgetListener;
        this.lockscreenPrefs = new LockscreenPrefs(context);
    }

    /**
     * Receives the outcome of the wallpaper download started by the next configuration update.
     */
    public void setCallback(FacadeCallback<WallpaperSetupResult> callback) {
        this.callback = callback;
    }

    // ##################
    // # ad waterfall
    // ##################

    /**
     * Hands the ad waterfall to the listener, after refreshing it from the server when it is due.
     *
     * @return false if no waterfall request was started (then the callback is not called)
     */
    public boolean loadAds(final WaterfallListener listener, final CompletionCallback completion) {
        // A request is made when the stored interval says so or when nothing is stored yet, e.g.
        // on a first run with zero entries, whatever the time.
        if (lockscreenPrefs.isAdWaterfallUpdateDue() || new AdWaterfallStorage(context).getNumEntries() == 0) {
            Logger.logDebug(tag, "Ad waterfall update due");
            RemoteApi api = new RemoteServiceImpl(context);
            // The listener is set before the request starts, because getAdWaterfall sends it.
            api.setListener(new ByteCallback() {
                @Override
                public void onBytes(byte[] bytes) {
                    // An empty or unreadable response leaves the stored entries as they were, so
                    // the delivery below may still hand on the previous waterfall.
                    storeWaterfall(toText(bytes));
                    // When nothing can be delivered the completion is still told true, so callers
                    // waiting on it finish; when entries are delivered, the listener receives the
                    // completion instead.
                    if (!deliverWaterfall(listener, completion) && completion != null) {
                        completion.onComplete(true);
                    }
                }
            });
            // The caller gets the value getAdWaterfall returns, i.e. whether a request was
            // started.
            return api.getAdWaterfall();
        }
        // When no refresh is due, the stored waterfall is delivered at once on the calling thread.
        return deliverWaterfall(listener, completion);
    }

    private boolean deliverWaterfall(WaterfallListener listener, CompletionCallback completion) {
        List<CacheConfig> entries = new AdWaterfallStorage(context).loadEntries();
        // A null listener or empty storage gives false, and the completion is not called here.
        if (listener == null || entries.isEmpty()) {
            Logger.logDebug(tag, "No ad waterfall entries");
            return false;
        }
        // Entries are ordered by CacheConfigComparator before the listener gets them.
        Collections.sort(entries, new CacheConfig.CacheConfigComparator());
        listener.onWaterfallReady(entries, completion);
        return true;
    }

    /**
     * Parses {"entries":[{"id","sourceId","adTypeId","siteId","priority","percentage","timeout",
     * "realtime","wifiOnly","noWifiCap"}]} and replaces the stored waterfalls; real-time entries are
     * kept a second time for the screen-on requests.
     */
    private void storeWaterfall(String response) {
        // Nothing is stored and the update time is not set, so the refresh stays due and the next
        // loadAds tries again.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // A response without "entries", e.g. an error object, keeps the stored waterfall.
            if (!json.has("entries")) {
                Logger.logWarning(tag, "No ad waterfall in response: " + response);
                return;
            }
            JSONArray jsonEntries = json.getJSONArray("entries");
            List<CacheConfig> entries = new ArrayList<>();
            List<CacheConfig> realTimeEntries = new ArrayList<>();
            for (int i = 0; i < jsonEntries.length(); i++) {
                JSONObject entry = jsonEntries.getJSONObject(i);
                // A missing or non-integer id, sourceId or adTypeId throws and aborts the parse
                // before storage is cleared, so the old waterfall stays. Other keys fall back:
                // priority 99, percentage 100, timeout 7200, realtime false, wifiOnly false,
                // noWifiCap -1; so {"id":1,"sourceId":2,"adTypeId":3} gives a non-real-time entry
                // with priority 99.
                CacheConfig config = CacheConfig.create(entry.getInt("id"), entry.getInt("sourceId"),
                        entry.getInt("adTypeId"), entry.optString("siteId", ""), entry.optInt("priority", 99),
                        entry.optInt("percentage", 100), entry.optInt("timeout", 7200),
                        entry.optBoolean("realtime", false), entry.optBoolean("wifiOnly", false),
                        entry.optInt("noWifiCap", -1));
                entries.add(config);
                // Real-time entries land in both lists, so both stores hold them.
                if (config.realtime) {
                    realTimeEntries.add(config);
                }
            }
            AdWaterfallStorage storage = new AdWaterfallStorage(context);
            // Clearing before saving replaces the waterfall instead of merging. An empty "entries"
            // array empties both stores, and the zero-entry check in loadAds then requests again
            // on the next call.
            storage.clearAll();
            storage.saveEntries(entries);
            RealTimeWaterfallPrefs realTimeStorage = new RealTimeWaterfallPrefs(context);
            realTimeStorage.clearAll();
            realTimeStorage.saveEntries(realTimeEntries);
            // The refresh time is recorded only after both stores were written.
            lockscreenPrefs.setAdWaterfallUpdateTime(System.currentTimeMillis());
            Logger.logDebug(tag, "Stored ad waterfall with " + entries.size() + " entries");
        } catch (Exception e) {
            Logger.logError(tag, "Not able to read the ad waterfall: " + e.getLocalizedMessage());
        }
    }

    // ##################
    // # general config
    // ##################

    /**
     * Polls the general configuration when it is due (interval over, first poll of the day, forced
     * by the server) or when the wallpaper has to be (re)loaded. Without an update the widget
     * listener is refreshed at once.
     */
    public void checkConfigUpdates() {
        // Only quote and photography wallpapers count as missing, when they are marked changed or
        // no file name is stored; an own photo never triggers a poll here.
        boolean wallpaperMissing = isDownloadedWallpaper(lockscreenPrefs.getSelectedWallpaperType())
                && (lockscreenPrefs.isWallpaperChanged() || lockscreenPrefs.getWallpaperFilename().length() == 0);
        // Any one of the four reasons starts a poll. Without one, only the widget is refreshed and
        // the facade callback is not called; useWallpaper always marks the wallpaper changed, so
        // its call never takes this path.
        if (!(lockscreenPrefs.isConfigPollingDue() || lockscreenPrefs.isNewDay()
                || lockscreenPrefs.isForceConfigUpdate() || wallpaperMissing)) {
            Logger.logDebug(tag, "No config update due");
            if (widgetListener != null) {
                widgetListener.onRefresh();
            }
            return;
        }

        // The widget is reset only when the wallpaper is about to be reloaded.
        if (widgetListener != null && wallpaperMissing) {
            widgetListener.onReset();
        }
        RemoteApi api = new RemoteServiceImpl(context);
        api.setListener(new ByteCallback() {
            @Override
            public void onBytes(byte[] bytes) {
                onConfig(toText(bytes));
            }
        });
        // The response arrives asynchronously in onConfig.
        api.getGeneralConfig();

        // Device details are sent independently of the config response. The send time is recorded
        // when the request is started, not when it is answered, so a failed send still waits out
        // the interval.
        if (lockscreenPrefs.isUserDeviceDetailsDue()) {
            RemoteApi deviceApi = new RemoteServiceImpl(context);
            deviceApi.setListener(new ByteCallback() {
                @Override
                public void onBytes(byte[] bytes) {
                    Logger.logDebug(tag, "User device details sent: " + toText(bytes));
                }
            });
            deviceApi.setUserDeviceDetails();
            lockscreenPrefs.setLastSendDetailsInterval(System.currentTimeMillis());
        }
    }

    /**
     * Applies the configuration
     * {"config_polling_interval", "send_details_interval", "ad_waterfall_dwell_seconds",
     * "ad_waterfall_update_interval", "slider_type", "offerwall_enabled", "swipe_ad_away_screen_count",
     * "ssl_pinning", "admob_app_id", "wakelock":{"active","min_sleep_sec","sleep_start","sleep_end"},
     * "wallpapers":[{"category","image_url","title","time_colour"}]} (every key optional) and starts
     * the download of the wallpaper of the selected type when it changed.
     */
    private void onConfig(String response) {
        JSONObject json = null;
        try {
            // An empty or unparsable response leaves json null.
            json = TextUtils.isEmpty(response) ? null : new JSONObject(response);
        } catch (Exception e) {
            Logger.logError(tag, "Not able to read the general config: " + e.getLocalizedMessage());
        }
        // A response with "http_error_code" counts as no config; the poll time is not updated, so
        // the next check polls again.
        if (json == null || json.has("http_error_code")) {
            Logger.logWarning(tag, "No general config: " + response);
            finishWithoutWallpaper();
            return;
        }

        // Each key is applied only when present. A value of the wrong type throws and skips the
        // remaining keys and the poll-time update, yet the wallpaper step after this block still
        // runs.
        try {
            SdkSettingsPrefs sdkSettings = new SdkSettingsPrefs(context);
            if (json.has("config_polling_interval")) {
                lockscreenPrefs.setConfigPollingTime(json.getLong("config_polling_interval"));
            }
            if (json.has("send_details_interval")) {
                lockscreenPrefs.setSendDetailsInterval(json.getLong("send_details_interval"));
            }
            if (json.has("ad_waterfall_dwell_seconds")) {
                lockscreenPrefs.setAdWaterfallDwellSeconds(json.getInt("ad_waterfall_dwell_seconds"));
            }
            if (json.has("ad_waterfall_update_interval")) {
                lockscreenPrefs.setAdWaterfallUpdateInterval(json.getLong("ad_waterfall_update_interval"));
            }
            if (json.has("slider_type")) {
                lockscreenPrefs.setSliderType(json.getInt("slider_type"));
            }
            if (json.has("offerwall_enabled")) {
                sdkSettings.setOfferwallEnabled(json.getBoolean("offerwall_enabled"));
            }
            if (json.has("swipe_ad_away_screen_count")) {
                sdkSettings.setSwipeAdAwayScreenCount(json.getInt("swipe_ad_away_screen_count"));
            }
            if (json.has("ssl_pinning")) {
                sdkSettings.setSslPinningEnabled(json.getBoolean("ssl_pinning"));
            }
            if (json.has("admob_app_id")) {
                sdkSettings.setAdmobAppId(json.getString("admob_app_id"));
            }
            // Missing wake lock keys fall back to inactive, minimum 0, sleep start "22:00:00" and
            // sleep end "08:00:00".
            JSONObject wakelock = json.optJSONObject("wakelock");
            if (wakelock != null) {
                WakelockPreferences wakelockPrefs = new WakelockPreferences(context);
                wakelockPrefs.setActive(wakelock.optBoolean("active", false));
                wakelockPrefs.setMinSleepSec(wakelock.optInt("min_sleep_sec", 0));
                wakelockPrefs.setSleepStart(wakelock.optString("sleep_start", "22:00:00"));
                wakelockPrefs.setSleepEnd(wakelock.optString("sleep_end", "08:00:00"));
                // The stored sleep value is raised to the minimum, e.g. 300 with min_sleep_sec 600
                // becomes 600.
                if (wakelockPrefs.getSleepSec() < wakelockPrefs.getMinSleepSec()) {
                    wakelockPrefs.setSleepSec(wakelockPrefs.getMinSleepSec());
                }
                // The alarm is configured after the wake lock preferences are written, so it works
                // with the new values.
                CacheScheduler.getInstance().configureAlarm(context);
            }
            // The poll is marked done and a forced update cleared only after every present key was
            // applied.
            lockscreenPrefs.setLastConfigPollingTime(System.currentTimeMillis());
            lockscreenPrefs.clearForceConfigUpdate();
        } catch (Exception e) {
            Logger.logError(tag, "Not able to apply the general config: " + e.getLocalizedMessage());
        }

        // downloadWallpaper returns false when there is no array, the selected type is not
        // downloaded, no entry matches or the image is current, so the callback then gets FAILED
        // even for an unchanged wallpaper.
        if (!downloadWallpaper(json.optJSONArray("wallpapers"))) {
            finishWithoutWallpaper();
        }
    }

    /**
     * Starts the download of the wallpaper of the selected type if it is new, changed or missing.
     *
     * @return true if a download was started
     */
    private boolean downloadWallpaper(JSONArray wallpapers) {
        int selectedType = lockscreenPrefs.getSelectedWallpaperType();
        // Only quote and photography wallpapers are downloaded; other types start nothing.
        if (wallpapers == null || !isDownloadedWallpaper(selectedType)) {
            return false;
        }
        for (int i = 0; i < wallpapers.length(); i++) {
            JSONObject wallpaper = wallpapers.optJSONObject(i);
            // The first entry whose category equals the selected type id is used; later matches
            // are ignored.
            if (wallpaper == null || wallpaper.optInt("category", -1) != selectedType) {
                continue;
            }
            String url = wallpaper.optString("image_url", "");
            // The image file is looked up under the type's file name in the app's files directory.
            boolean fileMissing = !context.getFileStreamPath(WallpaperType.valueOf(selectedType).fileName).exists();
            // Skipped when the URL is empty, or when it equals the stored URL while the wallpaper
            // is not marked changed and its file exists.
            if (TextUtils.isEmpty(url) || (url.equals(lockscreenPrefs.getWallpaperImageUrl())
                    && !lockscreenPrefs.isWallpaperChanged() && !fileMissing)) {
                return false;
            }
            // The URL is stored before the download starts; if the file never arrives, the
            // missing-file check lets a later poll fetch the same URL again.
            lockscreenPrefs.setWallpaperImageUrl(url);
            ImageDownloader downloader = new ImageDownloader(context);
            // The downloader reports the outcome to the facade callback.
            downloader.setCallback(callback);
            // The title defaults to the type's file name and the time colour to "FFFFFF".
            downloader.downloadWallpaper(url, widgetListener, wallpaper.optString("title", WallpaperType.valueOf(selectedType).fileName),
                    wallpaper.optString("time_colour", "FFFFFF"), selectedType);
            return true;
        }
        return false;
    }

    /**
     * Reports FAILED without a message and refreshes the widget; both receivers may be null.
     */
    private void finishWithoutWallpaper() {
        if (callback != null) {
            WallpaperSetupResult result = new WallpaperSetupResult();
            result.setResult(WallpaperSetupResult.Type.FAILED);
            callback.result(result);
        }
        if (widgetListener != null) {
            widgetListener.onRefresh();
        }
    }

    /**
     * Shared by the poll check and the download step, so both agree on which types have a
     * downloaded image.
     */
    private static boolean isDownloadedWallpaper(int wallpaperType) {
        return wallpaperType == WallpaperType.QUOTE.id || wallpaperType == WallpaperType.PHOTOGRAPHY.id;
    }

    /**
     * Null bytes or a decoding failure give "", which the callers treat as no response.
     */
    private String toText(byte[] bytes) {
        try {
            return bytes == null ? "" : new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
