/*
 * Fills the apiService field of ExpiredVoucherFragment instances from an ApiService provider
 * stored once per injector.
 */
package com.talribex.grewards.view.fragments.product.tab;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ExpiredVoucherFragment's API service field from the provider, which is queried again on every
 * injection.
 */
public final class ExpiredVoucherFragment_MembersInjector
    implements MembersInjector<ExpiredVoucherFragment> {
  private final Provider<ApiService> apiServiceProvider;

  public ExpiredVoucherFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
    // Enforced only when assertions are enabled; otherwise a null provider is kept and breaks the
    // first injection.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ExpiredVoucherFragment> create(
      Provider<ApiService> apiServiceProvider) {
    return new ExpiredVoucherFragment_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(ExpiredVoucherFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fragment's field is set directly, so it must not be private and this injector must sit
    // in its package.
    instance.apiService = apiServiceProvider.get();
  }
}
