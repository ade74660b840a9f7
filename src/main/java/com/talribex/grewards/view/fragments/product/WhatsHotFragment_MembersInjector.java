/*
 * Sets WhatsHotFragment's apiService from an ApiService provider; one injector can serve any
 * number of fragments.
 */
package com.talribex.grewards.view.fragments.product;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills WhatsHotFragment's API service field from the provider, which is queried again on every
 * injection.
 */
public final class WhatsHotFragment_MembersInjector
    implements MembersInjector<WhatsHotFragment> {
  private final Provider<ApiService> apiServiceProvider;

  public WhatsHotFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
    // This null check only runs when assertions are on; otherwise a null provider surfaces later
    // as a NullPointerException in injectMembers.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<WhatsHotFragment> create(
      Provider<ApiService> apiServiceProvider) {
    return new WhatsHotFragment_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(WhatsHotFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, which requires it to be non-private and in this package.
    instance.apiService = apiServiceProvider.get();
  }
}
