/*
 * Contract for the free-treat category screen. It requests the categories as a Retrofit Call
 * rather than an Rx stream, and has callbacks that show the list, an error or the loading state.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.product.FreeTreatsData;
import com.talribex.grewards.model.product.FreeTreatsResponse;

import java.util.List;

import retrofit2.Call;

/**
 * The free-treat category list: requests the categories and shows them.
 */
public interface FreeTreatsView {
    Call<FreeTreatsResponse> requestCategories(String mobile, String deviceId, String platform, String token, String userId);
    void showTreats(List<FreeTreatsData> treats);
    void showError(String message);
    void setLoading(boolean loading);
}
