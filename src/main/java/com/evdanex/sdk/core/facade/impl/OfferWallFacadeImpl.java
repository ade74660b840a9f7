/*
 * Delivers the offer wall to a facade callback, from the cache while it is valid or otherwise from
 * a server request. A response holding "offers" is stored with its cache timeout in the offer wall
 * cache preferences and then read back through OfferWallCache, so both paths return offers parsed
 * the same way. Any other response becomes FAILED or INTERNAL_ERROR with an error message type and
 * a message code.
 */
package com.evdanex.sdk.core.facade.impl;

import android.content.Context;
import android.text.TextUtils;

import com.evdanex.sdk.core.cache.OfferWallCache;
import com.evdanex.sdk.core.facade.intf.OfferWallFacade;
import com.evdanex.sdk.core.model.result.GetOfferWallResult;
import com.evdanex.sdk.core.model.result.MessageType;
import com.evdanex.sdk.core.preferences.OfferwallCachePrefs;
import com.evdanex.sdk.core.preferences.SdkSettingsPrefs;
import com.evdanex.sdk.core.preferences.UserSettingsPrefs;
import com.evdanex.sdk.core.remoteservices.impl.RemoteServiceImpl;
import com.evdanex.sdk.core.remoteservices.impl.RemoteServiceParametersImpl;
import com.evdanex.sdk.core.remoteservices.intf.ByteCallback;
import com.evdanex.sdk.core.remoteservices.intf.FacadeCallback;
import com.evdanex.sdk.core.remoteservices.intf.RemoteServiceParameters;
import com.evdanex.sdk.core.util.Logger;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Fetches the offer wall of the logged-in user and keeps it in the offer wall cache; the result
 * says SUCCESS_OFFERS_CACHED once the offers can be read from OfferWallCache.
 */
public final class OfferWallFacadeImpl implements OfferWallFacade {

    private final String tag = Logger.tagFor(OfferWallFacadeImpl.class);

    private final Context context;

    public OfferWallFacadeImpl(Context context) {
        this.context = context;
    }

    /**
     * Answers from the cache while it is valid, else requests the offers.
     */
    @Override
    public void getOffers(final FacadeCallback<GetOfferWallResult> callback) {
        // The cached path calls the callback directly, so the callback must not be null here; only
        // the server path checks for null.
        OfferWallCache cache = OfferWallCache.create(context);
        if (cache.isValid()) {
            GetOfferWallResult result = new GetOfferWallResult();
            result.setResult(GetOfferWallResult.Type.SUCCESS_OFFERS_CACHED);
            result.setResultValue(cache.getOffers());
            callback.result(result);
        } else {
            // A fresh parameters object is used; the overload adds the identity keys to it.
            getOffers(new RemoteServiceParametersImpl(), callback);
        }
    }

    /**
     * Requests the offers from the server with the user's identity and the given parameters.
     */
    @Override
    public void getOffers(final RemoteServiceParameters remoteServiceParameters, final FacadeCallback<GetOfferWallResult> callback) {
        UserSettingsPrefs userSettings = new UserSettingsPrefs(context);
        // The passed parameters object is filled in place, so a caller's object comes back with
        // these five keys added.
        remoteServiceParameters.addParam("platform", "android");
        remoteServiceParameters.addParam("user_id", userSettings.getUserId());
        remoteServiceParameters.addParam("hash", userSettings.getUniqueIdentifier());
        remoteServiceParameters.addParam("gaid", userSettings.getAdvertisingId());
        remoteServiceParameters.addParam("locale", new SdkSettingsPrefs(context).getLocale());

        new RemoteServiceImpl(context).getFyberOfferWall(remoteServiceParameters, new ByteCallback() {
            @Override
            public void onBytes(byte[] bytes) {
                GetOfferWallResult result = new GetOfferWallResult();
                // Starts empty, so a decoding failure makes the JSON parse below throw and ends as
                // FAILED.
                String response = "";
                try {
                    response = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.logError(tag, "Error while encoding byte array of callback result.");
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // Only the presence of "offers" counts as success; the raw response text is
                    // stored as it is.
                    if (json.has("offers")) {
                        OfferwallCachePrefs cachePrefs = new OfferwallCachePrefs(context);
                        cachePrefs.setOfferwallResponse(response);
                        // The timeout is taken from the response; when the key is missing or not a
                        // number, 600 is stored.
                        cachePrefs.setCacheTimeout(json.optInt("cache_timeout", 600));
                        result.setResult(GetOfferWallResult.Type.SUCCESS_OFFERS_CACHED);
                        // Reading back through the cache after storing gives the same offer list
                        // the cached path would return.
                        result.setResultValue(OfferWallCache.create(context).getOffers());
                    } else {
                        result.setResult(GetOfferWallResult.Type.FAILED);
                        result.setMessageType(MessageType.error);
                        // The server's "error_message" becomes the message code, or
                        // "error_no_offers" when it is missing.
                        result.setMessageCode(json.optString("error_message", "error_no_offers"));
                    }
                } catch (Exception e) {
                    Logger.logError(tag, "Not able to read the offer wall: " + e.getLocalizedMessage());
                    // An empty response (none, or one that could not be decoded) gives FAILED;
                    // non-empty text that cannot be parsed or stored, e.g. an HTML page, gives
                    // INTERNAL_ERROR.
                    result.setResult(TextUtils.isEmpty(response) ? GetOfferWallResult.Type.FAILED : GetOfferWallResult.Type.INTERNAL_ERROR);
                    result.setMessageType(MessageType.error);
                    result.setMessageCode("error_empty_result");
                }
                // With a null callback the result is dropped.
                if (callback != null) {
                    callback.result(result);
                }
            }
        });
    }
}
