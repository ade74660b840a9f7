/*
 * Declares one inject method for each activity, fragment or service whose fields are filled from
 * the object graph. DaggerAppComponent implements it, and each method there hands the argument to
 * a members injector built on one shared ApiService provider. Callers get the component from
 * GlobeRewardsApplication.getAppComponent and call the method that matches their own type. Nothing
 * is returned: the instance passed in is filled in place.
 */
package com.talribex.grewards.di.component;

import com.talribex.grewards.service.FireBaseInstanceIdService;
import com.talribex.grewards.view.activities.AccountActivity;
import com.talribex.grewards.view.activities.CartActivity;
import com.talribex.grewards.view.activities.ChangeLocationActivity;
import com.talribex.grewards.view.activities.CoachMarkActivity;
import com.talribex.grewards.view.activities.DashboardActivity;
import com.talribex.grewards.view.activities.FilterActivity;
import com.talribex.grewards.view.activities.GreetingsActivity;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.activities.PushNotificationActivity;
import com.talribex.grewards.view.activities.PushNotificationClickActivity;
import com.talribex.grewards.view.activities.RateActivity;
import com.talribex.grewards.view.activities.RedemptionHistoryActivity;
import com.talribex.grewards.view.activities.SearchActivity;
import com.talribex.grewards.view.activities.SendOtpActivity;
import com.talribex.grewards.view.activities.SettingsActivity;
import com.talribex.grewards.view.activities.SharePointsActivity;
import com.talribex.grewards.view.activities.SplashActivity;
import com.talribex.grewards.view.activities.SurveyActivity;
import com.talribex.grewards.view.activities.ValidateSecurityCodeActivity;
import com.talribex.grewards.view.activities.VerifyOtpActivity;
import com.talribex.grewards.view.fragments.MerchantRedeemFragment;
import com.talribex.grewards.view.fragments.PushNotificationFragment;
import com.talribex.grewards.view.fragments.ScannerFragment;
import com.talribex.grewards.view.fragments.help_and_support.ContentFragment;
import com.talribex.grewards.view.fragments.help_and_support.HelpAndSupportFragment;
import com.talribex.grewards.view.fragments.help_and_support.ReportFragment;
import com.talribex.grewards.view.fragments.product.CategoriesFragment;
import com.talribex.grewards.view.fragments.product.ProductFragment;
import com.talribex.grewards.view.fragments.product.ProductViewFragment;
import com.talribex.grewards.view.fragments.product.RedeemCartFragment;
import com.talribex.grewards.view.fragments.product.WhatsHotFragment;
import com.talribex.grewards.view.fragments.product.VoucherListFragment;
import com.talribex.grewards.view.fragments.product.VoucherViewFragment;
import com.talribex.grewards.view.fragments.product.FreeTreatsFragment;
import com.talribex.grewards.view.fragments.product.tab.ActiveVoucherFragment;
import com.talribex.grewards.view.fragments.product.tab.ExpiredVoucherFragment;
import com.talribex.grewards.view.fragments.product.RedeemSummaryFragment;
import com.talribex.grewards.view.fragments.profile.ProfileFragment;
import com.talribex.grewards.view.fragments.profile.TermsAndConditionsFragment;
import com.talribex.grewards.view.fragments.profile.WishlistFragment;
import com.talribex.grewards.view.fragments.settings.ChangePinFragment;
import com.talribex.grewards.view.fragments.settings.PinFragment;
import com.talribex.grewards.view.fragments.settings.SettingsFragment;

/**
 * Injects the {@link com.talribex.grewards.api.ApiService} into the app's activities, fragments and services.
 */
public interface AppComponent {

    /**
     * Provide to external injector.
     */
    void injectSplashActivity(SplashActivity activity);

    /**
     * Each method takes an exact concrete type, so passing a subclass runs only the injector for
     * the declared type, and fields declared only in the subclass stay unset.
     */
    void injectSendOtpActivity(SendOtpActivity activity);

    /**
     * Separate from injectSendOtpActivity, but within one component both activities receive the
     * same ApiService instance.
     */
    void injectVerifyOtpActivity(VerifyOtpActivity activity);

