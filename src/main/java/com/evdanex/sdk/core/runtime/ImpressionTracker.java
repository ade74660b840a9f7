/*
 * A lazily created singleton reports screen-on impressions, swipes, popup impressions or clicks,
 * and video swipes to the server through RemoteServiceImpl. Before each report it checks
 * connectivity, and after a report is queued it resets local counters in UserSwipePreferences.
 * When offline, no request is made and the counters are left to build up until the next connected
 * call. Adjust click or swipe events are tracked whatever the connectivity. Server replies come
 * back through onBytes, which stores the daily ad counts and the force-update timestamp. The
 * shared lastAdIndex is set from outside, sent with swipe reports and reset to -1 after them.
 */
package com.evdanex.sdk.core.runtime;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.cache.AdCacheManager;
import com.evdanex.sdk.core.cache.AdCacheObject;
import com.evdanex.sdk.core.cache.LinkCacheObject;
import com.evdanex.sdk.core.cache.PersistentCacheObject;
import com.evdanex.sdk.core.preferences.AdPopupPrefs;
import com.evdanex.sdk.core.preferences.LockscreenPrefs;
import com.evdanex.sdk.core.preferences.PremiumAdCachePrefs;
import com.evdanex.sdk.core.preferences.UserSettingsPrefs;
import com.evdanex.sdk.core.preferences.UserSwipePreferences;
import com.evdanex.sdk.core.remoteservices.impl.RemoteServiceImpl;
import com.evdanex.sdk.core.remoteservices.intf.ByteCallback;
import com.evdanex.sdk.core.remoteservices.intf.RemoteApi;
import com.evdanex.sdk.core.util.AdvertisingIdTask;
import com.evdanex.sdk.core.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Class responsible for sending tracking information to the server.
 * 
 *
 */
public class ImpressionTracker implements ByteCallback {

	/* static instance */
	private static ImpressionTracker instance = null;

	private final String tag = Logger.tagFor(ImpressionTracker.class);

	/* session ad cache */
	private AdCacheManager sessionCache;


	/**
	 * Only its isShowing() is used, to decide whether sendScreenOnImpressions attaches the shown
	 * ad's id and fires its tracker link.
	 */
	private PremiumAdCachePrefs swipeStore; 
	/* swipe count caching */
	private UserSwipePreferences impressionStore;
	/**
	 * Receives the ad_daily_counts array from UserSwipe and UserSwipePopup responses in onBytes.
	 */
	private AdPopupPrefs dailyCountStore;
	/* device id cache */
	private UserSettingsPrefs settings;
	/**
	 * Receives force_update_timestamp from swipe responses in onBytes.
	 */
	private LockscreenPrefs updateStore;

	private NetworkChecker connectionChecker;
	
	private ArrayList<Object> pendingEvents;
	private int pendingCount;
	/**
	 * -1 means no index has been set. Swipe requests send it, and registerAdSwipe,
	 * registerUserSwipe and registerUserVideoSwipe reset it after a connected send.
	 */
	private int lastAdIndex;

	/**
	 * Private constructor of this singleton.
	 */
	private ImpressionTracker(Context c) {

		// Holds the temporarily cached popup that sendScreenOnImpressions reports. The popup and
		// swipe reports clear it so it is not reported twice.
		sessionCache = AdCacheManager.getInstance();
		lastAdIndex = -1;

		// init swipe caching
		impressionStore = new UserSwipePreferences(c);
		swipeStore = new PremiumAdCachePrefs(c);

		settings = new UserSettingsPrefs(c);
		connectionChecker = new NetworkChecker();		
		dailyCountStore = new AdPopupPrefs(c);
		updateStore = new LockscreenPrefs(c);

		// fetch advertising id if not yet known
		if (settings.getAdvertisingId().length() == 0) {
			// Started only while the stored advertising id is empty; until it is filled, crash
			// reports and other readers see an empty id.
			new AdvertisingIdTask().execute(c);
		}

		pendingEvents = new ArrayList<Object>();
		pendingCount = 0;
	}

	/**
	 * The context from the first call is the one every store is built with; later calls return the
	 * same instance and ignore their argument.
	 */
	public static ImpressionTracker getInstance(Context c) {
		if (instance == null) {
			instance = new ImpressionTracker(c);
		}
		return instance;
	}

	/**
	 * Clearing the swipe-tracked flag here makes the next report in this screen-on session send
	 * false for it.
	 */
	public void countScreenOnImpression() {
		// track Screen-on impression
		impressionStore.recordScreenOnImpression();

		// reset every first swipe within a new session
		impressionStore.setSwipeTracked(false);
	
		Logger.logDebug(tag, "Count screen on impression");
	}


