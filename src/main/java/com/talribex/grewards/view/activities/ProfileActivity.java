/*
 * Hosts the profile screens (profile details, profile, wishlist and terms) in one container, and
 * links out to cart, points, history and product screens. The first screen is chosen by a sticky
 * AddAccountEvent delivered after registration in onStart. Its values are kept in fields so that
 * openProfile can rebuild the same arguments later. Opening a product posts it as a sticky
 * ProductItemHolder and starts ProductActivity with request code 20. The wishlist is refreshed
 * when that result comes back.
 */
package com.talribex.grewards.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.classes.ActivityHolder;
import com.talribex.grewards.classes.FragmentHolder;
import com.talribex.grewards.enums.ScreenType;
import com.talribex.grewards.event.AddAccountEvent;
import com.talribex.grewards.event.HelpDataHolder;
import com.talribex.grewards.event.ProductItemHolder;
import com.talribex.grewards.listeners.ProfileNavigator;
import com.talribex.grewards.model.help_and_support.HelpAndSupportData;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.util.ActivityNavigator;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.view.fragments.profile.ProfileDetailsFragment;
import com.talribex.grewards.view.fragments.profile.ProfileFragment;
import com.talribex.grewards.view.fragments.profile.TermsAndConditionsFragment;
import com.talribex.grewards.view.fragments.profile.WishlistFragment;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileActivity extends GlobeBaseActivity implements ProfileNavigator {

    private ProfileDetailsFragment profileDetailsFragment;
    private ProfileFragment profileFragment;
    private WishlistFragment wishlistFragment;
    private TermsAndConditionsFragment termsAndConditionsFragment;
    private ActivityHolder activityHolder;
    /**
     * From the last AddAccountEvent. When true, the profile screen is shown first, and back with
     * an empty stack is ignored.
     */
    private boolean fromUpdate;
    private boolean addedAccount;
    /**
     * Kept from the last AddAccountEvent, and null until one arrives.
     */
    private String mobileNumber;
    private String pinRegistration;
    EventBus eventBus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        CommonUtils.lockOrientation(this);
        activityHolder = ActivityHolder.getInstance();
        activityHolder.setProfileActivity(this);
        initFragments();
        Tracker mTracker = ((GlobeRewardsApplication) getApplication()).getTracker();
        mTracker.setScreenName("profile");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    private void initFragments() {
        profileDetailsFragment = new ProfileDetailsFragment();
        profileFragment = new ProfileFragment();
        termsAndConditionsFragment = new TermsAndConditionsFragment();
        wishlistFragment = new WishlistFragment();
    }

    /**
     * Both branches add an entry named after the fragment's class, so every shown fragment gets
     * one. The class-name tag is what goBackAndCheckTerms searches for.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        if (fragment != profileFragment) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        } else if (fragment != profileDetailsFragment) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        fragmentTransaction.commit();
    }

    @Override
    public void openTermsAndConditions() {
        // The terms fragment receives an empty help data holder.
        eventBus.postSticky(new HelpDataHolder(new HelpAndSupportData()));
        showFragment(termsAndConditionsFragment);
    }

    @Override
    public void goBackAndCheckTerms() {
        // Pops the terms screen, then finds ProfileFragment by its class-name tag and runs its
        // terms check. If no fragment has that tag, nothing more happens.
        onBackPressed();
        ProfileFragment profileFragment = (ProfileFragment)
                getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getSimpleName());
        if (profileFragment != null) {
            profileFragment.checkTerms();
        }
    }

    @Override
    public void openProfile() {
        // Rebuilds the arguments from the stored fields. Before any AddAccountEvent, the flags are
        // false and the strings null.
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_update", fromUpdate);
        bundle.putBoolean("added_account", addedAccount);
        bundle.putString("mob", mobileNumber);
        bundle.putString("pin_reg", pinRegistration);
        profileFragment.setArguments(bundle);
        showFragment(profileFragment);
    }

    @Override
    public void openWishlist() {
        showFragment(wishlistFragment);
    }

    @Override
    public void openCart() {
        ActivityNavigator.navigate(this, ScreenType.CART);
    }

    @Override
    public void openSharePoints() {
        ActivityNavigator.navigate(this, ScreenType.SHARE_POINTS);
    }

    @Override
    public void openRequestPoints() {
        ActivityNavigator.navigate(this, ScreenType.REQUEST_POINTS);
    }

    @Override
    public void openRedemptionHistory() {
        ActivityNavigator.navigate(this, ScreenType.REDEMPTION_HISTORY);
    }

    @Override
    public void openProduct(Data product) {
        // ProductActivity picks up the sticky item in onRedeemSummaryProductEvent. Request code 20
        // makes onActivityResult reload the wishlist on return.
        eventBus.postSticky(new ProductItemHolder(product));
        startActivityForResult(new Intent(this, ProductActivity.class), 20);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Empty stack: ignored while fromUpdate is set, otherwise the default back. One entry: pop
        // it and also finish. More entries: pop one.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            if (fromUpdate) {
                return;
            } else {
                super.onBackPressed();
            }
        } else if (fragmentManager.getBackStackEntryCount() == 1) {
            super.onBackPressed();
            finish();
        } else {
            super.onBackPressed();
        }
        // The fade is applied on every path, including the ignored one.
        overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onVerifyOtpEvent(AddAccountEvent event) {
        // Removed before use, so the event is handled once. fromUpdate picks the profile screen,
        // otherwise profile details. The profile arguments are set either way.
        eventBus.removeStickyEvent(event);
        fromUpdate = event.isFromUpdate();
        addedAccount = event.isAddedAccount();
        mobileNumber = event.getMobile();
        pinRegistration = event.getPinRegistration();
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_update", fromUpdate);
        bundle.putBoolean("added_account", addedAccount);
        bundle.putString("mob", mobileNumber);
        bundle.putString("pin_reg", pinRegistration);
        profileFragment.setArguments(bundle);
        if (fromUpdate) {
            showFragment(profileFragment);
        } else {
            showFragment(profileDetailsFragment);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The shared holder is cleared and event delivery stops each time the screen is stopped.
        activityHolder.clearInstance();
        eventBus.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes look up the wishlist through the shared FragmentHolder and skip when it holds
        // none. Code 8 refreshes the header and adapter. Code 20, from openProduct, reloads the
        // wishlist and header. resultCode is not checked.
        if (requestCode == 8) {
            FragmentHolder fragmentHolder = FragmentHolder.getInstance();
            WishlistFragment wishlistFragment = fragmentHolder.getWishlistFragment();
            if (wishlistFragment != null) {
                wishlistFragment.updateHeader();
                wishlistFragment.notifyAdapterChanged();
            }
        } else if (requestCode == 20) {
            FragmentHolder fragmentHolder = FragmentHolder.getInstance();
            WishlistFragment wishlistFragment = fragmentHolder.getWishlistFragment();
            if (wishlistFragment != null) {
                wishlistFragment.loadWishlist();
                wishlistFragment.updateHeader();
            }
        }
    }
}
