/*
 * Sets a WishlistFragment's apiService field from a Provider<ApiService> held since construction.
 * Each injectMembers call asks the provider again, so the fragment gets whatever that provider
 * returns at the time; a null fragment is rejected with a NullPointerException before the provider
 * is called.
 */
package com.talribex.grewards.view.fragments.profile;

import com.talribex.grewards.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets WishlistFragment's API service field from the provider each time members are injected into
 * an instance.
 */
public final class WishlistFragmentMembersInjector
    implements MembersInjector<WishlistFragment> {
  private final Provider<ApiService> apiServiceProvider;

  public WishlistFragmentMembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<WishlistFragment> create(Provider<ApiService> apiServiceProvider) {
    return new WishlistFragmentMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(WishlistFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so apiService cannot be private in WishlistFragment; a
    // fragment injected twice simply gets the latest provided value.
    instance.apiService = apiServiceProvider.get();
  }
}
