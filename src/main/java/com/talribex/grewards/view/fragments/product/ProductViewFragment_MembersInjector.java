/*
 * Assigns a ProductViewFragment's apiService field from a Provider each time injectMembers is
 * called. The static create method is a factory with the same effect as the constructor.
 */
package com.talribex.grewards.view.fragments.product;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductViewFragment_MembersInjector
    implements MembersInjector<ProductViewFragment> {
  private final Provider<ApiService> apiServiceProvider;

  public ProductViewFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
    // Only enforced with Java assertions enabled; a null provider otherwise goes unnoticed until
    // the first injectMembers call.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ProductViewFragment> create(
      Provider<ApiService> apiServiceProvider) {
    return new ProductViewFragment_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(ProductViewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every injection, so whether the instance is shared is decided by
    // its scope, not here.
    instance.apiService = apiServiceProvider.get();
  }
}
