/*
 * Takes an ApiService from the Provider it holds and writes it into the apiService field of a
 * ContentFragment that already exists.
 */
package com.talribex.grewards.view.fragments.help_and_support;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentFragment_MembersInjector implements MembersInjector<ContentFragment> {
    private final Provider<ApiService> apiServiceProvider;

    public ContentFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
        // This assert runs only when assertions are enabled. Otherwise a null provider is stored
        // here and fails later, at get().
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<ContentFragment> create(Provider<ApiService> apiServiceProvider) {
        return new ContentFragment_MembersInjector(apiServiceProvider);
    }

    @Override
    public void injectMembers(ContentFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on each injection, so whether fragments share one ApiService depends on
        // the provider.
        instance.apiService = apiServiceProvider.get();
    }
}
