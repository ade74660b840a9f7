/*
 * Runs the app's home screen: a drawer, a profile header with points and badges, and a list of
 * offer sections rebuilt from dashboard responses. The activity is the view for many presenters.
 * It hands each one its network Observable through apiService and gets results back through the
 * show and on callbacks, which write to the preferences classes and refresh the header or
 * sections. The layout is inflated only after a sticky DashboardNavigationEvent arrives, following
 * EventBus registration in onCreate. Other screens are opened by posting sticky holder events and
 * then starting an activity with a request code that onActivityResult uses to choose what to
 * reload.
 */
package com.talribex.grewards.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.ActivityHolder;
import com.talribex.grewards.classes.FragmentHolder;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.classes.dialog.RedeemSuccessDialog;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.LocationPreferences;
import com.talribex.grewards.prefs.ProductPreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.enums.LayoutMode;
import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.enums.ProductGroup;
import com.talribex.grewards.enums.ProductListType;
import com.talribex.grewards.enums.ScreenType;
import com.talribex.grewards.enums.SyncState;
import com.talribex.grewards.event.AddAccountEvent;
import com.talribex.grewards.event.BooleanHolder;
import com.talribex.grewards.event.CoordinateHolder;
import com.talribex.grewards.event.DashboardNavigationEvent;
import com.talribex.grewards.event.IndexedFlagHolder;
import com.talribex.grewards.event.SignalEvent;
import com.talribex.grewards.event.OfferFilterHolder;
import com.talribex.grewards.event.OfferLinkHolder;
import com.talribex.grewards.event.ProductPageHolder;
import com.talribex.grewards.event.ProductTypeHolder;
import com.talribex.grewards.event.RedeemResultHolder;
import com.talribex.grewards.event.StatusMessageHolder;
import com.talribex.grewards.event.SurveyHolder;
import com.talribex.grewards.event.ToggleHolder;
import com.talribex.grewards.listeners.DashboardListener;
import com.talribex.grewards.model.PointsResponse;
import com.talribex.grewards.model.RatingData;
import com.talribex.grewards.model.RatingList;
import com.talribex.grewards.model.RedeemSuccess;
import com.talribex.grewards.model.dashboard.DashboardData;
import com.talribex.grewards.model.dashboard.DashboardResponse;
import com.talribex.grewards.model.dashboard.DataSet;
import com.talribex.grewards.model.otp.UserData;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.product.FilterData;
import com.talribex.grewards.model.product.LocationData;
import com.talribex.grewards.model.profile.MenuItem;
import com.talribex.grewards.model.push_notif.MessageCountResponse;
import com.talribex.grewards.model.splash.SplashData;
import com.talribex.grewards.model.splash.SplashResponse;
import com.talribex.grewards.model.survey.Survey;
import com.talribex.grewards.model.survey.SurveyAnswer;
import com.talribex.grewards.model.survey.SurveyStatus;
import com.talribex.grewards.model.walkthrough.WalkThroughResponse;
import com.talribex.grewards.presenter.ConsumerPresenter;
import com.talribex.grewards.presenter.LocationPresenter;
import com.talribex.grewards.presenter.NearbyOffersPresenter;
import com.talribex.grewards.presenter.RatingPresenter;
import com.talribex.grewards.presenter2.DashboardPresenter;
import com.talribex.grewards.presenter2.ProductPresenter;
import com.talribex.grewards.presenter3.SurveyListPresenter;
import com.talribex.grewards.presenter3.SurveyStatusPresenter;
import com.talribex.grewards.util.ActivityNavigator;
import com.talribex.grewards.util.CartStore;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.DashboardSectionBuilder;
import com.talribex.grewards.util.ImageUtils;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.util.PermissionHelper;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.util.SurveyCloseTypeHolder;
import com.talribex.grewards.util.UserDataStore;
import com.talribex.grewards.util.UuidStore;
import com.talribex.grewards.view.contract.DashboardView;
import com.talribex.grewards.view.contract.LabelView;
import com.talribex.grewards.view.contract.LocationView;
import com.talribex.grewards.view.contract.MessageCountView;
import com.talribex.grewards.view.contract.PointsView;
import com.talribex.grewards.view.contract.RatingListView;
import com.talribex.grewards.view.contract.SplashResponseView;
import com.talribex.grewards.view.contract.SplashView;
import com.talribex.grewards.view.contract.SurveyListView;
import com.talribex.grewards.view.contract.SurveyStatusView;
import com.talribex.grewards.view.fragments.DrawerFragment;
import com.nex3z.notificationbadge.NotificationBadge;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * One object serves every view contract here, so each presenter calls back into this activity.
 * Their results land on the same fields and preferences, and later callbacks see whatever earlier
 * ones stored.
 */
public class DashboardActivity extends GlobeBaseActivity implements SwipeRefreshLayout.OnRefreshListener, CustomDialog.DialogActionListener, RedeemSuccessDialog.ActionListener, DashboardListener, DashboardSectionBuilder.SectionListener, SplashResponseView, SplashView, SurveyStatusView, SurveyListView, PointsView, LabelView, DashboardView, LocationView, MessageCountView, RatingListView {

