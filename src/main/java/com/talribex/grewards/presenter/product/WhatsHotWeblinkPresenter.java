/*
 * Fetches the banner campaign of a given type through the view and has the view show it together
 * with two flags from the caller. fetchWeblink stores isTenured and isEnabled, shows loading and
 * subscribes this presenter; onNext passes the stored flags along with the campaign data. Offline,
 * a connection error is shown and the stored flags keep their previous values.
 */
package com.talribex.grewards.presenter.product;

import android.content.Context;

import com.talribex.grewards.model.ApiWrapper;
import com.talribex.grewards.model.CampaignResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.CampaignView;

import rx.Observer;

/**
 * Fetches the running banner campaign for a what's-hot row and has the view show it.
 */
public class WhatsHotWeblinkPresenter extends BasePresenter implements Observer<ApiWrapper<CampaignResponse>> {

    private CampaignView view;
    /**
     * Saved by fetchWeblink and read back in onNext, since onNext has only the response to work
     * with.
     */
    private boolean isTenured;
    private boolean isEnabled;

    public WhatsHotWeblinkPresenter(CampaignView view) {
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
        view.hideLoading();
        view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
    }

    @Override
    public void onNext(ApiWrapper<CampaignResponse> response) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        // A false status or null data shows the response's message as an error instead of the
        // campaign.
        if (response.getStatus() && response.getData() != null) {
            view.showCampaign(response.getData(), isTenured, isEnabled);
        } else {
            view.showError(response.getMessage());
        }
    }

    public void fetchWeblink(Context context, String mobile, String deviceUuid, String device, String userId, String token,
                             String type, boolean isTenured, boolean isEnabled) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            // Both flags are stored before subscribing, so they are already set when onNext runs.
            this.isTenured = isTenured;
            this.isEnabled = isEnabled;
            view.showLoading();
            unsubscribeAll();
            subscribe(view.fetchBannerCampaign(mobile, deviceUuid, device, userId, token, type), this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
