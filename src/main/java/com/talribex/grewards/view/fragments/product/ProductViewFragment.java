/*
 * Shows a swipeable set of product pages taken from a sticky ProductPageHolder event, and lets the
 * user act on the product on screen. The event is delivered on the main thread once onStart
 * registers the fragment, which is after onCreateView has bound the pager. It replaces the product
 * list and rebuilds the pager. From then on the pager's current index links the list to every
 * button: location, redeem, add to cart and wishlist all read products.get(getCurrentItem()).
 * Wishlist changes go through WishlistPresenter, which calls the Observable methods here for the
 * request and reports back through showRewards, showProgress and hideProgress.
 */
package com.talribex.grewards.view.fragments.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.FragmentListAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.custom_view.CustomViewPager;
import com.talribex.grewards.event.ProductPageHolder;
import com.talribex.grewards.listeners.ProductActionListener;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.product.Rewards;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.presenter.product.WishlistPresenter;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CartStore;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.contract.RewardsListView;
import com.talribex.grewards.view.fragments.push_notif.FreeTreatsFragment;
import com.talribex.grewards.view.fragments.push_notif.PaidRewardFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Product detail pager: one page per product of the sticky ProductPageHolder, opened at its page.
 * Redeem hands the shown product to the host, which picks the summary, SMAC form or scanner; the
 * location icon opens the branches map. The shown product can be put in the cart and added to or
 * removed from the wishlist.
 */
public class ProductViewFragment extends Fragment implements RewardsListView, CustomDialog.DialogActionListener {

    /**
     * Set by the app component's inject call in onCreateView. The wishlist Observable methods
     * below rely on it.
     */
    ApiService apiService;

    @BindView(R.id.viewPager_products)
    CustomViewPager viewPagerProducts;
    @BindView(R.id.imageView_close)
    ImageView imageViewClose;
    @BindView(R.id.imageView_location)
    ImageView imageViewLocation;
    @BindView(R.id.button_redeem)
    Button buttonRedeem;
    @BindView(R.id.button_add_cart)
    Button buttonAddCart;
    @BindView(R.id.button_wishlist)
    Button buttonWishlist;
    @BindView(R.id.textView_mobile)
    TextView textViewMobile;
    @BindView(R.id.textView_points)
    TextView textViewPoints;

    EventBus eventBus = EventBus.getDefault();

    private Activity activity;
    /**
     * Set in onAttach only when the host is a ProductActivity. The click handler calls it without
     * a null check, so the host must be one.
     */
    private ProductActionListener listener;
    private LogoutDialogHandler logoutDialogHandler;
    private WishlistPresenter presenter;
    private CustomDialog dialog;
    /**
     * Starts empty, so every product button and showWishlistStatus do nothing until the first
     * ProductPageHolder arrives.
     */
    private ArrayList<Data> products = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs before any presenter exists, so apiService is ready by the time a
        // wishlist request is built.
        activity = getActivity();
        ((GlobeRewardsApplication) activity.getApplication()).getAppComponent()
                .injectProductViewFragment(this);

        View view = inflater.inflate(R.layout.fragment_product_view, container, false);
        ButterKnife.bind(this, view);

