/*
 * Shows the products of one listing in a two-tab pager with pull to refresh, under a header with
 * the mobile number, balance and message badge. onCreateView injects apiService, binds the views
 * and builds the tabs and header, but loads nothing. Loading starts when the sticky
 * OfferLinkHolder is delivered after onStart registers on the event bus; that event sets the
 * category, link and filter. The presenter then calls fetchProducts, where the category picks the
 * endpoint, and reports back through showProducts, showError or hideProgress. Loaded lists reach
 * the tab fragments as a posted sticky ProductPairHolder.
 */
package com.talribex.grewards.view.fragments.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.TitledFragmentAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.enums.ScreenType;
import com.talribex.grewards.event.FilterDataHolder;
import com.talribex.grewards.event.OfferFilterHolder;
import com.talribex.grewards.event.OfferLinkHolder;
import com.talribex.grewards.event.ProductPairHolder;
import com.talribex.grewards.listeners.ProductActionListener;
import com.talribex.grewards.listeners.ProductListListener;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.product.FilterData;
import com.talribex.grewards.model.product.ProductResponse;
import com.talribex.grewards.model.product.ProductTab;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.LocationPreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.presenter.product.ProductListPresenter;
import com.talribex.grewards.util.ActivityNavigator;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.contract.ProductView;
import com.talribex.grewards.view.fragments.product.tab.FreeFragment;
import com.talribex.grewards.view.fragments.product.tab.PaidFragment;
import com.nex3z.notificationbadge.NotificationBadge;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Product list of one dashboard section, category or filter, in two tabs: POINTS (paid) and
 * PERKS (free). The section comes from the sticky OfferLinkHolder; the loaded lists go to the
 * tabs as a sticky ProductPairHolder.
 */
