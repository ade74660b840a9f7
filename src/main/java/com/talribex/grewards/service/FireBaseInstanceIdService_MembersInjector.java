/*
 * Assigns FireBaseInstanceIdService.apiService in the Dagger style for field injection.
 */
package com.talribex.grewards.service;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets FireBaseInstanceIdService.apiService from the provider each time injectMembers is called.
 */
public final class FireBaseInstanceIdService_MembersInjector implements MembersInjector<FireBaseInstanceIdService> {
    private final Provider<ApiService> apiServiceProvider;

    public FireBaseInstanceIdService_MembersInjector(Provider<ApiService> apiServiceProvider) {
        // The assert only runs when assertions are enabled; otherwise a null provider is accepted
        // here and fails later, in injectMembers.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<FireBaseInstanceIdService> create(Provider<ApiService> apiServiceProvider) {
        return new FireBaseInstanceIdService_MembersInjector(apiServiceProvider);
    }

    @Override
    public void injectMembers(FireBaseInstanceIdService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on each injection, so whether instances are shared depends on how the
        // provider is scoped.
        instance.apiService = apiServiceProvider.get();
    }
}