    /**
     * Fragments are filled through the same graph as activities, so within one component they get
     * the same ApiService instance as the screens.
     */
    void injectProfileFragment(ProfileFragment fragment);

    void injectDashboardActivity(DashboardActivity dashboardActivity);

    void injectPushNotificationActivity(PushNotificationActivity pushNotificationActivity);

    /**
     * Has its own method, separate from injectPushNotificationActivity, because the two activity
     * types use distinct injectors.
     */
    void injectPushNotificationClickActivity(PushNotificationClickActivity activity);

    void injectProductActivity(ProductActivity productActivity);

    void injectGreetingsActivity(GreetingsActivity greetingsActivity);

    void injectSearchActivity(SearchActivity searchActivity);

    void injectFilterActivity(FilterActivity filterActivity);

    void injectCartActivity(CartActivity cartActivity);

    void injectAccountActivity(AccountActivity accountActivity);

    void injectSharePointsActivity(SharePointsActivity sharePointsActivity);

    void injectChangeLocationActivity(ChangeLocationActivity changeLocationActivity);

    void injectRateActivity(RateActivity rateActivity);

    void injectSurveyActivity(SurveyActivity surveyActivity);

    /**
     * Like the other methods here, this can be called again on the same instance; the
     * implementation then runs the injector again, using the same cached service.
     */
    void injectValidateSecurityCodeActivity(ValidateSecurityCodeActivity validateSecurityCodeActivity);

    void injectRedemptionHistoryActivity(RedemptionHistoryActivity RedemptionHistoryActivity);

    void injectCoachMarkActivity(CoachMarkActivity coachMarkActivity);

    /**
     * The fragment methods from here on follow the same pattern as the activity methods: the
     * fragment passes itself, and its fields are set before the call returns.
     */
    void injectTermsAndConditionsFragment(TermsAndConditionsFragment termsAndConditionsFragment);

    void injectProductFragment(ProductFragment productFragment);

    void injectCategoriesFragment(CategoriesFragment categoriesFragment);

    void injectMerchantRedeemFragment(MerchantRedeemFragment merchantRedeemFragment);

    /**
     * Callers must make this call before the fragment uses its injected fields; until then those
     * fields hold whatever the fragment set itself.
     */
    void injectScannerFragment(ScannerFragment scannerFragment);

    void injectHelpAndSupportFragment(HelpAndSupportFragment helpAndSupportFragment);

    void injectReportFragment(ReportFragment reportFragment);

    void injectPinFragment(PinFragment pinFragment);

    void injectChangePinFragment(ChangePinFragment changePinFragment);

    void injectProductViewFragment(ProductViewFragment productViewFragment);

    void injectContentFragment(ContentFragment contentFragment);

    void injectWishlistFragment(WishlistFragment wishlistFragment);

    void injectRedeemSummaryFragment(RedeemSummaryFragment redeemSummaryFragment);

    /**
     * Kept apart from injectRedeemSummaryFragment; each redeem fragment type has its own injector
     * in the implementation.
     */
    void injectRedeemCartFragment(RedeemCartFragment redeemCartFragment);

    void injectWhatsHotFragment(WhatsHotFragment whatsHotFragment);

    void injectVoucherListFragment(VoucherListFragment voucherListFragment);

    void injectVoucherViewFragment(VoucherViewFragment voucherViewFragment);

    void injectFreeTreatsFragment(FreeTreatsFragment freeTreatsFragment);

    /**
     * The active and expired voucher tab fragments each have their own method, but both are filled
     * from the same provider.
     */
    void injectActiveVoucherFragment(ActiveVoucherFragment activeVoucherFragment);

    void injectExpiredVoucherFragment(ExpiredVoucherFragment expiredVoucherFragment);

    void injectPushNotificationFragment(PushNotificationFragment pushNotifFragment);

    /**
     * The only target that is a service rather than an activity or fragment; it receives the same
     * ApiService as the screens.
     */
    void injectFireBaseInstanceIdService(FireBaseInstanceIdService service);

    void injectSettingsFragment(SettingsFragment fragment);

    /**
     * Declared after injectSettingsFragment; the order of declaration has no effect on injection.
     */
    void injectSettingsActivity(SettingsActivity settingsActivity);
}
