/*
 * Sets a RedeemCartFragment's apiService field from a Provider on each injectMembers call. The
 * static create method only forwards to the constructor.
 */
package com.talribex.grewards.view.fragments.product;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RedeemCartFragment_MembersInjector
    implements MembersInjector<RedeemCartFragment> {
  private final Provider<ApiService> apiServiceProvider;

  public RedeemCartFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider is stored and
    // throws on the first get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<RedeemCartFragment> create(
      Provider<ApiService> apiServiceProvider) {
    return new RedeemCartFragment_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(RedeemCartFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs get() on every call, so sharing of the ApiService across fragments follows the
    // provider's scope.
    instance.apiService = apiServiceProvider.get();
  }
}
