/*
 * Loads products for an id and a filter through the view's observable, with this presenter as the
 * observer. loadProducts shows progress, calls unsubscribeAll and subscribes; onNext or onError
 * clears progress and then shows the products or an error. Offline, progress is cleared and a
 * connection error is shown.
 */
package com.talribex.grewards.presenter.remote.product;

import android.content.Context;

import com.talribex.grewards.model.product.FilterData;
import com.talribex.grewards.model.product.ProductResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.FilteredProductView;

import rx.Observer;

/**
 * Loads products for a filter or a scanned reward. showProgress starts the busy state and
 * hideProgress ends it.
 */
public class ProductPresenter extends BasePresenter implements Observer<ProductResponse> {

    private FilteredProductView view;

    public ProductPresenter(FilteredProductView view) {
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
        // A false status shows the server's message instead of products, leaving the previous list
        // to the view.
        if (response.getStatus()) {
            view.showProducts(response);
        } else {
            view.showError(response.getMessage());
        }
    }

    public void loadProducts(Context context, String mobile, String deviceUuid, String device, String userId,
                             String token, String id, double latitude, double longitude, FilterData filterData) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            // id, coordinates and filterData go to the view unchanged; building the actual request
            // is left to the view.
            subscribe(view.fetchFilteredProducts(mobile, deviceUuid, device, userId, token, id, latitude, longitude, filterData), this);
        } else {
            // Clears any progress still shown from an earlier call, because this branch does not
            // subscribe and so no callback will clear it.
            view.hideProgress();
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
