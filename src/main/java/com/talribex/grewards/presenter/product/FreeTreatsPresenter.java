/*
 * Uses a Retrofit Call with this presenter as its callback instead of the BasePresenter
 * subscriptions, so nothing here cancels a request in flight. fetchCategories turns loading on and
 * enqueues the call. Both callbacks turn loading off before showing treats or an error. The view
 * is never checked for null.
 */
package com.talribex.grewards.presenter.product;

import android.content.Context;

import com.talribex.grewards.model.product.FreeTreatsResponse;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.FreeTreatsView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the free-treat categories through the view's Call and hands them to the view.
 */
public class FreeTreatsPresenter implements Callback<FreeTreatsResponse> {

    private FreeTreatsView view;

    public FreeTreatsPresenter(FreeTreatsView view) {
        this.view = view;
    }

    /**
     * token comes before userId here, matching the order of requestCategories.
     */
    public void fetchCategories(Context context, String mobile, String deviceId, String platform, String token, String userId) {
        if (NetworkUtils.isConnected(context)) {
            view.setLoading(true);
            view.requestCategories(mobile, deviceId, platform, token, userId).enqueue(this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }

    @Override
    public void onResponse(Call<FreeTreatsResponse> call, Response<FreeTreatsResponse> response) {
        view.setLoading(false);
        FreeTreatsResponse treats = response.body();
        // Boolean.TRUE.equals treats a null status like false, and a null body takes the same
        // branch, so both give the generic error text.
        if (treats != null && Boolean.TRUE.equals(treats.getStatus())) {
            view.showTreats(treats.getRewards());
        } else {
            view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
        }
    }

    @Override
    public void onFailure(Call<FreeTreatsResponse> call, Throwable t) {
        // Transport failures get the same text as a refused or empty reply.
        view.setLoading(false);
        view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
    }
}
