/*
 * Supplies an existing ReportFragment with its ApiService by writing the value from the held
 * Provider into the fragment's apiService field.
 */
package com.talribex.grewards.view.fragments.help_and_support;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportFragment_MembersInjector implements MembersInjector<ReportFragment> {
    private final Provider<ApiService> apiServiceProvider;

    public ReportFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
        assert apiServiceProvider != null;
        // If assertions are off, a null provider is accepted here.
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<ReportFragment> create(Provider<ApiService> apiServiceProvider) {
        return new ReportFragment_MembersInjector(apiServiceProvider);
    }

    @Override
    public void injectMembers(ReportFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injectMembers call draws a value from the provider.
        instance.apiService = apiServiceProvider.get();
    }
}
