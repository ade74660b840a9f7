/*
 * Maps a ScreenType to an explicit Intent for one screen activity, tags it with an action string,
 * and launches it from the given activity with a fade transition. The switch only builds the
 * Intent. The if-chain after it reads the action back to pick a request code, so an action string
 * renamed in one place must be renamed in the other.
 */
package com.talribex.grewards.util;

import android.app.Activity;
import android.content.Intent;

import com.talribex.grewards.enums.ScreenType;
import com.talribex.grewards.view.activities.CartActivity;
import com.talribex.grewards.view.activities.FilterActivity;
import com.talribex.grewards.view.activities.ProfileActivity;
import com.talribex.grewards.view.activities.PushNotificationActivity;
import com.talribex.grewards.view.activities.RateActivity;
import com.talribex.grewards.view.activities.RedemptionHistoryActivity;
import com.talribex.grewards.view.activities.SearchActivity;
import com.talribex.grewards.view.activities.SharePointsActivity;
import com.talribex.grewards.view.activities.SurveyActivity;
import com.talribex.grewards.view.activities.WebViewActivity;

public class ActivityNavigator {

    /**
     * Nothing is returned. A screen started with a request code reports back through the calling
     * activity's onActivityResult with that code.
     */
    public static void navigate(Activity activity, ScreenType screenType) {
        Intent intent = null;
        // A screen type without a case leaves intent null. The getAction call below then throws
        // inside the try, so nothing is launched and only a stack trace is printed.
        switch (screenType) {
            case WEB_VIEW:
                intent = new Intent(activity, WebViewActivity.class);
                intent.setAction("action_webview");
                break;
            case PUSH_NOTIF:
                intent = new Intent(activity, PushNotificationActivity.class);
                intent.setAction("action_pushnotif");
                break;
            case PROFILE:
                intent = new Intent(activity, ProfileActivity.class);
                intent.setAction("action_profile");
                break;
            case FILTER:
                intent = new Intent(activity, FilterActivity.class);
                intent.setAction("action_filter");
                break;
            case SEARCH:
                intent = new Intent(activity, SearchActivity.class);
                intent.setAction("action_search");
                break;
            case CART:
                intent = new Intent(activity, CartActivity.class);
                intent.setAction("action_cart");
                break;
            case SHARE_POINTS:
                intent = new Intent(activity, SharePointsActivity.class);
                intent.setAction("action_share_points");
                break;
            // Opens the same activity as SHARE_POINTS, and only the action string differs between
            // the two.
            case REQUEST_POINTS:
                intent = new Intent(activity, SharePointsActivity.class);
                intent.setAction("action_request_points");
                break;
            case RATE:
                intent = new Intent(activity, RateActivity.class);
                intent.setAction("action_rate");
                break;
            case SURVEY:
                intent = new Intent(activity, SurveyActivity.class);
                intent.setAction("action_survey");
                break;
            case REDEMPTION_HISTORY:
                intent = new Intent(activity, RedemptionHistoryActivity.class);
                intent.setAction("action_redemption_history");
                break;
        }

        try {
            if(intent != null) {
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            // Request codes are profile 10, survey 13, cart, search and filter sharing 8, and
            // redemption history 20. For example, CART gives action_cart, which reaches the third
            // branch and starts with code 8.
            if (intent.getAction().equals("action_profile")) {
                activity.startActivityForResult(intent, 10);
            } else if (intent.getAction().equals("action_survey")) {
                activity.startActivityForResult(intent, 13);
            } else if (intent.getAction().equals("action_cart") || intent.getAction().equals("action_search") || intent.getAction().equals("action_filter")) {
                activity.startActivityForResult(intent, 8);
            } else if (intent.getAction().equals("action_redemption_history")) {
                activity.startActivityForResult(intent, 20);
            } else {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
