/*
 * Loads the dashboard through a DashboardView, turns taps on dashboard entries into the matching
 * view call, and copies splash and login data into the preference stores. loadDashboard subscribes
 * this presenter, and replies reach handleDashboard through onNext, which ends loading and then
 * shows either the dashboard or a message. The save methods write SettingsPreferences,
 * UserPreferences and LocationPreferences directly and never touch the view. saveRecentMobile
 * defers its work by one second and reads the stored user fields only when it runs.
 */
package com.talribex.grewards.presenter2;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.talribex.grewards.prefs.LocationPreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.model.product.categories.CategoriesData;
import com.talribex.grewards.model.dashboard.DashboardResponse;
import com.talribex.grewards.model.dashboard.DataSet;
import com.talribex.grewards.model.otp.Mobiles;
import com.talribex.grewards.model.otp.UserData;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.profile.CustomFieldsData;
import com.talribex.grewards.model.splash.SplashData;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.util.SmsSender;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.contract.DashboardView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class DashboardPresenter extends BasePresenter implements Observer {

    private DashboardView view;
    /**
     * Set through setSmsSender and not the constructor; sendSms throws if it is called before
     * setSmsSender.
     */
    private SmsSender smsSender;

    public DashboardPresenter(DashboardView view) {
        this.view = view;
    }

    @Override
    public void onNext(Object object) {
        // Each Observable given to subscribe here must emit DashboardResponse, since every item is
        // cast.
        handleDashboard((DashboardResponse) object);
    }

    @Override
    public void onCompleted() {

    }

    public void setSmsSender(SmsSender smsSender) {
        this.smsSender = smsSender;
    }

    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }

        // Loading is ended before the message is shown, and the error text itself is only logged.
        view.hideLoading(false);
        view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
        Log.e("dashboard", " " + e.getMessage());
    }

    public void handleDashboard(DashboardResponse data) {

        if (view == null) {
            return;
        }

        // This runs before any check, so null replies and failed replies also end loading.
        view.hideLoading(false);

        if (data == null) {
            view.showMessage2("Error in fetching data. Please try again.");
        } else if (data.getStatus()) {
            // A reply can have status true and still carry no dashboard; that case gets the
            // generic message instead of showDashboard.
            if (data.getDashboard() == null) {
                view.showMessage2("Error in fetching data. Please try again.");
            } else {
                view.showDashboard(data);
            }
        } else {
            view.showMessage2(data.getMessage());
        }



    }

    public void sendSms(String number, String text) {
        if (view == null) {
            return;
        }

        // showLoading is called with true here, whereas loadDashboard calls it with false.
        view.showLoading(true);
        smsSender.sendSms(number, text);

    }

    public void loadDashboard(Context context, String uuid, String auth, String mobile, String event, String category, double lat, double lon) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            // The controls stay disabled during the load and are enabled again by hideLoading in
            // the response handlers.
            view.showLoading(false);

            unsubscribeAll();
            // latitude and longitude are passed through unchanged, after any earlier dashboard
            // subscription has been dropped.
            subscribe(view.fetchDashboard(uuid, auth, mobile, event, category, lat, lon), this);
        } else {
            // When offline, hideLoading still runs before the message, matching the reply paths.
            view.hideLoading(false);
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }
    }

    /**
     * For the four promo tabs, the entry's type string chooses the view call. BY_CATEGORY opens
     * the set's own name and uuid. Other tabs, and type strings not listed below, make no view
     * call.
     */
    public void handleDataSet(OfferTab type, DataSet set) {
        ArrayList<Data> items = new ArrayList<>();

        if (view == null) {
            return;
        }

        if (type == OfferTab.WHATS_HOT
                || type == OfferTab.FREE_TREATS
                || type == OfferTab.WITHIN_POINTS
                || type == OfferTab.NEARBY_OFFERS) {

            switch (set.getType()) {
                // "reward" and "merchant" both wrap the single promo in a one-element list and
                // open it at index 0; only the type string passed along differs.
                case "reward":
                    Data data = set.getPromo();
                    items.add(data);
                    view.openPromoProducts(items, 0, set.getType());
                    break;
                case "merchant":
                    Data data_2 = set.getPromo();
                    items.add(data_2);
                    view.openPromoProducts(items, 0, set.getType());
                    break;
                case "browser":
                    view.openPromoWebLink(set.getLink(), set.getType());
                    break;
                case "deeplink":
                    view.openPromoDeepLink(set.getPackage_id(), set.getType());
                    break;
                case "category":
                    // One openPromoCategory call per category, so an empty list shows nothing.
                    for (CategoriesData item : set.getCategory()) {
                        view.openPromoCategory(item.getName(), item.getUuid(), set.getType());
                    }
                    break;
            }
        } else if (type == OfferTab.BY_CATEGORY) {
            view.openCategory(set.getName(), set.getUuid());
        }
    }

    /**
     * Merges fresh splash settings into the stored ones. Most fields are written only when the
     * stored value, compared with !=, differs from the splash value. The two 2FA mode strings then
     * decide the derived flags. Unlike saveSplashDefaults, this method stores the cart limit and
     * the secure-redemption flags, and it leaves ViewCart alone.
     */
    public void saveSplashSettings(Context context, SplashData data) {
        if (SettingsPreferences.getAppCartLimit(context) !=data.getCart_limit()){
            SettingsPreferences.saveAppCartLimit(context,data.getCart_limit());
        }
        if (SettingsPreferences.isWishlist(context) !=data.isWishlist()){
            SettingsPreferences.saveWishlist(context,data.isWishlist());
        }
        if (SettingsPreferences.getAdminStatus(context)!=data.getAdmin_2fa_status()){
            SettingsPreferences.saveAdminStatus(context,data.getAdmin_2fa_status());
        }
        if (SettingsPreferences.getSharingStatus(context) !=data.getSharing_2fa_status()){
            SettingsPreferences.saveSharingStatus(context,data.getSharing_2fa_status());
        }
        if (SettingsPreferences.isSurvey(context) !=data.isSurvey()){
            SettingsPreferences.saveSurvey(context,data.isSurvey());
        }

        // "mandatory" sets the sharing 2FA flag to true and "disabled" sets it to false; any other
        // value keeps the stored flag.
        if (data.getSharing_2fa_status().equals("mandatory")) {
            SettingsPreferences.saveSharing2faStatus(context, true);
        } else if (data.getSharing_2fa_status().equals("disabled")) {
            SettingsPreferences.saveSharing2faStatus(context, false);
        }

        if(SettingsPreferences.isRatingList(context)!=data.isRate()){
            SettingsPreferences.saveRatingList(context,data.isRate());
        }

        //activate the correct settings based on admin-2fa-settings
        if (data.getAdmin_2fa_status().equals("mandatory")) {
            SettingsPreferences.saveSecureRedemption(context, true);
            SettingsPreferences.saveAdmin2faStatus(context, true);

        } else if (data.getAdmin_2fa_status().equals("disabled")) {
            SettingsPreferences.saveSecureRedemption(context, false);
            SettingsPreferences.saveAdmin2faStatus(context, false);

        } else if (data.getAdmin_2fa_status().equals("optional")) {

            // With "optional", the user's own secure_redemption choice is stored first, and the
            // admin 2FA flag is then set from that stored value; for example, a user flag of true
            // makes both flags true. An admin status other than the three strings leaves both
            // flags as they were.
            if (SettingsPreferences.isSecureRedemption(context)!=data.getUser().isSecure_redemption()){
                SettingsPreferences.saveSecureRedemption(context, data.getUser().isSecure_redemption());
            }
            SettingsPreferences.saveAdmin2faStatus(context, SettingsPreferences.isSecureRedemption(context));
            SettingsPreferences.saveSecureRedemption( context,  SettingsPreferences.isSecureRedemption(context));
        }

        if(SettingsPreferences.isSharePoints(context)!=data.isPoint_transfer()){
            SettingsPreferences.saveSharePoints(context,data.isPoint_transfer());
        }
        if(SettingsPreferences.isRequestPoints(context)!=data.isPoints_request()){
            SettingsPreferences.saveRequestPoints(context,data.isPoints_request());
        }
        if(SettingsPreferences.isGifting(context)!=data.isGifting()){
            SettingsPreferences.saveGifting(context,data.isGifting());
        }
        if(SettingsPreferences.isMultipleAccounts(context)!=data.isMultiple_accounts()){
            SettingsPreferences.saveMultipleAccounts(context,data.isMultiple_accounts());
        }
        if(SettingsPreferences.isRewardsRating(context)!=data.isRewards_rating()){
            SettingsPreferences.saveRewardsRating(context,data.isRewards_rating());
        }

    }

    /**
     * Writes the splash values without comparing them with stored ones. It covers ViewCart, which
     * saveSplashSettings skips, but not the cart limit, the admin 2FA flag or the
     * secure-redemption flag.
     */
    public void saveSplashDefaults(Context context, SplashData data) {

        SettingsPreferences.saveWishlist(context, data.isWishlist());
        SettingsPreferences.saveViewCart(context, data.isAdd_to_cart());
        SettingsPreferences.saveAdminStatus(context, data.getAdmin_2fa_status());

        SettingsPreferences.saveSharingStatus(context, data.getSharing_2fa_status());
        SettingsPreferences.saveSurvey(context, data.isSurvey());
        SettingsPreferences.saveRatingList(context, data.isRate());

        if (data.getSharing_2fa_status().equals("mandatory")) {
            SettingsPreferences.saveSharing2faStatus(context, true);
        } else if (data.getSharing_2fa_status().equals("disabled")) {
            SettingsPreferences.saveSharing2faStatus(context, false);
        }
        SettingsPreferences.saveSharePoints(context,data.isPoint_transfer());
        SettingsPreferences.saveRequestPoints(context,data.isPoints_request());
        SettingsPreferences.saveGifting(context,data.isGifting());
        SettingsPreferences.saveMultipleAccounts(context,data.isMultiple_accounts());
        SettingsPreferences.saveRewardsRating(context,data.isRewards_rating());

    }

    /**
     * Stores the user's profile and token, sets log status to "logged_in" and uses the
     * municipality as the nearby-offers location. The admin 2FA mode follows the splash data as in
     * saveSplashSettings, except that "optional" copies the user's secure_redemption value into
     * both flags directly, without reading the stored flag.
     */
    public void saveUserSession(Context context, UserData user, SplashData data) {
        UserPreferences.saveUserId(context, user.getUuid());
        UserPreferences.saveFirstName(context, user.getFirstName());
        UserPreferences.saveLastName(context, user.getLastName());
        UserPreferences.saveBirthday(context, user.getBirthDate());
        UserPreferences.saveMobile(context, user.getMobile());
        UserPreferences.saveEmail(context, user.getEmail());
        UserPreferences.saveGender(context, user.getGender());
        UserPreferences.saveCity(context, user.getMunicipality());
        UserPreferences.saveProvince(context, user.getProvince());
        UserPreferences.saveUserToken(context, user.getToken());
        UserPreferences.saveLogStatus(context, "logged_in");
        UserPreferences.saveBalance(context, user.getBalance());
        // The user's pin status is kept as the set-pin flag.
        SettingsPreferences.saveSetPin(context,user.getPin_status());
        LocationPreferences.saveNearbyOffers(context, user.getMunicipality());

        //check settings for admin 2fa here
        if (data.getAdmin_2fa_status().equals("mandatory")) {
            SettingsPreferences.saveSecureRedemption(context, true);
            SettingsPreferences.saveAdmin2faStatus(context, true);

        } else if (data.getAdmin_2fa_status().equals("disabled")) {
            SettingsPreferences.saveSecureRedemption(context, false);
            SettingsPreferences.saveAdmin2faStatus(context, false);

        } else if (data.getAdmin_2fa_status().equals("optional")) {
            SettingsPreferences.saveAdmin2faStatus(context, user.isSecure_redemption());
            SettingsPreferences.saveSecureRedemption(context, user.isSecure_redemption());

        }

        // The TypeToken gives Gson the generic List<CustomFieldsData> type, which erasure would
        // otherwise lose, so the fields are stored as a JSON array string.
        Type founType = new TypeToken<List<CustomFieldsData>>() {
        }.getType();
        String cs_fields = new Gson().toJson(user.getCustom_fields(), founType);
        UserPreferences.saveCustomFields(context, cs_fields);
    }

    /**
     * Adds or refreshes the current user's entry in the stored accounts list, a JSON list of
     * Mobiles. new Handler() binds to the calling thread's Looper, so the call must come from a
     * Looper thread such as the main thread. The work runs 1000 ms later and reads the user fields
     * stored at that moment.
     */
    public void saveRecentMobile(Context context, String photo) {

        // Delay action by 1 second
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Type founType = new TypeToken<List<Mobiles>>() {
                }.getType();

                ArrayList<Mobiles> items;

                int count = 0;
                // The accounts profile photo serves as a scratch slot. It starts as the current
                // profile photo, takes a matching account's stored photo, is copied back to the
                // profile photo at the end, and is then cleared.
                UserPreferences.saveAccountsProfilePhoto(context, UserPreferences.getProfilePhoto(context));
                items = new Gson().fromJson(UserPreferences.getAccounts(context), founType);
                // isNotEmpty is tested before items is used, so an empty stored string goes to the
                // else branch, which starts a new one-element list.
                if (StringUtils.isNotEmpty(UserPreferences.getAccounts(context)) && items.size() >= 1) {
                    // count always equals i + 1. With three stored accounts and no match, count
                    // reaches 3 at i = 2 and a fourth entry is appended. A match at i = 1 replaces
                    // element 1 instead. Both branches break, so an appended entry is never
                    // visited by the loop.
                    for (int i = 0; i < items.size(); i++) {
                        count++;
                        if (items.get(i).getMobile().equals(UserPreferences.getMobile(context))) {
                            UserPreferences.saveAccountsProfilePhoto(context, items.get(i).getPhoto());
                            // The replacement keeps its position in the list and takes the new
                            // photo argument together with the current name, id and token.
                            items.set(i, new Mobiles(UserPreferences.getMobile(context), photo, true,
                                    UserPreferences.getFirstName(context), UserPreferences.getLastName(context), UserPreferences.getAccountsProfilePhoto(context),
                                    UserPreferences.getUserId(context), UserPreferences.getUserToken(context)));
                            break;
                        } else if (count == items.size()) {
                            items.add(new Mobiles(UserPreferences.getMobile(context), photo, true, UserPreferences.getFirstName(context), UserPreferences.getLastName(context),
                                    UserPreferences.getAccountsProfilePhoto(context), UserPreferences.getUserId(context), UserPreferences.getUserToken(context)));
                            break;
                        }
                    }
                } else {
                    items = new ArrayList<>();
                    items.add(new Mobiles(UserPreferences.getMobile(context), photo, true, UserPreferences.getFirstName(context), UserPreferences.getLastName(context),
                            UserPreferences.getAccountsProfilePhoto(context), UserPreferences.getUserId(context), UserPreferences.getUserToken(context)));
                }
                String recent_mobiles = new Gson().toJson(items, founType);
                UserPreferences.saveAccounts(context, recent_mobiles);
                UserPreferences.saveProfilePhoto(context, UserPreferences.getAccountsProfilePhoto(context));
                UserPreferences.saveAccountsProfilePhoto(context, "");
            }
        }, 1000);
    }

}
