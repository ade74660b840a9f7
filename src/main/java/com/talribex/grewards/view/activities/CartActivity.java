/*
 * onCreate binds the views, injects apiService and calls loadCart. loadCart either shows an empty
 * cart at once or asks RewardsPresenter to fetch the stored uuids through fetchRewards. The result
 * arrives in showRewards, which replaces cartItems and builds a new CartAdapter over that list.
 * The adapter's removal and quantity callbacks keep the store, the list and the total in step
 * through updateTotal. Redeem passes the list to the product screen as a sticky event.
 */
package com.talribex.grewards.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.CartAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.event.FavoriteProductsHolder;
import com.talribex.grewards.listeners.ItemActionListener;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.product.Rewards;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.presenter2.RewardsPresenter;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CartStore;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.contract.RewardsView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * The cart: the stored cart items are fetched by uuid, listed with their quantities and total,
 * and redeemed together on the product screen.
 */
public class CartActivity extends GlobeBaseActivity implements RewardsView, ItemActionListener,
        CustomDialog.DialogActionListener {

    /**
     * Set by the app component injection in onCreate. fetchRewards reads it, so the injection has
     * to happen before loadCart runs.
     */
    ApiService apiService;

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textView_points)
    TextView textViewPoints;
    @BindView(R.id.textView_product_points)
    TextView textViewTotalPoints;
    @BindView(R.id.button_redeem)
    Button buttonRedeem;
    @BindView(R.id.rel_error)
    RelativeLayout relError;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    EventBus eventBus = EventBus.getDefault();

    private RewardsPresenter presenter;
    private CartStore cartStore;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;
    private CartAdapter adapter;
    /**
     * Starts empty so that showCart has a list even when no uuids are stored. showRewards replaces
     * it with the server's list.
     */
    private ArrayList<Data> cartItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        CommonUtils.lockOrientation(this);
        ButterKnife.bind(this);
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectCartActivity(this);

        presenter = new RewardsPresenter(this);
        cartStore = new CartStore(this);
        logoutDialogHandler = new LogoutDialogHandler(this);
        dialog = new CustomDialog(this, this);
        ButtonStyler.applyPrimaryButtonStyle(this, buttonRedeem, 5.0F);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        textViewPoints.setText(UserPreferences.getBalance(this));
        loadCart();
    }

    private void loadCart() {
        // When checkCacheCleared returns true, nothing is loaded and no adapter is set.
        if (logoutDialogHandler.checkCacheCleared()) {
            return;
        }
        ArrayList<String> uuids = cartStore.getItemUuids();
        // An empty store skips the network call and shows the empty list. updateTotal then makes
        // the error view visible and disables redeem.
        if (uuids.isEmpty()) {
            showCart();
            return;
        }
        presenter.loadRewards(this,
                UserPreferences.getMobile(this),
                DevicePreferences.getDeviceUuid(this),
                "android",
                UserPreferences.getUserId(this),
                UserPreferences.getUserToken(this),
                uuids);
    }

    private void showCart() {
        adapter = new CartAdapter(this, cartItems, this);
        recyclerView.setAdapter(adapter);
        updateTotal();
    }

    /**
     * Reads adapter, so it runs only after showCart has set one. With cartItems empty, relError
     * shows and redeem is disabled. With two items, relError hides and redeem is enabled.
     */
    private void updateTotal() {
        textViewTotalPoints.setText(String.valueOf(adapter.getTotalPoints()));
        relError.setVisibility(cartItems.isEmpty() ? View.VISIBLE : View.GONE);
        buttonRedeem.setEnabled(!cartItems.isEmpty());
    }

    @Override
    public Observable<Rewards> fetchRewards(String mobile, String deviceUuid, String device, String userId,
                                            String token, ArrayList<String> uuids) {
        return apiService.getCart(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY", uuids);
    }

    @Override
    public void showRewards(Rewards result) {
        // A null reward list from the server is treated as an empty cart instead of being handed
        // to the adapter.
        cartItems = result.getRewards() == null ? new ArrayList<Data>() : result.getRewards();
        showCart();
    }

    @Override
    public void showError(String error) {
        dialog.setTitle(true, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.showMessage(error);
    }

    @Override
    public void showProgress() {
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        layoutLoading.setVisibility(View.GONE);
    }

    /**
     * Delete, or minus at quantity 1: the item leaves the cart.
     */
    @Override
    public void onItemRemoved(int position) {
        // Positions outside the list are ignored. For example, a callback for index 3 after the
        // list has shrunk to 3 items returns here.
        if (position < 0 || position >= cartItems.size()) {
            return;
        }
        // The uuid is read from the item at this position, so the store entry must be removed
        // before the item leaves the list.
        cartStore.removeItem(cartItems.get(position).getUuid());
        cartItems.remove(position);
        // Only this row is notified instead of the whole list being rebuilt, and the total is then
        // recomputed from the adapter.
        adapter.notifyItemRemoved(position);
        updateTotal();
    }

    /**
     * A quantity changed.
     */
    @Override
    public void onQuantityChanged() {
        // Only the displayed total and the redeem state are refreshed. The list of items itself is
        // unchanged.
        updateTotal();
    }

    @OnClick({R.id.imageView_back, R.id.button_redeem})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.button_redeem:
                // The event is posted sticky so that ProductActivity, started next, can still
                // receive the cart items after it registers. This screen then closes.
                eventBus.postSticky(new FavoriteProductsHolder(cartItems));
                startActivity(new Intent(this, ProductActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
    }
}