public class ProductFragment extends Fragment implements ProductView, ProductListListener,
        SwipeRefreshLayout.OnRefreshListener, CustomDialog.DialogActionListener {

    @Inject
    ApiService apiService;

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.imageView_notification)
    ImageView imageViewNotification;
    @BindView(R.id.badge)
    NotificationBadge mBadge;
    @BindView(R.id.textView_mobile)
    TextView textViewMobile;
    @BindView(R.id.textView_points)
    TextView textViewPoints;
    @BindView(R.id.textView_product_category)
    TextView textViewProductCategory;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rel_error)
    RelativeLayout relError;

    EventBus eventBus = EventBus.getDefault();

    private Activity activity;
    /**
     * Set only when the host is ProductActivity; the back, notification and product taps rely on
     * it.
     */
    private ProductActionListener listener;
    private ProductListPresenter presenter;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;
    /**
     * Picks the endpoint in fetchProducts; it stays WHATS_HOT until an OfferLinkHolder sets
     * another value.
     */
    private OfferTab category = OfferTab.WHATS_HOT;
    /**
     * Passed to the presenter on every load, but fetchProducts sends it to the server only for
     * BY_CATEGORY.
     */
    private String link = "";
    /**
     * Empty filter by default; replaced by the filter in a sticky FilterDataHolder and used only
     * for FILTER.
     */
    private FilterData filterData = new FilterData(new ArrayList<String>(), "", new ArrayList<String>(), "");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        ((GlobeRewardsApplication) activity.getApplication()).getAppComponent()
                .injectProductFragment(this);

        View view = inflater.inflate(R.layout.fragment_product, container, false);
        ButterKnife.bind(this, view);

        presenter = new ProductListPresenter(this);
        logoutDialogHandler = new LogoutDialogHandler(activity);
        dialog = new CustomDialog(activity, this);
        swipeRefreshLayout.setOnRefreshListener(this);

        setUpTabs();
        updateHeader();
        return view;
    }

    private void setUpTabs() {
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getChildFragmentManager());
        // POINTS shows the paid list, PERKS the free list.
        adapter.addFragment(activity, new PaidFragment(), ProductTab.getTabLabels()[0]);
        adapter.addFragment(activity, new FreeFragment(), ProductTab.getTabLabels()[1]);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Each tab gets the icon at its own index, so getTabSelectedImages needs at least as many
        // entries as there are tabs, two here.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setIcon(ProductTab.getTabSelectedImages()[i]);
        }
    }

    private void updateHeader() {
        // When checkCacheCleared returns true, the header keeps the layout's default text.
        if (logoutDialogHandler.checkCacheCleared()) {
            return;
        }
        textViewMobile.setText(UserPreferences.getMobile(activity));
        textViewPoints.setText(UserPreferences.getBalance(activity));
        mBadge.setNumber(SettingsPreferences.getMessageCount(activity));
    }

    private void loadProducts() {
        if (logoutDialogHandler.checkCacheCleared()) {
            return;
        }
        // The spinner is started here because loads also come from the event and the retry button,
        // not only from a swipe; hideProgress stops it.
        swipeRefreshLayout.setRefreshing(true);
        presenter.loadProducts(activity,
                UserPreferences.getMobile(activity),
                DevicePreferences.getDeviceUuid(activity),
                "android",
                UserPreferences.getUserId(activity),
                UserPreferences.getUserToken(activity),
                link);
    }

    @Override
    public rx.Observable<ProductResponse> fetchProducts(String mobile, String deviceUuid, String device,
                                                        String userId, String token, String link) {
        // For example, NEARBY_OFFERS adds the stored latitude and longitude, FILTER sends
        // filterData, and WHATS_HOT or any category not listed uses the default.
        switch (category) {
            case FREE_TREATS:
                return apiService.getFreeTreats(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY");
            case BY_CATEGORY:
                return apiService.getRewardsByCategory(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY", link);
            case WITHIN_POINTS:
                return apiService.getWithinPoints(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY");
            case NEARBY_OFFERS:
                return apiService.getNearbyOffers(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY",
                        LocationPreferences.getLatitude(activity), LocationPreferences.getLongitude(activity));
            case PAST_REDEEM:
                return apiService.getPastRedeem(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY");
            case FILTER:
                return apiService.searchReward(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY", filterData);
            default:
                return apiService.getWhatsHot(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY");
        }
    }

    @Override
    public void showProducts(ProductResponse response) {
        relError.setVisibility(View.GONE);
        // Either list may be null; a null list becomes an empty one in the posted pair, so the
        // tabs never receive null.
        ArrayList<Data> free = response.getRewards().getFree();
        ArrayList<Data> paid = response.getRewards().getPaid();
        // Posted sticky, so a tab fragment that registers later still gets the latest pair.
        eventBus.postSticky(new ProductPairHolder(
                free == null ? new ArrayList<Data>() : free,
                paid == null ? new ArrayList<Data>() : paid));
        // Opens on the tab that has products, POINTS first.
        if ((paid == null || paid.isEmpty()) && free != null && !free.isEmpty()) {
            // For example, no paid items and three free items opens PERKS at index 1; two paid
            // items opens POINTS whatever the free list holds.
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
        // When both lists are empty or null, the error panel is shown; it was hidden at the top,
        // so a later non-empty load clears it.
        if ((paid == null || paid.isEmpty()) && (free == null || free.isEmpty())) {
            showEmpty();
        }
    }

    @Override
    public void showError(String error) {
        // Only this exact message gets the two-button dialog with TRY AGAIN; any other text gets a
        // single OK.
        if (error.equals("No internet connection found. Check your connection or try again.")) {
            dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
            dialog.setPositiveText("TRY AGAIN");
        } else {
            dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
            dialog.setPositiveText("OK");
        }
        dialog.setTitle(true, "Whoops!");
        dialog.showMessage(error);
    }

    @Override
    public void showEmpty() {
        relError.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onProductItemClicked(ArrayList<Data> products, int position) {
        listener.openProductDetails(products, position);
    }

    @Override
    public void onRefresh() {
        loadProducts();
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
        // Only the positive button of the two-button dialog retries, which means only after the
        // no-connection error.
        if (dialog.getButtonMode() == CustomDialog.ButtonMode.DOUBLE
                && buttonAction == CustomDialog.ButtonAction.POSITIVE) {
            loadProducts();
        }
    }

    @OnClick({R.id.imageView_back, R.id.imageView_notification, R.id.imageView_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                listener.onBackClicked();
                break;
            case R.id.imageView_notification:
                listener.onNotificationClicked();
                break;
            case R.id.imageView_filter:
                // The current category and filter are posted sticky, so the filter screen can read
                // them after navigation.
                eventBus.postSticky(new OfferFilterHolder(category, filterData));
                ActivityNavigator.navigate(activity, ScreenType.FILTER);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOfferLinkEvent(OfferLinkHolder event) {
        // The category, link and filter decide the next request, so all three are set before
        // loadProducts runs.
        category = event.getCategory();
        link = event.getUrl();
        // The filter chosen on the filter screen travels in its own sticky holder.
        FilterDataHolder filterDataHolder = eventBus.getStickyEvent(FilterDataHolder.class);
        // With no holder, the previous filter stays in use.
        if (filterDataHolder != null) {
            filterData = filterDataHolder.getFilterData();
        }
        textViewProductCategory.setText(event.getTitle());
        loadProducts();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProductActivity) {
            listener = (ProductActivity) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any sticky OfferLinkHolder at once, which starts a load, so each
        // start reloads the list while that holder is present.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }
}
