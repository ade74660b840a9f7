/*
 * Loads the wishlist and adds or removes one item by uuid, all through the view's observables,
 * with this presenter as the single observer for all three. Because every call produces a Rewards
 * answer, onNext handles load, add and remove the same way, ending the progress state and then
 * showing the list or the server's message. Each online call runs unsubscribeAll first, so
 * starting an add while a load is pending replaces the load's subscription. Each offline branch
 * ends progress and shows the same connection message.
 */
package com.talribex.grewards.presenter.product;

import android.content.Context;

import com.talribex.grewards.model.product.Rewards;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.RewardsListView;

import rx.Observer;

/**
 * Loads the wishlist and adds or removes items; each answer carries the current wishlist.
 * showProgress starts the busy state and hideProgress ends it.
 */
public class WishlistPresenter extends BasePresenter implements Observer<Rewards> {

    private RewardsListView view;

    public WishlistPresenter(RewardsListView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
    }

    @Override
    public void onNext(Rewards rewards) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        // A false status shows the server's message through showMessage2 and leaves the current
        // list on screen.
        if (rewards.getStatus()) {
            view.showRewards(rewards);
        } else {
            view.showMessage2(rewards.getMessage());
        }
    }

    public void loadWishlist(Context context, String mobile, String deviceUuid, String device, String userId, String token) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            subscribe(view.fetchWishlist(mobile, deviceUuid, device, userId, token), this);
        } else {
            // Ending progress here also clears a busy state left showing by an earlier call;
            // unsubscribeAll is not called on this path.
            view.hideProgress();
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }
    }

    public void addItem(Context context, String mobile, String deviceUuid, String device, String userId, String token, String uuid) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            // uuid names the item to add; the view builds the request from it together with the
            // user's headers.
            subscribe(view.addWishlistItem(mobile, deviceUuid, device, userId, token, uuid), this);
        } else {
            view.hideProgress();
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }
    }

    public void removeItem(Context context, String mobile, String deviceUuid, String device, String userId, String token, String uuid) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            // Same flow as addItem, but with the view's remove call for the given uuid.
            subscribe(view.removeWishlistItem(mobile, deviceUuid, device, userId, token, uuid), this);
        } else {
            view.hideProgress();
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }
    }
}
