/*
 * Fills the apiService field of a HelpAndSupportFragment that was constructed elsewhere, using the
 * ApiService Provider handed to the constructor or to create.
 */
package com.talribex.grewards.view.fragments.help_and_support;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpAndSupportFragment_MembersInjector implements MembersInjector<HelpAndSupportFragment> {
    private final Provider<ApiService> apiServiceProvider;

    public HelpAndSupportFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<HelpAndSupportFragment> create(Provider<ApiService> apiServiceProvider) {
        return new HelpAndSupportFragment_MembersInjector(apiServiceProvider);
    }

    @Override
    public void injectMembers(HelpAndSupportFragment instance) {
        // A null instance fails at once with a clear message instead of at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is read per call, not when the injector is built.
        instance.apiService = apiServiceProvider.get();
    }
}
