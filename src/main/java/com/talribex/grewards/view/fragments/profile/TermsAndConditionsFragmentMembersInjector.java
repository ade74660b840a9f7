/*
 * Injects TermsAndConditionsFragment's apiService from the ApiService provider passed to the
 * constructor.
 */
package com.talribex.grewards.view.fragments.profile;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets TermsAndConditionsFragment.apiService from the provider each time injectMembers is called.
 */
public final class TermsAndConditionsFragmentMembersInjector implements MembersInjector<TermsAndConditionsFragment> {
    private final Provider<ApiService> apiServiceProvider;

    public TermsAndConditionsFragmentMembersInjector(Provider<ApiService> apiServiceProvider) {
        // Only checked with assertions enabled; otherwise a null provider is stored and the
        // failure comes at injectMembers.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<TermsAndConditionsFragment> create(Provider<ApiService> apiServiceProvider) {
        return new TermsAndConditionsFragmentMembersInjector(apiServiceProvider);
    }

    @Override
    public void injectMembers(TermsAndConditionsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fragment declares apiService without an access modifier, which is what lets this
        // same-package class assign it. The fragment's fetchHelp reads this field.
        instance.apiService = apiServiceProvider.get();
    }
}
