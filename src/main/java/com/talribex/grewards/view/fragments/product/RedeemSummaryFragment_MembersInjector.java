/*
 * Puts an ApiService taken from a Provider into a RedeemSummaryFragment's apiService field
 * whenever injectMembers runs. The static create method is just a factory for this injector.
 */
package com.talribex.grewards.view.fragments.product;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RedeemSummaryFragment_MembersInjector
    implements MembersInjector<RedeemSummaryFragment> {
  private final Provider<ApiService> apiServiceProvider;

  public RedeemSummaryFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
    // Effective only when Java assertions are enabled; a null provider otherwise surfaces as an
    // exception at the first injection.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<RedeemSummaryFragment> create(
      Provider<ApiService> apiServiceProvider) {
    return new RedeemSummaryFragment_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(RedeemSummaryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked anew on each injection, so whether instances are shared depends on its
    // scope.
    instance.apiService = apiServiceProvider.get();
  }
}
