/*
 * Hosts the rewards catalogue screens in one container. It swaps product list, detail, category,
 * voucher, redemption and notification fragments, and sends redemptions out to a scanner or map
 * activity. Navigation comes two ways: direct calls from fragments and dialogs through the
 * listener interfaces, and sticky EventBus events that arrive once the activity registers in
 * onStart. Each event handler removes its sticky event so it is not replayed on the next start.
 * Data for the next screen is posted as a sticky holder before the fragment is shown. The flags
 * fromClickPush, fromPushNotif and isForeground decide whether leaving goes back, finishes, or
 * restarts at the splash screen.
 */
package com.talribex.grewards.view.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.ActivityHolder;
import com.talribex.grewards.classes.SessionManager;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.classes.dialog.RedeemSuccessDialog;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.ProductPreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.enums.HomeTab;
import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.enums.ProductAction;
import com.talribex.grewards.enums.ProductGroup;
import com.talribex.grewards.enums.ProductListType;
import com.talribex.grewards.enums.ScreenType;
import com.talribex.grewards.event.FavoriteProductsHolder;
import com.talribex.grewards.event.OfferLinkHolder;
import com.talribex.grewards.event.PointsRequestEvent;
import com.talribex.grewards.event.ProductBundleHolder;
import com.talribex.grewards.event.ProductDetailHolder;
import com.talribex.grewards.event.ProductHolder;
import com.talribex.grewards.event.ProductItemHolder;
import com.talribex.grewards.event.ProductListHolder;
import com.talribex.grewards.event.ProductPageHolder;
import com.talribex.grewards.event.ProductTitleHolder;
import com.talribex.grewards.event.ProductTypeHolder;
import com.talribex.grewards.event.ProductViewEvent;
import com.talribex.grewards.event.PushNotifHolder;
import com.talribex.grewards.event.SignalEvent;
import com.talribex.grewards.event.StatusMessageHolder;
import com.talribex.grewards.event.VoucherEvent;
import com.talribex.grewards.listeners.ProductActionListener;
import com.talribex.grewards.listeners.ProductHost;
import com.talribex.grewards.model.ClickPushNotif;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.RedeemSuccess;
import com.talribex.grewards.model.dashboard.DataSet;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.product.VoucherData;
import com.talribex.grewards.model.product.categories.CategoriesData;
import com.talribex.grewards.model.push_notif.PushNotifData;
import com.talribex.grewards.presenter2.GenericPresenter;
import com.talribex.grewards.presenter2.ProductPresenter;
import com.talribex.grewards.util.ActivityNavigator;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.PermissionHelper;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.contract.ActionResultView;
import com.talribex.grewards.view.contract.LabelView;
import com.talribex.grewards.view.fragments.PushNotificationFragment;
import com.talribex.grewards.view.fragments.product.CategoriesFragment;
import com.talribex.grewards.view.fragments.product.ProductFragment;
import com.talribex.grewards.view.fragments.product.ProductViewFragment;
import com.talribex.grewards.view.fragments.product.RedeemCartFragment;
import com.talribex.grewards.view.fragments.product.RedeemSummaryFragment;
import com.talribex.grewards.view.fragments.product.SMACRedeemFragment;
import com.talribex.grewards.view.fragments.product.VoucherFragment;
import com.talribex.grewards.view.fragments.product.VoucherViewFragment;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralnoro.mkt.mobile.sdk.SasCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each fragment is created once in initFragments and reused by showFragment, so repeated
 * navigation puts the same instances back into the container. The only fresh fragment is the SMAC
 * summary built in onCardNumberEntered.
 */
