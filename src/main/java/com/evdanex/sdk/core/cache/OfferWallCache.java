/*
 * A snapshot of the offer-wall cache, read once from OfferwallCachePrefs when it is created: the
 * stored JSON response parsed into OfferWall items, the TTL in seconds and the save timestamp.
 * isValid needs a logged-in user, both stored values present, at least one offer and an unexpired
 * TTL. clearCache wipes the stored data but does not touch instances already built. Instances come
 * from create().
 */
package com.evdanex.sdk.core.cache;

import android.content.Context;

import com.evdanex.sdk.core.preferences.OfferwallCachePrefs;
import com.evdanex.sdk.core.preferences.UserSettingsPrefs;
import com.evdanex.sdk.core.model.OfferWall;
import com.evdanex.sdk.core.util.Logger;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferWallCache extends CacheObject {

    /**
     * isValid treats -1 here or in savedAt as "not stored".
     */
    private int ttl = -1;
    private UserSettingsPrefs prefs;
    private OfferwallCachePrefs store;
    private long savedAt = -1;
    private ArrayList<OfferWall> offers = new ArrayList<>();

    /**
     * The store is read only here, so later writes to the prefs are not seen by this instance.
     */
    private OfferWallCache(Context context) {
        this.prefs = new UserSettingsPrefs(context);
        this.store = new OfferwallCachePrefs(context);
        offers = parseOffers(store.getOfferwallResponse());
        ttl = store.getCacheTimeout();
        savedAt = store.getTimestamp();
    }

    public static OfferWallCache create(Context context) {
        return new OfferWallCache(context);
    }

    /**
     * Clears the stored offerwall cache.
     *
     * @param context
     */
    public static void clearCache(Context context) {
        OfferwallCachePrefs cachePrefs = new OfferwallCachePrefs(context);
        // Only the stored data is cleared; an OfferWallCache built earlier keeps its loaded offers
        // and times.
        cachePrefs.clearAll();
    }

    public boolean isValid() {
        // if not logged in, return false
        if (!this.prefs.isLoggedIn()) {
            return false;
        }

        // cache time or valid time can't be -1
        if (ttl == -1 || savedAt == -1) {
            return false;
        }

        // no offers, so no cache
        if (this.offers == null || this.offers.isEmpty()) {
            return false;
        }

        long now = new Date().getTime();
        // Example: savedAt 1,000,000 ms and ttl 300 s keep the cache valid while now is below
        // 1,300,000.
        return savedAt + ttl * 1000 > now;
    }

    /**
     * Null or empty input gives an empty list. Every getX key is required: a missing one, a
     * missing "offers" array or malformed JSON throws JSONException and discards the whole list.
     * Only offer_types and timeToPayoutReadable may be absent, through optJSONArray and optString.
     */
    private static ArrayList<OfferWall> parseOffers(String jsonStr) {
        ArrayList<OfferWall> offerWalls = new ArrayList<>();

        // no offers
        if (jsonStr == null || jsonStr.equals("")) {
            return offerWalls;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonOffers = json.getJSONArray("offers");
            for (int i = 0; i < jsonOffers.length(); i++) {
                OfferWall offer = new OfferWall();
                JSONObject jsonOffer = jsonOffers.getJSONObject(i);
                offer.setTitle(jsonOffer.getString("title"));
                offer.setOffer_id(jsonOffer.getInt("offerId"));
                offer.setTeaser(jsonOffer.getString("teaser"));
                offer.setOffer_types(jsonOffer.optJSONArray("offer_types"));
                offer.setRequired_actions(jsonOffer.getString("requiredActions"));
                offer.setLink(jsonOffer.getString("link"));
                offer.setTime_to_payout(jsonOffer.getInt("timeToPayout"));
                offer.setTime_to_payout_readable(jsonOffer.optString("timeToPayoutReadable"));
                offer.setHiResThumbnail(jsonOffer.getString("thumbnailHi"));
                offer.setLowResThumbnail(jsonOffer.getString("thumbnailLow"));
                offer.setPayout(jsonOffer.getInt("payout"));
                offer.setPayoutPoints(jsonOffer.getInt("payoutPoints"));

                offerWalls.add(offer);
            }
        } catch (JSONException e) {
            Logger.logError("JSON Exception caught on parsing Offers in Offerwall cache object", e.getMessage());
            return new ArrayList<OfferWall>();
        }
        return offerWalls;
    }

    public ArrayList<OfferWall> getOffers() {
        // Never returns null, so callers can iterate the result directly.
        return offers == null ? new ArrayList<OfferWall>() : offers;
    }


}