	public void sendScreenOnImpressions(Context pContext, int pScreenOnImpressions,
			LinkCacheObject cacheObject) {



		Boolean isNetwork = connectionChecker.isConnected(pContext);

		// This stored count is only logged; the requests below send the caller's
		// pScreenOnImpressions instead.
		int screenOnImpressions = impressionStore.getScreenOnImpressions();
		Logger.logDebug(tag, "sendScreenOnImpressions: " + String.valueOf(screenOnImpressions));


		// if there are swipes to be sent
		if (isNetwork && impressionStore.hasUserSwipes()) {

			AdCacheObject tmp = sessionCache.getTmpCachedAdObject();
			RemoteApi remoteService = new RemoteServiceImpl(pContext);
			remoteService.setListener(this);

			// if there is a temporarily cached popup to be sent
			if (tmp != null && tmp.config != null) {

				// post the impression fetch using the tmp ad object
				remoteService.userPopupSwipe(0, pScreenOnImpressions, tmp, impressionStore.isSwipeTracked(), this);
				sessionCache.resetTmpCachedAdObject();

			} else {

				// only post a swipe request
				if (swipeStore.isShowing()) {

					// send the ad id if there is a tracker link
					String adId = "";
					// The ad id is sent only when the shown ad has a non-empty tracker link, which
					// is the same condition used for firing that link below.
					if (cacheObject != null && !TextUtils.isEmpty(cacheObject.tracker_link)) {
						adId = cacheObject.id;
					}
					remoteService.userSwipe(0,  impressionStore.getImpressions(), pScreenOnImpressions, 0,
							adId, impressionStore.isSwipeTracked(), this);
					PersistentCacheObject.clearStored(pContext);

					// send the tracker link of the shown ad
					if (cacheObject != null && !TextUtils.isEmpty(cacheObject.tracker_link)) {
						sendTrackerLink(pContext, cacheObject.tracker_link, "");
					}
				} else {
					remoteService.userSwipe(0,
							impressionStore.getImpressions(), pScreenOnImpressions,
							0, "", impressionStore.isSwipeTracked(), this);
				}
			}

			Logger.logDebug(tag,"send off screen impressions");
			// Counters reset as soon as any of the three requests is queued, without waiting for
			// the server reply.
			impressionStore.resetSwipeCounters();

			Logger.logDebug(tag, "after reset:");
			Logger.logDebug(tag, impressionStore.toString());
		}
	}

	public void registerAdSwipe(Context pContext, String link, String adId) {
		Boolean isNetwork = connectionChecker.isConnected(pContext);

		if (isNetwork) {

			// One less than the stored count, never below zero: 3 becomes 2, and 0 stays 0.
			int screenOnImpressions = decrementClamped(impressionStore.getScreenOnImpressions());

			new RemoteServiceImpl(pContext).userSwipe(1,
					0,
					screenOnImpressions,
					lastAdIndex,
					adId,
					impressionStore.isSwipeTracked(), this);

			Logger.logDebug(tag, "send off to register ad swipe");
			// Only the screen-on counter is reset here; the swipe counters are left as they are,
			// unlike in registerUserSwipe.
			impressionStore.resetScreenOnImpressions();
			lastAdIndex = -1;

			sendTrackerLink(pContext, link, "");
		}
		// Tracked even without a network, so Adjust counts clicks that were never reported to the
		// server.
		String token = pContext.getString(R.string.adjust_click);
		AdjustEvent event = new AdjustEvent(token);
		Adjust.trackEvent(event);
	}

	public void registerPopupImpression(Context pContext, boolean swipeRight, AdCacheObject cacheObject) {

		if (Boolean.valueOf(connectionChecker.isConnected(pContext))) {

			Logger.logDebug(tag, "registerPopup Impression/Click");

			// if swipe right -> log impression, otherwise click
			int clicks = swipeRight ? 0 : 1;
			// A right swipe counts as one impression and zero clicks; any other gesture counts as
			// one click and zero impressions.
			int impressions = swipeRight ? 1 : 0;

			RemoteApi remoteService = new RemoteServiceImpl(pContext);
			remoteService.setListener(this);
			remoteService.userPopupSwipe(clicks, impressions, cacheObject, impressionStore.isSwipeTracked(), this);

			PersistentCacheObject.clearStored(pContext);
			sessionCache.resetTmpCachedAdObject();

			Logger.logDebug(tag,"send off to register popup impression/click - clicks: "
					+ clicks + ", impressions: " + impressions);
			impressionStore.resetSwipeCounters();
		}
		
		// Tracked even when offline: a right swipe sends the swipe-right token, and anything else
		// sends the click token.
		if (swipeRight) {
			String token = pContext.getString(R.string.adjust_swipe_right);
			AdjustEvent event = new AdjustEvent(token);
			Adjust.trackEvent(event);
		}else{
			String token = pContext.getString(R.string.adjust_click);
			AdjustEvent event = new AdjustEvent(token);
			Adjust.trackEvent(event);
		}
	}


