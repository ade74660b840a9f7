/*
 * Implements AppComponent by wiring one shared ApiService into every listed activity, fragment and
 * service. The Builder takes the RetrofitHolder and supplies a default ApiServiceModule, and the
 * private constructor calls initialize once. initialize builds a Retrofit provider over the holder
 * and wraps the ApiService factory in DoubleCheck, so the service is created once and then cached.
 * It then creates one MembersInjector per target from that provider. Each inject method only
 * passes its argument to the matching injector, so every injected target shares one ApiService per
 * component.
 */
package com.talribex.grewards.di.component;

import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.api2.RetrofitHolder;
import com.talribex.grewards.service.FireBaseInstanceIdService;
import com.talribex.grewards.service.FireBaseInstanceIdService_MembersInjector;
import com.talribex.grewards.view.activities.AccountActivity;
import com.talribex.grewards.view.activities.AccountActivity_MembersInjector;
import com.talribex.grewards.view.activities.CartActivity;
import com.talribex.grewards.view.activities.CartActivity_MembersInjector;
import com.talribex.grewards.view.activities.ChangeLocationActivity;
import com.talribex.grewards.view.activities.ChangeLocationActivity_MembersInjector;
import com.talribex.grewards.view.activities.CoachMarkActivity;
import com.talribex.grewards.view.activities.CoachMarkActivity_MembersInjector;
import com.talribex.grewards.view.activities.DashboardActivity;
import com.talribex.grewards.view.activities.DashboardActivity_MembersInjector;
import com.talribex.grewards.view.activities.FilterActivity;
import com.talribex.grewards.view.activities.FilterActivity_MembersInjector;
import com.talribex.grewards.view.activities.GreetingsActivity;
import com.talribex.grewards.view.activities.GreetingsActivity_MembersInjector;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.activities.ProductActivity_MembersInjector;
import com.talribex.grewards.view.activities.PushNotificationActivity;
import com.talribex.grewards.view.activities.PushNotificationActivity_MembersInjector;
import com.talribex.grewards.view.activities.PushNotificationClickActivity;
import com.talribex.grewards.view.activities.PushNotificationClickActivity_MembersInjector;
import com.talribex.grewards.view.activities.RateActivity;
import com.talribex.grewards.view.activities.RateActivity_MembersInjector;
import com.talribex.grewards.view.activities.RedemptionHistoryActivity;
import com.talribex.grewards.view.activities.RedemptionHistoryActivityMembersInjector;
import com.talribex.grewards.view.activities.SearchActivity;
import com.talribex.grewards.view.activities.SearchActivityMembersInjector;
import com.talribex.grewards.view.activities.SendOtpActivity;
import com.talribex.grewards.view.activities.SendOtpActivityMembersInjector;
import com.talribex.grewards.view.activities.SettingsActivity;
import com.talribex.grewards.view.activities.SettingsActivityMembersInjector;
import com.talribex.grewards.view.activities.SharePointsActivity;
import com.talribex.grewards.view.activities.SharePointsActivityMembersInjector;
import com.talribex.grewards.view.activities.SplashActivity;
import com.talribex.grewards.view.activities.SplashActivityMembersInjector;
import com.talribex.grewards.view.activities.SurveyActivity;
import com.talribex.grewards.view.activities.SurveyActivityMembersInjector;
import com.talribex.grewards.view.activities.ValidateSecurityCodeActivity;
import com.talribex.grewards.view.activities.ValidateSecurityCodeActivityMembersInjector;
import com.talribex.grewards.view.activities.VerifyOtpActivity;
import com.talribex.grewards.view.activities.VerifyOtpActivityMembersInjector;
import com.talribex.grewards.view.fragments.MerchantRedeemFragment;
import com.talribex.grewards.view.fragments.MerchantRedeemFragment_MembersInjector;
import com.talribex.grewards.view.fragments.PushNotificationFragment;
import com.talribex.grewards.view.fragments.PushNotificationFragment_MembersInjector;
import com.talribex.grewards.view.fragments.ScannerFragment;
import com.talribex.grewards.view.fragments.ScannerFragment_MembersInjector;
import com.talribex.grewards.view.fragments.help_and_support.ContentFragment;
import com.talribex.grewards.view.fragments.help_and_support.ContentFragment_MembersInjector;
import com.talribex.grewards.view.fragments.help_and_support.HelpAndSupportFragment;
import com.talribex.grewards.view.fragments.help_and_support.HelpAndSupportFragment_MembersInjector;
import com.talribex.grewards.view.fragments.help_and_support.ReportFragment;
import com.talribex.grewards.view.fragments.help_and_support.ReportFragment_MembersInjector;
import com.talribex.grewards.view.fragments.product.CategoriesFragment;
import com.talribex.grewards.view.fragments.product.CategoriesFragment_MembersInjector;
import com.talribex.grewards.view.fragments.product.ProductFragment;
import com.talribex.grewards.view.fragments.product.ProductFragment_MembersInjector;
import com.talribex.grewards.view.fragments.product.ProductViewFragment;
import com.talribex.grewards.view.fragments.product.ProductViewFragment_MembersInjector;
import com.talribex.grewards.view.fragments.product.RedeemCartFragment;
import com.talribex.grewards.view.fragments.product.RedeemCartFragment_MembersInjector;
import com.talribex.grewards.view.fragments.product.WhatsHotFragment;
import com.talribex.grewards.view.fragments.product.WhatsHotFragment_MembersInjector;
import com.talribex.grewards.view.fragments.product.VoucherListFragment;
import com.talribex.grewards.view.fragments.product.VoucherListFragment_MembersInjector;
import com.talribex.grewards.view.fragments.product.VoucherViewFragment;
import com.talribex.grewards.view.fragments.product.VoucherViewFragment_MembersInjector;
import com.talribex.grewards.view.fragments.product.FreeTreatsFragment;
import com.talribex.grewards.view.fragments.product.FreeTreatsFragment_MembersInjector;
import com.talribex.grewards.view.fragments.product.tab.ActiveVoucherFragment;
import com.talribex.grewards.view.fragments.product.tab.ActiveVoucherFragment_MembersInjector;
import com.talribex.grewards.view.fragments.product.tab.ExpiredVoucherFragment;
import com.talribex.grewards.view.fragments.product.tab.ExpiredVoucherFragment_MembersInjector;
import com.talribex.grewards.view.fragments.product.RedeemSummaryFragment;
import com.talribex.grewards.view.fragments.product.RedeemSummaryFragment_MembersInjector;
import com.talribex.grewards.view.fragments.profile.ProfileFragment;
import com.talribex.grewards.view.fragments.profile.ProfileFragmentMembersInjector;
import com.talribex.grewards.view.fragments.profile.TermsAndConditionsFragment;
import com.talribex.grewards.view.fragments.profile.TermsAndConditionsFragmentMembersInjector;
import com.talribex.grewards.view.fragments.profile.WishlistFragment;
import com.talribex.grewards.view.fragments.profile.WishlistFragmentMembersInjector;
import com.talribex.grewards.view.fragments.settings.ChangePinFragment;
import com.talribex.grewards.view.fragments.settings.ChangePinFragment_MembersInjector;
import com.talribex.grewards.view.fragments.settings.PinFragment;
import com.talribex.grewards.view.fragments.settings.PinFragment_MembersInjector;
import com.talribex.grewards.view.fragments.settings.SettingsFragment;
import com.talribex.grewards.view.fragments.settings.SettingsFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Final, and built only through builder(), because the constructor is private.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Asks the RetrofitHolder for a Retrofit on every get and caches nothing itself.
     */
    private Provider<Retrofit> retrofitProvider;

    /**
     * Wrapped in DoubleCheck, so the first get creates the ApiService and every later get, from
     * any injector, returns that same instance.
     */
    private Provider<ApiService> apiServiceProvider;

    /**
     * Like every injector field below, this is assigned in initialize before the constructor
     * returns, so no inject method sees it as null.
     */
    private MembersInjector<SplashActivity> splashActivityInjector;

    private MembersInjector<SendOtpActivity> sendOtpActivityInjector;

    private MembersInjector<VerifyOtpActivity> verifyOtpActivityInjector;

    private MembersInjector<ProfileFragment> profileFragmentInjector;

    private MembersInjector<DashboardActivity> dashboardActivityInjector;

    private MembersInjector<PushNotificationActivity> pushNotificationActivityInjector;

    private MembersInjector<PushNotificationClickActivity> pushNotificationClickActivityInjector;

    private MembersInjector<ProductActivity> productActivityInjector;

    private MembersInjector<GreetingsActivity> greetingsActivityInjector;

    private MembersInjector<SearchActivity> searchActivityInjector;

    private MembersInjector<FilterActivity> filterActivityInjector;

    private MembersInjector<CartActivity> cartActivityInjector;

    private MembersInjector<AccountActivity> accountActivityInjector;

    private MembersInjector<SharePointsActivity> sharePointsActivityInjector;

    private MembersInjector<ChangeLocationActivity> changeLocationActivityInjector;

    private MembersInjector<RateActivity> rateActivityInjector;

    private MembersInjector<SurveyActivity> surveyActivityInjector;

    private MembersInjector<ValidateSecurityCodeActivity> validateSecurityCodeActivityInjector;

    private MembersInjector<RedemptionHistoryActivity> redemptionHistoryActivityInjector;

    private MembersInjector<CoachMarkActivity> coachMarkActivityInjector;

    private MembersInjector<TermsAndConditionsFragment> termsAndConditionsFragmentInjector;

    private MembersInjector<ProductFragment> productFragmentInjector;

    private MembersInjector<CategoriesFragment> categoriesFragmentInjector;

    private MembersInjector<MerchantRedeemFragment> merchantRedeemFragmentInjector;

    private MembersInjector<ScannerFragment> scannerFragmentInjector;

    private MembersInjector<HelpAndSupportFragment> helpAndSupportFragmentInjector;

    private MembersInjector<ReportFragment> reportFragmentInjector;

    private MembersInjector<PinFragment> pinFragmentInjector;

    private MembersInjector<ChangePinFragment> changePinFragmentInjector;

    private MembersInjector<ProductViewFragment> productViewFragmentInjector;

    private MembersInjector<ContentFragment> contentFragmentInjector;

    private MembersInjector<WishlistFragment> wishlistFragmentInjector;

    private MembersInjector<RedeemSummaryFragment> redeemSummaryFragmentInjector;

    private MembersInjector<RedeemCartFragment> redeemCartFragmentInjector;

    private MembersInjector<WhatsHotFragment> whatsHotFragmentInjector;

    private MembersInjector<VoucherListFragment> voucherListFragmentInjector;

    private MembersInjector<VoucherViewFragment> voucherViewFragmentInjector;

    private MembersInjector<FreeTreatsFragment> freeTreatsFragmentInjector;

    private MembersInjector<ActiveVoucherFragment> activeVoucherFragmentInjector;

    private MembersInjector<ExpiredVoucherFragment> expiredVoucherFragmentInjector;

    private MembersInjector<PushNotificationFragment> pushNotificationFragmentInjector;

    private MembersInjector<SettingsActivity> settingsActivityInjector;

    /**
     * Injector for the one service target; it is built from the same provider as the screen
     * injectors.
     */
    private MembersInjector<FireBaseInstanceIdService> fireBaseInstanceIdServiceInjector;

    private MembersInjector<SettingsFragment> settingsFragmentInjector;

    /**
     * Private: instances come only from Builder.build, which has already checked that the
     * RetrofitHolder is set.
     */
    private DaggerAppComponent(Builder builder) {
        // The assert runs only when JVM assertions are enabled; build never passes null here.
        assert builder != null;
        initialize(builder);
    }

    /**
     * Returns a new Builder on each call; nothing is shared between builders.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. retrofitProvider must exist before ApiServiceFactory.create receives it,
     * and apiServiceProvider must exist before any injector is created, because each injector
     * keeps the provider reference it was given at that moment.
     */
    private void initialize(final Builder builder) {
        this.retrofitProvider =
                new Factory<Retrofit>() {
                    // Captures the holder once, when this factory is created, so a later
                    // networkComponent call on the same builder does not reach this provider.
                    private final RetrofitHolder retrofitHolder = builder.networkComponent;

                    @Override
                    public Retrofit get() {
                        // Each get asks the holder again; a null Retrofit throws
                        // NullPointerException with this message instead of being passed on.
                        return Preconditions.checkNotNull(
                                retrofitHolder.getRetrofit(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // The factory is wrapped by DoubleCheck.provider before the injectors receive it.
        this.apiServiceProvider =
                DoubleCheck.provider(ApiServiceFactory.create(builder.apiServiceModule, retrofitProvider));

        // Each injector is given the provider rather than an ApiService instance; because every
        // injector gets the same DoubleCheck provider, they all share one cached service.
        this.splashActivityInjector = SplashActivityMembersInjector.create(apiServiceProvider);

        this.sendOtpActivityInjector = SendOtpActivityMembersInjector.create(apiServiceProvider);

        this.verifyOtpActivityInjector = VerifyOtpActivityMembersInjector.create(apiServiceProvider);

        this.profileFragmentInjector = ProfileFragmentMembersInjector.create(apiServiceProvider);

        this.dashboardActivityInjector = DashboardActivity_MembersInjector.create(apiServiceProvider);

        this.pushNotificationActivityInjector = PushNotificationActivity_MembersInjector.create(apiServiceProvider);

        this.pushNotificationClickActivityInjector = PushNotificationClickActivity_MembersInjector.create(apiServiceProvider);

        this.productActivityInjector = ProductActivity_MembersInjector.create(apiServiceProvider);

        this.greetingsActivityInjector = GreetingsActivity_MembersInjector.create(apiServiceProvider);

        this.searchActivityInjector = SearchActivityMembersInjector.create(apiServiceProvider);

        this.filterActivityInjector = FilterActivity_MembersInjector.create(apiServiceProvider);

        this.cartActivityInjector = CartActivity_MembersInjector.create(apiServiceProvider);

        this.accountActivityInjector = AccountActivity_MembersInjector.create(apiServiceProvider);

        this.sharePointsActivityInjector = SharePointsActivityMembersInjector.create(apiServiceProvider);

        this.changeLocationActivityInjector = ChangeLocationActivity_MembersInjector.create(apiServiceProvider);

        this.rateActivityInjector = RateActivity_MembersInjector.create(apiServiceProvider);

        this.surveyActivityInjector = SurveyActivityMembersInjector.create(apiServiceProvider);

        // Uses the same provider as every other injector; no target gets a service of its own.
        this.validateSecurityCodeActivityInjector = ValidateSecurityCodeActivityMembersInjector.create(apiServiceProvider);

        this.redemptionHistoryActivityInjector = RedemptionHistoryActivityMembersInjector.create(apiServiceProvider);

        this.coachMarkActivityInjector = CoachMarkActivity_MembersInjector.create(apiServiceProvider);

        this.termsAndConditionsFragmentInjector = TermsAndConditionsFragmentMembersInjector.create(apiServiceProvider);

        this.productFragmentInjector = ProductFragment_MembersInjector.create(apiServiceProvider);

        this.categoriesFragmentInjector = CategoriesFragment_MembersInjector.create(apiServiceProvider);

        this.merchantRedeemFragmentInjector = MerchantRedeemFragment_MembersInjector.create(apiServiceProvider);

        this.scannerFragmentInjector = ScannerFragment_MembersInjector.create(apiServiceProvider);

        this.helpAndSupportFragmentInjector = HelpAndSupportFragment_MembersInjector.create(apiServiceProvider);

        this.reportFragmentInjector = ReportFragment_MembersInjector.create(apiServiceProvider);

        this.pinFragmentInjector = PinFragment_MembersInjector.create(apiServiceProvider);

        this.changePinFragmentInjector = ChangePinFragment_MembersInjector.create(apiServiceProvider);

        this.productViewFragmentInjector = ProductViewFragment_MembersInjector.create(apiServiceProvider);

        this.contentFragmentInjector = ContentFragment_MembersInjector.create(apiServiceProvider);

        this.wishlistFragmentInjector = WishlistFragmentMembersInjector.create(apiServiceProvider);

        this.redeemSummaryFragmentInjector = RedeemSummaryFragment_MembersInjector.create(apiServiceProvider);

        this.redeemCartFragmentInjector = RedeemCartFragment_MembersInjector.create(apiServiceProvider);

        this.whatsHotFragmentInjector = WhatsHotFragment_MembersInjector.create(apiServiceProvider);

        this.voucherListFragmentInjector = VoucherListFragment_MembersInjector.create(apiServiceProvider);

        this.voucherViewFragmentInjector = VoucherViewFragment_MembersInjector.create(apiServiceProvider);

        this.freeTreatsFragmentInjector = FreeTreatsFragment_MembersInjector.create(apiServiceProvider);

        this.activeVoucherFragmentInjector = ActiveVoucherFragment_MembersInjector.create(apiServiceProvider);

        this.expiredVoucherFragmentInjector = ExpiredVoucherFragment_MembersInjector.create(apiServiceProvider);

        this.pushNotificationFragmentInjector = PushNotificationFragment_MembersInjector.create(apiServiceProvider);

        this.settingsActivityInjector = SettingsActivityMembersInjector.create(apiServiceProvider);

        // The service injector is built from the same provider as the screen injectors, so the
        // service and the screens share one ApiService.
        this.fireBaseInstanceIdServiceInjector = FireBaseInstanceIdService_MembersInjector.create(apiServiceProvider);

        // Last assignment; after it, every field the inject methods use is non-null.
        this.settingsFragmentInjector = SettingsFragment_MembersInjector.create(apiServiceProvider);
    }

    /**
     * Fills the splash activity's injected fields through splashActivityInjector; like every
     * inject method here, it adds no checks of its own and returns once the injector has run.
     */
    @Override
    public void injectSplashActivity(SplashActivity activity) {
        this.splashActivityInjector.injectMembers(activity);
    }

    @Override
    public void injectSendOtpActivity(SendOtpActivity activity) {
        // sendOtpActivityInjector holds the shared provider, so this activity gets the same
        // ApiService as VerifyOtpActivity below.
        this.sendOtpActivityInjector.injectMembers(activity);
    }

    @Override
    public void injectVerifyOtpActivity(VerifyOtpActivity activity) {
        this.verifyOtpActivityInjector.injectMembers(activity);
    }

    @Override
    public void injectProfileFragment(ProfileFragment fragment) {
        // Fragment targets follow the same path as activities: the fragment is filled in place and
        // nothing is returned.
        this.profileFragmentInjector.injectMembers(fragment);
    }

    @Override
    public void injectDashboardActivity(DashboardActivity dashboardActivity) {
        this.dashboardActivityInjector.injectMembers(dashboardActivity);
    }

    @Override
    public void injectPushNotificationActivity(PushNotificationActivity pushNotificationActivity) {
        this.pushNotificationActivityInjector.injectMembers(pushNotificationActivity);
    }

    @Override
    public void injectPushNotificationClickActivity(PushNotificationClickActivity activity) {
        // The parameter is named activity here; the injector used is
        // pushNotificationClickActivityInjector, which is distinct from the one behind
        // injectPushNotificationActivity.
        this.pushNotificationClickActivityInjector.injectMembers(activity);
    }

    @Override
    public void injectProductActivity(ProductActivity productActivity) {
        this.productActivityInjector.injectMembers(productActivity);
    }

    @Override
    public void injectGreetingsActivity(GreetingsActivity greetingsActivity) {
        this.greetingsActivityInjector.injectMembers(greetingsActivity);
    }

    @Override
    public void injectSearchActivity(SearchActivity searchActivity) {
        this.searchActivityInjector.injectMembers(searchActivity);
    }

    @Override
    public void injectFilterActivity(FilterActivity filterActivity) {
        this.filterActivityInjector.injectMembers(filterActivity);
    }

    @Override
    public void injectCartActivity(CartActivity cartActivity) {
        this.cartActivityInjector.injectMembers(cartActivity);
    }

    @Override
    public void injectAccountActivity(AccountActivity accountActivity) {
        this.accountActivityInjector.injectMembers(accountActivity);
    }

    @Override
    public void injectSharePointsActivity(SharePointsActivity sharePointsActivity) {
        this.sharePointsActivityInjector.injectMembers(sharePointsActivity);
    }

    @Override
    public void injectChangeLocationActivity(ChangeLocationActivity changeLocationActivity) {
        this.changeLocationActivityInjector.injectMembers(changeLocationActivity);
    }

    @Override
    public void injectRateActivity(RateActivity rateActivity) {
        this.rateActivityInjector.injectMembers(rateActivity);
    }

    @Override
    public void injectSurveyActivity(SurveyActivity surveyActivity) {
        this.surveyActivityInjector.injectMembers(surveyActivity);
    }

    @Override
    public void injectValidateSecurityCodeActivity(
            ValidateSecurityCodeActivity validateSecurityCodeActivity) {
        // Calling this again on the same activity runs the injector again, and the provider still
        // returns the one cached ApiService.
        this.validateSecurityCodeActivityInjector.injectMembers(validateSecurityCodeActivity);
    }

    @Override
    public void injectRedemptionHistoryActivity(RedemptionHistoryActivity RedemptionHistoryActivity) {
        // Inside this method the parameter named RedemptionHistoryActivity shadows the type name,
        // so this expression refers to the passed instance.
        this.redemptionHistoryActivityInjector.injectMembers(RedemptionHistoryActivity);
    }

    @Override
    public void injectCoachMarkActivity(CoachMarkActivity coachMarkActivity) {
        this.coachMarkActivityInjector.injectMembers(coachMarkActivity);
    }

    @Override
    public void injectTermsAndConditionsFragment(
            TermsAndConditionsFragment termsAndConditionsFragment) {
        // The signature is wrapped over two lines only; this delegates exactly like the
        // single-line methods.
        this.termsAndConditionsFragmentInjector.injectMembers(termsAndConditionsFragment);
    }

    @Override
    public void injectProductFragment(ProductFragment productFragment) {
        this.productFragmentInjector.injectMembers(productFragment);
    }

    @Override
    public void injectCategoriesFragment(CategoriesFragment categoriesFragment) {
        this.categoriesFragmentInjector.injectMembers(categoriesFragment);
    }

    @Override
    public void injectMerchantRedeemFragment(MerchantRedeemFragment merchantRedeemFragment) {
        this.merchantRedeemFragmentInjector.injectMembers(merchantRedeemFragment);
    }

    @Override
    public void injectScannerFragment(ScannerFragment scannerFragment) {
        // Same delegation as the other fragment methods; nothing here depends on the scanner
        // fragment's state.
        this.scannerFragmentInjector.injectMembers(scannerFragment);
    }

    @Override
    public void injectHelpAndSupportFragment(HelpAndSupportFragment helpAndSupportFragment) {
        this.helpAndSupportFragmentInjector.injectMembers(helpAndSupportFragment);
    }

    @Override
    public void injectReportFragment(ReportFragment reportFragment) {
        this.reportFragmentInjector.injectMembers(reportFragment);
    }

    @Override
    public void injectPinFragment(PinFragment pinFragment) {
        this.pinFragmentInjector.injectMembers(pinFragment);
    }

    @Override
    public void injectChangePinFragment(ChangePinFragment changePinFragment) {
        this.changePinFragmentInjector.injectMembers(changePinFragment);
    }

    @Override
    public void injectProductViewFragment(ProductViewFragment productViewFragment) {
        this.productViewFragmentInjector.injectMembers(productViewFragment);
    }

    @Override
    public void injectContentFragment(ContentFragment contentFragment) {
        this.contentFragmentInjector.injectMembers(contentFragment);
    }

    @Override
    public void injectWishlistFragment(WishlistFragment wishlistFragment) {
        this.wishlistFragmentInjector.injectMembers(wishlistFragment);
    }

    @Override
    public void injectRedeemSummaryFragment(RedeemSummaryFragment redeemSummaryFragment) {
        this.redeemSummaryFragmentInjector.injectMembers(redeemSummaryFragment);
    }

    @Override
    public void injectRedeemCartFragment(RedeemCartFragment redeemCartFragment) {
        this.redeemCartFragmentInjector.injectMembers(redeemCartFragment);
    }

    @Override
    public void injectWhatsHotFragment(WhatsHotFragment whatsHotFragment) {
        this.whatsHotFragmentInjector.injectMembers(whatsHotFragment);
    }

    @Override
    public void injectVoucherListFragment(VoucherListFragment voucherListFragment) {
        this.voucherListFragmentInjector.injectMembers(voucherListFragment);
    }

    @Override
    public void injectVoucherViewFragment(VoucherViewFragment voucherViewFragment) {
        this.voucherViewFragmentInjector.injectMembers(voucherViewFragment);
    }

    @Override
    public void injectFreeTreatsFragment(FreeTreatsFragment freeTreatsFragment) {
        this.freeTreatsFragmentInjector.injectMembers(freeTreatsFragment);
    }

    @Override
    public void injectActiveVoucherFragment(ActiveVoucherFragment activeVoucherFragment) {
        // Shares the cached service with injectExpiredVoucherFragment below, even though the two
        // tab fragments use separate injectors.
        this.activeVoucherFragmentInjector.injectMembers(activeVoucherFragment);
    }

    @Override
    public void injectExpiredVoucherFragment(ExpiredVoucherFragment expiredVoucherFragment) {
        this.expiredVoucherFragmentInjector.injectMembers(expiredVoucherFragment);
    }

    @Override
    public void injectPushNotificationFragment(PushNotificationFragment pushNotifFragment) {
        // The parameter is named pushNotifFragment here; the name has no effect on which injector
        // runs.
        this.pushNotificationFragmentInjector.injectMembers(pushNotifFragment);
    }

    @Override
    public void injectFireBaseInstanceIdService(FireBaseInstanceIdService service) {
        // The only inject method for a service; it works the same way as the screen methods and
        // gives the service the same ApiService.
        this.fireBaseInstanceIdServiceInjector.injectMembers(service);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
        this.settingsFragmentInjector.injectMembers(fragment);
    }

    @Override
    public void injectSettingsActivity(SettingsActivity settingsActivity) {
        // Last of the inject methods; like the others, it relies on initialize having assigned its
        // injector during construction.
        this.settingsActivityInjector.injectMembers(settingsActivity);
    }

    /**
     * Collects the two inputs for the component: networkComponent is required, and
     * apiServiceModule is filled with a default in build.
     */
    public static final class Builder {
        /**
         * Set only through networkComponent(), which rejects null.
         */
        private RetrofitHolder networkComponent;

        /**
         * No setter exists for this field, so build always supplies a new ApiServiceModule here.
         */
        private ApiServiceModule apiServiceModule;

        /**
         * Private; builders are obtained through DaggerAppComponent.builder().
         */
        private Builder() {
        }

        /**
         * Example: builder().networkComponent(holder).build() returns a component, while
         * builder().build() throws IllegalStateException naming RetrofitHolder.
         */
        public AppComponent build() {
            // The default module is assigned before the holder check, so even a build that fails
            // leaves a module on the builder.
            if (apiServiceModule == null) {
                this.apiServiceModule = new ApiServiceModule();
            }
            if (networkComponent == null) {
                throw new IllegalStateException(RetrofitHolder.class.getCanonicalName() + " must be set");
            }
            // Passes the builder itself; initialize reads both fields from it.
            return new DaggerAppComponent(this);
        }

        public Builder networkComponent(RetrofitHolder networkComponent) {
            // checkNotNull throws NullPointerException right here for a null holder, so the
            // missing-holder error in build fires only when this method was never called.
            this.networkComponent = Preconditions.checkNotNull(networkComponent);
            return this;
        }
    }
}