        logoutDialogHandler = new LogoutDialogHandler(activity);
        presenter = new WishlistPresenter(this);
        dialog = new CustomDialog(activity, this);
        // Pages are built again from each ProductPageHolder: a restored pager would look for the pages of a gone view.
        viewPagerProducts.setSaveEnabled(false);
        // Swiping changes which product the buttons act on, so the wishlist label is refreshed for
        // the new page.
        viewPagerProducts.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showWishlistStatus();
            }
        });
        ButtonStyler.applyPrimaryButtonStyle(activity, buttonRedeem, 5.0F);
        // UserPreferences fills the header only when checkCacheCleared returns false. The same
        // check stops toggleWishlist before any request.
        if (!logoutDialogHandler.checkCacheCleared()) {
            textViewMobile.setText(UserPreferences.getMobile(activity));
            textViewPoints.setText(UserPreferences.getBalance(activity));
        }
        return view;
    }

    /**
     * Builds one child page per product, in list order, so page i always shows products.get(i),
     * which every click handler relies on. For example, with three products and page 2, the pager
     * opens on the third product.
     */
    private void showProducts(int page) {
        List<Fragment> pages = new ArrayList<>();
        for (Data product : products) {
            // Products that cost no points are free treats and show their validity instead.
            Fragment fragment = product.getPoints() == 0 ? new FreeTreatsFragment() : new PaidRewardFragment();
            Bundle args = new Bundle();
            // Each page reads its product back from this Serializable argument rather than from
            // this fragment.
            args.putSerializable("product", product);
            fragment.setArguments(args);
            pages.add(fragment);
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPagerProducts.setAdapter(new FragmentListAdapter(getChildFragmentManager(), pages));
        viewPagerProducts.setCurrentItem(page);
        // The label is set here directly, so it is right even when selecting the opening page
        // raises no page change.
        showWishlistStatus();
    }

    private void showWishlistStatus() {
        // The empty check guards get(). When products exist, the current item is a valid index
        // because the pages were built from this same list.
        if (!products.isEmpty()) {
            buttonWishlist.setText(products.get(viewPagerProducts.getCurrentItem()).isWishlist_status()
                    ? R.string.product_wishlist_remove : R.string.product_wishlist_add);
        }
    }

    /**
     * The product's current flag picks the direction: items already on the wishlist are removed,
     * others are added. The flag itself changes only when the answer reaches showRewards.
     */
    private void toggleWishlist(Data product) {
        if (logoutDialogHandler.checkCacheCleared()) {
            return;
        }
        if (product.isWishlist_status()) {
            presenter.removeItem(activity, UserPreferences.getMobile(activity), DevicePreferences.getDeviceUuid(activity),
                    "android", UserPreferences.getUserId(activity), UserPreferences.getUserToken(activity), product.getUuid());
        } else {
            presenter.addItem(activity, UserPreferences.getMobile(activity), DevicePreferences.getDeviceUuid(activity),
                    "android", UserPreferences.getUserId(activity), UserPreferences.getUserToken(activity), product.getUuid());
        }
    }

    @OnClick({R.id.imageView_close, R.id.imageView_location, R.id.button_redeem, R.id.button_add_cart, R.id.button_wishlist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_close:
                listener.onBackClicked();
                break;
            case R.id.imageView_location:
                if (!products.isEmpty()) {
                    listener.onLocationClicked(products.get(viewPagerProducts.getCurrentItem()));
                }
                break;
            case R.id.button_redeem:
                if (!products.isEmpty()) {
                    listener.onRedeemClicked(products.get(viewPagerProducts.getCurrentItem()));
                }
                break;
            case R.id.button_add_cart:
                if (!products.isEmpty()) {
                    Data product = products.get(viewPagerProducts.getCurrentItem());
                    // The cart is keyed by product uuid. The confirmation dialog follows the store
                    // call with no title and a single button.
                    new CartStore(activity).updateQuantity(product.getUuid(), true);
                    dialog.setTitle(false, "");
                    dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
                    dialog.showMessage(product.getName() + " was added to your cart.");
                }
                break;
            case R.id.button_wishlist:
                if (!products.isEmpty()) {
                    toggleWishlist(products.get(viewPagerProducts.getCurrentItem()));
                }
                break;
        }
    }

    /**
     * The three request builders the presenter subscribes to. Each only forwards its arguments to
     * apiService.
     */
    @Override
    public Observable<Rewards> addWishlistItem(String mobile, String deviceUuid, String device, String userId,
                                               String token, String uuid) {
        return apiService.addWishlist(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY", uuid);
    }

    @Override
    public Observable<Rewards> fetchWishlist(String mobile, String deviceUuid, String device,
                                             String userId, String token) {
        return apiService.getWishList(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY");
    }

    @Override
    public Observable<Rewards> removeWishlistItem(String mobile, String deviceUuid, String device,
                                                  String userId, String token, String uuid) {
        return apiService.deleteWishlist(mobile, deviceUuid, device, userId, token, "YOUR_API_KEY", uuid);
    }

    /**
     * The answer carries the changed reward with its new wishlist status.
     */
    @Override
    public void showRewards(Rewards result) {
        // For each returned reward, every product with the same uuid takes its status. Unmatched
        // rewards are ignored, and a null list changes nothing, but the label is refreshed either
        // way. For example, an answer with uuid A set to true marks product A as listed, and if A
        // is on screen the button then reads remove.
        if (result.getRewards() != null) {
            for (Data changed : result.getRewards()) {
                for (Data product : products) {
                    if (product.getUuid().equals(changed.getUuid())) {
                        product.setWishlist_status(changed.isWishlist_status());
                    }
                }
            }
        }
        showWishlistStatus();
    }

    @Override
    public void showMessage2(String message) {
        dialog.setTitle(true, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.showMessage(message);
    }

    @Override
    public void hideProgress() {
        // Re-enabled when the request ends.
        buttonWishlist.setEnabled(true);
    }

    @Override
    public void showProgress() {
        // Disabled while a request runs, so a second tap can't send the opposite add or remove
        // before the first answer updates the flag.
        buttonWishlist.setEnabled(false);
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
    }

    /**
     * Because the event is sticky, a holder posted before this fragment started is delivered on
     * registration. It is not removed here, so each later onStart rebuilds the pager from the same
     * holder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onProductPageEvent(ProductPageHolder event) {
        products = event.getProducts();
        showProducts(event.getPage());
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
        // Registering here rather than in onCreate means sticky delivery always finds the views
        // bound.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }
}
