/*
 * Implements RemoteApi by turning each request method into one HTTP request. It appends a query
 * string from UrlParams to an endpoint base from UrlBuilder, creates a new RemoteServiceTask, sets
 * POST or not from the server_request_method string resource, attaches a callback and executes the
 * task with the URL. Requests that take a ByteCallback use that argument. getAdWaterfall,
 * getPremiumAd, getLeadVideoAd, getLeadPremiumAd, getGeneralConfig and setUserDeviceDetails use
 * the listener stored by setListener instead, which must be set before they run. Stored user and
 * SDK settings, and a Wi-Fi flag read at call time, feed most query strings. If the URL cannot be
 * built, the method logs the MalformedURLException and sends an error payload with code -1 and a
 * method label to the same callback, before returning.
 */
package com.evdanex.sdk.core.remoteservices.impl;

import android.content.Context;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.cache.AdCacheObject;
import com.evdanex.sdk.core.model.CrashReport;
import com.evdanex.sdk.core.model.User;
import com.evdanex.sdk.core.preferences.SdkSettingsPrefs;
import com.evdanex.sdk.core.preferences.UserSettingsPrefs;
import com.evdanex.sdk.core.remoteservices.UrlBuilder;
import com.evdanex.sdk.core.remoteservices.intf.ByteCallback;
import com.evdanex.sdk.core.remoteservices.intf.RemoteApi;
import com.evdanex.sdk.core.remoteservices.intf.RemoteServiceParameters;
import com.evdanex.sdk.core.runtime.NetworkChecker;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.util.UrlParams;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class RemoteServiceImpl implements RemoteApi {
    /**
     * The tag comes from the RemoteApi interface rather than from this class, so every log line
     * here carries the tag Logger.tagFor gives that interface.
     */
    private final String logTag = Logger.tagFor(RemoteApi.class);

    /**
     * Held for the object's lifetime. Every request reads the request-method resource and builds
     * its endpoint base through it, and each RemoteServiceTask is created with it.
     */
    private Context context;
    /**
     * Created once in the constructor and passed to most UrlParams builders. checkVerificationCode
     * and isUserRegistered also write the mobile number into it.
     */
    private UserSettingsPrefs settings;
    /**
     * Passed on only by getAdWaterfall and setUserDeviceDetails.
     */
    private SdkSettingsPrefs deviceInfo;
    /**
     * Queried on every request that sends the Wi-Fi flag, so the flag reflects connectivity when
     * the URL is built, not at construction.
     */
    private NetworkChecker networkChecker;
    // Callback for the requests that take no listener argument.
    private ByteCallback listener;

    /**
     * Builds both preference wrappers and the network checker up front from the given context.
     * Nothing is sent until a request method runs.
     */
    public RemoteServiceImpl(Context context) {
        this.context = context;
        this.settings = new UserSettingsPrefs(context);
        this.deviceInfo = new SdkSettingsPrefs(context);
        this.networkChecker = new NetworkChecker();
    }

    /**
     * A non-empty mobile number is stored before the query is built, so settings already holds it
     * when passed to verificationParams with the code. A null or empty mobile leaves the stored
     * number unchanged, and the query uses whatever settings held before.
     */
    @Override
    public void checkVerificationCode(String mobile, String verificationCode, ByteCallback listener) {
        try {
            if ((mobile != null) && (!mobile.equals("")))
                settings.setMobile(mobile);
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.CHECK_VERIFICATION_CODE) + UrlParams.verificationParams(settings, verificationCode));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            // The resource is compared case-sensitively with "POST". A value of "POST" makes the
            // task post, while "post" or "GET" leaves usePost false. It is read again on every
            // request, as in each method below.
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            // A fresh task is made for this single request, so no setting from an earlier request
            // carries over; it reports only to the listener given here.
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while checking verification code: " + e.getLocalizedMessage());
            // The error payload reaches the caller's listener synchronously inside this call, so
            // the caller sees this failure before checkVerificationCode returns.
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "checkVerificationCode"));
        }
    }

    /**
     * Unlike checkVerificationCode, the query is built from the raw mobile argument rather than
     * from settings. A null or empty mobile is not stored but is still handed to mobileParams.
     */
    @Override
    public void isUserRegistered(String mobile, ByteCallback listener) {
        try {
            if ((mobile != null) && (!mobile.equals("")))
                settings.setMobile(mobile);
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.IS_USER_REGISTERED) + UrlParams.mobileParams(mobile));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while checking if user is registered: " + e.getLocalizedMessage());
            // The label passed here is the method name, so the error payload tells the listener
            // which request failed to build.
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "isUserRegistered"));
        }
    }

    /**
     * The target address is not requested directly. srcParams puts it, with the Wi-Fi flag and
     * settings, into the query of the content-proxy endpoint.
     */
    @Override
    public void getImageByURLProxy(String url, ByteCallback listener) {
        try {
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.CONTENT_PROXY) + UrlParams.srcParams(networkChecker.isWifiConnected(this.context), settings, url));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while creating the url of get image by URL by proxy: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "getImageByURLProxy"));
        }
    }

    /**
     * useProxy chooses between the proxy path of getImageByURLProxy and the direct path of
     * getImageByURL. The task and its request method are set before the branch, so both paths
     * share them.
     */
    @Override
    public void loadImage(String url, ByteCallback listener, boolean useProxy) {
        try {
            URL registerUrl;
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            // On the proxy path setUseHttps is not called, so the task keeps its own default for
            // the proxy endpoint.
            if (useProxy)
                registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.CONTENT_PROXY) + UrlParams.srcParams(networkChecker.isWifiConnected(this.context), settings, url));
            else {
                registerUrl = new URL(url);
                if(!url.startsWith("https"))
                    remoteServiceTask.setUseHttps(false);
            }
            remoteServiceTask.setListener(listener);
            // The listener is attached after the branch, so the proxy and direct requests both
            // report to it.
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while creating the url of get image by URL by proxy = " + useProxy + " : " + e.getLocalizedMessage());
            // The label names the path that failed, so the listener can tell a proxy failure from
            // a direct one.
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, useProxy ? "getImageByURLProxy" : "getImageByURL"));
        }
    }

    /**
     * Follows the direct branch of loadImage: the address is requested as given, with HTTPS turned
     * off for any string not starting with "https".
     */
    @Override
    public void getImageByURL(String url, ByteCallback listener) {
        try {
            URL registerUrl;
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            // The URL is built before the scheme check, so a string that new URL rejects goes
            // straight to the catch and startsWith is never reached.
            registerUrl = new URL(url);
            if(!url.startsWith("https"))
                remoteServiceTask.setUseHttps(false);
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while creating the url of get image by URL: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "getImageByURL"));
        }
    }

    /**
     * The result says only whether the waterfall request was built and handed off. It is true even
     * when the device is offline or the request later fails, and false only when the URL is
     * malformed. The response goes to the shared listener set by setListener.
     */
    @Override
    public boolean getAdWaterfall() {
        try {
            // Rebuilds deviceInfo from the context when it is null. If the context is also null,
            // deviceInfo stays null and is passed on unchanged.
            if ((deviceInfo == null) && (context != null))
                deviceInfo = new SdkSettingsPrefs(context);
            // baseParamsWithSdkInfo takes deviceInfo as well as the Wi-Fi flag and settings. The
            // waterfall request has no caller-supplied argument.
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.GET_AD_WATERFALL) + UrlParams.baseParamsWithSdkInfo(networkChecker.isWifiConnected(this.context), settings, deviceInfo));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            // The task captures the shared listener's current value here, so a later setListener
            // call does not redirect this request's response.
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
            return true;
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while requesting ad waterfall: " + e.getLocalizedMessage());
            // If setListener was never called, listener is null here and this line throws a
            // NullPointerException out of getAdWaterfall instead of returning false.
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "getAdWaterfall"));
            return false;
        }
    }

    /**
     * Uses the shared listener from setListener; the waterfall id goes into the query as given.
     */
    @Override
    public void getPremiumAd(int waterfallId) {
        try {
            // waterfallId is forwarded as any int, including zero or a negative value. No range
            // check is done before sourceIdParams.
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.GET_PREMIUM_AD) + UrlParams.sourceIdParams(networkChecker.isWifiConnected(this.context), settings, waterfallId));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while requesting premium ad: " + e.getLocalizedMessage());
            // One listener handles both the task's outcome and this build failure, so callers of
            // getPremiumAd watch only that shared callback.
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "getPremiumAd"));
        }
    }

    /**
     * Uses the shared listener from setListener, with the secondary source-id parameter set.
     */
    @Override
    public void getLeadVideoAd(int waterfallId) {
        try {
            // Same flow as getPremiumAd; only the endpoint and the UrlParams builder differ. A
            // change to the shared steps usually belongs in all three waterfall-id requests.
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.GET_LEAD_VIDEO_AD) + UrlParams.sourceIdParamsSecondary(networkChecker.isWifiConnected(this.context), settings, waterfallId));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while requesting lead video ad: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "getLeadVideoAd"));
        }
    }

    /**
     * Uses the shared listener from setListener, with the tertiary source-id parameter set.
     */
    @Override
    public void getLeadPremiumAd(int waterfallId) {
        try {
            // As in the other two waterfall-id requests, the Wi-Fi flag is read at this moment and
            // sent alongside settings and the id.
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.GET_LEAD_PREMIUM_AD) + UrlParams.sourceIdParamsTertiary(networkChecker.isWifiConnected(this.context), settings, waterfallId));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while requesting premium lead ad: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "getLeadPremiumAd"));
        }
    }

    /**
     * Fetches the address as given. Unlike loadImage and getImageByURL it never switches
     * HTTPS off, whatever the scheme.
     */
    @Override
    public void getImageFromContent(String url, ByteCallback listener) {
        try {
            URL registerUrl;
            // No endpoint base or query is added, so only a string that new URL rejects stops the
            // request here.
            registerUrl = new URL(url);
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while creating get image by URL url: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "getImageFromContent"));
        }
    }

    /**
     * Always returns an empty string, whether the request was dispatched or the URL failed. The
     * content reaches the caller only through the listener.
     */
    @Override
    public String requestContent(String contentType, String pageNumber, ByteCallback listener) {
        try {
            // contentType and pageNumber go to feedParams as strings, so the page number is not
            // parsed or range-checked here.
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.REQUEST_CONTENT) + UrlParams.feedParams(networkChecker.isWifiConnected(this.context), settings, contentType, pageNumber));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while requesting content: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "requestContent"));
        }
        return "";
    }

    /**
     * The query comes entirely from params.toParameterString(), with no Wi-Fi flag or stored
     * settings added. Whatever the caller puts in params is all the offer-wall endpoint receives.
     */
    @Override
    public void getFyberOfferWall(RemoteServiceParameters params, ByteCallback listener) {
        try {
            // params must not be null: its method is called while the URL is built, and a
            // NullPointerException is not caught here.
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.GET_FYBER_OFFER_WALL) + params.toParameterString());
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while requesting user details: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "getFyberOfferWall"));
        }
    }

    /**
     * Sends only the base parameters built from the Wi-Fi flag and settings. getUserInterests and
     * getGeneralConfig build the same query for their own endpoints.
     */
    @Override
    public void getUserDetails(ByteCallback listener) {
        try {
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.GET_USER_DETAILS) + UrlParams.baseParams(networkChecker.isWifiConnected(this.context), settings));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while requesting user details: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "getUserDetails"));
        }
    }

    @Override
    public void getUserInterests(ByteCallback listener) {
        try {
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.GET_USER_INTERESTS) + UrlParams.baseParams(networkChecker.isWifiConnected(this.context), settings));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while requesting user interests: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "getUserInterests"));
        }
    }

    /**
     * Joins the category ids with commas before building the query. For [3, 7, 12] the loop yields
     * "3,7,12," and the substring drops the trailing comma, giving "3,7,12".
     */
    @Override
    public void setUserInterests(List<Integer> categories, ByteCallback listener) {
        try {
            String categoryRq = "";
            // A null element is appended as the text "null", since string concatenation accepts
            // it.
            for (Integer id : categories) {
                categoryRq = categoryRq + id + ",";
            }
            // categories must hold at least one id. With an empty list categoryRq is "",
            // substring(0, -1) throws StringIndexOutOfBoundsException, and the
            // MalformedURLException catch does not handle it, so the listener is not called.
            categoryRq = categoryRq.substring(0, categoryRq.length() - 1);
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.SET_USER_INTERESTS) + UrlParams.categoriesParams(networkChecker.isWifiConnected(this.context), settings, categoryRq));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while setting user interests: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "setUserInterests"));
        }
    }

    /**
     * userParams turns the user object into query parameters. This method adds only the endpoint,
     * the Wi-Fi flag and settings.
     */
    @Override
    public void setUserDetails(User user, ByteCallback listener) {
        try {
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.SET_USER_DETAILS) + UrlParams.userParams(networkChecker.isWifiConnected(this.context), settings, user));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while setting user details: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "setUserDetails"));
        }
    }

    /**
     * The mobile number is passed to the query directly and is not stored in settings, unlike in
     * isUserRegistered.
     */
    @Override
    public void requestVerificationSMS(String mobile, RemoteServiceParameters params, ByteCallback listener) {
        try {
            // mobileRequestParams receives both the raw mobile and the caller's params. No Wi-Fi
            // flag or settings are added.
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.SEND_VERIFY) + UrlParams.mobileRequestParams(mobile, params));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while requesting verification code: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "requestVerificationSMS"));
        }
    }

    /**
     * No user data is sent: the URL is the endpoint base followed only by the prefix from
     * queryPrefix.
     */
    @Override
    public void requestNonVerifiedUser(ByteCallback listener) {
        try {
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.REQUEST_NON_VERIFIED_USER) + UrlParams.queryPrefix());
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while requesting verification code: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "requestNonVerifiedUser"));
        }
    }

    /**
     * inviteParams gets the user object and settings only, with no Wi-Fi flag.
     */
    @Override
    public void registerUser(User registerDto, ByteCallback listener) {
        try {
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.REGISTER) + UrlParams.inviteParams(registerDto, settings));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while registration of user: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "registerUser"));
        }
    }

    /**
     * The password is sent alongside the user's fields; registerUser sends none.
     */
    @Override
    public void registerSoftSignupUser(User registerDto, String password, ByteCallback listener) {
        try {
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.REGISTER_SOFT_SIGNUP_USER) + UrlParams.registrationParams(registerDto, password, settings));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while registration of user: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "registerSoftSignupUser"));
        }
    }

    /**
     * The three strings go to passwordResetParams unchanged, in the order user, resetCode,
     * password.
     */
    @Override
    public void resetPasswordCheck(String user, String resetCode, String password, ByteCallback listener) {
        try {
            // No stored settings or Wi-Fi flag are sent, so the request depends only on the three
            // strings.
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.RESET_PASSWORD_CHECK) + UrlParams.passwordResetParams(user, resetCode, password));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while reset password check: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "resetPasswordCheck"));
        }
    }

    /**
     * Only the address goes into the query, through emailParams. Nothing is read from or written
     * to settings.
     */
    @Override
    public void resetPasswordEmailRequest(String mail, ByteCallback listener) {
        try {
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.RESET_PASSWORD_EMAIL_REQUEST) + UrlParams.emailParams(mail));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while reset password request: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "resetPasswordEmailRequest"));
        }
    }

    /**
     * The argument order changes on the way to swipeClickParams: adId comes right after settings,
     * then clicks, impressions, screenOnImpressions, lastAdIndex and swipeTracked. Keep that order
     * when adding fields, since the four ints cannot be told apart by type.
     */
    @Override
    public void userSwipe(int clicks, int impressions, int screenOnImpressions, int lastAdIndex, String adId, boolean swipeTracked, ByteCallback listener) {
        try {
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.USER_SWIPE) + UrlParams.swipeClickParams(networkChecker.isWifiConnected(this.context), settings, adId, clicks, impressions, screenOnImpressions, lastAdIndex, swipeTracked));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while sending user swipe: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "userSwipe"));
        }
    }

    /**
     * Takes the whole AdCacheObject instead of an adId string as in userSwipe. adEventParams
     * receives it together with clicks, impressions and swipeTracked.
     */
    @Override
    public void userPopupSwipe(int clicks, int impressions, AdCacheObject cacheObject, boolean swipeTracked, ByteCallback listener) {
        try {
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.USER_SWIPE_POPUP) + UrlParams.adEventParams(networkChecker.isWifiConnected(this.context), settings, cacheObject, clicks, impressions, swipeTracked));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
            // Logged after execute and only when the URL was built, with the full URL including
            // its query.
            Logger.logDebug(logTag, "send off to register popup impression/click: " + registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while sending user popup swipe: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "userPopupSwipe"));
        }
    }

    /**
     * Uses the shared listener from setListener.
     */
    @Override
    public void getGeneralConfig() {
        // Builds the same query as getUserDetails, but reports to the shared listener instead of
        // an argument.
        try {
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.GET_GENERAL_CONFIG) + UrlParams.baseParams(networkChecker.isWifiConnected(this.context), settings));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while requesting general config: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "getGeneralConfig"));
        }
    }

    /**
     * Uses the shared listener from setListener. It reads deviceInfo without the null re-creation
     * done in getAdWaterfall.
     */
    @Override
    public void setUserDeviceDetails() {
        try {
            // deviceInfoParams is the only builder in this class that also receives the context,
            // next to the Wi-Fi flag, settings and deviceInfo.
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.SET_USER_DEVICE_DETAILS) + UrlParams.deviceInfoParams(networkChecker.isWifiConnected(this.context), context, settings, deviceInfo));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while setting/updating user device details: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "setUserDeviceDetails"));
        }
    }

    /**
     * adIdParams carries the ad id with the Wi-Fi flag and settings. videoCompletionTracker sends
     * the same kind of id through adIdParamsSecondary to another endpoint.
     */
    @Override
    public void userVideoSwipe(String adId, ByteCallback listener) {
        try {
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.VIDEO_SWIPE) + UrlParams.adIdParams(networkChecker.isWifiConnected(this.context), settings, adId));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
            // As in userPopupSwipe, the full request URL is logged only after dispatch and only
            // when building it succeeded.
            Logger.logDebug(logTag, "send off to register video swipe: " + registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while sending user video swipe: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "userVideoSwipe"));
        }
    }

    @Override
    public void videoCompletionTracker(String adId, ByteCallback listener) {
        try {
            // Differs from userVideoSwipe only in the endpoint and in using adIdParamsSecondary.
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.VIDEO_COMPLETION_TRACKER) + UrlParams.adIdParamsSecondary(networkChecker.isWifiConnected(this.context), settings, adId));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
            Logger.logDebug(logTag, "send off to register video completion: " + registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while sending user video completion: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "videoCompletionTracker"));
        }
    }

    /**
     * link and clickSource go to impressionBeaconParams as given, with the Wi-Fi flag and
     * settings. The request goes to the tracking endpoint, not to link itself.
     */
    @Override
    public void fireTrackingLinks(String link, String clickSource, ByteCallback listener) {
        try {
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.FIRE_OPT_TRACKING) + UrlParams.impressionBeaconParams(networkChecker.isWifiConnected(this.context), settings, link, clickSource));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
            // clickSource is passed through as a single string; no splitting or joining is done
            // here.
            Logger.logDebug(logTag, "send impression tracking links: " + registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while sending impression tracking links: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "fireTrackingLinks"));
        }
    }

    /**
     * The query is built from the report alone, with no Wi-Fi flag or settings. The debug log
     * after execute prints the full URL with the report's parameters.
     */
    @Override
    public void sendCrashReport(CrashReport report, ByteCallback listener) {
        try {
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.SEND_CRASH_REPORT) + UrlParams.crashReportParams(report));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
            Logger.logDebug(logTag, "send crash report: " + registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while sending crash report: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "sendCrashReport"));
        }
    }

    /**
     * Only replaces the field. Tasks already built keep the listener they received, and the new
     * one applies from the next shared-listener request. Set it before the first such request,
     * since each of them also calls it in its catch.
     */
    @Override
    public void setListener(ByteCallback listener) {
        this.listener = listener;
    }

    /**
     * The query is built by baseParamsOnly rather than baseParams, from the Wi-Fi flag and
     * settings.
     */
    @Override
    public void getCollectionInfo(ByteCallback listener) {
        try {
            URL registerUrl = new URL(UrlBuilder.buildUrl(context, UrlBuilder.ServiceEndpoint.GET_COLLECTION_INFO) + UrlParams.baseParamsOnly(networkChecker.isWifiConnected(this.context), settings));
            RemoteServiceTask remoteServiceTask = new RemoteServiceTask(context);
            remoteServiceTask.setUsePost("POST".equals(context.getString(R.string.server_request_method)));
            remoteServiceTask.setListener(listener);
            remoteServiceTask.execute(registerUrl);
        } catch (MalformedURLException e) {
            Logger.logException(e);
            Logger.logError(logTag, "Error while requesting collection info: " + e.getLocalizedMessage());
            listener.onBytes(UrlParams.errorResponseBytes(logTag, -1, "getCollectingInfo"));
        }
    }
}
