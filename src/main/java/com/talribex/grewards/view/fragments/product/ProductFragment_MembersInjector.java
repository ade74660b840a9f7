/*
 * Copies an ApiService obtained from a Provider into a ProductFragment's apiService field whenever
 * injectMembers runs. The static create method just wraps the constructor.
 */
package com.talribex.grewards.view.fragments.product;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductFragment_MembersInjector
    implements MembersInjector<ProductFragment> {
  private final Provider<ApiService> apiServiceProvider;

  public ProductFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
    // This assert runs only when Java assertions are enabled; otherwise a null provider is kept
    // and fails later on get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ProductFragment> create(Provider<ApiService> apiServiceProvider) {
    return new ProductFragment_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(ProductFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() call per injection, so each ProductFragment receives whatever instance the
    // provider's scope hands out.
    instance.apiService = apiServiceProvider.get();
  }
}
