/*
 * Lists the user's wishlist rewards in a RecyclerView whose adapter is built over the products
 * list. onCreateView injects, binds, registers the fragment with the FragmentHolder singleton,
 * fills the header and starts the load through WishlistPresenter. Row actions come back to
 * onProductSelected by position. Delete goes to the presenter and API, redeem opens the product
 * through the navigator, and add to cart updates CartStore and confirms in a dialog. Header
 * refresh and loading both stop early once the logout handler reports a cleared cache.
 */
package com.talribex.grewards.view.fragments.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.talribex.grewards.adapters.WishlistAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.FragmentHolder;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.enums.ProductAction;
import com.talribex.grewards.listeners.ProductListener;
import com.talribex.grewards.listeners.ProfileNavigator;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.product.Rewards;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.presenter.product.WishlistPresenter;
import com.talribex.grewards.util.CartStore;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.activities.ProfileActivity;
import com.talribex.grewards.view.contract.RewardsListView;

import java.util.ArrayList;

import rx.Observable;

/**
 * The wishlist: each reward with the points still needed; a reward can be redeemed, put in the
 * cart or removed.
 */
public class WishlistFragment extends Fragment implements RewardsListView, ProductListener,
        CustomDialog.DialogActionListener {

    /**
     * Injected at the start of onCreateView; fetchWishlist and removeWishlistItem call through it.
     */
    ApiService apiService;

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.textView_points)
    TextView textViewPoints;
    @BindView(R.id.textView_mobile)
    TextView textViewMobile;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rel_error)
    RelativeLayout relError;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    private Activity activity;
    /**
     * Set only in onAttach, and only when the host is a ProfileActivity.
     */
    private ProfileNavigator navigator;
    private WishlistPresenter presenter;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;
    private WishlistAdapter adapter;
    /**
     * showRewards clears and refills this one instance rather than assigning a new list, and
     * onProductSelected indexes into it by row position.
     */
    private ArrayList<Data> products = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come before loadWishlist at the end of this method, since the fetch
        // uses apiService.
        activity = getActivity();
        ((GlobeRewardsApplication) activity.getApplication()).getAppComponent()
                .injectWishlistFragment(this);

        View view = inflater.inflate(R.layout.fragment_wishlist, container, false);
        ButterKnife.bind(this, view);

        // Registers this instance with the FragmentHolder singleton, so code holding that
        // singleton can reach the public refresh methods below.
        FragmentHolder.getInstance().setWishlistFragment(this);
        presenter = new WishlistPresenter(this);
        logoutDialogHandler = new LogoutDialogHandler(activity);
        dialog = new CustomDialog(activity, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The fragment is passed as the ProductListener, so row actions return through
        // onProductSelected.
        adapter = new WishlistAdapter(activity, products, this);
        recyclerView.setAdapter(adapter);

        updateHeader();
        loadWishlist();
        return view;
    }

    public void updateHeader() {
        // When the handler reports a cleared cache, the header keeps whatever text it already had.
        if (logoutDialogHandler.checkCacheCleared()) {
            return;
        }
        textViewMobile.setText(UserPreferences.getMobile(activity));
        textViewPoints.setText(UserPreferences.getBalance(activity));
    }

    public void notifyAdapterChanged() {
        // adapter is null until onCreateView has run, so an earlier call does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void loadWishlist() {
        if (logoutDialogHandler.checkCacheCleared()) {
            return;
        }
        // Credentials come from UserPreferences and the device UUID from DevicePreferences; the os
        // value is the fixed string android.
        presenter.loadWishlist(activity,
                UserPreferences.getMobile(activity),
                DevicePreferences.getDeviceUuid(activity),
                "android",
                UserPreferences.getUserId(activity),
                UserPreferences.getUserToken(activity));
    }

    @Override
    public void onProductSelected(ProductAction action, int position) {
        // Positions outside the list are ignored. For example, with 3 items, a position of -1 or 3
        // returns without acting, while 0 to 2 proceed.
        if (position < 0 || position >= products.size()) {
            return;
        }
        Data product = products.get(position);
        switch (action) {
            case DELETE:
                // products is not changed here; the list only changes when showRewards runs with a
                // new result.
                presenter.removeItem(activity,
                        UserPreferences.getMobile(activity),
                        DevicePreferences.getDeviceUuid(activity),
                        "android",
                        UserPreferences.getUserId(activity),
                        UserPreferences.getUserToken(activity),
                        product.getUuid());
                break;
            case REDEEM:
                navigator.openProduct(product);
                break;
            case ADD_TO_CART:
                // This path goes through CartStore rather than the presenter or apiService.
                new CartStore(activity).updateQuantity(product.getUuid(), true);
                dialog.setTitle(false, "");
                dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
                dialog.showMessage(product.getName() + " was added to your cart.");
                break;
        }
    }

    @Override
    public Observable<Rewards> fetchWishlist(String mobile, String deviceUuid, String device,
                                             String userId, String token) {
        // Passes the arguments through, adding the fixed key string after the token.
        return apiService.getWishList(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY");
    }

    @Override
    public Observable<Rewards> removeWishlistItem(String mobile, String deviceUuid, String device,
                                                  String userId, String token, String uuid) {
        return apiService.deleteWishlist(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY", uuid);
    }

    @Override
    public Observable<Rewards> addWishlistItem(String mobile, String deviceUuid, String device,
                                               String userId, String token, String uuid) {
        return null;
    }

    @Override
    public void showRewards(Rewards result) {
        // Clearing first makes a repeated load replace the list instead of appending to it. A null
        // wishlist leaves 0 items, so relError becomes VISIBLE.
        products.clear();
        if (result.getWishlist() != null) {
            products.addAll(result.getWishlist());
        }
        adapter.notifyDataSetChanged();
        relError.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage2(String message) {
        // layoutLoading is left alone here; only hideProgress hides it.
        dialog.setTitle(true, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.showMessage(message);
    }

    @Override
    public void showProgress() {
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        layoutLoading.setVisibility(View.GONE);
    }

    @OnClick(R.id.imageView_back)
    public void onClick(View view) {
        // Only the back image is wired to this handler, so no id check is needed.
        navigator.goBack();
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProfileActivity) {
            navigator = (ProfileActivity) context;
        }
    }
}
