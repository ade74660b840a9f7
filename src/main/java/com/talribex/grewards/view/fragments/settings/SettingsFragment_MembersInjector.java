/*
 * Writes provider.get() into a SettingsFragment's package-private apiService on each injectMembers
 * call; create() and the constructor only store the provider.
 */
package com.talribex.grewards.view.fragments.settings;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
    private final Provider<ApiService> apiServiceProvider;

    public SettingsFragment_MembersInjector(Provider<ApiService> apiServiceProvider){
        // Enforced only with assertions enabled; otherwise a null provider fails on the first
        // injection.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<SettingsFragment> create(Provider<ApiService> apiServiceProvider){
        return new SettingsFragment_MembersInjector(apiServiceProvider);
    }

    @Override
    public void injectMembers(SettingsFragment instance) {
        if (instance == null) {
            // Rejects a null fragment up front with a descriptive message.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.apiService = apiServiceProvider.get();
    }
}
