/*
 * Gives each ActiveVoucherFragment passed to injectMembers an ApiService taken from the provider
 * supplied at construction.
 */
package com.talribex.grewards.view.fragments.product.tab;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ActiveVoucherFragment's API service field from the provider, which is queried again on every
 * injection.
 */
public final class ActiveVoucherFragment_MembersInjector
    implements MembersInjector<ActiveVoucherFragment> {
  private final Provider<ApiService> apiServiceProvider;

  public ActiveVoucherFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
    // With assertions disabled this line does nothing, so a null provider is only detected when
    // injectMembers calls get on it.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ActiveVoucherFragment> create(
      Provider<ApiService> apiServiceProvider) {
    return new ActiveVoucherFragment_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(ActiveVoucherFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment needs apiService to be accessible here, so it can't be private in the
    // fragment.
    instance.apiService = apiServiceProvider.get();
  }
}
