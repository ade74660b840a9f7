package com.evdanex.sdk.core.remoteservices;

import android.content.Context;

import com.evdanex.sdk.core.R;

/**
 * This class is used to create a full URL, which consists of the server host,
 * the server port and the specific context of the dedicated remote service.
 *
 */
public class UrlBuilder {

    /**
     * This enumeration maps the possible service endpoints to the corresponding
     * context paths.
     *
     */
    public enum ServiceEndpoint {
        GET_FYBER_OFFER_WALL("GetFyberOfferwall"),
        CONTENT_PROXY("ProxiedContent"),
        GET_AD_WATERFALL("GetAdWaterfall"),
        GET_PREMIUM_AD("GetPremiumAd"),
        GET_LEAD_VIDEO_AD("GetLeadVideoAd"),
        GET_LEAD_PREMIUM_AD("GetLeadPremiumAd"),
        GET_COLLECTION_INFO("GetCollectingInfo"),
        GET_GENERAL_CONFIG("GetGeneralConfig"),
        SET_USER_DEVICE_DETAILS("SetUserDeviceDetails"),
        CHECK_VERIFICATION_CODE("CheckVerificationCode"),
        IS_USER_REGISTERED("IsUserRegistered"),
        GET_USER_DETAILS("GetUserDetails"),
        SET_USER_DETAILS("SetUserDetails"),
        SEND_VERIFY("SendVerify"),
        REQUEST_NON_VERIFIED_USER("LoginSoftSignup"),
        REGISTER("Register"),
        REGISTER_SOFT_SIGNUP_USER("RegisterSoftSignup"),
        GET_USER_INTERESTS("GetUserInterests"),
        SET_USER_INTERESTS("SetUserInterests"),
        USER_SWIPE("UserSwipe"),
        FIRE_OPT_TRACKING("FireOptTracking"),
        RESET_PASSWORD_CHECK("CheckPasswordResetCode"),
        RESET_PASSWORD_EMAIL_REQUEST("ResetPasswordEmailRequest"),
        USER_SWIPE_POPUP("UserSwipePopup"),
        VIDEO_SWIPE("UserVideoSwipe"),
        VIDEO_COMPLETION_TRACKER("VideoCompletionTracker"),
        REQUEST_CONTENT("ContentFeedServlet"),
        SEND_CRASH_REPORT("SendCrashReport");

        /**
         * Each path is appended verbatim after the context root, so renaming a constant's string
         * changes the URL the server sees.
         */
        public final String path;
        private ServiceEndpoint(final String path) {
            this.path = path;
        }
    }

    /**
     * This helper method builds the full URL of the desired server endpoint.
     *
     * @param ctx        Context of application
     * @param endpoint   Defines the desired service endpoint.
     * @param protocol   Protocol to use, typically "http" or "https"
     * @param portStr    Port of server as String
     * @return String representing full URL
     */
    private static String buildUrl(Context ctx,
                                   ServiceEndpoint endpoint,
                                   String protocol,
                                   String portStr) {
        return System.getProperty("evdanex.sdk.url", protocol + "://" + ctx.getString(R.string.server_hostname) + ":"
                + portStr
                + "/"
                + ctx.getString(R.string.server_context_root))
                + endpoint.path;
    }

    /**
     * This wrapper method selects the SSL-enabled endpoint by default and
     * calls {@link #buildUrl(Context, ServiceEndpoint, String, String)}.
     *
     * @param ctx         Context of application
     * @param endpoint    Defines the desired service endpoint.
     * @return String
     */
    public static String buildUrl(Context ctx, ServiceEndpoint endpoint) {
        // Always uses https and the https port resource; there is no public way to build a plain
        // http URL.
        return buildUrl(ctx, endpoint, "https", ctx.getString(R.string.server_https_port));
    }
}
