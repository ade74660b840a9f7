/*
 * Shows product categories with pull-to-refresh, a title line, a message-count badge, and back and
 * notification buttons, and passes the user's choices to the hosting ProductActivity. As the
 * CategoriesView for CategoriesPresenter, it starts loads through loadCategories, supplies the
 * ApiService request through fetchCategories, and receives the contract's progress, error and
 * result callbacks. In onCreateView the order matters: injection, view binding and
 * initDependencies must all complete before the first load is posted. Loads and the title and
 * badge updates are skipped whenever checkCacheCleared returns true.
 */
package com.talribex.grewards.view.fragments.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.CategoriesAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.listeners.ProductActionListener;
import com.talribex.grewards.model.product.categories.CategoriesData;
import com.talribex.grewards.model.product.categories.CategoriesResponse;
import com.talribex.grewards.presenter.product.CategoriesPresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.contract.CategoriesView;
import com.nex3z.notificationbadge.NotificationBadge;

import java.util.ArrayList;

public class CategoriesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, CategoriesAdapter.CategoryClickListener, CustomDialog.DialogActionListener, CategoriesView {

    /**
     * This is expected to be filled by the injectCategoriesFragment call in onCreateView, before
     * any request can use it.
     */
    ApiService apiService;

    private Activity activity;
    private CategoriesPresenter presenter;
    /**
     * Here it is used only for checkCacheCleared, which guards the loads, the title text and the
     * badge.
     */
    private LogoutDialogHandler connectivity;
    private CustomDialog dialog;
    private CategoriesAdapter categoriesAdapter;
    private ProductActionListener listener;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.textView_mobile)
    TextView textViewMobile;

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;

    @BindView(R.id.imageView_notification)
    ImageView imageViewNotification;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.badge)
    NotificationBadge mBadge;

    /**
     * Each showCategories replaces this list. Starting it empty gives onRefresh a list to clear
     * even before the first response.
     */
    private ArrayList<CategoriesData> categories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // activity is read first because both the injection call and initDependencies need it.
        activity = this.getActivity();
        ((GlobeRewardsApplication) activity.getApplication()).getAppComponent()
                .injectCategoriesFragment(this);

        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        ButterKnife.bind(this, view);

        initDependencies();
        updateBadge();

        // Set the listener to be notified
        // When a refresh is triggered via the swipe gesture.
        swipeRefreshLayout.setOnRefreshListener(this);

        // Load the categories once the layout has been posted
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Running from the message queue means the first request starts after onCreateView
                // has returned and the view hierarchy exists.
                requestCategories();
            }
        });

        return view;
    }

    private void initDependencies() {
        presenter = new CategoriesPresenter(this);
        connectivity = new LogoutDialogHandler(activity);
        dialog = new CustomDialog(activity, this);
    }

    private void setMobileText(String message) {
        // When the cache-cleared check is true, this returns without touching the view.
        // updateBadge and requestCategories use the same guard.
        if (connectivity.checkCacheCleared()) {
            return;
        }
        textViewMobile.setText(message);
    }

    private void updateBadge() {
        if (connectivity.checkCacheCleared()) {
            return;
        }
        // The message count is read from SettingsPreferences only once, when the view is created.
        mBadge.setNumber(SettingsPreferences.getMessageCount(activity));
    }

    /**
     * Both buttons are disabled by showProgress and enabled again by hideProgress or showError.
     */
    private void setButtonsEnabled(boolean isEnabled) {
        imageViewBack.setEnabled(isEnabled);
        imageViewNotification.setEnabled(isEnabled);
    }

    @OnClick({R.id.imageView_back, R.id.imageView_notification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                listener.onBackClicked();
                break;
            case R.id.imageView_notification:
                listener.onNotificationClicked();
                break;
        }
    }

    private void requestCategories() {
        if (connectivity.checkCacheCleared()) {
            return;
        }
        // The os argument is the literal "android". Mobile, user id and token come from
        // UserPreferences, and the device id comes from DevicePreferences.
        presenter.loadCategories(activity, UserPreferences.getMobile(activity), DevicePreferences.getDeviceUuid(activity), "android",
                                               UserPreferences.getUserId(activity), UserPreferences.getUserToken(activity));
    }

    @Override
    public void hideProgress() {
        setButtonsEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showProgress() {
        setButtonsEnabled(false);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showError(String errorMessage) {
        setButtonsEnabled(true);
        // Both branches show the same two-button dialog with the same title. Only the positive
        // label differs: TRY AGAIN for this exact no-connection text, RETRY for any other message.
        // Because equals is called on errorMessage, a null message throws here.
        if (errorMessage.equals("No internet connection found. Check your connection or try again.")) {
            dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
            dialog.setPositiveText("TRY AGAIN");
            dialog.setTitle(true, "Whoops!");
            dialog.showMessage(errorMessage);
        } else {
            dialog.setTitle(true, "Whoops!");
            dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
            dialog.setPositiveText("RETRY");
            dialog.showMessage(errorMessage);
        }
    }

    @Override
    public void showCategories(CategoriesResponse categoriesResponse) {
        // The response title goes into the mobile text view, unless checkCacheCleared is true.
        setMobileText(categoriesResponse.getTitle());
        categories = categoriesResponse.getCategories();
        categoriesAdapter = new CategoriesAdapter(categories, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // This tells the RecyclerView that adapter changes do not alter its own size, so it can
        // skip relayout on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(categoriesAdapter);
    }

    @Override
    public rx.Observable<CategoriesResponse> fetchCategories(String mobile, String androidId, String os, String uuid, String
            token) {
        // Every call builds a new request from the arguments given, and nothing is cached here.
        return apiService
                .getCategories(mobile, androidId, os, uuid, token,
                               "YOUR_API_KEY");
    }

    @Override
    public void onCategoryClick(CategoriesData category) {
        // A null category is ignored. Otherwise its uuid and name go to the host.
        if (category != null) {
            listener.onCategorySelected(category.getUuid(), category.getName());
        }
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying first empties the visible list while the reload runs. Both null
        // checks cover a refresh before the first response.
        if (categories != null) {
            categories.clear();
        }
        if (categoriesAdapter != null) {
            categoriesAdapter.notifyDataSetChanged();
        }
        requestCategories();
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
        // Only POSITIVE retries; every other button action leaves via onBackClicked, the same path
        // as the back image.
        if (buttonAction == CustomDialog.ButtonAction.POSITIVE) {
            requestCategories();
        } else {
            listener.onBackClicked();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // With any other host, listener stays null, and onClick, onCategoryClick and the dialog's
        // non-positive path would throw.
        if (context instanceof ProductActivity) {
            listener = (ProductActivity) context;
        }
    }

}
