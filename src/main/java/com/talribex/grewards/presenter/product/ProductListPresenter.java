/*
 * loadProducts cancels earlier subscriptions and subscribes this presenter to the view's
 * fetchProducts, with link choosing which list is fetched. A reply is sorted three ways: a false
 * status gives showError with the server text, a true status with null rewards gives showEmpty,
 * and anything else passes the whole response to showProducts.
 */
package com.talribex.grewards.presenter.product;

import android.content.Context;

import com.talribex.grewards.model.product.ProductResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.ProductView;

import rx.Observer;

/**
 * Loads one product list (what's hot, free treats, a category ...) for the product screen; the
 * view's hideProgress ends the busy state.
 */
public class ProductListPresenter extends BasePresenter implements Observer<ProductResponse> {

    private ProductView view;

    public ProductListPresenter(ProductView view) {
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
    public void onNext(ProductResponse response) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        if (!response.getStatus()) {
            view.showError(response.getMessage());
        } else if (response.getRewards() == null) {
            // Only null rewards counts as empty; an empty but non-null list still goes to
            // showProducts.
            view.showEmpty();
        } else {
            view.showProducts(response);
        }
    }

    public void loadProducts(Context context, String mobile, String deviceUuid, String device, String userId, String token, String link) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            unsubscribeAll();
            // link is passed unchanged to fetchProducts, so the list returned depends only on it.
            subscribe(view.fetchProducts(mobile, deviceUuid, device, userId, token, link), this);
        } else {
            // No request is made offline, and hideProgress clears any busy state before the error.
            view.hideProgress();
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
