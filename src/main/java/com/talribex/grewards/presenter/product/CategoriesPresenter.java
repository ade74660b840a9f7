package com.talribex.grewards.presenter.product;

import android.content.Context;

import com.talribex.grewards.model.product.categories.CategoriesResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.CategoriesView;

import rx.Observer;

/**
 * Loads the reward categories. The view's hideProgress starts the busy state and showProgress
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
        view.showProgress();
        view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
    }

    @Override
    public void onNext(CategoriesResponse categoriesResponse) {
        if (view == null) {
            return;
        }
        view.showProgress();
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
            view.hideProgress();
            unsubscribeAll();
            subscribe(view.fetchCategories(mobile, deviceUuid, device, userId, token), this);
        } else {
            view.showProgress();
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
