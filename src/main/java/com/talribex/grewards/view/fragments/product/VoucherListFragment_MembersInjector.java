/*
 * Injects VoucherListFragment by assigning its apiService field from the ApiService provider given
 * at construction.
 */
package com.talribex.grewards.view.fragments.product;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills VoucherListFragment's API service field from the provider, which is queried again on every
 * injection.
 */
public final class VoucherListFragment_MembersInjector
    implements MembersInjector<VoucherListFragment> {
  private final Provider<ApiService> apiServiceProvider;

  public VoucherListFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
    // The assert runs only when Java assertions are enabled; otherwise a null provider is stored
    // and fails at the first injectMembers call.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<VoucherListFragment> create(
      Provider<ApiService> apiServiceProvider) {
    return new VoucherListFragment_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(VoucherListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field access means apiService can't be private, and this class must share the
    // fragment's package.
    instance.apiService = apiServiceProvider.get();
  }
}
