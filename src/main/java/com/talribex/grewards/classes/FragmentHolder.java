/*
 * Process-wide registry for three fragment references, built like the activity holder. getInstance
 * lazily creates the single holder, setters store a fragment, and getters hand it back, returning
 * null until set. clearInstance only drops the static reference, so the next getInstance call
 * yields a fresh holder with all slots empty.
 */
package com.talribex.grewards.classes;

import com.talribex.grewards.view.fragments.DrawerFragment;
import com.talribex.grewards.view.fragments.profile.WishlistFragment;
import com.talribex.grewards.view.fragments.settings.PinFragment;

public class FragmentHolder {

    private static FragmentHolder instance;

    private DrawerFragment drawerFragment;
    private PinFragment pinFragment;
    private WishlistFragment wishlistFragment;

    private FragmentHolder() {
    }

    /**
     * Synchronized so that concurrent first calls still produce a single holder.
     */
    public static synchronized FragmentHolder getInstance(){
        if (instance == null){
            instance = new FragmentHolder();
        }
        return instance;
    }

    public void clearInstance(){
        instance = null;
    }

    public DrawerFragment getDrawerFragment() {
        return drawerFragment;
    }

    public void setDrawerFragment(DrawerFragment drawerFragment) {
        this.drawerFragment = drawerFragment;
    }

    public PinFragment getPinFragment() {
        return pinFragment;
    }

    public void setPinFragment(PinFragment pinFragment) {
        this.pinFragment = pinFragment;
    }

    public WishlistFragment getWishlistFragment() {
        return wishlistFragment;
    }

    public void setWishlistFragment(WishlistFragment wishlistFragment) {
        this.wishlistFragment = wishlistFragment;
    }
}