	public void registerUserVideoSwipe(Context pContext, String pAdId) {
		if (Boolean.valueOf(connectionChecker.isConnected(pContext))) {
			Logger.logDebug(tag, "registerUserVideoSwipe:");
			// Unlike the other reports, this resets no swipe or screen-on counters.
			new RemoteServiceImpl(pContext).userVideoSwipe(pAdId, this);

			Logger.logDebug(tag, "send off to register user video swipe url");
			lastAdIndex = -1;
		}
	}

	public void registerUserSwipe(Context pContext, String link, String adId) {
		// keep track of the popup seen
		impressionStore.recordImpression();
		

		// The impression above is recorded before this check, so swipes made while offline are
		// still counted locally.
		Boolean isNetwork = connectionChecker.isConnected(pContext);

		if (isNetwork) {
			Logger.logDebug(tag, "registerUserSwipe:");

			int screenOnImpressions = decrementClamped(impressionStore.getScreenOnImpressions());
			RemoteApi out = new RemoteServiceImpl(pContext);
			out.userSwipe(0, impressionStore.getImpressions(), screenOnImpressions, lastAdIndex, adId, impressionStore.isSwipeTracked(), this);

			Logger.logDebug(tag, "send off to register user swipe url");
			PersistentCacheObject.clearStored(pContext);
			sessionCache.resetTmpCachedAdObject();

			impressionStore.resetSwipeCounters();
			lastAdIndex = -1;

			sendTrackerLink(pContext, link, "");
		}
		String token = pContext.getString(R.string.adjust_swipe_right);
		AdjustEvent event = new AdjustEvent(token);
		Adjust.trackEvent(event);
	}


	private void sendTrackerLink(final Context pContext, final String link, String clickSource) {
		// A link that is "null" in any letter case, or blank after trimming, is skipped.
		if (!link.toLowerCase().trim().equals("null")
				&& link.trim().length() > 0) {
			Logger.logDebug(tag,"getAdOptUrl(): " + replaceTimestamp(link)
					+ " length: "
					+ String.valueOf(replaceTimestamp(link).length()));


			String uri = replaceTimestamp(link);
			if (!TextUtils.isEmpty(uri)) {
				RemoteApi client = new RemoteServiceImpl(pContext);
				client.fireTrackingLinks(uri, clickSource, null);
			}
		}
	}
	
	@Override
	public void onBytes(byte[] result) {
		String resultString = "";
		try {
			// If decoding fails, resultString stays empty and the parsing below is skipped.
			resultString = new String(result, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.logError(tag, "Error while encoding byte array of callback result.");
		}
		if (!TextUtils.isEmpty(resultString)) {
			try {
				JSONObject json = new JSONObject(resultString);
				// A reply with no "type" field throws here and ends up in the catch, which logs
				// the raw reply.
				String type = json.getString("type");
				if (type.equals("UserSwipe")) {
					Logger.logDebug(tag, "callback result: " + resultString);

					// update daily campaign counts
					if (json.has("ad_daily_counts")) {
						dailyCountStore.setSourceCounts(json.getJSONArray("ad_daily_counts"));
					}
					// update force update timestamp
					if (json.has("force_update_timestamp") && updateStore != null) {
						updateStore.setForceConfigUpdateTimestamp(json.getLong("force_update_timestamp"));
					}
				}

				// Popup replies update the same two stores as UserSwipe replies.
				if (type.equals("UserSwipePopup")) {
					// update daily campaign counts
					if (json.has("ad_daily_counts")) {
						dailyCountStore.setSourceCounts(json.getJSONArray("ad_daily_counts"));
					}
					Logger.logDebug(tag, "UserSwipePopup result: " + resultString);
					// update force update timestamp
					if (json.has("force_update_timestamp") && updateStore != null) {
						updateStore.setForceConfigUpdateTimestamp(json.getLong("force_update_timestamp"));
					}
				}

				if (type.equals("UserVideoSwipe")) {
					Logger.logDebug(tag, "UserVideoSwipe result: " + resultString);
				}

			} catch (Exception e) {
				Logger.logError(tag,
						"Exception: len(result): " + String.valueOf(resultString.length()) + ", result: " + resultString);
			}
		}
	}

	public void setLastAdIndex(int i) {
		lastAdIndex = i;
	}

	// ********** Helper Methods **********

	private String replaceTimestamp(String s) {
		String ret = s;
		// Every "[timestamp]" gets the same random number, not a time: "x?t=[timestamp]" might
		// become "x?t=48213".
		if (s.contains("[timestamp]")) {
			ret = s.replace("[timestamp]", String.valueOf(randomInt(1, 999999)));
		}

		return ret;
	}

	private int randomInt(int min, int max) {
		// Math.random() is in [0,1), so scaling by 999999 and truncating gives 0 to 999998; adding
		// min gives 1 to 999999 inclusive.
		return (int) (Math.random() * (max - min + 1)) + min;
	}

	private int decrementClamped(int val) {
		return (val > 0) ? val - 1 : 0;
	}

	
}
