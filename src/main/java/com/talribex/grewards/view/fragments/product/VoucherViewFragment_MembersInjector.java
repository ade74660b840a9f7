/*
 * Supplies VoucherViewFragment with its ApiService by writing the field from a provider held for
 * this injector's lifetime.
 */
package com.talribex.grewards.view.fragments.product;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills VoucherViewFragment's API service field from the provider, which is queried again on every
 * injection.
 */
public final class VoucherViewFragment_MembersInjector
    implements MembersInjector<VoucherViewFragment> {
  private final Provider<ApiService> apiServiceProvider;

  public VoucherViewFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
    // Checked only with assertions enabled; without them a null provider is accepted here and the
    // failure moves to injectMembers.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<VoucherViewFragment> create(
      Provider<ApiService> apiServiceProvider) {
    return new VoucherViewFragment_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(VoucherViewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned directly, so the fragment's apiService must be visible within this package and not
    // private.
    instance.apiService = apiServiceProvider.get();
  }
}
