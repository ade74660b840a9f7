/*
 * Fills a CategoriesFragment's apiService field from a Provider each time injectMembers runs. The
 * static create method is only a factory around the constructor, so either can be used.
 */
package com.talribex.grewards.view.fragments.product;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoriesFragment_MembersInjector
    implements MembersInjector<CategoriesFragment> {
  private final Provider<ApiService> apiServiceProvider;

  public CategoriesFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
    // The assert is checked only when Java assertions are enabled; without them a null provider is
    // stored and the failure appears at the first get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<CategoriesFragment> create(Provider<ApiService> apiServiceProvider) {
    return new CategoriesFragment_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(CategoriesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether fragments share one ApiService depends on the
    // provider's scope.
    instance.apiService = apiServiceProvider.get();
  }
}