    @BindView(R.id.imageView_cart)
    ImageView imageViewCart;
    @BindView(R.id.imageView_profile_picture)
    ImageView imageViewProfilePicture;
    @BindView(R.id.textView_name)
    TextView textViewName;
    @BindView(R.id.textView_mobile)
    TextView textViewMobile;
    @BindView(R.id.textView_update_points)
    TextView textViewUpdatePoints;
    @BindView(R.id.textView_first)
    TextView textViewFirst;
    @BindView(R.id.textView_last)
    TextView textViewLast;
    @BindView(R.id.layout_photo)
    FrameLayout layoutPhoto;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.imageView_drawer)
    ImageView imageViewDrawer;
    @BindView(R.id.imageView_edit_profile)
    ImageView imageViewEditProfile;
    @BindView(R.id.imageView_notification)
    ImageView imageViewNotification;
    @BindView(R.id.badge)
    NotificationBadge mBadge;
    @BindView(R.id.rel_dashboard)
    RelativeLayout relDashboard;
    @BindView(R.id.textView_check_points)
    TextView textViewCheckPoints;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_parent)
    LinearLayout layoutParent;
    @BindView(R.id.cart_badge)
    NotificationBadge cartBadge;

    /**
     * Filled by the application component in onCreate. Every fetch method builds its Observable
     * from it, so no fetch may run before injection.
     */
    ApiService apiService;

    private Context context;
    private SurveyStatusPresenter surveyStatusPresenter;
    private PermissionHelper permissionHelper;
    private SurveyCloseTypeHolder surveyCloseTypeHolder;
    private DashboardPresenter dashboardPresenter;
    private SurveyListPresenter surveyListPresenter;
    private ProductPresenter productPresenter;
    private CustomDialog dialog;
    private LogoutDialogHandler logoutDialogHandler;
    private UserDataStore userDataStore;
    private com.talribex.grewards.presenter.SplashPresenter splashPresenter;
    private NearbyOffersPresenter nearbyOffersPresenter;
    private RatingPresenter ratingPresenter;
    private ConsumerPresenter consumerPresenter;
    private CartStore cartStore;
    private com.talribex.grewards.presenter.startup.SplashPresenter startupSplashPresenter;
    private LocationPresenter locationPresenter;
    /**
     * Recent-location list passed to updateRecentLocations. It is appended to only when no recent
     * locations are stored yet; otherwise the stored JSON list is parsed and used in its place.
     */
    ArrayList<LocationData> recentLocations = new ArrayList<>();
    /**
     * Gson needs this captured generic type to read and write the recent-location JSON as a List
     * of LocationData rather than raw maps.
     */
    Type locationType = new com.google.gson.reflect.TypeToken<List<LocationData>>() {
    }.getType();

    /**
     * The default bus is shared with other screens. Sticky posts made here stay on the bus until
     * removed, so the next screen to register receives them.
     */
    org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
    /**
     * Passed every activity result in onActivityResult so the share dialog can complete its flow.
     */
    com.facebook.CallbackManager callbackManager;
    com.facebook.share.widget.ShareDialog shareDialog;
    com.google.android.gms.analytics.Tracker tracker;
    /**
     * True for two seconds after a first back press. A second press inside that window exits.
     */
    boolean backPressed = false;
    boolean initialized = false;
    /**
     * Static so the redeem result outlives this instance. launchActivity clears it after each
     * launch, and request code 8 turns a non-null value into tracking plus a success dialog.
     */
    public static RedeemSuccess pendingRedeemSuccess;
    private boolean profileUpdated;
    /**
     * Set when the welcome screen is shown. It stops setupViews from starting the rating or survey
     * check, which then waits for the welcome screen's result under request code 19.
     */
    private boolean welcomeFlow;
    /**
     * Copied from the welcome event. When true, setupViews skips inflating and binding the layout
     * and refreshes the drawer header instead.
     */
    private boolean welcomeDone;

    /**
     * Order matters: injection must precede any fetch, and presenters are built before
     * eventBus.register. Registering can deliver sticky events at once, and onWelcomeEvent then
     * uses the presenters and handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        CommonUtils.lockOrientation(this);
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectDashboardActivity(this);
        callbackManager = com.facebook.CallbackManager.Factory.create();
        shareDialog = new com.facebook.share.widget.ShareDialog(this);
        initPresenters();
        eventBus.register(this);

        tracker = ((GlobeRewardsApplication) getApplication()).getTracker();
        tracker.setScreenName("dashboard");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        // The true flag is passed on every entry here and again after each activity result, while
        // updateHeader passes false.
        CommonUtils.updateLastUpdated(this, true);

        // A launching intent can ask to open the All Rewards category list straight away, using
        // the same path as the drawer item.
        if (getIntent().getExtras() != null && getIntent().getBooleanExtra("view_all_flag", false)) {
            onSectionOpened(OfferTab.BY_CATEGORY, "All Rewards");
        }
    }


    /**
     * Creates the helpers and presenters, each bound to this activity as its view. It also
     * registers the activity with ActivityHolder so other classes can reach it.
     */
    private void initPresenters() {
        ActivityHolder.getInstance().setDashboardActivity(this);
        permissionHelper = new PermissionHelper(this);
        dialog = new CustomDialog(this, this);
        logoutDialogHandler = new LogoutDialogHandler(this);

        com.talribex.grewards.util.SmsSender smsSender = new com.talribex.grewards.util.SmsSender(this);
        dashboardPresenter = new DashboardPresenter(this);
        startupSplashPresenter = new com.talribex.grewards.presenter.startup.SplashPresenter(this);
        nearbyOffersPresenter = new NearbyOffersPresenter(this);
        surveyStatusPresenter = new SurveyStatusPresenter(this);
        surveyListPresenter = new SurveyListPresenter(this);
        // The dashboard presenter sends SMS through this sender, as onPointsClicked does.
        dashboardPresenter.setSmsSender(smsSender);

        locationPresenter = new LocationPresenter(this);
        splashPresenter = new com.talribex.grewards.presenter.SplashPresenter(this);
        ratingPresenter = new RatingPresenter(this);
        productPresenter = new ProductPresenter(this);

        userDataStore = new UserDataStore(this);
        cartStore = new CartStore(this);
        surveyCloseTypeHolder = new SurveyCloseTypeHolder(this);
        consumerPresenter = new ConsumerPresenter(this);

    }

    /**
     * Like the other request helpers here, it skips the network call when checkCacheCleared
     * reports true. Each passes the stored mobile, device id, platform, user id and token.
     */
    private void startSplash() {
        if (!logoutDialogHandler.checkCacheCleared()) {
            splashPresenter.loadSplash(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this), "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this));
        }
    }

    private void checkRating() {
        if (!logoutDialogHandler.checkCacheCleared()) {
            ratingPresenter.submitRating(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this), "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this));
        }
    }

    /**
     * Request code 19 brings control back to onActivityResult, which runs the deferred rating or
     * survey check. Failures to start are only printed.
     */
    private void openWelcome() {
        try {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, 19);
        } catch (Exception d) {
            d.printStackTrace();
        }
    }

    /**
     * Builds the screen. On the first pass it inflates and binds the layout; when welcomeDone is
     * set, the existing drawer header is refreshed instead. Both paths then fill the header,
     * request nearby offers and arm pull-to-refresh. Outside the welcome flow and when no account
     * was just added, a rating check takes priority over a survey check, and only one of them
     * runs.
     */
    private void setupViews() {
        if (!welcomeDone) {
            setContentView(R.layout.activity_dashboard);
            ButterKnife.bind(this);
        } else {
            DrawerFragment drawerFragment = FragmentHolder.getInstance().getDrawerFragment();
            if (drawerFragment != null) {
                drawerFragment.updateProfileHeader();
                drawerFragment.showMobileMenu();
                drawerFragment.toggleProfile();
            }
        }
        updateHeader();
        reloadDashboard();
        if (!welcomeFlow && !SettingsPreferences.isAddedAccount(DashboardActivity.this)) {
            if (SettingsPreferences.isRatingList(this)) {
                checkRating();
            } else if (SettingsPreferences.isSurvey(this)) {
                checkSurveyStatus();
            }
        }
        imageViewEditProfile.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting to the view defers the location-based load until the just-bound layout's message
        // queue runs, after this method returns.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadLocationDashboard();
            }
        });

        updateCartVisibility();
    }

    /**
     * The cart icon follows the stored view-cart setting. showSplash2 calls this again whenever
     * the server flips that setting.
     */
    private void updateCartVisibility() {
        if (SettingsPreferences.isViewCart(this)) {
            imageViewCart.setVisibility(View.VISIBLE);
        } else {
            if (imageViewCart.getVisibility() == View.VISIBLE) {
                imageViewCart.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Gives the welcome screen three seconds on top before the dashboard is built underneath. The
     * one-second ticks do nothing.
     */
    private void startWelcomeTimer() {
        new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                setupViews();
            }
        }.start();
    }


    /**
     * Despite the name, this loads nearby offers. The dashboard sections themselves come from
     * loadDashboardAt.
     */
    public void reloadDashboard() {
        requestDashboard();
    }

    /**
     * Refreshes the header from stored values and does nothing when checkCacheCleared is true. The
     * cart badge count is saved first and then read back, so the preference and the badge agree.
     */
    public void updateHeader() {
        if (logoutDialogHandler.checkCacheCleared()) {
            return;
        }
        int cart = cartStore.getItemUuids().size();
        ProductPreferences.saveBadge(this, cart);
        cartBadge.setNumber(ProductPreferences.getBadge(this));
        textViewCheckPoints.setText(UserPreferences.getBalance(this));
        relDashboard.setVisibility(View.VISIBLE);
        CommonUtils.setViewSize(this, layoutPhoto, LayoutMode.RELATIVE, 0.2f);
        String firstName = UserPreferences.getFirstName(this);
        String lastName = UserPreferences.getLastName(this);
        if (!TextUtils.isEmpty(UserPreferences.getFirstName(this)) && !TextUtils.isEmpty(UserPreferences.getLastName(this))) {
            String fullName = firstName + " " + lastName;
            textViewName.setText(fullName);
        }

        // Replaces the first character of the stored mobile with the prefix, so "0123" shows as
        // "+63123". substring(1) needs a non-empty stored number.
        textViewMobile.setText("+63" + UserPreferences.getMobile(this).substring(1));
        Bitmap bitmap = ImageUtils.decodeBase64Bitmap(UserPreferences.getProfilePhoto(this));
        // With no decodable photo, the first letters of the two names are shown instead. For
        // example, "ana" and "cruz" give "A" and "C". The image is cleared so the letters are
        // visible, and nothing changes when either name is empty.
        if (bitmap == null) {
            if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
                String f = Character.toString(firstName.charAt(0)).toUpperCase();
                String l = Character.toString(lastName.charAt(0)).toUpperCase();
                textViewFirst.setText(f);
                textViewLast.setText(l);
                imageViewProfilePicture.setImageDrawable(null);
            }
        } else {
            try {
                imageViewProfilePicture.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CommonUtils.updateLastUpdated(this, false);
        textViewUpdatePoints.setText(UserPreferences.getUpdatedPoints(this));
    }

    /**
     * Locks the header buttons and pull-to-refresh while a load runs, so the user cannot start a
     * second one. hideLoading re-enables them.
     */
    private void setControlsEnabled(boolean enabled) {
        imageViewDrawer.setEnabled(enabled);
        imageViewNotification.setEnabled(enabled);
        imageViewEditProfile.setEnabled(enabled);
        swipeRefreshLayout.setEnabled(enabled);
    }

    private void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }


    /**
     * The activity instance is used only for its class. A sticky StatusMessageHolder with false
     * and an empty message is posted before starting, so the target screen reads a blank status.
     * Launching also drops any pending redeem result, so only a result set after this launch is
     * tracked under code 8.
     */
    private void launchActivity(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(this, activity.getClass());
            StatusMessageHolder statusMessageHolder = new StatusMessageHolder(false, "");
            eventBus.postSticky(statusMessageHolder);
            startActivityForResult(intent, requestCode);
            pendingRedeemSuccess = null;
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void buildSections(DashboardResponse response, String nearbyOffers) {
        for (DashboardData data : response.getDashboard()) {
            // One builder a section: its "View all" opens under the title of the section it keeps.
            LinearLayout layout = new DashboardSectionBuilder(this, this).buildSection(data, nearbyOffers);
            if (layout != null) {
                layoutParent.addView(layout);
            }
        }
    }

    /**
     * Sends the dashboard request for the given coordinates. The response arrives in
     * showDashboard, which rebuilds the sections.
     */
    private void loadDashboardAt(double latitude, double longitude) {
        if (!logoutDialogHandler.checkCacheCleared()) {
            dashboardPresenter.loadDashboard(context,
                    UserPreferences.getMobile(context),
                    DevicePreferences.getDeviceUuid(context),
                    "android",
                    UserPreferences.getUserToken(context),
                    UserPreferences.getUserId(context),
                    latitude,
                    longitude);
        }
    }

    /**
     * Stored coordinates of exactly 0,0 count as no known location. In that case the location
     * presenter is asked first, and its answer comes back through updateLocation or showError2,
     * both of which load the dashboard. Any other pair loads immediately.
     */
    private void loadLocationDashboard() {
        if (!logoutDialogHandler.checkCacheCleared()) {
            if (LocationPreferences.getLatitude(this) == 0.000 && LocationPreferences.getLongitude(this) == 0.000) {
                locationPresenter.loadLocation(this, LocationPreferences.getNearbyOffers(this));
            } else {
                loadDashboardAt(LocationPreferences.getLatitude(this), LocationPreferences.getLongitude(this));
            }
        }
    }

    private void requestDashboard() {
        if (!logoutDialogHandler.checkCacheCleared()) {
            nearbyOffersPresenter.loadNearbyOffers(context, UserPreferences.getMobile(context), DevicePreferences.getDeviceUuid(context), "android", UserPreferences.getUserId(context), UserPreferences.getUserToken(context));
        }
    }

    /**
     * Sticky, so a location chosen on another screen is applied even if it was posted before this
     * activity registered. The load is posted to the refresh view so it runs on its next queue
     * turn.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN, sticky = true)
    public void onChangeLocationEvent(final CoordinateHolder event) {
        if (event != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    loadDashboardAt(event.getLatitude(), event.getLongitude());
                }
            });
        }
    }


    /**
     * A sticky AddAccountEvent with both flags false and empty strings is posted first, so the
     * profile screen opens in its plain mode.
     */
    private void openProfile() {
        try {
            AddAccountEvent addAccountEvent = new AddAccountEvent(false, false, "", "");
            eventBus.postSticky(addAccountEvent);
            ActivityNavigator.navigate(this, ScreenType.PROFILE);
        } catch (Exception d) {
            d.printStackTrace();
        }
    }

    /**
     * Sends one analytics event per custom dimension. Merchant redemptions send four hits
     * (merchant, branch, device id, mobile) under merchant/redemption_qr. Any other redemption
     * sends three hits (name, device id, mobile) under reward/redeem_reward. Map order does not
     * matter because each entry is its own hit. The success dialog is shown afterwards.
     */
    private void trackRedeemSuccess(RedeemSuccess redeemSuccess) {
        Map<Integer, String> params = new HashMap<>();
        if (redeemSuccess.getRedeemSuccessEnum() == ProductGroup.MERCHANT) {
            params.put(5, redeemSuccess.getMerchantName());
            params.put(6, redeemSuccess.getBranchName());
        } else {
            params.put(2, redeemSuccess.getName());
        }
        params.put(8, DevicePreferences.getDeviceUuid(this));
        params.put(9, UserPreferences.getMobile(this));
        for (Map.Entry<Integer, String> entry : params.entrySet()) {
            final int key = entry.getKey();
            final String value = entry.getValue();

            if (redeemSuccess.getRedeemSuccessEnum() == ProductGroup.MERCHANT) {
                final com.google.android.gms.analytics.HitBuilders.EventBuilder eventBuilder = new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory("merchant")
                                //Action
                        .setAction("redemption_qr")
                        .setCustomDimension(key, value);
                tracker.send(eventBuilder.build());
            } else {
                final com.google.android.gms.analytics.HitBuilders.EventBuilder eventBuilder = new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory("reward")
                                //Action
                        .setAction("redeem_reward")
                        .setCustomDimension(key, value);
                tracker.send(eventBuilder.build());
            }
        }
        if (redeemSuccess != null) {
            new RedeemSuccessDialog(this, redeemSuccess, this).show();
        }
    }

    @Override
    public void hideLoading(boolean fullScreen) {
        setControlsEnabled(true);
        if (fullScreen) {
            layoutLoading.setVisibility(View.GONE);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoading(boolean fullScreen) {
        setControlsEnabled(false);
        if (fullScreen) {
            layoutLoading.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onPointsLoaded(String message) {
        UserPreferences.saveBalance(this, message);
    }

    /**
     * Like every fetch method here, it only builds the Observable from apiService with a fixed key
     * argument appended. The calling presenter subscribes and routes the result to the matching
     * show method.
     */
    @Override
    public rx.Observable<PointsResponse> fetchPoints(String uuid, String mymobileno, String deviceId, String deviceType, String appVersion) {
        return apiService.getCurrentPoints(uuid, mymobileno, deviceId, deviceType, appVersion, "YOUR_API_KEY");
    }

    /**
     * Only an exact match on the no-connection text gets the two-button dialog with TRY AGAIN. Any
     * other message gets a single OK button. Both use the same title.
     */
    @Override
    public void showMessage2(String message) {
        if (message.equals("No internet connection found. Check your connection or try again.")) {
            dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
            dialog.setPositiveText("TRY AGAIN");
            dialog.setTitle(true, "Whoops!");
            dialog.setShowLearnMore(false);
            dialog.showMessage(message);
        } else {
            dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
            dialog.setPositiveText("OK");
            dialog.setShowLearnMore(false);
            dialog.setTitle(true, "Whoops!");
            dialog.showMessage(message);
        }
    }

    @Override
    public void showRatings(RatingList data) {
        if (!data.getRatings().isEmpty()) {
            List<RatingData> ratingList = new ArrayList<>();
            Type rType = new com.google.gson.reflect.TypeToken<List<RatingData>>() {
            }.getType();
            for (Data rating : data.getRatings()) {
                ratingList.add(new RatingData(rating.getUuid(), 5, rating.getName()));
            }
            ProductPreferences.saveRateProduct(this, new com.google.gson.Gson().toJson(ratingList, rType));
            if (SettingsPreferences.isRewardsRating(this)) {
                ActivityNavigator.navigate(this, ScreenType.RATE);
            }
            if (SettingsPreferences.isSurvey(this)) {
                requestSurvey();
            }
        }
    }

    @Override
    public rx.Observable<RatingList> fetchRatings(String agentId, String token, String imei, String type, String appVersion) {
        return apiService.getRatingList(agentId, token, imei, type, appVersion, "YOUR_API_KEY");
    }

    /**
     * Syncs settings from the server. Each field is written and its UI updated only when it
     * differs from what is stored or shown. The balance is compared with the header text, so a
     * changed balance refreshes the header, drawer and recent-mobile record. A notif_toggle of 1
     * turns push notifications on; any other value turns them off.
     */
    @Override
    public void showSplash2(SplashResponse data) {
        SplashData setting = data.getSetting();
        dashboardPresenter.saveSplashSettings(this, setting);
        if (SettingsPreferences.isViewCart(this) != setting.isAdd_to_cart()) {
            SettingsPreferences.saveViewCart(this, setting.isAdd_to_cart());
            updateCartVisibility();
        }
        if (SettingsPreferences.getMessageCount(this) != setting.getMessage_count()) {
            SettingsPreferences.saveMessageCount(this, setting.getMessage_count());
            mBadge.setNumber(setting.getMessage_count());
        }
        if (!setting.getBalance().equals(textViewCheckPoints.getText().toString())) {
            UserPreferences.saveBalance(this, setting.getBalance());
            refreshHeaderAndDrawer();
            dashboardPresenter.saveRecentMobile(this, setting.getBalance());
        }
        if (setting.getUser() != null) {
            SettingsPreferences.savePushNotif(this, setting.getUser().getNotif_toggle() == 1);
        }
    }

    /**
     * Used after any change to user data so the header and the drawer's profile area show the same
     * values. The drawer part is skipped when FragmentHolder has no drawer yet.
     */
    private void refreshHeaderAndDrawer() {
        updateHeader();
        DrawerFragment drawerFragment = FragmentHolder.getInstance().getDrawerFragment();
        if (drawerFragment != null) {
            drawerFragment.updateProfileHeader();
            drawerFragment.showMobileMenu();
            drawerFragment.toggleProfile();
        }
    }

    @Override
    public rx.Observable<SplashResponse> fetchSplash2(String agentId, String token, String imei, String type, String appVersion) {
        return apiService.getSettings(agentId, token, imei, type, appVersion, "YOUR_API_KEY");
    }

    /**
     * The survey is posted sticky before navigating, so the survey screen can receive it when it
     * registers on the bus.
     */
    @Override
    public void showSurvey(Survey survey) {
        eventBus.postSticky(new SurveyHolder(survey));
        ActivityNavigator.navigate(this, ScreenType.SURVEY);
    }

    @Override
    public rx.Observable<Survey> fetchSurvey(String agentId, String token, String imei, String type, String appVersion) {
        return apiService.getSurvey(agentId, token, imei, type, appVersion, "YOUR_API_KEY");
    }

    /**
     * A positive status does not open anything directly. It triggers the survey fetch, whose
     * result reaches showSurvey.
     */
    @Override
    public void showStatus(SurveyStatus status) {
        if (status.isSurvey()) {
            requestSurvey();
        }
    }

    @Override
    public rx.Observable<SurveyStatus> fetchSurveyStatus(String agentId, String token, String imei, String type, String appVersion) {
        return apiService.getSurveyStatus(agentId, token, imei, type, appVersion, "YOUR_API_KEY");
    }

    private void checkSurveyStatus() {
        if (!logoutDialogHandler.checkCacheCleared()) {
            surveyStatusPresenter.requestStatus(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this), "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this));
        }
    }

    private void requestSurvey() {
        if (!logoutDialogHandler.checkCacheCleared()) {
            surveyListPresenter.requestSurvey(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this), "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this));
        }


    }

    /**
     * Shows the same two-button no-connection dialog as showError, with the message fixed here.
     */
    @Override
    public void onVersionCheckSkipped() {
        dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
        dialog.setPositiveText("TRY AGAIN");
        dialog.setTitle(true, "Whoops!");
        dialog.setShowLearnMore(false);
        dialog.showMessage("No internet connection found. Check your connection or try again.");
    }


    /**
     * A setting that carries a user stores the session, reloads location, dashboard and nearby
     * offers, and refreshes the header and drawer. Without a user, only an empty log status is
     * saved.
     */
    @Override
    public void showSplash(SplashResponse data) {
        UserData userData = data.getSetting().getUser();
        SplashData setting = data.getSetting();
        dashboardPresenter.saveSplashDefaults(this, setting);
        if (userData != null) {
            dashboardPresenter.saveUserSession(this, userData, setting);
            imageViewEditProfile.setVisibility(View.VISIBLE);
            loadLocationDashboard();
            reloadDashboard();
            userDataStore.updateUserData(userData);
            refreshHeaderAndDrawer();
        } else {
            UserPreferences.saveLogStatus(this, "");
        }
    }

    @Override
    public rx.Observable<SplashResponse> fetchSplash(String agentId, String cardNo, String imei, String type, String appVersion) {
        return apiService.getAppDetails(agentId, cardNo, imei, type, appVersion, "YOUR_API_KEY");
    }

    /**
     * Only the full-screen overlay is toggled here. Unlike showLoading, the header controls are
     * left as they are.
     */
    @Override
    public void showProgress() {
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        layoutLoading.setVisibility(View.GONE);
    }


    /**
     * Survey errors are only logged and never shown to the user.
     */
    @Override
    public void showError4(String message) {
        Log.e("Survey", " " + message);
    }

    /**
     * An empty dashboard list keeps the sections already on screen. A non-empty one replaces them
     * all, using the stored nearby-offers text. The header and drawer are refreshed either way.
     */
    @Override
    public void showDashboard(DashboardResponse response) {
        if (response.getDashboard().size() != 0) {
            layoutParent.removeAllViews();
            buildSections(response, LocationPreferences.getNearbyOffers(this));
        }
        refreshHeaderAndDrawer();
    }

    @Override
    public rx.Observable<DashboardResponse> fetchDashboard(String agentId, String cardNo, String imei, String type, String appVersion, double latitude, double longitude) {
        return apiService.getDashboard(agentId, cardNo, imei, type, appVersion, "YOUR_API_KEY", latitude, longitude);
    }


    /**
     * First press shows a toast and arms backPressed. A Handler resets the flag after two seconds,
     * so only a second press within that window reaches the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (backPressed) {
            super.onBackPressed();
        } else {
            backPressed = true;
            Toast.makeText(DashboardActivity.this, "Tap back button again to exit the app", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        }
    }

    /**
     * Unlike the other fetches, the platform string is passed as the last argument.
     */
    @Override
    public rx.Observable<String> fetchLabel(String uuid, String agentId, String token, String os, String appVersion) {
        return apiService.customData(uuid, agentId, token, os, appVersion, "android");
    }

    @Override
    public rx.Observable<WalkThroughResponse> fetchWalkThrough(String uuid, String agentId, String token, String os, String appVersion) {
        return null;
    }

    @Override
    public void showWalkThrough2(WalkThroughResponse response) {

    }

    @OnClick({R.id.imageView_drawer, R.id.imageView_edit_profile, R.id.imageView_cart, R.id.editText_search, R.id.imageView_filter, R.id.imageView_notification})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.imageView_drawer:
                toggleDrawer();
                break;

            case R.id.imageView_edit_profile:
                openProfile();
                break;

            case R.id.imageView_cart:
                ActivityNavigator.navigate(this, ScreenType.CART);
                break;

            case R.id.editText_search: {
                ActivityNavigator.navigate(this, ScreenType.SEARCH);
            }
            break;
            case R.id.imageView_filter:
                // The filter screen starts from an empty filter: two empty lists and two empty
                // strings under the FILTER tab.
                OfferFilterHolder offerFilterHolder = new OfferFilterHolder(OfferTab.FILTER, new FilterData(new ArrayList<String>(), "", new ArrayList<String>(), ""));
                eventBus.postSticky(offerFilterHolder);
                ActivityNavigator.navigate(this, ScreenType.FILTER);
                break;
            // A sticky SignalEvent marks this launch as coming from the notification button. Code
            // 22 makes the dashboard reload on return.
            case R.id.imageView_notification:
                SignalEvent notificationOpenEvent = new SignalEvent();
                eventBus.postSticky(notificationOpenEvent);
                launchActivity(new ProductActivity(), 22);
                break;
        }
    }

    /**
     * Logs three dimensions (reward name, mobile, section label), then posts the list with the
     * tapped position so the product screen opens on that item. positon must be a valid index into
     * data.
     */
    @Override
    public void openPromoProducts(ArrayList<Data> data, int positon, String label) {

        Map<Integer, String> params = new HashMap<>();
        params.put(2, data.get(positon).getApi_reward_name());
        params.put(9, UserPreferences.getMobile(this));
        params.put(10, label);
        for (Map.Entry<Integer, String> entry : params.entrySet()) {
            final int key = entry.getKey();
            final String value = entry.getValue();
            //Category
            final com.google.android.gms.analytics.HitBuilders.EventBuilder eventBuilder = new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                    .setCategory("whats_hot")
                            //Action
                    .setAction("view_catalog")
                    .setCustomDimension(key, value);

            tracker.send(eventBuilder.build());
            Log.e("AnalyticsData", " " + key + "; " + value);
        }

        eventBus.postSticky(new ProductTypeHolder(ProductListType.PRODUCT_VIEW));
        eventBus.postSticky(new ProductPageHolder(data, positon));
        launchActivity(new ProductActivity(), 22);
    }

    /**
     * Logs url, mobile and label under the same category and action as other promo taps. It then
     * opens the product list filtered by that category link and title.
     */
    @Override
    public void openPromoCategory(String url, String title, String label) {

        Map<Integer, String> params = new HashMap<>();
        params.put(7, url);
        params.put(9, UserPreferences.getMobile(this));
        params.put(10, label);
        for (Map.Entry<Integer, String> entry : params.entrySet()) {
            final int key = entry.getKey();
            final String value = entry.getValue();
            //Category
            final com.google.android.gms.analytics.HitBuilders.EventBuilder eventBuilder = new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                    .setCategory("whats_hot")
                            //Action
                    .setAction("view_catalog")
                    .setCustomDimension(key, value);

            tracker.send(eventBuilder.build());
            Log.e("AnalyticsData", " " + key + "; " + value);
        }
        eventBus.postSticky(new ProductTypeHolder(ProductListType.PRODUCT));
        eventBus.postSticky(new OfferLinkHolder(OfferTab.BY_CATEGORY, url, title));
        launchActivity(new ProductActivity(), 22);
    }

    /**
     * Same navigation as openPromoCategory, without any analytics hits.
     */
    @Override
    public void openCategory(String url, String title) {
        eventBus.postSticky(new ProductTypeHolder(ProductListType.PRODUCT));
        eventBus.postSticky(new OfferLinkHolder(OfferTab.BY_CATEGORY, url, title));
        launchActivity(new ProductActivity(), 22);
    }


    /**
     * Every occurrence of the text uuid in the link is replaced with the stored user id, so a path
     * ending in /uuid ends in the user's id. Either way the link opens in WebViewActivity. An
     * empty url shows a message instead.
     */
    @Override
    public void openPromoWebLink(String url, String label) {
        Map<Integer, String> params = new HashMap<>();

        params.put(9, UserPreferences.getMobile(this));
        params.put(10, label);
        params.put(11, url);
        for (Map.Entry<Integer, String> entry : params.entrySet()) {
            final int key = entry.getKey();
            final String value = entry.getValue();
            //Category
            final com.google.android.gms.analytics.HitBuilders.EventBuilder eventBuilder = new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                    .setCategory("whats_hot")
                            //Action
                    .setAction("view_catalog")
                    .setCustomDimension(key, value);

            tracker.send(eventBuilder.build());

        }
        if (StringUtils.isNotEmpty(url)) {
            if (url.contains("uuid")) {
                url = url.replace("uuid", UserPreferences.getUserId(this));
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("URL", url);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("URL", url);
                startActivity(intent);
            }
        } else {
            dialog.showMessage("Link unavailable");
        }
    }


    /**
     * The url is treated as a package name. An installed app is launched in a new task; otherwise
     * the store details page for that id is opened. Start failures, such as no handler for the
     * store URI, are only printed.
     */
    @Override
    public void openPromoDeepLink(String url, String label) {
        Map<Integer, String> params = new HashMap<>();

        params.put(9, UserPreferences.getMobile(this));
        params.put(10, label);
        params.put(12, url);
        for (Map.Entry<Integer, String> entry : params.entrySet()) {
            final int key = entry.getKey();
            final String value = entry.getValue();
            //Category
            final com.google.android.gms.analytics.HitBuilders.EventBuilder eventBuilder = new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                    .setCategory("whats_hot")
                            //Action
                    .setAction("view_catalog")
                    .setCustomDimension(key, value);

            tracker.send(eventBuilder.build());
        }

        if (StringUtils.isNotEmpty(url)) {
            try {
                Intent intent = getPackageManager().getLaunchIntentForPackage(url);
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url));
                }
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dialog.showMessage("Error in fetching data. Please try again.");
        }
    }

    /**
     * Pull-to-refresh reloads the sections at the stored coordinates and refreshes products. The
     * spinner is set on explicitly, and hideLoading clears it.
     */
    @Override
    public void onRefresh() {
        loadDashboardAt(LocationPreferences.getLatitude(this), LocationPreferences.getLongitude(this));
        swipeRefreshLayout.setRefreshing(true);
        productPresenter.loadProducts(this, UserPreferences.getUserId(context), UserPreferences.getUserToken(context), UserPreferences.getMobile(context), DevicePreferences.getDeviceUuid(context), "3.2.4");
    }

    /**
     * The presenter sends a fixed SMS through the sender passed in initPresenters. The drawer
     * closes first.
     */
    @Override
    public void onPointsClicked() {
        drawerLayout.closeDrawer(Gravity.START);
        dashboardPresenter.sendSms("4438", "BAL");
    }

    @Override
    public void onExclusivesSelected() {
        drawerLayout.closeDrawer(Gravity.START);
        onSectionOpened(OfferTab.FREE_TREATS, "Exclusives");
    }

    @Override
    public void onScannerSelected() {
        drawerLayout.closeDrawer(Gravity.START);
        launchActivity(new ScannerActivity(), 22);
    }

    @Override
    public void onAllRewardsSelected() {
        drawerLayout.closeDrawer(Gravity.START);
        onSectionOpened(OfferTab.BY_CATEGORY, "All Rewards");
    }

    @Override
    public void onHelpAndSupportClicked() {
        drawerLayout.closeDrawer(Gravity.START);
        launchActivity(new HelpAndSupportActivity(), 22);
    }

    @Override
    public void onSettingsClicked() {
        drawerLayout.closeDrawer(Gravity.START);
        // A sticky BooleanHolder(false) is posted before the settings screen starts, so that
        // screen reads false on registration.
        eventBus.postSticky(new BooleanHolder(false));
        launchActivity(new SettingsActivity(), 22);
    }

    @Override
    public void onAddNumberClicked() {
        drawerLayout.closeDrawer(Gravity.START);
        // A sticky ToggleHolder(true) is read by the OTP screen when it registers.
        eventBus.postSticky(new ToggleHolder(true));
        launchActivity(new SendOtpActivity(), 22);
    }

    @Override
    public void onVersionChecked(SyncState event) {
    }

    /**
     * Makes sure a stored id exists before requesting fresh startup settings with the final flag
     * set. The response comes back through showSplash.
     */
    private void refreshSplash() {
        if (!logoutDialogHandler.checkCacheCleared()) {
            UuidStore.ensureStoredId(this);
            startupSplashPresenter.requestSplash(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this), "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this), true);
        }
    }

    @Override
    public void onAccountSwitched() {
        drawerLayout.closeDrawer(Gravity.START);
        refreshSplash();
    }

    @Override
    public void onManageNumbersClicked() {
        drawerLayout.closeDrawer(Gravity.START);
        launchActivity(new AccountActivity(), 22);
    }

    @Override
    public void onViewProfileClicked() {
        openProfile();
    }

    /**
     * Pull-to-refresh is allowed only while the first page is shown. Any other position turns it
     * off.
     */
    @Override
    public void onPageStateChanged(int position) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(position == 0);
        }
    }


    /**
     * Maps the tab to the sticky holders the product screen reads. BY_CATEGORY opens the category
     * list and ignores filter. FREE_TREATS and WHATS_HOT pass filter as the link. The other three
     * listed tabs use fixed titles. Any other tab posts no holders. Code 23 clears and reloads the
     * sections on return.
     */
    @Override
    public void onSectionOpened(OfferTab offerTab, String filter) {
        if (offerTab == OfferTab.BY_CATEGORY) {
            eventBus.postSticky(new ProductTypeHolder(ProductListType.CATEGORIES));
        } else {
            if (offerTab == OfferTab.FREE_TREATS || offerTab == OfferTab.WHATS_HOT) {
                OfferLinkHolder offerLinkHolder = new OfferLinkHolder(offerTab, filter, "");
                eventBus.postSticky(new ProductTypeHolder(ProductListType.PRODUCT));
                eventBus.postSticky(offerLinkHolder);
            } else if (offerTab == OfferTab.WITHIN_POINTS || offerTab == OfferTab.NEARBY_OFFERS || offerTab == OfferTab.PAST_REDEEM) {
                eventBus.postSticky(new ProductTypeHolder(ProductListType.PRODUCT));
                if (offerTab == OfferTab.WITHIN_POINTS) {
                    eventBus.postSticky(new OfferLinkHolder(offerTab, "Available for You", ""));
                } else if (offerTab == OfferTab.NEARBY_OFFERS) {
                    eventBus.postSticky(new OfferLinkHolder(offerTab, "Nearby Offers", ""));
                } else if (offerTab == OfferTab.PAST_REDEEM) {
                    eventBus.postSticky(new OfferLinkHolder(offerTab, "Previously Enjoyed", ""));
                }
            }
        }
        launchActivity(new ProductActivity(), 23);
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction button) {
    }

    /**
     * Section item taps are handed to the dashboard presenter together with their tab.
     */
    @Override
    public void onDataSetSelected(OfferTab offerTab, DataSet dataSet) {
        dashboardPresenter.handleDataSet(offerTab, dataSet);
    }

    /**
     * The location picker opens only when permissionHelper reports the location permission.
     */
    @Override
    public void onViewAllRequested() {
        if (permissionHelper.checkLocationPermission()) {
            startActivity(new Intent(this, ChangeLocationActivity.class));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        CommonUtils.updateLastUpdated(this, true);
        if (UserPreferences.getUpdatedPoints(this) != null && textViewUpdatePoints != null) {
            textViewUpdatePoints.setText(UserPreferences.getUpdatedPoints(this));
        }


        if (requestCode == 8) {
            refreshHeaderAndDrawer();
            if (pendingRedeemSuccess != null) {
                trackRedeemSuccess(pendingRedeemSuccess);
            }
        } else if (requestCode == 23) {
            layoutParent.removeAllViews();
            loadDashboardAt(LocationPreferences.getLatitude(this), LocationPreferences.getLongitude(this));
            swipeRefreshLayout.setRefreshing(true);
            refreshHeaderAndDrawer();
        } else if (requestCode == 22) {
            refreshHeaderAndDrawer();
            loadDashboardAt(LocationPreferences.getLatitude(this), LocationPreferences.getLongitude(this));
        } else if (requestCode == 10) {
            refreshHeaderAndDrawer();
        } else if (requestCode == 13) {
            profileUpdated = true;
        } else if (requestCode == 19) {
            if (!SettingsPreferences.isAddedAccount(this)) {
                if (SettingsPreferences.isRatingList(this)) {
                    checkRating();
                } else if (SettingsPreferences.isSurvey(this)) {
                    checkSurveyStatus();
                }
            }
        }
    }


    /**
     * Called from the redeem success dialog. When the rate-gift flag is not set, the rating screen
     * may open, and the dashboard then finishes. Otherwise nothing happens.
     */
    @Override
    public void onGotIt() {
        if (!ProductPreferences.isRateGift(this)) {
            if (SettingsPreferences.isRewardsRating(this) && SettingsPreferences.isRateRewards(this)) {
                ActivityNavigator.navigate(this, ScreenType.RATE);
            }
            finish();
        }
    }

    /**
     * Shares the app link from resources, but only when the share dialog reports it can show link
     * content.
     */
    @Override
    public void onShare() {
        if (com.facebook.share.widget.ShareDialog.canShow(com.facebook.share.model.ShareLinkContent.class)) {
            com.facebook.share.model.ShareLinkContent shareLinkContent = new com.facebook.share.model.ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(getString(R.string.link_share)))
                    .build();
            shareDialog.show(shareLinkContent);
        }
    }

    /**
     * Sticky, so it is delivered at registration in onCreate. This is where the layout gets built.
     * With the welcome screen, building waits for startWelcomeTimer; without it, setupViews runs
     * at once.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN, sticky = true)
    public void onWelcomeEvent(DashboardNavigationEvent event) {
        welcomeDone = event.isSkipped();
        if (event.isShowWelcome()) {
            welcomeFlow = true;
            openWelcome();
            startWelcomeTimer();
        } else {
            setupViews();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN, sticky = true)
    public void onRedeemSuccessEvent(RedeemResultHolder event) {
        // The sticky event is removed before tracking, so a later registration does not deliver it
        // again and duplicate the analytics hits and dialog.
        eventBus.removeStickyEvent(event);
        trackRedeemSuccess(event.getRedeemSuccess());
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN, sticky = true)
    public void onUpdateBadgeEvent(IndexedFlagHolder event) {
        if (event.getIndex() < 0) {
            SettingsPreferences.saveMessageCount(this, 0);
            mBadge.setNumber(0);
        } else {
            SettingsPreferences.saveMessageCount(this, event.getIndex());
            mBadge.setNumber(event.getIndex());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Subscriptions are set up on each resume and torn down in onPause, so presenter results
        // arrive only while the screen is in the foreground.
        dashboardPresenter.initSubscriptions();
        loadConsumer();
        // Settings are fetched one second after resume, through startDelayed, rather than inside
        // onResume itself.
        startDelayed(1000);
        productPresenter.loadProducts(this, UserPreferences.getUserId(context), UserPreferences.getUserToken(context), UserPreferences.getMobile(context), DevicePreferences.getDeviceUuid(context), "3.2.4");


    }

    @Override
    protected void onPause() {
        super.onPause();
        dashboardPresenter.onDestroy();
    }


    /**
     * Same dialog choice as showMessage2. An exact match on the no-connection text gives two
     * buttons; anything else gives a single OK.
     */
    @Override
    public void showError(String message) {
        if (message.equals("No internet connection found. Check your connection or try again.")) {
            dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
            dialog.setPositiveText("TRY AGAIN");
            dialog.setTitle(true, "Whoops!");
            dialog.setShowLearnMore(false);
            dialog.showMessage(message);
        } else {
            dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
            dialog.setPositiveText("OK");
            dialog.setShowLearnMore(false);
            dialog.setTitle(true, "Whoops!");
            dialog.showMessage(message);
        }
    }

    /**
     * The count is shown on the badge and stored, so showSplash2 can compare later values with it.
     */
    @Override
    public void showCount(MessageCountResponse data) {
        mBadge.setNumber(data.getCount());
        SettingsPreferences.saveMessageCount(this, data.getCount());
    }

    @Override
    public rx.Observable<MessageCountResponse> fetchMessageCount(String agentId, String token, String imei, String type, String appVersion) {
        return apiService.getMessageCount(agentId, token, imei, type, appVersion, "YOUR_API_KEY");
    }

    @Override
    protected void onStart() {
        // The analytics library is told of start and stop around each visible period. This pairs
        // with the screen view sent in onCreate.
        com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).reportActivityStart(this);
        super.onStart();
    }


    @Override
    protected void onStop() {
        com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).reportActivityStop(this);
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the destroyed activity stops receiving bus
        // events.
        eventBus.unregister(this);
    }

    /**
     * A successful location lookup stores the coordinates, so later refreshes skip the lookup. It
     * then loads the sections there and records the place in the recent list, with the
     * nearby-offers text as place and an empty address.
     */
    @Override
    public void updateLocation(String place, double latitude, double longitude) {
        LocationPreferences.saveLatitude(this, latitude);
        LocationPreferences.saveLongitude(this, longitude);
        loadDashboardAt(latitude, longitude);
        updateRecentLocations(recentLocations, locationType, LocationPreferences.getNearbyOffers(this), "", LocationPreferences.getLatitude(this), LocationPreferences.getLongitude(this));
    }

    /**
     * A failed lookup stores 0,0 and loads the dashboard there. Because 0,0 means unknown, the
     * next loadLocationDashboard asks for the location again.
     */
    @Override
    public void showError2(String message) {
        LocationPreferences.saveLatitude(this, 0.000);
        LocationPreferences.saveLongitude(this, 0.000);
        loadDashboardAt(LocationPreferences.getLatitude(this), LocationPreferences.getLongitude(this));
        updateRecentLocations(recentLocations, locationType, LocationPreferences.getNearbyOffers(this), "", LocationPreferences.getLatitude(this), LocationPreferences.getLongitude(this));
    }


    /**
     * With a stored list, an entry with the same address is removed and the new one is put first.
     * The list is cut to five. Both callers pass an empty address, so the last entry with an empty
     * address is replaced: five such entries stay five with the new one at the top. Without a
     * stored list, the new entry is appended to the passed list. The result is saved as JSON.
     */
    public void updateRecentLocations(ArrayList<LocationData> placesList, Type listPlaceType, String place, String address, double latitude, double longitude) {
        if (StringUtils.isNotEmpty(LocationPreferences.getRecentLocation(this))) {
            placesList = new com.google.gson.Gson().fromJson(LocationPreferences.getRecentLocation(this), listPlaceType);
            boolean isAddressExists = false;
            int counter = 0, position = 0;
            for (int i = 0; i < placesList.size(); i++) {
                counter++;
                if (address.equals(placesList.get(i).getPlace_address())) {
                    isAddressExists = true;
                    position = i;
                }
            }
            if (counter == placesList.size()) {
                if (isAddressExists) {
                    placesList.remove(position);
                }
                placesList.add(0, new LocationData(place, address, latitude, longitude));
                if (placesList.size() > 5) {
                    placesList.remove(placesList.size() - 1);
                }
            }
        } else {
            placesList.add(new LocationData(place, address, latitude, longitude));
        }
        LocationPreferences.saveRecentLocation(this, new com.google.gson.Gson().toJson(placesList, listPlaceType));
    }

    /**
     * The Handler belongs to the calling thread, which is the main thread when onResume calls
     * this. The worker thread only schedules the post, so startSplash runs on that looper after
     * delay milliseconds. Exceptions in either step are logged, not thrown.
     */
    public void startDelayed(final int delay) {
        final Handler handler = new Handler();
        final Runnable delayedStart = new Runnable() {
            @Override
            public void run() {
                try {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                startSplash();
                            } catch (Exception e) {
                                Log.d("Dashboard", "delayedStart(): " + e.getMessage());
                            }
                        }
                    }, delay);
                } catch (Exception e) {
                    Log.d("Dashboard", "delayedStart(): " + e.getMessage());
                }
            }
        };
        Thread thread = new Thread(delayedStart);
        thread.start();
    }

    /**
     * Requests consumer data on each resume, unless checkCacheCleared reports true.
     */
    private void loadConsumer() {
        if (!logoutDialogHandler.checkCacheCleared()) {
            consumerPresenter.loadConsumer(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this), "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this));
        }
    }

    @Override
    public void showSurveyAnswer(SurveyAnswer data) {

    }

    @Override
    public void showMenu(ArrayList<MenuItem> data) {

    }

}
