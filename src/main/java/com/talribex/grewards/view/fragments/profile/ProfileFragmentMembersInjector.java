/*
 * Injects ProfileFragment's apiService from an ApiService provider kept by this injector.
 */
package com.talribex.grewards.view.fragments.profile;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets ProfileFragment.apiService from the provider each time injectMembers is called.
 */
public final class ProfileFragmentMembersInjector implements MembersInjector<ProfileFragment> {
    private final Provider<ApiService> apiServiceProvider;

    public ProfileFragmentMembersInjector(Provider<ApiService> apiServiceProvider) {
        // Only evaluated when assertions are enabled; otherwise null is accepted and the error
        // appears when injectMembers calls get.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * A static factory that only wraps the constructor; the injector keeps no state besides the
     * provider, so one instance can be reused.
     */
    public static MembersInjector<ProfileFragment> create(Provider<ApiService> apiServiceProvider) {
        return new ProfileFragmentMembersInjector(apiServiceProvider);
    }

    @Override
    public void injectMembers(ProfileFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.apiService = apiServiceProvider.get();
    }
}
