/*
 * Supplies a ChangePinFragment with its ApiService: the injector keeps a Provider and, on each
 * injectMembers call, writes provider.get() into the fragment's apiService field, so whether
 * fragments share one instance depends on the provider.
 */
package com.talribex.grewards.view.fragments.settings;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChangePinFragment_MembersInjector implements MembersInjector<ChangePinFragment> {
    private final Provider<ApiService> apiServiceProvider;

    public ChangePinFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
        // The assert only runs with assertions enabled; otherwise a null provider is kept and
        // fails on the first injection.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<ChangePinFragment> create(Provider<ApiService> apiServiceProvider){
        return new ChangePinFragment_MembersInjector(apiServiceProvider);
    }

    @Override
    public void injectMembers(ChangePinFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.apiService = apiServiceProvider.get();
    }
}
