package com.talribex.grewards.di.component;

import com.talribex.grewards.api.ApiService;

import retrofit2.Retrofit;

/**
 * Supplies ApiService to the component. The builder creates a default instance when none is set.
 */
public class ApiServiceModule {

    /**
     * Expose the {@link ApiService} to dependents in the graph.
     */
    ApiService provideApiService(Retrofit retrofit) {
        // Builds an ApiService proxy from the given Retrofit.
        return retrofit.create(ApiService.class);
    }
}
