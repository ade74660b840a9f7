/*
 * loadCategories starts the busy state, cancels earlier subscriptions and subscribes this
 * presenter to the view's fetchCategories request. Every reply or failure first calls
 * hideProgress. A true status then passes the whole response to showCategories; anything else
 * sends text to showError.
 */
package com.talribex.grewards.presenter.product;

import android.content.Context;

import com.talribex.grewards.model.product.categories.CategoriesResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.CategoriesView;

import rx.Observer;

/**
 * Loads the reward categories. The view's showProgress starts the busy state and hideProgress
 * ends it.
 */
public class CategoriesPresenter extends BasePresenter implements Observer<CategoriesResponse> {

    private CategoriesView view;

    public CategoriesPresenter(CategoriesView view) {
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
        view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
    }

    @Override
    public void onNext(CategoriesResponse categoriesResponse) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        // The status alone decides the branch; on failure the server's message is shown unchanged.
        if (categoriesResponse.getStatus()) {
            view.showCategories(categoriesResponse);
        } else {
            view.showError(categoriesResponse.getMessage());
        }
    }

    public void loadCategories(Context context, String mobile, String deviceUuid, String device, String userId, String token) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            subscribe(view.fetchCategories(mobile, deviceUuid, device, userId, token), this);
        } else {
            // No request is started offline, but hideProgress still clears any busy state an
            // earlier request may have left.
            view.hideProgress();
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