public class ProductActivity extends GlobeBaseActivity implements
        CustomDialog.DialogActionListener,
        RedeemSuccessDialog.ActionListener,
        ProductActionListener, ProductHost, LabelView, ActionResultView {

    //fragments
    private ProductFragment productFragment;
    private ProductViewFragment productViewFragment;
    private CategoriesFragment categoriesFragment;
    private RedeemCartFragment redeemCartFragment;
    private RedeemSummaryFragment redeemSummaryFragment;
    private SMACRedeemFragment smacRedeemFragment;
    private PushNotificationFragment pushNotificationFragment;
    private VoucherViewFragment voucherViewFragment;
    private VoucherFragment voucherFragment;

    /**
     * Shared holder that is given this activity in onCreate and has clearInstance called after
     * each successful redemption.
     */
    private ActivityHolder activityHolder;
    /**
     * Read from the launch intent, then overwritten by a categories push click. While
     * fromClickPush is set, it picks whether back simply finishes or restarts at the splash
     * screen.
     */
    private boolean isForeground;
    /**
     * Used only by onClickPushEvent, which passes it the push message id along with the user's
     * credentials.
     */
    private GenericPresenter redeemHelper;
    private PermissionHelper permissionHelper;
    /**
     * Asked to reload products on every onResume.
     */
    private ProductPresenter userInfoSender;
    private CustomDialog dialog;
    /**
     * Set only by onClickPushEvent. When true, onGotIt goes back instead of finishing, and
     * onBackPressed takes its push-click branch.
     */
    private boolean fromClickPush = false;
    /**
     * Taken from the isFromPushNotif intent extra. When true, leaving the screen restarts at
     * SplashActivity with a greetings push.
     */
    private boolean fromPushNotif = false;
    private boolean openCategories = false;
    private ProductAction pageType = ProductAction.DEFAULT;
    /**
     * Default bus. Sticky holders posted here stay available to later subscribers of their type
     * until they are replaced by a newer post of the same type or removed.
     */
    EventBus eventBus = EventBus.getDefault();
    //facebook
    CallbackManager callbackManager;
    com.facebook.share.widget.ShareDialog shareDialog;
    /**
     * Application tracker used for the category and redemption events. onCreate fetches the same
     * tracker again for the screen view.
     */
    Tracker analyticsTracker;
    @Inject
    ApiService apiService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        CommonUtils.lockOrientation(this);
        ButterKnife.bind(this);
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectProductActivity(this);
        analyticsTracker = ((GlobeRewardsApplication) getApplication()).getTracker();
        // Defaults to false when the extra is absent.
        isForeground = getIntent().getBooleanExtra("isForeground", false);
        dialog = new CustomDialog(this, this);
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new com.facebook.share.widget.ShareDialog(this);
        activityHolder = ActivityHolder.getInstance();
        activityHolder.setProductActivity(this);
        userInfoSender = new ProductPresenter(this);
        // Fragments and presenters must exist before onStart registers on the bus, because sticky
        // events are delivered at that point and their handlers call showFragment.
        initFragments();
        // getBooleanExtra already defaults to false, so this check only skips the lookup when
        // there are no extras.
        if (getIntent().getExtras() != null) {
            fromPushNotif = getIntent().getBooleanExtra("isFromPushNotif", false);
            Log.e(this.getClass().getSimpleName(), "" + fromPushNotif);
        }

        //google analytics
        Tracker mTracker = ((GlobeRewardsApplication) getApplication()).getTracker();
        // One screen-view hit is sent per activity creation, not per resume.
        mTracker.setScreenName("product");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        //sas analytics
        SasCollector sasCollector = SasCollector.getInstance();
        sasCollector.trackLoad("view_rewards");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the scanner, map and web view, so products
        // are requested again each time the screen comes back. The last argument is a fixed
        // string.
        userInfoSender.loadProducts(this,
                UserPreferences.getUserId(this),
                UserPreferences.getUserToken(this),
                UserPreferences.getMobile(this),
                DevicePreferences.getDeviceUuid(this),
                "3.2.4");
    }

    private void initFragments() {
        // The permission helper and the generic presenter are created here alongside the
        // fragments, and each is given this activity.
        permissionHelper = new PermissionHelper(this);
        productFragment = new ProductFragment();
        productViewFragment = new ProductViewFragment();
        categoriesFragment = new CategoriesFragment();
        redeemCartFragment = new RedeemCartFragment();
        redeemSummaryFragment = new RedeemSummaryFragment();
        smacRedeemFragment = new SMACRedeemFragment();
        pushNotificationFragment = new PushNotificationFragment();
        voucherViewFragment = new VoucherViewFragment();
        voucherFragment = new VoucherFragment();
        redeemHelper = new GenericPresenter(this);
    }

    /**
     * Maps a requested list type to its fragment. Any ProductListType value without a case shows
     * nothing.
     */
    private void showPage(ProductListType productListType) {
        switch (productListType) {
            case PRODUCT:
                showFragment(productFragment);
                break;
            case PRODUCT_VIEW:
                showFragment(productViewFragment);
                break;
            case CATEGORIES:
                showFragment(categoriesFragment);
                break;
            case TENURED_VIEW_PRODUCT:
                showFragment(voucherViewFragment);
                break;
        }
    }

    /**
     * Replaces the single container and tags the fragment with its class name. Every call adds a
     * back-stack entry, so each back press undoes one navigation. Product view and notification
     * entries are named after their class; the rest are unnamed.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_out, android.R.anim.fade_out);
        if (fragment == productViewFragment || fragment == pushNotificationFragment) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        } else {
            fragmentTransaction.addToBackStack((String) null);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void openProductDetails(ArrayList<Data> products, int position) {
        // The list and start index travel as a sticky event. It is posted before the transaction,
        // so it is already on the bus when the detail fragment appears.
        eventBus.postSticky(new ProductPageHolder(products, position));
        showFragment(productViewFragment);
    }

    @Override
    public void openVoucherDetails(ArrayList<VoucherData> vouchers, int position) {
        // Voucher list and start index go as a sticky ProductViewEvent for the voucher pager
        // screen.
        eventBus.postSticky(new ProductViewEvent(vouchers, position));
        showFragment(voucherViewFragment);
    }

    @Override
    public void openVoucherDetail(VoucherData voucherData) {
        // A single voucher goes as a sticky VoucherEvent for the voucher fragment.
        eventBus.postSticky(new VoucherEvent(voucherData));
        showFragment(voucherFragment);
    }

    @Override
    public void openDeepLink(String packageId) {
        // Opens the app when installed, else its store page.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageId);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId));
        }
        startActivity(intent);
    }

    @Override
    public void openBrowser(String url) {
        // Hands the URL to whatever app can view it. startActivity throws
        // ActivityNotFoundException when no app can.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void openWeblink(String url) {
        // Opens the URL inside the app's own web view, passed under the "URL" extra.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("URL", url);
        startActivity(intent);
    }

    @Override
    public void openMerchant(DataSet dataSet) {
        // Merchants and rewards are handled the same way, through the promo of the data set.
        openReward(dataSet);
    }

    @Override
    public void openReward(DataSet dataSet) {
        // The single promo is wrapped in a one-item list, so the detail page opens at index 0.
        ArrayList<Data> items = new ArrayList<>();
        items.add(dataSet.getPromo());
        openProductDetails(items, 0);
    }

    @Override
    public void openCategory(DataSet dataSet) {
        // Each category goes through onCategorySelected in order, and each sends its own hits and
        // shows the list. The sticky OfferLinkHolder left on the bus is the last category's, since
        // each post replaces the previous one.
        for (CategoriesData category : dataSet.getCategory()) {
            onCategorySelected(category.getUuid(), category.getName());
        }
    }

    /**
     * Product type must be non-null, since equals is called on it. A reward with a non-empty
     * use-API value goes to the SMAC redeem fragment, and any other reward goes to the summary.
     * Every non-reward product opens the scanner for request code 8.
     */
    @Override
    public void onRedeemClicked(Data product) {
        // The selected product is posted first, so whichever redeem screen follows can find it on
        // the bus.
        eventBus.postSticky(new ProductDetailHolder(product));
        if (product.getType().equals("reward")) {
            if (StringUtils.isNotEmpty(product.getUseApi())) {
                showFragment(smacRedeemFragment);
            } else {
                showFragment(redeemSummaryFragment);
            }
        } else if (product.getType().equals("merchant")) {
            Intent intent = new Intent(this, ScannerActivity.class);
            // The scanner receives the product uuid through a sticky status holder rather than the
            // intent.
            eventBus.postSticky(new StatusMessageHolder(true, product.getUuid()));
            startActivityForResult(intent, 8);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // Same scanner path as merchant. A failure to start it is only printed.
            try {
                Intent intent = new Intent(this, ScannerActivity.class);
                eventBus.postSticky(new StatusMessageHolder(true, product.getUuid()));
                startActivityForResult(intent, 8);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCategorySelected(String categoryUuid, String categoryName) {
        // analytics custom dimensions: index -> value
        Map<Integer, String> dimensions = new HashMap<>();
        // Keys are analytics custom dimension indexes; each entry sends its own event carrying one
        // dimension, so one category selection gives three hits.
        dimensions.put(7, categoryName);
        dimensions.put(8, DevicePreferences.getDeviceUuid(this));
        dimensions.put(9, UserPreferences.getMobile(this));
        // HashMap iteration is not insertion order, so the three hits can go out in any order.
        for (Map.Entry<Integer, String> entry : dimensions.entrySet()) {
            final int number = entry.getKey();
            final String value = entry.getValue();
            analyticsTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("reward")
                    .setAction("view_category")
                    .setCustomDimension(number, value)
                    .build());
        }
        // The category filter travels as a sticky holder to the list fragment shown next.
        eventBus.postSticky(new OfferLinkHolder(
                OfferTab.BY_CATEGORY
                , categoryName
                , categoryUuid));
        showFragment(productFragment);
    }

    @Override
    public void onRedeemSuccess(RedeemSuccess redeemSuccess, int position) {
        // Posting an empty product replaces any earlier sticky ProductHolder. It also reaches
        // onRedeemPushNotifEvent at once while registered, which acts only when the product has a
        // type.
        eventBus.postSticky(new ProductHolder(new Data()));
        // analytics custom dimensions: index -> value
        Map<Integer, String> dimensions = new HashMap<>();
        // Merchant group: keys 5, 6, 8 and 9 give four merchant/redemption_qr hits. Any other
        // group: keys 2, 8 and 9 give three reward/redeem_reward hits.
        if (redeemSuccess.getRedeemSuccessEnum() == ProductGroup.MERCHANT) {
            dimensions.put(5, redeemSuccess.getMerchantName());
            dimensions.put(6, redeemSuccess.getBranchName());
        } else {
            dimensions.put(2, redeemSuccess.getName());
        }
        dimensions.put(8, DevicePreferences.getDeviceUuid(this));
        dimensions.put(9, UserPreferences.getMobile(this));
        for (Map.Entry<Integer, String> entry : dimensions.entrySet()) {
            final int number = entry.getKey();
            final String value = entry.getValue();
            if (redeemSuccess.getRedeemSuccessEnum() == ProductGroup.MERCHANT) {
                analyticsTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("merchant")
                        .setAction("redemption_qr")
                        .setCustomDimension(number, value)
                        .build());
            } else {
                analyticsTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("reward")
                        .setAction("redeem_reward")
                        .setCustomDimension(number, value)
                        .build());
            }
        }
        // Only a call with position 0 opens the success dialog. Calls with other positions only
        // send analytics.
        if (position == 0) {
            RedeemSuccessDialog redeemSuccessDialog = new RedeemSuccessDialog(this, redeemSuccess, this);
            redeemSuccessDialog.show();
        }
        activityHolder.clearInstance();
    }

    @Override
    public void onCardNumberEntered(Data data, String cardNumber) {
        // The product and the entered card number go together as a sticky title holder.
        eventBus.postSticky(new ProductTitleHolder(data, cardNumber));
        Bundle bundle = new Bundle();
        // Marks the summary as coming from the SMAC variant choice. It is a summary of its own, so
        // the reused one stays without arguments for later plain redemptions.
        bundle.putString("redeem_products", "smac");
        RedeemSummaryFragment smacSummaryFragment = new RedeemSummaryFragment();
        smacSummaryFragment.setArguments(bundle);
        showFragment(smacSummaryFragment);
    }

    @Override
    public void onLocationClicked(Data product) {
        // Nothing happens when the permission check returns false. Otherwise the map receives a
        // bundle holder with the flag false, an empty list and this one product.
        if (permissionHelper.checkLocationPermission()) {
            eventBus.postSticky(new ProductBundleHolder(
                    false, new ArrayList<>(), product));
            startActivity(new Intent(this, MapActivity.class));
        }
    }

    @Override
    public void onNotificationClicked() {
        showFragment(pushNotificationFragment);
    }

    @Override
    public void onPushNotification(PushNotifData pushNotifData) {
        // Push payloads from the notification list take the same routing as handlePushNotif.
        handlePushNotif(pushNotifData);
    }

    /**
     * Push types that carry a product object open it. Reward and merchant open a one-item detail
     * page at index 0; category opens the filtered list. Types without an object start another
     * activity instead. Any unmatched type does nothing, and getType must be non-null.
     */
    private void handlePushNotif(PushNotifData pushNotifData) {
        if (pushNotifData.getObject() != null) {
            if (pushNotifData.getType().equals("reward")) {
                ArrayList<Data> data = new ArrayList<>();
                data.clear();
                data.add(pushNotifData.getObject());
                eventBus.postSticky(new ProductPageHolder(data, 0));
                showFragment(productViewFragment);
            } else if (pushNotifData.getType().equals("merchant")) {
                ArrayList<Data> data = new ArrayList<>();
                data.clear();
                data.add(pushNotifData.getObject());
                eventBus.postSticky(new ProductPageHolder(data, 0));
                showFragment(productViewFragment);
            } else if (pushNotifData.getType().equals("category")) {
                eventBus.postSticky(new OfferLinkHolder(OfferTab.BY_CATEGORY
                        , pushNotifData.getObject().getName()
                        , pushNotifData.getObject().getUuid()));
                showFragment(productFragment);
            }
        } else {
            if (pushNotifData.getType().equals("greetings")) {
                Intent intent = new Intent(this, GreetingsActivity.class);
                intent.putExtra("greetings_img", pushNotifData.getImage());
                intent.putExtra("greetings_msg", pushNotifData.getMessage());
                // The foreground flag comes from the session singleton, not from this activity's
                // isForeground field.
                intent.putExtra("isForeground", SessionManager.getInstance().isForeground());
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(intent);
            } else if (pushNotifData.getType().equals("points_request")) {
                // Target mobile and points travel as a sticky event. The intent carries only the
                // action and the foreground flag.
                eventBus.postSticky(new PointsRequestEvent(pushNotifData.getTarget_mobile(), pushNotifData.getPoints()));
                Intent intent = new Intent(this, SharePointsActivity.class);
                intent.setAction("action_share_points");
                intent.putExtra("isForeground", SessionManager.getInstance().isForeground());
                overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onGotIt() {
        // Does nothing at all when the rate-gift preference is set. Otherwise it opens the rating
        // screen when both rating settings are on, then leaves: back through onBackPressed after a
        // push click, finish otherwise.
        if (!ProductPreferences.isRateGift(this)) {
            if (SettingsPreferences.isRewardsRating(this) &&
                    SettingsPreferences.isRateRewards(this)) {
                ActivityNavigator.navigate(this, ScreenType.RATE);
            }
            if (fromClickPush) {
                onBackPressed();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onShare() {
        // Shares the link from the link_share string resource. When the dialog cannot show link
        // content, nothing happens.
        if (com.facebook.share.widget.ShareDialog.canShow(com.facebook.share.model.ShareLinkContent.class)) {
            com.facebook.share.model.ShareLinkContent content = new com.facebook.share.model.ShareLinkContent
                    .Builder()
                    .setContentUrl(Uri.parse(getString(R.string.link_share)))
                    .build();
            shareDialog.show(content);
        }
    }

    @Override
    public void onBackClicked() {
        // With exactly one entry left, onBackPressed runs twice, so the last fragment is popped
        // and the empty-stack handling runs too. With any other count, a single press pops one
        // fragment.
        int entryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (entryCount == 1) {
            onBackPressed();
        }
        onBackPressed();
    }

    /**
     * Sticky, so a push click posted before this activity started is delivered on registration in
     * onStart. Only the categories tab marks the screen as opened from a push click and sends the
     * read request with the push message id. Any other tab clears fromClickPush. The event is
     * removed so it is not replayed on the next start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onClickPushEvent(PushNotifHolder event) {
        if (event.getPushNotif().getPushNotifTypeEnum().equals(HomeTab.CATEGORIES)) {
            openCategories = true;
            isForeground = event.getPushNotif().isForeground();
            fromClickPush = true;
            redeemHelper.fetchGenericData(this,
                    UserPreferences.getMobile(this),
                    DevicePreferences.getDeviceUuid(this),
                    "android",
                    UserPreferences.getUserId(this),
                    UserPreferences.getUserToken(this),
                    event.getPushNotif().getMessageId());
        } else {
            fromClickPush = false;
        }
        eventBus.removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPushNotifEvent(SignalEvent event) {
        // Any SignalEvent opens the notification list, then is dropped from the sticky store.
        showFragment(pushNotificationFragment);
        eventBus.removeStickyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // The superclass runs first, popping a fragment or finishing, and the flags below then
        // decide the exit. After a push click, a foreground launch finishes; otherwise the app
        // restarts at SplashActivity with a sticky greetings push. Without a push click, a push
        // launch restarts at the splash screen; otherwise the activity finishes only once the back
        // stack is empty.
        super.onBackPressed();
        if (fromClickPush) {
            if (isForeground) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
                }
                finish();
            } else {
                if (fromPushNotif) {
                    try {
                        Intent intent = new Intent(this, SplashActivity.class);
                        eventBus.postSticky(new PushNotifHolder(new ClickPushNotif(
                                HomeTab.GREETINGS
                                , ""
                                , ""
                                , SessionManager.getInstance().isForeground()
                                , ""
                                , "")));
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Intent intent = new Intent(this, SplashActivity.class);
                        eventBus.postSticky(new PushNotifHolder(new ClickPushNotif(
                                HomeTab.GREETINGS
                                , ""
                                , ""
                                , SessionManager.getInstance().isForeground()
                                , ""
                                , "")));
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Replaces any waiting sticky ProductHolder with an empty product after every
            // push-click back press.
            eventBus.postSticky(new ProductHolder(new Data()));
        } else {
            if (fromPushNotif) {
                try {
                    Intent intent = new Intent(this, SplashActivity.class);
                    eventBus.postSticky(new PushNotifHolder(new ClickPushNotif(
                            HomeTab.GREETINGS
                            , ""
                            , ""
                            , SessionManager.getInstance().isForeground()
                            , ""
                            , "")));
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Read after the superclass has popped, so finish happens once the last fragment
                // has just been removed.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                }
                overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onProductActivityEvent(ProductTypeHolder event) {
        // A ProductTypeHolder posted before this activity starts chooses the first page, and is
        // delivered on registration.
        showPage(event.getProductType());
        eventBus.removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRedeemPushNotifEvent(ProductHolder event) {
        // Acts only when the product has a type. Otherwise the sticky event stays on the bus.
        // Rewards follow the same split as onRedeemClicked, and every other type goes to the
        // scanner with request code 8.
        if (event.getProduct().getType() != null) {
            Data product = event.getProduct();
            eventBus.postSticky(new ProductDetailHolder(product));
            if (product.getType().equals("reward")) {
                if (StringUtils.isNotEmpty(product.getUseApi())) {
                    showFragment(smacRedeemFragment);
                } else {
                    showFragment(redeemSummaryFragment);
                }
            } else {
                try {
                    // Any non-reward product goes to the scanner with request code 8, as in
                    // onRedeemClicked.
                    Intent intent = new Intent(this, ScannerActivity.class);
                    eventBus.postSticky(new StatusMessageHolder(true, product.getUuid()));
                    startActivityForResult(intent, 8);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            eventBus.removeStickyEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRedeemProductsEvent(FavoriteProductsHolder event) {
        // The incoming list is re-posted as a ProductListHolder for the cart fragment, then the
        // original event is dropped.
        eventBus.postSticky(new ProductListHolder(event.getProducts()));
        showFragment(redeemCartFragment);
        eventBus.removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRedeemSummaryProductEvent(ProductItemHolder event) {
        // Receives the product posted by ProfileActivity.openProduct. A non-reward product shows
        // nothing, but its event is still removed. The type must be non-null.
        eventBus.postSticky(new ProductDetailHolder(event.getProduct()));
        Data product = event.getProduct();
        if (product.getType().equals("reward")) {
            if (StringUtils.isNotEmpty(product.getUseApi())) {
                showFragment(smacRedeemFragment);
            } else {
                showFragment(redeemSummaryFragment);
            }
        }
        eventBus.removeStickyEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance((Context) this).reportActivityStart(this);
        // Registering here delivers any waiting sticky events at once. Unregistering in onStop
        // means events posted while stopped are only seen later if sticky.
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance((Context) this).reportActivityStop(this);
        eventBus.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showResult(GenericResponse result) {
        // Only logs the response; nothing on screen changes.
        Log.d("onMessageReturn", " " + result);
    }

    @Override
    public rx.Observable<GenericResponse> fetchResult(String userId, String userToken, String mobile,
                                               String deviceUuid, String device, String notificationId) {
        // Passes the caller's values through to readMessage, adding a fixed token argument between
        // device and notification id.
        return apiService.readMessage(userId,
                userToken,
                mobile,
                deviceUuid,
                device,
                "YOUR_API_TOKEN",
                notificationId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only forwards to the Facebook callback manager. Scanner results under request code 8 get
        // no handling of their own here.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
        // Any button, whatever its action, goes back first and then opens redemption history.
        onBackClicked();
        ActivityNavigator.navigate(this, ScreenType.REDEMPTION_HISTORY);
    }

    @Override
    public rx.Observable<String> fetchLabel(String userId,
                                          String userToken,
                                          String mobile,
                                          String deviceUuid,
                                          String value) {
        // Passes the caller's values to customData, with the platform fixed to "android".
        return apiService.customData(userId,
                userToken,
                mobile,
                deviceUuid,
                value,
                "android");
    }
}
