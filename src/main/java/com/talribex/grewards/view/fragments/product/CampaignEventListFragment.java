/*
 * Shows campaign products in a two-column grid, filled from a sticky CampaignListEvent, under a
 * header with the user's account line, points balance and unread-message badge. The host activity
 * is kept on attach when it is a ProductActivity, and it handles item taps, back and notification.
 * A filter tap posts the current sort and filter as a sticky OfferFilterHolder and opens the
 * filter screen. Views are bound in onCreateView and the header is filled in onViewCreated. The
 * fragment is on the event bus only from onStart to onStop, and a list posted while it is stopped
 * arrives through sticky delivery when it next starts.
 */
package com.talribex.grewards.view.fragments.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.adapters.ProductAdapter;
import com.talribex.grewards.listeners.ProductActionListener;
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.custom_view.SpacingItemDecoration;
import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.enums.ScreenType;
import com.talribex.grewards.event.CampaignListEvent;
import com.talribex.grewards.event.OfferFilterHolder;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.product.FilterData;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.util.ActivityNavigator;
import com.talribex.grewards.view.activities.ProductActivity;
import com.nex3z.notificationbadge.NotificationBadge;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CampaignEventListFragment extends Fragment implements TextWatcher, TextView.OnEditorActionListener, SelectionListener {

    EventBus eventBus = EventBus.getDefault();
    @BindView(R.id.imageView_notification)
    ImageView imageViewNotification;
    @BindView(R.id.badge)
    NotificationBadge mBadge;
    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.textView_mobile)
    TextView textViewMobile;
    @BindView(R.id.textView_product_category)
    TextView textViewProduct;

    @BindView(R.id.layout_product)
    RelativeLayout layoutProduct;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerViewProduct;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.editText_search)
    EditText searchPromos;

    @BindView(R.id.textView_points)
    TextView textViewCheckPoints;
    @BindView(R.id.rel_error)
    RelativeLayout mRelativeError;
    @BindView(R.id.clear)
    ImageView mClear;

    /**
     * Holds the list from the latest event and stays null until the first one arrives. The same
     * reference goes to the adapter and to the navigator on taps, so both work on one list.
     */
    private ArrayList<Data> products;

    /**
     * Sent to the filter screen with the filter; when it equals FILTER, the filter icon acts as
     * back instead.
     */
    private OfferTab sortType = OfferTab.WHATS_HOT;
    private LogoutDialogHandler logoutDialogHandler;
    private ProductActionListener navigator;
    private Activity activity;
    /**
     * Starts as two empty lists and two empty strings, and is posted in this state with the sort
     * on each filter tap unless it is replaced.
     */
    private FilterData filter = new FilterData(new ArrayList<>(), "", new ArrayList<>(), "");


    public CampaignEventListFragment() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * When checkCacheCleared returns true, preferences are not read and the badge keeps whatever
     * number it last showed.
     */
    private void updateBadge() {
        if (!logoutDialogHandler.checkCacheCleared()) {
            mBadge.setNumber(SettingsPreferences.getMessageCount(requireActivity()));
        }
    }

    private void updateMobileInfo() {
        if (!logoutDialogHandler.checkCacheCleared()) {
            // The type is compared ignoring case, so "GAH" and "gah" both show the account number;
            // any other type shows the mobile number.
            if (UserPreferences.getAccountType(requireActivity()).equalsIgnoreCase("gah")) {
                textViewMobile.setText(UserPreferences.getAccountNumber(requireActivity()));
            } else {
                textViewMobile.setText(UserPreferences.getMobile(requireActivity()));
            }

            textViewCheckPoints.setText(UserPreferences.getBalance(requireActivity()));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Under any other host, navigator stays null and item, back, notification and
        // filter-as-back taps throw a NullPointerException.
        if (context instanceof ProductActivity) {
            navigator = (ProductActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the adapter and ActivityNavigator, which run later from event and click
        // callbacks.
        activity = requireActivity();
        View root = inflater.inflate(R.layout.fragment_campaign_event_list, container, false);
        ButterKnife.bind(this, root);


        logoutDialogHandler = new LogoutDialogHandler(requireActivity());

        // Two cells per row, with item_offset spacing added around each cell by the decoration.
        GridLayoutManager mLayoutLm = new GridLayoutManager(requireActivity(), 2);
        SpacingItemDecoration mDecorator = new SpacingItemDecoration(requireActivity(), R.dimen.item_offset);
        recyclerViewProduct.addItemDecoration(mDecorator);
        recyclerViewProduct.setLayoutManager(mLayoutLm);
        // The fragment is its own text watcher and editor-action listener, but those callbacks are
        // empty, so typing does not change the grid.
        searchPromos.addTextChangedListener(this);
        searchPromos.setOnEditorActionListener(this);

        searchPromos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch turns on focus and the cursor. Returning false lets the EditText
                // handle the touch as usual, so the caret moves and the keyboard opens.
                searchPromos.setFocusable(true);
                searchPromos.setFocusableInTouchMode(true);
                searchPromos.setCursorVisible(true);
                return false;
            }
        });
        // Each time the view is created, the search box starts empty and the refresh spinner
        // starts hidden.
        searchPromos.getText().clear();
        swipeRefreshLayout.setRefreshing(false);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers the latest sticky CampaignListEvent at once, so a list posted
        // before the fragment started is still shown. Unregistering in onStop keeps events from
        // reaching a stopped fragment.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both helpers need the views bound and logoutDialogHandler created, which onCreateView
        // has already done by this point.
        updateMobileInfo();
        updateBadge();
    }

    @Override
    public void onItemClicked(int position) {
        // Passes the whole list with the index rather than the item alone; for example, position 3
        // is the fourth entry of products.
        navigator.openProductDetails(products, position);
    }

    /**
     * Runs on the main thread, replaces the list with the event's list and shows it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCampaignEventFragmentEvent(CampaignListEvent event) {
        this.products = event.getProducts();
        // This fragment is given to the adapter as its selection listener, which is how taps on
        // cells reach onItemClicked.
        recyclerViewProduct.setAdapter(new ProductAdapter(activity, products, this));
    }

    /**
     * The ids served here are wired by the binding class: back, notification, clear and filter,
     * told apart by view id.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imageView_filter:
                if (sortType == OfferTab.FILTER) {
                    navigator.onBackClicked();
                } else {
                    // Posting sticky before navigating leaves the holder in the bus, so a
                    // subscriber that registers after the post still receives it.
                    eventBus.postSticky(new OfferFilterHolder(sortType, filter));
                    ActivityNavigator.navigate(activity, ScreenType.FILTER);
                }
                break;

            case R.id.imageView_back:
                navigator.onBackClicked();
                break;


            case R.id.imageView_notification:
                navigator.onNotificationClicked();
                break;

            case R.id.clear:
                // Only the text is cleared; with empty watcher callbacks, the grid stays as it
                // was.
                searchPromos.getText().clear();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning false leaves the keyboard's action key to the EditText's default handling.
        return false;
    }
}
