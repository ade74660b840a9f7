/*
 * Keeps the Provider passed to create() or the constructor and, on each injectMembers call, writes
 * provider.get() into the given PinFragment, replacing any earlier apiService value.
 */
package com.talribex.grewards.view.fragments.settings;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger injector that sets PinFragment.apiService, which fetchForgotPin and fetchVerifyPin need.
 */
public final class PinFragment_MembersInjector implements MembersInjector<PinFragment> {
    private final Provider<ApiService> apiServiceProvider;

    public PinFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
        // Checked only when assertions are enabled; a null provider otherwise surfaces on the
        // first injectMembers call.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<PinFragment> create(Provider<ApiService> apiServiceProvider) {
        return new PinFragment_MembersInjector(apiServiceProvider);
    }

    @Override
    public void injectMembers(PinFragment instance) {
        // A null fragment fails at once with a clear message rather than at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.apiService = apiServiceProvider.get();
    }
}
